/*
 * Checks that AttributeQuantityMagnitudePairChecker passes a quantity attribute only when a
 * magnitude comes with it. The magnitude can be a sibling magnitude key or sit inside the
 * quantity's own value map. getKey of the returned entry is the pass flag.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AttributeQuantityMagnitudePairCheckerTest {
    private final AttributeQuantityMagnitudePairChecker checker = new AttributeQuantityMagnitudePairChecker();

    @Test
    void aQuantityNeedsItsMagnitude() {
        // CRUD input values come as lists, as DELCRUDCorpusResultItf.getInput gives them
        assertFalse(checker.checkAttrsConceptualy(null, Map.of("quantityToBeProducedPerTime", List.<Object>of("5")), null, null).getKey());
        assertTrue(checker.checkAttrsConceptualy(null,
                Map.of("quantityToBeProducedPerTime", List.<Object>of("5"), "magnitude", List.<Object>of("Each")), null, null).getKey());
        // Here the value and the magnitude travel together in one map inside the list.
        assertTrue(checker.checkAttrsConceptualy(null,
                Map.of("quantityToBeProducedPerTime", List.<Object>of(Map.of("value", "5", "magnitude", "Each"))), null, null).getKey());
        // overlapQuantity follows the same rule as quantityToBeProducedPerTime.
        assertFalse(checker.checkAttrsConceptualy(null, Map.of("overlapQuantity", List.<Object>of("2")), null, null).getKey());
    }
}
