package com.lanvebex.delmia.crs.dswo.event;

/**
 * 
 * DELWorkOrderEventsTrigger_mxJPO
 */
public class DELWorkOrderEventsTrigger_mxJPO extends DELWorkOrderEventsTriggerBase_mxJPO {
}
