/*
 * Holds the per-request state for work on a production plan: the platform Context, the navigation
 * and authoring services it uses, a map from temporary ids to physical ids, released work order
 * ids and a resource cache. The constructor looks each service up once and throws MFException as
 * soon as one is null. When a physical id is given, it also loads the production plan and fails
 * with ProductionPlanNotFound if that lookup gives null. Transactions are counted, so nested code
 * can call startTransaction with commit or endTransaction in pairs while only the level that
 * opened the transaction commits or aborts it. The navigation helpers wrap each lookup in such a
 * pair and return null on failure.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.accessor.ProcessAttributesAccess;
import com.lanvebex.delmia.ortemspowerby.model.pojo.Cache;
import com.lanvebex.delmia.ortemspowerby.model.pojo.GetDelegate;
import com.lanvebex.delmia.ortemspowerby.model.pojo.VPMReference;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.resource.itf.IResourceExpandProfileFactory;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceNav;
import com.lanvebex.platform.model.resource.services.ResourceServicesProvider;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscAuthItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IAllocatedResourceAuthItf;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IAllocatedResourceNavItf;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.services.AllocatedProvider;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscNavItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.services.PreAssignedRscProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessExpandProfileFactory;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMExecTimeConstraintAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMExecTimeConstraintNav;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderNav;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMExecTimeConstraintProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderNavProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class MFContext {
    /**
     * Names passed to check and shown in its log and exception text when the matching service or
     * object is null.
     */
    public static final String EX_MESSAGE_PRODUCTIONPLAN = "Production Plan";
    public static final String EX_MESSAGE_BOFACTORY = "BO factory";
    public static final String EX_MESSAGE_MATRIXONECTXT = "matrix one context";
    public static final String EX_MESSAGE_PUBLIC_DICO = "Public dictionary";
    public static final String EX_MESSAGE_EXT_MNGR = "extension\u00a0manager";
    public static final String EX_MESSAGE_CONN_AUTH_SVC = "Connection authoring service";
    public static final String EX_MESSAGE_AssetRessourcesAuth = "resourceServices  [iVPLMGenericAndAssetResourceAuthoring]";
    public static final String EX_MESSAGE_AssetRessourcesNav = "resourceNav  [IVPLMGenericAndAssetResourceNav]";
    public static final String EX_MESSAGE_NAV_PROVIDER = "process navigation provider";
    public static final String EX_MESSAGE_CapableResAuth = "Capable Resource AuthItf";
    public static final String EX_MESSAGE_AllocatedResAuth = "Allocated Resource AuthItf";
    public static final String EX_MESSAGE_ATTR_SVC = "Attribute access service";
    public static final String EX_MESSAGE_CapableResNav = "Capable Resource NavItf";
    public static final String EX_MESSAGE_AllocatedResNav = "Allocated Resource NavItf";
    public static final String EX_MESSAGE_PreassignedResNav = "Preassigned Resource NavItf";
    public static final String EX_MESSAGE_TIME_CONSTRAINT_NAV = "Time constraint link Nav";
    public static final String EX_MESSAGE_EXPAND_NAV = "Expand base service";
    public static final String EX_MESSAGE_RESOURCE_EXPAND_PROFILE_FACTORY = "Resource expand profile factory";
    public static final String EX_MESSAGE_PROCESS_EXPAND_PROFILE_FACTORY = "Process expand profile factory";
    public static final String EX_MESSAGE_LINK_AUTH = "Time constraints authoring service";
    /**
     * Request parameter keys read by the parameter-map constructor: stat enables performance
     * timing, debug sets debugEnable, bulkSize sets bulkSize.
     */
    public static final String Param_Stat = "stat";
    public static final String Param_Debug = "debug";
    public static final String Param_bulkSize = "bulkSize";

    /**
     * Inner class, so each instance belongs to an MFContext; all four flags start false and
     * callers set them on the instance getExcludeFlags returns.
     */
    public class ExcludeFlags {
        public boolean operations = false;
        public boolean allocatedResource = false;
        public boolean candidateResources = false;
        public boolean operationFlows = false;
    }

    private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

    public static final String CreateAction = "create";
    public static final String UpdateAction = "update";
    public static final String DeleteAction = "delete";
    public static final String IgnoreAction = "ignore";

    /**
     * Platform session passed to the dictionary and navigation calls and driven by the transaction
     * methods; the constructor rejects null.
     */
    public Context context;

    /**
     * One shared instance; getExcludeFlags hands out this object, so a flag set by one caller is
     * seen by every other.
     */
    private ExcludeFlags excludeFlags = new ExcludeFlags();
    /**
     * Variable pour indiquer le niveau de transaction imbriquée. Si une transaction est déjà active sans avoir été ouverte ici, le compteur est incrémenté une
     * fois de plus afin que le commit ou l'abort correspondant ne la termine pas.
     */
    private int nestedTransaction = 0;

    /**
     * Variable pour indiquer si une transaction a été abortée. On ne tente pas de commiter dans ce cas.
     */
    private boolean abortedTransaction = false;

    /**
     * Maps temporary id to physical id; filled by addMappingNewId and read by getPhysicalId, where
     * a clash on a key is resolved with a fresh generated key.
     */
    private Map<String, String> newIdMap;

    public INavBusProvider navBusProvider;
    /**
     * Production plan loaded for physicalId, or null when the context was built without one.
     */
    public INavBusObject productionPlan;

    public String physicalId;

    /**
     * Null unless the stat flag was set, and then every performance method does nothing.
     */
    private PerformanceLogger perf;
    private Boolean debugEnable;
    /**
     * Zero when not given, or when the bulkSize parameter is not a number; only stored and
     * returned here.
     */
    private int bulkSize;
    /**
     * Passed to PerformanceLogger.LogStatistics; false unless setIsODT changes it.
     */
    private Boolean isODT = false;

    public IMdBusinessObjectFactory factory;
    public IPLMDictionaryPublicItf dictionary;
    public IConnectionAuthoringServices connectionServices;
    public IVPLMProcessExtensionMngt extensionManagement;
    public ICapableAllocatedRscAuthItf capableRscAuthItf;
    public IAllocatedResourceAuthItf allocatedRscAuthItf;
    public IVPLMGenericAndAssetResourceNav resourceNav;
    public IVPLMGenericAndAssetResourceAuthoring resourceServices;
    public IMdExpandBaseServices expandService;
    public IResourceExpandProfileFactory resourceExpandProfileFactory;
    public IProcessExpandProfileFactory processExpandProfileFactory;

    /**
     * Built directly rather than from a provider, so it needs no null check.
     */
    public ProcessAttributesAccess processAttributesAccess = new ProcessAttributesAccess();

    public IVPLMProcessAndWorkOrderNav navProcessProvider;
    public IAttributesAccess attributeAccess;
    public ICapableAllocatedRscNavItf capableRscNavItf;
    public IAllocatedResourceNavItf allocatedRscNavItf;
    public IPreAssignedRscNavItf preAssignedRscNavItf;
    public IVPLMExecTimeConstraintNav timeConstraintLinkNav;
    public IVPLMExecTimeConstraintAuthoring timeConstraintLinkAuth;

    /**
     * getReleasedWorkOrders returns this map itself, so callers fill and read this same instance.
     */
    private Map<String, String> releasedWorkOrderIds = new HashMap<>();

    /**
     * Queried only through getResource, which passes this context to it.
     */
    private Cache<VPMReference> resourceCache = new Cache<VPMReference>();

    /**
     * Defaults: no performance timing, debug off, bulkSize 0.
     */
    public MFContext(Context context, String physicalId) throws Exception {
        this(context, physicalId, false, false, 0);
    }

    public ExcludeFlags getExcludeFlags() {
        return excludeFlags;
    }

    /**
     * Example: {stat=["yes"], bulkSize=["200"]} gives stat true, debug false because the key is
     * absent, and bulkSize 200.
     */
    public MFContext(Context context, String physicalId, Map<String, String[]> parameters) throws Exception {
        this(context, physicalId, getBooleanFromParameters(parameters, Param_Stat, false), getBooleanFromParameters(parameters, Param_Debug, false),
                getIntegerFromParameters(parameters, Param_bulkSize, 0));
    }

    public MFContext(Context context, String physicalId, boolean stat) throws Exception {
        this(context, physicalId, stat, false, 0);
    }

    public MFContext(Context context, String physicalId, boolean stat, boolean debug) throws Exception {
        this(context, physicalId, stat, debug, 0);
    }

    /**
     * The settings are stored first so that perf already exists when the initialization timing
     * starts.
     */
    public MFContext(Context context, String physicalId, boolean stat, boolean debug, int bulksize) throws Exception {
        debugEnable = debug;
        bulkSize = bulksize;
        if (stat) {
            perf = new PerformanceLogger();
        }

        // Started outside the try; the finally ends the timing whether initialization succeeds or
        // a check throws MFException.
        startPerformanceMonitoring("Context initialization");
        try {

            this.physicalId = physicalId;

            // The context must be set before anything that opens a transaction, such as the
            // production plan load below, since startTransaction calls it.
            this.context = check(context, EX_MESSAGE_MATRIXONECTXT);

            newIdMap = new HashMap<String, String>();

            // Each service is fetched once and checked; the first null stops construction with an
            // MFException of type MFContextInitialization naming that service.
            navBusProvider = check(NavigationServicesProvider.getNavBusProvider(), "Nav Bus Provider");
            factory = check(AuthoringServicesProvider.getBusinessObjectFactory(), EX_MESSAGE_BOFACTORY);
            dictionary = check(new IPLMDictionaryPublicFactory().getDictionary(), EX_MESSAGE_PUBLIC_DICO);

            connectionServices = check(AuthoringServicesProvider.getConnectionAuthoringServices(), EX_MESSAGE_CONN_AUTH_SVC);
            extensionManagement = check(IVPLMProcessExtensionProvider.getProcessExtensionItf(), EX_MESSAGE_EXT_MNGR);

            resourceNav = check(VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceNavFactory(), EX_MESSAGE_AssetRessourcesNav);
            resourceServices = check(VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory(),
                    EX_MESSAGE_AssetRessourcesAuth);
            navProcessProvider = check(IVPLMProcessAndWorkOrderNavProvider.getProcessAndWorkOrderNavItf(), EX_MESSAGE_NAV_PROVIDER);

            capableRscAuthItf = check(CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf(), EX_MESSAGE_CapableResAuth);
            allocatedRscAuthItf = check(AllocatedProvider.getAllocatedResourceAuthItf(), EX_MESSAGE_AllocatedResAuth);

            attributeAccess = check(BrowseServicesProvider.getAttributesAccessServices(), EX_MESSAGE_ATTR_SVC);

            capableRscNavItf = check(CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf(), EX_MESSAGE_CapableResNav);
            allocatedRscNavItf = check(AllocatedProvider.getAllocatedResourceNavigationItf(), EX_MESSAGE_AllocatedResNav);
            preAssignedRscNavItf = check(PreAssignedRscProvider.getPreAssignedRscNavItf(), EX_MESSAGE_PreassignedResNav);

            timeConstraintLinkNav = check(IVPLMExecTimeConstraintProvider.getExecTimeConstraintNavItf(), EX_MESSAGE_TIME_CONSTRAINT_NAV);
            timeConstraintLinkAuth = check(IVPLMExecTimeConstraintProvider.getExecTimeConstraintAuthoringItf(), EX_MESSAGE_LINK_AUTH);

            expandService = check(MdExpandBaseServicesProvider.getMdExpandBaseServices(), EX_MESSAGE_EXPAND_NAV);

            resourceExpandProfileFactory = check(ResourceServicesProvider.getExpandProfileFactory(), EX_MESSAGE_RESOURCE_EXPAND_PROFILE_FACTORY);
            processExpandProfileFactory = check(ProcessServicesProvider.getExpandProfileFactory(), EX_MESSAGE_PROCESS_EXPAND_PROFILE_FACTORY);

            // getNavBusObjectChecked returns null on any failure, so a missing or unreadable plan
            // surfaces here as ProductionPlanNotFound.
            if (this.physicalId != null) {
                productionPlan = check(getNavBusObjectChecked("DELLmiProductionPlanReference", physicalId), EX_MESSAGE_PRODUCTIONPLAN,
                        MFExceptionEnum.ProductionPlanNotFound);

            } else {
                productionPlan = null;
            }
        } finally {

            endPerformanceMonitoring();
        }
        // Logged only when construction finished without throwing.
        LOGGER.info("Context created.");
    }

    /**
     * Builds a connection Oxid from the physical id and type inside a counted transaction and
     * returns the provider's connection; any exception is logged with its stack trace and gives
     * null.
     */
    public final INavBusConnection getNavBusConnection(String type, String physicalId) {
        try {
            // Le bloc try+finally ci-dessous enveloppe l'appel à navBusProvider,
            // pour être sûr que la transaction est nettoyée si une exception est lancée.
            startTransaction(false);
            // startTransaction stays outside this try: if it throws, the count was not raised, so
            // endTransaction must not run and lower it.
            try {
                Oxid oxid = new Oxid(physicalId, type, BaseKind.connection);
                // The return value is computed before the finally runs endTransaction, which
                // aborts only when this call opened the transaction and the count is back at zero.
                return navBusProvider.createNavBusConnection(context, oxid);
            } finally {
                endTransaction();
            }
        } catch (Exception e) {
            LOGGER.error("==> getNavBusConnection ==>" + " Unable to retrieve : " + type + ">" + physicalId);
            LOGGER.catching(e);
            return null;
        }
    }

    /**
     * Loads by physical id alone through a BusinessObject, with type used only in the log message;
     * failures log one error line without a stack trace and give null.
     */
    public final INavBusObject getNavBusObjectChecked(String type, String physicalId) {

        try {
            // Le bloc try+finally ci-dessous enveloppe l'appel à navBusProvider,
            // pour être sûr que la transaction est nettoyée si une exception est lancée.
            startTransaction(false);
            try {
                BusinessObject bo = new BusinessObject(physicalId);
                return navBusProvider.createNavBusObject(context, bo);
            } finally {
                endTransaction();
            }
        } catch (Exception e) {
            LOGGER.error("==> getNavBusObjectChecked ==>" + " Unable to retrieve : " + type + ">" + physicalId);
            return null;
        }

    }

    /**
     * Same as getNavBusConnection but with a businessobject Oxid, so the type takes part in the
     * lookup.
     */
    public final INavBusObject getNavBusObject(String type, String physicalId) {
        try {
            // Le bloc try+finally ci-dessous enveloppe l'appel à navBusProvider,
            // pour être sûr que la transaction est nettoyée si une exception est lancée.
            startTransaction(false);
            try {
                Oxid oxid = new Oxid(physicalId, type, BaseKind.businessobject);
                return navBusProvider.createNavBusObject(context, oxid);
            } finally {
                endTransaction();
            }
        } catch (Exception e) {
            LOGGER.error("==> getNavBusObject ==>" + " Unable to retrieve : " + type + ">" + physicalId);
            LOGGER.catching(e);
            return null;
        }
    }

    /**
     * Any kind other than businessobject or connection throws RuntimeException; the other two can
     * still return null.
     */
    public INavBus getNavBus(String physicalId, String type, BaseKind baseKind) {

        switch (baseKind) {
        case businessobject:
            return getNavBusObject(type, physicalId);
        case connection:
            return getNavBusConnection(type, physicalId);
        default:
            throw new RuntimeException("Not supported ==> getNavBus(" + type + ", BaseKind.path)");
        }

    }

    /**
     * Shorthand that uses MFContextInitialization as the failure type.
     */
    private static <T> T check(T value, String name) throws MFException {
        return check(value, name, MFExceptionEnum.MFContextInitialization);
    }

    /**
     * Returns value unchanged when non-null and logs it at debug level; otherwise logs the name
     * with the category text and throws, e.g. message "Generic context initialization error.:BO
     * factory not created ".
     */
    private static <T> T check(T value, String name, MFExceptionEnum mfee) throws MFException {
        if (value == null) {
            LOGGER.error("=== {} not created : {}", name, mfee.toString());
            throw new MFException(mfee, name + " not created ");
        }
        LOGGER.debug("===\u00a0{} OK ", name);
        return value;
    }

    /**
     * Does nothing unless stat was set; in this class each call is paired with
     * endPerformanceMonitoring, which runs in a finally.
     */
    public void startPerformanceMonitoring(String info) {
        if (perf != null) {
            perf.Start(info);
        }
    }

    public void endPerformanceMonitoring() {
        if (perf != null) {
            perf.End();
        }
    }

    /**
     * After logging, perf is replaced by a new PerformanceLogger, so later timings go into a fresh
     * instance; nothing happens when stat was off.
     */
    public void logPerformanceStatistics() {
        if (perf != null) {
            perf.LogStatistics(isODT);
            perf = new PerformanceLogger();
        }
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public int getBulkSize() {
        return bulkSize;
    }

    /**
     * Only the first value counts; it is upper-cased and compared with TRUE, YES and 1. A present
     * but unrecognized value such as "on" gives false even when defaultValue is true, while a
     * missing key or a null map gives defaultValue.
     */
    public static boolean getBooleanFromParameters(Map<String, String[]> parameters, String name, boolean defaultValue) {
        boolean ret = defaultValue;
        if (parameters != null) {
            String[] tab = parameters.get(name);
            if (tab != null && tab.length >= 1) {
                String value = tab[0].toUpperCase();
                ret = Arrays.asList(new String[] { "TRUE", "YES", "1" }).contains(value);
            }
        }
        return ret;
    }

    /**
     * Parses the first value with Integer.parseInt; a missing key or a null map keeps
     * defaultValue, and a non-number such as "50k" or " 50" logs a warning and also keeps it.
     */
    public static int getIntegerFromParameters(Map<String, String[]> parameters, String name, int defaultValue) {
        int ret = defaultValue;
        if (parameters != null) {
            String[] values = parameters.get(name);
            if (values != null && values.length >= 1) {
                String value = values[0].toUpperCase();
                try {
                    ret = Integer.parseInt(value);
                } catch (NumberFormatException ignore) {
                    LOGGER.warn("The value of the parameter {} is not a number: {}", name, value);
                }
            }
        }
        return ret;
    }

    /**
     * Returns null both when the dictionary throws (stack trace logged) and when it finds nothing,
     * and logs an error in either case.
     */
    public IPLMDictionaryPublicClassItf getClass(String className) {
        IPLMDictionaryPublicClassItf classItf = null;
        try {
            classItf = dictionary.getClass(context, className);
        } catch (Exception e) {
            LOGGER.catching(e);
        }
        if (classItf == null) {
            LOGGER.error("Class {} not found", className);
        }
        return classItf;
    }

    /**
     * Same pattern as getClass, for relation classes.
     */
    public IPLMDictionaryPublicRelationClassItf getRelationClass(String relationName) {
        IPLMDictionaryPublicRelationClassItf relationClassItf = null;
        try {
            relationClassItf = dictionary.getRelationClass(context, relationName);
        } catch (Exception e) {
            LOGGER.catching(e);
        }
        if (relationClassItf == null) {
            LOGGER.error("Relation class {} not found", relationName);
        }
        return relationClassItf;
    }

    /**
     * Méthode pour gérer les transactions imbriquées.
     *
     * @param exclusive
     *            mode exclusif de la transaction démarrée
     * @throws MatrixException
     */
    public void startTransaction(boolean exclusive) throws MatrixException {
        // Example: with no active transaction the call opens one and the count becomes 1, so the
        // matching commit or endTransaction returns it to 0 and finishes it. If a transaction is
        // already active while the count is 0, the count becomes 2 and the matching call stops at
        // 1, which leaves the outside transaction open. Opening a transaction clears
        // abortedTransaction.
        if (context.isTransactionActive() == false) {
            context.start(exclusive);
            abortedTransaction = false;
        } else if (nestedTransaction == 0) {
            // La transaction est déjà active.
            // C'est la première fois qu'on entre dans le contexte de transaction imbriqué
            nestedTransaction++;
        }
        nestedTransaction++;
    }

    /**
     * Lowers the count first, then commits only at count 0 with a transaction still active and no
     * abort since it began; after an abort it only logs an error.
     */
    public void commit() throws MatrixException {
        decrementTransactionCount();
        if (abortedTransaction == true) {
            LOGGER.error("The transaction cannot be committed because it has been aborted.");
        } else {
            if (nestedTransaction == 0 && context.isTransactionActive() == true) {
                // Timed on its own when stat is on; the finally ends the timing even if commit
                // throws MatrixException.
                startPerformanceMonitoring("commit");
                try {
                    context.commit();
                } finally {
                    endPerformanceMonitoring();
                }
            }
        }
    }

    /**
     * Closes a section without committing: it lowers the count and aborts only at zero, so changes
     * made inside an enclosing transaction stay for that caller to commit. Abort errors are
     * logged, not thrown, which suits its use in finally blocks.
     */
    public void endTransaction() {
        decrementTransactionCount();
        try {
            if (nestedTransaction == 0 && context.isTransactionActive() == true) {
                context.abort();
            }
        } catch (Exception e) {
            LOGGER.catching(e);
        }
    }

    /**
     * Aborts at once at any nesting level; because abortedTransaction stays true, later commits by
     * enclosing code only log an error, and their decrements at count 0 log no count error. Does
     * nothing when no transaction is active.
     */
    public void abort() {
        try {
            if (context.isTransactionActive() == true) {
                // Pour forcer l'abort, même avec le nombre de nestedTransaction positif, on met le compteur à zero.
                nestedTransaction = 0;
                abortedTransaction = true;
                context.abort();
            }
        } catch (Exception e) {
            LOGGER.catching(e);
        }
    }

    /**
     * Never lets the count drop below zero; an unmatched call is reported by logging a new
     * exception, never by throwing one.
     */
    private void decrementTransactionCount() {
        if (nestedTransaction > 0) {
            nestedTransaction -= 1;
        } else {
            if (abortedTransaction == false) {
                // Après un abort, le compteur a été mis à zero.
                // S'il est déjà à zero et que la précédente transaction n'a pas été abortée, c'est une erreur.
                Exception ex = new Exception("Nested transaction count error");
                LOGGER.catching(ex);
            }
        }
    }

    /**
     * Read-only view of the live map, so mappings added later show through it.
     */
    public Map<String, String> getNewIdMap() {
        return Collections.unmodifiableMap(newIdMap);
    }

    /**
     * Ids with no mapping come back unchanged: a mapped temp id returns its physical id, while
     * "abc" with no entry returns "abc".
     */
    public String getPhysicalId(String id) {
        String res = newIdMap.get(id);
        if (res == null) {
            res = id;
        }
        return res;
    }

    /**
     * Uses tempId as the key, or generates prefix-UUID (a bare UUID when prefix is null) when
     * tempId is null or empty; returns the key actually stored.
     */
    public String addMappingNewId(String prefix, String tempId, String physicalId) {
        String id = tempId;
        if (id == null || id.isEmpty()) {
            if (prefix != null) {
                id = prefix + "-" + generateTempId();
            } else {
                id = generateTempId();
            }
        }
        String previousValue = newIdMap.putIfAbsent(id, physicalId);
        // Key already taken: the earlier mapping is kept, an error is logged and the physical id
        // goes under a new generated key, e.g. "op1" used twice with prefix "OP" returns "OP-"
        // plus a new UUID the second time.
        if (previousValue != null) {
            LOGGER.error("New Id Mapping : multiple occurrences of the temp id " + tempId);
            id = prefix != null ? prefix + "-" + generateTempId() : generateTempId();
            newIdMap.put(id, physicalId);
        }

        return id;
    }

    public String addMappingNewId(String tempId, String physicalId) {
        return addMappingNewId(null, tempId, physicalId);
    }

    /**
     * Random UUID, so generated keys do not collide in practice.
     */
    private String generateTempId() {
        String id = UUID.randomUUID().toString();
        LOGGER.debug("Generated tempId: " + id);
        return id;
    }

    public Boolean getIsODT() {
        return isODT;
    }

    public void setIsODT(Boolean isODT) {
        this.isODT = isODT;
    }

    /**
     * Returns the field itself, not a copy, so entries callers put stay in this context.
     */
    public Map<String, String> getReleasedWorkOrders() {
        return releasedWorkOrderIds;
    }

    /**
     * Delegates to resourceCache with this context, the bus and the delegate; MatrixException or
     * CommonWebException from it propagates.
     */
    public VPMReference getResource(INavBus bus, GetDelegate<VPMReference> getDelegate) throws MatrixException, CommonWebException {
        return resourceCache.get(this, bus, getDelegate);
    }
}
