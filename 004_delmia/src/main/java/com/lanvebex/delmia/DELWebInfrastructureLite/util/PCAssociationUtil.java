package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.FileUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.R2VWebserviceUtil;
import com.lanvebex.delmia.DELWebInfrastructureModeller.itf.iDELWebR2VAssociation;
import com.lanvebex.delmia.DELWebInfrastructureModeller.services.DELWebR2VAssociationProvider;
import com.lanvebex.platform.model.itf.IStreamCheckinInformations;
import com.lanvebex.platform.model.itf.IStreamPreCheckin;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.StreamCommonCheckinProvider;
import com.lanvebex.platform.model.services.StreamManagementProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.matrixone.client.fcs.FcsClient;
import com.matrixone.client.fcs.InputStreamSource_3;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.TicketWrapper;

public class PCAssociationUtil {

    /**
     * Type of the rep reference that is created and searched for. getPCRep also requires
     * pcExtensionType before it counts a match.
     */
    public static final String repReferenceRscType = "VPMPointCloudRepReference";

    public static final String pcExtensionType = "VPMPointCloudIdentifierExt";

    /**
     * Used only to choose the stream store for the placeholder check-in.
     */
    private static final String BASE_FCT_REP_REFERENCE = "RFLPLMFunctionalRepReference";

    public static final String VNameString = "V_Name";

    public static final String vDescriptionKey = "V_description";

    private Context _context = null;

    private HttpServletRequest _request = null;

    private INavBusObjectUtil _iNavBusLite = null;

    /**
     * Keys of the map returned by deletePCRepRefAndInst. A key is left out when its list would be
     * empty.
     */
    public static final String successfullyDeletedRepRefKey = "SuccessfullyDeletedRepRef";
    public static final String failedDeletedRepRefKey = "failedDeletedRepRef";
    public static final String successfullyDeletedRepInstKey = "SuccessfullyDeletedRepInst";
    public static final String failedDeletedRepInstKey = "failedDeletedRepInst";


    /**
     * Constructor
     * @param context The context used during the operation
     * @param request The request used during the operation
     * @throws DELWebInfrastructureException If problem arises during creation of the class
     */
    public PCAssociationUtil(Context context, HttpServletRequest request)
            throws DELWebInfrastructureException {
        super();
        if (context == null) {
            throw new DELWebInfrastructureException(
                    "Context used to instantiate CacheLiteUtil cannot be null");
        }
        this._context = context;
        this._request = request;
        _iNavBusLite = new INavBusObjectUtil(_context, _request);

    }

