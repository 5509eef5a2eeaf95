// Stand-in for the platform: the model's identification, navigation, expand and attribute services,
// computed from the store (kind-of questions go to standin.Dictionary).
package standin;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

public final class ModelServices implements IOxidService, INavBusProvider, IMdExpandBaseServices, IAttributesAccess {

    public static final ModelServices INSTANCE = new ModelServices();

    private ModelServices() {
    }

    // ---- helpers --------------------------------------------------------------------------

    /** True when the store node's type (or, for an object, one of its interfaces) is or derives from name. */
    public static boolean isKindOf(Object node, String name) {
        String type = DbSelect.type(node);
        if (type == null || name == null) {
            return false;
        }
        if (type.equals(name) || Dictionary.isKindOf(type, name)) {
            return true;
        }
        for (String i : DbSelect.interfaces(node)) {
            if (i.equals(name) || Dictionary.isKindOf(i, name)) {
                return true;
            }
        }
        return false;
    }

    static String name(IPLMDictionaryPublicEntityItf entity) {
        return entity == null ? null : entity.getName();
    }

    static Object nodeOf(INavBus bus) throws CommonWebException {
        Object node = DbSelect.node(NavBusObjectImpl.idOf(bus));
        if (node == null) {
            throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] {String.valueOf(bus)},
                    "No such object in the database");
        }
        return node;
    }

    private static Oxid oxid(String pid, BaseKind kind) {
        Store.BusObj o = Store.get().object(pid);
        Store.Conn c = o == null ? Store.get().connection(pid) : null;
        if (o == null && c == null) {
            return null;
        }
        BaseKind k = kind != null ? kind : o != null ? BaseKind.businessobject : BaseKind.connection;
        return new Oxid(pid, o != null ? o.type : c.type, k);
    }

    // ---- IOxidService -----------------------------------------------------------------------

    @Override
    public Oxid getOxidFromPid(Context context, String physicalId) {
        return oxid(physicalId, null);
    }

    @Override
    public Oxid getOxidFromPidAndKind(Context context, String physicalId, BaseKind kind) {
        return oxid(physicalId, kind);
    }

    @Override
    public List<Oxid> getOxidsFromPids(Context context, List<String> physicalIds) {
        List<Oxid> out = new ArrayList<>();
        for (String pid : physicalIds) {
            Oxid o = oxid(pid, null);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    @Override
    public List<Oxid> getOxidsFromPidsAndKinds(Context context, List<String> physicalIds, List<BaseKind> kinds) {
        List<Oxid> out = new ArrayList<>();
        for (int i = 0; i < physicalIds.size(); i++) {
            Oxid o = oxid(physicalIds.get(i), kinds != null && i < kinds.size() ? kinds.get(i) : null);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    // ---- INavBusProvider --------------------------------------------------------------------

    @Override
    public INavBusObject createNavBusObject(Context context, Oxid oxid) throws CommonWebException {
        if (oxid == null) {
            return null;
        }
        INavBus bus = NavBusObjectImpl.of(oxid.getPhysicalid());
        if (bus == null) {
            throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] {oxid.getPhysicalid()},
                    "No such object in the database");
        }
        return (INavBusObject) bus;
    }

    @Override
    public INavBusObject createNavBusObject(Context context, BusinessObject bo) throws CommonWebException {
        try {
            return createNavBusObject(context, new Oxid(bo.getPhysicalId(context), null, BaseKind.businessobject));
        } catch (MatrixException e) {
            throw new CommonWebException(e.getMessage(), e);
        }
    }

    @Override
    public INavBusConnection createNavBusConnection(Context context, Oxid oxid) throws CommonWebException {
        if (oxid == null || Store.get().connection(oxid.getPhysicalid()) == null) {
            throw new CommonWebException(CommonWebException.badInput_ErrorCode,
                    new String[] {oxid == null ? "oxid" : oxid.getPhysicalid()}, "No such connection in the database");
        }
        return new NavBusConnectionImpl(oxid.getPhysicalid());
    }

    @Override
    public Map<Oxid, INavBusConnection> createNavBusConnections(Context context, List<Oxid> oxids)
            throws CommonWebException {
        Map<Oxid, INavBusConnection> out = new LinkedHashMap<>();
        for (Oxid o : oxids) {
            out.put(o, createNavBusConnection(context, o));
        }
        return out;
    }

    // ---- IMdExpandBaseServices ----------------------------------------------------------------

    @Override
    public INavBusTree expand(Context context, INavBusObject root, IExpandProfile profile) throws CommonWebException {
        nodeOf(root);
        ExpandProfileImpl p = profile instanceof ExpandProfileImpl e ? e : new ExpandProfileImpl(null, null, 0);
        NavBusObjectImpl top = new NavBusObjectImpl(NavBusObjectImpl.idOf(root));
        expandNode(top, p, 1, new HashSet<>(Set.of(top.getPhysicalId())));
        return new NavBusTreeImpl(top);
    }

    private void expandNode(NavBusObjectImpl node, ExpandProfileImpl p, int level, Set<String> seen) {
        if (p.depth > 0 && level > p.depth) {
            return;
        }
        for (Store.Conn c : Store.get().from(node.getPhysicalId())) {
            Object child = DbSelect.node(c.to);
            if (!p.acceptsRelation(c) || child == null || !p.acceptsObject(child)) {
                continue;
            }
            NavBusObjectImpl to = (NavBusObjectImpl) NavBusObjectImpl.of(c.to);
            node.listChildren().add(new NavBusConnectionImpl(c.physicalId, node, to));
            if (seen.add(c.to)) {
                expandNode(to, p, level + 1, seen);
            }
        }
    }

    private List<INavBusConnection> connections(INavBus bus, IPLMDictionaryPublicRelationClassItf relation,
            boolean from) throws CommonWebException {
        nodeOf(bus);
        String id = NavBusObjectImpl.idOf(bus);
        String rel = name(relation);
        List<INavBusConnection> out = new ArrayList<>();
        for (Store.Conn c : from ? Store.get().from(id) : Store.get().to(id)) {
            if (rel == null || isKindOf(c, rel)) {
                out.add(new NavBusConnectionImpl(c.physicalId));
            }
        }
        return out;
    }

    @Override
    public List<INavBusConnection> whereUsed(Context context, INavBusObject object,
            IPLMDictionaryPublicRelationClassItf relation) throws CommonWebException {
        return connections(object, relation, false);
    }

    @Override
    public Map<INavBusObject, List<INavBusConnection>> getConnectionsFrom(Context context, List<INavBusObject> objects,
            IPLMDictionaryPublicRelationClassItf relation) throws CommonWebException {
        Map<INavBusObject, List<INavBusConnection>> out = new LinkedHashMap<>();
        for (INavBusObject o : objects) {
            out.put(o, connections(o, relation, true));
        }
        return out;
    }

    @Override
    public Map<INavBusObject, List<INavBusConnection>> getConnectionsTo(Context context, List<INavBusObject> objects,
            IPLMDictionaryPublicRelationClassItf relation) throws CommonWebException {
        Map<INavBusObject, List<INavBusConnection>> out = new LinkedHashMap<>();
        for (INavBusObject o : objects) {
            out.put(o, connections(o, relation, false));
        }
        return out;
    }

    @Override
    public void loadChildren(Context context, List<INavBusObject> objects, IPLMDictionaryPublicRelationClassItf relation)
            throws CommonWebException {
        for (INavBusObject o : objects) {
            List<INavBusConnection> children = connections(o, relation, true);
            o.listChildren().clear();
            o.listChildren().addAll(children);
        }
    }

    // ---- IAttributesAccess ------------------------------------------------------------------

    @Override
    @SuppressWarnings("unchecked")
    public <K> Map<K, Object> getNavBusPublicAttributes(Context context, INavBus bus,
            List<IPLMDictionaryPublicAttributeItf> attributes) throws CommonWebException {
        Object node = nodeOf(bus);
        Map<K, Object> out = new LinkedHashMap<>();
        if (attributes == null) {
            List<String> owners = new ArrayList<>(DbSelect.interfaces(node));
            owners.add(0, DbSelect.type(node));
            for (String owner : owners) {
                for (Dictionary.Attr a : Dictionary.attributes(owner, true)) {
                    DictionaryViews.PubAttr itf = new DictionaryViews.PubAttr(a);
                    String v = readAttribute(node, itf);
                    out.put((K) itf, v != null ? v : a.defaultValue() != null ? a.defaultValue() : "");
                }
            }
            return out;
        }
        for (IPLMDictionaryPublicAttributeItf a : attributes) {
            String v = readAttribute(node, a);
            try {
                out.put((K) a, v != null ? v : a.getDefaultValue(context)); // no value: the attribute's default
            } catch (MatrixException e) {
                out.put((K) a, "");
            }
        }
        return out;
    }

    /** An attribute value, basic attributes (name, owner, current...) read from the object itself. */
    static String readAttribute(Object node, IPLMDictionaryPublicAttributeItf a) {
        String key = attrKey(a);
        String v = DbSelect.attribute(node, key);
        if (v == null && a instanceof DictionaryViews.PubAttr p && p.a.owner == null) {
            List<String> sel = DbSelect.select(node, a.getName());
            v = sel.isEmpty() ? null : sel.get(0);
        }
        return v;
    }

    static String attrKey(Object attribute) {
        if (attribute instanceof IPLMDictionaryPublicAttributeItf a) {
            try {
                String full = a.getFullName(null);
                return full != null ? full : a.getName();
            } catch (MatrixException e) {
                return a.getName();
            }
        }
        return String.valueOf(attribute);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends INavBus> Map<T, Map<IPLMDictionaryPublicAttributeItf, Object>> getNavBusPublicAttributes_bulk(
            Context context, List<? extends INavBus> buses, List<IPLMDictionaryPublicAttributeItf> attributes)
            throws CommonWebException {
        Map<T, Map<IPLMDictionaryPublicAttributeItf, Object>> out = new LinkedHashMap<>();
        for (INavBus b : buses) {
            out.put((T) b, this.<IPLMDictionaryPublicAttributeItf>getNavBusPublicAttributes(context, b, attributes));
        }
        return out;
    }

    @Override
    public List<Map<String, Object>> getAttributes_bulk(Context context, List<Oxid> objects, List<String> attributes)
            throws CommonWebException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Oxid o : objects) {
            Object node = DbSelect.node(o.getPhysicalid());
            if (node == null) {
                throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] {o.getPhysicalid()},
                        "No such object in the database");
            }
            Map<String, Object> values = new LinkedHashMap<>();
            for (String a : attributes) {
                values.put(a, DbSelect.attribute(node, a));
            }
            out.add(values);
        }
        return out;
    }

    @Override
    public void setNavBusPublicAttributes(Context context, INavBus bus, Map<?, ?> values) throws CommonWebException {
        Object node = nodeOf(bus);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            DbSelect.setAttribute(node, attrKey(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
    }

    @Override
    public void setNavBusPublicAttributes_bulk(Context context, Map<? extends INavBus, ? extends Map> values)
            throws CommonWebException {
        for (var e : values.entrySet()) {
            setNavBusPublicAttributes(context, e.getKey(), e.getValue());
        }
    }

    @Override
    public List<IPLMDictionaryPublicInterfaceItf> getAssociatedInterfaces(Context context, INavBus bus)
            throws CommonWebException {
        List<IPLMDictionaryPublicInterfaceItf> out = new ArrayList<>();
        for (String i : DbSelect.interfaces(nodeOf(bus))) {
            if (DictionaryViews.pub(i) instanceof IPLMDictionaryPublicInterfaceItf itf) {
                out.add(itf);
            }
        }
        return out;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends INavBus> Map<T, List<IPLMDictionaryPublicInterfaceItf>> getAssociatedInterfaces_bulk(
            Context context, List<? extends INavBus> buses) throws CommonWebException {
        Map<T, List<IPLMDictionaryPublicInterfaceItf>> out = new LinkedHashMap<>();
        for (INavBus b : buses) {
            out.put((T) b, getAssociatedInterfaces(context, b));
        }
        return out;
    }
}
