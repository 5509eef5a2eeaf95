// Stand-in for the platform: the dictionary views the host hands out (public, core, knowledge
// and VPLM core dictionaries), all computed from standin.Dictionary.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreAttributeItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreEntityItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreInterfaceItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicPropertyItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnum;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnumerator;

import matrix.db.Context;

public final class DictionaryViews {

    private DictionaryViews() {
    }

    // ---- public dictionary ------------------------------------------------------------------

    public static final IPLMDictionaryPublicItf PUBLIC = new IPLMDictionaryPublicItf() {
        @Override
        public IPLMDictionaryPublicClassItf getClass(Context context, String name) {
            Dictionary.Entry e = Dictionary.entry(name, "class");
            if (e == null && Dictionary.entry(name, "relation") != null && Dictionary.entry(name).props.containsKey("instanceof")) {
                e = Dictionary.entry(name); // an instance class (VPMInstance ...) is a class of the dictionary too
            }
            return e == null ? null : new PubClass(e);
        }

        @Override
        public IPLMDictionaryPublicInterfaceItf getInterface(Context context, String name) {
            Dictionary.Entry e = Dictionary.entry(name, "interface");
            return e == null ? null : new PubInterface(e);
        }

        @Override
        public IPLMDictionaryPublicRelationClassItf getRelationClass(Context context, String name) {
            Dictionary.Entry e = Dictionary.entry(name, "relation");
            return e == null ? null : new PubRelation(e);
        }

        @Override
        public IPLMDictionaryPublicRelationClassItf getRelationClass(Context context, String name, boolean cached) {
            return getRelationClass(context, name);
        }

        @Override
        public List<IPLMDictionaryPublicRelationClassItf> retrieveTypeInstances(Context context, String referenceType) {
            List<IPLMDictionaryPublicRelationClassItf> out = new ArrayList<>();
            Dictionary.instances(referenceType).forEach(r -> out.add(new PubRelation(Dictionary.entry(r))));
            return out;
        }

        @Override
        public List<String> retrieveTypeInstanceNames(Context context, String referenceType) {
            return Dictionary.instances(referenceType);
        }
    };

    /** The public view of a dictionary entry, by its kind; null when unknown. */
    static PubEntity pub(String name) {
        Dictionary.Entry e = Dictionary.entry(name);
        if (e == null) {
            return null;
        }
        return switch (e.kind) {
            case "class" -> new PubClass(e);
            case "relation" -> new PubRelation(e);
            default -> new PubInterface(e);
        };
    }

    abstract static class PubEntity implements IPLMDictionaryPublicEntityItf {
        final Dictionary.Entry e;

        PubEntity(Dictionary.Entry e) {
            this.e = e;
        }

        @Override
        public String getName() {
            return e.name;
        }

        @Override
        public IPLMDictionaryPublicEntityItf getParent(Context context) {
            return e.parent == null ? null : pub(e.parent);
        }

        @Override
        public boolean isKindOf(Context context, String name) {
            return Dictionary.isKindOf(e.name, name);
        }

        @Override
        public IPLMDictionaryPublicAttributeItf getAttribute(Context context, String name) {
            Dictionary.Attr a = Dictionary.attribute(e.name, name);
            return a == null ? null : new PubAttr(a);
        }

        @Override
        public List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, boolean inherited) {
            List<IPLMDictionaryPublicAttributeItf> out = new ArrayList<>();
            Dictionary.attributes(e.name, inherited).forEach(a -> out.add(new PubAttr(a)));
            return out;
        }

        @Override
        public List<IPLMDictionaryPublicEntityItf> getChildren(Context context) {
            List<IPLMDictionaryPublicEntityItf> out = new ArrayList<>();
            Dictionary.derivatives(e.name).forEach(d -> out.add(pub(d)));
            return out;
        }

        @Override
        public List<IPLMDictionaryPublicInterfaceItf> getExtendingInterfaces(Context context, boolean inherited) {
            List<IPLMDictionaryPublicInterfaceItf> out = new ArrayList<>();
            Dictionary.interfaces(e.name, inherited).forEach(i -> out.add(new PubInterface(Dictionary.entry(i))));
            return out;
        }

        @Override
        public String getNLSValue(Context context) {
            return e.props.getOrDefault("nls", e.name);
        }

        @Override
        public String getNLSValue(Context context, String language, boolean fallback) {
            return getNLSValue(context);
        }

        @Override
        public String getPackageName(Context context) {
            return e.props.get("package");
        }

