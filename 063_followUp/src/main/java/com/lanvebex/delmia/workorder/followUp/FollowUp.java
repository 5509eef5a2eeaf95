package com.lanvebex.delmia.workorder.followUp;

import com.lanvebex.delmia.workorder.followUp.data.IDataAccessor;

import java.lang.invoke.MethodHandles;
import java.util.Date;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Class that represents the program to follow up entity (operation or order) data.
 */
public class FollowUp {

    /**
     * Standard logger.
     */
    protected static final XLogger LOGGER = XLoggerFactory
            .getXLogger(MethodHandles.lookup().lookupClass());

    // Promote maturity
    public static final String MATURITY_PLANNED       = "PLANNED";
    /**
     * getTargetMaturity maps each follow-up type to one of these values, which are sent as the
     * promote target state; PLANNED is never returned there.
     */
    public static final String MATURITY_FIRM          = "FIRM";
    public static final String MATURITY_RELEASED      = "READY_FOR_EXECUTION";
    public static final String MATURITY_INPROGRESS    = "WORK_IN_PROGRESS";
    public static final String MATURITY_COMPLETED     = "COMPLETED";
    public static final String MATURITY_CANCELED      = "CANCELED";

    // Context
    protected Context context;

    // A child class of PPRAccessor (PPRWorkOrder or PPROperation)
    private IDataAccessor dataAcessor;

    // Follow up parameters
    private FollowUpType followUpType;
    private Date transactionTime;
    /**
     * Must be non-empty for Hold, otherwise execute() throws; Unhold passes it to removeHold as
     * is, possibly null.
     */
    private String onHoldComment = null;

    // Work order physical id
    private String physicalId;

    // Promote helper
    private IPromoteHelper promoteHelper;

    /**
     * Constructor.
     * @param _context MQL context
     * @param dataAcessor A data accesser for the work order or operation
     * @param promoteHelper A promoteHelper object (to perform maturity promote)
     */
    public FollowUp(Context _context, IDataAccessor dataAcessor, IPromoteHelper promoteHelper) {
        this.context = _context;
        this.dataAcessor = dataAcessor;
        this.promoteHelper = promoteHelper;
    }

    /**
     * Sets the physical ID of the followed up entity.
     * @param physicalId The physical ID of the followed up entity.
     */
    public void setPhysicalId(String physicalId) throws Exception {
        this.physicalId = physicalId;
        dataAcessor.setPhysicalId(physicalId);
    }

    /**
     * Sets the type of follow up (Start, Hold, ...).
     * @param followUpType The type of follow up
     */
    public void setFollowUpType(FollowUpType followUpType) {
        this.followUpType = followUpType;
    }

    /**
     * Gets the type of follow up used.
     * @return The type of follow up passed to this class.
     */
    public FollowUpType getFollowUpType() {
        return this.followUpType;
    }

    /**
     * Sets the transaction time of the follow up. This time is used to set the
     * Actual Start Date and Actual End Date attributes.
     * @param transactionTime The transaction time of the follow up.
     */
    public void setTransactionTime(Date transactionTime) {
        this.transactionTime = transactionTime;
    }

    /**
     * Gets the transaction time of the follow up.
     * @return The transaction time of the follow up
     */
    public Date getTransactionTime() {
        return this.transactionTime;
    }

    /**
     * Sets the on hold comment to apply on the followed-up entity. This attribute is only
     * used when the follow up type is 'Hold'.
     * @param onHoldComment The on hold comment to apply on the followed-up entity.
     */
    public void setOnHoldComment(String onHoldComment) {
        this.onHoldComment = onHoldComment;
    }

    /**
     * Gets the on hold comment to apply on the followed-up entity.
     * @return The on hold comment to apply on the followed-up entity.
     */
    public String getOnHoldComment() {
        return this.onHoldComment;
    }

    /**
     * Gets the data accessor (child class of PPRAccessor).
     * @return The data acessor.
     */
    public IDataAccessor getDataAcessor() {
        return dataAcessor;
    }

    /**
     * Return the maturity corresponding to followUpType. Hold and Unhold are not maturity transitions.
     * @return The expected target maturity
     */
    public String getTargetMaturity() {

        // setFollowUpType must be called first: a switch on a null enum throws
        // NullPointerException. Hold and Unhold return null because they change no maturity.
        switch(this.getFollowUpType()) {
            case Firm:
                return MATURITY_FIRM;
            case Release:
                return MATURITY_RELEASED;
            case Start:
                return MATURITY_INPROGRESS;
            case Hold: // no maturity transition
                return null;
            case Unhold:  // no maturity transition
                return null;
            case Complete:
                return MATURITY_COMPLETED;
            case Cancel:
                return MATURITY_CANCELED;
            default:
                LOGGER.error("Unknown followUpType: " + this.getFollowUpType());
                return null;
        }
    }

