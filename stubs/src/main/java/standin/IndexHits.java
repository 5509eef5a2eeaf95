// Stand-in for the platform: turns a stored element into an index hit of the selected attributes
// ("resourceid" first, then each select once per value, under the name it was asked by).
package standin;

import com.lanvebex.federated_search.search_utils.answer.JSONHit;

import java.util.List;

public final class IndexHits {
    private IndexHits() {
    }

    public static JSONHit hit(Object element, List<String> selects) {
        JSONHit hit = new JSONHit();
        if (!selects.contains("resourceid")) {
            hit.attributes.add(new JSONHit.HitAttribute("resourceid", IndexAttributes.physicalId(element)));
        }
        for (String s : selects) {
            for (String v : IndexAttributes.values(element, s)) {
                hit.attributes.add(new JSONHit.HitAttribute(s, v));
            }
        }
        return hit;
    }
}
