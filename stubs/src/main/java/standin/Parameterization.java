// Stand-in for the platform (internals) of the parameterization area (com.matrixone.vplm.*).
//
// Definitions: ParameterizationDefinition.addPropertiesResource(NAME) declares a resource;
// loading a domain D reads, from the class path, every copy of "NAME.properties" and of
// "NAME/D.properties" (so each part can ship its own domains without clashing). Keys:
//   D.handler=<handler class>                        the domain's handler plug-in
//   D.parameter.<parameterName>=<parameter class>    one parameter plug-in per parameter name
// Missing resources define nothing, so a domain without definitions has no plug-in.
//
// Values: an XP parameter lives in the store's parameterization values of its domain under
// id "xp:<sequence number>" as {"class":..., "state":"stored"|"deployed", "arguments":[...]}; it is
// read back by instantiating the class (no-argument constructor) and calling setArguments.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import matrix.db.Context;

public final class Parameterization {
    public static final String STORED = "stored";
    public static final String DEPLOYED = "deployed";
    private static final String PREFIX = "xp:";

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 1000);
    private static final Set<String> RESOURCES = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> DEFINITIONS = new ConcurrentHashMap<>();
    private static final ThreadLocal<Map<String, String>> BOUND = ThreadLocal.withInitial(ConcurrentHashMap::new);

    private Parameterization() {
    }

    // ---- definitions --------------------------------------------------------------------------

    public static void addResource(String name) {
        RESOURCES.add(name);
    }

    public static boolean load(String domain) {
        for (String name : RESOURCES) {
            read(name + ".properties");
            read(name + "/" + domain + ".properties");
        }
        return handler(domain) != null || implementations(domain).length > 0;
    }

    private static void read(String resource) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> urls = (loader != null ? loader : Parameterization.class.getClassLoader()).getResources(resource);
            while (urls.hasMoreElements()) {
                Properties p = new Properties();
                try (InputStream in = urls.nextElement().openStream()) {
                    p.load(in);
                }
                p.forEach((k, v) -> DEFINITIONS.put(k.toString().trim(), v.toString().trim()));
            }
        } catch (IOException e) {
            // An unreadable resource defines nothing.
        }
    }

    /** The domain's handler class; remembered so the handler created next in this thread serves that domain. */
    public static String handler(String domain) {
        String handler = DEFINITIONS.get(domain + ".handler");
        if (handler != null && !handler.isEmpty()) {
            BOUND.get().put(handler, domain);
        }
        return handler;
    }

    public static String boundDomain(String handlerClass) {
        return BOUND.get().get(handlerClass);
    }

    public static Set<String> domainsOfHandler(String handlerClass) {
        Set<String> out = new LinkedHashSet<>();
        DEFINITIONS.forEach((k, v) -> {
            if (k.endsWith(".handler") && v.equals(handlerClass)) {
                out.add(k.substring(0, k.length() - ".handler".length()));
            }
        });
        return out;
    }

    private static Map<String, String> parameterClasses(String domain) {
        Map<String, String> out = new TreeMap<>();
        String prefix = domain + ".parameter.";
        DEFINITIONS.forEach((k, v) -> {
            if (k.startsWith(prefix)) {
                out.put(k.substring(prefix.length()), v);
            }
        });
        return out;
    }

    public static String[] implementations(String domain) {
        return parameterClasses(domain).values().toArray(new String[0]);
    }

    public static String parameterName(String domain, String implementation) {
        for (Map.Entry<String, String> e : parameterClasses(domain).entrySet()) {
            if (e.getValue().equals(implementation)) {
                return e.getKey();
            }
        }
        return null;
    }

    // ---- values -------------------------------------------------------------------------------

    public static void save(String domain, IXPParameter p) {
        Store.get().setParameter(domain, PREFIX + String.format("%019d", SEQUENCE.incrementAndGet()), encode(p.getClass().getName(), STORED, p.getArguments()));
    }

    public static void deployAll(String domain) {
        Store store = Store.get();
        for (Map.Entry<String, String> e : entries(domain, STORED).entrySet()) {
            JsonObject o = parse(e.getValue());
            store.setParameter(domain, e.getKey(), encode(o.getString("class"), DEPLOYED, arguments(o)));
        }
    }

    public static boolean isDeployed(String domain, IXPParameter p) {
        return find(domain, DEPLOYED, p) != null;
    }

    private static String find(String domain, String state, IXPParameter p) {
        for (Map.Entry<String, String> e : entries(domain, state).entrySet()) {
            JsonObject o = parse(e.getValue());
            if (o.getString("class").equals(p.getClass().getName()) && Arrays.equals(arguments(o), p.getArguments())) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Removes the first saved parameter of the same class and arguments; false if none. */
    public static boolean remove(String domain, IXPParameter p) {
        String id = find(domain, null, p);
        if (id != null) {
            Store.get().setParameter(domain, id, null);
        }
        return id != null;
    }

    /** Removes the domain's parameters in the given state (all of them when state is null). */
    public static void removeAll(String domain, String state) {
        for (String id : entries(domain, state).keySet()) {
            Store.get().setParameter(domain, id, null);
        }
    }

    public static List<IXPParameter> load(String domain, String state, Context context) {
        List<IXPParameter> out = new ArrayList<>();
        for (String value : entries(domain, state).values()) {
            JsonObject o = parse(value);
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                Class<?> c = Class.forName(o.getString("class"), true, loader != null ? loader : Parameterization.class.getClassLoader());
                IXPParameter p = (IXPParameter) c.getDeclaredConstructor().newInstance();
                p.setArguments(arguments(o));
                if (p instanceof XPParameterBase) {
                    ((XPParameterBase) p).setContext(context);
                }
                out.add(p);
            } catch (ReflectiveOperationException | ClassCastException e) {
                // A parameter whose class is gone is not read back.
            }
        }
        return out;
    }

    // Entries in creation order (ids are zero-padded sequence numbers, so sort by id).
    private static Map<String, String> entries(String domain, String state) {
        Map<String, String> out = new TreeMap<>();
        Store.get().parameters(domain).forEach((id, value) -> {
            if (id.startsWith(PREFIX) && (state == null || state.equals(parse(value).getString("state", "")))) {
                out.put(id, value);
            }
        });
        return out;
    }

    private static String encode(String className, String state, String[] arguments) {
        JsonArrayBuilder args = Json.createArrayBuilder();
        for (String a : arguments == null ? new String[0] : arguments) {
            if (a == null) {
                args.addNull();
            } else {
                args.add(a);
            }
        }
        return Json.createObjectBuilder().add("class", className).add("state", state).add("arguments", args).build().toString();
    }

    private static JsonObject parse(String value) {
        return Json.createReader(new StringReader(value)).readObject();
    }

    private static String[] arguments(JsonObject o) {
        List<String> out = new ArrayList<>();
        for (JsonValue v : o.getJsonArray("arguments")) {
            out.add(v.getValueType() == JsonValue.ValueType.STRING ? ((JsonString) v).getString() : null);
        }
        return out.toArray(new String[0]);
    }
}