        @Override
        public String getPropertyValue(Context context, String property) {
            return e.props.get(property);
        }

        @Override
        public String getPublicResourceURI(Context context) {
            return e.props.get("uri");
        }

        @Override
        public boolean isCusto(Context context) {
            return e.flag("custo");
        }

        @Override
        public boolean isOOTB(Context context) {
            return !e.flag("custo");
        }

        @Override
        public boolean isSpecialization(Context context) {
            return e.flag("specialization");
        }

        @Override
        public boolean isIPLMDictionaryClass() {
            return e.kind.equals("class");
        }

        @Override
        public boolean isIPLMDictionaryInterface() {
            return e.kind.equals("interface");
        }

        @Override
        public boolean isIPLMDictionaryRelationClass() {
            return e.kind.equals("relation");
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PubEntity p && p.e == e;
        }

        @Override
        public int hashCode() {
            return e.name.hashCode();
        }

        @Override
        public String toString() {
            return e.name;
        }
    }

    static final class PubClass extends PubEntity implements IPLMDictionaryPublicClassItf {
        PubClass(Dictionary.Entry e) {
            super(e);
        }
    }

    static final class PubRelation extends PubEntity implements IPLMDictionaryPublicRelationClassItf {
        PubRelation(Dictionary.Entry e) {
            super(e);
        }
    }

    static final class PubInterface extends PubEntity implements IPLMDictionaryPublicInterfaceItf {
        PubInterface(Dictionary.Entry e) {
            super(e);
        }

        @Override
        public List<IPLMDictionaryPublicClassItf> getTypes(Context context, boolean inherited) {
            List<IPLMDictionaryPublicClassItf> out = new ArrayList<>();
            for (String scope : Dictionary.scopes(e.name)) {
                List<String> names = new ArrayList<>(List.of(scope));
                if (inherited) {
                    names.addAll(Dictionary.derivatives(scope, true));
                }
                names.stream().map(n -> Dictionary.entry(n, "class")).filter(Objects::nonNull)
                        .forEach(c -> out.add(new PubClass(c)));
            }
            return out;
        }

        @Override
        public List<IPLMDictionaryPublicPropertyItf> getProperties(Context context) {
            return properties(e.props);
        }

        @Override
        public boolean isAbstract(Context context) {
            return e.flag("abstract");
        }

        @Override
        public boolean isAutomaticDeploymentInterface(Context context) {
            return e.flag("automatic");
        }

        @Override
        public boolean isCustomerInterface(Context context) {
            return e.flag("customer");
        }

        @Override
        public boolean isDeploymentInterface(Context context) {
            return e.flag("deployment");
        }

        @Override
        public boolean isOOTBInterface(Context context) {
            return !e.flag("custo") && !e.flag("customer");
        }

        @Override
        public boolean isSpecializationInterface(Context context) {
            return e.flag("specialization");
        }
    }

    static final class PubAttr implements IPLMDictionaryPublicAttributeItf {
        final Dictionary.Attr a;

        PubAttr(Dictionary.Attr a) {
            this.a = a;
        }

        @Override
        public String getName() {
            return a.name;
        }

        @Override
        public String getFullName(Context context) {
            return a.fullName();
        }

        @Override
        public String getPrimitive(Context context) {
            return a.primitive;
        }

        @Override
        public boolean isBasicAttribute() {
            return a.owner == null;
        }

        @Override
        public boolean hasDefault(Context context) {
            return a.props.containsKey("default");
        }

        @Override
        public String getDefaultValue(Context context) {
            return a.props.getOrDefault("default", "");
        }

        @Override
        public boolean hasRangeDefined(Context context) {
            return a.props.containsKey("range");
        }

        @Override
        public List<String> getAuthorizedValues(Context context) {
            return new ArrayList<>(a.range());
        }

        @Override
        public List<String> getRange(Context context) {
            return getAuthorizedValues(context);
        }

        @Override
        public String getEnumName(Context context) {
            return a.props.get("enum");
        }

        @Override
        public String getDimension(Context context) {
            return a.props.get("dim");
        }

        @Override
        public String getPreferredUnit(Context context) {
            String dim = a.props.get("dim");
            return a.props.getOrDefault("unit", dim == null ? null : Dictionary.mksUnit(dim));
        }

        @Override
        public int getMaxLength(Context context) {
            return Integer.parseInt(a.props.getOrDefault("maxlength", "0"));
        }

        @Override
        public int getProtection(Context context) {
            return Integer.parseInt(a.props.getOrDefault("protection", "2"));
        }

        @Override
        public String getUIAccess(Context context) {
            return a.props.getOrDefault("uiaccess", "ReadWrite");
        }

        @Override
        public String getOwner(Context context) {
            return a.owner;
        }

        @Override
        public String getNLSValue(Context context, String bundle) {
            return a.props.getOrDefault("nls", a.name);
        }

        @Override
        public String getNLSValue(Context context, String bundle, String language, boolean fallback) {
            return getNLSValue(context, bundle);
        }

        @Override
        public List<IPLMDictionaryPublicPropertyItf> getProperties(Context context) {
            return properties(a.props);
        }

        @Override
        public boolean isMultiValuated(Context context) {
            return a.props.containsKey("multi");
        }

        @Override
        public boolean isMultiline(Context context) {
            return a.props.containsKey("multiline");
        }

        @Override
        public boolean isPLMImpacting(Context context) {
            return a.props.containsKey("impacting");
        }

        @Override
        public boolean isResetOnCloning(Context context) {
            return a.props.containsKey("resetoncloning");
        }

        @Override
        public boolean isResetOnRevision(Context context) {
            return a.props.containsKey("resetonrevision");
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PubAttr p && p.a == a;
        }

        @Override
        public int hashCode() {
            return a.fullName().hashCode();
        }

        @Override
        public String toString() {
            return a.fullName();
        }
    }

    static List<IPLMDictionaryPublicPropertyItf> properties(Map<String, String> props) {
        List<IPLMDictionaryPublicPropertyItf> out = new ArrayList<>();
        props.forEach((k, v) -> out.add(new IPLMDictionaryPublicPropertyItf() {
            @Override
            public String getPropertyName() {
                return k;
            }

            @Override
            public String getPropertyValue() {
                return v;
            }
        }));
        return out;
    }

    // ---- core dictionary --------------------------------------------------------------------

    public static final IPLMDictionaryCoreItf CORE = new IPLMDictionaryCoreItf() {
        @Override
        public IPLMDictionaryCoreEntityItf getClass(Context context, String name) {
            return core(Dictionary.entry(name, "class"));
        }

        @Override
        public IPLMDictionaryCoreEntityItf getRelationClass(Context context, String name) {
            return core(Dictionary.entry(name, "relation"));
        }

        @Override
        public IPLMDictionaryCoreInterfaceItf getInterface(Context context, String name) {
            Dictionary.Entry e = Dictionary.entry(name, "interface");
            return e == null ? null : new CoreInterface(e);
        }
    };

    static IPLMDictionaryCoreEntityItf core(Dictionary.Entry e) {
        return e == null ? null : e.kind.equals("interface") ? new CoreInterface(e) : new CoreEntity(e);
    }

    static class CoreEntity implements IPLMDictionaryCoreEntityItf {
        final Dictionary.Entry e;

        CoreEntity(Dictionary.Entry e) {
            this.e = e;
        }

        @Override
        public String getName() {
            return e.name;
        }

        @Override
        public IPLMDictionaryCoreEntityItf getParent(Context context) {
            return core(Dictionary.entry(e.parent));
        }

        @Override
        public boolean isKindOf(Context context, String name) {
            return Dictionary.isKindOf(e.name, name);
        }

        @Override
        public IPLMDictionaryCoreAttributeItf getAttribute(Context context, String name) {
            Dictionary.Attr a = Dictionary.attribute(e.name, name);
            return a == null ? null : new CoreAttr(a);
        }

        @Override
        public boolean isIPLMDictionaryRelationClass() {
            return e.kind.equals("relation");
        }

        @Override
        public String toString() {
            return e.name;
        }
    }

    static final class CoreInterface extends CoreEntity implements IPLMDictionaryCoreInterfaceItf {
        CoreInterface(Dictionary.Entry e) {
            super(e);
        }
    }

    /** Type codes of the core attribute view. */
    private static final Map<String, Integer> TYPE_CODES = Map.of("Boolean", 1, "Integer", 2, "Double", 3,
            "String", 4, "Date", 9);

    static final class CoreAttr implements IPLMDictionaryCoreAttributeItf {
        final Dictionary.Attr a;

        CoreAttr(Dictionary.Attr a) {
            this.a = a;
        }

        @Override
        public String getFullName(Context context) {
            return a.fullName();
        }

        @Override
        public int getType(Context context) {
            return TYPE_CODES.getOrDefault(a.primitive, 4);
        }

        @Override
        public int getProtection(Context context) {
            return Integer.parseInt(a.props.getOrDefault("protection", "2"));
        }

        @Override
        public String getPropertyValue(Context context, String property) {
            return a.props.get(property);
        }

        @Override
        public boolean isBasicAttribute() {
            return a.owner == null;
        }

        @Override
        public boolean isMultiValuated(Context context) {
            return a.props.containsKey("multi");
        }
    }

    // ---- knowledge dictionary ---------------------------------------------------------------

    public static final IKweDictionary KWE = new IKweDictionary() {
        @Override
        public IKweType findType(Context context, String name) {
            String magnitude = magnitudeName(name);
            String found = Dictionary.exists(name) ? name : magnitude;
            return found == null ? null : new KweType(found);
        }

        @Override
        public IKweMagnitude findMagnitude(Context context, String name) {
            String m = magnitudeName(name);
            return m == null ? null : new KweMagnitude(m);
        }

        @Override
        public Map<String, IKweMagnitude> getMagnitudes(Context context) {
            Map<String, IKweMagnitude> out = new LinkedHashMap<>();
            Dictionary.magnitudes().forEach(m -> out.put(m, new KweMagnitude(m)));
            return out;
        }

        @Override
        public IKweUnit findUnit(Context context, String name) {
            Dictionary.Unit u = Dictionary.unit(name, false);
            return u == null ? null : new KweUnit(u);
        }

        @Override
        public IKweUnit findUnitBySymbol(Context context, String symbol) {
            Dictionary.Unit u = Dictionary.unit(symbol, true);
            return u == null ? null : new KweUnit(u);
        }
    };

    static String magnitudeName(String name) {
        return Dictionary.magnitudes().stream().filter(m -> m.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    record KweType(String name) implements IKweType {
        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getNLSName(Context context) {
            Dictionary.Entry e = Dictionary.entry(name);
            return e == null ? name : e.props.getOrDefault("nls", name);
        }

        @Override
        public boolean isaKindOf(String typeName) {
            return Dictionary.isKindOf(name, typeName);
        }
    }

    record KweMagnitude(String name) implements IKweMagnitude {
        @Override
        public String getName() {
            return name;
        }

        @Override
        public IKweUnit getMKSUnit() {
            Dictionary.Unit u = Dictionary.unit(Dictionary.mksUnit(name), false);
            return u == null ? null : new KweUnit(u);
        }

        @Override
        public IKweUnit[] getUnits() {
            return Dictionary.units(name).stream().map(KweUnit::new).toArray(IKweUnit[]::new);
        }
    }

    record KweUnit(Dictionary.Unit u) implements IKweUnit {
        @Override
        public String getName() {
            return u.name;
        }

        @Override
        public String getSymbol() {
            return u.symbol;
        }

        @Override
        public String getNLSName(Context context) {
            return u.name;
        }

        @Override
        public double convert(double value) {
            return value * u.factor + u.offset;
        }

        @Override
        public double value(double mksValue) {
            return (mksValue - u.offset) / u.factor;
        }
    }

    public static final IKweValueFactory KWE_VALUES = new IKweValueFactory() {
        @Override
        public IKweValue createString(Context context, String value) {
            return () -> value;
        }

        @Override
        public IKweValue createInteger(Context context, int value) {
            return () -> String.valueOf(value);
        }

        @Override
        public IKweValue createReal(Context context, double value) {
            return () -> String.valueOf(value);
        }
    };

    // ---- VPLM core dictionary ---------------------------------------------------------------

    public static final IVPLMCoreDictionary VPLM = (context, modeler) -> c -> {
        List<IVPLMCoreDictionaryEnum> out = new ArrayList<>();
        Dictionary.enums(modeler).forEach((name, values) -> out.add(new IVPLMCoreDictionaryEnum() {
            @Override
            public String getName(Context ctx) {
                return name;
            }

            @Override
            public List<IVPLMCoreDictionaryEnumerator> getEnumerators() {
                List<IVPLMCoreDictionaryEnumerator> list = new ArrayList<>();
                values.forEach((n, v) -> list.add(new IVPLMCoreDictionaryEnumerator() {
                    @Override
                    public String getName(Context ctx) {
                        return n;
                    }

                    @Override
                    public String getValue() {
                        return v;
                    }
                }));
                return list;
            }
        }));
        return out;
    };
}
