package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.FileUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import jakarta.json.JsonArray;
import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

/**
 * Service returning the Immediate Derivative of an interface
 *
 */

@Path("/v0/interface/getImmediateDerivative")
public class InterfaceImmediateDerivative extends DELWebInfrastructureBaseRestService  {

    /**
     * Key name for the class name passed as a parameter
     * The class name can be specified in multiple forms:
     *        single string
     *        JSON string array
     *        all cases may prefix the class name with a "prefix/" part
     */
    public static final String classNameKey = "class_name";

    /**
     * Key name for the name of the parent interface
     */
    public static final String parentInterfaceNameKey = "parent_interface_name";

    /**
     * Key name for the names of the parent extensions
     */
    public static final String parentExtensionNameKey = "Extensions";

    /**
     * Key name for flag indicating the parent interface should be included
     */
    public static final String parentIncludeInResultsKey = "blnIncludeParent";

    /**
     * Key name for the V_discipline
     */
    public static final String vDisciplineKey = "V_discipline";

    /**
     * Key name for the flag indicating only customer interfaces should be included
     */
    public static final String returnCustomerItfOnlyKey = "returnCustoOnly";
	
	/**
     * Path of masks
     */
    public static final String MASK_PATH ="WEB-INF/classes/resources/masks/itf/";

    /**
     * Extension for JSON files
     */
    public static final String JSON_EXTENSION = ".json";
    
    /**
     * Key for a web service (function)
     */
    public static final String webServiceKey = "WebServiceType";
    
    /**
     * Key under which each detail map stores the interface name; the request-level "name" entry in
     * the Data object is written separately with its own literal.
     */
    private static final String nameStr = "name";

    /**
     * doAuthenticationWork function
     *
     * @param mapContext map holding the request context
     * @throws DELWebInfrastructureException if the web service key is not supported
     */
    @Override
    public Response doAuthenticationWork(Map<Object, Object> mapContext)
            throws DELWebInfrastructureException, IOException {
        // Only the "get" marker set by doGetJSON is accepted; any other value, including a missing
        // one, ends in an exception instead of a response.
        if ("get".equals((String) mapContext.get(webServiceKey))) {
            return doGetWork(mapContext);
        } else {
            throw new DELWebInfrastructureException("Invalid web service key for InterfaceImmediateDerivative");
        }
    }

