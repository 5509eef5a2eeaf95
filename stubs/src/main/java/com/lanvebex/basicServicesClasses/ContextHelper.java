// Stand-in for the platform: ContextHelper, which hands out the active context and switches
// a context to the administrator.
package com.lanvebex.basicServicesClasses;

import matrix.db.Context;

public class ContextHelper {
    public static void setAdminContext(Context context) {
        context.setRole("ctx::VPLMAdmin." + System.getProperty("standin.organization", "Company Name") + ".Default");
    }
}
