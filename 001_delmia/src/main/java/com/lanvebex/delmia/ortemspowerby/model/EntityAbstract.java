/*
 * Stages the public dictionary attribute values of an object or connection in memory, between
 * reads from and writes to the platform. Subclasses register attribute descriptors in
 * attributeList through the BuildAttributeList override and the Add*Attribute helpers. The
 * three-argument constructor can then load their values into mapAttr. The typed readX/writeX
 * helpers convert between that map and Java values, and writePublicAttributes sends the map back
 * through context.attributeAccess. Static bulk variants collect the handles of a list of entities,
 * make one platform call for all of them, and give each entity its own entry through an
 * UpdateDelegate. Other helpers convert dates between the generic platform form and UTC ISO-8601,
 * group quantity attributes by magnitude, create, delete and connect business objects, and check
 * link results.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.MQLCommand;
import matrix.db.Relationship;
import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class EntityAbstract {
    private static final XLogger LOGGER = XLoggerFactory
            .getXLogger(MethodHandles.lookup().lookupClass());

    /**
     * Descriptors this entity reads and writes. BuildAttributeList replaces the initial null with
     * an empty list during construction. The list is then used as the attribute set for single
     * reads, and, for the first non-null entity, as the set for a whole list in
     * readPublicAttributes(context, list).
     */
    protected List<IPLMDictionaryPublicAttributeItf> attributeList = null;

    /**
     * Attribute values keyed by descriptor. The constructor starts it as an empty HashMap, but the
     * read paths and setPublicAttributes replace it with whatever the access layer returned, which
     * is null after a failed read. The typed readers, hasValue and write all check for null.
     */
    private Map<IPLMDictionaryPublicAttributeItf, Object> mapAttr = null;
    /**
     * Names of the interfaces attached to the object. It stays null until setAssociatedInterfaces
     * runs, and hasAssociatedInterface then answers false with a warning.
     */
    private Set<String> associatedInterfaces = null;

    private static final String magnitudeEach = "Each";
    private static final String magnitudeArea = "Area";
    private static final String magnitudeLength = "Length";
    private static final String magnitudeWeight = "Weight";
    private static final String magnitudeVolume = "Volume";

    /**
     * Position matters: index i here pairs with standardUnits[i] and with entry i of every list
     * from buildQuantityAttrItfList. For example, index 3 is Weight, kg and the attribute built
     * from "Weight".
     */
    protected final static String[] magnitudes = { magnitudeEach,
            magnitudeArea, magnitudeLength, magnitudeWeight, magnitudeVolume };
    /**
     * Units are matched with equals, so the match is exact and case-sensitive: "m3" maps to index
     * 4, while "M3" does not match and falls back to index 0.
     */
    public final static String[] standardUnits = { "PCS", "m2", "m", "kg", "m3" };

    /**
     * Gives access to the platform context (context.context), the dictionary, attribute access,
     * the factory, connection services, transactions and performance monitoring.
     */
    protected MFContext context;
    /**
     * Handle of the object or connection this entity wraps. It may be null for an entity not yet
     * created or identified; the read and write helpers then skip the platform call.
     */
    protected INavBus navBus;

    /**
     * One SimpleDateFormat is shared by every entity. That class keeps mutable state, so
     * isoDateParse and isoDateFormat wrap each use in a class-level lock.
     */
    private static DateFormat isoDateFormat = null;

    static {
        // The X offset pattern combined with the UTC zone below writes the offset as "Z". Parsing
        // requires milliseconds and an offset to be present.
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Callback that updateEntities uses to hand each entity its value from a bulk result map keyed
     * by handle.
     */
    static interface UpdateDelegate<T> {
        void update(EntityAbstract entity, T result);
    }

    /**
     * Sends a bulk attribute result through setPublicAttributes, so onEndRead runs for each
     * updated entity. An entity whose handle is absent from the result receives null.
     */
    private static final UpdateDelegate<Map<IPLMDictionaryPublicAttributeItf, Object>> updateAttributes = 
            new UpdateDelegate<Map<IPLMDictionaryPublicAttributeItf, Object>>() {
                @Override
                public void update(EntityAbstract entity, Map<IPLMDictionaryPublicAttributeItf, Object> result) {
                    entity.setPublicAttributes(result);
                }
            };
            
    /**
     * Sends a bulk result of associated interfaces through setAssociatedInterfaces, which rebuilds
     * that entity's name set.
     */
    private static final UpdateDelegate<List<IPLMDictionaryPublicInterfaceItf>> updateAssociatedInterfaces = 
            new UpdateDelegate<List<IPLMDictionaryPublicInterfaceItf>>() {
                @Override
                public void update(EntityAbstract entity, List<IPLMDictionaryPublicInterfaceItf> result) {
                    entity.setAssociatedInterfaces(result);
                }
            };

    /**
     * Hook called by both writePublicAttributes variants just before the map is sent. Subclasses
     * can stage their field values here with the writeX helpers. The default does nothing.
     */
    protected void beforeWrite() throws Exception {
    }

    /**
     * Hook called after mapAttr is replaced by the constructor read or by setPublicAttributes,
     * including bulk reads, so subclasses can copy values into fields. It also runs when the new
     * map is null. readAndAppendOnePublicAttribute does not call it.
     */
    protected void onEndRead() {
    }

    public abstract void setId(String id) throws Exception;

    /**
     * Builds the attribute list without a handle and without reading. This suits entities that
     * will be created with createBO or identified later through setId.
     */
    public EntityAbstract(MFContext context) {
        this(context, null, false);
    }

    /**
     * With a handle, the attribute values are read immediately.
     */
    public EntityAbstract(MFContext context, INavBus navBus) {
        this(context, navBus, true);
    }

    public EntityAbstract(MFContext context, INavBus navBus, boolean readPublicAttr) {
        // The map is created before BuildAttributeList and the read, so write and the readers work
        // even when no read happens.
        mapAttr = new HashMap<>();
        LOGGER.entry(navBus);
        this.navBus = navBus;
        this.context = context;
        // BuildAttributeList is overridable and runs inside this constructor, so an override runs
        // before the subclass's own field initializers and constructor body. The read below needs
        // the list it fills.
        BuildAttributeList();

        if (readPublicAttr) {
            // All exceptions are caught inside the read, so construction never fails because of
            // it. A failed access call leaves mapAttr null, and later writes are then not staged.
            readPublicAttributes(context, navBus);
        }
        LOGGER.exit();
    }

    /**
     * Replaces the handle only. Attribute values and cached interfaces are not reloaded.
     */
    protected void setId(String value, String type, BaseKind kind) {
        this.navBus = context.getNavBus(value, type, kind);
    }

    protected void setId(String value, String type) {
        // getNavBusObject takes the type first and the value second, the reverse of this method's
        // parameters.
        this.navBus = context.getNavBusObject(type, value);
    }

    @XmlTransient
    public List<IPLMDictionaryPublicAttributeItf> getPublicAttributeList() {
        // Returns the live list, not a copy. @XmlTransient keeps it out of XML binding, as on the
        // other getters here.
        return attributeList;
    }

    protected void setPublicAttributes(Map<IPLMDictionaryPublicAttributeItf, Object> mapAttr) {
        // Stores the caller's map itself, so later writeX calls change that same map.
        this.mapAttr = mapAttr;
        onEndRead();
    }

    @XmlTransient
    protected Map<IPLMDictionaryPublicAttributeItf, Object> getPublicAttributes() {
        return mapAttr;
    }

    protected void setAssociatedInterfaces(List<IPLMDictionaryPublicInterfaceItf> list) {
        // Each call starts a fresh set, so stale names are dropped and duplicate names collapse
        // into one entry.
        associatedInterfaces = new HashSet<>();
        list.forEach(pli -> associatedInterfaces.add(pli.getName()));
    }

    /**
     * Check if associated interface exists. This uses values that have been previously loaded with
     * the "readAssociatedInterfaces" method
     */
    public boolean hasAssociatedInterface(String ifName) {
        if (associatedInterfaces != null) {
            return associatedInterfaces.contains(ifName);
        } else {
            LOGGER.warn("Associated interfaces set is not initialized.");
            return false;
        }
    }

    /**
     * Remove a given interface on this object
     */
    protected void removeInterface(String name) throws MatrixException {
        LOGGER.entry(name);
        // Nothing is removed unless the name is in the cached set. Without a prior
        // readAssociatedInterfaces, the method does nothing apart from logging the warning.
        if (hasAssociatedInterface(name)) {
            context.startPerformanceMonitoring("removeInterface " + name);
            try {
                // The platform object is opened by physical id, so a null handle leads to a null
                // id here.
                String pid = readPhysicalId(navBus);
                
                BusinessInterface bi = new BusinessInterface(name, context.context.getVault());
                // Any handle that is not an INavBusObject is treated as a relationship.
                if (navBus instanceof INavBusObject) {
                    new BusinessObject(pid).removeBusinessInterface(context.context, bi);
                } else {
                    new Relationship(pid).removeBusinessInterface(context.context, bi);
                }
                // The cache is updated only after a successful removal. If the platform call
                // throws, the name stays in the set and the exception propagates once monitoring
                // has been closed.
                associatedInterfaces.remove(name);
            } finally {
                context.endPerformanceMonitoring();
            }
        }
        LOGGER.exit();
    }

    /**
     * Returns the shared formatter itself. isoDateParse and isoDateFormat lock around each use,
     * but calls made through this reference do not.
     */
    @Deprecated
    @XmlTransient
    public static DateFormat getIsoformat() {
        return isoDateFormat;
    }

    /**
     * Synchronized on the class, so it serializes with isoDateFormat. Text without milliseconds or
     * an offset throws ParseException.
     */
    public static synchronized Date isoDateParse(String source) throws ParseException {
        return isoDateFormat.parse(source);
    }

    public static synchronized String isoDateFormat(Date date) {
        return isoDateFormat.format(date);
    }

    /**
     * Converts the generic platform date form to ISO. Null, empty and unparseable input all return
     * null; parse failures are logged.
     */
    public static String convertDateM1ToIso(String _date) {
        String result = null;

        try {
            if (_date != null) {
                if (!_date.isEmpty()) {
                    Date date = DateFormatUtil.parseGeneric(_date);
                    result = isoDateFormat(date);
                }
            }

        } catch (Exception e) {
            LOGGER.catching(e);
        }

        return result;
    }

    /**
     * @param date Date in ISO format
     */
    public static String convertDateIsoToM1(String date) {
        // Unlike convertDateM1ToIso, which returns null, null, empty and unparseable input all
        // give "" here.
        String result = "";
        try {
            if (date != null) {
                if (!date.isEmpty()) {
                    // The input must match the ISO pattern in full, with milliseconds and an
                    // offset. Otherwise the ParseException is caught and "" is returned.
                    Date _date = isoDateParse(date);
                    result = DateFormatUtil.parseDateIntoGeneric(_date);
                }
            }
        } catch (Exception e) {
            LOGGER.catching(e);
        }
        return result;
    }

    @XmlTransient
    public INavBus getNavBus() {
        return navBus;
    }

    @XmlTransient
    public INavBusObject getAsNavBusObject() {
        // Throws ClassCastException if the handle is a connection. A null handle is returned as
        // null.
        return (INavBusObject) navBus;
    }

    @XmlTransient
    public INavBusConnection getAsNavBusConnection() {
        // Throws ClassCastException if the handle is an object. A null handle is returned as null.
        return (INavBusConnection) navBus;
    }

    protected void setNavBus(INavBus navBus) {
        this.navBus = navBus;
    }

    /**
     * The handle must also implement IOxIdentifiable for the cast to succeed. A null handle gives
     * a null id.
     */
    public static String readPhysicalId(INavBus navBus) {
        String physID = null;
        if (navBus != null) {
            final IOxIdentifiable idfy = (IOxIdentifiable) navBus;
            physID = idfy.getOxid().getPhysicalid();
        }
        return physID;
    }

    /**
     * Same cast as readPhysicalId, but returns the business type. It is used to label performance
     * monitoring.
     */
    public static String readBusinessType(INavBus navBus) {
        String busType = null;
        if (navBus != null) {
            final IOxIdentifiable idfy = (IOxIdentifiable) navBus;
            busType = idfy.getOxid().getType();
        }
        return busType;
    }

    /**
     * The physical id is null while the entity has no handle.
     */
    public String getId() {
        return readPhysicalId(navBus);
    }
    //
    // Build attribute/extension related methods
    //

    @XmlTransient
    protected List<IPLMDictionaryPublicInterfaceItf> getExtensionsList() {
        // Default: no extra interfaces. createBO passes this list as additional interfaces, so
        // subclasses override it and fill a new list with addExtension.
        return new LinkedList<>();
    }

    protected void addExtension(List<IPLMDictionaryPublicInterfaceItf> extensionsList,
            String extension) {
        // Interfaces missing from the dictionary are left out; GetInterface has already logged
        // them.
        IPLMDictionaryPublicInterfaceItf i = GetInterface(extension);
        if (i != null) {
            extensionsList.add(i);
        }
    }

    protected void BuildAttributeList() {
        // Resets the list, so an override should call this first and then register attributes. It
        // is invoked from the constructor.
        attributeList = new LinkedList<>();
    }

    /**
     * Looks up the class by name, registers the descriptor in attributeList, and returns it. The
     * result is null when the class or the attribute is not found.
     */
    protected IPLMDictionaryPublicAttributeItf AddClassAttribute(String classDef,
            String attributeName) {
        IPLMDictionaryPublicAttributeItf ret = null;

        IPLMDictionaryPublicClassItf cla = context.getClass(classDef);
        if (cla != null) {
            ret = AddAttribute(cla, attributeName);
        }
        return ret;
    }

    /**
     * Same lookup as AddClassAttribute, but nothing is registered. readMaturity_bulk uses it to
     * read an attribute outside attributeList.
     */
    protected IPLMDictionaryPublicAttributeItf getClassAttribute(String classDef,
            String attributeName) {
        IPLMDictionaryPublicAttributeItf ret = null;

        IPLMDictionaryPublicClassItf cla = context.getClass(classDef);
        if (cla != null) {
            ret = getAttribute(context, cla, attributeName);
        }
        return ret;
    }

    /**
     * Relation-class counterpart of AddClassAttribute: the descriptor is registered and returned,
     * or null when not found.
     */
    protected IPLMDictionaryPublicAttributeItf AddRelationAttribute(String relationName,
            String attributeName) {
        IPLMDictionaryPublicAttributeItf ret = null;

        IPLMDictionaryPublicRelationClassItf cla = context.getRelationClass(relationName);
        if (cla != null) {
            ret = AddAttribute(cla, attributeName);
        }
        return ret;
    }

    protected IPLMDictionaryPublicInterfaceItf GetInterface(String interfaceName) {
        return GetInterface(context, interfaceName);
    }

    /**
     * Returns null both when the dictionary throws and when the name is unknown. Each case is
     * logged as an error.
     */
    protected static IPLMDictionaryPublicInterfaceItf GetInterface(MFContext context,
            String interfaceName) {
        IPLMDictionaryPublicInterfaceItf interf = null;
        try {
            interf = context.dictionary.getInterface(context.context, interfaceName);
        } catch (Exception ex) {
            LOGGER.catching(ex);
        }
        if (interf == null) {
            LOGGER.error("Interface {} not found", interfaceName);
        }
        return interf;
    }

    /**
     * Interface counterpart of AddClassAttribute. buildQuantityAttrItfList uses it for each
     * magnitude.
     */
    protected IPLMDictionaryPublicAttributeItf AddInterfaceAttribute(String interfaceName,
            String attributeName) {
        IPLMDictionaryPublicAttributeItf ret = null;

        IPLMDictionaryPublicInterfaceItf interf = GetInterface(interfaceName);
        if (interf != null) {
            ret = AddAttribute(interf, attributeName);
        }
        return ret;
    }

    /**
     * A null entity or a dictionary exception gives null, and both are logged.
     */
    private static IPLMDictionaryPublicAttributeItf getAttribute(MFContext context,
            IPLMDictionaryPublicEntityItf entity,
            String attributeName) {
        IPLMDictionaryPublicAttributeItf att = null;
        if (entity != null) {
            try {
                att = entity.getAttribute(context.context, attributeName);
            } catch (Exception ex) {
                LOGGER.catching(ex);
            }
        } else {
            LOGGER.error("Attribute {} not found because entity is null", attributeName);
        }
        return att;
    }

    /**
     * entity.getName() is only used for the log message. Every caller checks that the entity is
     * non-null before calling.
     */
    private IPLMDictionaryPublicAttributeItf AddAttribute(IPLMDictionaryPublicEntityItf entity,
            String attributeName) {
        IPLMDictionaryPublicAttributeItf att = getAttribute(context, entity, attributeName);
        AddAttribute(att, attributeName, entity.getName());
        return att;
    }

    /**
     * A null descriptor is logged and not added, so attributeList never holds null entries.
     */
    protected void AddAttribute(IPLMDictionaryPublicAttributeItf att, String attributeName,
            String entityName) {
        if (att != null) {
            attributeList.add(att);
        } else {
            LOGGER.error("Attribute {} not found in entity {}", attributeName, entityName);
        }
    }

    /**
     * Values are only staged in memory until writePublicAttributes; nothing is staged when mapAttr
     * or att is null.
     */
    private void write(IPLMDictionaryPublicAttributeItf att, Object value) {
        if (mapAttr != null && att != null) {
            // A later write to the same descriptor replaces the earlier value. Values are staged
            // as their boxed Java types (String, Boolean, Integer, Double, Float).
            mapAttr.put(att, value);
        }
    }

    protected void writeString(IPLMDictionaryPublicAttributeItf att, String value) {
        write(att, value);
    }

    protected void writeBool(IPLMDictionaryPublicAttributeItf att, boolean value) {
        write(att, value);
    }

    protected void writeDate(IPLMDictionaryPublicAttributeItf att, String dateValue) {
        try {
            // convertDateIsoToM1 turns null, empty or unparseable input into "", so such input
            // stages an empty string instead of being skipped.
            write(att, convertDateIsoToM1(dateValue));
        } catch (Exception ex) {
            LOGGER.catching(ex);
        }
    }

    protected void writeInt(IPLMDictionaryPublicAttributeItf att, int value) {
        write(att, value);
    }

    protected void writeDouble(IPLMDictionaryPublicAttributeItf att, double value) {
        write(att, value);
    }

    protected void writeDuration(IPLMDictionaryPublicAttributeItf att, int duration) {
        // The duration is stored as a float, so 90 is staged as 90.0. readDuration parses it back
        // as a float and rounds it.
        float d = (float) duration;
        write(att, d);
    }

    public void writePublicAttributes() throws Exception {
        // beforeWrite runs first so subclasses can stage field values. A null map or a null handle
        // makes the static write return without doing anything.
        beforeWrite();
        writePublicAttributes(context, getNavBus(), mapAttr);

    }

    public static void writePublicAttributes(MFContext context, List<? extends EntityAbstract> entList) 
            throws Exception {
        // Returns without writing when the list is null, empty, or starts with null.
        if (entList == null || entList.isEmpty() || entList.get(0) == null) {
            return;
        }
        // Entries are keyed by handle, so entities with equal handles collapse into the last one's
        // map. Entities whose map is null are still included.
        Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> map = 
                new HashMap<>(entList.size());
        for (EntityAbstract entity : entList) {
            entity.beforeWrite();
            map.put(entity.getNavBus(), entity.getPublicAttributes());
        }
        writePublicAttributes_bulk(context, map);
    }
    
    public static void writePublicAttributes(MFContext context, INavBus nb, 
            Map<IPLMDictionaryPublicAttributeItf, Object> attributeMap)
                throws CommonWebException, MatrixException {
        // Returns silently without touching the platform when there is nothing to write or nowhere
        // to write it.
        if (attributeMap == null || nb == null) {
            return;
        }
        context.startPerformanceMonitoring("Write " + readBusinessType(nb) + " public attributes");
        try {
            context.attributeAccess.setNavBusPublicAttributes(context.context, nb, attributeMap);
        } finally {
            context.endPerformanceMonitoring();
        }
    }
 

    public static void writePublicAttributes_bulk(MFContext context, 
            Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> attributeMap) 
            throws CommonWebException, MatrixException {
        if (attributeMap == null || attributeMap.isEmpty()) {
            return;
        }
        // The monitoring label uses the type of whichever key the map iterates first.
        context.startPerformanceMonitoring("Write " + readBusinessType(attributeMap) + " public attributes");
        try {
            context.attributeAccess.setNavBusPublicAttributes_bulk(context.context, attributeMap);
        } finally {
            context.endPerformanceMonitoring();
        }
    }

    /**
     * With a HashMap, the first key in iteration order is arbitrary, so in a mixed batch the label
     * may show any entry's type. An empty map gives "".
     */
    private static String readBusinessType(Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> attributeMap) {
        String type = "";
        Iterator<INavBus> i = attributeMap.keySet().iterator();
        if (i.hasNext()) {
            type = readBusinessType(i.next());
        }
        return type;
    }

    /**
     * Read the given public attributes of an entity
     *
     * @param context {@link MFContext} wrapper for PLM Context
     * @param entity entity whose attributes are read
     * @param attList list of public attributes to read
     * @return map of attribute values, or null on failure
     */
    public static Map<IPLMDictionaryPublicAttributeItf, Object> readPublicAttributes(MFContext context,
            EntityAbstract entity, List<IPLMDictionaryPublicAttributeItf> attList) {

        // Unlike the private variant, this one does not check for a null handle or list. It passes
        // them to the access layer and returns null if the call throws.
        Map<IPLMDictionaryPublicAttributeItf, Object> map = null;
        context.startPerformanceMonitoring("Get " + entity.getClass().getSimpleName()
                + " public attributes");
        try {
            map = context.attributeAccess.getNavBusPublicAttributes(context.context, entity
                    .getNavBus(), attList);
        } catch (Exception ex) {
            LOGGER.catching(ex);
        } finally {
            context.endPerformanceMonitoring();
        }
        return map;
    }

    /**
     * Read public attributes of a list of entities, using the attribute list of the first
     * non-null entity
     *
     * @param context {@link MFContext} wrapper for PLM Context
     * @param listEntities entities whose attributes are read
     */
    public static void readPublicAttributes(MFContext context, List<? extends EntityAbstract> listEntities) {
        // Every entity is read with the attribute list of the first non-null entity, so this fits
        // lists of one kind. The context argument is not used; the first entity's context is used.
        EntityAbstract ent = getFirstNotNull(listEntities);
        if (ent != null) {
            readPublicAttributes(listEntities, ent.getPublicAttributeList());
        }
    }

    /**
     * Read the given public attributes of a list of entities in bulk
     *
     * @param listEntities entities whose attributes are read
     * @param listAtt list of {@link IPLMDictionaryPublicAttributeItf} public attributes
     */
    protected static void readPublicAttributes(List<? extends EntityAbstract> listEntities,
            List<IPLMDictionaryPublicAttributeItf> listAtt) {
        EntityAbstract ent = getFirstNotNull(listEntities);
        if (ent != null) {
            // The platform context is taken from the first entity. Entities that are null or have
            // no handle are left out of the query.
            MFContext context = ent.context;
            List<INavBus> listBoi = buildNavBusList(listEntities);
            Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> result = null;

            String type = ent.getClass().getSimpleName();
            context.startPerformanceMonitoring("Get " + type + " public attributes (bulk)");
            try {
                // A failed call gives null, and updateEntities then leaves every entity's current
                // map as it was.
                result = readPublicAttributes_bulk(context, listBoi, listAtt);                
            } finally {
                context.endPerformanceMonitoring();
            }

            updateEntities(listEntities, result, updateAttributes);
        }
    }
    
    /**
     * The returned list can be shorter than the input, since null entities and null handles are
     * skipped. The cast to N is unchecked.
     */
    protected static<N extends INavBus> List<N> buildNavBusList(List<? extends EntityAbstract> listEntities) {
        List<N> listBoi = new ArrayList<>(listEntities.size());
        for (int i = 0; i < listEntities.size(); i++) {
            EntityAbstract entity = listEntities.get(i);
            INavBus nb = null;
            if (entity != null) {
                nb = entity.getNavBus();
            }
            if (nb != null) {
                listBoi.add((N) nb);
            }
        }
        return listBoi;
    }
    
    /**
     * Matches each result back to its entity by handle. A handle missing from the map passes null
     * to the delegate. A null map leaves all entities untouched.
     */
    protected static <T, E extends EntityAbstract, N extends INavBus> void updateEntities(
            List<? extends E> listEntities, Map<N, T> resultMap, 
            UpdateDelegate<T> updateDelegate) {
        if (resultMap != null) {
            for (int i = 0; i < listEntities.size(); i++) {
                EntityAbstract entity = listEntities.get(i);
                INavBus nb = null;
                if (entity != null) {
                    nb = entity.getNavBus();
                }
                if (nb != null) {
                    T result = resultMap.get(nb);
                    updateDelegate.update(entity, result);
                }
            }
        }
    }
    
    /**
     * Reads a single attribute inside a transaction and merges it into mapAttr, keeping the other
     * values; onEndRead is not called. The transaction is opened on this entity's context, while
     * the read goes through mfContext.
     */
    protected void readAndAppendOnePublicAttribute(MFContext mfContext, INavBus nb, IPLMDictionaryPublicAttributeItf iirAtt) {
        mfContext.startPerformanceMonitoring("Read " + this.getClass().getSimpleName() + " one public attribute");
        try {
            Map<IPLMDictionaryPublicAttributeItf, Object> readonlyMapAttr = null;
            if (nb != null && iirAtt != null) {
                List<IPLMDictionaryPublicAttributeItf> listAtt = new ArrayList<>();
                listAtt.add(iirAtt);
                context.startTransaction(false);
                try {
                    readonlyMapAttr = readPublicAttributes(mfContext, nb, listAtt);
                } finally {
                    // The finally block closes the transaction even when the read throws, keeping
                    // start and end paired.
                    context.endTransaction();
                }

                // A null or empty result changes nothing, so a failed read keeps the previous
                // value of that attribute.
                if (readonlyMapAttr != null && !readonlyMapAttr.isEmpty()) {
                    for (Map.Entry<IPLMDictionaryPublicAttributeItf, Object> entry : readonlyMapAttr.entrySet()) {
                        mapAttr.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.catching(ex);
        } finally {
            mfContext.endPerformanceMonitoring();
        }
    }

    /**
     * Replaces mapAttr with the result of one read made inside a transaction. The result is null
     * if the read failed, and onEndRead still runs afterwards. Exceptions from onEndRead or from
     * the transaction are logged and not thrown.
     */
    private void readPublicAttributes(MFContext mfContext, INavBus nb) {
        mfContext.startPerformanceMonitoring("Read " + this.getClass().getSimpleName() + " public attributes");
        try {
            context.startTransaction(false);
            try {
                mapAttr = readPublicAttributes(mfContext, nb, attributeList);
                onEndRead();
            } finally {
                context.endTransaction();
            }
        } catch (Exception ex) {
            LOGGER.catching(ex);
        } finally {
            mfContext.endPerformanceMonitoring();
        }
    }

    private static Map<IPLMDictionaryPublicAttributeItf, Object> readPublicAttributes(MFContext context,
            INavBus nb, List<IPLMDictionaryPublicAttributeItf> attributeList) {

        Map<IPLMDictionaryPublicAttributeItf, Object> readonlyMapAttr = null;
        // A null handle or attribute list gives null without calling the platform. A failed call
        // is logged as a warning with its message and also gives null.
        if (nb != null && attributeList != null) {
            String msg = null;
            try {
                readonlyMapAttr = context.attributeAccess.getNavBusPublicAttributes(
                        context.context, nb, attributeList);
            } catch (Exception ex) {
                msg = "[WARN][APS-OPB] Exception in getNavBusPublicAttributes:" + ex.getMessage();
                LOGGER.warn(msg);
            }
        }
        return readonlyMapAttr;
    }

    public static Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> readPublicAttributes_bulk(
            MFContext context, 
            List<INavBus> listBoi, List<IPLMDictionaryPublicAttributeItf> attributeList) {
        Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> result = null;
        // Null inputs, or an exception from the access layer, give null instead of throwing.
        if (listBoi != null && attributeList != null) {
            try {
                result = context.attributeAccess.getNavBusPublicAttributes_bulk(context
                    .context, listBoi, attributeList);
            } catch (Exception ex) {
                LOGGER.catching(ex);
            }
        }
        return result;
    }
    
    /**
     * Maps every handle in listBoi to the string value of its "current" attribute, or to "" when
     * none is found, which is also logged as an error. Exceptions from the bulk call propagate to
     * the caller after monitoring has been closed.
     */
    public Map<INavBus, String> readMaturity_bulk(List<INavBus> listBoi) throws Exception {
        final Map<INavBus, String> result = new HashMap<>();
        context.startPerformanceMonitoring("readMaturity_bulk");
        try {
            // The descriptor is looked up on each call and is not added to attributeList, so the
            // entity's normal reads do not include it.
            final IPLMDictionaryPublicAttributeItf iirAtt = getClassAttribute("BusinessType", "current");
            if (iirAtt == null) {
                throw new Exception("BusinessType.current attribute not found.");
            }
            List<IPLMDictionaryPublicAttributeItf> attributeList = new ArrayList<>(1);
            attributeList.add(iirAtt);
            Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> perMap = null;
            if (listBoi != null && attributeList != null) {                
                perMap = this.context.attributeAccess.getNavBusPublicAttributes_bulk(this.context
                    .context, listBoi, attributeList);
            }
        
            for (INavBus boi : listBoi) {
                String mat = "";
                // A handle missing from the bulk result, or a missing value, leaves mat as "".
                Map<IPLMDictionaryPublicAttributeItf, Object> map = perMap.get(boi);
                if (map != null) {
                    Object attV = map.get(iirAtt);
                    if (attV != null) {
                        mat = attV.toString();
                    }
                }
                if ("".equals(mat)) {
                    LOGGER.error("Maturity not found for object: " + boi.toString());
                }
                result.put(boi, mat);
            }
        } finally {
            context.endPerformanceMonitoring();
        }
        return result;
    }
    
    /**
     * This method will read on demand associated interfaces to current Bus Object. They
     * will be stored in a private set for further access (
     * {@link EntityAbstract#hasAssociatedInterface(String)})
     */
    protected void readAssociatedInterfaces() {
        String msg = null;
        try {
            List<IPLMDictionaryPublicInterfaceItf> list = context.attributeAccess.
                    getAssociatedInterfaces(context.context, navBus);
            setAssociatedInterfaces(list);
        } catch (Exception ex) {
            msg = "[WARN][APS-OPB] Exception in readAssociatedInterfaces:" + ex.getMessage();
            LOGGER.warn(msg);
        }
    }
    
    /**
     * Bulk version of readAssociatedInterfaces that makes one call for the whole list, using the
     * first non-null entity's context.
     */
    public static void readAssociatedInterfaces(List<? extends EntityAbstract> listEntities) {
        EntityAbstract ent = getFirstNotNull(listEntities);
        if (ent != null) {
            MFContext context = ent.context;
            List<INavBus> listBoi = buildNavBusList(listEntities);
            Map<INavBus, List<IPLMDictionaryPublicInterfaceItf>> result = null;

            String type = ent.getClass().getSimpleName();
            context.startPerformanceMonitoring("Get " + type + " associated interfaces (bulk)");
            try {
                result = context.attributeAccess.getAssociatedInterfaces_bulk(
                        context.context, listBoi);
            } catch (Exception ex) {
                String msg = "[WARN][APS-OPB] Exception in getAssociatedInterfaces_bulk:" + ex.getMessage();
                LOGGER.warn(msg);
            } finally {
                context.endPerformanceMonitoring();
            }

            // When the bulk call failed, result is null and no entity's set changes.
            updateEntities(listEntities, result, updateAssociatedInterfaces);
        }
    }
    
    @XmlTransient
    protected static EntityAbstract getFirstNotNull(List<? extends EntityAbstract> listEntities) {
        if (listEntities != null) {
            for (EntityAbstract entity : listEntities) {
                if (entity != null) {
                    return entity;
                }
            }
        }
        return null;
    }
    
    protected boolean hasValue(IPLMDictionaryPublicAttributeItf iirAtt) {
        // True only when a value exists and its string form is not empty. For example, 0 counts as
        // a value because "0" is not empty, while "" does not.
        Object attValue = (mapAttr != null && iirAtt != null) ? mapAttr.get(iirAtt) : null;
        return attValue != null && !"".equals(attValue.toString());
    }
    
    /**
     * Returns the index of the first attribute that has a value, or -1 when none has. Null entries
     * in the list count as having no value.
     */
    protected int getValueIndex(List<IPLMDictionaryPublicAttributeItf> listattQuantity) {
        int ret = -1;
        for (int i = 0; i < listattQuantity.size(); i++) {
            IPLMDictionaryPublicAttributeItf iirAtt = listattQuantity.get(i);
            if (hasValue(iirAtt)) {
                ret = i;
                break;
            }
        }
        return ret;
    }
    
    protected String readString(IPLMDictionaryPublicAttributeItf iirAtt) {
        return readString(iirAtt, "");
    }
    
    /**
     * Only a missing or null value falls back to defaultVal. A stored "" is returned as "".
     */
    protected String readString(IPLMDictionaryPublicAttributeItf iirAtt, String defaultVal) {
        String value = defaultVal;
        Object obj = null;
        if (mapAttr != null) {
            obj = mapAttr.get(iirAtt);
            if (obj != null) {
                value = obj.toString();
            }
        }
        return value;
    }

    protected String readDate(IPLMDictionaryPublicAttributeItf iirAtt) {
        // A missing value becomes "", and convertDateM1ToIso turns that into null. So absent,
        // empty and unparseable dates all return null.
        String value = readString(iirAtt, "");
        value = convertDateM1ToIso(value);
        return value;
    }
    
    protected int readInt(IPLMDictionaryPublicAttributeItf iirAtt) {
        return readInt(iirAtt, 0);
    }
    
    /**
     * A stored "2.5" fails Integer.parseInt and keeps defaultVal; the failure is logged. An empty
     * string also keeps defaultVal.
     */
    protected int readInt(IPLMDictionaryPublicAttributeItf iirAtt, int defaultVal) {
        int result = defaultVal;
        Object obj = null;
        if (mapAttr != null) {
            obj = mapAttr.get(iirAtt);
            if (obj != null) {
                String strV = obj.toString();
                if (!strV.isEmpty()) {
                    try {
                        result = Integer.parseInt(strV);
                    } catch (Exception ex) {
                        LOGGER.debug("Error while parsing int value: " + strV);
                        LOGGER.catching(ex);
                    }
                }
            }
        }
        return result;
    }
    
    protected double readDouble(IPLMDictionaryPublicAttributeItf iirAtt) {
        return readDouble(iirAtt, 0.);
    }
    
    /**
     * Same rules as readInt, but parsed with Double.parseDouble, so "2.5" gives 2.5.
     */
    protected double readDouble(IPLMDictionaryPublicAttributeItf iirAtt, double defaultVal) {
        double result = defaultVal;
        Object obj = null;
        if (mapAttr != null) {
            obj = mapAttr.get(iirAtt);
            if (obj != null) {
                String strV = obj.toString();
                if (!strV.isEmpty()) {
                    try {
                        result = Double.parseDouble(strV);
                    } catch (Exception ex) {
                        LOGGER.debug("Error while parsing double value: " + strV);
                        LOGGER.catching(ex);
                    }
                }
            }
        }
        return result;
    }
    
    protected int readDuration(IPLMDictionaryPublicAttributeItf iirAtt) {
        return readDuration(iirAtt, 0);
    }
    
    /**
     * Parses a float and rounds to the nearest int: "90.6" gives 91 and "90.4" gives 90.
     * Unparseable text keeps defaultVal.
     */
    protected int readDuration(IPLMDictionaryPublicAttributeItf iirAtt, int defaultVal) {
        int result = defaultVal;
        Object obj = null;
        if (mapAttr != null) {
            obj = mapAttr.get(iirAtt);
            if (obj != null) {
                String strV = obj.toString();
                if (!strV.isEmpty()) {
                    try {
                        float durationAsFloat = Float.parseFloat(strV);
                        result = Math.round(durationAsFloat);
                    } catch (Exception ex) {
                        LOGGER.debug("Error while parsing duration value: " + strV);
                        LOGGER.catching(ex);
                    }
                }
            }
        }
        return result;
    }

    protected boolean readBool(IPLMDictionaryPublicAttributeItf iirAtt) {
        return readBool(iirAtt, false);
    }
    
    /**
     * Boolean.parseBoolean does not throw. "TRUE" in any case gives true and any other non-empty
     * text gives false. Only a missing or empty value keeps defaultVal.
     */
    protected boolean readBool(IPLMDictionaryPublicAttributeItf iirAtt, boolean defaultVal) {
        boolean result = defaultVal;
        Object obj = null;
        if (mapAttr != null) {
            obj = mapAttr.get(iirAtt);
            if (obj != null) {
                String strV = obj.toString();
                if (!strV.isEmpty()) {
                    try {
                        result = Boolean.parseBoolean(strV);
                    } catch (Exception ex) {
                        LOGGER.debug("Error while parsing bool value: " + strV);
                        LOGGER.catching(ex);
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Build an attribute list for a given quantity item
     */
    protected List<IPLMDictionaryPublicAttributeItf> buildQuantityAttrItfList(String listNameQuantity, 
            String shortName) {
        // Same as the three-argument version with an empty suffix.
        return buildQuantityAttrItfList(listNameQuantity, shortName, "");
    }

    /**
     * Interface name is listNameQuantity + magnitude + suffix, and the attribute is
     * "<interface>.<shortName>". For example, "Q", "V" and "" give "QEach.V", "QArea.V", and so
     * on. Entries follow magnitudes order; interfaces or attributes not found are logged and kept
     * as null entries so indexes stay aligned with magnitudes.
     */
    protected List<IPLMDictionaryPublicAttributeItf> buildQuantityAttrItfList(String listNameQuantity, 
            String shortName, String suffix) {
        // Found attributes are also added to attributeList through AddInterfaceAttribute, so the
        // entity's normal read includes them.
        List<IPLMDictionaryPublicAttributeItf> listattQuantity = new ArrayList<>(5);
        for (String magnitude : magnitudes) {
            String interfaceName = listNameQuantity + magnitude + suffix;
            String attName = interfaceName + "." + shortName;
            IPLMDictionaryPublicAttributeItf iirAtt = AddInterfaceAttribute(interfaceName, attName);
            listattQuantity.add(iirAtt);
        }
        return listattQuantity;
    }
    
    /**
     * For quantity, read the first value that is not empty
     */
    protected int readQuantity(List<IPLMDictionaryPublicAttributeItf> listAtt, int defaultVal) {
        int result = defaultVal;
        int valueIndex = getValueIndex(listAtt);
        if (valueIndex >= 0) {
            result = readInt(listAtt.get(valueIndex));
        }
        return result;
    }
    
    /**
     * Do quantity write: write the attribute matching the given unit
     */
    protected void writeQuantity(int value, String unit, List<IPLMDictionaryPublicAttributeItf> listAtt) {
        // An unknown or null unit falls back to index 0 (Each). If the attribute at that index was
        // not found, the list holds null there and write stages nothing.
        int unitIndex = getUnitIndex(unit);
        IPLMDictionaryPublicAttributeItf attribute = listAtt.get(unitIndex);
        writeInt(attribute, value);
    }
    
    /**
     * Double counterpart of readQuantity: it reads the first magnitude that has a value, with the
     * same fallback rules.
     */
    protected double readDoubleQuantity(List<IPLMDictionaryPublicAttributeItf> listAtt, double defaultVal) {
        double result = defaultVal;
        int valueIndex = getValueIndex(listAtt);
        if (valueIndex >= 0) {
            result = readDouble(listAtt.get(valueIndex));
        }
        return result;
    }
     
    /**
     * Double counterpart of writeQuantity, with the same unit-to-index mapping and the same
     * fallback to index 0.
     */
    protected void writeDoubleQuantity(double value, String unit, List<IPLMDictionaryPublicAttributeItf> listAtt) {
        int unitIndex = getUnitIndex(unit);
        IPLMDictionaryPublicAttributeItf attribute = listAtt.get(unitIndex);
        writeDouble(attribute, value);
    }
    
    /**
     * Linear search over standardUnits. When nothing matches, the result stays 0.
     */
    private int getUnitIndex(String unit) {
        int unitIndex = 0;
        for (int i = 0; i < standardUnits.length; i++) {
            if (standardUnits[i].equals(unit)) {
                unitIndex = i;
                break;
            }
        }
        return unitIndex;
    }
    
    protected IPLMDictionaryPublicInterfaceItf GetQuantityExtension(String listNameQuantity, 
            List<IPLMDictionaryPublicAttributeItf> listAtt) {
        // Same as the three-argument version with an empty suffix.
        return GetQuantityExtension(listNameQuantity, listAtt, "");
    }

    protected IPLMDictionaryPublicInterfaceItf GetQuantityExtension(String listNameQuantity, 
            List<IPLMDictionaryPublicAttributeItf> listAtt, String suffix) {

        // With no value present, the interface falls back to the first magnitude, Each.
        int quantityIndex = getValueIndex(listAtt);
        if (quantityIndex < 0) {
            quantityIndex = 0;
        }
        String interfaceName = listNameQuantity + magnitudes[quantityIndex] + suffix;
        IPLMDictionaryPublicInterfaceItf iirExt = GetInterface(interfaceName);
        return iirExt;
    }
    
    /**
     * Get unit for a given quantity
     */
    protected String readStandardUnit(List<IPLMDictionaryPublicAttributeItf> listAtt) {
        // Returns the unit paired with the first magnitude that has a value (index 2 gives "m"),
        // or null when none has a value.
        String ret = null;
        int quantityIndex = getValueIndex(listAtt);
        if (quantityIndex >= 0) {
            ret = standardUnits[quantityIndex];
        }
        return ret;
    }

    /**
     * Creates the object from the staged attributes and the extension list, then points this
     * entity at the new handle. Attributes staged later need writePublicAttributes to be saved.
     */
    protected final INavBusObject createBO(String type, String interfaceName) throws Exception {

        INavBusObject nboCreated = createBO(context, type, interfaceName, mapAttr, getExtensionsList());
        setNavBus(nboCreated);

        return nboCreated;
    }
    
    private static INavBusObject createBO(MFContext context, String type, String interfaceName, 
            Map<IPLMDictionaryPublicAttributeItf, Object> mapAttribs, 
            List<IPLMDictionaryPublicInterfaceItf> listInterfaces) throws Exception {
        LOGGER.entry(type, interfaceName);
        IPLMDictionaryPublicClassItf iirClass = context.dictionary.getClass(context.context, type);
        // No business-logic parameters are built for creation; null is passed to the factory.
        IBLParameters blParam = null;
        IPLMDictionaryPublicInterfaceItf iirInterface = null;
        List<Map<?, ?>> listAtt = new ArrayList<>();

        // The staged values are copied into a Hashtable, which rejects null keys and values, so
        // every staged value must be non-null. The factory receives a one-element list of
        // attribute maps.
        listAtt.add(new Hashtable<>(mapAttribs));
        // The primary interface is optional. A null or empty name skips the lookup and passes
        // null.
        if (null != interfaceName && (!interfaceName.isEmpty())) {

            iirInterface = context.dictionary.getInterface(context.context, interfaceName);
        }

        List<?> forkResult = context.factory.newBusinessObjectsFromType(
                context.context, blParam, iirClass, iirInterface, listInterfaces, null, listAtt, null);
        INavBusObject nboRefCreated = null;
        // Exactly one created object is expected. Any other count, or a null element, throws.
        if (forkResult != null && forkResult.size() == 1) {
            nboRefCreated = (INavBusObject) forkResult.get(0);
            if (nboRefCreated == null) {
                LOGGER.debug("=== ref not created ");
                throw new Exception("=== ref not created ");
            } else {
                LOGGER.debug("===  BO created and OK ");
                LOGGER.exit(nboRefCreated);
            }
        } else {
            LOGGER.debug("===  wrong number of ref created ");
            throw new Exception("=== wrong number of ref created ");
        }
        return nboRefCreated;
    }
    
    /**
     * Each id is passed as the $1 parameter instead of being joined into the command text. A
     * failure on one id is logged and the loop continues with the next. A false result is logged
     * as "error".
     */
    public static void deleteBO(MFContext context, Iterable<String> listPid) throws MatrixException {
        MQLCommand mql = new MQLCommand();
        for (String pid : listPid) {
            try {
                boolean res = mql.executeCommand(context.context, "delete bus $1",
                    new String[] { pid });
                LOGGER.info("===> Removing PID : {} => {}", pid, res ? "ok" : "error");
            } catch (Exception ex) {
                LOGGER.catching(ex);
            }
        }
    }

    /**
     * Convenience overload that attaches the child without connection attribute data.
     */
    public INavBusConnection attachToParent(MFContext context, INavBusObject nboRefChild) 
            throws Exception {
        Hashtable<IPLMDictionaryPublicAttributeItf, Object> connExtensionData = null;
        return attachToParent(context, nboRefChild, connExtensionData);        
    }
    
    /**
     * This entity is the parent, so its handle must be an INavBusObject for the cast in
     * getAsNavBusObject to succeed. A null connection from insert is turned into an exception.
     */
    public INavBusConnection attachToParent(MFContext context, INavBusObject nboRefChild, 
            Hashtable<IPLMDictionaryPublicAttributeItf, Object> connExtensionData) throws Exception {
        LOGGER.debug("attachToParent");
        INavBusConnection nboRelation = null;
        IBLParameters blParam = new BLParameters(context.context);
        blParam.setOperationIdAndDetailForInit("New", "Create");
        context.startPerformanceMonitoring("connectionServices.insert");
        try {
            INavBusObject nboRefParent = this.getAsNavBusObject();
            nboRelation = context.connectionServices.insert(context.context, nboRefChild,
                    nboRefParent, null, null, connExtensionData, blParam, null);
        } finally {
            context.endPerformanceMonitoring();
        }
        if (nboRelation == null) {
            throw new Exception("=== Failed to insert child into parent ");
        } else {
            LOGGER.exit(nboRelation);
        }
        return nboRelation;
    }
    
    /**
     * Passes only when the list has exactly expectedResultNumber entries and every entry is
     * non-null with status succeeded. For example, expecting 2 and receiving 1 throws "<msg>
     * failed. Result size is: 1".
     */
    protected static void checkConnectionCreation(List<LinkOutputAndErrorInfo> listResult, 
            int expectedResultNumber, String msg) throws Exception {
        if (listResult != null && listResult.size() == expectedResultNumber) {
            for (LinkOutputAndErrorInfo result : listResult) {
                if (result != null) {
                    if (result.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded) {
                        throw new Exception(msg + " failed. Status is " + result.getStatusValue());
                    }
                } else {
                    throw new Exception(msg + " failed. LinkOutputAndErrorInfo is null.");
                }
            }
        } else {
            String errorMsg = msg + " failed.";
            if (listResult == null) {
                errorMsg += " Result is null.";
            } else {
                errorMsg += " Result size is: " + listResult.size();
            }
            throw new Exception(errorMsg);
        }
    }

    public static void cleanStatic(MFContext context) {
        if (context.isDebugEnable()) {
            
        }
    }
}
