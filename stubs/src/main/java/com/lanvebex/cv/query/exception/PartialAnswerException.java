// Stand-in for the platform: an index answer that is only partial; it carries the partial JSON answer.
package com.lanvebex.cv.query.exception;

import com.lanvebex.federated_search.exceptions.FederatedSearchException;

public class PartialAnswerException extends FederatedSearchException {
    private static final long serialVersionUID = 1L;
    private final String partialAnswer;

    public PartialAnswerException(String message, String partialAnswer) {
        super(message);
        this.partialAnswer = partialAnswer;
    }

    public String getPartialAnswer() {
        return partialAnswer;
    }
}
