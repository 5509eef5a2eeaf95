// Stand-in for the platform: ContextHelper, which switches a context to the administrator's
// security context (VPLMAdmin of the standin.organization setting).
package com.lanvebex.basicServicesClasses;

import matrix.db.Context;

public class ContextHelper {
    public static void setAdminContext(Context context) {
        context.setRole("ctx::VPLMAdmin." + System.getProperty("standin.organization", "Company Name") + ".Default");
    }
}