    /**
     * Handles GET requests for the immediate derivative interfaces
     *
     * @param request HttpServletRequest
     * @return Response
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public Response doGetJSON(@Context HttpServletRequest request) {

        // Initialize parameter map
        Map<Object, Object> initMap = null;
        try {
            // An argument parsing failure is answered with status 200 and the bare exception
            // message as body, not with JSON.
            initMap = InitArguments(request);
        }
        catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }

        // Marks the request so that doAuthenticationWork sends it to doGetWork once authentication
        // succeeds.
        initMap.put(webServiceKey, "get");

        // Return response
        return authenticationCheck(initMap);
    }


    /**
     * Do get - used to retrieve the immediate derivative interfaces of the requested classes
     *
     * @param mapContext map holding the request context
     * @return Response
     * @throws IOException 
     */
    public Response doGetWork(Map<Object,Object> mapContext) throws DELWebInfrastructureException, IOException {
        matrix.db.Context context = null;
        String language 	= null;
		// Replaced by the map from getJsonWithAuth; on success it later receives "Data", on
		// failure "ERROR".
		Map<String, Object> returnData =new HashMap<String, Object>();
		
		try {
            //Get Servlet Request
            HttpServletRequest request = (HttpServletRequest) mapContext.get("Request");

            /* Get the Arguments from the Request Object */
            String classNameParam 				= DELWebInfrastructureBaseRestService.getStringParameter(request, classNameKey);
            String parentInterfaceNameParam 	= DELWebInfrastructureBaseRestService.getStringParameter(request, parentInterfaceNameKey);
            String parentExtensionNameParam 	= DELWebInfrastructureBaseRestService.getStringParameter(request, parentExtensionNameKey);

            String blnIncludeParentParam		= DELWebInfrastructureBaseRestService.getStringParameter(request, parentIncludeInResultsKey);
            String vDisciplineParam 			= DELWebInfrastructureBaseRestService.getStringParameter(request, vDisciplineKey);
            String appName 						= DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
            boolean returnCustoOnlyParam		= evaluateBoolean(DELWebInfrastructureBaseRestService.getStringParameter(request, returnCustomerItfOnlyKey));

            /* Variables initialization */
            List<String> interfaceNameList 			= new ArrayList<String>();

            // Process class name list
            if ((null != classNameParam) && !classNameParam.isEmpty()) {
                // check if it's an array, if one item, just pull the string
                List<String> classIssimpleNameList = processStringOrArrayArgument(classNameParam);

                // A name such as "prefix/Name" keeps only "Name", trimmed. "a/b/c" keeps "b". A
                // name whose only slash is at index 0 is kept whole. "prefix/" is dropped, because
                // split removes the trailing empty part and leaves one element.
                for (String classIsimpleName : classIssimpleNameList) {
                    // Keep only the part after the '/'
                    if (classIsimpleName.indexOf('/') > 0) {
                        String[] arr = classIsimpleName.split("/");
                        if (arr.length > 1) {
                            interfaceNameList.add(arr[1].trim()); // remove the prefix part
                        }
                    } else {
                        interfaceNameList.add(classIsimpleName);
                    }
                }
            }

            // Initialize default value is list is still empty
            if (interfaceNameList.isEmpty()) {
                // With no usable class name, derivatives are looked up under VPMReference.
                interfaceNameList.add("VPMReference");
            }

            // Get context from request
            context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request,
                                                                                          "ContextKey");

            // Get dictionary
            IPLMDictionaryPublicItf newDictionary = new IPLMDictionaryPublicFactory().getDictionary();

            // Everything put into returnData from here on goes into the map returned by this call.
            returnData=(Map<String, Object>) ContextUtil.getJsonWithAuth(context,request,returnData);

            // Get language
            language = TranslateUtil.getLanguage(context, request, false);

            // Falls back to English when no language can be resolved.
            if ((null == language) || language.isEmpty()) {
                language="en";
            }

            Map<String, Object> mapObject = new HashMap<String, Object>();

            String mapDescriptionDefaultKey = "name";

            // Store the requested class names under the name key
            if ((null != interfaceNameList) && !interfaceNameList.isEmpty()) {

                // One name is stored as a plain string and several as an array, so clients must
                // accept both shapes.
                if (interfaceNameList.size() == 1) { // handle non-array case
                    mapObject.put(mapDescriptionDefaultKey, interfaceNameList.get(0));
                }
                else { // handle array
                    mapObject.put(mapDescriptionDefaultKey, interfaceNameList.toArray());
                }
            }

            // Create mapping by V_discipline
            if ((null != vDisciplineParam) && !vDisciplineParam.isEmpty()) { // V_discipline is specified in the arguments
                										// thus return an object array for EACH V_discipline

                List<String> vDisciplineList = processStringOrArrayArgument(vDisciplineParam); // now an array of V_discipline attributes

                // Each discipline becomes its own key in Data. A discipline without an interface
                // aborts the whole request through the outer catch, so no partial Data is
                // returned.
                for (String vDiscipline : vDisciplineList) {
                	//Get the matching interface for this dicipline
                	String interfaceName = IRPCUtil.getInterfaceNameForDiscipline(context, appName, vDiscipline);
                	if (null == interfaceName || interfaceName.isEmpty()) {
                		// The message says whether the discipline name is actually a type or a
                		// relation type.
                		throw new DELWebInfrastructureException(generateInterfaceErrorMessage(vDiscipline, newDictionary,
                				context));
                	}
                	
                	List<String> currentInterfaceNames = new ArrayList<String>();

                	for (String currentInterfaceName: interfaceNameList) {
                		// Results for all requested classes are concatenated in order; duplicates
                		// are not removed.
                		List<String> derivatives = getInterfaceListFromInterfaceName(context, appName, null,
                				currentInterfaceName,
                				interfaceName,
                				blnIncludeParentParam);
                		currentInterfaceNames.addAll(derivatives);
                	}

                    // get lists of interface details
                    List<Map<String, Object>> listofdetials = generateInterfaceDetailsList(context,
                    																						 currentInterfaceNames, // note: not passing in the class name information
                    																						 newDictionary,
                    																						 language,
                    																						 request);

                    // convert the maps into a 'MAP' array
                    Map<String, Object>[] mapsArray = new Map[listofdetials.size()];
                    mapsArray = listofdetials.toArray(mapsArray);

                    // store returned data into output array, using keys as a return field
                    mapObject.put(vDiscipline, mapsArray);
                }
            }
            else { // V_discipline is NOT specified in the arguments
            	   // thus return an object array for EACH { interface }
            	
                List<String> interfaceNameListForParentInterfaceAndExtensionName = new ArrayList<String>();

                // Explicit extension names take precedence over discovering the extending
                // interfaces from the dictionary.
                if ((null != parentExtensionNameParam) && !parentExtensionNameParam.isEmpty()) { // extension name was specified

                    // check if it's an array, if one item, just pull the string
                	interfaceNameListForParentInterfaceAndExtensionName = processStringOrArrayArgument(parentExtensionNameParam);
                }
                else if ((null != interfaceNameList) && !interfaceNameList.isEmpty()) { // no extension name: use the interfaces extending each class

                    for (String interfaceName : interfaceNameList) {                    	
                    	IPLMDictionaryPublicEntityItf entityItf = newDictionary.getClass(context, interfaceName);
                    	if (entityItf == null) {
                    		continue;
                    	}
                    	List<IPLMDictionaryPublicInterfaceItf> listImmediateDerivative =
                    			(List<IPLMDictionaryPublicInterfaceItf>)entityItf.getExtendingInterfaces(context, true);
                    	for (IPLMDictionaryPublicInterfaceItf itf : listImmediateDerivative) {
                    		boolean isCusto = itf.isCusto(context);
                    		// With returnCustoOnly set, interfaces that are not customer
                    		// interfaces are left out of the discovered list.
                    		if (returnCustoOnlyParam && !isCusto) {
                    			continue;
                    		}
                    		interfaceNameListForParentInterfaceAndExtensionName.add(itf.getName());
                    	}
                    }
                }

                //Check if user entered a class name or extension
                List<String> interfaceNameListForCall = getInterfaceNameListFromNameAndExtensionArguments(parentInterfaceNameParam,
                		interfaceNameListForParentInterfaceAndExtensionName);
                
                // Each name becomes a key in Data that maps to the details of its derivatives
                // across all requested classes. A non-empty parent_interface_name yields exactly
                // one key, and the extension list is then ignored.
                for (String interfaceName : interfaceNameListForCall) {
                	
                	List<String> interfaceNameListForResultKey = new ArrayList<String>();
                	     
                	for (String interfaceNameForParent : interfaceNameList) {
                    	List<String> returnImmediateDerivativeInterface = getInterfaceListFromInterfaceName(context,
                    			appName, null,
                    			interfaceNameForParent, interfaceName,
                    			blnIncludeParentParam);

                    	interfaceNameListForResultKey.addAll(returnImmediateDerivativeInterface);
                    }
                	 // generate the ArrayList<Map<String, Object>> for the 'Data' object attribute
                    List<Map<String, Object>> listofdetials = generateInterfaceDetailsList(context,
                    																					interfaceNameListForResultKey,
                    																					newDictionary,
                    																					language,
                                                                                                        request);
                    // convert the maps into a 'MAP' array
                    Map<String, Object>[] mapsArray = new Map[listofdetials.size()];
                    mapsArray = listofdetials.toArray(mapsArray);

                    // store returned data into output array, using keys as a return field
                    mapObject.put(interfaceName, mapsArray);
                }
            }
            // Data is only added on success; the error path returns returnData with ERROR instead.
            returnData.put("Data", mapObject);
		}
        // Catch exception
        catch(Exception e) {

            // Get current response map
            endResponse(mapContext);

            // Log exception stack
            WebAppLog.logStackTrace(e);

            // Add error to response
            returnData.put("ERROR", e.toString());

            // Return response as error
            return Response.ok(errorResponse(mapContext,returnData,e)).build();
        }

