/*
 * Serves per-user preferences at /v0/preferences, kept as a JSON file attached to the user's
 * person business object. POST and GET build an argument map, tag it with a WebServiceType value
 * and pass it to the inherited authenticationCheck; doAuthenticationWork then dispatches on that
 * tag to doCreateWork or doGetWork. Both work methods derive a file name from the person object
 * id, check the matching attached file out into the application's workspace directory and parse it
 * as a JSON object whose keys are categories holding arrays of key/value objects. The create path
 * edits that object, writes it back, checks it in and commits; the get path returns all data, one
 * category or one key, plus application configuration. Failures in either path come back as an
 * ERROR field in a 200 JSON body, not as an error status.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.FileUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.matrixone.apps.common.CommonDocument;
import com.matrixone.apps.domain.util.PersonUtil;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.File;
import matrix.db.FileList;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/v0/preferences")
public class UserPreferencesService extends DELWebInfrastructureBaseRestService {

    public final static Logger LOGGER = LoggerFactory.getLogger(UserPreferencesService.class);
    /**
     * webServiceKey carries the "create" or "get" tag that the endpoint methods put into the
     * argument map and doAuthenticationWork reads back; categoryKey, keyKey, valueKey and
     * webappKey are request parameter names.
     */
    public final static String   webServiceKey               = "WebServiceType";
    public final static String   categoryKey                 = "category";
    public final static String   keyKey                      = "key";
    public final static String   randomKey                   = "R";
    public final static String   webappKey                   = "webapp";
    public final static String   errorString                 = "Error";
    public final static String   valueKey                    = "value";
    /**
     * Appended both to the local workspace path and to the attached file name being searched for,
     * so both sides must use the same suffix for a checked-out file to be found on disk.
     */
    public static final String   jsonFileExtensionString     = ".json";
    public static final String   updateSuccessfulString      = "UpdateSuccessful";
    /**
     * Used as the file format for every checkout and for the checkin, so reads and writes address
     * the same stored file.
     */
    public static final String   genericString               = "generic";

    /**
     * Dispatches on the WebServiceType entry: "create" goes to doCreateWork and "get" to
     * doGetWork. Any other value, including null when the map has no such entry, throws.
     */
    @Override
    public Response doAuthenticationWork(Map<Object, Object> iArgs) throws DELWebInfrastructureException, IOException, MatrixException {

        Response theResponse = null;
        String theWebServiceType = (String) iArgs.get(webServiceKey);

        if ("create".equals(theWebServiceType)) {
            theResponse = doCreateWork(iArgs);
        } else if ("get".equals(theWebServiceType)) {
            theResponse = doGetWork(iArgs);
        } else {
            throw new DELWebInfrastructureException("Invalid web service key for UserPreferencesService");
        }
        return theResponse;
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response doCreateJSON(@Context HttpServletRequest iRequest) {
        Map theArgumentsMap;
        try {
            theArgumentsMap = InitArguments(iRequest);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        theArgumentsMap.put(webServiceKey, "create");
        return authenticationCheck(theArgumentsMap);
    }

    /**
     * Request parameters decide the operation: category is always required; category, key and
     * value upsert a pair; category and key with an empty or missing value remove that key;
     * category alone removes the whole category. The edited JSON is written locally, checked in to
     * the person object and committed. The response holds the authentication fields plus
     * UpdateSuccessful, or ERROR on failure.
     */
    public Response doCreateWork(Map<Object, Object> iArgs) throws DELWebInfrastructureException, IOException, MatrixException {

        HttpServletRequest theRequest = (HttpServletRequest) iArgs.get("Request");
        // The database context is read from the request parameters under ContextKey, not from
        // iArgs.
        matrix.db.Context theContext = (matrix.db.Context) getParameter(theRequest, "ContextKey");

        String   theAppName              		= getStringParameter(theRequest, "APP_NAME");  // The name of the application we are working with
        String   thePersonId                            = null;
        String   thePreferenceFileName                  = null;
        String   thePreferenceFullPathAndFileName       = "";
        CommonDocument   theCommonDocument              = null;
        // Starts empty and is replaced by the authentication fields; the catch block checks for
        // emptiness to decide whether those fields still need to be fetched.
        Map 			theResultingJSONMap	= new HashMap();

        String theCategory = null;
        String theKey = null;
        String theValue = null;
        // Default for a user with no attached preference file yet, so a first create writes a new
        // file holding only the requested category.
        JsonObject theCurrentUserPreferencesJSONObject = Json.createObjectBuilder().build();

        try {
			
			// Filled before any validation so that both the success and the error response carry
			// the authentication fields.
			theResultingJSONMap = ContextUtil.getJsonWithAuth(theContext, (HttpServletRequest) getParameter(theRequest, "Request"), theResultingJSONMap);
            theCategory = getStringParameter(theRequest, categoryKey);
            theKey = getStringParameter(theRequest, keyKey);
            theValue = getStringParameter(theRequest, valueKey);
            // Runs before the name is used to build workspace paths; a null name passes this
            // check.
            checkApplicationName(theAppName);

            // Every operation needs a category, so a missing one fails before the person id or any
            // file is touched.
            if (theCategory == null || theCategory.isEmpty()) {
                throw new DELWebInfrastructureException("SetUserPreferenceService::doAuthenticationWork: Invalid input to service.  We require at minimum a category!");
            }

            LOGGER.debug("iCategory = " + theCategory + ", iKey = " + theKey + ", iValue = " + theValue);
            // Both later returns, success and error, pass the body through endResponse with the
            // same iArgs.
            startResponse(iArgs);

            thePersonId = PersonUtil.getPersonObjectID(theContext);

            if (thePersonId == null || thePersonId.isEmpty()) {
                throw new DELWebInfrastructureException("SetUserPreferenceService::doAuthenticationWork: Error:  Cannot find the personID!!");
            }

            // Dots in the id become underscores, e.g. id "1.2.3" gives base name
            // "1_2_3Preferences" and the attached file searched for is "1_2_3Preferences.json".
            thePreferenceFileName = thePersonId.replace(".", "_") + "Preferences";

            // using the file utils get the preference file
            FileUtil theFileUtil = new FileUtil(theContext);
            // The existence check after checkout relies on the checkout writing into
            // theLocalWorkspaceDirectory at exactly this path.
            thePreferenceFullPathAndFileName = theFileUtil.getWorkspaceFileAndFolderPathNoExt(theAppName, thePreferenceFileName) + jsonFileExtensionString;
            String theLocalWorkspaceDirectory = theFileUtil.getWorkspaceDirectory(theAppName);
            boolean thePreferenceFileFound = false;

            BusinessObject thePersonBO = new BusinessObject(thePersonId);
            // Wraps the same person id and is used only for the checkin at the end.
            theCommonDocument = new CommonDocument(thePersonId);

            if (thePersonBO != null) {

                // Scans the attached files for the first one whose name equals the preference file
                // name exactly; the loop breaks as soon as one matches.
                FileList personAttachedFileList = thePersonBO.getFiles(theContext);

                if (personAttachedFileList.size() > 0) {
                
                    for (int j = 0; j < personAttachedFileList.size(); j++) {
                        if (personAttachedFileList.get(j) instanceof File) {
                            File theFile = personAttachedFileList.get(j);
                            String theFileName = theFile.getName();
							
                            if (theFileName.equals(thePreferenceFileName + jsonFileExtensionString)) {
                                thePreferenceFileFound = true;
								// For app name "ODT" the file is streamed to an explicit path in
								// the workspace directory; otherwise checkoutFiles writes it into
								// that directory. try-with-resources closes the stream even when
								// checkout throws.
								if (theAppName.equals("ODT")) {
									java.io.File theOutFile = new java.io.File(theLocalWorkspaceDirectory + FileUtil.FILE_SEP + theFileName);
									try (FileOutputStream theOutStream = new FileOutputStream(theOutFile)) {
										thePersonBO.checkoutFile(theContext, false, genericString, theFileName, theOutStream);
									}
								} else {
									FileList theFileToCheckOutList = new FileList();
									theFileToCheckOutList.addElement(theFile);
									thePersonBO.checkoutFiles(theContext, false, genericString, theFileToCheckOutList, theLocalWorkspaceDirectory);
								}
                            }
                        }
                        if (thePreferenceFileFound) {
                            break;
                        }
                    }
                }
            } else {
                throw new DELWebInfrastructureException(" SetUserPreferenceService::doAuthenticationWork: cannot find the person BO.");
            }

            // With no matching attached file no lock is taken and the preferences stay the empty
            // object; the write at the end then creates the file.
            if (thePreferenceFileFound) {
                // The preference file exists, lets grab it from the local file system..and lock it.
                java.io.File thePreferenceFile = new java.io.File(thePreferenceFullPathAndFileName);

                // If the database has the file but it is not on disk after checkout, the request
                // fails rather than writing a file that would lose the stored preferences.
                if (thePreferenceFile.exists()) {
                    // Lock the file so another process doesn't try to write to it while we are.
                    FileUtil.lockFile(thePreferenceFullPathAndFileName, true);

                    // grab the contects from the preference file and convert it to a JSON object
                    String theJSONContentsStringFromPreferenceFile = FileUtil.readFile(thePreferenceFile);
					JsonObject userPreferencesJSONObject = null;
					try {
						// On a parse failure the unreadable text is saved beside the original as
						// the full path plus a yyyy.MM.dd.HH.mm.ss stamp plus ".json", the local
						// file is reset to "{}", and processing continues from an empty object, so
						// the file checked in at the end holds only this request's change.
						userPreferencesJSONObject = JSONUtils.getJsonObjectFromString(theJSONContentsStringFromPreferenceFile);
					} catch (Exception e) {
						final String theCurrentDateAndTimeString = (new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US)).format(new Date());
						final String theBackupFileFullName = thePreferenceFullPathAndFileName + theCurrentDateAndTimeString + jsonFileExtensionString;
						FileUtil.writeToFile(theJSONContentsStringFromPreferenceFile, theBackupFileFullName, false);
						WebAppLog.log("ERROR: parsing JSON string from " + thePreferenceFullPathAndFileName + ". Please see " + theBackupFileFullName + " for the errored file case.", "error");
						FileUtil.writeToFile("{}", thePreferenceFullPathAndFileName, false);
						userPreferencesJSONObject = Json.createObjectBuilder().build();
					}
                    theCurrentUserPreferencesJSONObject = userPreferencesJSONObject;
                } else {
                    throw new DELWebInfrastructureException("SetUserPreferenceService::doAuthenticationWork: Error, file from database not found on the file system!");
                }
            }

            // See if the category already exists.
            boolean theCategoryExists = false;
            // This flag drives all three operations below: update versus create, remove key, and
            // remove category.
            if (theCurrentUserPreferencesJSONObject.containsKey(theCategory)) {
                theCategoryExists = true;
            }

            /* Now we have the current preferences file in a JSON Object....lets see what we have to do with it.
             There are three use cases:
             1. The user wants to create, or overwrite, a category, or key/value pair.
             2. The user wants to remove a key/value pair
             3. The user wants to remove a category
             */
            LOGGER.debug("categoryExists = " + theCategoryExists);
            // If we have a category, key and value , we need to save or update.
            if (theKey != null && !theKey.isEmpty()) {
                // A non-empty value means upsert; a null or empty value with a key set means
                // removal of that key.
                if (theValue != null && !theValue.isEmpty()) {

                    LOGGER.debug("We have a category, key and value , we need to save or update.");
                    JsonArray theCurrentProperties = null;
                    if (theCategoryExists) {
                        // getJsonArray casts the stored value, so a category holding a non-array
                        // value makes the request fail through the catch block.
                        theCurrentProperties = theCurrentUserPreferencesJSONObject.getJsonArray(theCategory);
                    }

                    List<Map> theSimpleMapList = new ArrayList<Map>();
                    if (theCurrentProperties != null) {
                        LOGGER.debug("theCurrentProperties is NOT null");

                        boolean keyFound = false;
                        // Rebuilds the category as one single-entry map per entry, in order,
                        // replacing the value of every entry whose key matches. Example:
                        // [{"a":"1"},{"b":"2"}] with key b and value 3 gives {a:1},{b:3}; with key
                        // c it gives {a:1},{b:2},{c:3}. An object with several keys is split into
                        // several single-entry maps.
                        for (int i = 0; i < theCurrentProperties.size(); i++) {
                            JsonObject theCurrentProperty = theCurrentProperties.getJsonObject(i);
                            Set<String> keys = theCurrentProperty.keySet();
                            for (String key : keys) {
                                if (key.equals(theKey)) {
                                    keyFound = true;
                                    Map currentHashMap = new HashMap();
                                    currentHashMap.put(key, theValue);
                                    theSimpleMapList.add(currentHashMap);
                                } else {
                                    Map currentHashMap = new HashMap();
                                    currentHashMap.put(key, theCurrentProperty.get(key));
                                    theSimpleMapList.add(currentHashMap);
                                }

                            }
                        }
                        if (!keyFound) {
                            Map theCurrentMap = new HashMap();
                            theCurrentMap.put(theKey, theValue);
                            theSimpleMapList.add(theCurrentMap);
                        }
                        // Copied to an array because compileJsonArrayFromMapArray takes a Map
                        // array.
                        Map[] theMapArray = new HashMap[theSimpleMapList.size()];
                        for (int i = 0; i < theSimpleMapList.size(); i++) {
                            theMapArray[i] = theSimpleMapList.get(i);
                        }

                        // The response echoes the written pair, e.g. UpdateSuccessful: {"b":"3"}.
                        Map theResultingMap = new HashMap();
                        theResultingMap.put(theKey, theValue);

						// The rebuilt array goes under the category name, and the returned object
						// becomes the current preferences that are written out below.
						theCurrentUserPreferencesJSONObject = JSONUtils.addToJsonObject(theCurrentUserPreferencesJSONObject, theCategory, JSONUtils.compileJsonArrayFromMapArray(theMapArray));
                        theResultingJSONMap.put(updateSuccessfulString, theResultingMap);

                    } // Create the category
                    else {

                        // Reached when the category does not exist yet: a new array holding only
                        // the requested pair is stored under it.
                        LOGGER.debug("If the category is there, but is empty, add the key/value to it.");
                        Map theCurrentMap = new HashMap();
                        theCurrentMap.put(theKey, theValue);
                        theSimpleMapList.add(theCurrentMap);
                        Map[] theMapArray = new HashMap[theSimpleMapList.size()];
                        for (int i = 0; i < theSimpleMapList.size(); i++) {
                            theMapArray[i] = theSimpleMapList.get(i);
                        }

							theCurrentUserPreferencesJSONObject = JSONUtils.addToJsonObject(theCurrentUserPreferencesJSONObject, theCategory, JSONUtils.compileJsonArrayFromMapArray(theMapArray));

                            // Return the the result
                        Map theResultingMap = new HashMap();
                        theResultingMap.put(theKey, theValue);
                        theResultingJSONMap.put(updateSuccessfulString, theResultingMap);
                    }
                } // key is set, but value is not, remove the key/value
                else {
                    // Removal of a single key: entries that do not match are kept, in order, and
                    // matching ones are dropped.
                    LOGGER.debug("If the Key is set, but the value is not, we remove the key/value pair from the file.  First we have to make sure it exists!");

                    if (theCategoryExists) {
                        Set<String> existingCategories = theCurrentUserPreferencesJSONObject.keySet();
                        for (String key : existingCategories) {
                            // Only the entry equal to the requested category is processed; other
                            // categories are left untouched.
                            if (key.equals(theCategory)) {

                                List<Map> theSimpleMapList = new ArrayList<Map>(); // hold the properties we want to keep
                                JsonArray theCurrentProperties = theCurrentUserPreferencesJSONObject.getJsonArray(theCategory);
                                if (theCurrentProperties != null) {
                                    boolean matchedProperty = false;
                                    for (int i = 0; i < theCurrentProperties.size(); i++) {
                                        JsonObject theCurrentProperty = theCurrentProperties.getJsonObject(i);
                                        Set<String> propKeys = theCurrentProperty.keySet();
                                        for (String propKey : propKeys) {
                                            if (propKey.equals(theKey)) {
                                                matchedProperty = true;
                                            } else {
                                                Map currentHashMap = new HashMap();
                                                // Kept values are read with getString, so they are
                                                // expected to be JSON strings.
                                                currentHashMap.put(propKey, theCurrentProperty.getString(propKey));
                                                theSimpleMapList.add(currentHashMap);
                                            }
                                        }
                                    }
                                    HashMap[] theMapArray = new HashMap[theSimpleMapList.size()];
                                    for (int i = 0; i < theSimpleMapList.size(); i++) {
                                        theMapArray[i] = (HashMap) theSimpleMapList.get(i);
                                    }
                                    // The category is rewritten only when the key was found, but
                                    // UpdateSuccessful reports the key in every case, so removing
                                    // a key or category that is not there still reports success,
                                    // and the file is still written and checked in unchanged.
                                    if (matchedProperty) {
										theCurrentUserPreferencesJSONObject = JSONUtils.addToJsonObject(theCurrentUserPreferencesJSONObject, theCategory, JSONUtils.compileJsonArrayFromMapArray(theMapArray));
                                        theResultingJSONMap.put(updateSuccessfulString, theKey);
                                        continue;
                                    } else {
                                        theResultingJSONMap.put(updateSuccessfulString, theKey);
                                    }
                                }
                            }
                        }
                    } else {
                        theResultingJSONMap.put(updateSuccessfulString, theKey);
                    }
                }

            } // If the Key is not set, we remove the whole category from the file.
            else {
                LOGGER.debug("If the Key is not set, we remove the whole category from the file.");

                // Removing a category needs it to exist; otherwise the exception turns into an
                // ERROR response and nothing is written or checked in.
                if (theCategoryExists) {
					theCurrentUserPreferencesJSONObject = JSONUtils.removeObjectsFromJsonObject(theCurrentUserPreferencesJSONObject, theCategory);
                    // Return the the result
                    theResultingJSONMap.put(updateSuccessfulString, theCategory);

                } // throw an error because the category didn't exist.
                else {
                    throw new DELWebInfrastructureException(" SetUserPreferenceService::doAuthenticationWork: cannot find the category in the preference file in order to remove it.");
                }
            }

            // Write the file, free the lock, then push it to the DB.
            LOGGER.debug("Writing to file: " + thePreferenceFullPathAndFileName);
            // Order matters: the file is fully written before the lock is released, and it must be
            // on disk before the checkin reads it from the workspace directory; commit then makes
            // the checkin durable.
            FileUtil.writeToFile(theCurrentUserPreferencesJSONObject.toString(), thePreferenceFullPathAndFileName, false);
            FileUtil.unlockFile(thePreferenceFullPathAndFileName);
            LOGGER.debug("checking in the file");
            theCommonDocument.checkinFile(theContext, true, false, "", genericString, thePreferenceFileName+jsonFileExtensionString, theLocalWorkspaceDirectory);
            theContext.commit();

			// The body holds the authentication fields plus UpdateSuccessful, whose value is the
			// written pair, the removed key or the removed category.
			JsonObject finalJSONObject = JSONUtils.compileJsonObjectFromMap(theResultingJSONMap);
            return Response.ok(endResponse(finalJSONObject.toString(), iArgs)).build();

        } catch (Exception e) {

            // Dont forget to free the lock!
            if (thePreferenceFullPathAndFileName != null && !thePreferenceFullPathAndFileName.isEmpty()) {
                // The path starts as "", so the lock is released only once the path has been
                // built; unlockFile is also called when no lock was taken because no file existed.
                FileUtil.unlockFile(thePreferenceFullPathAndFileName);
            }

            // If the failure came before the authentication fields were fetched, they are fetched
            // again; if that also fails, an empty map still lets ERROR be added.
            if(null == theResultingJSONMap || theResultingJSONMap.isEmpty()){
				try {
					theResultingJSONMap = ContextUtil.getJsonWithAuth(theContext, theRequest, theResultingJSONMap);
				} catch (Exception ec) {
					if(null == theResultingJSONMap || theResultingJSONMap.isEmpty()){
						theResultingJSONMap = new HashMap();
					}
				}
            }

            WebAppLog.logStackTrace(e);

            // ERROR holds the exception's toString and the status stays 200; nothing is committed
            // on this path.
            theResultingJSONMap.put("ERROR", e.toString());
			JsonObject finalJSONObject = JSONUtils.compileJsonObjectFromMap(theResultingJSONMap);

            WebAppLog.log("finalJSONObject.toString(): "+finalJSONObject.toString() );
            WebAppLog.log("Args: "+iArgs.toString());
            return Response.ok(endResponse(finalJSONObject.toString(), iArgs)).build();
        }

    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response doGetJSON(@Context HttpServletRequest iRequest){
        Map theArgumentsMap;
        try {
            theArgumentsMap = InitArguments(iRequest);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        theArgumentsMap.put(webServiceKey, "get");
        return authenticationCheck(theArgumentsMap);
    }

    /**
     * Read-only: finds and checks out the preference file as the create path does, then adds Data
     * holding all preferences, one category or one key, or an Error field, together with the
     * authentication fields and any application configuration.
     */
    public Response doGetWork(Map<Object, Object> iArgs) throws DELWebInfrastructureException, IOException, MatrixException {

        HttpServletRequest theRequest = (HttpServletRequest) iArgs.get("Request");
        matrix.db.Context theContext = (matrix.db.Context) getParameter(theRequest, "ContextKey");
		      
		// Fetched outside the try block, so a failure here propagates out of the method instead of
		// becoming an ERROR body.
		JsonObjectBuilder theResultBuilder = JSONUtils.compileJsonObjectBuilderFromMap(ContextUtil.getJsonWithAuth(theContext, (HttpServletRequest) getParameter(theRequest, "Request")));
        String   theAppName              = getStringParameter(theRequest, "APP_NAME"); // The name of the application we are working with
        String   thePersonId             = null;
        String   theRootUserPreferenceFileName  = null;
        String   theUserPreferenceFullPathAndFileName = null;

        String theCategory = null;
        String theKey = null;

        try {

            theCategory = getStringParameter(theRequest, categoryKey);
            theKey = getStringParameter(theRequest, keyKey);
            // The same single-segment check as the create path, before the name is used in paths.
            checkApplicationName(theAppName);

            startResponse(iArgs);
            // Returns the same builder it was given, now holding _applicationConfig or a msg entry
            // when a config file was found.
            JsonObjectBuilder theResultingJSONObjectBuilder = addApplicationConfig(theRequest, theResultBuilder);

			thePersonId = PersonUtil.getPersonObjectID(theContext);

            if (thePersonId == null || thePersonId.isEmpty()) {
                throw new DELWebInfrastructureException("GetUserPreferenceService::doAuthenticationWork: Error:  Cannot find the personID!!");
            }

            // The same name rule as the create path, so both read and write the same attached
            // file.
            theRootUserPreferenceFileName = thePersonId.replace(".", "_") + "Preferences";

            // using the file utils get the preference file
            FileUtil theFileUtil = new FileUtil(theContext);
            theUserPreferenceFullPathAndFileName = theFileUtil.getWorkspaceFileAndFolderPathNoExt(theAppName, theRootUserPreferenceFileName) + jsonFileExtensionString;
            String theLocalWorkspaceDirectory = theFileUtil.getWorkspaceDirectory(theAppName);
            boolean thePreferenceFileFound = false;

            BusinessObject thePersonBO = new BusinessObject(thePersonId);

            if (thePersonBO != null) {
                // The same first-match search and checkout as the create path, including the
                // separate handling for "ODT".
                FileList personAttachedFileList = thePersonBO.getFiles(theContext);
                if (personAttachedFileList.size() > 0) {
                    for (int j = 0; j < personAttachedFileList.size(); j++) {
                        if (personAttachedFileList.get(j) instanceof File) {
                            File theFile = personAttachedFileList.get(j);
                            String theFileName = theFile.getName();

                            if (theFileName.equals(theRootUserPreferenceFileName + jsonFileExtensionString)) {
                                thePreferenceFileFound = true;
                                if (theAppName.equals("ODT")) {
                                    java.io.File theOutFile = new java.io.File(theLocalWorkspaceDirectory + FileUtil.FILE_SEP + theFileName);
                                    try (FileOutputStream theOutStream = new FileOutputStream(theOutFile)) {
                                        thePersonBO.checkoutFile(theContext, false, genericString, theFileName, theOutStream);
                                    }
                                } else {
                                    FileList theFileToCheckOutList = new FileList();
                                    theFileToCheckOutList.addElement(theFile);
                                    thePersonBO.checkoutFiles(theContext, false, genericString, theFileToCheckOutList, theLocalWorkspaceDirectory);
                                }
                            }
                        }
                        if (thePreferenceFileFound) {
                            break;
                        }
                    }
                }
            } else {
                throw new DELWebInfrastructureException(" GetUserPreferenceService::doAuthenticationWork: cannot find the person BO.");
            }

            java.io.File thePreferenceFile = new java.io.File(theUserPreferenceFullPathAndFileName);

            // A file attached in the database but missing on disk gives an Error with no Data.
            // With nothing attached, a local file still present is read; with neither, the
            // preferences are empty.
            if (thePreferenceFileFound && !thePreferenceFile.exists()) {
                theResultingJSONObjectBuilder.add(errorString, "Local preference File Not Found");
            } else {
                String theJSONContentsStringFromTax = "";
                if (thePreferenceFile.exists()) {
                    theJSONContentsStringFromTax = FileUtil.readFile(thePreferenceFile);
                }

                JsonObject userPreferencesJSONObject;
                // grab the contects from the preference file and convert it to a JSON object
                if (theJSONContentsStringFromTax.isEmpty()) {
                    userPreferencesJSONObject = Json.createObjectBuilder().build();
                } else {
                    userPreferencesJSONObject = JSONUtils.getJsonObjectFromString(theJSONContentsStringFromTax);
                }

                // if in the give category exists, add that to the result set
                if (theCategory != null && !theCategory.isEmpty()) {
                    boolean theCategoryExists = false;
                    if (userPreferencesJSONObject.containsKey(theCategory)) {
                        theCategoryExists = true;
                    } else {
                        // A missing category adds an Error and, since the flag stays false, no
                        // Data.
                        theResultingJSONObjectBuilder.add(errorString, "Category Not Found: " + theCategory);
                    }
					
					// If we were passed a key and we found the category, update the result set with the values that match the category/key
                    boolean noErrors = true;
                    if (theCategoryExists) {
                        // With a key, only the first object that contains it is returned, e.g.
                        // category "c" holding [{"a":"1"},{"b":"2"}] and key b gives Data
                        // {"c":[{"b":"2"}]}.
                        if (theKey != null && !theKey.isEmpty()) {
                            JsonArrayBuilder newKeysAndValuesForTheCategoryBuilder = Json.createArrayBuilder();
							JsonArray theValueJSONArray = userPreferencesJSONObject.getJsonArray(theCategory);
							boolean matchedKey = false;
                            if (theValueJSONArray != null) {
                                for (int i = 0; i < theValueJSONArray.size(); i++) {
									JsonObject theCurrentValueJSON = theValueJSONArray.getJsonObject(i);
									Set<String> theValueJSONArrayKeys = theCurrentValueJSON.keySet();
									for (String theKeyElement : theValueJSONArrayKeys) {
										if (theKeyElement.equals(theKey)) {
											newKeysAndValuesForTheCategoryBuilder.add(JSONUtils.addGeneralObjectToJsonObjectBuilder(Json.createObjectBuilder(), theKeyElement, theCurrentValueJSON.get(theKeyElement)));
											matchedKey = true;
											break;
										}
									}
									if(matchedKey) {
										break;
									}
								}
                                // An absent key or a null array adds an Error and suppresses Data
                                // through noErrors.
                                if (!matchedKey) {
                                    theResultingJSONObjectBuilder.add(errorString, "Did not find the specified key: " +  theKey);
                                    noErrors = false;
                                }
                            } else {
                                theResultingJSONObjectBuilder.add(errorString, "Did not find the specified category: " + theCategory);
                                noErrors = false;
                            }
							if(noErrors) {
                            	JsonObjectBuilder theBuilder = Json.createObjectBuilder();
                            	theBuilder.add(theCategory, newKeysAndValuesForTheCategoryBuilder);
                            	theResultingJSONObjectBuilder.add("Data", theBuilder);
							}
                        } else {
							// Without a key the whole stored array for the category is returned
							// under Data.
							JsonArray theValueJSONArray = userPreferencesJSONObject.getJsonArray(theCategory);
                            JsonObjectBuilder theBuilder = Json.createObjectBuilder();
                            theBuilder.add(theCategory, theValueJSONArray);
                            theResultingJSONObjectBuilder.add("Data", theBuilder);
                        }
                    }

                } else {   // return all preferences
                    // With no category, the whole preference object is returned under Data.
                    theResultingJSONObjectBuilder.add("Data", userPreferencesJSONObject);
                }
            }

            return Response.ok(endResponse(theResultingJSONObjectBuilder.build().toString(), iArgs)).build();

        } catch (Exception e) {
            // A new builder is built from fresh authentication fields, so configuration or data
            // already added to the result builder is dropped from the error body.
            JsonObjectBuilder theJSONObjectBuilder = JSONUtils.compileJsonObjectBuilderFromMap(ContextUtil.getJsonWithAuth(theContext, theRequest));
            WebAppLog.logStackTrace(e);
            theJSONObjectBuilder.add("ERROR", e.toString());
            return Response.ok(endResponse(theJSONObjectBuilder.build().toString(),  iArgs)).build();
        }

    }

    /**
     * Accepts a name only when it is a single path segment: java.io.File.getName returns the last
     * segment, so "a/b" gives "b" and is rejected. "." and ".." are rejected explicitly because
     * getName returns them unchanged; null and "" pass.
     */
    private static void checkApplicationName(String iAppName) throws DELWebInfrastructureException {
        if (iAppName != null
                && (!new java.io.File(iAppName).getName().equals(iAppName) || ".".equals(iAppName) || "..".equals(iAppName))) {
            throw new DELWebInfrastructureException("Invalid application name: " + iAppName);
        }
    }

    /**
     * Looks up config.json first in the application directory for the webapp parameter and then in
     * the directory named by ADL_ODT_IN, creates it from config.json.dist when absent, and adds
     * its parsed content as _applicationConfig, or a msg entry describing a parse error. Null
     * arguments are only logged, and the builder comes back unchanged.
     */
    private JsonObjectBuilder addApplicationConfig(HttpServletRequest iRequest,
                                            JsonObjectBuilder iResultingJSONBuilder)
            throws IOException, MatrixException, DELWebInfrastructureException {

        String theWebappRef = null;

        theWebappRef = getStringParameter(iRequest, webappKey);
        if(null == iRequest) {
            LOGGER.error("addApplicationConfig - invalid request object!");
        } else if (null == iResultingJSONBuilder) {
            LOGGER.error("addApplicationConfig - invalid resultingJSONBuilder object!");
        } else {

            //look in the application directory first
            boolean theUsingODTStrFlag = false;
            // The ADL_ODT_IN fallback applies only when the application directory is null or does
            // not exist, and only when that variable is set and non-empty.
            java.io.File theConfigFolder = FileUtil.getApplicationDir(iRequest, theWebappRef);
            if (null == theConfigFolder
                    || !theConfigFolder.exists()) {
                //look in the odt location
                String theODTStrLocation = System.getenv("ADL_ODT_IN");
                if (theODTStrLocation != null && !theODTStrLocation.isEmpty()) {
                    theUsingODTStrFlag = true;
                    theConfigFolder = new java.io.File(theODTStrLocation);
                }
            }

            if (null != theConfigFolder && theConfigFolder.exists()
                    && theConfigFolder.isDirectory()) {
                java.io.File theConfigFile = new java.io.File(theConfigFolder, "config.json");
                // Only under the ADL_ODT_IN fallback is config.json also looked for in the
                // directory named by ADL_ODT_OUT.
                if ((null == theConfigFile || !theConfigFile.exists())
                        && theUsingODTStrFlag) {
                    theConfigFile = new java.io.File(System.getenv("ADL_ODT_OUT") + FileUtil.FILE_SEP + "config.json");
                }
                // When config.json is still absent, the .dist template in the chosen folder is
                // copied to the config.json path; a copy failure is logged and the method goes on
                // without configuration.
                if (null == theConfigFile || !theConfigFile.exists()) {
                    java.io.File theConfigDistFile = new java.io.File(theConfigFolder, "config.json.dist");
                    if (null != theConfigDistFile && theConfigDistFile.exists()) {
                        try {
                            FileUtil.copyFile(theConfigDistFile, theConfigFile);
                        } catch (IOException e) {
                            WebAppLog.logStackTrace(e);
                        }
                    }
                }
                if (null != theConfigFile && theConfigFile.exists() && theConfigFile.isFile()) {
                    String theConfigContent = FileUtil.readFile(theConfigFile);
                    JsonObject theConfigContentObject = null;
					try {
						// The content is trimmed before parsing, so surrounding whitespace does
						// not cause a parse failure.
						theConfigContentObject = JSONUtils.getJsonObjectFromString(theConfigContent.trim());
					} catch (DELWebInfrastructureException e) {
						JsonObjectBuilder msgJSONBuilder = Json.createObjectBuilder();
						TranslateUtil util = new TranslateUtil(null);
						msgJSONBuilder.add("type", "error");
						// The message text is translated for the request, with the config file's
						// absolute path filled into the {0} placeholder.
						msgJSONBuilder.add("text", util.TranslateString(iRequest,
									"Error parsing JSON file: {0}",
									new String[] { theConfigFile.getAbsolutePath() }));
						String theDetails = e.getLocalizedMessage() + "\n";
						StackTraceElement[] stack = e.getStackTrace();
						// Details hold the localized message plus stack frames from index 1 up to
						// at most index 9, skipping the first frame; e.g. 20 frames give frames 1
						// to 9 and 5 frames give frames 1 to 4.
						for (int i = 1; i < Math.min(stack.length, 10); i++) {
							theDetails += stack[i].toString() + "\n";
						}
						msgJSONBuilder.add("details", theDetails);
						iResultingJSONBuilder.add("msg", msgJSONBuilder);
					}
					// Configuration is added only when parsing succeeded, so a response has either
					// _applicationConfig or msg from this method, never both.
					if (null != theConfigContentObject) {
						iResultingJSONBuilder.add("_applicationConfig", theConfigContentObject);
                    }
                }
            }
        }
        // The same builder is returned, so the caller's result and its argument refer to one
        // object.
        return iResultingJSONBuilder;
    }

}
