/*
 * Builds a small flow graph of operations and checks that Filter.filterHappyPath keeps only the
 * main road. Failed branches and alternative branches are dropped, but an alternative whose
 * maturity is completed replaces the good branch.
 */
package com.lanvebex.delmia.conditionalFlow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FilterTest {
    /**
     * An anonymous IConditionalFlow that answers only the target operation id and the flow type.
     */
    private static IConditionalFlow flow(String to, FlowType type) {
        return new IConditionalFlow() {
            public String getConstrainedId() {
                return to;
            }

            public FlowType getFlowType() {
                return type;
            }
        };
    }

    @Test
    void happyPathSkipsFailureAndUnexecutedAlternatives() {
        // A -> B (time constraint); B -> C (good), B -> D (failed, not executed), B -> E (alternative, not executed)
        Map<String, List<? extends IConditionalFlow>> flows = new HashMap<>();
        flows.put("A", List.of(flow("B", FlowType.TimeConstraint)));
        flows.put("B", List.of(flow("C", FlowType.Good), flow("D", FlowType.Failed), flow("E", FlowType.Alternative)));
        // The leaves get empty flow lists, so every operation is a key of the map.
        flows.put("C", List.of());
        flows.put("D", List.of());
        flows.put("E", List.of());
        // The second map, of maturity by operation, is empty, so no alternative counts as
        // executed.
        Filter filter = new Filter(flows, new HashMap<>());
        filter.filterHappyPath();
        assertEquals(Set.of("A", "B", "C"), Set.copyOf(filter.getSelectedOperations()));

        // once the alternative E ran, it replaces the good road C
        filter = new Filter(flows, Map.of("E", Filter.MATURITY_COMPLETED));
        // MATURITY_COMPLETED on E marks it as executed; D stays out because it has no maturity
        // entry.
        filter.filterHappyPath();
        assertEquals(Set.of("A", "B", "E"), Set.copyOf(filter.getSelectedOperations()));
    }
}
