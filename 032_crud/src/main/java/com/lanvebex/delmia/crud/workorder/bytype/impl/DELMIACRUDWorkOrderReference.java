package com.lanvebex.delmia.crud.workorder.bytype.impl;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Adapter class for WorkOrder references
 */
public class DELMIACRUDWorkOrderReference extends DELMIACRUDReferenceCreationAdapter
{
    /**
     * Java class name for default XLogger mechanism
     */
    private final static XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDWorkOrderReference.class);

    /**
     * Constructor
     */
    public DELMIACRUDWorkOrderReference()
    {
        // The parent key gives the FROM_IDS of created instances and the suffix of local instance
        // ids.
        super();
        _log.info("DELMIACRUDWorkOrderReference::DELMIACRUDWorkOrderReference");

        // Parent of the work order
        _sParentIdConceptualKey = "Parent_Production_Plan_Of_Work_Order";
    }
}
