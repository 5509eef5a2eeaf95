/*
 * Checked exception FollowUpFactory throws for a null or unrecognized transaction type.
 */
package com.lanvebex.delmia.workorder.followUp;

public class TransactionTypeException extends Exception {

    private static final long serialVersionUID = 868648456566541099L;

    public TransactionTypeException(String message) {
        super(message);
    }
}