    /**
     * This method will create a Point Cloud Reference instance and a reference data object
     * @param navBusObject The NavBusObject onto which we will attach the Rep Reference Instance and reference Data Object
     * @param pointCloudName The name that will be placed into the Point Cloud Reference object
     * @param pointCloudDescription The description that will be placed into the Point Cloud Reference object
     * @param pointCloudIdentifierString The UUID that corresponds to the cloud store ID for the R2V server we are using
     * @param cslId The cslId key that corresponds to the point cloud that we wish to attach
     * @throws DELWebInfrastructureException If error occurs during creation
     */
    public Pair<INavBusObject, INavBusConnection> createPCRepRef(INavBusObject navBusObject, String pointCloudName,
            String pointCloudDescription, String pointCloudIdentifierString, String cslId)
                    throws DELWebInfrastructureException {

        List<INavBusObject> navBusList = new ArrayList<INavBusObject>();
        navBusList.add(navBusObject);

        // Only one point cloud rep is allowed per object. getPCRep gives no key or a null value
        // when none exists, and either case lets creation go ahead.
        Map<INavBusObject, Pair<INavBusConnection, INavBusObject>> existingPCRep = getPCRep(navBusList);
        if (existingPCRep.get(navBusObject) != null) {
            throw new DELWebInfrastructureException("Can not create a new Point Cloud Rep Reference on an object that already has one.");
        }

        List<String> extensionList = new ArrayList<>();
        extensionList.add(pcExtensionType);

        // Name and description are set only when they are non-null.
        Map<String, Object> instAttributes = new HashMap<>();
        if (pointCloudName != null) {
            instAttributes.put(VNameString, pointCloudName);
        }

        if (pointCloudDescription != null) {
            instAttributes.put(vDescriptionKey, pointCloudDescription);
        }

        //instantiate pcRep to specified extended type
        List<Pair<INavBusObject, INavBusConnection>> pairs = _iNavBusLite.genericCreateRefAndInstance_bulk(navBusObject, repReferenceRscType,
                null, extensionList, instAttributes, 1, "VPMRepInstance");

        // A count of 1 was requested, so the single created reference/instance pair is at index 0.
        Pair<INavBusObject, INavBusConnection> createdPCPair = pairs.get(0);
        WebAppLog.log("createdPCPair Key = " + createdPCPair.getKey().toString());
        WebAppLog.log("createdPCPair Value = " + createdPCPair.getValue().toString());

        INavBusObject createdPCRefObject = createdPCPair.getKey();

        // The identifier and the placeholder data stream are added before the commit, so they
        // become part of the same commit as the new rep.
        updatePCIdentifierAttribute(createdPCRefObject, pointCloudIdentifierString, cslId);

        addCatDataStream(createdPCRefObject);

        // An exception from addBoundingBoxInfo after this commit leaves the committed rep in
        // place.
        try {
            _context.commit();
        } catch (Exception e) {
            throw new DELWebInfrastructureException(e);
        }

        //Now that the object has been committed, update the bounding box information
        addBoundingBoxInfo(createdPCRefObject, pointCloudIdentifierString, cslId);

        return createdPCPair;
    }

    /**
     * Writes the point cloud bounding box, when one is found, into the volume attributes of the rep reference
     * @param createdPCRefObject The point cloud rep reference to update
     * @param pointCloudIdentifierString The identifier for the point cloud
     * @param cslId The cslId for the point cloud
     * @throws DELWebInfrastructureException If an error occurs during retrieval or update
     */
    public void addBoundingBoxInfo(INavBusObject createdPCRefObject, String pointCloudIdentifierString, String cslId)
            throws DELWebInfrastructureException {

        //get the bounding box from the pointcloudidentifierstring and the cslId
        List<String> boundingBoxInfo = getBoundingBox(pointCloudIdentifierString, cslId);
        // Null means there was no usable feature state or no bbox, and then no volume attributes
        // are written. A non-empty list always has exactly six entries, because getBoundingBox
        // enforces it.
        if ((boundingBoxInfo != null) && (!boundingBoxInfo.isEmpty())) {
            List<Pair<String, String>> bbAttributeList = new ArrayList<>();
            // The bbox values are read in pairs per axis: index 0 and 1 go to x1 and x2, 2 and 3
            // to y1 and y2, and 4 and 5 to z1 and z2.
            bbAttributeList.add(new Pair<String, String>("LPAbstract3DRepReference.V_volume_x1", boundingBoxInfo.get(0)));
            bbAttributeList.add(new Pair<String, String>("LPAbstract3DRepReference.V_volume_x2", boundingBoxInfo.get(1)));
            bbAttributeList.add(new Pair<String, String>("LPAbstract3DRepReference.V_volume_y1", boundingBoxInfo.get(2)));
            bbAttributeList.add(new Pair<String, String>("LPAbstract3DRepReference.V_volume_y2", boundingBoxInfo.get(3)));
            bbAttributeList.add(new Pair<String, String>("LPAbstract3DRepReference.V_volume_z1", boundingBoxInfo.get(4)));
            bbAttributeList.add(new Pair<String, String>("LPAbstract3DRepReference.V_volume_z2", boundingBoxInfo.get(5)));
            INavBusObjectUtil iNavBusObjectUtil = new INavBusObjectUtil(_context, _request);
            iNavBusObjectUtil.updateMQLAttribute_bulk(IRPCLiteUtil.getPhysicalidFromNavBus(createdPCRefObject), bbAttributeList);
        }

    }