		// Return response
		return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnData).toString(), mapContext)).build();

	}

	/**
	 * Returns a list of names of interfaces pertaining to the parentInterfaceName or, if it is empty, the extensionNameList
	 * 
	 * @param parentInterfaceName
	 * @param extensionNameList
	 * @return interfaceNameList
	 */
	private List<String> getInterfaceNameListFromNameAndExtensionArguments( final String parentInterfaceName,
																				final List<String> extensionNameList) {
		
		List<String> interfaceNameList = new ArrayList<String>();
		
		// A non-empty parent name yields a one-element list and the extension names are ignored.
		if ((null != parentInterfaceName) && !parentInterfaceName.isEmpty()) {
            interfaceNameList.add(parentInterfaceName);
        }
        else if ((null != extensionNameList) && !extensionNameList.isEmpty()) {
        	for (String extensionName : extensionNameList) {
        		// Same prefix stripping as for class names: "p/Name" gives "Name", and "p/" gives
        		// nothing.
        		if (extensionName.indexOf('/') > 0) { // keep only the part after the '/'
        			String[] arr = extensionName.split("/");
        			if (arr.length > 1) {
        				interfaceNameList.add(arr[1].trim()); // remove the prefix part
        			}
        		}
        		else {
        			interfaceNameList.add(extensionName);
        		}
        	}
        }
		
		return interfaceNameList;
	}
	
    
	/**
	 * @param context
	 * @param appName
	 * @param type
	 * @param classNameParam
	 * @param parentInterfaceName
	 * @param parentIncludeInResultsParam
	 * @return the immediate derivative interfaces, with the parent interfaces when requested
	 * @throws DELWebInfrastructureException
	 */
	private List<String> getInterfaceListFromInterfaceName(matrix.db.Context context, String appName, String type,
			String classNameParam, String parentInterfaceName, String parentIncludeInResultsParam)
					throws DELWebInfrastructureException {
		List<String> returnImmediateDerivativeInterface = IRPCUtil.getImmediateDerivativeInterface(context,
				appName, type,
				classNameParam, parentInterfaceName);

		boolean addParentInterface = false;

		// Any non-empty value, including "false", enables adding the parent interfaces; only an
		// absent or empty parameter disables it.
		if ((null != parentIncludeInResultsParam) && !parentIncludeInResultsParam.isEmpty()) {
			addParentInterface = true;
		}

		// Parent interfaces are appended after the derivatives, never before them.
		if (addParentInterface) {
			List<String> includeParentInterface = IRPCUtil.getInterface(context, appName, type, classNameParam,
					parentInterfaceName);

			if ((null != includeParentInterface) && !includeParentInterface.isEmpty()) {
				if (null == returnImmediateDerivativeInterface) {
					returnImmediateDerivativeInterface = includeParentInterface;
				}
				else {
					returnImmediateDerivativeInterface.addAll(includeParentInterface);
				}
			}
		} 
		return returnImmediateDerivativeInterface;
	}

	/**
	 * @param context
	 * @param interfaceNameList
	 * @param dictionary
	 * @param language
	 * @param request
	 * @return the details of each interface found in the dictionary
	 * @throws DELWebInfrastructureException
	 */
	private List<Map<String, Object>> generateInterfaceDetailsList(matrix.db.Context context, List<String> interfaceNameList,
			IPLMDictionaryPublicItf dictionary, String language, HttpServletRequest request)
					throws DELWebInfrastructureException {
		List<Map<String, Object>> listofdetials = new ArrayList<Map<String, Object>>();

		if ((null != interfaceNameList) && !interfaceNameList.isEmpty()) { 
		    // Names unknown to the dictionary are skipped entirely, so the output can be shorter
		    // than the input.
		    for (String interfaceName : interfaceNameList) {

		        Map<String, Object> maptowrite = new HashMap<String, Object>();
			maptowrite.put(nameStr, interfaceName);
			
			// Defaults used when a MatrixException interrupts the reads below; values read before
			// the failure are kept.
			boolean isAbstract = false;
			boolean isCusto = false;
			boolean isOOTB = false;
			String strNewable = "default";
			boolean isAutomaticDeploymentItf = false;
			boolean isSpecialisationItf = false;
			boolean isDeploymentInterface = false;
			String nlsString = interfaceName;
			String disciplineName = interfaceName;
				try {
		        IPLMDictionaryPublicInterfaceItf interfaceItf = dictionary.getInterface(context, interfaceName);
		        if (interfaceItf == null) {
		        	continue;
		        }
				 isCusto=interfaceItf.isCusto(context);
				    nlsString = interfaceItf.getNLSValue(context, language, true);
				    // Discipline lookup order: "IPML.KweDisciplineAttributeValue", then
				    // "KweDisciplineAttributeValue", then "ErgoHuman" for "Worker" (any case), and
				    // otherwise the interface name itself.
				    disciplineName = interfaceItf.getPropertyValue(context, "IPML.KweDisciplineAttributeValue");
				    if (disciplineName == null || disciplineName.isEmpty()) {
				    	disciplineName = interfaceItf.getPropertyValue(context, "KweDisciplineAttributeValue");
				    	if (disciplineName == null || disciplineName.isEmpty()) {
						       if (("Worker").equalsIgnoreCase(interfaceName)) {
						        	disciplineName = "ErgoHuman";
						        }
				    		else {
				    		disciplineName = interfaceName;
				    		}
				        }
				    	}
				    
				    isAbstract = interfaceItf.isAbstract(context);
				    isOOTB = interfaceItf.isOOTB(context);
				    strNewable        = interfaceItf.getPropertyValue(context, "Newable");
				    isAutomaticDeploymentItf = interfaceItf.isAutomaticDeploymentInterface(context);
				    isSpecialisationItf = interfaceItf.isSpecializationInterface(context);
				    isDeploymentInterface = interfaceItf.isDeploymentInterface(context) ;
				    // Writes the attribute mask file as a side effect. A
				    // DELWebInfrastructureException from it is not a MatrixException, so it
				    // escapes this catch and fails the whole request.
				    generatePropertiesFile( interfaceItf,request,context);
		               } catch (MatrixException e) {
				    WebAppLog.logStackTrace(e);
				}
			
				maptowrite.put("nlsName", nlsString);
				maptowrite.put("lang", language);
				// Icon paths are looked up even when the dictionary reads above failed.
				maptowrite.put("IconPath", IRPCUtil.getSmallIconPathForEntity(context, interfaceName,request));
				maptowrite.put("LargeIconPath", IRPCUtil.getLargeIconPathForEntity(context, interfaceName,request));
				maptowrite.put("disciplineName", disciplineName);
				maptowrite.put("isAbstract",isAbstract);
				maptowrite.put("Newable",strNewable);
				maptowrite.put("IsCusto",isCusto);
				maptowrite.put("isOOTB", isOOTB);
				maptowrite.put("isAutomaticDeploymentInterface", isAutomaticDeploymentItf);
				maptowrite.put("isSpecializationInterface", isSpecialisationItf);
				maptowrite.put("isDeploymentInterface", isDeploymentInterface);
				
				listofdetials.add(maptowrite);
		        }				
			}
			
		return listofdetials;
	}

	/**
	 * Generate Properties file for the itf with the name itfName
	 * 
	 * @param itf
	 *            the interface entity of the object
	 * @param request
	 *            the call context request
	 * @param context
	 *            the user's context
	 * @throws DELWebInfrastructureException
	 *             if anything goes wrong
	 */
	private void generatePropertiesFile( IPLMDictionaryPublicEntityItf itf,HttpServletRequest request, matrix.db.Context context)
			throws DELWebInfrastructureException {
		
		String itfName = itf.getName();
		String propertyFilePath = null;
		
		 // getSession() creates a session when the request has none.
		 ServletContext servletContext = request.getSession().getServletContext();
		if (servletContext != null) {
			String servletContextPath = servletContext.getRealPath("/");
			if ((servletContextPath != null) && !servletContextPath.isEmpty()) {
				// With a webapp root of "/srv/app/" and interface "Foo", this gives
				// "/srv/app/WEB-INF/classes/resources/masks/itf/Foo.json".
				propertyFilePath = servletContextPath + MASK_PATH + itfName  + JSON_EXTENSION;
			}
		}

		if ((propertyFilePath == null) || propertyFilePath.isEmpty()) {
			// Used when no servlet context or real path is available.
			propertyFilePath = IRPCUtil.getODTIconPath("MASK");
		}

		// An existing file is never overwritten, so manual edits persist and dictionary attribute
		// changes are not reflected until the file is removed.
		if (!new File(propertyFilePath).exists()) {
			try {
				// Get Attributes List
				List<IPLMDictionaryPublicAttributeItf> listAttrs = itf.getAttributes(context, true);
				Map<String, Object>[] mapsArray = new Map[listAttrs.size()];
				int i =0;
				for (IPLMDictionaryPublicAttributeItf attrItf : listAttrs) {
					Map<String, Object> maptowrite = new HashMap<String, Object>();
					maptowrite.put("name", attrItf.getName());

					maptowrite.put("full_name", attrItf.getFullName(context));
					// Every attribute is written as "RW". The file shape is
					// {"Write":{"attributes":[{"name","full_name","status"}]}}.
					maptowrite.put("status", "RW");
					mapsArray[i] = maptowrite;
					i++;
				}

				Map<String, Object> maptoreturn = new HashMap<String, Object>();
				maptoreturn.put("attributes", mapsArray);
				Map<String, Object> maptolast = new HashMap<String, Object>();
				maptolast.put("Write", maptoreturn);
				
				FileUtil.writeToFile(JSONUtils.compileJsonObjectFromMap(maptolast).toString(),
						propertyFilePath, false);
			}  catch (Exception e) {
				// Any failure while reading attributes or writing the file is wrapped into
				// DELWebInfrastructureException.
				throw new DELWebInfrastructureException(e);
			}

		}
	}

	/**
	 * Parses the argument as a JSON array of strings. '["A","B"]' gives [A, B], and "A" gives [A].
	 * Because getString throws on a non-string element, '["A",1]' gives [A]. An empty array or a
	 * parse failure yields the whole argument as the single item.
	 */
	public static List<String> processStringOrArrayArgument(final String stringOrArrayArgument) {
		List<String> returnArray = new ArrayList<String>();

		// check if it's an array, if one item, just pull the string
		try {
			final JsonArray classIsimpleNameJsonArray = JSONUtils.getJsonArrayFromString(stringOrArrayArgument);
			if (null != classIsimpleNameJsonArray) {
				// convert JsonArray to JavaArray
				for (int j=0; j<classIsimpleNameJsonArray.size(); j++) {
					returnArray.add(classIsimpleNameJsonArray.getString(j));
				}
			}				
		}
		catch(Exception ex){
			// eat exception
		}

		if (returnArray.isEmpty()) {	// otherwise, this arguments is just a string with one thing to query
			returnArray.add(stringOrArrayArgument);
		}

		return returnArray;
	}

	/**
	 * Never throws: lookup failures leave the generic "not a valid interface" message.
	 */
	public String generateInterfaceErrorMessage(final String interfaceName, final IPLMDictionaryPublicItf dictionary, final matrix.db.Context context) {

		String errorMessage = interfaceName + " is not a valid interface.";

		try {
			// Is it a type instead
			if (null != dictionary.getClass(context, interfaceName)) {
				errorMessage = interfaceName + " is a type, not an interface.";
			}
			else if (null != dictionary.getRelationClass(context, interfaceName)) {
				errorMessage = interfaceName + " is a relation type, not an interface.";
			}

		}
		catch(Exception ex){
			// eat exception
		}
		return errorMessage;
	}
}
