// Stand-in for the platform: lifecycle action triggers. Parts register trigger programs in the
// class-path resource lifecycle-triggers.properties, one a line: <type>.<state>=<program class>:<method>.
// After a promote, the programs registered for an object's type (or a parent type) and its new state
// run as the platform runs a JPO trigger: method(Context, String[] {objectId, state, policy, type,
// "promote"}) on a new instance; a failing program is logged and the promote stays.
package standin;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import matrix.db.Context;

public final class Triggers {
    private static final String REGISTRY = "lifecycle-triggers.properties";

    private Triggers() {
    }

    /** Runs the triggers of each promoted object (physical id to the state it reached). */
    public static void fire(Context context, Map<String, String> promoted) {
        Properties registered = registered();
        for (Map.Entry<String, String> e : promoted.entrySet()) {
            Store.BusObj o = Store.get().object(e.getKey());
            if (o == null) {
                continue;
            }
            List<String> types = new ArrayList<>(List.of(o.type));
            if (Dictionary.exists(o.type)) {
                types.addAll(Dictionary.parents(o.type));
            }
            for (String type : types) {
                String program = registered.getProperty(type + "." + e.getValue());
                if (program != null) {
                    run(context, program, new String[] {o.physicalId, e.getValue(), o.policy, o.type, "promote"});
                }
            }
        }
    }

    private static void run(Context context, String program, String[] args) {
        String[] classAndMethod = program.trim().split(":", 2);
        try {
            Object jpo = Class.forName(classAndMethod[0]).getDeclaredConstructor().newInstance();
            jpo.getClass().getMethod(classAndMethod[1], Context.class, String[].class).invoke(jpo, context, args);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            System.err.println("standin trigger " + program + " failed: " + ex);
        }
    }

    private static Properties registered() {
        Properties all = new Properties();
        try {
            Enumeration<URL> urls = Triggers.class.getClassLoader().getResources(REGISTRY);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    all.load(in);
                }
            }
        } catch (java.io.IOException ex) {
            throw new IllegalStateException("Cannot read " + REGISTRY, ex);
        }
        return all;
    }
}
