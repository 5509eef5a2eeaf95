package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVLinkUtil;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.enovia.versioning.factory.VersioningFactory;
import com.lanvebex.enovia.versioning.interfaces.IRequestAddVersion;
import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceNav;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * The purpose of this class is to provide all of the methods needed to
 * interface with the DELSerialNumber interface
 * 
 */
public class SerializedAssetLiteUtil {
	
	private Context _context = null;
	private HttpServletRequest _request = null;
	
	private IRPCLiteUtil _irpcLite = null;
	
	private static final String DELSerialNumberString = "DELSerialNumber";
	/**
	 * Used as the type name both for creating serializable items and for the kind checks.
	 */
	public static final String SERIALIZEDITEM_IRPCTYPE = "VPMReference";
	/**
	 * Same value as DELSerialNumberString. It is passed as a type name to the descendant lookup.
	 */
	public static final String ASSET_EXTENSION_IRPCTYPE = DELSerialNumberString;
	public static final String SERIALIZEDASSET_STRING = "serializedAsset";
	public static final String RESOURCE_STRING = "resource";
	public static final String PROPERTIES_STRING = "properties";
	/**
	 * New versions carrying this interface have it removed right after creation.
	 */
	private static final String EIN_INTERFACE_STRING = "EnterpriseExtension";
	
	/**
	 * Constructor for the java utility class
	 * 
	 * @param c  The context object
	 * @param h  The request object associated to this request
	 */
	public SerializedAssetLiteUtil(Context c, HttpServletRequest h) throws DELWebInfrastructureException {
		// The context is required; the request may be null, and is stored as given.
		if (c == null) {
			throw new DELWebInfrastructureException("context used to instantiate SerializedAssetLiteUtil cannot be null");
		}
		this._context = c;
		this._request = h;
		// One IRPCLiteUtil is shared by every instance method.
		_irpcLite = new IRPCLiteUtil(_context, _request);
	}

	/**
	 * returns all the SAssets for the given execution resource (deep)
	 *
	 * @param	execRes - the execution resource OXID to grab SAssets below
	 * @return	a list of SAsset OXIDs associated to the resource
	 * @throws DELWebInfrastructureException 
	 */
	public List<Oxid> getAllSAssetsForOrgResource(Oxid execRes) throws DELWebInfrastructureException{
		return getAllSAssetsForOrgResource(execRes, null);
	}
	
	/**
	 * returns all the SAssets for the given execution resource (deep)
	 *
	 * @param	execRes - the execution resource OXID to grab SAssets below
	 * @return	a list of SAsset OXIDs associated to the resource
	 * @throws DELWebInfrastructureException 
	 */
	public List<Oxid> getAllSAssetsForOrgResource(Oxid execRes, Integer pageSize) throws DELWebInfrastructureException{
		List<INavBusObject> allDescendants = new ArrayList<INavBusObject>();			//list of all the descendants of the exec resource
		List<Oxid> descendantOxids = new ArrayList<Oxid>();								//list of all the oxids of the above list
		
		allDescendants.add(_irpcLite.getNavBusObjectFromOXID(execRes));
		// The root is wrapped in a one-element list for the bulk lookup. The returned descendants
		// replace that list.
		allDescendants = getAllSAssetsForOrgResource_bulk(allDescendants, pageSize);		//get all the descendants that are part of the inputted execution resource, and then iterate through the list
		
		// Oxid order follows the order of the returned descendants.
		for(INavBusObject obj:allDescendants){
			//for each descendant in the list of descendants
			descendantOxids.add(IRPCLiteUtil.getOxidFromNavBus(obj));				//get the Oxid of the INavBusObj, and add it to the list of Oxids 
		}
		
		return descendantOxids;
	}

	public List<INavBusObject> getAllSAssetsForOrgResource_bulk(List<INavBusObject> navBusObjectList) throws DELWebInfrastructureException{
		return getAllSAssetsForOrgResource_bulk(navBusObjectList, null);
	}
	
	/**
	 * returns all the SAssets for the list of INavBusObjects passed in, by looking up their serialized asset and resource descendants
	 * 
	 * @param	navBusObjectList - the list of INavBusObjects to grab SAssets below
	 * @return	a list of SAsset INavBusObjects associated to the resource list
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> getAllSAssetsForOrgResource_bulk(List<INavBusObject> navBusObjectList, Integer pageSize) throws DELWebInfrastructureException{
		 // Both ASSET_EXTENSION_IRPCTYPE and "Resource" are passed; which objects come back is
		 // decided by getAllDescendantsForResource_bulk.
		 return (new ResourceLiteUtil(_context)).getAllDescendantsForResource_bulk(_irpcLite, navBusObjectList, new String[]{ASSET_EXTENSION_IRPCTYPE, "Resource"}, pageSize, _request);
	}

	/**
	 * 
	 * This function creates one serialized asset with the provided information
	 * 
	 * @param refRes			The oxid of the ref resource that the sasset will derive from
	 * @param serialNumber		The serial number to assign the sasset
	 * @param sAssetName		OPTIONAL: The name to set the sasset
	 * @param sAssetDesc		OPTIONAL: The description of hte sasset
	 * @return					newly created sasset
	 * @throws DELWebInfrastructureException 
	 */
	public INavBusObject createSAssetFromResource(Oxid refRes, String serialNumber, String sAssetName, String sAssetDesc) throws DELWebInfrastructureException{
		// "IFW" is the destination RPL name used when none is given.
		return this.createSAssetFromResource(refRes, serialNumber, sAssetName, sAssetDesc, "IFW");
	}
	
	/**
	 * 
	 * This function creates one serialized asset with the provided information
	 * 
	 * @param refRes			The oxid of the ref resource that the sasset will derive from
	 * @param serialNumber		The serial number to assign the sasset
	 * @param sAssetName		OPTIONAL: The name to set the sasset
	 * @param sAssetDesc		OPTIONAL: The description of hte sasset
	 * @param destinationRPLName
	 * @return					newly created sasset
	 * @throws DELWebInfrastructureException 
	 */
	public INavBusObject createSAssetFromResource(Oxid refRes, String serialNumber, String sAssetName, String sAssetDesc, String destinationRPLName) throws DELWebInfrastructureException{
		//set up some modifiable maps that will be passed to the main function
		Map<String, Object> sAssetAttrMap = new HashMap<String, Object>();
		
		//if the inputted parameters aren't null, then add them to the list of attributes that will need to get set
		if (sAssetName != null) {
			// Only non-null values are set. The map is added even when empty, so the bulk call
			// receives exactly one map for its one object.
			sAssetAttrMap.put("V_Name", sAssetName);
		}
		if (sAssetDesc != null) {
			sAssetAttrMap.put("V_description", sAssetDesc);
		}
		
		// Create the list of maps required for the functio call
		List<Map<String, Object>> attrMapList = new ArrayList<Map<String, Object>>();
		attrMapList.add(sAssetAttrMap);
		
		//call the bulk version of the function to create the serialized asset
		List<INavBusObject> sAssetList = this.createSAssetFromResource_bulk(refRes, serialNumber, attrMapList, destinationRPLName, 1);
		// With createNum of 1, the bulk call either returns exactly one object or throws.
		return sAssetList.get(0);
	}
	