    /**
     * Reads the Actual Start Date of the followed up entity.
     * @return Actual Start Date of the followed up entity
     * @see #dataAcessor IDataAccessor::readActualStartDate
     */
    public Date readActualStartDate() throws Exception {
        return dataAcessor.readActualStartDate();
    }

    /**
     * Reads the Actual End Date of the followed up entity.
     * @return Actual End Date of the followed up entity
     * @see #dataAcessor IDataAccessor::readActualEndDate
     */
    public Date readActualEndDate() throws Exception {
        return dataAcessor.readActualEndDate();
    }

    /**
     * Starts the follow up process: promote maturity, update Actual Start Date/Actual End Date,
     * apply/remove on hold comment.
     */
    public void execute() throws Exception {

        // Start a transaction if not stateless
        if (!promoteHelper.isStateless())
            context.start(true);

        // A transaction is opened only when the helper is not stateless. With the REST helper,
        // writes are not rolled back, so failures must undo them by hand.
        try {
            if (this.getFollowUpType() == FollowUpType.Hold) {
                // Checked before any write. The exception reaches the catch below, which aborts
                // the transaction.
                if (this.onHoldComment == null || this.onHoldComment.isEmpty()) {
                    throw new Exception("The reason code cannot be omitted when using the Hold transaction type.");
                }
                dataAcessor.writeHoldComment(this.onHoldComment);
            } else if (this.getFollowUpType() == FollowUpType.Unhold) {
                dataAcessor.removeHold(this.onHoldComment);
            } else {

                // Get current maturity state
                String currentMaturity = dataAcessor.readMaturity();

                // Get target maturity
                String targetMaturity = this.getTargetMaturity();

                // Change maturity
                if (!currentMaturity.equals(targetMaturity)) {
                    // The end date is written before the promote. A transactional abort rolls it
                    // back. In stateless mode it is cleared below when the promote fails.
                    if(FollowUpType.Complete.equals(this.followUpType) || FollowUpType.Cancel.equals(this.followUpType)) {
                        // Set ActualEndDate before the promote
                        dataAcessor.writeActualEndDate(transactionTime);
                    }

                    LOGGER.debug("Trying promotion of {} from {} to {}.", dataAcessor.getEntityName4Log(), currentMaturity, targetMaturity);
                    // The promote failure is held rather than thrown at once, so the end date can
                    // be reset before the wrapped exception leaves.
                    Exception promoteException = null;
                    try {
                        promoteHelper.promote(context, physicalId, targetMaturity);
                        // Cached entity data is dropped only after a successful promote, so later
                        // reads see the new state.
                        dataAcessor.resetCache();
                    }
                    catch (Exception promoteErr) {
                        promoteException = promoteErr;
                    }
                    if (promoteException != null) {
                        // Reset ActualEnd Date (stateless mode)
                        if (promoteHelper.isStateless() && (FollowUpType.Complete.equals(this.followUpType) || FollowUpType.Cancel.equals(this.followUpType)))
                            dataAcessor.writeActualEndDate(null);
                        // The original exception is kept as the cause, and its message is appended
                        // after the entity name.
                        throw new Exception("Promote failed for " + dataAcessor.getEntityName4Log() + ". " + promoteException.getMessage(), promoteException);
                    }
                    // The start date is written only after a successful promote, so a failed Start
                    // leaves it untouched.
                    LOGGER.debug("Promotion success!");

                    // Set ActualStartDate after the promote
                    if(FollowUpType.Start.equals(this.followUpType))
                        dataAcessor.writeActualStartDate(this.transactionTime);

                } else {
                    // No dates are written in this case, and the transaction is still committed.
                    LOGGER.warn("{} is already at maturity {}", dataAcessor.getEntityName4Log(), currentMaturity);
                }
            }

            // Commit if not stateless
            if (!promoteHelper .isStateless())
                context.commit();

        } catch(Exception e) {//Abort if not stateless
            // Aborts, then rethrows the same exception instance, including the validation error
            // for Hold.
            if (!promoteHelper.isStateless())
                context.abort();
            throw e;
        }
    }
}
