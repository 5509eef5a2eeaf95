/*
 * Builds instance relations that link parent objects to newly authored business items. For
 * execution operations, it then copies an instance attribute onto each linked reference.
 * setUpdateAttrAbstract walks the input temp ids and reads each entry back from the result. From
 * each entry it builds one relation description: action, instance id, instance type, parent ids as
 * from-ids and item temp id as to-id. It then passes the whole list to InstanceRelationHandler in
 * a single call. The shared fields carry the instance type and the parent-id input key from that
 * loop into copyInstAttrToRef, so copying uses the type computed for the last entry.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicTypeItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Subclasses pick the mode through instanciationFor and must fill _sParentIdConceptualKey before
 * setUpdateAttrAbstract runs, because this class reads that field but never assigns it.
 */
public abstract class AttributeInstanceCreationSettersAbstract
extends AttributeSettersServices{
	private static final XLogger _log = XLoggerFactory.getXLogger( AttributeInstanceCreationSettersAbstract.class );
	/**
	 * Instance type derived from the reference of the entry handled most recently; each loop pass
	 * overwrites it, and the copy step reuses the final value.
	 */
	protected String 					_sInstanceAbst;
	protected String					_sParentIdConceptualKey;
	/**
	 * Return the mode of the tool : Activity or Production Plan.
	 * @return
	 */
	public abstract TYPE instanciationFor();
	
	
	/**
	 * Main method of the class : create the final relations between the Activity/ProductionPlan and the Activity Operation/Production 
	 * Operation
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrAbstract(Map<String, Map<String, List<Object>>> inputAttributes, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo, DELCRUDCorpusResultItf result) {
		_log.info("AttributeInstanceCreationSettersAbstract::setUpdateAttrAbstract");
		_log.entry(inputAttributes,declarativeTypesInfo,result);		
		try{
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			AbstractMap.SimpleImmutableEntry<Boolean, String> simpleImmutableEntryErrorMessage = new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
			List listRelation= new ArrayList<>();
			// Keys only select entries; the values are re-read through result.getInput, so the
			// inner maps of inputAttributes are not read here.
			for(String tempId : inputAttributes.keySet()){
				Map<String, List<Object>> attrValues = result.getInput(tempId);
				_log.debug("Debug : data = {}",attrValues);
				// First value under the ID key is the temp id of the main business item; a missing
				// key gives null, which String.valueOf below turns into the text "null" before
				// lookup.
				String mainBusinessItemTempId = attrValues.get(DELCRUDConceptualKeys.MandKey.ID.toString())==null?null:attrValues.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
				_log.debug("Debug : tempIdRef = {}",mainBusinessItemTempId);
				String sReferencePID = result.getIdFromTempId(String.valueOf(mainBusinessItemTempId));
				_log.debug("Debug : sReferencePID = {}",sReferencePID);
				// The instance type comes from the reference id resolved just above, so it follows
				// whichever item this entry points to.
				_sInstanceAbst = getClassInstanceFromReference(context, sReferencePID);
				
				/* The instance id is taken from the input data (authoring) or resolved from its temp id */
				String instanceId = getInstanceIdFromInputData(attrValues, result, _sParentIdConceptualKey, false);

				_log.debug("Debug :  instanceId = {}",instanceId);
				_log.debug("Debug :  instanceAbstractType = {}",_sInstanceAbst);

				_log.debug("Debug :  parentIdConceptualKey = {}",_sParentIdConceptualKey);

				_log.debug("Debug :  tempIdRef = {}",mainBusinessItemTempId);

				// One relation description per entry: FROM_IDS reuses the whole list stored under
				// _sParentIdConceptualKey, while TO_IDS holds the single item temp id.
				Map<String, List<Object>> relation= new HashMap<String, List<Object>>();
				relation.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), attrValues.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()));
				relation.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(instanceId));			
				relation.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(_sInstanceAbst));
				relation.put(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), attrValues.get(_sParentIdConceptualKey));
				relation.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), Arrays.asList(mainBusinessItemTempId));

				listRelation.add(relation);
			}

			// Relations are requested in one call after the loop, so an exception while building
			// any entry means none are requested.
			AbstractMap.SimpleImmutableEntry<Boolean, String> returnEntity= new InstanceRelationHandler().createRelations(context, result, listRelation);

			/* Calling a method to copy Instance attributes to its referenced attributes */
			if(instanciationFor().equals(TYPE.ExecOperation)) {
				copyInstAttrToRef(context, _sInstanceAbst, "PLMInstance.PLM_ExternalID", "description", result, inputAttributes);
			}

			return returnEntity;
			
		}catch(Exception e){
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}
	}
	/*----------------------------------------------------------------------------------------------*
	 * Purpose			: 
	 * From the provided instance attribute get it and set that 
	 * value on ref attribute of that plug-in in the input data
	  * @param context			- Enovia Context
	  * @param instanceType		- Relation type of the instance
	  * @param insAttrName		- Attribute name which needs to copy
	  * @param refAttrName		- Attribute which needs to set 
	  * @param result			- Result Object
	  * @param attributes		- Data Set of relationships between WO and OP Cat
	 				Exceptions: Any exception
	 *----------------------------------------------------------------------------------------------
	 *
	 */	
	public void copyInstAttrToRef(Context context, String instanceType, String insAttrName, String refAttrName, DELCRUDCorpusResultItf result,Map<String, Map<String, List<Object>>> attributes) throws Exception {
		try {
			
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IAttributesAccess iAttributeAccess = BrowseServicesProvider.getAttributesAccessServices();
			IPLMDictionaryPublicFactory iPlmDicPubFactory = new IPLMDictionaryPublicFactory();
			// The instance attribute is resolved on the relation class named by instanceType, so
			// insAttrName has to be known to that class.
			IPLMDictionaryPublicRelationItf iPlmDicPubRel = iPlmDicPubFactory.getDictionary().getRelationClass(context, instanceType);
			IPLMDictionaryPublicAttributeItf iPlmAttribute = iPlmDicPubRel.getAttribute(context, insAttrName); //Get actual attribute name 
			Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> instMap = new HashMap<>();
			String referenceBoId = "";
			String instBoId = "";
			List<INavBusConnection> listOfInstBus = new ArrayList<INavBusConnection>();
			List<INavBusObject> listOfRefBos = new ArrayList<INavBusObject>();
			String instanceTypeOfBo = "";

			for( String sTempId : attributes.keySet() ){
				Map<String, List<Object>> attrValues = result.getInput( sTempId);
				String mainBusinessItemTempId = attrValues.get(DELCRUDConceptualKeys.MandKey.ID.toString())==null?null:attrValues.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
				String instanceIdFromInputData = getInstanceIdFromInputData(attrValues, result, _sParentIdConceptualKey, false);
				// Instance and reference ids may still be temp ids; each is replaced by its
				// physical id when the result holds a mapping, and kept as given otherwise.
				String sInstanceId_PID = result.getIdFromTempId(instanceIdFromInputData);
				if(sInstanceId_PID != null)
					instanceIdFromInputData = sInstanceId_PID;

				String sReferenceId_PID = result.getIdFromTempId(mainBusinessItemTempId);
				if(sReferenceId_PID == null)
					referenceBoId =mainBusinessItemTempId;
				else
					referenceBoId = sReferenceId_PID;
	
				// Instance and reference are appended in the same pass, so index i of
				// listOfInstBus and listOfRefBos refers to the same input entry; the second loop
				// depends on that pairing.
				INavBusConnection navBusConnect = navBusProvider.createNavBusConnection(context, oxidService.getOxidFromPid(context, instanceIdFromInputData));
				listOfInstBus.add(navBusConnect);//Pass the instance created from VR

				Oxid oxReferenceId = oxidService.getOxidFromPid(context,referenceBoId);
				INavBusObject boRefObject = navBusProvider.createNavBusObject(context,oxReferenceId);
				listOfRefBos.add(boRefObject); //Pass the main bus created from VR.
				// Overwritten on each pass, so the reference attribute below is resolved on the
				// type of the last reference only.
				instanceTypeOfBo = oxReferenceId.getType();
				
			}

			// One bulk read fetches the single instance attribute for every collected connection.
			Map<INavBusConnection, Map<IPLMDictionaryPublicAttributeItf, Object>> mapAllVal = iAttributeAccess.getNavBusPublicAttributes_bulk(context, new ArrayList<INavBusConnection>(listOfInstBus), Arrays.asList(iPlmAttribute));
			
			IPLMDictionaryPublicTypeItf typeObj = (IPLMDictionaryPublicTypeItf) DELMIACRUD3DSpaceCommonServices.getType(context, instanceTypeOfBo, BaseKind.businessobject);
			IPLMDictionaryPublicAttributeItf iPlmRefAttribute = DELMIACRUD3DSpaceCommonServices.getAttribute(context, typeObj,refAttrName); //Get actual attribute name 

			Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> mapBulkBusObj = new HashMap<INavBusObject,Map<IPLMDictionaryPublicAttributeItf,Object>>();
			
			for(int i=0;i<listOfInstBus.size();i++) {
				INavBusConnection instObj = listOfInstBus.get(i);
				// A connection missing from the bulk result gives null here, and the keySet call
				// then throws.
				Map<IPLMDictionaryPublicAttributeItf, Object> currBusInstAttMap = mapAllVal.get(instObj);
				String strValue = "";

				Set<IPLMDictionaryPublicAttributeItf> publicAttributes = currBusInstAttMap.keySet();
				for (IPLMDictionaryPublicAttributeItf attribute : publicAttributes) {
					String args = attribute.getFullName(context);
					// The match ignores case on the full attribute name; a non-string value is
					// skipped, so the reference is written with the empty default.
					if(args.equalsIgnoreCase(insAttrName)) { //Get instance attribute value
						if(currBusInstAttMap.get(attribute) instanceof String) {
							strValue = currBusInstAttMap.get(attribute).toString();
						}
					}
				}

				// Hashtable rejects null keys and values; strValue is never null, but a null
				// iPlmRefAttribute would throw here.
				Map<IPLMDictionaryPublicAttributeItf, Object> mapBusAttrValuesMap = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();
				mapBusAttrValuesMap.put(iPlmRefAttribute, strValue); //Set the ref attribute with its attribute value
				
				mapBulkBusObj.put(listOfRefBos.get(i), mapBusAttrValuesMap);
			}

			// A single bulk write updates all collected references after every value has been
			// gathered.
			iAttributeAccess.setNavBusPublicAttributes_bulk(context, mapBulkBusObj);


		}catch(Exception e) {
			e.printStackTrace();
			throw e;
		}

	}	
}