	/**
	 * 
	 * This function creates x number of serialized assets with the provided information.
	 * 
	 * @param refRes			The oxid of the ref resource that the sasset will derive from
	 * @param refResSerial		The serial number to assign the sassets
	 * @param attrMapList		The 1..* list of maps of hte attributes to set the objects to
	 * @param destinationRPLName
	 * @param createNum			The number of serialized assets to create in this function call.
	 * @return					newly created list of sassets
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> createSAssetFromResource_bulk(Oxid refRes, String refResSerial, List<Map<String, Object>> attrMapList, String destinationRPLName, int createNum) throws DELWebInfrastructureException{
		List<INavBusObject> sAssetINavBusList = new ArrayList<INavBusObject>();			// Initialize list of INavBusObjects to be returned
		List<INavBusObject> sAssetINavBusForInterfaceList = new ArrayList<INavBusObject>();	// Needed for removing the enterprise extension from the created objects
		
		//Verify that the derivation is valid. If it is not, it'll throw an exception
		this.verifyDerivationIsValid(refRes);
		
		//Creates map to determine which objects to open/add versions to
		Map<String, IRequestAddVersion> requestAddVersionMap = new HashMap<String, IRequestAddVersion>();
		
		// Convert the inputted Oxid of the ref resource into a physical id
		String refResPhysicalId = IRPCLiteUtil.getPhysicalIDFromOXIDString(refRes.toString());
		
		// Create the list of semantic relations between each object
		// that derives between parent and child (NEW in this case)
		Map<String, ENOVersioningSemanticRelationType> semanticRelationMap;
		semanticRelationMap = new HashMap<String, ENOVersioningSemanticRelationType>();
		
		IVersioningServices versioningInstance;
		try {
			// In the loop below, the request map holds a single entry keyed by the reference
			// resource physical id, and each iteration overwrites it. Each addVersions call
			// therefore handles exactly one new version, and getNewVersionId must be read before
			// the next iteration replaces the request. Each request gets its own copy of the
			// semantic relation map.
			versioningInstance = VersioningFactory.getVersioningServices();
	
			// Set the ids to create new version with a new object to the physical id of the inputted ref resource
			semanticRelationMap.put(refResPhysicalId, ENOVersioningSemanticRelationType.NEW);
			
			//Add versions for each @param createNum requested
			for(int i = 0; i < createNum; i++) {
				
				// Request Object to create a new version of the Reference Resource with a NEW status reserved
				requestAddVersionMap.put(refResPhysicalId, versioningInstance.newRequestAddVersion(null, new HashMap<String, ENOVersioningSemanticRelationType>(semanticRelationMap))); 
				
				// Add the version of the object
				versioningInstance.addVersions(_context, requestAddVersionMap);
				
				// Identify what was the newly added resource
				String sAssetId = requestAddVersionMap.get(refResPhysicalId).getNewVersionId();

				// Objects are collected in creation order, so the i-th created object lines up
				// with the i-th entry of attrMapList further down.
				INavBusObject sAssetObj = _irpcLite.getNavBusObjectFromPhysicalID(sAssetId);
				
				//For error logging and when assigning each SAsset properties and serial number, retain a list of each created object
				sAssetINavBusList.add(sAssetObj);
				
				//Keep each object so that its interfaces can be looked up in bulk
				sAssetINavBusForInterfaceList.add(sAssetObj);
			}
		} catch (ENOVersioningException e1) {
			// Versions added by earlier iterations are not removed here. The cause is only in the
			// log, and the caller gets a generic message.
			WebAppLog.logStackTrace(e1);
			throw new DELWebInfrastructureException("Exception was thrown when trying to add versions!");
		}
		
		//From the list of created objects, we need to remove the enterprise extension interface
		Map<INavBusObject, List<String[]>> attrToInterfacesMap = INavBusObjectUtil.getAllInterfaces_bulk(_context, sAssetINavBusForInterfaceList);
		
		// Collects only the new objects that carry EnterpriseExtension. The others keep their
		// interfaces untouched.
		List<INavBusObject> exportableListToFix = new ArrayList<INavBusObject>();
		
		//For every object we created, retrieve its interface list and check to make sure the interface is present. 
		//@if the interface is present, we need to remove it
		for (INavBusObject everyObject : sAssetINavBusList) {
			boolean interfacePresent = false;
			// Every created object must have an entry in the map returned by
			// getAllInterfaces_bulk. Each entry is a list of String arrays, and a match in any
			// member of any array counts.
			List<String[]> interfacesToCheck = attrToInterfacesMap.get(everyObject);
			for (String[] everyInterface : interfacesToCheck) {
				//Go through every interface given by the interface, and check to see if it matches the exportable interface
				for (String everyListMember : everyInterface) {
					// Exact, case-sensitive match. The two breaks stop scanning this object's
					// arrays after the first hit.
					if (EIN_INTERFACE_STRING.equals(everyListMember)) {
						interfacePresent = true;
						break;
					}
				}
				if (interfacePresent) {
					break;
				}
			}
			
			if (interfacePresent) {
				exportableListToFix.add(everyObject);
			}
		}
		
		//check to make sure we actually have some exportable objects that we need to remove the interface on. If these
		//exportable objects don't exist (after having performed the above check) then we can skip this and let the code move on
		if (exportableListToFix != null && !exportableListToFix.isEmpty()) {
			//for every object within the list to fix, remove the exportable interface on them.
			for(INavBus b : exportableListToFix) {
				// Removal is one call per object and sits outside any try here. A failure
				// propagates as is and leaves earlier removals done.
				INavBusObjectUtil.removeInterfaceOnNavBus(_context, EIN_INTERFACE_STRING, b);
			}
		}
		
		// Order inside this block: serial number, then RPL assignment, then association. Any
		// exception here, including the count mismatch thrown below, is logged and replaced by the
		// generic linking message. The specific cause is only in the log, and the created objects
		// remain.
		try {
			//assign the serial number to the newly created resource
			updateSerialNumber_bulk(_context, sAssetINavBusList, refResSerial);
			
			
			//Assign the new objects to the RPL of the reference resource, if it has one
			ResourceParameterListUtil rplUtilEBOM = new ResourceParameterListUtil(_context, _request, destinationRPLName);
			INavBusObject refResourceEBOM = _irpcLite.getNavBusObjectFromOXID(refRes);
			List<INavBusObject> refResourceEBOMList = new ArrayList<INavBusObject>();
			// A single reference resource is passed, so the association below yields one pair per
			// asset and its count can be compared to createNum.
			refResourceEBOMList.add(refResourceEBOM);		//Since this is bulk and we need to manage the return list from each of these, we'll pass these as lists even though there will only be one member for each
			Map<INavBusObject, List<INavBusObject>> rplMapEBOM = rplUtilEBOM.getRPLForResourceList(refResourceEBOMList, false, null);
			// RPL assignment happens only when the lookup for the reference resource returns at
			// least one RPL. Otherwise the new assets get no RPL and no error is raised.
			if (rplMapEBOM.get(refResourceEBOM) != null && !rplMapEBOM.get(refResourceEBOM).isEmpty()) {
				//insert this resource into the assigned RPL
				rplUtilEBOM.associateRPL(sAssetINavBusList, rplMapEBOM.get(refResourceEBOM), "true");
			}
			
			List<INavBusObject> createAssociationOutputList = associateSAssetToResource_bulk(refResourceEBOMList, sAssetINavBusList);
			// Exactly one connection is expected per created object. With createNum of 0 nothing
			// is created, the result is empty, and this throws.
			if (createAssociationOutputList == null || createAssociationOutputList.isEmpty() || createAssociationOutputList.size() != createNum) {
				throw new DELWebInfrastructureException("Something went wrong with the SAsset to Resource association!");
			}
		}catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException("Error linking the serialized asset to resource!");
		}
		
		//If the user inputted attributes, then set them on the newly created object
		if (attrMapList == null || attrMapList.isEmpty()) {
			//if there are no attributes to set, then just return the list of objects
			return sAssetINavBusList;
		}
		
		//If the user has inputted a list of attributes then we need to make sure we have an attribute for every created object
		try {
			// This check runs only after the objects were created, numbered and associated. A size
			// mismatch therefore throws with those objects already in place. The single-object
			// overload always passes exactly one map, which satisfies it.
			if (sAssetINavBusList.size() != attrMapList.size()) {
				//the size of the attributes passed in does not match the size of the created objects, and therefore is too much of an issue to handle. Throw an exception
				throw new DELWebInfrastructureException("Attribute mapping size does not equal the number of serialized assets created!");
			}
			
			//If we have made it this far, the sizes must align and we can proceed to setting the attributes on the objects
			INavBusObjectUtil supervisorLite = new INavBusObjectUtil(_context, _request);
			
			// Pairs objects and attribute maps by position: the i-th created object gets the i-th
			// map.
			Map<INavBus, Map<String,Object>> attrObjMap = new HashMap<INavBus, Map<String,Object>>();
			for (int i = 0; i < sAssetINavBusList.size(); i++) {
				INavBus sAsset = sAssetINavBusList.get(i);
				Map<String, Object> attrMap = attrMapList.get(i);
				
				attrObjMap.put(sAsset, attrMap);
			}
			
			//update all the attributes for each of the serialized assets
			supervisorLite.genericUpdateINavBus_bulk(attrObjMap);
			
		} catch (Exception e) {
			// Wrapped without logging, unlike the blocks above.
			throw new DELWebInfrastructureException(e);
		}
		
		//If we get to this point, then everything has been set and we can return the newly created serialized asset list
		return sAssetINavBusList;
	}
	
	/**
	 * This function performs a verification of the derivation from the objects to make sure that they can indeed be derived from. If they are not, the function will
	 * throw a helpful exception, else it'll pass and the derivation will continue with no additional datamodeling
	 * 
	 * @param refRes	The oxid of the reference resource to derive from; null skips the checks
	 * @throws DELWebInfrastructureException 
	 */
	private void verifyDerivationIsValid(Oxid refRes) throws DELWebInfrastructureException {
		try {
			// A null refRes returns at once, with none of the checks below.
			if (refRes == null) {
				return;
			}
			
			//first, get the manufacturing resource from the inputted object
			INavBusObject refResInavBus = _irpcLite.getNavBusObjectFromOXID(refRes);
			
			//Get the discipline from the resource
			JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(_context);
			// Only V_discipline is read. Its value is cast to String when the interface name is
			// looked up.
			Map<String, Object> attributeToValueMap = jsonLiteUtil.getHashMapFromNavBusObj(refResInavBus, "[\"V_discipline\"]", _request);
			
			//create a dictionary object so that we can perform the derivation check
			IPLMDictionaryPublicFactory dictionaryPublicFactory = new IPLMDictionaryPublicFactory();
		    IPLMDictionaryPublicItf publicItf= dictionaryPublicFactory.getDictionary();
		    // APP_NAME from the request drives how the discipline value is turned into an
		    // interface name.
		    String appName = DELWebInfrastructureBaseRestService.getStringParameter(_request, "APP_NAME");		//grab the app name so that we can get the prefix from it
			
		    String disciplineString = IRPCUtil.getInterfaceNameForDiscipline(_context, appName, (String) attributeToValueMap.get("V_discipline"));
		    // Derivation is refused unless refRes is a PRODUCTCFG/VPMReference with the
		    // DELRmiResourceModel/Resource extension. It is also refused if refRes is already a
		    // DELSerialNumber, a WorkCenter or a Pool, has a discipline derived from
		    // ResourceFactory, ResourceDepartment or ResourceLine, or is a warehouse zone or
		    // location.
		    IPLMDictionaryPublicInterfaceItf disciplineInterfaceItf = null;
		    // If the discipline maps to no interface name, the factory, department and line checks
		    // are skipped. The type, WorkCenter, Pool and warehouse checks still apply.
		    if (disciplineString != null && !disciplineString.isEmpty()) {
		    	disciplineInterfaceItf = publicItf.getInterface(_context, disciplineString);
		    }
		    
		    //perform checks as to whether or not we can create a serialized asset from the inputted object
			if (!_irpcLite.entityIsKindOf(refRes, "PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource") ||
					_irpcLite.entityIsKindOf(refRes, "VPMReference", DELSerialNumberString) ||
					_irpcLite.entityIsKindOf(refRes, "VPMReference", "WorkCenter") ||
					_irpcLite.entityIsKindOf(refRes, "VPMReference", "Pool") ||
					(disciplineInterfaceItf != null && (
							disciplineInterfaceItf.isKindOf(_context, "ResourceFactory") ||
							disciplineInterfaceItf.isKindOf(_context, "ResourceDepartment") ||
							disciplineInterfaceItf.isKindOf(_context, "ResourceLine"))) ||
							WarehouseTypesUtil.isWarehouseZoneOrLocation(_irpcLite, refResInavBus) ){
				
				//if any of these checks pass, then a manufacturing/execution resource cannot be derived from this object. Throw an exception
				throw new DELWebInfrastructureException("In order to create a serialized asset from a resource, the resource MUST have the resource extension, "
						+ "and it cannot be a workcenter, pool, resource factory, resource department, resource line, warehouse, warehouse zone, warehouse location, or a serialized asset.");
			}
			
			//now that the general operations have been checked to make sure that it is safe to create, we need to do a descendant check 
			//to make sure the resource has no execution objects below it
			ExecutionObjectLiteUtil exeObjLite = new ExecutionObjectLiteUtil(_context);
			// Runs only after the type checks pass. Any execution object below refRes blocks
			// derivation; a null result counts as none.
			List<Map<String, Object>> allDescendants = exeObjLite.getOxidsOfDescendantExecutionObjects(_context, refRes, _request);

			if (allDescendants != null && !allDescendants.isEmpty()) {
				//there is a descendant that is a part of the current execution resource. We cannot derive from this resource
				throw new DELWebInfrastructureException("The resource being derived from has execution objects as a descendant, and therefore an execution resource cannot be derived from it.");
			}
		} catch (MatrixException e) {
			// Only MatrixException is wrapped. The DELWebInfrastructureExceptions thrown above
			// reach the caller unchanged.
			throw new DELWebInfrastructureException(e);
		}
	}
	
	
	
