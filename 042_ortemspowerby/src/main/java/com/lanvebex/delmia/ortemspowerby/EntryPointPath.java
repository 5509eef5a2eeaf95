package com.lanvebex.delmia.ortemspowerby;

/**
 * Paths are built by concatenation, so every constant except ENVIRONMENTS starts with
 * ENVIRONMENTID. For example, DESKTOPID expands to "/{environmentid}/desktops/{desktopid}".
 * Changing a base constant or a brace placeholder changes every path built from it.
 */
public class EntryPointPath {
    /**
     * Defines the path of Environments entry point
     */
    public static final String ENVIRONMENTS = "/environments";

    /**
     * Defines the path of The specific environment entry point
     */
    public static final String ENVIRONMENTID = "/{environmentid}";

    /**
     * Defines the path of Calendars entry point
     */
    public static final String CALENDARS = ENVIRONMENTID + "/calendars";

    /**
     * Defines the path of The Configuration entry point
     */
    public static final String CONFIGURATION = ENVIRONMENTID + "/configuration";

    /**
     * Defines the path of The Criteria entry point
     */
    public static final String CRITERIA = ENVIRONMENTID + "/criteria";


    /**
     * Defines the path of Desktops entry point
     */
    public static final String DESKTOPS = ENVIRONMENTID + "/desktops";

    /**
     * Defines the path of The desktop entry point
     */
    public static final String DESKTOPID = DESKTOPS + "/{desktopid}";

    /**
     * Defines the path of Resources entry point
     */
    public static final String RESOURCES = ENVIRONMENTID + "/resources";

    /**
     * Defines the path of Units entry point
     */
    public static final String UNITS = ENVIRONMENTID + "/units";

    /**
     * Defines the path of Workorders entry point
     */
    public static final String WORKORDERS = ENVIRONMENTID + "/workorders";

    /**
     * Defines the path of The workorder entry point
     */
    public static final String WORKORDER = WORKORDERS + "/{workorderid}";

    /**
     * Defines the path of Lock entry point
     */
    public static final String LOCK = ENVIRONMENTID + "/lock/{lockid}";



}
