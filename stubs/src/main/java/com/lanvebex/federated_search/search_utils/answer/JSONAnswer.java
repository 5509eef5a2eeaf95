// Stand-in for the platform: the answer of an index fetch or search: hits plus infos.
package com.lanvebex.federated_search.search_utils.answer;

import java.util.ArrayList;
import java.util.List;

public class JSONAnswer {
    public List<JSONHit> results = new ArrayList<>();
    public Infos infos = new Infos();

    /** Answer information; error stays null when the query ran. */
    public static class Infos {
        public Object error;
        public int nhits;
    }
}
