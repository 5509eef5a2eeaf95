package com.lanvebex.delmia.workorder.nav.api;

/** 
 * Mask that returns work order operation attributes
 */
public class MaskDefaultWorkOrderOper extends Mask {

    /**
     * Default Constructor<br>
     * This mask is named "Default" like a strategies constant
     */
    public MaskDefaultWorkOrderOper() {
        // This shares the name "Default" with the two other default masks.
        super("Default");
    }

    @Override
    protected void initLogicalObjectOutputNameMap() {
        addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstances");

    }

    /**
     * Only operation attributes are added here: no work order or time constraint entries, unlike
     * MaskDefaultWorkOrder.
     */
    @Override
    protected void initMask() {
        /* Operation */
        addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ID));
        addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONNO));
        addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TITLE));
        addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_DESCRIPTION));
        addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_STATE));

    }

}
