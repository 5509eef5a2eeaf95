// Stand-in for the platform: lifecycle (maturity) of store objects. Promote moves an object's current
// state after the registered lifecycle extensions accepted it. Extensions are shipped by a part as a
// class-path resource lifecycle-extensions/<extension class>.properties with key types=T1,T2 (the
// extension runs for objects of those types and their subtypes). They run in a thread of their own, as
// the platform runs them in their own session: their transactions are not the command's.
// Extensions of the first form get the command "Change Status" or "Delete", those of the second
// form (ENOLifecycleExtensionItfv2) the lifecycle key "Promote" or "Delete".
package standin;

import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.lifecycle.itf.CompletionObject;
import com.lanvebex.lifecycle.itf.ENOLifecycleExtensionItf;
import com.lanvebex.lifecycle.itf.ENOLifecycleExtensionItfv2;
import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public final class Lifecycle {


    private static final String REGISTRY = "lifecycle-extensions";
    private static volatile Map<Object, List<String>> registered;
    private static final ExecutorService SESSION = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "lifecycle-extension");
        t.setDaemon(true);
        return t;
    });

    private Lifecycle() {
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
            if (to == null || to.isEmpty()) {
                errors.add("No target state for " + o.name);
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
        List<Object> extensions = extensionsFor(completion);
        run(context, extensions, completion, "Change Status", "Promote", true);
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
            // Objects the extensions added to the completion go to the state of their source.
            for (Map.Entry<String, CompletionData> e : completion.getCompletionTable().entrySet()) {
                List<String> source = e.getValue().getObjectSource();
                Store.BusObj o = store.object(e.getKey());
                if (!targets.containsKey(e.getKey()) && o != null && source != null && !source.isEmpty()
                        && targets.get(source.get(0)) != null && !targets.get(source.get(0)).equals(o.current)) {
                    Store.get().setCurrent(o, targets.get(source.get(0)));
                    o.modified = System.currentTimeMillis();
                }
            }
            run(context, extensions, completion, "Change Status", "Promote", false);
        }
        return errors;
    }

    /**
     * Deletes the objects (and their connections) after the extensions accepted it; all or nothing.
     * Returns one error message per refused object.
     */
    public static List<String> delete(Context context, List<String> physicalIds) {
        List<String> errors = new ArrayList<>();
        Store store = Store.get();
        CompletionObject completion = new CompletionObject();
        for (String id : physicalIds) {
            Store.BusObj o = store.object(id);
            if (o == null) {
                errors.add("Object " + id + " not found");
                continue;
            }
            CompletionData data = new CompletionData();
            data.setObjectOrigin("Input");
            data.setObjectType(o.type);
            data.objectValues().put("current", o.current == null ? "" : o.current);
            completion.getCompletionTable().put(o.physicalId, data);
        }
        if (!errors.isEmpty()) {
            return errors;
        }
        List<Object> extensions = extensionsFor(completion);
        run(context, extensions, completion, "Delete", "Delete", true);
        for (CompletionData d : completion.getCompletionTable().values()) {
            if (!d.getValidForCommand()) {
                errors.add(d.getValidForCommandMessage());
            }
        }
        if (errors.isEmpty()) {
            for (String id : completion.getCompletionTable().keySet()) {
                store.delete(id);
            }
            run(context, extensions, completion, "Delete", "Delete", false);
        }
        return errors;
    }

    private static void run(Context context, List<Object> extensions, CompletionObject completion, String command,
            String lifecycleKey, boolean before) {
        for (Object ext : extensions) {
            try {
                SESSION.submit(() -> call(context, ext, completion, command, lifecycleKey, before)).get();
            } catch (Exception e) {
                throw new IllegalStateException("Lifecycle extension " + ext.getClass().getName() + " failed", e);
            }
        }
    }

    private static void call(Context context, Object ext, CompletionObject completion, String command,
            String lifecycleKey, boolean before) {
        if (ext instanceof ENOLifecycleExtensionItf v1) {
            if (before) {
                v1.Preprocess(context, command, true, completion);
            } else {
                v1.Postprocess(context, command, true, completion);
            }
        } else if (ext instanceof ENOLifecycleExtensionItfv2 v2) {
            if (before) {
                v2.Beforeprocess(context, lifecycleKey, true, completion);
                v2.Preprocess(context, lifecycleKey, true, completion);
            } else {
                v2.Postprocess(context, lifecycleKey, true, completion);
            }
        }
    }

    /** The shipped extensions registered for a type of the completion. */
    private static List<Object> extensionsFor(CompletionObject completion) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Object, List<String>> e : registered().entrySet()) {
            boolean match = false;
            for (CompletionData d : completion.getCompletionTable().values()) {
                for (String type : e.getValue()) {
                    match |= Dictionary.isKindOf(d.getObjectType(), type);
                }
            }
            if (match) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    private static Map<Object, List<String>> registered() {
        if (registered == null) {
            synchronized (Lifecycle.class) {
                if (registered == null) {
                    registered = scan();
                }
            }
        }
        return registered;
    }

    private static Map<Object, List<String>> scan() {
        Map<Object, List<String>> out = new LinkedHashMap<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            loader = loader != null ? loader : Lifecycle.class.getClassLoader();
            Enumeration<URL> dirs = loader.getResources(REGISTRY);
            List<String> names = new ArrayList<>();
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                if ("file".equals(dir.getProtocol())) {
                    String[] files = new File(dir.toURI()).list();
                    names.addAll(Arrays.asList(files == null ? new String[0] : files));
                } else if ("jar".equals(dir.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) dir.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith(REGISTRY + "/") && n.length() > REGISTRY.length() + 1) {
                            names.add(n.substring(REGISTRY.length() + 1));
                        }
                    }
                }
            }
            for (String name : names) {
                if (!name.endsWith(".properties")) {
                    continue;
                }
                Properties p = new Properties();
                try (InputStream in = loader.getResourceAsStream(REGISTRY + "/" + name)) {
                    p.load(in);
                }
                String className = name.substring(0, name.length() - ".properties".length());
                Object ext = Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
                out.put(ext, Arrays.asList(p.getProperty("types", "").trim().split("\\s*,\\s*")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the lifecycle extension registrations", e);
        }
        return out;
    }
}
