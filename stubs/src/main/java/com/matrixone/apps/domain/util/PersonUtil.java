// Stand-in for the platform: com.matrixone.apps.domain.util.PersonUtil, the signed-in person.
// The person is the store object of type Person named after the user (made on first use, as the
// platform always has one). Preferences are the store's person properties; the default security
// context is the property "DefaultSecurityContext", else VPLMProjectLeader.ORG.PROJECT from the
// settings standin.organization / standin.project; the assigned contexts are the property
// "SecurityContexts" ("|" or "," separated), else the default one.
package com.matrixone.apps.domain.util;

import java.util.Map;
import java.util.Vector;

import matrix.db.Context;
import standin.Store;

public class PersonUtil {
    private static Store.BusObj person(Context context) {
        String user = context.getUser();
        Store.BusObj p = Store.get().object("Person", user, null);
        if (p == null) {
            p = Store.get().createObject("Person", user, "-", "Person", "Active", user);
            p.organization = System.getProperty("standin.organization", "Company Name");
            p.project = System.getProperty("standin.project", "Default");
        }
        return p;
    }

    private static Map<String, String> properties(Context context) {
        return Store.get().personProperties(context.getUser());
    }

    public static String getPersonObjectID(Context context) throws FrameworkException {
        return person(context).physicalId;
    }

    public static String getFullName(Context context) throws FrameworkException {
        Store.BusObj p = person(context);
        String full = (p.attributes.getOrDefault("First Name", "") + " " + p.attributes.getOrDefault("Last Name", "")).trim();
        return full.isEmpty() ? p.name : full;
    }

    public static String getDefaultSecurityContext(Context context) throws FrameworkException {
        String value = properties(context).get("DefaultSecurityContext");
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return "VPLMProjectLeader." + System.getProperty("standin.organization", "Company Name") + "."
                + System.getProperty("standin.project", "Default");
    }

    public static Vector<String> getSecurityContextAssignmentsForDisplay(Context context) throws FrameworkException {
        Vector<String> out = new Vector<>();
        String value = properties(context).get("SecurityContexts");
        if (value != null) {
            for (String one : value.split("[|,]")) {
                if (!one.isBlank()) {
                    out.add(one.trim());
                }
            }
        }
        if (out.isEmpty()) {
            out.add(getDefaultSecurityContext(context));
        }
        return out;
    }

    public static String getPreferenceDateFormatString(Context context) throws FrameworkException {
        return properties(context).getOrDefault("preference_DateFormat", String.valueOf(java.text.DateFormat.SHORT)); // a DateFormat style
    }

    public static String getTimeDisplay(Context context) throws FrameworkException {
        return properties(context).getOrDefault("preference_TimeFormat", "h:mm:ss a");
    }
}