    /**
     * This method is used to get a bounding box from R2V for a specified point Cloud (using the cslId)
     * @param pointCloudIdentifierString The identifier string for the desired point cloud
     * @param cslId The cslId for the desired point cloud
     * @return A list containing all six bounding box entries, or null if none was found
     * @throws DELWebInfrastructureException If an error occurs during retrieval of assets
     */
    private List<String> getBoundingBox(String pointCloudIdentifierString, String cslId) throws DELWebInfrastructureException {

        R2VWebserviceUtil r2vWebserviceUtil = new R2VWebserviceUtil(_request);

        //First off, get the featureState ID from the returned cslId
        String physicalIdFromCslId = r2vWebserviceUtil.getPhysicalidForCSLID(_context, cslId);

        //No matter what, we have to have the feature map in order to do any work
        String featureStateToUse = null;
        // Without a physical id no feature state is looked up, and the method returns null.
        if (physicalIdFromCslId != null) {
            Map<String, Map<String, Object>> featureStateMap = r2vWebserviceUtil.getFeatureStates(_context, physicalIdFromCslId);
            WebAppLog.log("featureStateMap = " + featureStateMap.toString());

            //If the feature state map already contains the key then set it to use
            if (featureStateMap.keySet().contains(physicalIdFromCslId)) {
                // A feature state whose id equals the physical id is preferred over picking the
                // latest one.
                featureStateToUse = physicalIdFromCslId;
            } else {
                //We are going to use the most current feature state that has to be found
                featureStateToUse = getMostCurrentFeatureStateId(featureStateMap);
            }

        }

        //Stays null when no feature state with a bounding box is found
        List<String> boundingBoxList = null;

        //Check to see if we have a viable featureState to use
        if (featureStateToUse != null) {
            WebAppLog.log("featureStateToUse = " + featureStateToUse);
            JsonObject featureStateAssetMap = r2vWebserviceUtil.getFeatureStateAssets(_context, featureStateToUse);

            WebAppLog.log("featureStateAssetMap = " + featureStateAssetMap.toString());

            //Get the bounding box information from the feature state
            JsonArray boundingBoxArray = featureStateAssetMap.getJsonArray("bbox");
            WebAppLog.log("boundingBoxArray = " + boundingBoxArray);
            // A missing "bbox" gives null rather than an empty list. A present one must hold
            // exactly six values, or the call fails.
            if (boundingBoxArray != null) {
                boundingBoxList = new ArrayList<>();
                for (JsonValue jsonValue : boundingBoxArray) {
                    // Each value is kept in its JSON text form.
                    boundingBoxList.add(jsonValue.toString());
                }
                WebAppLog.log("boundingBoxList = " + boundingBoxList.toString());

                //At this point we check to make sure that we have exactly six entries
                if (boundingBoxList.size() != 6) {
                    throw new DELWebInfrastructureException("Incorrect number of arguments for bounding box found");
                }

            }

        } else {
            WebAppLog.log("featureStateToUse = NULL");
        }

        return boundingBoxList;

    }

