/*
 * Maps a transaction type string to a follow-up object. A name ending in "Order" gives a
 * WorkOrderFollowUp, a name ending in "Operation" gives an OperationFollowUp, and the text before
 * the suffix becomes its follow-up type. The public constants spell out the accepted names by
 * joining the string form of each FollowUpType with a suffix. A null type or an unknown suffix is
 * logged as an error and yields null. A returned object still needs setPhysicalId and the other
 * setters before execute.
 */
package com.lanvebex.delmia.workOrder;

import java.lang.invoke.MethodHandles;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Deprecated
public class FollowUpFactory {

    private static final String Order = "Order";

    private static final String Operation = "Operation";

    public static final String FirmOrder = FollowUpType.Firm + Order;

    public static final String ReleaseOrder = FollowUpType.Release + Order;

    public static final String StartOrder = FollowUpType.Start + Order;

    public static final String HoldOrder = FollowUpType.Hold + Order;

    public static final String UnholdOrder = FollowUpType.Unhold + Order;

    public static final String CompleteOrder = FollowUpType.Complete + Order;

    public static final String CancelOrder = FollowUpType.Cancel + Order;

    public static final String FirmOperation = FollowUpType.Firm + Operation;

    public static final String ReleaseOperation = FollowUpType.Release + Operation;

    public static final String StartOperation = FollowUpType.Start + Operation;

    public static final String HoldOperation = FollowUpType.Hold + Operation;

    public static final String UnholdOperation = FollowUpType.Unhold + Operation;

    public static final String CompleteOperation = FollowUpType.Complete + Operation;

    public static final String CancelOperation = FollowUpType.Cancel + Operation;

    /**
     * Logger
     */
    protected static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

    public static FollowUp createFollowUp(Context context, String type) {
        FollowUp fu = null;
        String followUpType = null;
        if (type != null) {
            // "Order" is tested first. For example, "CompleteOrder" yields a WorkOrderFollowUp
            // with type "Complete".
            if (type.endsWith(Order)) {
                fu = new WorkOrderFollowUp(context);
                followUpType = removeSuffix(type, Order);
            } else if (type.endsWith(Operation)) {
                fu = new OperationFollowUp(context);
                followUpType = removeSuffix(type, Operation);
            } else {
                LOGGER.error("Unknown transaction type: " + type);
            }
            // fu is null only when the suffix is unknown; no type is set in that case.
            if (fu != null) {
                fu.setFollowUpType(followUpType);
            }
        } else {
            LOGGER.error("createFollowUp: transactionType is null.");
        }
        return fu;
    }

    /**
     * Assumes type ends with suffix. For example, "StartOperation" is 14 characters; removing the
     * 9 of "Operation" leaves substring(0, 5), which is "Start".
     */
    private static String removeSuffix(String type, String suffix) {
        int l = type.length();
        l -= suffix.length();
        return type.substring(0, l);
    }

}
