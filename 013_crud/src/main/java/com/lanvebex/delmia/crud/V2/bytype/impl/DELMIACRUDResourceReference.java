/*
 * Creates resource reference business objects in bulk for a CRUD create request. create runs the
 * inherited create-or-update flow, which reaches createObjects. createObjects uses
 * prepareObjectsData to group the incoming rows by type and by extension string, then passes that
 * grouping to _createObjects. _createObjects builds one batch per type and extension pair,
 * switching the type to ErgoHuman when a Worker extension is present. It then records the physical
 * id and class of each created object against its temporary id in the shared corpus result.
 */
package com.lanvebex.delmia.crud.V2.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDReferenceExecutionImpl;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * CRUD Operator for Resource References.
 */
public class DELMIACRUDResourceReference extends DELMIACRUDReferenceExecutionImpl
{
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDResourceReference.class);
	/**
	 * Used both as a kind test on the requested class and as the class that replaces it when a
	 * Worker extension is found.
	 */
	private static final String _sErgoHuman = "ErgoHuman";
	/**
	 * Kind name that marks an extension as a worker; only the first such extension in an extension
	 * string changes the created type.
	 */
	private static final String _sWorker = "Worker";
	/**
	 * A requested class of this kind is treated like an ErgoHuman one: its Worker interface is
	 * taken out of the extra interface list.
	 */
	private static final String _sReference = "VPMReference";

	/**
	 * Constructor
	 */
	public DELMIACRUDResourceReference()
	{
		super();
		_log.info("DELMIACRUDResourceReference::DELMIACRUDResourceReference");
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(
			List<Map<String, List<Object>>> data, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult)
	{
		_log.info("DELMIACRUDResourceReference::create");
		_log.entry(data, declTypesInfo, corpusResult);

		try{
			// The inherited flow reports failure as a false key with a message, and that entry is
			// passed back unchanged; any exception becomes the generic create-failed error.
			AbstractMap.SimpleImmutableEntry<Boolean, String> res = executeCrateOrUpdate(DELCRUDAction.Create, data, declTypesInfo, corpusResult);
			if(!res.getKey()){
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, DELCRUDCommonError.CREATE_FAILED.getString());
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

	}

	/**
	 * Create Objects
	 */
	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(
			List<Map<String, List<Object>>> data, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusResult) throws Exception {
		_log.info("DELMIACRUDResourceReference::createObjects");
		_log.entry(data, declTypesInfo, corpusResult);
		
		Context iContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		try{
			IMdBusinessObjectFactory iBusinessObjectFactory = AuthoringServicesProvider.getBusinessObjectFactory();
			// With no factory available, nothing is created and the method still falls through to
			// a success entry.
			if(iBusinessObjectFactory != null){
				
				// Map will be <Type, Map<Extension as string, pair<List<attribute params>, List<TempId>>>>
				Map<String, Map<String,AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> dataByType = new HashMap<String,Map<String,AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>,List<String>>>>();
				// prepareObjectsData fills dataByType, and a false key stops the method before any
				// object is created.
				AbstractMap.SimpleImmutableEntry<Boolean, String> sMssg = prepareObjectsData(iContext,data, dataByType);
				if(!sMssg.getKey()){
					return sMssg;
				}else if(sMssg != null && sMssg.getKey()){
					return _createObjects(iContext, data, corpusResult, iBusinessObjectFactory, dataByType);
				}

			}
		}catch (Exception e) {
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, DELCRUDCommonError.CREATE_FAILED.getString()+";"+getExceptionInfo(iContext, e));
		}

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	private AbstractMap.SimpleImmutableEntry<Boolean, String> _createObjects(Context iContext,
			List<Map<String, List<Object>>> data, DELCRUDCorpusResultItf corpusResult, IMdBusinessObjectFactory iBusinessObjectFactory, Map<String, Map<String, AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> dataByType) throws Exception{
		String srcObjectId = "";
		String srcInterfaceId = "";
		String sExtensionName = "";
		int iIndex = 0;

		_log.info("DELMIACRUDObjectsAbstractAdapter::createObjects");
		_log.entry(iContext, corpusResult, iBusinessObjectFactory, dataByType);

		_log.debug("------------ Create Ref ------------");
		// Each key is a type name; its class is resolved once and kept in iTypeClass, then
		// restored for every extension group because the Worker handling below may replace
		// iSrcClass with ErgoHuman.
		for(String sOrganisation : dataByType.keySet()){
			IPLMDictionaryPublicClassItf iSrcClass = (IPLMDictionaryPublicClassItf) DELMIACRUD3DSpaceCommonServices.getType(iContext, sOrganisation, BaseKind.businessobject);
			final IPLMDictionaryPublicClassItf iTypeClass = iSrcClass;

			Map<String,AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>> dataByExt = dataByType.get(sOrganisation);
			_log.debug("Debug : type = {}, iPrimaryType = {}, dataByType = {}", sOrganisation, iSrcClass, dataByExt);
			
			// One parameter set is shared by all batches of this type.
			BLParameters blParams = new BLParameters(iContext);
			if(dataByExt != null){
				for(String sExtensions : dataByExt.keySet()){
					AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>> dataByType2 = dataByExt.get(sExtensions);
					if(dataByType2 != null){
						List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> params = dataByType2.getKey();
						iSrcClass = iTypeClass;
						
						// Groups stored under the NO_EXTENSION_CRUD key get an empty interface
						// list instead of a dictionary lookup.
						List<IPLMDictionaryPublicInterfaceItf> iInterfaces = sExtensions != "NO_EXTENSION_CRUD" ? DELMIACRUD3DSpaceCommonServices.getExtensionsFromString(iContext, sExtensions) : new ArrayList<IPLMDictionaryPublicInterfaceItf>();
						// The string is split on '|' so each extension name can be looked up on
						// its own; for example "A|W" yields ["A", "W"], and if only W is a Worker
						// kind, W is the one selected.
						String[] extensionArray = sExtensions.split("\\|");
						
						_log.debug("Debug : lstExtension = {}, dataByExtensions = {}", iInterfaces, params);
						IPLMDictionaryPublicInterfaceItf iSrcExtension = null;
						IPLMDictionaryPublicItf dico = new IPLMDictionaryPublicFactory().getDictionary();
						// Look for the first Worker extension; when found, the object is created as an ErgoHuman
						for(String sExt : extensionArray){
							iSrcExtension = dico.getInterface(iContext, sExt);
							_log.debug("Debug : dico.getInterface(iContext, extensionStr) = {}",dico.getInterface(iContext, sExt));
							
							if(iSrcExtension == null || !iSrcExtension.isKindOf(iContext, _sWorker)){
								iSrcExtension = null;
								continue;
							}
							_log.debug("Debug : iSecondaryType = {}",iSrcExtension.isKindOf(iContext, _sWorker));
							_log.debug("Debug : iPrimaryType = {}",iSrcClass);
							// When the requested class is already an ErgoHuman or VPMReference
							// kind, the first Worker interface is dropped from the extra list so
							// it is passed only once, as the secondary extension.
							if(iSrcClass.isKindOf(iContext, _sErgoHuman) || iSrcClass.isKindOf(iContext, _sReference)){
								IPLMDictionaryPublicClassItf iErgoHumanClass = dico.getClass(iContext, _sErgoHuman);
								_log.debug("Debug : iPrimaryType = {}",iErgoHumanClass);
								for(int i = 0; i < iInterfaces.size(); i++){
									IPLMDictionaryPublicInterfaceItf ext = iInterfaces.get(i);
									if(ext.isKindOf(iContext, _sWorker)){
										// The break right after the removal means the shifted
										// indices are never read.
										iInterfaces.remove(i);
										break;
									}
								}
							}
							// Whatever class was requested, a Worker extension makes this batch be
							// created as ErgoHuman.
							iSrcClass = dico.getClass(iContext, _sErgoHuman);
							_log.debug("Debug : iPrimaryType = {}",iSrcClass);
							if(iSrcClass.isKindOf(iContext, _sErgoHuman) && iSrcExtension == null){
								iSrcExtension = dico.getInterface(iContext, sExtensions);
							}
							_log.debug("Debug : iSecondaryType = {}",iSrcExtension);
							break;
						}
						
						List<INavBusObject> newObject = new ArrayList<INavBusObject>();
						long start = System.currentTimeMillis();
						// All rows of the group are created in one factory call; params holds one
						// attribute table per object, in the same order as the temporary ids.
						newObject = iBusinessObjectFactory.newBusinessObjectsFromType(iContext, blParams, iSrcClass, iSrcExtension, iInterfaces, null, params, null);
						// At this point srcObjectId still holds the last temporary id handled by
						// an earlier group, or the empty string for the first group.
						corpusResult.addToTraceln("     ObjectId : " + srcObjectId.toString() + " : newBusinessObjectsFromType time = " + (System.currentTimeMillis() - start), DELCRUDTraceKind.LOG);

						// A batch that returns no objects, or a different count than requested,
						// makes the whole method return a failure.
						if(newObject.size() == 0 || newObject.size() != params.size() ){
							return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Error in creation References, created objects have not the same size of demanded ones");
						}

						List<String> tempIds = dataByType2.getValue();
						// Ids are mapped only when the temporary id list matches the created
						// count; otherwise no ids are recorded for this batch.
						if (tempIds.size() == newObject.size())
						{
							int iCount = tempIds.size();
							for (int i =0; i < iCount; i++)
							{
								INavBusObject iNvBusObj = newObject.get(i);
								srcObjectId = tempIds.get(i);
								String id = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(iNvBusObj);

								// A null physical id leaves that temporary id unmapped and its
								// type unrecorded.
								if (id != null)
								{
									String idFromTempid = corpusResult.getIdFromTempId(srcObjectId);
									// we make a merge of the current ID with the ones that are already in the ResultSet
									if(idFromTempid != null){
										// The new id comes first: if temporary id t1 already maps
										// to P0 and the new object is P1, t1 now maps to "P1;P0".
										id += ";";
										id += idFromTempid;
									}

									corpusResult.setIdForTempId(srcObjectId, id);
									// The class recorded is the one actually used for creation, so
									// it is ErgoHuman whenever a Worker extension switched it.
									this.addType(srcObjectId, iSrcClass);
								}
							}
						}


					}
				}

			}
		}
		_log.debug("------------ End Create Ref ------------");
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
