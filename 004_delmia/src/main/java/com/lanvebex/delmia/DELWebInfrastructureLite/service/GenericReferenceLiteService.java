/*
 * Exposes a REST resource that creates reference objects from a POST and, from a PUT, inserts
 * instances of existing references under target parents. Each entry point builds the argument map,
 * tags it under WebServiceType with "create" or "put", and passes it to the inherited
 * authenticationCheck; the doAuthenticationWork override then sends it to doCreateWork or
 * doPutWork. Both workers read request parameters, open the response, seed the output map with
 * auth data, put their results under "Data" and commit the context. On an exception inside their
 * try block they log it, store its text under ERROR and return an error body with HTTP 200.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.AccessCheckerLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.EnterpriseItemNumberUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Path("/v0/reference")
@SuppressWarnings({"unchecked", "rawtypes"})
public class GenericReferenceLiteService extends DELWebInfrastructureBaseRestService{
	// Argument-map key that holds "create" or "put", written by the JAX-RS entry points and read
	// back by doAuthenticationWork to choose the worker.
	public static final String webServiceKey = "WebServiceType";
	// Key for exception text in the output map; doCreateWork also uses it for a part-number
	// failure that does not stop the response.
	private static final String errorString = "ERROR";
	
	public static final String extensionObjectKey = "extensions";
	public static final String specializedTypeKey = "SpecializedType";
	public static final String secondaryTypeKey = "secondaryType";
	public static final String minimumKey = "Minimum";
	public static final String quantityKey = "quantity";
	// Attribute name that, if found in any extension interface, makes doCreateWork reject the
	// request before anything is created.
	protected static final String vSerialNumberStr = "V_SerialNumber";
	public static final String vPartNumberKey = "V_PartNumber";
	public static final String targetResourceObjectKey = "target";
	public static final String sourceResourceObjectKey = "source";
	public static final String MinimumAttributesKey = "Minimum";

	public GenericReferenceLiteService() {
	}
	
	@Override
	public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {
		String webService = (String)args.get(webServiceKey);
		if ("put".equals(webService)) {
			return doPutWork(args);
		}
		if ("create".equals(webService)) {
			return doCreateWork(args);
		}
		throw new DELWebInfrastructureException("Invalid web service key for GenericReferenceLiteService");
	}

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response doCreateJSON(@Context HttpServletRequest request) {
		Map arguments;
		try {
			arguments = InitArguments(request);
		} catch(Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		arguments.put(webServiceKey, "create");
		return authenticationCheck(arguments);
	}


	// Flattens the "extensions" JSON (interface name to an object of string attributes) into an
	// interface list and one attribute map. It creates "quantity" objects in bulk and maps each by
	// its OXID string, then commits. For a single object with a part number, it sets that number
	// afterwards in a second transaction.
	public Response doCreateWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {
		HttpServletRequest request = (HttpServletRequest)args.get("Request");
		
		String extensionsString = getStringParameter(request, extensionObjectKey);
		JsonObject extensionObject = JSONUtils.getJsonObjectFromString(extensionsString);
		String specializedType = getStringParameter(request, specializedTypeKey);
		String secondaryType = getStringParameter(request, secondaryTypeKey);
		String minimumAttributes = getStringParameter(request, minimumKey);
		// Quantity defaults to 1, and values below 1 are raised to 1, so "0" or "-3" both create
		// one object; a non-numeric value throws outside the try block and leaves this method
		// uncaught.
		int quantity = 1;
		String quantityStr = getStringParameter(request, quantityKey);
		if(quantityStr != null && !quantityStr.isEmpty()) {
			quantity = Integer.parseInt(quantityStr);
			if(quantity < 1) {
				quantity = 1;
			}
		}
		
		matrix.db.Context mContext = (matrix.db.Context)getParameter(request, "ContextKey");
		startResponse(args);
		Map dataMap = new HashMap();
		// The output map starts with the auth data that ContextUtil returns, so the result and
		// error entries sit beside it.
		dataMap = ContextUtil.getJsonWithAuth(mContext, request, dataMap);

		try {
			JsonLiteUtil jlu = new JsonLiteUtil(mContext);
			INavBusObjectUtil inbou = new INavBusObjectUtil(mContext, request);
			List<String> interfaces = new ArrayList<String>(); 
			Map<String, String> dict = new HashMap<String, String>();
			String partNumber = null;
			if(extensionObject != null) {
				for(String interfaceKey : extensionObject.keySet()) {
					JsonObject interfaceObj = extensionObject.getJsonObject(interfaceKey);
					for(String attrKey : interfaceObj.keySet()) {
						// getString requires each attribute value to be a JSON string; a number or
						// nested object fails here and ends in the error response.
						String attrVal = interfaceObj.getString(attrKey);
						//figure out if it's a ExecutionResourceLite or not
						if("SerialNumber".equals(interfaceKey) || vSerialNumberStr.equals(attrKey)) {
							// Checked per attribute, so one SerialNumber interface or
							// V_SerialNumber attribute anywhere aborts the whole request before
							// any object exists.
							throw new DELWebInfrastructureException("This service cannot be used to create Execution Resources; please use the Create Serialized Asset service instead.");
						}
						// The EnterpriseItemNumber interface, matched without regard to case, is
						// kept out of both the interface list and the attribute map; only its
						// V_PartNumber value is saved for the later part-number step.
						if("EnterpriseItemNumber".equalsIgnoreCase(interfaceKey)) {
							if(vPartNumberKey.equals(attrKey)) {
								partNumber = attrVal;
							}
							continue;
						}
						// The interface list keeps first-seen order without duplicates.
						if(!interfaces.contains(interfaceKey)) {
							interfaces.add(interfaceKey);
						}
						// Matches any attribute key containing "V_Name", not only the exact key;
						// with quantity 3 a name "Bolt" is sent as "Bolt.1".
						if(attrKey.contains("V_Name") && quantity > 1) {
							//we're dealing with V_Name, and the quantity is greater than 1, so just add in a ".1" as a suffix to V_Name
							attrVal += ".1";
						}
						// One flat map spans all interfaces, so an attribute key repeated in two
						// interfaces keeps the value from the interface iterated last.
						dict.put(attrKey, attrVal);
					}
				}			
			}

			// A missing or empty type falls back to VPMReference.
			if(specializedType == null || specializedType.isEmpty()) {
				specializedType = "VPMReference";
			}
			Map copyDict = new HashMap(dict);
			Map dataOut = new HashMap(); 
			List navBusArray = new ArrayList();
			try {
				WebAppLog.log(specializedType);
				WebAppLog.log(secondaryType);
				WebAppLog.log(interfaces.toString());
				WebAppLog.log(copyDict.toString());
				WebAppLog.log(String.valueOf(quantity));
				navBusArray = inbou.genericCreateINavBusObject_bulk(specializedType, secondaryType, interfaces, copyDict, quantity);
			} catch(Exception e) {
				WebAppLog.logStackTrace(e);
				// The cause is only logged; the caller sees just this generic message.
				throw new DELWebInfrastructureException("Had trouble creating an INavBusObject. See Log for more info.");
			}

			Map option_map = new HashMap();
			// Asks the converter to add each object's interface list to its map.
			option_map.put("addListOfInterfaces", true);
			// The result is keyed by the INavBusObject itself, which is what lets the part-number
			// step look up its map with navBusArray.get(0); each map must hold an Oxid under
			// "OXID" or the cast below fails.
			Map navBusMap = jlu.getHashMapFromNavBusObj_bulk(navBusArray, minimumAttributes, request, option_map);
			for(Object navBusObj : navBusMap.keySet()) {
				Map childMap = (Map)navBusMap.get(navBusObj);
				dataOut.put(((Oxid)childMap.get("OXID")).toString(), childMap);
			}
			// The creation is committed before the part-number step. That step reports its own
			// exceptions under ERROR, so a failure there never removes created objects from the response.
			mContext.commit();

			// Runs only when a part number was given and exactly one object was created; for
			// quantity 2 or more a supplied part number is dropped without notice.
			if(partNumber != null && !partNumber.isEmpty() && quantity < 2) { 
				try {
					//do this only if we have the Part Number Interface!
					mContext.start(true);
					INavBusObject navBusElement = (INavBusObject)navBusArray.get(0); 
					Oxid oxid = IRPCLiteUtil.getOxidFromNavBus(navBusElement);
					Map childMap = (Map)navBusMap.get(navBusElement);
					// Stores the value that setPartNumber returns, which can differ from the
					// requested number.
					String actualPartNumber = EnterpriseItemNumberUtil.setPartNumber(mContext, oxid, partNumber);
					childMap.put(vPartNumberKey, actualPartNumber);
					List interfacesSet = INavBusObjectUtil.getAllInterfaces(mContext, navBusElement);
					childMap.put("interfaces", interfacesSet.toArray());
					// childMap is the same map already placed in dataOut, so this put re-stores it
					// under the same OXID key.
					dataOut.put(oxid.toString(), childMap);
				} catch(Exception e) {
					WebAppLog.logStackTrace(e);
					dataMap.put(errorString, e.toString());
				} finally {
					mContext.commit();
				}
			}
			
			dataMap.put("Data", dataOut); //gets all the newly created objects in a nice little map
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(dataMap).toString(), args)).build();
		} catch(Exception e)
		
		{
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), args);
			dataMap.put(errorString, e.toString());
			return Response.ok(errorResponse(args, dataMap, e)).build();
		}
		
	}
	
	// Same start-up as the POST entry point, but tagged "put" so dispatch reaches doPutWork.
	@PUT
	@Produces(MediaType.APPLICATION_JSON)
	public Response doPutJSON(@Context HttpServletRequest request) {
		Map arguments;
		try {
			arguments = InitArguments(request);
		} catch(Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		arguments.put(webServiceKey, "put");
		return authenticationCheck(arguments);
	}
	
	// Resolves "target" and "source" JSON into OXID lists and creates one VPMInstance of every
	// source under every target, so 2 sources and 3 targets give 6 instances. All are committed
	// once after the loops; any exception in the loop skips that commit and returns the error
	// response.
	public Response doPutWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException, DELWebInfrastructureAuthenticationException {
		HttpServletRequest request = (HttpServletRequest)args.get("Request");
		
		String targetStr = getStringParameter(request, targetResourceObjectKey);
		JsonObject target = JSONUtils.getJsonObjectFromString(targetStr);
		String sourceStr = getStringParameter(request, sourceResourceObjectKey);
		JsonObject source = JSONUtils.getJsonObjectFromString(sourceStr);
		String minimumAttributes = getStringParameter(request, minimumKey);
		matrix.db.Context mContext = (matrix.db.Context)getParameter(request, "ContextKey");
		startResponse(args);
		Map dataMap = new HashMap();
		WebAppLog.log("BVO2NewTypes starting inside the PUT...");

		try {
			dataMap = ContextUtil.getJsonWithAuth(mContext, request, dataMap);
			JsonLiteUtil jlu = new JsonLiteUtil(mContext);
			IRPCLiteUtil irlu = new IRPCLiteUtil(mContext, request);
			INavBusObjectUtil inbou = new INavBusObjectUtil(mContext, request);
			List targetArray = new ArrayList();
			WebAppLog.log(String.valueOf(target));
			WebAppLog.log(String.valueOf(source));
			if(target != null && !target.isEmpty()) {
				targetArray = irlu.getOxidListFromArguments(target);
			}
			List sourceArray = new ArrayList();
			if(source != null && !source.isEmpty()) {
				sourceArray = irlu.getOxidListFromArguments(source);
			}
			// Both lists must resolve to at least one OXID, including when a parameter is absent
			// or its JSON is empty.
			if(targetArray == null || targetArray.isEmpty() || sourceArray == null || sourceArray.isEmpty()) {
				throw new DELWebInfrastructureException("Error reading the target or source input values");
			}
			WebAppLog.log("ResourceLiteService:: --------------------------------------------------------------------------");
			Map contextSuccessDict = new HashMap();
			Map insertedSuccessDict = new HashMap();
			for(Oxid sourceOXID : (List<Oxid>)sourceArray) {
				String vNameToSet = null;
				for(Oxid newTopOxid: (List<Oxid>)targetArray) {
					// A source may not be placed under one of its own descendants; because the
					// check runs per pair, instances for earlier pairs may already have been
					// created when it throws.
					if(irlu.isOxidAnAncestor(sourceOXID, newTopOxid)) {
						throw new DELWebInfrastructureException("You can't assign a resource to its descendant!");
					}
					INavBusObject newTopNBO = irlu.getNavBusObjectFromOXID(newTopOxid);
					INavBusObject sourceNBO = irlu.getNavBusObjectFromOXID(sourceOXID);
					if(vNameToSet == null) { //all instances created for a source share the source's V_Name
						// The name is read once per source and reused for all of that source's
						// targets; a source map without V_Name fails here with a null dereference.
						vNameToSet = jlu.getHashMapFromNavBusObj(sourceNBO, minimumAttributes, request).get("V_Name").toString();
					}
					Map infoForCreate = new HashMap();
					infoForCreate.put("V_Name", vNameToSet);

					String instanceType = "VPMInstance";
					// Builds the creation data for one instance (count 1) and takes the only
					// entry.
					Hashtable htDataDict = (Hashtable)INavBusObjectUtil.getDictHashtableForQuantity(mContext, infoForCreate, instanceType, null, null, 1).get(0);
					INavBusObject returnedInstance = inbou.genericCreateInst(newTopNBO, sourceNBO, htDataDict);
					Map dataForNewInstance = jlu.getHashMapFromNavBusObj(returnedInstance, minimumAttributes, request);
			
					//mimic the extension objects for the new Object here.
					Oxid newInstanceOid = (Oxid)dataForNewInstance.get("OXID");
					// Context entries are copied over the instance's attribute map, replacing any
					// attribute with the same key.
					Map extensionObjectsToAdd = AccessCheckerLiteUtil.getContextInfoForOxid(mContext, newInstanceOid);
					for(String keyStr : (Set<String>)extensionObjectsToAdd.keySet()) {
						dataForNewInstance.put(keyStr, extensionObjectsToAdd.get(keyStr));
					}
					// New instances are keyed by their own OXID string, so each source-target pair
					// adds its own entry.
					insertedSuccessDict.put(newInstanceOid.toString(), dataForNewInstance);
				}
			}

			mContext.commit();
			
			if(insertedSuccessDict != null && !insertedSuccessDict.isEmpty()) {
				contextSuccessDict.put("SuccessfullyInserted", insertedSuccessDict);
			}

			dataMap.put("Data", contextSuccessDict);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(dataMap).toString(), args)).build();
		} catch(Exception e)
		
		{
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), args);
			dataMap.put(errorString, e.toString());
			return Response.ok(errorResponse(args, dataMap, e)).build();
		}
		
	}


}
