package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import jakarta.json.JsonArray;
import jakarta.json.JsonString;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This service is an End-Point that takes as input a list of class names and a list of
 * interface names and returns a JsonArray containing information about the attributes of each.
 * An example of the url would be as follows,
 *         "http://<domain>:<port>/<app>/resources/DELWebInfrastructure/v0/attributesDictionary?"
 *           "classes=[\"SomeClass1\",\"SomeClass2\"]"
 *           "&interfaces=[\"SomeInterface1\",\"SomeInterface2\"]"
 * The "results" entry of the response holds one object per dictionary entity found, with its
 * "name", its "type" and the "properties" describing each of its attributes.
 */
@Path("/v0/attributesDictionary")
public class AttributesDictionary extends DELWebInfrastructureBaseRestService {
	
	public static final String classesKey = "classes";           // Key for a list of types you're trying to get the attributes to
	public static final String interfacesKey = "interfaces";     // Key for a list of interfaces you're trying to get attributes to
	public static final String webServiceKey = "WebServiceType"; // this is the real WS key name, it needs to match up with one of these constants

	@Override
	public Response doAuthenticationWork(Map<Object, Object> Args)
			throws DELWebInfrastructureException, IOException {
		// Only "get" is accepted under this key, and doGetJSON always sets it before the
		// authentication check.
		String webServiceStr = (String) Args.get(webServiceKey);
		if ("get".equals(webServiceStr)) {
			return doGetWork(Args);
		} else {
			throw new DELWebInfrastructureException("Invalid web service key for AttributesDictionary");
		}
		
	}
	
