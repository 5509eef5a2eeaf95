// Stand-in for the platform: lifecycle (maturity) of store objects. Policies list their states;
// promote moves an object's current state after the registered lifecycle extensions accepted it.
package standin;

import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.lifecycle.itf.CompletionObject;
import com.lanvebex.lifecycle.itf.ENOLifecycleExtensionItf;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import matrix.db.Context;

public final class Lifecycle {

    /** Policy name to its states in order. A policy not listed accepts any state. */
    private static final Map<String, List<String>> POLICIES = new ConcurrentHashMap<>();
    private static final List<ENOLifecycleExtensionItf> EXTENSIONS = new CopyOnWriteArrayList<>();

    private Lifecycle() {
    }

    public static void definePolicy(String policy, String... states) {
        POLICIES.put(policy, Arrays.asList(states));
    }

    public static void addExtension(ENOLifecycleExtensionItf extension) {
        EXTENSIONS.add(extension);
    }

    public static void clearExtensions() {
        EXTENSIONS.clear();
    }

    /**
     * Promotes each object to its target state; all or nothing. Returns one error message per
     * refused object (empty when every object was promoted).
     */
    public static List<String> promote(Context context, Map<String, String> targets) {
        List<String> errors = new ArrayList<>();
        Store store = Store.get();
        CompletionObject completion = new CompletionObject();
        for (Map.Entry<String, String> e : targets.entrySet()) {
            Store.BusObj o = store.object(e.getKey());
            String to = e.getValue();
            if (o == null) {
                errors.add("Object " + e.getKey() + " not found");
                continue;
            }
            List<String> states = o.policy == null ? null : POLICIES.get(o.policy);
            if (to == null || to.isEmpty() || (states != null && !states.contains(to))) {
                errors.add("State " + to + " is not a state of policy " + o.policy);
            } else if (to.equals(o.current)) {
                errors.add("Object " + o.name + " is already in state " + to);
            }
            CompletionData data = new CompletionData();
            data.setObjectOrigin("Input");
            data.setObjectType(o.type);
            data.objectValues().put("tostate", to == null ? "" : to);
            data.objectValues().put("current", o.current == null ? "" : o.current);
            completion.getCompletionTable().put(o.physicalId, data);
        }
        if (!errors.isEmpty()) {
            return errors;
        }
        for (ENOLifecycleExtensionItf ext : EXTENSIONS) {
            ext.Preprocess(context, "Change Status", true, completion);
        }
        for (Map.Entry<String, CompletionData> e : completion.getCompletionTable().entrySet()) {
            if (!e.getValue().getValidForCommand()) {
                errors.add(e.getValue().getValidForCommandMessage());
            }
        }
        if (errors.isEmpty()) {
            for (Map.Entry<String, String> e : targets.entrySet()) {
                Store.BusObj o = store.object(e.getKey());
                Store.get().setCurrent(o, e.getValue());
                o.modified = System.currentTimeMillis();
            }
            for (ENOLifecycleExtensionItf ext : EXTENSIONS) {
                ext.Postprocess(context, "Change Status", true, completion);
            }
        }
        return errors;
    }
}
