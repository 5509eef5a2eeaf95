/*
 * Copies attribute values from work-order operation connections onto the object each connection
 * points to. copyInstAttrToRef walks the result's temporary ids and keeps those that contain the
 * parent-id key and resolve to a connection. For each one it collects the connection, its To
 * object, and the dictionary attributes named by the keys of _mapInstParams. It then reads those
 * attributes from all collected connections in one bulk call. Each value is written to the To
 * object's attribute named by the matching _mapInstParams value, through a bulk set. The
 * constructor must fill _sParentIdConceptualKey and _mapInstParams first, because they drive both
 * the filtering and the mapping.
 */
package com.lanvebex.delmia.crud.workorder.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDExecHeaderOperationReference extends DELMIACRUDReferenceCreationAdapter {

	/** Logger */
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDExecHeaderOperationReference.class);

	/**
	 * Sets the two inherited fields that copyInstAttrToRef reads: the substring a temp id must
	 * contain, and one pair mapping an instance attribute to a reference attribute.
	 */
	public DELMIACRUDExecHeaderOperationReference() {
		_log.info("DELMIACRUDExecHeaderOperationReference::DELMIACRUDExecHeaderOperationReference");
		_sParentIdConceptualKey = "Parent_Work_Order_Of_Work_Order_Operation";
		// With this single entry, a connection whose PLM_ExternalID is "OP-10" leads to "OP-10"
		// being written to the description attribute of its To object.
		_mapInstParams.put("PLMInstance.PLM_ExternalID", "description");
	}

	@Override
	@SuppressWarnings("unchecked")
	public void copyInstAttrToRef(Context context, DELCRUDCorpusResultItf resultItf, List<Map<String, List<Object>>> highLevelDatas) throws Exception {
		_log.info("DELMIACRUDExecHeaderOperationReference::copyInstAttrToRef");
		_log.entry(context, resultItf, highLevelDatas);

		try {
			//---------------------------------------------
			//-- Get all Services
			//---------------------------------------------
			IOxidService oxidSvc = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProviderSvc = NavigationServicesProvider.getNavBusProvider();
			IAttributesAccess attrAccessSvc = BrowseServicesProvider.getAttributesAccessServices();
			IPLMDictionaryPublicFactory iPLMDictionaryPublicFactory =new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictItf = iPLMDictionaryPublicFactory.getDictionary();

			//------------------------------------------------
			//-- Loop on all Instances to set Attributes Value
			//------------------------------------------------
			List<INavBusConnection> lstNavBusConn = new ArrayList<>();
			List<INavBusObject> lstNavBusRef = new ArrayList<>();
			List<IPLMDictionaryPublicAttributeItf> lstEntityRefAttrItf = new ArrayList<>();
			Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> mapValuesToSet = new HashMap<>();

			// The cast is unchecked, hence the method-level @SuppressWarnings; an element that is
			// not a String would raise ClassCastException in the loop header.
			Set<String> sIds = (Set<String>) (Set<?>) resultItf.getTempIdSet();
			for(String sId : sIds) {
				_log.debug("Debug : sIds  = {}", sId);
				// Matching is by substring, so the key may appear anywhere in the temp id; ids
				// without it are skipped entirely.
				if(sId.contains(_sParentIdConceptualKey)) {//-- Process only HOP->PR11 links
					//-- Get Instance PID
					String instOrRefPid = resultItf.getIdFromTempId(sId);
					_log.debug("Debug : instOrRefPid  = {}", instOrRefPid);
					//-- Get Instance OXID
					Oxid navBusOxid = oxidSvc.getOxidFromPid(context, instOrRefPid);
					// Ids that resolve to business objects are ignored, because only a connection
					// has a To end to copy into.
					if(navBusOxid.getKind() == BaseKind.connection) {//-- Process only HOP->PR11 links
						//-- Get the Instance
						INavBusConnection navBusConn = navBusProviderSvc.createNavBusConnection(context, navBusOxid);
						_log.debug("Debug : navBusConn  = {}", navBusConn);			
						//-- Get the to Reference
						INavBusObject navBusRef = null;
						if(navBusConn != null) {
							navBusRef = navBusConn.getTo();
						}
						_log.debug("Debug : navBusRef  = {}", navBusRef);			
						//-- Get all classes or relations
						String sInstanceAbst = super.getClassInstanceFromReference(context, ((IOxIdentifiable) navBusRef).getOxid().getPhysicalid());
						_log.debug("Debug : sInstanceAbst  = {}", sInstanceAbst);
						IPLMDictionaryPublicRelationClassItf dictionaryRelationClassItf = dictItf.getRelationClass(context, sInstanceAbst);	

						//-- Loop to set INFO To REFERENCE Parameters
						lstNavBusConn.add(navBusConn);
						lstNavBusRef.add(navBusRef);

						_log.debug("Debug : _mapInstParams  = {}", _mapInstParams);
						for(Map.Entry<String, String> entry : _mapInstParams.entrySet()) {
							String instAttrName = entry.getKey();

							_log.debug("Debug : instAttrName  = {}", instAttrName);
							// One dictionary attribute is added per mapping entry per connection,
							// so with N connections and one entry the list holds N entries,
							// possibly the same attribute repeated.
							IPLMDictionaryPublicAttributeItf dictionaryRelationAttrItf = dictionaryRelationClassItf.getAttribute(context, instAttrName);

							lstEntityRefAttrItf.add(dictionaryRelationAttrItf);
						}
					}
				}
			}

			//------------------------------------------------------------------
			//-- Get Attributes Values on Instance and set on Docker Reference
			//------------------------------------------------------------------
			//-- Get Attributes Value
			Map<INavBusConnection, Map<IPLMDictionaryPublicAttributeItf, Object>> mapNavBusConnAttrValues =
					(Map<INavBusConnection, Map<IPLMDictionaryPublicAttributeItf, Object>>) (Map<?, ?>) attrAccessSvc.getNavBusPublicAttributes_bulk(context, new ArrayList<>(lstNavBusConn), lstEntityRefAttrItf);

			//-- Set New Value On Docker Attribute
			for(Map.Entry<INavBusConnection, Map<IPLMDictionaryPublicAttributeItf, Object>> navBusConnAttrValues : mapNavBusConnAttrValues.entrySet() ) {
				// Each connection's value map comes from the bulk read, and a null map contributes
				// nothing. After each connection, the whole accumulated mapValuesToSet is passed
				// to the bulk set.
				Map<IPLMDictionaryPublicAttributeItf, Object> mapAttrValues = navBusConnAttrValues.getValue();
				if(mapAttrValues != null) {
					for(Map.Entry<IPLMDictionaryPublicAttributeItf, Object> attributesEntry : mapAttrValues.entrySet() ) {
						// The read value is stored in its string form, with toString called
						// directly on it.
						String sAttrValue = attributesEntry.getValue().toString();
						_log.debug("Debug : sAttrValue  = {}", sAttrValue);					
						INavBusConnection navBusConn = navBusConnAttrValues.getKey();
						//--- Get the Reference
						INavBusObject navBusRef = null;
						if(navBusConn != null) {
							navBusRef = navBusConn.getTo();
						}

						//--- Get the Entity from Reference Object Type
						if(navBusRef != null) {	
							//-- Get the CATIA Entity 
							String entityItfName = ((IOxIdentifiable) navBusRef).getOxid().getType();
							// The target's dictionary entity is found from the type name held in
							// its Oxid, looked up as a business-object kind.
							IPLMDictionaryPublicEntityItf entityItf = DELMIACRUD3DSpaceCommonServices.getType(context, entityItfName, BaseKind.businessobject);
							_log.debug("Debug : entityItf  = {}", entityItf);
							//-- Get the Attribute define as Docker Parameter 
							_log.debug("Debug : _mapInstParams.get(attributesEntry.getKey())  = {}", _mapInstParams.get(attributesEntry.getKey().getFullName(context)));
							// The read attribute's full name, for example
							// PLMInstance.PLM_ExternalID, is the key into _mapInstParams and gives
							// the target attribute name, here description.
							IPLMDictionaryPublicAttributeItf entityAttrItf = DELMIACRUD3DSpaceCommonServices.getAttribute(context, entityItf, _mapInstParams.get(attributesEntry.getKey().getFullName(context)));  
							_log.debug("Debug : entityAttrItf  = {}", entityAttrItf);
							//-- Set new value on Docker Entity Attribute
							Map<IPLMDictionaryPublicAttributeItf, Object> values = new Hashtable<>();
							values.put(entityAttrItf, sAttrValue);
							mapValuesToSet.put(navBusRef, values);
						}
					}
				}
				//-- Save
				attrAccessSvc.setNavBusPublicAttributes_bulk(context, mapValuesToSet);
			}
		}
		catch (Exception e) {
			// The stack trace is printed and the same exception is rethrown, so callers still see
			// the failure.
			e.printStackTrace();
			throw e;
		}
	}
}
