// Stand-in for the platform: shared internals of the process, resource, MBOM and implement-link
// service stand-ins (links as store connections, attributes and extensions on store objects).
package standin;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public final class Ppr {

    private Ppr() {
    }

    public static Store store() {
        return Store.get();
    }

    /** The physicalid of a navigation object, an id string, or the last element of a path (list or array). */
    public static String pid(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof String s) {
            return s;
        }
        if (o instanceof List<?> l) {
            return l.isEmpty() ? null : pid(l.get(l.size() - 1));
        }
        if (o instanceof Object[] a) {
            return a.length == 0 ? null : pid(a[a.length - 1]);
        }
        String id = NavBusObjectImpl.idOf(o);
        return id != null ? id : String.valueOf(o);
    }

    private static Store.BusObj obj(Object o) {
        return store().object(pid(o));
    }

    public static Store.Conn cnx(Object o) {
        return store().connection(pid(o));
    }

    public static String get(Object o, String name) {
        Object n = node(o);
        return n == null ? null : DbSelect.attribute(n, name);
    }

    /** The store element (Store.BusObj or Store.Conn) behind o, or null. */
    public static Object node(Object o) {
        Store.BusObj b = obj(o);
        return b != null ? b : cnx(o);
    }

    public static void set(Object o, String name, Object value) {
        Object n = node(o);
        if (n == null) {
            throw new IllegalArgumentException("No object or connection " + pid(o));
        }
        DbSelect.setAttribute(n, name, value == null ? null : String.valueOf(value));
    }

    /** Adds an extension (interface) to the object or connection behind o. */
    public static void ext(Object o, String itf) {
        Store.BusObj b = obj(o);
        if (b != null) {
            store().addInterface(b.interfaces, itf);
            return;
        }
        Store.Conn c = cnx(o);
        if (c == null) {
            throw new IllegalArgumentException("No object or connection " + pid(o));
        }
        store().addInterface(c.interfaces, itf);
    }

    public static void unext(Object o, String itf) {
        Store.BusObj b = obj(o);
        Store.Conn c = cnx(o);
        if (b != null) {
            store().removeInterface(b.interfaces, itf);
        } else if (c != null) {
            store().removeInterface(c.interfaces, itf);
        }
    }

    public static boolean hasExt(Object o, String itf) {
        Store.BusObj b = obj(o);
        Store.Conn c = cnx(o);
        return b != null ? b.interfaces.contains(itf) : c != null && c.interfaces.contains(itf);
    }

    /** Name of a dictionary item (class, interface, attribute) or the string itself. */
    public static String name(Object dictItem) {
        if (dictItem instanceof IPLMDictionaryPublicAttributeItf) {
            return ModelServices.attrKey(dictItem);
        }
        return dictItem instanceof IPLMDictionaryPublicEntityItf e ? ModelServices.name(e) : String.valueOf(dictItem);
    }

    /** Creates a link of the given type; attribute keys may be names or dictionary attributes. */
    public static Store.Conn link(String type, Object from, Object to, Map<?, ?> attributes) {
        String f = pid(from), t = pid(to);
        if (f == null || t == null || (obj(f) == null && cnx(f) == null) || (obj(t) == null && cnx(t) == null)) {
            return null;
        }
        Store.Conn c = store().connect(type, f, t);
        if (attributes != null) {
            attributes.forEach((k, v) -> DbSelect.setAttribute(c, name(k), v == null ? null : String.valueOf(v)));
        }
        return c;
    }

    public static List<Store.Conn> out(Object from, String type) {
        String f = pid(from);
        return store().connections(c -> c.from.equals(f) && (type == null || type.equals(c.type)));
    }

    public static List<Store.Conn> in(Object to, String type) {
        String t = pid(to);
        return store().connections(c -> c.to.equals(t) && (type == null || type.equals(c.type)));
    }

    /** Links of a type that leave the root itself or one of the instances aggregated under it. */
    public static List<Store.Conn> aggregated(Object root, String type) {
        String r = pid(root);
        return store().connections(c -> c.type.equals(type) && (c.from.equals(r)
                || (store().connection(c.from) != null && store().connection(c.from).from.equals(r))));
    }

    public static boolean delete(Object o) {
        String p = pid(o);
        if (p == null || (obj(p) == null && cnx(p) == null)) {
            return false;
        }
        store().delete(p);
        return true;
    }

    /** The navigation object (INavBusObject or INavBusConnection) of a physicalid. */
    @SuppressWarnings("unchecked")
    public static <T> T nav(String physicalId) {
        return physicalId == null ? null : (T) navOf(physicalId);
    }

    public static <T> List<T> navs(List<Store.Conn> cnxs, boolean target) {
        List<T> l = new ArrayList<>();
        for (Store.Conn c : cnxs) {
            l.add(nav(target ? c.to : c.from));
        }
        return l;
    }

    public static <T> List<T> navCnx(List<Store.Conn> cnxs) {
        List<T> l = new ArrayList<>();
        for (Store.Conn c : cnxs) {
            l.add(nav(c.physicalId));
        }
        return l;
    }

    /** Per input element, the links of a type leaving it (outgoing) or reaching it. */
    public static <T> List<List<T>> linksPer(List<?> inputs, String type, boolean outgoing) {
        List<List<T>> r = new ArrayList<>();
        for (Object i : inputs == null ? Collections.emptyList() : inputs) {
            r.add(navCnx(outgoing ? out(i, type) : in(i, type)));
        }
        return r;
    }

    /** Per input link, the information on its other end (target when toTarget). */
    public static <T> List<T> infos(List<?> links, boolean toTarget) {
        List<T> r = new ArrayList<>();
        for (Object l : links == null ? Collections.emptyList() : links) {
            r.add(info(cnx(l), toTarget));
        }
        return r;
    }

    /** Per input object, the information on the first link of a type leaving it (or reaching it). */
    public static <T> List<T> infosFrom(List<?> objects, String type, boolean outgoing) {
        List<T> r = new ArrayList<>();
        for (Object o : objects == null ? Collections.emptyList() : objects) {
            List<Store.Conn> l = outgoing ? out(o, type) : in(o, type);
            r.add(l.isEmpty() ? null : info(l.get(0), outgoing));
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    public static <T> T info(Store.Conn c, boolean toTarget) {
        return c == null ? null : (T) relation(c, toTarget);
    }

    public static LinkOutputAndErrorInfo ok(Store.Conn c) {
        return output(c, c == null ? "no such object" : null);
    }

    /** A succeeded result for a write on an object (no link made). */
    public static LinkOutputAndErrorInfo success(Object object) {
        return node(object) != null ? output(null, null) : failed("no such object " + pid(object));
    }

    public static LinkOutputAndErrorInfo failed(String message) {
        return output(null, message);
    }

    public static ScopeLinkOutputInfo scope(Store.Conn c) {
        return scopeInfo(c, c == null ? "no such object" : null);
    }

    /** Creates one link per index of two parallel lists. */
    public static List<LinkOutputAndErrorInfo> linkAll(String type, List<?> from, List<?> to, List<?> attributes) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (int i = 0; i < Math.min(size(from), size(to)); i++) {
            Object a = attributes != null && i < attributes.size() ? attributes.get(i) : null;
            r.add(ok(link(type, from.get(i), to.get(i), a instanceof Map<?, ?> m ? m : null)));
        }
        return r;
    }

    public static List<ScopeLinkOutputInfo> scopeAll(String type, List<?> from, List<?> to) {
        List<ScopeLinkOutputInfo> r = new ArrayList<>();
        for (int i = 0; i < Math.min(size(from), size(to)); i++) {
            r.add(scope(link(type, from.get(i), to.get(i), null)));
        }
        return r;
    }

    public static List<LinkOutputAndErrorInfo> deleteAll(List<?> links) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (Object l : links == null ? Collections.emptyList() : links) {
            r.add(deleteOne(l));
        }
        return r;
    }

    public static LinkOutputAndErrorInfo deleteOne(Object link) {
        Store.Conn c = cnx(link);
        return delete(link) ? ok(c) : failed("no such link " + pid(link));
    }

    public static List<ScopeLinkOutputInfo> deleteScopes(List<?> links) {
        List<ScopeLinkOutputInfo> r = new ArrayList<>();
        for (Object l : links == null ? Collections.emptyList() : links) {
            Store.Conn c = cnx(l);
            r.add(delete(l) ? scope(c) : scope(null));
        }
        return r;
    }

    public static int size(List<?> l) {
        return l == null ? 0 : l.size();
    }

    /** Reads one attribute for each element of a list. */
    public static List<String> readAll(List<?> objects, String name) {
        List<String> r = new ArrayList<>();
        for (Object o : objects == null ? Collections.emptyList() : objects) {
            r.add(get(o, name));
        }
        return r;
    }

    /** Writes one attribute for each pair of object and value. */
    public static void writeAll(List<?> objects, String name, List<?> values) {
        for (int i = 0; i < Math.min(size(objects), size(values)); i++) {
            set(objects.get(i), name, values.get(i));
        }
    }

    /** Reads one attribute per object into a map keyed by the given objects. */
    public static <K> Map<K, String> readMap(List<? extends K> objects, String name) {
        Map<K, String> r = new LinkedHashMap<>();
        for (K o : objects == null ? Collections.<K>emptyList() : objects) {
            r.put(o, get(o, name));
        }
        return r;
    }

    /** Creates an object and links it below a parent; returns the new object's id. */
    public static String createUnder(Object parent, String type, String relType, String owner) {
        Store.BusObj o = store().createObject(type, type + "-" + Store.newId().substring(0, 8), "A", type, ModelAuthoring.firstState(type), owner);
        if (parent != null) {
            store().connect(relType, pid(parent), o.physicalId);
        }
        return o.physicalId;
    }

    public static String split(List<?> values) {
        List<String> s = new ArrayList<>();
        for (Object v : values == null ? Collections.emptyList() : values) {
            s.add(String.valueOf(v));
        }
        return String.join("|", s);
    }

    public static List<String> unsplit(String s) {
        return s == null || s.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(s.split("\\|", -1)));
    }

    // ---- results handed back by the link services --------------------------------------------

    private static Object navOf(String physicalId) {
        return NavBusObjectImpl.of(physicalId);
    }

    private static LinkOutputAndErrorInfo output(Store.Conn c, String error) {
        LinkOutputAndErrorInfo.status s = error == null ? LinkOutputAndErrorInfo.status.succeeded : LinkOutputAndErrorInfo.status.failed;
        if (c == null) {
            return new LinkOutputAndErrorInfo(s, null, error);
        }
        List<INavBus> from = new ArrayList<>(), to = new ArrayList<>();
        from.add(nav(c.from));
        to.add(nav(c.to));
        return new LinkOutputAndErrorInfo(s, nav(c.physicalId), error, from, to);
    }

    private static ScopeLinkOutputInfo scopeInfo(Store.Conn c, String error) {
        return new ScopeLinkOutputInfo(error == null ? ScopeLinkOutputInfo.errorStatus.ok : ScopeLinkOutputInfo.errorStatus.invalidArg,
                c == null ? null : nav(c.physicalId));
    }

    /** The element at the chosen end of the link, as a one-element path. */
    private static LinkRelationInformation relation(Store.Conn c, boolean toTarget) {
        List<List<INavBus>> paths = new ArrayList<>();
        INavBus end = nav(toTarget ? c.to : c.from);
        if (end != null) {
            paths.add(new ArrayList<>(List.of(end)));
        }
        return new LinkRelationInformation(paths, null);
    }

    // ---- expand profiles and trees ----------------------------------------------------------

    private static List<String> names(List<?> items) {
        List<String> r = new ArrayList<>();
        for (Object i : items == null ? Collections.emptyList() : items) {
            r.add(name(i));
        }
        return r;
    }

    /** An expand profile over the given types (or interfaces) and relation types, by name. */
    public static IExpandProfile profile(List<?> types, List<?> relations, int depth) {
        return new ExpandProfileImpl(names(types), names(relations), depth);
    }

    /** Expands a root along any connection, down to the given depth (0 or less: all levels). */
    public static INavBusTree expand(Context ctx, Object root, int depth) {
        try {
            return ModelServices.INSTANCE.expand(ctx, nav(pid(root)), new ExpandProfileImpl(null, null, depth));
        } catch (CommonWebException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