	/**
	 * This function associates the serializeable item to the reference resource, therefore creating an execution resource
	 * 
	 * @param refRes		The reference resource
	 * @param sAssetOxid	The serializable asset OXID
	 * @return				The connection that was created through the association
	 * @throws DELWebInfrastructureException 
	 */
	public INavBusObject associateSAssetToResource(Oxid refRes, Oxid sAssetOxid) throws DELWebInfrastructureException {
		INavBusObject sAsset = IRPCLiteUtil.getNavBusObjectFromOXID(sAssetOxid, _context);
		return this.associateSAssetToResource(refRes, sAsset);
	}
	
	/**
	 * This function associates the serializeable item to the reference resource, therefore creating an execution resource
	 * 
	 * @param refRes		The reference resource
	 * @param sAsset		The serializable asset INavBus
	 * @return				The connection that was created through the association
	 * @throws DELWebInfrastructureException 
	 */
	public INavBusObject associateSAssetToResource(Oxid refRes, INavBusObject sAsset) throws DELWebInfrastructureException {
		try{
			//grab the IVPLMGenericAndAssetResourceAuthoring interface so that we can perform the association
			IVPLMGenericAndAssetResourceAuthoring iVPLMGenericAndAssetResourceAuthoringFactory = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
			
			//create a list to add the ref resource object to
			List<INavBusObject> iNavBusObjectsForManufacturingResource = new ArrayList<INavBusObject>();
			iNavBusObjectsForManufacturingResource.add(_irpcLite.getNavBusObjectFromOXID(refRes));
			
			//create a list to add the serialized asset object to
			List<List<INavBusObject>> iNavBusObjectsForAssetsResource = new ArrayList<List<INavBusObject>>();
			List<INavBusObject> iNavBusObjectForAssetResource = new ArrayList<INavBusObject>();
			iNavBusObjectForAssetResource.add(sAsset);
			iNavBusObjectsForAssetsResource.add(iNavBusObjectForAssetResource);
			
			//now get the output of the function (a list of status messages for each object), and grab the one needed
			List<List<ScopeLinkOutputInfo>> returnOutputStatusInfoList = iVPLMGenericAndAssetResourceAuthoringFactory.associateAssetResourceToGenericResource(_context, iNavBusObjectsForManufacturingResource, iNavBusObjectsForAssetsResource);
			// One resource and one asset go in, so only the first entry of the first result list
			// is read. The status is compared to "ok" ignoring case.
			String statusString = returnOutputStatusInfoList.get(0).get(0).getErrorStatusValue().toString();
			
			//check to make sure that the status value is "ok"
			if (!"ok".equalsIgnoreCase(statusString)) {
				//it's not ok. Throw an exception
				WebAppLog.log("Error upon creating the Execution Resource to Manufacturing Resource association: " + statusString, "error");
				throw new DELWebInfrastructureException("Error upon creating the Execution Resource to Manufacturing Resource association.");
			}
			
			INavBusObject returnConnection = returnOutputStatusInfoList.get(0).get(0).getConnection();
			
			// The connection is logged on every successful call.
			WebAppLog.log("returnConnection: " + returnConnection.toString());
			
			return returnConnection;
		} catch (Exception e){
			// This also catches the exception thrown above for a non-ok status, so callers receive
			// it wrapped and its stack is logged.
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * This function associates each serializeable item to each reference resource, therefore creating the same amount of execution resources
	 * 
	 * @param refResList		List of reference resources
	 * @param sAssetList		List of serializable asset INavBus'
	 * @return					list of the connections that were created through the association
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> associateSAssetToResource_bulk(List<INavBusObject> refResList, List<INavBusObject> sAssetList) throws DELWebInfrastructureException {
		try{
			//grab the IVPLMGenericAndAssetResourceAuthoring interface so that we can perform the association
			IVPLMGenericAndAssetResourceAuthoring iVPLMGenericAndAssetResourceAuthoringFactory = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
			
			//create a list to add the ref resource objects to
			List<List<INavBusObject>> iNavBusObjectsForAssetsResource = new ArrayList<List<INavBusObject>>();
			List<INavBusObject> iNavBusObjectsForManufacturingResourceList = new ArrayList<INavBusObject>();
			
			//Create the linkage between the ref res and serialized asset
			for(INavBusObject sAssetNavBus : sAssetList) {
				// Every asset is paired with every reference resource, not matched index by index.
				// The two lists passed below grow in step, one pair per inner iteration. With 3
				// assets and 1 resource that gives 3 pairs; with 2 assets and 2 resources it gives
				// 4. createSAssetFromResource_bulk passes a single resource, so it can expect one
				// connection per asset.
				for(INavBusObject refResNavBus : refResList) {
					List<INavBusObject> iNavBusObjectForAssetResource = new ArrayList<INavBusObject>();
					iNavBusObjectForAssetResource.add(sAssetNavBus);
					iNavBusObjectsForAssetsResource.add(iNavBusObjectForAssetResource);
					iNavBusObjectsForManufacturingResourceList.add(refResNavBus);
				}
			}
			
			//now get the output of the function (a list of status messages for each object)
			List<List<ScopeLinkOutputInfo>> returnOutputStatusInfoList = iVPLMGenericAndAssetResourceAuthoringFactory.associateAssetResourceToGenericResource(_context, iNavBusObjectsForManufacturingResourceList, iNavBusObjectsForAssetsResource);
			
			// Once any status is not "ok" this flag stays true. Every later entry is then logged
			// as an error, even if its own status is ok, and no further connections are collected.
			// The exception is only thrown after all entries have been read.
			boolean erroredAssociation = false;
			List<INavBusObject> returnConnectionList = new ArrayList<INavBusObject>();
			for(List<ScopeLinkOutputInfo> statusInfoList : returnOutputStatusInfoList) {
				for(ScopeLinkOutputInfo statusInfo : statusInfoList) {
					//get the status associated to this object
					String statusString = statusInfo.getErrorStatusValue().toString();
					
					//check to make sure that the status value is "ok"
					erroredAssociation = erroredAssociation || !"ok".equalsIgnoreCase(statusString);
					
					//now determine how to handle the output
					if (erroredAssociation) {
						//it's not ok. Log it; the exception is thrown after the loop
						WebAppLog.log("Error upon creating the Execution Resource to Manufacturing Resource association: " + statusString, "error");
					}else {
						//if no errors: add the connection object to the list
						INavBusObject returnConnection = statusInfo.getConnection();
						returnConnectionList.add(returnConnection);
					}
				}
			}
			
			if(erroredAssociation) {
				//something happened during this function call, and the association was unsuccessful. Throw the appropriate exception
				throw new DELWebInfrastructureException("Error upon creating the Execution Resource to Manufacturing Resource association.");
			}
			
			return returnConnectionList;
		} catch (Exception e){
			// This also re-wraps the exception thrown for a failed association.
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * This function creates the base serializable asset given the attributes map and the serial number to assign to it during creation
	 * 
	 * @param serialNumber		The serial number to assign to the asset 
	 * @param attrMap			The attributes passed into this creation function
	 * @param discipline		The discipline interfaces to place on the asset
	 * @return					The newly created sasset
	 * @throws DELWebInfrastructureException 
	 */
	public INavBusObject createSAsset(String serialNumber, Map<String, Object> attrMap, List<String> discipline) throws DELWebInfrastructureException {
		INavBusObject sAssetINavBus = null;
			try {
				INavBusObjectUtil supervisorLite = new INavBusObjectUtil(_context, _request);
				
				List<String> interfaceArray = new ArrayList<String>();
			    
			    // At least one discipline is required
		    	if (discipline == null || discipline.isEmpty()) {
		    		// Every discipline is validated before anything is created, so a rejected or
		    		// unknown discipline creates nothing.
		    		throw new DELWebInfrastructureException("Can not create an execution resource with no discipline!");
		    	}else {
		    		for (String everyInterface : discipline) {
		    			String everyInterfaceSplit = everyInterface;
			    		// Keeps the text after the last slash, e.g. "A/B/Name" gives "Name". Names
			    		// without a slash are used as given.
			    		if (everyInterface.contains("/")) {
			    			//the discipline is given with a prefix path. Keep only the part after the last slash
				    		everyInterfaceSplit = everyInterfaceSplit.substring(everyInterfaceSplit.lastIndexOf('/') + 1);
				    	}
			    		// A dictionary is fetched again for each discipline entry.
			    		IPLMDictionaryPublicFactory dictionaryPublicFactory = new IPLMDictionaryPublicFactory();
					    IPLMDictionaryPublicItf publicItf= dictionaryPublicFactory.getDictionary();
					    IPLMDictionaryPublicInterfaceItf interfaceItf = publicItf.getInterface(_context, everyInterfaceSplit);
		    			// An unknown interface name fails the whole call rather than being
		    			// skipped.
		    			if (interfaceItf != null) {
		    				// Pool, WorkCenter and any interface derived from them are rejected.
		    				if (interfaceItf.isKindOf(_context, "Pool") || interfaceItf.isKindOf(_context, "WorkCenter")) {
		    					throw new DELWebInfrastructureException("Can not create an Execution Resource with a discipline of Pool, Work Center, or any discipline derived from them.");
		    				}
		    				interfaceArray.add(everyInterfaceSplit);
		    			}else {
		    				throw new DELWebInfrastructureException("Could not find the discipline interface from the extension! Check spelling and capitalization.");
		    			}
		    		}
		    	}
				
				sAssetINavBus = supervisorLite.genericCreateINavBusObject(SERIALIZEDITEM_IRPCTYPE,null,interfaceArray,attrMap);
				
				//now assign the inputted serial number to the serializeable object
				SerializedAssetLiteUtil.updateSerialNumber(_context, sAssetINavBus, serialNumber); 
				
			} catch (Exception e) {
				// Also catches the validation exceptions thrown above, logging and re-wrapping
				// them.
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
		
		return sAssetINavBus;
	}
	
	/**
	 * This function creates x number of serializable assets given the attributes map and the serial number to assign to it during creation
	 * 
	 * @param serialNumber		The serial number to assign to the asset 
	 * @param attrMapList		The 1..* list of maps of hte attributes to set the objects to
	 * @param discipline		The discipline interfaces to place on the assets
	 * @return					The newly created sasset LIST
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> createSAsset_bulk(String serialNumber, List<Map<String, Object>> attrMapList, List<String> discipline) throws DELWebInfrastructureException {
		List<INavBusObject> sAssetINavBusList = new ArrayList<INavBusObject>();
			try {				
				//collect the interfaces to place on the created objects
				List<String> interfaceArray = new ArrayList<String>();
			    
			    // At least one discipline is required
		    	if (discipline == null || discipline.isEmpty()) {
		    		// Same discipline rules as createSAsset. All checks run before any object is
		    		// created.
		    		throw new DELWebInfrastructureException("Can not create an execution resource with no discipline!");
		    	}else {
		    		for (String everyInterface : discipline) {
		    			String everyInterfaceSplit = everyInterface;
			    		if (everyInterface.contains("/")) {
			    			//the discipline is given with a prefix path. Keep only the part after the last slash
				    		everyInterfaceSplit = everyInterfaceSplit.substring(everyInterfaceSplit.lastIndexOf('/') + 1);
				    	}
			    		IPLMDictionaryPublicFactory dictionaryPublicFactory = new IPLMDictionaryPublicFactory();
					    IPLMDictionaryPublicItf publicItf= dictionaryPublicFactory.getDictionary();
					    IPLMDictionaryPublicInterfaceItf interfaceItf = publicItf.getInterface(_context, everyInterfaceSplit);
		    			if (interfaceItf != null) {
		    				if (interfaceItf.isKindOf(_context, "Pool") || interfaceItf.isKindOf(_context, "WorkCenter")) {
		    					throw new DELWebInfrastructureException("Can not create an Execution Resource with a discipline of Pool, Work Center, or any discipline derived from them.");
		    				}
		    				interfaceArray.add(everyInterfaceSplit);
		    			}else {
		    				throw new DELWebInfrastructureException("Could not find the discipline interface from the extension! Check spelling and capitalization.");
		    			}
		    		}
		    	}
				
				INavBusObjectUtil supervisorLite = new INavBusObjectUtil(_context, _request);
				// One interface list is applied to all new objects, and the same serial number
				// goes on every one of them.
				sAssetINavBusList = supervisorLite.genericCreateINavBusObject_bulk(SERIALIZEDITEM_IRPCTYPE,null,interfaceArray, attrMapList);
				
				//now assign the inputted serial number to the serializeable object
				SerializedAssetLiteUtil.updateSerialNumber_bulk(_context, sAssetINavBusList, serialNumber); 
				
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
		
		return sAssetINavBusList;
	}
	

	/**
	 * This function looks to retrieve all of the resources for a given serialized asset.
	 * 
	 * @param sAssetOxid		The serialized asset oxid to extract resources from
	 * @param rootOxidForExec	The root resource the results must belong to. If null, no root check is made.
	 * @return					The list of resources, given the inputted serialized asset and the provided root object
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> getAllResourcesForSAsset(Oxid sAssetOxid, Oxid rootOxidForExec) throws DELWebInfrastructureException{
		//get the serialized assets reference oxid
		sAssetOxid = _irpcLite.getReferenceOxid(sAssetOxid);
		
		// The oxid is resolved to its reference first, so the type check and navigation both use
		// the reference.
		INavBusObject sAsset = _irpcLite.getNavBusObjectFromOXID(sAssetOxid);
		
		//one last check to ensure that it is indeed a serialized asset
		if (!isSerializedAsset (sAssetOxid)) {
			throw new DELWebInfrastructureException("Need to look up a serialized asset");
		}
		
		//create a list to add this object into for querying
		List<INavBusObject> iNavBusObjectForAssetResourceList = new ArrayList<INavBusObject>();
		iNavBusObjectForAssetResourceList.add(sAsset);
		
		
		List<INavBusObject> validResources = new ArrayList<INavBusObject>();
		//get the list of resources from the serialized asset, given the list of objects
		try {
			IVPLMGenericAndAssetResourceNav iGenNavAssetResNav = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceNavFactory();
			
			//create the array responsible for defining what objects the resource association should be returning, which is set to all false
			boolean[] linkObjectsToReturn = new boolean[] {false, false, false};
			
			//Get the output and grab the links responsible for linking the resources, iterate through
			List<List<LinkRelationInformation>> outputListRaw = iGenNavAssetResNav.getGenericResourceReferenceFromAssetResource(_context, iNavBusObjectForAssetResourceList, linkObjectsToReturn);
			//iterate through the output list and extract the resource from it
			for(LinkRelationInformation eachLink : outputListRaw.get(0)) {
				// One asset is passed, so only the first result list is read. Pointed objects are
				// cast to INavBusObject.
				for(List<INavBus> resourceList : eachLink.getPointedObjects()){
					for(INavBus resourceNavBus : resourceList) {
						INavBusObject resourceNavBusObj = (INavBusObject) resourceNavBus;
						Oxid resourceNavBusObjOxid = IRPCLiteUtil.getOxidFromNavBus(resourceNavBusObj);
						
						//run a quick series of validation checks to ensure that the resource is indeed a manufacturing level resource.
						boolean isCorrectResourceType = isManufacturingResource(resourceNavBusObj);
						//make sure that the object is a valid child of @param rootOxidForExec, otherwise it shouldn't show up
						boolean isValidChildOfRoot = isAValidChildOfRootResource(resourceNavBusObjOxid, rootOxidForExec);
						
						// A resource is kept only if it is a manufacturing resource and, when a
						// root is given, occurs under that root. Both checks query the server for
						// each pointed object.
						if (isCorrectResourceType && isValidChildOfRoot) {
							validResources.add(resourceNavBusObj);
						}
					}
				}
			}
		}catch (Exception e) {
			// Not logged here, unlike the association methods.
			throw new DELWebInfrastructureException(e);
		}
		
		return validResources;
	}
	
	/**
	 * Unlike getAllResourcesForSAsset, there is no reference resolution, type check or root
	 * filter: every pointed object is returned.
	 */
	public Map<INavBusObject, List<INavBusObject>> getAllResourcesForSAssetList(List<INavBusObject> sAssetList) throws DELWebInfrastructureException{
		Map<INavBusObject, List<INavBusObject>> sAssetVsResourceListMap = new HashMap<INavBusObject, List<INavBusObject>>();
		//get the list of resources from the serialized asset, given the list of objects
		try {
			IVPLMGenericAndAssetResourceNav iGenNavAssetResNav = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceNavFactory();
			
			//create the array responsible for defining what objects the resource association should be returning, which is set to all false
			boolean[] linkObjectsToReturn = new boolean[] {false, false, false};
			
			//Get the output and grab the links responsible for linking the resources, iterate through
			List<List<LinkRelationInformation>> outputListRaw = iGenNavAssetResNav.getGenericResourceReferenceFromAssetResource(_context, sAssetList, linkObjectsToReturn);
			//create the return list of objects and then iterate through the output list and extract the resource from it
			for(int i = 0; i < outputListRaw.size(); i++) {
				List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
				// Output lists are matched to inputs by position, so output i belongs to
				// sAssetList.get(i). If an asset appears twice in the input, the later list
				// replaces the earlier one in the map.
				INavBusObject sAsset = sAssetList.get(i);
				for(LinkRelationInformation eachLink : outputListRaw.get(i)) {
					for(List<INavBus> allResourceList : eachLink.getPointedObjects()){
						for(INavBus resourceNavBus : allResourceList) {
							resourceList.add((INavBusObject) resourceNavBus);
						}
					}
				}
				
				// An asset whose output has no links maps to an empty list.
				sAssetVsResourceListMap.put(sAsset, resourceList);
			}
			
		}catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		
		return sAssetVsResourceListMap;
	}
	
	public List<INavBusObject> getAllSAssetForResourceThroughIndex(CVUtil supervisorCV, Oxid resourceOxid) throws DELWebInfrastructureException{
		List<INavBusObject> allSAssetsRet = null;		// Initialize placeholder to return
		// The index is tried only when supervisorCV is non-null and useIndex is true.
		if(supervisorCV != null && supervisorCV.useIndex()) {
			try {
				allSAssetsRet = this.getAllSAssetForResourceThroughNavigate(supervisorCV, resourceOxid);
			}catch(DELWebInfrastructureException dwie) {
				// Only a DELWebInfrastructureException from the index path falls back to
				// navigation. Other exceptions propagate.
				allSAssetsRet = null;
			}
		}
		
		// Only a null result triggers navigation. An empty list from the index is returned as is.
		if (allSAssetsRet == null) {
			allSAssetsRet = this.getAllSAssetForResource(resourceOxid);
		}
		
		return allSAssetsRet;
	}
	
	/**
	 * This function looks to traverse the index backwards from a manufacturing resource to its serialized assets through the "reference resources" link column to return all of the serialized assets 
	 * 
	 * @param supervisorCV		CV utility object created for this indexing operation
	 * @param resourceOxid		The manufacturing resource to find the SAssets for
	 * @return					List of serialized assets that link to the inputted resource ID
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> getAllSAssetForResourceThroughNavigate(CVUtil supervisorCV, Oxid resourceOxid) throws DELWebInfrastructureException{
		// From this physical id will be used in the indexing search to traverse and find all of the reference physical IDs that contain this ID
		String refResPhyId = resourceOxid.getPhysicalid();
				
		//call the index
		return CVLinkUtil.traverseLinksThroughIndex(supervisorCV, _context, refResPhyId, "HistorizationLinkRefRef", DELSerialNumberString);
		
	}
	
	/**
	 * This function looks to extract all of the serial assets that have a link to the provided manufacturing resource
	 * 
	 * @param	refRes - The reference resource we're looking at
	 * @return	List of serialized assets that reference this resource
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> getAllSAssetForResource(Oxid refRes) throws DELWebInfrastructureException{
		//First grab the reference oxid associated to the resource:
		refRes = _irpcLite.getReferenceOxid(refRes);
		// Resolved to its reference first, so an instance oxid navigates from its reference.
		INavBusObject refResInavBus = _irpcLite.getNavBusObjectFromOXID(refRes);
		
		//make the appropriate checks to make sure that we don't try to look up children of a serializeable object:
		if (!isManufacturingResource(refResInavBus)) {
			// Rejected before any navigation, so serialized assets, workcenters and pools never
			// get their assets listed.
			throw new DELWebInfrastructureException ("Need to look up a resource item that's not a serialized asset, workcenter, nor pool.");
		}
		
		List<INavBusObject> iNavBusObjectsForManufacturingResource = new ArrayList<INavBusObject>();
		iNavBusObjectsForManufacturingResource.add(refResInavBus);
		
		List<INavBusObject> retListOfSAssets = new ArrayList<INavBusObject>();
		try{
			//grab the IVPLMGenericAndAssetResourceNav interface so that we can navigate to the assets
			IVPLMGenericAndAssetResourceNav iGenNavAssetResNav = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceNavFactory();
						
			// One resource is passed, so only the first output list is read. Each result costs one
			// isSerializedAsset check.
			List<List<INavBusObject>> outputListRaw = iGenNavAssetResNav.getResourceAssetsReferencesFromGenericResource(_context, iNavBusObjectsForManufacturingResource);
			
			//for every object in the list, check whether it is a serialized asset, and if it is then add it to list. otherwise, skip it
			for(INavBusObject outputRaw : outputListRaw.get(0)) {
				Oxid refResOxid = IRPCLiteUtil.getOxidFromNavBus(outputRaw);
				if (isSerializedAsset (refResOxid)) {
					//the object is a serializeable object. we want this.
					retListOfSAssets.add(outputRaw);
				}
			}
		}catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		
		return retListOfSAssets;
	}
	
	/**
	 * This function disconnects the serialized asset from the ref res/execution resource
	 * 
	 * @param serializedAsset	The serialized asset INavBus
	 * @param execRes			The exec resource INavBus that needs to have the serial asset disconnected
	 * @throws DELWebInfrastructureException 
	 */
	public void disconnectSAssetFromResource(INavBusObject serializedAsset, INavBusObject execRes) throws DELWebInfrastructureException {
		List<INavBusObject> iNavBusObjectsForManufacturingResource = new ArrayList<INavBusObject>();
		iNavBusObjectsForManufacturingResource.add(execRes);
		
		//create a list to add the serialized asset object to
		List<List<INavBusObject>> iNavBusObjectsForAssetsResource = new ArrayList<List<INavBusObject>>();
		List<INavBusObject> iNavBusObjectForAssetResource = new ArrayList<INavBusObject>();
		iNavBusObjectForAssetResource.add(serializedAsset);
		iNavBusObjectsForAssetsResource.add(iNavBusObjectForAssetResource);
		
		try {
			//Request to disassociate the object
			IVPLMGenericAndAssetResourceAuthoring iGenNavAssetResNav = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
			// The call's return value is not inspected; only an exception signals failure.
			iGenNavAssetResNav.dissociateAssetResourceFromGenericResource(_context, iNavBusObjectsForManufacturingResource, iNavBusObjectsForAssetsResource);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	
	/**
	 * This function determines whether or not the object is of the type that qualifies it as a serialized asset.
	 * 
	 * @param context			Context object needed to create the IRPCLiteUtil used for the check
	 * @param oxid				Oxid of the inputted object
	 * @return					Boolean to reference if the given object is a serialized asset or not.
	 * @throws DELWebInfrastructureException 
	 */
	public static boolean isSerializedAsset(Context context, Oxid oxid) throws DELWebInfrastructureException {
		// Built with a null request, so this check does not use the request.
		IRPCLiteUtil irpcLite = new IRPCLiteUtil(context, null);
		return irpcLite.entityIsKindOf(oxid, SERIALIZEDITEM_IRPCTYPE, DELSerialNumberString);
	}
	
	public boolean isSerializedAsset(Oxid oxid) throws DELWebInfrastructureException {
		return _irpcLite.entityIsKindOf(oxid, SERIALIZEDITEM_IRPCTYPE, DELSerialNumberString);
	}
	
	/**
	 * Same two type names as the other overloads, checked through CVUtil instead of the server.
	 */
	public static boolean isSerializedAsset(CVUtil supervisorCV, Context context, Oxid oxid) throws DELWebInfrastructureException {
		List<String> taxonomyList = new ArrayList<String>();
		taxonomyList.add(SERIALIZEDITEM_IRPCTYPE);
		taxonomyList.add(DELSerialNumberString);
		return INavBusObjectUtil.containsTaxonomies(supervisorCV,context, oxid, taxonomyList);
	}
	
	/**
	 * This function performs the necessary checks to ensure that the object is indeed a manufacturing/workshop execution resource level object and is not 
	 * a serialized asset, workcenter, or pool.
	 * 
	 * @param resourceNavBusObj		The current object to determine if it's a manufacturing resource or not
	 * @return						Based on the results of the checks above, if resourceNavBusObj is a manufacturing level resource, the return will be true. Else, it'll be false.
	 * @throws DELWebInfrastructureException 
	 */
	private boolean isManufacturingResource(INavBusObject resourceNavBusObj) throws DELWebInfrastructureException{
		String appName;
		try {
			// Any failure reading APP_NAME, including a missing parameter, leaves appName null.
			// That null is then passed to isDisciplineKindOf.
			appName = DELWebInfrastructureBaseRestService.getParameter(_request, "APP_NAME").toString();
		}catch(Exception e) {
			appName = null;
		}
		// && short-circuits, so non-resources skip the kind and discipline checks.
		return _irpcLite.isResource(resourceNavBusObj) && !_irpcLite.entityIsKindOf(IRPCLiteUtil.getOxidFromNavBus(resourceNavBusObj), SERIALIZEDITEM_IRPCTYPE, DELSerialNumberString) &&
						!_irpcLite.isDisciplineKindOf(appName, resourceNavBusObj, "WorkCenter") && !_irpcLite.isDisciplineKindOf(appName, resourceNavBusObj, "Pool");
	}
	
	/**
	 * This optional function looks to return whether or not the child OXID inputted is a valid child of the provided root oxid. If a null root oxid is inputted
	 * it is assumed to be valid by default since there is no parent to check if the child is in fact valid to the parent.
	 * 
	 * @param childOxid		Child oxid to check that is a child of the root oxid
	 * @param rootOxid		Parent oxid to check the childOxid to make sure it is a descendant member of this OXID
	 * @return				True if the childOxid is part of the provided root oxid. False otherwise
	 * @throws DELWebInfrastructureException 
	 */
	@SuppressWarnings("deprecation")
	private boolean isAValidChildOfRootResource(Oxid childOxid, Oxid rootOxid) throws DELWebInfrastructureException{
		// A null root accepts every child.
		if (rootOxid == null) {
			//no root to check against, so the child is valid
			return true;
		}
		
		//make a quick check to make sure the current row we are looking at is a descendant to the root id, given we know that the root id is not null
		if (this._irpcLite.findOccurrenceIDs(rootOxid, childOxid).isEmpty()) {
			//we aren't able to find the current object as a child of the root object, so skip this one.
			return false;
		}
		
		//else we are good
		return true;
	}
	
	/**
	 * This function takes in an input context, the actual INavBusObject and a serial number string and places the serial number string onto the object
	 * by transforming it into (or updating it as) a resource asset.
	 * 
	 * @param context	Context object needed for the resource asset authoring call
	 * @param obj		The object to set the serial number on
	 * @param serial	The serial number itself; null is treated as empty
	 * @throws DELWebInfrastructureException 
	 */
	public static void updateSerialNumber(Context context, INavBusObject obj, String serial) throws DELWebInfrastructureException {
		try {
			IVPLMGenericAndAssetResourceAuthoring iVPLMGenericAndAssetResourceAuthoring = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
			
			// A null serial becomes an empty string before transformOrUpdateToResourceAsset is
			// called.
			if (serial == null) {
				serial = "";
			}
			
			// Logs the serial number and the object on every call.
			WebAppLog.log("~~~~~ BVO2 sNumber :: " + serial);
			WebAppLog.log("~~~~~ BVO2 sAssetObject :: " + obj.toString());
			
			// Transform the object into a resource asset and set the serial number on it.
			iVPLMGenericAndAssetResourceAuthoring.transformOrUpdateToResourceAsset(context, obj, serial);
		}catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * bulk version
	 * @param context
	 * @param objList
	 * @param serial
	 * @throws DELWebInfrastructureException
	 */
	public static void updateSerialNumber_bulk(Context context, List<INavBusObject> objList, String serial) throws DELWebInfrastructureException {
		// Sets the same serial on every object. It stops at the first failure, leaving earlier
		// objects already updated.
		try {
			IVPLMGenericAndAssetResourceAuthoring iVPLMGenericAndAssetResourceAuthoring = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
			
			if (serial == null) {
				serial = "";
			}
			
			//For every single object, add the serial number to the object
			for(INavBusObject obj : objList) {
				
				// Transform the object into a resource asset and set the serial number on it.
				iVPLMGenericAndAssetResourceAuthoring.transformOrUpdateToResourceAsset(context, obj, serial);
			}
		}catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Generates the hashmap for returning attribute information about the assets.
	 * 
	 * @param sAsset		DELSerialNumber Object to look up attributes for
	 * @param eRes			Execution Resource Object to look up attributes for
	 * @param properties	Properties Object to look up attributes for
	 * @param attrList		The attributes that the user is requesting
	 * @return				A map that is to be converted to JSON for return
	 * @throws DELWebInfrastructureException 
	 */
	public Map<String, Object> generatePropertyReturnMap(INavBusObject sAsset, INavBusObject eRes, INavBusObject properties, String attrList) throws DELWebInfrastructureException{
		// Keys are the public SERIALIZEDASSET_STRING, RESOURCE_STRING and PROPERTIES_STRING
		// constants. All three objects are read with the same attrList.
		Map<String, Object> returnMap = new HashMap<String, Object>();
			
		JsonLiteUtil supervisorLite = new JsonLiteUtil(_context);
		
		//extract the serial number object
		returnMap.put(SERIALIZEDASSET_STRING, supervisorLite.getHashMapFromNavBusObj(sAsset, attrList, _request));
		returnMap.put(RESOURCE_STRING, supervisorLite.getHashMapFromNavBusObj(eRes, attrList, _request));
		returnMap.put(PROPERTIES_STRING, supervisorLite.getHashMapFromNavBusObj(properties, attrList, _request));
		
		return returnMap;
	}

	
	/**
	 * This function pulls out the serial number from the reference resource
	 * 
	 * @param refRes					The reference resource to pull the serial number from
	 * @return							the serial number of the ref res
	 * @throws DELWebInfrastructureException 
	 */
	public String getSerialNumber(INavBusObject refRes) throws DELWebInfrastructureException{
		JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(_context);
		
		//now convert the given resource into a format that can be queried
		Map<String, Object> extractedMap = jsonLiteUtil.getHashMapFromNavBusObj(refRes, "[\"V_SerialNumber\"]", _request);
		
		// Null when V_SerialNumber is absent from the returned map.
		String retVal = (String) extractedMap.get("V_SerialNumber");
		return retVal;
		
	}
	
	/**
	 * This function looks to retrieve the serial number from the provided index object, if the index is present
	 * 
	 * @param refRes			The index (if it's running) reference object.
	 * @return					The serial number of the object, or an empty string if none was found
	 * @throws DELWebInfrastructureException 
	 */
	public String getSerialNumberThroughIndex(INavBusObject refRes) throws DELWebInfrastructureException {
		//begin by retrieving the serial number from the index
		INavBusObjectUtil supervisorLite = new INavBusObjectUtil(_context, _request);
		String serialNumber = (String) supervisorLite.getAttributesThroughIndex(refRes, new String[] {"V_SerialNumber"}).get("V_SerialNumber");
		// A missing value becomes an empty string, unlike getSerialNumber, which returns null.
		if (serialNumber == null) {
			return "";
		}else {
			return serialNumber;
		}
	}
	
	/**
	 * Variation for pagination parameters
	 */
	public List<Oxid> getAllSAssetsForOrgResourceThroughIndex(Oxid execRes, Integer pageSize) throws DELWebInfrastructureException{
		// A new CVUtil is built from the request on each call.
		return this.getAllSAssetsForOrgResourceThroughIndex(new CVUtil(_request), execRes, pageSize);
	}
	
	/**
	 * This function retrieves the list of serialized assets, OPTIONALLY through the index. The @param supervisorCV is
	 * the CVUtil object that is used to access the CV util methods needed to pull from the index. The @param execRes is 
	 * the OXID of the execution resource
	 * 
	 * @param supervisorCV					The CV util object to be able to access methods for retrieving from the index
	 * @param execRes						The OXID of the execution resource to return the SAssets.
	 * @return								The SAsset list of related objects
	 * @throws DELWebInfrastructureException
	 */
	public List<Oxid> getAllSAssetsForOrgResourceThroughIndex(CVUtil supervisorCV, Oxid execRes, Integer pageSize) throws DELWebInfrastructureException{
		try {
			List<Oxid> allSAssets = null;
			
			//Only search the index if it is to be used
			if (supervisorCV.useIndex()) {
				// The progressive expand ignores pageSize; only the fallback uses it. supervisorCV
				// must be non-null here, unlike the null check in
				// getAllSAssetForResourceThroughIndex.
				try {
					allSAssets = this.getAllSAssetsThroughProgressiveExpand(supervisorCV, execRes);
				}catch (Exception e) {
					// Any exception from the index path falls back to the server expand. An empty
					// list from the index does not fall back.
					allSAssets = null;
				}
			}
			
			//If the index gave no result, fall back to the expand call to pull from the server
			if (allSAssets == null) {
				allSAssets = this.getAllSAssetsForOrgResource(execRes, pageSize);
			}
			
			return allSAssets;
			
		}catch (Exception e) {
			// Also re-wraps DELWebInfrastructureExceptions from either path.
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * This function searches the 3dindex for the objects belonging to a manufacturing resource. Expand quicksearch to retrieve all interfaces within the 
	 * expanded EBOM, and therefore we can run some very simple validation checks to determine which of these objects are serialized assets. Remove non-serialized assets
	 * and continue
	 * 
	 * @param supervisorCV								The CV utility object to give us the methods necessary to query the index
	 * @param rootObject								The resource to retrieve all of the serialized assets for
	 * @return											A list of SAsset OXIDs that pertain to the root exec resource
	 * @throws DELWebInfrastructureException			Throws an exception if there is an error during the attempted quicksearch
	 */
	public List<Oxid> getAllSAssetsThroughProgressiveExpand(CVUtil supervisorCV, Oxid rootObject) throws DELWebInfrastructureException{
		try {
			//create the arrays necessary for querying.
			String[] findObjectArray = new String[] {"physicalid", "interface"};
			String[] selectObjectArray = new String[] {"physicalid", "interface"};
			
			String parentPhysicalIdOfResource = rootObject.getPhysicalid();
			
			//next, run the actual quicksearch method to query for these things
			List<Map<String, Object>> outputObjects = supervisorCV.indexProgressiveExpand(_context, parentPhysicalIdOfResource, findObjectArray, selectObjectArray, 10000, true, false);
			
			//for every object, check to see if it's a serialized asset. If so, then add its OXID
			List<Oxid> serialNumberList = new ArrayList<Oxid>();
			Oxid sAsset;
			// The interface value is matched by substring, so any interface string containing
			// DELSerialNumber counts. A missing "interface" value throws and is wrapped below.
			for(Map<String, Object> outputObject : outputObjects) {
				//check to see if it's a serialized asset
				if (((String) outputObject.get("interface")).contains(DELSerialNumberString)) {
					// Strips at most one leading and one trailing double quote, e.g. "\"abc\""
					// gives abc. Inner quotes are kept.
					String physicalIdWithoutQuotes = ((String) outputObject.get("physicalid")).replaceAll("^\"|\"$", "");
					sAsset = _irpcLite.convertPhysicalID2OXID(physicalIdWithoutQuotes);	//make sure to trim the quotes off the physicalid when grabbing the OXID
					// Result order follows the index output.
					serialNumberList.add(sAsset);
				}
			}
			
			return serialNumberList;
		}catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
}
