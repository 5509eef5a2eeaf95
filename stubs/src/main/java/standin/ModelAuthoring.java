// Stand-in for the platform: the model's authoring services (business object factory, connection
// insert / replace / delete), writing to the store.
package standin;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import matrix.db.Context;

public final class ModelAuthoring implements IConnectionAuthoringServices, IMdBusinessObjectFactory {

    public static final ModelAuthoring INSTANCE = new ModelAuthoring();
    private static final AtomicLong COUNTER = new AtomicLong();

    private ModelAuthoring() {
    }

    /** The instance type for a reference type: the dictionary's first instance relation, else "...Instance". */
    public static String instanceTypeOf(String referenceType) {
        if (referenceType == null) {
            return null;
        }
        List<String> known = Dictionary.instances(referenceType);
        if (!known.isEmpty()) {
            return known.get(0);
        }
        return referenceType.endsWith("Reference")
                ? referenceType.substring(0, referenceType.length() - "Reference".length()) + "Instance"
                : referenceType + "Instance";
    }

    /** The first state of a new object: FIRM for work orders and their operations (as their policy), else IN_WORK. */
    static String firstState(String type) {
        return Dictionary.isKindOf(type, "DELLmiUPRSystemReference") || Dictionary.isKindOf(type, "DELLmiOperationUPRReference")
                ? "FIRM" : "IN_WORK";
    }

    private static String userOf(Context context) {
        return context == null ? null : context.getUser();
    }

    // ---- IMdBusinessObjectFactory -------------------------------------------------------------

