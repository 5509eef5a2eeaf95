// Stand-in for the platform: an expand profile (the expand-profile factories build it from their filters).
package standin;

import com.lanvebex.platform.model.itf.IExpandProfile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpandProfileImpl implements IExpandProfile {
    /** Object types (or interfaces) the expand may reach; empty means any. */
    public final List<String> types = new ArrayList<>();
    /** Connection types the expand follows; empty means any. */
    public final List<String> relations = new ArrayList<>();
    /** Levels to expand; 0 or less means all. */
    public final int depth;

    public ExpandProfileImpl(Collection<String> types, Collection<String> relations, int depth) {
        if (types != null) {
            this.types.addAll(types);
        }
        if (relations != null) {
            this.relations.addAll(relations);
        }
        this.depth = depth;
    }

    /** True when the store object (its type or one of its interfaces) passes the type filter. */
    public boolean acceptsObject(Object node) {
        return types.isEmpty() || types.stream().anyMatch(t -> ModelServices.isKindOf(node, t));
    }

    public boolean acceptsRelation(Store.Conn c) {
        return relations.isEmpty() || relations.stream().anyMatch(r -> ModelServices.isKindOf(c, r));
    }
}