    /**
     * A method used to get the most current feature state ID
     * @param featureStateMap The featureState Map that contains all of the posssible feature states
     * @return The ID of the most current feature state
     * @throws DELWebInfrastructureException If error occurs in parsing date/time
     */
    private String getMostCurrentFeatureStateId(Map<String, Map<String, Object>> featureStateMap) throws DELWebInfrastructureException {

        // Returns null when the map is empty or when every state is IN_WORK.
        String featureStateToUse = null;
        ZonedDateTime latestZonedDateTime = null;

        // Let's find the latest feature state
        for (String featureStateKey : featureStateMap.keySet()) {

            // `IN_WORK` feature states are ignored
            Map<String, Object> featureStateAttributes = featureStateMap.get(featureStateKey);

            if (!"IN_WORK".equals(featureStateAttributes.get("status"))) {

                // Every state that is not IN_WORK must have a "grid" map holding the effectivity
                // date string.
                Map<String, Object> fsGridAttributes = (Map<String, Object>) featureStateAttributes.get("grid");

                ZonedDateTime currentZonedDateTime = getZonedDateTimeForTimeString((String) fsGridAttributes.get("r2v:fsEffectivityDate"));

                // The first eligible state is taken without comparison. Later ones replace it only
                // when they are strictly later, so on equal times the state met first is kept, and
                // which one that is depends on the map's iteration order.
                if ((featureStateToUse == null)
                        || ((currentZonedDateTime != null) && ((latestZonedDateTime == null)
                        || isSecondDateTimeAfterFirstDateTime(latestZonedDateTime, currentZonedDateTime)))) {

                    latestZonedDateTime = currentZonedDateTime;
                    featureStateToUse = featureStateKey;
                }

            }
        }
        return featureStateToUse;
    }

    /**
     * Tries the formats from most to least specific and stops at the first that parses. Null or
     * empty input gives null. Only a failure of the last format is reported.
     */
    public static ZonedDateTime getZonedDateTimeForTimeString(String dateAsString) throws DELWebInfrastructureException {
        if ((dateAsString == null) || (dateAsString.isEmpty())) {
            return null;
        }

        ZonedDateTime updatedAtDate = null;

        // try full canonical date format
        try {
            // Accepts an ISO date-time with an offset and an optional bracketed zone id.
            updatedAtDate = ZonedDateTime.parse(dateAsString);
        } catch (Exception e) { }

        // try full canonical date format but GMT offset is present
        if (updatedAtDate == null) {
            try {
                // Offset-only form.
                updatedAtDate = OffsetDateTime.parse(dateAsString).toZonedDateTime();
            } catch (Exception e) { }
        }

        // try only datetime with Z Offset added
        if (updatedAtDate == null) {
            try {
                // A date-time without an offset is taken as UTC.
                updatedAtDate = LocalDateTime.parse(dateAsString).atZone(ZoneId.of("Z"));
            } catch (Exception e) { }
        }

        // Only date present with Z Offset added
        if (updatedAtDate == null) {
            try {
                // A bare date becomes midnight UTC.
                updatedAtDate = LocalDate.parse(dateAsString).atStartOfDay(ZoneId.of("Z"));
            } catch (Exception e) {
                throw new DELWebInfrastructureException("Error on date/time validation: '" + dateAsString
                        + "' is not a valid date! Verify that the month, day, and hour (if applicable) always contains two digits, even if it begins with '0'.");
            }
        }

        return updatedAtDate;
    }

    /**
     * Returns true only when secondDateTime is strictly later than firstDateTime. Both arguments
     * must be non-null.
     */
    public static boolean isSecondDateTimeAfterFirstDateTime(ZonedDateTime firstDateTime,
            ZonedDateTime secondDateTime) {
       // Whole days, truncated toward zero. For example, 23 hours apart gives 0 days and falls
       // through to seconds (82800, so true), while 25 hours apart gives 1.
       long differenceBetweenDays = ChronoUnit.DAYS.between(firstDateTime, secondDateTime);

        // Less than a full day apart: compare by seconds instead
        if (differenceBetweenDays == 0) {

            // Equal instants give 0 and therefore false. A difference under one second also gives
            // 0.
            differenceBetweenDays = ChronoUnit.SECONDS.between(firstDateTime, secondDateTime);
        }

        return (differenceBetweenDays > 0);
    }



