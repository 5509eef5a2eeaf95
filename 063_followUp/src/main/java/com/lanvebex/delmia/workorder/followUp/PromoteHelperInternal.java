package com.lanvebex.delmia.workorder.followUp;

import com.lanvebex.rest.service.lifecycle.MaturityResource;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Class used to promote the maturity of objects.
 */
public class PromoteHelperInternal extends PromoteHelperAbstract {

    /**
     * Static and reassigned by every constructor, so all instances share the most recently created
     * resource.
     */
    private static MaturityResource lifecycleService = null;
    /**
     * null means not yet probed, otherwise it holds the cached result.
     */
    private static Boolean assemblyFound = null;
    public PromoteHelperInternal() {
        lifecycleService = new MaturityResource();
    }

    /**
     * Makes isAvailable() report false until a call with recheck=true probes the class again.
     */
    public static synchronized void hide() {
        assemblyFound = false;
    }

    public static boolean isAvailable() {
        return isAvailable(false);
    }

    public static synchronized boolean isAvailable(boolean recheck) {
        // Passing recheck=true always reloads the class, overriding an earlier hide().
        if (assemblyFound == null || recheck == true) {
            try {
                // Check if MaturityResource is available
                Class.forName("com.lanvebex.rest.service.lifecycle.MaturityResource");
                assemblyFound = true;
            }
            catch(ClassNotFoundException e) {
                assemblyFound = false;
            }
        }
        return assemblyFound;
    }

    /**
     * Returns false.
     * @return Returns false.
     */
    @Override
    public boolean isStateless() {
        return false;
    }

    /**
     * Implements the call to the Maturity service.
     * @param context MQL context
     * @param jsonData Request payload as JSON
     * @return A parsed JSON response
     */
    @Override
    protected JsonObject promoteInternal(Context context, String jsonData) throws Exception {
        // Not stateless, so FollowUp wraps this call in a transaction that it commits or aborts.
        JsonObject retValue = parseResponse(lifecycleService.maturityPromote_internal(context, jsonData).toString());
        return retValue;
    }
}
