/*
 * Holds the attribute select keys shared by the controller's CloudView requests and by the reads
 * of their answers. A request and the lookup of its result must use the same string.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

public class AttributeDictionary {
    static public final String LABEL = "label";
    static public final String REVISION = "revision";
    static public final String CURRENT = "current";
    static public final String SERIAL_NUMBER = "bo.delserialnumber.v_serialnumber";
    static public final String TAXONOMIES = "taxonomies";
    static public final String DESCRIPTION = "description";

    static public final String CYCLEREFERENCEABSTRACT_SHIFTDATA = "bo.delrmicyclereferenceabstract.v_shiftdata";

    /**
     * Start and end values are read as strings and turned into Dates by the controller's
     * parseDateString.
     */
    static public final String CYCLERELATIONABSTRACT_STARTDATE = "ds6wg:delrmicyclerelationabstract.v_startdate";
    static public final String CYCLERELATIONABSTRACT_ENDDATE = "ds6wg:delrmicyclerelationabstract.v_enddate";
    static public final String CYCLERELATIONABSTRACT_DESCRIPTION = "ds6wg:delrmicyclerelationabstract.v_description";

    /**
     * Priority is returned as a string and parsed into an Integer for sorting.
     */
    static public final String SHIFTRELATION_PRIORITY = "ro.delrmishiftrelation.v_priority";

    static public final String TO_PHYSICALID = "to.physicalid";
}