    /**
     * A method used to update the identifier attribute in the navBusObject
     * @param associatedObject The associated object with the point cloud
     * @param pointCloudIdentifierString The identifier for the point cloud
     * @param cslId The cslId for the point cloud
     * @throws DELWebInfrastructureException A generic exception is thrown when a service API exception occurs.
     */
    public void updatePCIdentifierAttribute(INavBusObject associatedObject, String pointCloudIdentifierString, String cslId)
            throws DELWebInfrastructureException {
        iDELWebR2VAssociation delr2VAssociation = null;
        try {
            delr2VAssociation = DELWebR2VAssociationProvider.getR2VAssociationItf();
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            // Only the message is passed on; the stack trace is logged just above.
            throw new DELWebInfrastructureException(e.getMessage());
        }

        delr2VAssociation.updatePCIdentifier(_context, associatedObject, pointCloudIdentifierString, cslId);
    }


    /**
     * A method used to add the cat data stream of an empty Json File
     * @param createdPCRef The part that should get the cat data stream
     * @throws DELWebInfrastructureException If an error occurs during creation
     */
    private void addCatDataStream(INavBusObject createdPCRef) throws DELWebInfrastructureException {
        String tempFilePath = null;
        try {

            //first we need to create a minimal json file
            String filename = "emptyJsonFile_";
            // A random suffix with the dot removed keeps the file names apart. For example, 0.5734
            // gives "05734", and a very small value keeps its exponent, so 1.0E-4 gives "10E-4".
            filename = filename + Double.toString(java.lang.Math.random()).replace(".", "");

            // Minimal JSON content for the placeholder stream.
            String fileContents = "{\"version\": 1}";

            // Built the same way as the name. This ID is given both to the upload source and to
            // the check-in information below.
            String correlationID = Double.toString(java.lang.Math.random()).replace(".", "");

            // Used as the file extension and as the stream format.
            String extension = "DELPointCloudStreamToRemove";

            //create a folder and new file in the appropriate workspace
            FileUtil _fileUtil = new FileUtil(_context);
            String filePath = _fileUtil.getWorkspaceFileAndFolderPathNoExt("pcAssociationTempFiles", filename) + "." + extension;
            tempFilePath = filePath;

            FileUtil.writeToFile(fileContents, filePath, true);
            File _folder = new File(new File(filePath).getAbsolutePath());

            //pull out the MD5 from the given file
            String checksumString = getMD5FromFile(_folder.getAbsolutePath());

            // A single file is checked in, so the arrays hold one entry each
            int arraySize = 1;
            File[] filesToCheckin = new File[arraySize];
            String[] filenames = new String[arraySize];
            String[] localFileCorrelationIDs = new String[arraySize];

            filesToCheckin[0] = new File(_folder.getAbsolutePath());
            filenames[0] = filename;
            localFileCorrelationIDs[0] = correlationID;


            //connect to the stream server
            IStreamPreCheckin streamPrecheckinServices = StreamManagementProvider.getPrecheckinServices();
            String storeName = streamPrecheckinServices.getStore(_context, BASE_FCT_REP_REFERENCE);
            // The ticket is requested for arraySize files, which matches the single entry passed
            // to the upload.
            TicketWrapper ticketWrapperToCheckin = streamPrecheckinServices.getCheckInTicket(_context, storeName, arraySize);

            String exportString = ticketWrapperToCheckin.getExportString();
            String actionURL = ticketWrapperToCheckin.getActionURL();
            String securityToken = _context.getSession().getCookieString();
            String passport = null;
            String serverName = _context.getSession().getHost();

            InputStreamSource_3 iss = new PCAssociationInputStreamSource(filesToCheckin, filenames, localFileCorrelationIDs);
            // Uploads the file and returns the document IDs that the final check-in call uses.
            String documentIDs = FcsClient.checkin(exportString, actionURL, securityToken, passport, iss, serverName);

            // The checksum is the hex MD5 of the uploaded file.
            IStreamCheckinInformations streamInformation = StreamCommonCheckinProvider.getStreamCheckinInfosBuilder()
                    .buildNonCATIADocumentAuthoringStreamCheckinInfo(createdPCRef, filename, //name
                            correlationID, //correlation_id
                            filename, //description
                            extension, //format
                            checksumString); //checksum


            //make a list and then add the checkinInformation to list
            List<IStreamCheckinInformations> checkInList = new ArrayList<IStreamCheckinInformations>();
            checkInList.add(streamInformation);


            //finally commit this family
            StreamCommonCheckinProvider.getStreamCommonCheckin().checkin(_context, checkInList, documentIDs);



        } catch (Exception e) {
            // A failure in any step above, including the file write and the upload, surfaces as
            // DELWebInfrastructureException.
            throw new DELWebInfrastructureException(e);
        } finally {
            // The placeholder file is only needed for the upload.
            if (tempFilePath != null) {
                new File(tempFilePath).delete();
            }
        }


    }