    @Override
    public List<INavBusObject> newBusinessObjectsFromType(Context context, IBLParameters parameters,
            IPLMDictionaryPublicClassItf primaryType, IPLMDictionaryPublicInterfaceItf secondaryType,
            List<?> interfaces, List<INavBusObject> sources, List<? extends Map<?, ?>> attributes, Object options)
            throws CommonWebException {
        String type = ModelServices.name(primaryType);
        if (type == null) {
            throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] {"primaryType"},
                    "No type given");
        }
        List<? extends Map<?, ?>> maps = attributes == null || attributes.isEmpty()
                ? Collections.singletonList(Collections.emptyMap()) : attributes;
        List<INavBusObject> out = new ArrayList<>();
        for (Map<?, ?> values : maps) {
            String name = null;
            for (Map.Entry<?, ?> e : values.entrySet()) {
                String key = ModelServices.attrKey(e.getKey());
                if (key.equals("PLM_ExternalID") || key.endsWith(".PLM_ExternalID") || key.equals("name")) {
                    name = String.valueOf(e.getValue());
                }
            }
            boolean named = name != null;
            if (name == null) {
                name = generatedName(type);
            }
            Store.BusObj o = Store.get().createObject(type, name, "A",
                    System.getProperty("standin.policy", "VPLM_SMB_Definition"), firstState(type), userOf(context));
            if (!named) { // the platform gives every new object its PLM_ExternalID
                DbSelect.setAttribute(o, "PLM_ExternalID", name);
            }
            if (secondaryType != null) { // the discipline: the platform keeps it in V_discipline too
                Store.get().addInterface(o.interfaces, secondaryType.getName());
                DbSelect.setAttribute(o, "V_discipline", secondaryType.getName());
            }
            if (interfaces != null) {
                for (Object i : interfaces) {
                    String n = i instanceof IPLMDictionaryPublicEntityItf e ? e.getName() : String.valueOf(i);
                    if (!n.equals(type)) {
                        Store.get().addInterface(o.interfaces, n);
                    }
                    // a discipline (kind of Resource) given as interface, as POST /v0/resource gives it: kept in V_discipline too
                    if (Dictionary.parents(n).contains("Resource") && !Dictionary.isKindOf(DbSelect.attribute(o, "V_discipline"), "Resource")) {
                        DbSelect.setAttribute(o, "V_discipline", n);
                    }
                }
            }
            for (Map.Entry<?, ?> e : values.entrySet()) {
                DbSelect.setAttribute(o, ModelServices.attrKey(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            if (sources != null && out.size() < sources.size() && sources.get(out.size()) != null) { // instantiated under its source
                externalId(Store.get().connect(instanceTypeOf(type), DbSelect.id(ModelServices.nodeOf(sources.get(out.size()))), o.physicalId));
            }
            out.add(new NavBusObjectImpl(o.physicalId));
        }
        return out;
    }

    // ---- IConnectionAuthoringServices -----------------------------------------------------------

    /** The platform gives every new instance its PLM_ExternalID where none is given, as it does every new object. */
    public static void externalId(Store.Conn c) {
        if (DbSelect.attribute(c, "PLM_ExternalID") == null) {
            DbSelect.setAttribute(c, "PLM_ExternalID", generatedName(c.type));
        }
    }

    private static String generatedName(String type) {
        return type.toLowerCase() + "-" + String.format("%08d", COUNTER.incrementAndGet());
    }

    private INavBusConnection connect(String type, INavBus parent, INavBus child, List<String> interfaces,
            Map<?, ?> attributes) throws CommonWebException {
        Object from = ModelServices.nodeOf(parent);
        Object to = ModelServices.nodeOf(child);
        if (type == null) {
            type = instanceTypeOf(DbSelect.type(to));
        }
        Store.Conn c = Store.get().connect(type, DbSelect.id(from), DbSelect.id(to));
        if (interfaces != null) {
            interfaces.forEach(i -> Store.get().addInterface(c.interfaces, i));
        }
        if (attributes != null) {
            for (Map.Entry<?, ?> e : attributes.entrySet()) {
                DbSelect.setAttribute(c, ModelServices.attrKey(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        externalId(c);
        return new NavBusConnectionImpl(c.physicalId);
    }

    @Override
    public INavBusConnection insert(Context context, INavBusObject parent, INavBusObject child,
            IPLMDictionaryPublicRelationClassItf instanceType, IPLMDictionaryPublicInterfaceItf instanceExtension,
            Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes, IBLParameters parameters,
            Hashtable<String, Object> results) throws CommonWebException {
        List<String> itfs = instanceExtension == null ? null : List.of(instanceExtension.getName());
        return connect(ModelServices.name(instanceType), parent, child, itfs, attributes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends INavBus> List<T> insert(Context context, List<?> wrappers, IBLParameters parameters,
            Hashtable<String, Object> results) throws CommonWebException {
        List<T> out = new ArrayList<>();
        for (Object w : wrappers) {
            if (!(w instanceof ConnectionWrapperInfo info)) {
                throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] {String.valueOf(w)},
                        "Not a connection wrapper");
            }
            out.add((T) connect(info.type, info.from, info.to, info.interfaces, info.attributes));
        }
        return out;
    }

    @Override
    public INavBus replace(Context context, INavBusObject newChild, INavBusObject newParent,
            INavBusConnection connection, Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes,
            IBLParameters parameters, Hashtable<String, Object> results) throws CommonWebException {
        Store.Conn old = (Store.Conn) ModelServices.nodeOf(connection);
        INavBus parent = newParent != null ? newParent : NavBusObjectImpl.of(old.from);
        INavBus child = newChild != null ? newChild : NavBusObjectImpl.of(old.to);
        Map<Object, Object> values = new java.util.LinkedHashMap<>(old.attributes);
        if (attributes != null) {
            attributes.forEach((k, v) -> values.put(ModelServices.attrKey(k), v));
        }
        INavBusConnection created = connect(old.type, parent, child, new ArrayList<>(old.interfaces), values);
        Store.get().delete(old.physicalId);
        return created;
    }

    @Override
    public int delete(Context context, INavBusConnection connection, Object options) throws CommonWebException {
        Store.get().delete(DbSelect.id(ModelServices.nodeOf(connection)));
        return 0;
    }

    @Override
    public int delete(Context context, List<?> connections, Object options) throws CommonWebException {
        for (Object c : connections) {
            if (c instanceof INavBus bus) {
                Store.get().delete(DbSelect.id(ModelServices.nodeOf(bus)));
            }
        }
        return 0;
    }
}
