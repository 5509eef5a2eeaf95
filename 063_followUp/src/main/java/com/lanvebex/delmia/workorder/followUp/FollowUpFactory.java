package com.lanvebex.delmia.workorder.followUp;

import com.lanvebex.delmia.workorder.followUp.data.PPRAccessor;
import com.lanvebex.delmia.workorder.followUp.data.PPROperation;
import com.lanvebex.delmia.workorder.followUp.data.PPRWorkOrder;

import jakarta.servlet.http.HttpSession;

import java.lang.invoke.MethodHandles;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Turns a transaction type string such as "StartOrder" into a FollowUp on a PPRWorkOrder or
 * PPROperation accessor.
 */
public class FollowUpFactory {

    /**
     * Transaction types are a FollowUpType label followed by one of these suffixes, for example
     * "Release" + "Order" = "ReleaseOrder".
     */
    public static final String Order = "Order";
    public static final String Operation = "Operation";

    // Corresponding transaction types
    public static final String FirmOrder       = FollowUpType.Firm      + Order;
    public static final String ReleaseOrder    = FollowUpType.Release   + Order;
    public static final String StartOrder      = FollowUpType.Start     + Order;
    public static final String HoldOrder       = FollowUpType.Hold      + Order;
    public static final String UnholdOrder     = FollowUpType.Unhold    + Order;
    public static final String CompleteOrder   = FollowUpType.Complete  + Order;
    public static final String CancelOrder     = FollowUpType.Cancel    + Order;

    public static final String FirmOperation       = FollowUpType.Firm      + Operation;
    public static final String ReleaseOperation    = FollowUpType.Release   + Operation;
    public static final String StartOperation      = FollowUpType.Start     + Operation;
    public static final String HoldOperation       = FollowUpType.Hold      + Operation;
    public static final String UnholdOperation     = FollowUpType.Unhold    + Operation;
    public static final String CompleteOperation   = FollowUpType.Complete  + Operation;
    public static final String CancelOperation     = FollowUpType.Cancel    + Operation;

    /**
     * Standard logger.
     */
    protected static final XLogger LOGGER = XLoggerFactory
            .getXLogger(MethodHandles.lookup().lookupClass());

    /**
     * Static, so once forced it applies to every later helper in the JVM. Nothing shown resets it.
     */
    private static boolean forceRestPromote = false;

    /**
     * Forces the use of {@link PromoteHelperRest} for all subsequent instantiations of {@link FollowUp}
     * when an HTTP session is given.
     */
    public static void forceRestPromote() {
        forceRestPromote = true;
    }

    /**
     * Returns an instance of FollowUp corresponding to the specified transaction type.
     * @param context MQL context
     * @param transactionType The transaction type (e.g. FirmOrder, ...)
     * @return The FollowUp instance corresponding to the specified transaction type.
     * @throws TransactionTypeException
     */
    public static FollowUp createFollowUp(Context context, String transactionType) throws TransactionTypeException {
        // With no session, newPromoteHelper can only return the internal helper, and throws
        // RuntimeException when that is unavailable.
        return createFollowUp(context, transactionType, null);
    }

    /**
     * Returns an instance of FollowUp corresponding to the specified transaction type.
     * @param context MQL context
     * @param transactionType The transaction type (e.g. FirmOrder, ...)
     * @param session Session used by the REST promote helper (may be null)
     * @return The FollowUp instance corresponding to the specified transaction type.
     */
    public static FollowUp createFollowUp(Context context, String transactionType, HttpSession session)
            throws TransactionTypeException {
        FollowUp retValue = null;
        PPRAccessor dataAcessor = null;
        String followUpTypeStr = null;

        if (transactionType != null) {
            // Matching is on the suffix only. The prefix is validated later through fromString,
            // which is case-sensitive.
            if (transactionType.endsWith(Order)) {
                dataAcessor = new PPRWorkOrder(context);
                followUpTypeStr = removeSuffix(transactionType, Order);
            } else if (transactionType.endsWith(Operation)) {
                dataAcessor = new PPROperation(context);
                followUpTypeStr = removeSuffix(transactionType, Operation);
            } else {
                raiseTransactionTypeException(transactionType);
            }

            // Create a new promote helper
            IPromoteHelper promoteHelper = newPromoteHelper(session);

            if (dataAcessor != null) {
                // For example "HoldOperation" becomes "Hold". A bare "Order" leaves "", which
                // matches no type and is rejected.
                FollowUpType followUpType = FollowUpType.fromString(followUpTypeStr);
                if (null == followUpType) {
                    raiseTransactionTypeException(transactionType);
                }

                retValue = new FollowUp(context, dataAcessor, promoteHelper);
                retValue.setFollowUpType(followUpType);
            }
        }
        else {
            raiseTransactionTypeException(transactionType);
        }

        // Never null: every invalid input ends in raiseTransactionTypeException, which always
        // throws.
        return retValue;
    }

    /**
     * Always throws. The message lists every accepted value, all Order types first and then all
     * Operation types.
     */
    private static void raiseTransactionTypeException(String transactionType) throws TransactionTypeException {
        StringBuilder message = new StringBuilder();
        if (null == transactionType) {
            message.append("The transactionType cannot be null or empty");
        } else {
            message.append("Unknown transaction type: ").append(transactionType);
        }
        message.append(". Accepted values are: ");
        boolean isFirst = true;
        for (String entityType: new String[]{Order, Operation}) {
            for (FollowUpType followUpType: FollowUpType.values()) {
                // Firm is still accepted by fromString even though it is left out of this list.
                if (followUpType != FollowUpType.Firm) { // Firm is not listed as an accepted value
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        message.append(", ");
                    }
                    message.append(followUpType.toString()).append(entityType);
                }
            }
        }
        message.append(".");
        throw new TransactionTypeException(message.toString());
    }

    /**
     * Return an instance of {@link PromoteHelperInternal} if possible, or {@link PromoteHelperRest} overwise.
     * @param session The session
     * @return A new instance of {@link IPromoteHelper}
     */
    public static IPromoteHelper newPromoteHelper(HttpSession session) {
        IPromoteHelper promoteHelper;

        // Falls back to the REST helper only when it is forced and a session exists, or when the
        // internal class cannot be loaded.
        if (PromoteHelperInternal.isAvailable() && !(forceRestPromote && session != null))
            promoteHelper = new PromoteHelperInternal();
        else {
            if (session == null)
                throw new RuntimeException("Maturity service class not found and HTTP session is null.");
            promoteHelper = new PromoteHelperRest(session);
        }

        return promoteHelper;
    }

    /**
     * Removes the specified suffix length from the end of the specified string.
     * @param s A string
     * @param suffix A string
     * @return The specified string without its last suffix.length() characters.
     */
    private static String removeSuffix(String s, String suffix) {
        // The caller must ensure s ends with suffix. For example, "StartOrder" (10 chars) minus
        // "Order" (5) gives "Start".
        return s.substring(0, s.length() - suffix.length());
    }
}