    /**
     * Function that will pull out the MD5 checksum for the given file provided
     * @param filePath
     * @return
     * @throws DELWebInfrastructureException
     */
    private static String getMD5FromFile(String filePath) throws DELWebInfrastructureException {
        try {

            byte[] md5ChecksumByte = createChecksum(filePath);
            String result = "";

            for (int i = 0; i < md5ChecksumByte.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 to
                // leave a zero-padded pair. For example, byte 0x0a gives 266, then "10a", then
                // "0a", and byte -1 gives 511, then "1ff", then "ff". The 16 MD5 bytes give 32
                // characters.
                result += Integer.toString((md5ChecksumByte[i] & 0xff) + 0x100, 16).substring(1);
            }
            return result;
        } catch (Exception e) {
            throw new DELWebInfrastructureException(e);
        }
    } //end getMD5FromFile()

    /**
     * Function used to generate the checksum.
     * @param filePath
     * @return byte array of MD5
     * @throws DELWebInfrastructureException
     */
    private static byte[] createChecksum(String filePath) throws DELWebInfrastructureException {
        InputStream fis = null;
        try {
            fis = new FileInputStream(filePath);

            // Reads in 1024-byte chunks. Only positive counts are hashed, and the loop ends at -1
            // (end of stream).
            byte[] buffer = new byte[1024];
            MessageDigest messageDigestMD5 = MessageDigest.getInstance("MD5");
            int numRead;

            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    messageDigestMD5.update(buffer, 0, numRead);
                }
            } while (numRead != -1);

