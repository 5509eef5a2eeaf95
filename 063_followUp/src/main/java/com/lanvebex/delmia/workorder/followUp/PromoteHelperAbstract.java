package com.lanvebex.delmia.workorder.followUp;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;

import java.io.StringReader;
import java.lang.invoke.MethodHandles;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Class used to promote the maturity of objects.
 */
public abstract class  PromoteHelperAbstract implements IPromoteHelper {

    /**
     * Standard logger.
     */
    protected static final XLogger LOGGER = XLoggerFactory
            .getXLogger(MethodHandles.lookup().lookupClass());

    /**
     * Promotes the maturity of an object.
     * @param context MQL context
     * @param physicalId The physical Id of the object
     * @param maturity The to-state maturity
     */
    @Override
    public void promote(Context context, String physicalId, String maturity) throws Exception {
        // Builds the payload, calls the service, then throws if the parsed response is not a
        // success.
        LOGGER.entry(maturity);
        JsonObject response = promoteInternal(context, buildJsonData(physicalId, maturity));
        handleErrors(response);
    }

    /**
     * Returns true if the implementation is stateless. False otherwise.
     * @return True when the implementation is stateless. False otherwise.
     */
    public abstract boolean isStateless();

    /**
     * Implements the call to the Maturity service.
     * @param context MQL context
     * @param jsonData Request payload as JSON
     * @return A parsed JSON response
     */
    protected abstract JsonObject promoteInternal(Context context, String jsonData) throws Exception;

    /**
     * Builds the JSON payload to be added to the maturity promote request.
     * @param physicalId The physical Id of the object
     * @param maturity The to-state maturity
     * @return The request payload as JSON
     */
    protected String buildJsonData(String physicalId, String maturity) {
        // Produces {"data":[{"physicalid":...,"tostate":...}]} with a single entry. The JSON
        // builder rejects a null physicalId or maturity with NullPointerException.
        JsonObjectBuilder data = Json.createObjectBuilder();
        data.add("physicalid", physicalId);
        data.add("tostate", maturity);

        JsonArrayBuilder datas = Json.createArrayBuilder();
        datas.add(data.build());

        JsonObjectBuilder datasBuilder = Json.createObjectBuilder();
        datasBuilder.add("data", datas.build());

        return datasBuilder.build().toString();
    }

    /**
     * Throws error if any.
     * @param response The maturity promote response
     */
    protected void handleErrors(JsonObject response) throws Exception {
        if (response == null) {
            throw new Exception("Promote response is null or empty.");
        }
        // With no status key, the whole response text becomes the exception message.
        if (!response.containsKey("status")) {
            throw new Exception(response.toString());
        }
        else if (!"success".equals(response.getString("status"))) {
            // Only the exact lowercase value "success" passes. Only the first report entry's error
            // is appended. If those details cannot be read, the failure is logged and the general
            // message is still thrown.
            String errMsg = "Promote failed. Status is " + response.getString("status") + ". ";
            try {
                if (response.containsKey("report")) {
                    JsonArray report = response.getJsonArray("report");
                    if (!report.isEmpty()) {
                        JsonObject error = (JsonObject) report.get(0);
                        errMsg += error.getString("error");
                    }
                } else if (response.containsKey("message")) {
                    errMsg += response.getString("message");
                }
            }
            catch (Exception ignore) { LOGGER.catching(ignore); }
            throw new Exception(errMsg);
        }
    }

    /**
     * Parses the specified string into a {@link JsonObject}.
     * @param jsonAsString
     * @return A {@link JsonObject}.
     */
    protected JsonObject parseResponse(String jsonAsString) {
        JsonObject retValue = null;
        // A null or empty body returns null, which handleErrors turns into "Promote response is
        // null or empty."
        if (jsonAsString != null && !jsonAsString.equals("")) {
            JsonReader jsonReader = Json.createReader(new StringReader(jsonAsString));
            try {
                retValue = jsonReader.readObject();
            } finally {
                // The reader is closed even when readObject throws on malformed input or on a
                // non-object.
                jsonReader.close();
            }
        }

        return retValue;
    }
}
