/*
 * Creates and deletes business objects for the CRUD layer. The public createObjects first gets the
 * business object factory. It then lets the inherited prepareObjectsData group the requested
 * attribute data by primary type and by extension key, and passes that nested map to the private
 * createObjects. The private method asks the factory for one batch of objects per type and
 * extension group and checks each batch size against the request. It then records in the result
 * object each temporary id's new physical id and its type. deleteObjects opens and removes each
 * object by id, stopping at the first exception.
 */
package com.lanvebex.delmia.crud.factories;

import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class DELMIACRUDObjectsAbstractAdapter extends DELMIACRUDDataPreparationAbstractAdapter {
	
	/**
	 * Logger used by the two createObjects methods.
	 */
	private final static XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDObjectsAbstractAdapter.class);
	
	
	// ************************************************************************************************************
	// //
	// ******************************************* Create Objects
	// ****************************************** //
	// *************************************************************************************************************
	// //

	/**
	 * createObjects : Object creation executor for Base Implementation
	 * 
	 * @param iContext
	 * @param iInputCRUDResultImpl
	 * @param iBusFactory
	 * @param iDataByType
	 * @return pair result boolean, error message
	 * @throws CommonWebException
	 */
	private Pair<Boolean, String> createObjects(
	                                            Context iContext,
	                                            DELMIACRUDResultImpl iInputCRUDResultImpl,
	                                            IMdBusinessObjectFactory iBusFactory,
	                                            Map<String, Map<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> iDataByType)
			throws CommonWebException, Exception {
		// Holds the temporary id mapped most recently. The timing trace reads it before the
		// current group's ids are mapped, so it shows the previous group's last id, or its initial
		// value for the first batch.
		String tempItfSchemaId = "";
		String result = "";
		String set = "";
		int indexDataKeyAttr = 0;
		
		_log.info("DELMIACRUDObjectsAbstractAdapter::createObjects");
		_log.entry(iContext, iInputCRUDResultImpl, iBusFactory, iDataByType);
		// Separator placed between a new physical id and the id already known for the same
		// temporary id.
		final String SEP = ";";
		_log.debug("------------ Create Ref ------------");
		
		for (String primaryType : iDataByType.keySet()) {
			// The type name is resolved as a business-object kind and cast to a class interface.
			// If the cast fails it throws, and the public caller turns that into CREATE_FAILED.
			IPLMDictionaryPublicClassItf iPrimaryType = (IPLMDictionaryPublicClassItf) DELMIACRUDCommonServices.getType(iContext, primaryType, BaseKind.businessobject);
			
			// DataByType contains for a given type, a map of data grouped by
			// extensions
			// For a given extension group, we have a List of data
			Map<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>> dataByType = iDataByType
					.get(primaryType);
			_log.debug("Debug : type = {}, iPrimaryType = {}, dataByType = {}",  primaryType,iPrimaryType,
					dataByType);
			// One parameter set serves every extension batch of this type.
			BLParameters blParamCreate = new BLParameters(iContext);
			
			// Type names with no data map are skipped.
			if (dataByType == null) continue;
			for (String extensions : dataByType.keySet()) {
				Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>> dataByExtensions = dataByType
						.get(extensions);
				if(dataByExtensions==null) continue;
				List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> dataKeys = dataByExtensions
						.getKey();
				List<?> lstExtension = null;

				// For a given extension, in a tuple of (list(data)) or list(key,data), all data of the
				// list data must be of the same extension
				if (extensions != "NO_EXTENSION_CRUD") {
					lstExtension = DELMIACRUDCommonServices.getExtensionsFromString(iContext, extensions);
				}
				else {
					lstExtension = new ArrayList<IPLMDictionaryPublicClassItf>();
				}
				_log.debug("Debug : lstExtension = {}, dataByExtensions = {}" , lstExtension, dataKeys);
				List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attDataSetToCreate = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>();

				long elapsedTime1 = System.currentTimeMillis();
				// One factory call creates the whole group. Each attribute table in dataKeys
				// describes one object, and all of them share the primary type and the same
				// extensions.
				List<INavBusObject> lstNavBusObject = iBusFactory
						.newBusinessObjectsFromType(iContext, (IBLParameters) blParamCreate,
								iPrimaryType, null, lstExtension, null,
								dataKeys, null);
				long elapsedTime2 = System.currentTimeMillis();
				// Elapsed milliseconds of the factory call, written to the result's trace.
				long timeNeeded = elapsedTime2 - elapsedTime1;

				iInputCRUDResultImpl.addToTraceln("     ObjectId : " + tempItfSchemaId.toString() + " : newBusinessObjectsFromType time = " + timeNeeded);
				// The batch must be non-empty and match the request exactly. For example, 3 tables
				// and 3 returned objects pass, while 3 tables and 2 objects, or 0 and 0, return an
				// error that stops all remaining groups.
				if (lstNavBusObject.size() != 0
						&& lstNavBusObject.size() == dataKeys.size()) // ok
				{
					List<String> lstIntfIds = dataByExtensions.getValue();
					// build outPut map tempId-PhysicalId
					if (lstIntfIds.size() == lstNavBusObject.size()) {
						for (int i = 0, size = lstIntfIds.size(); i < size; i++) {
							INavBusObject navBusObject = lstNavBusObject.get(i);
							tempItfSchemaId = lstIntfIds.get(i);
							String physicalId = DELMIACRUDCommonServices.getPhysicalIdOfINavBus(navBusObject);
							
							// Objects without a physical id are left out of the mapping.
							if (physicalId != null) {
								// If GetIdFromTempId returns a value for this temporary id, it is
								// appended after the separator. For example, physical id P1 and
								// returned value T9 give P1;T9.
								String tempTempId = iInputCRUDResultImpl.GetIdFromTempId(tempItfSchemaId);
								if (tempTempId != null) {
									physicalId = physicalId + SEP + tempTempId;
								}
								
								// The mapping and the primary type are both stored under the same
								// temporary id.
								iInputCRUDResultImpl.putIds(tempItfSchemaId, physicalId);
								iInputCRUDResultImpl.addType(tempItfSchemaId, iPrimaryType);
							}
						}
					}
				}
				else {
					return new Pair<Boolean, String>(
							false,
							"Error in creation References, created objects have not the same size of demanded ones");
				}
			}
		}
		_log.debug("------------ End Create Ref ------------");
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * createObjects : Object creation executor for Base Implementation
	 * 
	 * @param iContext
	 * @param iInputCRUDResultImpl
	 * @param iLstCollectInfoToCreate
	 * @return pairs result boolean, string
	 */
	public Pair<Boolean, String> createObjects(Context iContext,
	                                           DELMIACRUDResultImpl iInputCRUDResultImpl,
	                                           List<Map<String, List<Object>>> iLstCollectInfoToCreate) {
		_log.info("DELMIACRUDObjectsAbstractAdapter::createObjects");
		_log.entry(iContext, iInputCRUDResultImpl, iLstCollectInfoToCreate);

		Pair<Boolean, String> result = null;
		IMdBusinessObjectFactory iBusFactory = null;

		// Without the factory nothing can be created, so a failure to get it returns at once with
		// the exception text.
		try {
			// Get Business Object Factory
			iBusFactory = AuthoringServicesProvider
					.getBusinessObjectFactory();

		}
		catch (CommonWebException exc) {
			exc.printStackTrace();
			String errorDetails = "Error in getBusinessObjectFactory(); "
									+ exc.toString();
			return new Pair<Boolean, String>(false,  errorDetails);
		}

		// Filled by prepareObjectsData, keyed by primary type name and then by extension key. Each
		// value pairs the attribute tables with the temporary ids that the creation step reads by
		// position.
		final Map<String, Map<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> dataByType = new HashMap<String, Map<String, Pair<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>>();

		result = prepareObjectsData(iContext, iLstCollectInfoToCreate,dataByType);
		
		// Preparation errors are returned before any object is created.
		if(!result.getKey()) return result;
		
		try {
			// Any exception from the creation step, including a failed type lookup or cast,
			// becomes a CREATE_FAILED pair with getExceptionInfo details.
			result = createObjects(iContext, iInputCRUDResultImpl, iBusFactory,dataByType);
		}
		catch (Exception exc) {

			exc.printStackTrace();
			String error = CRUDCommonError.CREATE_FAILED.getString() + ";"
					+ getExceptionInfo(iContext, exc);
			result = new Pair<Boolean, String>(false,
					error);
		}
		
		if (!result.getKey()) return result;
		
		// A success pair from the creation step is replaced by a fresh true, empty-string pair.
		return new Pair<Boolean, String>(true, "");
	}


	/**
	 * deleteObjects : delete executor for Base Implementation
	 * 
	 * @param iContext
	 * @param iLSTFromPhysicalId
	 * @return pair result boolean, error message
	 */
	public Pair<Boolean, String> deleteObjects(Context iContext,
	                                           DELMIACRUDResultImpl iInputCRUDResultImpl,
	                                           List<String> iLSTFromPhysicalId) {
		
		try {
			// Each id is opened and removed in turn. The first exception stops the loop, so later
			// ids are not tried.
			for (String id : iLSTFromPhysicalId) {
				
				long elapsedTime1 = System.currentTimeMillis();
				// The string is used directly as the business object id.
				BusinessObject bus = new BusinessObject(id);
				bus.open(iContext);
				bus.remove(iContext);

				long elapsedTime2 = System.currentTimeMillis();
				long timeNeeded = elapsedTime2 - elapsedTime1;

				// Each removal's elapsed milliseconds go to the result trace with its id.
				iInputCRUDResultImpl.addToTraceln("     Delete ObjectId : " + id + " : deleteObjects time = " + timeNeeded);
			}
		}
		catch (Exception exc) {
			// The error text lists every requested id, not only the one that failed, followed by
			// the exception text.
			return new Pair<Boolean, String>(false,
					CRUDCommonError.DELETE_FAILED.getString() + ";" + iLSTFromPhysicalId.toString()
					+ "; Cause : " + exc.toString());
		}
		
		return new Pair<Boolean, String>(true, "");
	}

	
	@Override
	public BaseKind getBaseKindByImpl() {
		// Reports the business-object kind for every adapter built on this class.
		return BaseKind.businessobject;
	}

	
}