	/**
	 * If argument initialisation fails, the reply is still 200, with the exception message as its
	 * body.
	 */
	@GET
	@Produces("application/json")
	public Response doGetJSON(@Context HttpServletRequest req) {
		java.util.Map<Object, Object> Args;
		try {
			Args = this.InitArguments(req);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		Args.put(webServiceKey, "get");
		return authenticationCheck(Args);
	}

	public Response doGetWork(Map<Object, Object> Args) throws DELWebInfrastructureException, IOException {

		// ENOVIA Variables
		matrix.db.Context ctx;

		// This will capture the json parameters
		java.util.Map<String, Object> mapReturn = new HashMap<String, Object>();

		try {
			// Get parameters
			HttpServletRequest req = (HttpServletRequest) Args.get("Request");

			// Establish base variables
			String classesStr, interfacesStr;
			JsonArray classesJsonArray, interfacesJsonArray;

			// Grab the string parameters and parse them into JsonArrays
			classesStr     = getStringParameter(req, classesKey);
			// A missing or empty parameter becomes "[]", so its lookup loop below does nothing.
			classesStr     = (classesStr == null || classesStr.isEmpty())     ? "[]" : classesStr;
			classesJsonArray = JSONUtils.getJsonArrayFromString(classesStr);
			interfacesStr     = getStringParameter(req, interfacesKey);
			interfacesStr     = (interfacesStr == null || interfacesStr.isEmpty())     ? "[]" : interfacesStr;
			interfacesJsonArray = JSONUtils.getJsonArrayFromString(interfacesStr);

			// Get ENOVIA Context
			ctx = (matrix.db.Context)getParameter(req, "ContextKey");
			// mapReturn is replaced by the map holding the auth data, and the results are added to
			// that map below.
			mapReturn = ContextUtil.getJsonWithAuth(ctx, req, mapReturn);

			// Get the language for the app
			String language = TranslateUtil.getLanguage(ctx, req, false);
			// If no language is found, "en" is used, so the NLS lookups below always get a
			// language code.
			if (null == language || language.isEmpty()) { language = "en"; }

			// ************************************************************************************** //
			//
			// Retrieve the dictionary objects for each of the given input parameters (class or interface names)
			//
			// ************************************************************************************** //

			List<IPLMDictionaryPublicEntityItf> listOfDicoObjects = new ArrayList<IPLMDictionaryPublicEntityItf>();

			IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictionary = factory.getDictionary();

			// A name given as a class is tried as a class, then a relation class, then an
			// interface. The first match wins, and names that match nothing are dropped without
			// error. Duplicate names give duplicate entries in the results.
			for (JsonString str : classesJsonArray.getValuesAs(JsonString.class)) {
				// toString on a JsonString gives the quoted JSON form, for example
				// "\"SomeClass1\"". Stripping the quotes leaves the bare name, but it also removes
				// any quote inside the name.
				String objName = str.toString().replace("\"", "");
				IPLMDictionaryPublicEntityItf item = dictionary.getClass(ctx, objName);
				if (item == null) {
					item = dictionary.getRelationClass(ctx, objName);
				}
				if (item == null) {
					item = dictionary.getInterface(ctx, objName);
				}
				if (item != null) {
					listOfDicoObjects.add(item);
				}
			}

			// Interface names use the opposite order: interface, then class, then relation class.
			for (JsonString str : interfacesJsonArray.getValuesAs(JsonString.class)) {
				String objName = str.toString().replace("\"", "");
				IPLMDictionaryPublicEntityItf item = dictionary.getInterface(ctx, objName);
				if (item == null) {
					item = dictionary.getClass(ctx, objName);
				}
				if (item == null) {
					item = dictionary.getRelationClass(ctx, objName);
				}
				if (item != null) {
					listOfDicoObjects.add(item);
				}
			}


			// ************************************************************************************** //
			//
			// Now iterate through all the objects  and store the information in the Map
			//
			// ************************************************************************************** //
			WebAppLog.log(" DEV1 :: listOfDicoObjects = " +listOfDicoObjects.toString());
			// There is one slot per entity found, in the same order as listOfDicoObjects, and
			// every index is filled by the loop.
			HashMap<String, Object>[] dataMapArray = new HashMap[listOfDicoObjects.size()];
			for (int entityCount = 0; entityCount < listOfDicoObjects.size(); entityCount++) {
				IPLMDictionaryPublicEntityItf anObject = listOfDicoObjects.get(entityCount);

				// Get the Attributes of each entity object
				List<IPLMDictionaryPublicAttributeItf> attributeDicoList = anObject.getAttributes(ctx, true);
				WebAppLog.log(" DEV1 :: attributeDicoList size = " + attributeDicoList.size());

				// Now for all the attributes,  start building the persistence info
				HashMap<String, Object>[] propertiesMapArray = new HashMap[attributeDicoList.size()];
				for (int attCount = 0; attCount < attributeDicoList.size(); attCount++) {

					IPLMDictionaryPublicAttributeItf anAttribute = attributeDicoList.get(attCount);
					HashMap<String, Object> currentAttributeMap = new HashMap<String, Object>();
					currentAttributeMap.put("HasDefault", anAttribute.hasDefault(ctx));
					currentAttributeMap.put("default_value", anAttribute.getDefaultValue(ctx));
					currentAttributeMap.put("multi_valuated", anAttribute.isMultiValuated(ctx));
					currentAttributeMap.put("name", anAttribute.getName());
					currentAttributeMap.put("full_name", anAttribute.getFullName(ctx));
					currentAttributeMap.put("lang", language);
					// The NLS name is always looked up with "VPMReference" and the request
					// language, whatever the entity is.
					currentAttributeMap.put("nlsName", anAttribute.getNLSValue(ctx,"VPMReference",language,true));

					currentAttributeMap.put("range", anAttribute.getPrimitive(ctx));

					currentAttributeMap.put("dimension", anAttribute.getDimension(ctx));

					currentAttributeMap.put("preferred_unit", anAttribute.getPreferredUnit(ctx));

					currentAttributeMap.put("max_length", anAttribute.getMaxLength(ctx));
					currentAttributeMap.put("authorized_values", anAttribute.getAuthorizedValues(ctx));
					currentAttributeMap.put("isResetOnCloning", anAttribute.isResetOnCloning(ctx));
					currentAttributeMap.put("isResetOnRevision", anAttribute.isResetOnRevision(ctx));
					currentAttributeMap.put("isPLMImpacting", anAttribute.isPLMImpacting(ctx));
					currentAttributeMap.put("isBasicAttribute", anAttribute.isBasicAttribute());

					currentAttributeMap.put("isMultiline", anAttribute.isMultiline(ctx));
					currentAttributeMap.put("getUIAccess", anAttribute.getUIAccess(ctx));

					// Every attribute entry has type "Attribute", while entity entries carry
					// "Class", "Interface" or "Relation Class" under the same key.
					currentAttributeMap.put("type", "Attribute");

					WebAppLog.log(" DEV1 :: currentAttributeMap = "+currentAttributeMap.toString());
					propertiesMapArray[attCount] = currentAttributeMap;
				}

				// Now that we have the properties map array, let's store these into the 'main' mapReturn
				HashMap<String, Object> currentEntity = new HashMap<String, Object>();
				currentEntity.put("name"       , anObject.getName());
				String entityName = getEntityType(anObject);
				currentEntity.put("type"       , entityName);

				WebAppLog.log(" DEV1 :: propertiesMapArray = "+ propertiesMapArray.toString());
				currentEntity.put("properties" , propertiesMapArray);
				dataMapArray[entityCount] = currentEntity;
			}
			WebAppLog.log(" DEV1 :: dataMapArray = "+ dataMapArray.toString());
			mapReturn.put("results", dataMapArray);
		} catch (Exception exception) {
			// On any failure the reply is still 200. The exception text goes under "ERROR", next
			// to whatever mapReturn already held.
			endResponse(Args);
			WebAppLog.logStackTrace(exception);
			mapReturn.put("ERROR", exception.toString());
			return Response.ok(errorResponse(Args,mapReturn,exception)).build();
		}

		String JsonStr = JSONUtils.compileJsonObjectFromMap(mapReturn).toString();
		String response = endResponse(JsonStr, Args);
		return Response.ok(response).build();
	}

	/**
	 * The checks run in the order class, interface, relation class. An entity that matches none of
	 * them gets an empty type string.
	 */
	private String getEntityType(IPLMDictionaryPublicEntityItf anObject) {
		String objectType = "";
		if (anObject.isIPLMDictionaryClass()) {
			objectType = "Class";
		} else if (anObject.isIPLMDictionaryInterface()) {
			objectType = "Interface";
		} else if (anObject.isIPLMDictionaryRelationClass()) {
			objectType = "Relation Class";
		}
		return objectType;
	}
}
