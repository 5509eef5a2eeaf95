/*
 * Creates resource references: create has the inherited prepareObjectsData group the incoming
 * items by type and extension string, then createObjects builds each group through the platform
 * business object factory and records the new physical ids in the result under each item's
 * temporary id. Worker extensions switch the primary type to ErgoHuman before creation. A false
 * pair from createObjects is passed back, and any exception becomes CREATE_FAILED plus the
 * exception info from getExceptionInfo.
 */
package com.lanvebex.delmia.crud.bytype.impl;

import com.lanvebex.delmia.crud.factories.DELMIACRUDReferenceExecutionImpl;
import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicExtensionItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class implements the CRUD services for the "DELMIACRUD_ResourceReference" type. <br/>
 * 
 * The following methods are implemented:
 *  <ul>
 *   <li>create: Creates the references using the specified types/extensions, attributs.</li>
 *  </ul>
 *
 */
public class DELMIACRUDResourceReference extends DELMIACRUDReferenceExecutionImpl {
	/**
	 * Logger
	 */
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDResourceReference.class);
	
	/**
	 * Type names passed to isKindOf and to the dictionary lookups in createObjects to detect and
	 * build Worker resources.
	 */
	private static final String _sErgoHuman = "ErgoHuman";
	private static final String _sWorker = "Worker";
	private static final String _sReference = "VPMReference";

	/**
	 * <b>Constructor.</b>
	 *
	 */
	public DELMIACRUDResourceReference() {
		_log.info("DELMIACRUDResourceReference::DELMIACRUDResourceReference");
	}
	
    /**
     * This method creates references from a given list of data 
     * if an iContext, a list of items with their type, the name
     * and a list of attributes and their value.
     * 
     * @param iContext The DB context.
     * @param iItemsList The list of items to be created.
     * @param oResult The current result of the class.
     * @return Pair<Boolean, String> A pair containing a boolean indicating success or
     * failure and an error string if any.
     */
	@Override
	public Pair<Boolean, String> create(Context iContext, List<Map<String, List<Object>>>iItemsList, DELMIACRUDResultImpl oResult) {
        _log.info("DELMIACRUDResourceReference::create");
		_log.entry(iContext, iItemsList, oResult);
        try {
            // Get the business object factory
            IMdBusinessObjectFactory _boFactory = AuthoringServicesProvider.getBusinessObjectFactory();
            if (_boFactory != null) {
                _log.debug("Debug : _boFactory = {}", _boFactory);
                Pair<Boolean, String> ret = null;

                // Keyed by type name, then by extension string; each value pairs the attribute
                // tables of the items with their temporary ids, which createObjects matches by
                // index.
                HashMap<String,
					Map<String, 
						Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> dataByExtension = new 
							HashMap<String,
								Map<String, 
										Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>>();
                

                // Prepare data
                ret = prepareObjectsData(iContext, iItemsList, dataByExtension);

                // Objects are created only when preparation returned a true pair.
                if (ret != null && ret.getKey().booleanValue()) {
                    _log.debug("Debug : ret = {}", ret);
	                    // Create multi objects
	                    ret = createObjects(iContext, oResult, _boFactory, dataByExtension);
	                    // Stops at the first group that fails, so groups already created stay
	                    // created and their ids stay recorded in oResult.
	                    if(!ret.getKey().booleanValue()) {
	                        return ret;
	                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false,
                CRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(iContext, e));
        }
        return new Pair<Boolean, String>(true, "");
    }


    /**
     * Iterates type names, then extension strings, creating all items of one group with a single
     * newBusinessObjectsFromType call and mapping each created object back to its temporary id by
     * position.
     */
    private Pair<Boolean, String> createObjects (Context iContext, DELMIACRUDResultImpl oResult, IMdBusinessObjectFactory boFactory,
        Map<String,
				Map<String, 
						Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> dataByExtension)
        throws CommonWebException, Exception {
        // sTempId is only set in the id loop, so the timing trace shows the last temporary id of
        // an earlier group, or an empty string for the first group.
        String sTempId = "";
        String sObjectIds = "";
		String sPersistingid = "";
		int pos = 0;
        _log.info("DELMIACRUDResourceReference::createObjects");
		_log.entry(iContext, oResult, boFactory, dataByExtension);
        IPLMDictionaryPublicClassItf iPrimaryType, iObjType;

        // Prepare data to insert in data base
        _log.debug("------------ Create Ref ------------");

		for (String sType : dataByExtension.keySet()) {
			// The class resolved here is the default primary type; the Worker branch below may
			// replace it for a group.
			iObjType = (IPLMDictionaryPublicClassItf) DELMIACRUDCommonServices.getType(iContext, sType, BaseKind.businessobject);
			Map<String, 
					Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>
				> 
				dataByType = dataByExtension.get(sType);
			iPrimaryType = iObjType;
			_log.debug("Debug : type = {}, iPrimaryType = {}, dataByType = {}", sType, iPrimaryType, dataByType);

			// One parameter object per type, shared by all extension groups of that type.
			BLParameters blParams = new BLParameters(iContext);

			if (dataByType != null) {
				for (String ext : dataByType.keySet()) { 
					Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>> data =
																								dataByType.get(ext);
					if (data != null) {
						List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> dataByExtensions = data.getKey();                    

						List<?> lstExtension;
						if (ext != "NO_EXTENSION_CRUD")
							lstExtension = DELMIACRUDCommonServices.getExtensionsFromString(iContext, ext);
						else
							lstExtension = new ArrayList<IPLMDictionaryPublicExtensionItf>();

						_log.debug("Debug : lstExtension = {}, dataByExtensions = {}", lstExtension, dataByExtensions);
						List<String> lstPhysicalids = new ArrayList<String>();

						long lTcreate = System.currentTimeMillis();
						_log.debug("Debug : extensions = {}", ext);

						IPLMDictionaryPublicInterfaceItf iSecondaryType = null;
						// If no dictionary is returned, no secondary type is set and the type's
						// own class is used as the primary type.
						IPLMDictionaryPublicItf iDico = new IPLMDictionaryPublicFactory().getDictionary();
						if (iDico != null) {

							iSecondaryType = iDico.getInterface(iContext, ext);
							_log.debug("Debug : dico.getInterface(iContext, extensions) = {}", iDico.getInterface(iContext, ext));
							
							// The extension string must name an interface that is a kind of
							// Worker; any other extension leaves the secondary type null.
							if (iSecondaryType != null && iSecondaryType.isKindOf(iContext, _sWorker)) {

								_log.debug("Debug : iSecondaryType = {}", iSecondaryType.isKindOf(iContext, _sWorker));
								_log.debug("Debug : iPrimaryType = {}", iPrimaryType);

								// For ErgoHuman or VPMReference types the extension list is
								// emptied, so the object gets only the Worker interface as
								// secondary type.
								if (iPrimaryType.isKindOf(iContext, _sErgoHuman) || 
									iPrimaryType.isKindOf(iContext, _sReference)) {
									iPrimaryType = iDico.getClass(iContext, _sErgoHuman);
									_log.debug("Debug : iPrimaryType = {}", iPrimaryType);

									// Worker resources are created without extensions
									lstExtension.clear();
								}
								// Worker resources are created as ErgoHuman
								iPrimaryType = iDico.getClass(iContext, _sErgoHuman);
								_log.debug("Debug : iPrimaryType = {}", iPrimaryType);
								if (iPrimaryType.isKindOf(iContext, _sErgoHuman) && iSecondaryType == null){
									iSecondaryType = iDico.getInterface(iContext, ext);
								}
								_log.debug("Debug : iSecondaryType = {}", iSecondaryType);
							} else {
								iSecondaryType = null;
							}
						}

						// The factory receives one attribute table per requested item and returns
						// the created objects.
						List<INavBusObject> lstTypesPID = boFactory.newBusinessObjectsFromType(iContext, blParams, iPrimaryType,
								iSecondaryType, lstExtension, null, dataByExtensions, null);
                        
                        oResult.addToTraceln("     ObjectId : " + sTempId.toString() + " : newBusinessObjectsFromType time = " + (System.currentTimeMillis() - lTcreate));
                        
						// Example: three attribute tables but two created objects fail this check
						// and return false with the size message; an empty return also fails.
						if (lstTypesPID.size() == 0 || lstTypesPID.size() != dataByExtensions.size())
							return new Pair<Boolean, String>(false, "Error in creation References, created objects have " +
                                "not the same size of demanded ones");
					
						List<String> tempIds = data.getValue();
						// When the temporary id count differs from the created count, no ids are
						// recorded for this group but processing continues.
						if(tempIds.size() == lstTypesPID.size()) {
							for(int i = 0, length = tempIds.size(); i < length; i++) {
								INavBusObject iBus = lstTypesPID.get(i);
                                sTempId = tempIds.get(i);
                                // Objects without a physical id are skipped and get no entry in
                                // oResult.
                                sPersistingid = DELMIACRUDCommonServices.getPhysicalIdOfINavBus(iBus);
                                if (sPersistingid != null) {
                                    // Ids accumulate per temporary id: if "t1" already maps to
                                    // "abc" and the new object is "def", the stored value becomes
                                    // "def;abc".
                                    sObjectIds = oResult.GetIdFromTempId(sTempId);
                                    if(sObjectIds != null){
                                        sObjectIds = sPersistingid + ";" + sObjectIds;
									}else{
										sObjectIds = sPersistingid;
									}
                                    oResult.putIds(sTempId, sObjectIds);
                                    // Records the primary type actually used for creation, which
                                    // may differ from the type key of the group.
                                    oResult.addType(sTempId, iPrimaryType);
                                }// if id != null
                            }// for lstTypesPID
                        }// if lstTypesPID.size()
                    } // if data
                } // for
            }
        }
        _log.debug("------------ End Create Ref ------------");

        return new Pair<Boolean, String>(true, "");
    }

}
