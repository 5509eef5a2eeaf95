// Stand-in for the platform: com.matrixone.apps.domain.util.PropertyUtil. Properties of a person
// are the store's person properties; properties of other admin objects are store admin objects of
// kind "property" named "ADMINTYPE ADMINNAME PROPERTY". Environment properties are system
// properties "standin.env.NAME"; REGISTRY_URL defaults to this server (standin.url).
// Symbolic names (type_X, relationship_X, interface_X...) answer X when the dictionary knows it.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import standin.Dictionary;
import standin.Store;

public class PropertyUtil {
    public static String getAdminProperty(Context context, String adminType, String adminName, String property)
            throws FrameworkException {
        String value = "person".equalsIgnoreCase(adminType) ? Store.get().personProperties(adminName).get(property)
                : Store.get().admin("property").get(adminType + " " + adminName + " " + property);
        return value == null ? "" : value;
    }

    public static void setAdminProperty(Context context, String adminType, String adminName, String property,
            String value) throws FrameworkException {
        if ("person".equalsIgnoreCase(adminType)) {
            Store.get().setPersonProperty(adminName, property, value);
        } else {
            Store.get().setAdmin("property", adminType + " " + adminName + " " + property, value);
        }
    }

    public static String getEnvironmentProperty(Context context, String name) throws FrameworkException {
        String value = System.getProperty("standin.env." + name);
        if (value == null && "REGISTRY_URL".equals(name)) {
            value = System.getProperty("standin.url", "http://localhost:8080");
        }
        return value == null ? "" : value;
    }

    public static String getSchemaProperty(Context context, String symbolicName) {
        int underscore = symbolicName == null ? -1 : symbolicName.indexOf('_');
        String name = underscore < 0 ? symbolicName : symbolicName.substring(underscore + 1);
        return name != null && Dictionary.exists(name) ? name : "";
    }
}