            fis.close();
            return messageDigestMD5.digest();
        } catch (Exception e) {
            throw new DELWebInfrastructureException(e);
        } finally {
            // The stream is closed again on every path, including when reading fails.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                //do nothing here, because there is no safe way a file input stream should fail to close
            }
        }
    } //end createChecksum()


    /**
     * Get the Point Cloud Rep Reference details and put them into the appropriate Map according to the actual NavBusObject
     * @param navBusObjectList
     * @param attributeList
     * @return
     * @throws DELWebInfrastructureException
     */
    public Map<INavBus, Map> getPCRepRefDetails(List<INavBusObject> navBusObjectList, String attributeList)
            throws DELWebInfrastructureException {
        //Get the attribute information
        JsonLiteUtil _jsonLiteUtil = new JsonLiteUtil(_context);

        // Asks the bulk JSON call to also list each object's interfaces.
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("addListOfInterfaces", true);

        Map<INavBus, Map> navBusMapList = _jsonLiteUtil.getHashMapFromNavBusObj_bulk(navBusObjectList, attributeList, _request, options);
        iDELWebR2VAssociation delr2VAssociation = null;
        try {
            delr2VAssociation = DELWebR2VAssociationProvider.getR2VAssociationItf();
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e.getMessage());
        }
        Map<INavBusObject, Map<String, Object>> pcIdentifierMap = (Map) delr2VAssociation.getPCIdentifier(_context, navBusObjectList);

        // Identifier attributes are merged into the maps from the bulk call and overwrite any key
        // with the same name. Objects absent from pcIdentifierMap keep their maps unchanged.
        for (INavBusObject navBus : pcIdentifierMap.keySet()) {

            // Get the original array that we already wrote into
            Map<String, Object> navBusMapObject = navBusMapList.get(navBus);
            Map<String, Object> individualMap = pcIdentifierMap.get(navBus);

            if (individualMap != null) {
                for (String key : individualMap.keySet()) {
                    navBusMapObject.put(key, individualMap.get(key));
                }
            }

        }
        return navBusMapList;
    }

    /**
     * This method will add a Nav Bus Object's associations (if any) to a map.  The map must already contain basic information concerning
     * the Nav Bus Object (such as name, title, description, etc.)
     * @param navBusObject For which we wish to retrieve the association details
     * @param existingMap The existing map that will be modified to add key-val pairs to
     * @return The modified Map of existingMap
     * @throws DELWebInfrastructureException Generally thrown when any exception occurs during retrieval of associations
     */
    public Map<String, Object> addPCAssocationDetailsToMap(INavBusObject navBusObject, Map<String, Object> existingMap)
            throws DELWebInfrastructureException {
        //now get the Point Cloud Association Attributes
        iDELWebR2VAssociation delr2VAssociation = null;
        try {
            delr2VAssociation = DELWebR2VAssociationProvider.getR2VAssociationItf();
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e.getMessage());
        }

        List<INavBusObject> navBusList = new ArrayList<INavBusObject>();
        navBusList.add(navBusObject);

        Map<INavBusObject, Map<String, Object>> pcIdentifierMap = (Map) delr2VAssociation.getPCIdentifier(_context, navBusList);

        // existingMap is changed in place and also returned. Identifier keys overwrite existing
        // ones, and nothing is added when no identifier map comes back.
        Map<String, Object> individualMap = pcIdentifierMap.get(navBusObject);
        if (individualMap != null) {
            for (String key : individualMap.keySet()) {
                existingMap.put(key, individualMap.get(key));
            }
        }

        return existingMap;

    }

    /**
     * This method will find the relevant point cloud reps on one or more navbus objects
     * @param inputList A list of navBusObjects to put into the returnMap
     * @return And generic map type will be returned which contains on each input object the correct point cloud rep
     * @throws DELWebInfrastructureException If is any exception occurs during retrieval
     */
    public Map<INavBusObject, Pair<INavBusConnection, INavBusObject>> getPCRep(List<INavBusObject> inputList)
    throws DELWebInfrastructureException {

        IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(_context, _request);

        //The key to the returnMap is a navBusObject
        Map<INavBusObject, List<INavBusConnection>> navBusCon_map = irpcLiteUtil.getInstChildNavBusConnectionForRefObj_bulk(inputList,
                "VPMRepInstance");

        //The returnMap is going to be of the type matchingNavBusObject and Pair<NavBusConn, pointCloudRepObj>
        Map<INavBusObject, Pair<INavBusConnection, INavBusObject>> returnMap = new HashMap<>();

        // Every object in navBusCon_map gets an entry, with a null value when none of its rep
        // instances points to a point cloud rep.
        for (INavBusObject navBusObject : navBusCon_map.keySet()) {
            List<INavBusConnection> repInstConnections = navBusCon_map.get(navBusObject);

            //stays null when no point cloud rep is found
            Pair<INavBusConnection, INavBusObject> pointCloudPair = null;

            // Keep the rep instance connection whose referenced object is a point cloud rep
            for (INavBusConnection repInstConnection : repInstConnections) {
                //get the object on the other end of this connection
                INavBusObject repObject = IRPCLiteUtil.getRefChildBusObjForInst(repInstConnection);

                //check to see if the item is a pointCloudRep type
                if (irpcLiteUtil.entityIsKindOf(IRPCLiteUtil.getOxidFromNavBus(repObject), repReferenceRscType, pcExtensionType)) {
                    // If several connections match, the last one in the connection list is kept.
                    pointCloudPair = new Pair<INavBusConnection, INavBusObject>(repInstConnection, repObject);
                }
            }
            returnMap.put(navBusObject, pointCloudPair);
        }
        return returnMap;
    }

    /**
     * Method used to delete the Rep References of the given rep instance / rep reference pairs
     * The NavBusObject (value) of each pair is deleted; the connection (key) is reported according to the result
     * @param repPairList The list of rep instance connections paired with their rep reference objects
     * @return A Map. Using 'SuccessfullyDeletedRepRef', one can iterate over the list of Objects that were SUCCESSFULLY deleted.
     * Using 'failedDeletedRepRef', one can iterate over the list of Objects that FAILED to delete.
     * The 'SuccessfullyDeletedRepInst' and 'failedDeletedRepInst' returns the entries from the <repPairList>
     * @throws DELWebInfrastructureException An error occurred during deletion of connections
     */
    public Map<String, List> deletePCRepRefAndInst(List<Pair<INavBusConnection, INavBusObject>> repPairList) throws DELWebInfrastructureException {

        //Get a list of all of the RepReference objects
        List<INavBusObject> navBusList = new ArrayList<>();
        // Only the rep references are passed for deletion. The connection in each pair is only
        // reported.
        for (Pair<INavBusConnection, INavBusObject> pair : repPairList) {
            navBusList.add(pair.getValue());
        }

        // Delete all the nodes from the generated map
        Pair<List<INavBusObject>, List<INavBusObject>> deletePairs = _iNavBusLite.deleteRepReferences(navBusList);

        // The commit happens before the results are classified, so a later exception does not undo
        // the deletion.
        try {

            _context.commit();

        } catch (Exception e) {
            throw new DELWebInfrastructureException(e);
        }

        Map<String, List> resultsMap = new HashMap<>();

        // Get the list of successfully deleted objects
        List<INavBusObject> successfullyDeletedObjects = deletePairs.getKey();

        // Get the list of failed deletion objects
        List<INavBusObject> failedDeletedObjects = deletePairs.getValue();

        //get the respective connections
        List<INavBusConnection> successfullyDeletedRepInst = new ArrayList<>();
        List<INavBusConnection> failedDeletedRepInst = new ArrayList<>();

        //filter out the connections that are part of a failed delete
        for (Pair<INavBusConnection, INavBusObject> pair : repPairList) {
            INavBusObject object = pair.getValue();
            if (successfullyDeletedObjects.contains(object)) {
                successfullyDeletedRepInst.add(pair.getKey());
            } else if (failedDeletedObjects.contains(object)) {
                failedDeletedRepInst.add(pair.getKey());
            } else {
                //if the object is not present in either, there is an error
                throw new DELWebInfrastructureException("INavBusObject to delete not found!");
            }
        }

        // Record the successfully deleted rep references
        if ((successfullyDeletedObjects != null) && (!successfullyDeletedObjects.isEmpty())) {
            // Empty lists are not put in the map, so callers must expect missing keys.
            resultsMap.put(successfullyDeletedRepRefKey, successfullyDeletedObjects);
        }

        // Record the rep references that failed to delete
        if ((failedDeletedObjects != null) && (!failedDeletedObjects.isEmpty())) {
            resultsMap.put(failedDeletedRepRefKey, failedDeletedObjects);
        }

        // Record the connections of successfully deleted rep references
        if ((successfullyDeletedRepInst != null) && (!successfullyDeletedRepInst.isEmpty())) {
            resultsMap.put(successfullyDeletedRepInstKey, successfullyDeletedRepInst);
        }

        // Record the connections of rep references that failed to delete
        if ((failedDeletedRepInst != null) && (!failedDeletedRepInst.isEmpty())) {
            resultsMap.put(failedDeletedRepInstKey, failedDeletedRepInst);
        }

        return resultsMap;
    }

}
