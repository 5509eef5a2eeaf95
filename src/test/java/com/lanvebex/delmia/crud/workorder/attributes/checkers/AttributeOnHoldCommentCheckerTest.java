/*
 * Checks that the on-hold checker accepts an onHoldComment only when onHold is true, and rejects
 * it when onHold is false or absent. The other arguments are passed as null, so the decision rests
 * on the attribute map alone.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AttributeOnHoldCommentCheckerTest {
    @Test
    void aCommentNeedsTheOrderOnHold() {
        AttributeOnHoldCommentChecker checker = new AttributeOnHoldCommentChecker();
        assertTrue(checker.checkAttrsConceptualy(null, Map.of("onHold", List.<Object>of(true), "onHoldComment", List.<Object>of("waiting")), null, null).getKey());
        assertFalse(checker.checkAttrsConceptualy(null, Map.of("onHold", List.<Object>of(false), "onHoldComment", List.<Object>of("waiting")), null, null).getKey());
        assertFalse(checker.checkAttrsConceptualy(null, Map.of("onHoldComment", List.<Object>of("waiting")), null, null).getKey());
    }
}
