package com.lanvebex.delmia.workorder.nav.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SearchWorkOrderTest {

    /** The query sent for states and a date; an empty page ends the paging. */
    @Test
    void queryJoinsTheDateAndTheStates() throws Exception {
        List<String> queries = new ArrayList<>();
        SearchWorkOrder search = new SearchWorkOrder() {
            @Override
            protected SearchInterface createSearch(matrix.db.Context context) {
                return p -> {
                    queries.add(p.getQuery());
                    return new JSONAnswer();
                };
            }
        };
        search.search(null, List.of(SearchWorkOrderState.FIRM, SearchWorkOrderState.COMPLETED), "2024-01-01T00:00:00Z");
        search.search(null, List.of(), "2024-01-01T00:00:00Z");
        assertEquals(List.of("[ds6w:type]:DELLmiWorkOrderReference AND [ds6w:modified]>\"2024-01-01T00:00:00Z\""
                + " AND ([current]:\"FIRM\" OR [current]:\"COMPLETED\")",
                "[ds6w:type]:DELLmiWorkOrderReference AND [ds6w:modified]>\"2024-01-01T00:00:00Z\""), queries);
        assertThrows(IllegalArgumentException.class, () -> search.search(null, List.of(), "2024\" OR \"x"));
    }
}
