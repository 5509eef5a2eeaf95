/*
 * Carries out one follow-up transaction on a business object identified by its physical id. A
 * subclass instance is built with a Context and is then given the id (which builds the NavBus),
 * the follow-up type and, when needed, the transaction time or hold comment; after that, execute
 * is called. For Hold, execute adds the hold interface and writes the comment; for Unhold it
 * removes the interface. For any other type it compares the cached maturity with the target state,
 * promotes through the lifecycle service, and writes the transaction time before or after the
 * promotion. The lifecycle service and the hold-comment attribute are static: they are resolved by
 * a constructor and then shared by every instance.
 */
package com.lanvebex.delmia.workOrder;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.lifecycle.implementations.LifecycleServices_ChangeMaturity_PLMReference_default;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;
import com.matrixone.json.JSONArray;
import com.matrixone.json.JSONObject;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 *  The FollowUp class represents a Follow Up transaction. It is derived by
 *  WorkOrderFollowUp or OperationFollowUp for the two supported transaction sources.
 *  This class reads and writes properties on the source business object.
 *
 */
@Deprecated
public abstract class FollowUp {

    /**
     * lookupClass yields FollowUp itself, so subclasses log under this class's logger.
     */
    protected static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

    // Target maturity values on business object.
    public static final String MATURITY_PLANNED = "PLANNED";
    /**
     * getTargetMaturity returns these values, and execute compares them as plain strings with the
     * value read from the maturity attribute, so they must match the stored state names exactly.
     */
    public static final String MATURITY_FIRM = "FIRM";
    public static final String MATURITY_RELEASED = "READY_FOR_EXECUTION";
    public static final String MATURITY_INPROGRESS = "WORK_IN_PROGRESS";
    public static final String MATURITY_COMPLETED = "COMPLETED";
    public static final String MATURITY_CANCELED = "CANCELED";

    // Maturity attribute name
    protected static final String maturityAtr = "current";

    // Hold / Unhold
    public static final String onHoldExt = "DELOnHold";
    /**
     * Looked up on the DELOnHold interface in initStatics; the name is qualified with that
     * interface name.
     */
    protected static final String onHoldCommentAttr = "DELOnHold.V_OnHoldComment";
    /**
     * Created once at class load and shared by all instances through getDictionary.
     */
    private static IPLMDictionaryPublicItf dico = new IPLMDictionaryPublicFactory().getDictionary();
    /**
     * Stays null when the interface or the attribute lookup fails. In that case writeHoldComment
     * logs an error, and readOnHoldComment returns an empty string through readString.
     */
    private static IPLMDictionaryPublicAttributeItf onHoldCommentAtrItf;

    // Members
    private static LifecycleServices_ChangeMaturity_PLMReference_default lifecycleService = null;
    /**
     * Passed to every platform call this class makes; set only by the constructor.
     */
    protected Context context;
    /**
     * Null until setFollowUpType is called. execute's non-hold branch reaches the switch in
     * getTargetMaturity, which throws NullPointerException on a null type.
     */
    private FollowUpType followUpType;
    /**
     * Formatted by writeTransactionTime, so it has to be set before execute for Start, Complete
     * and Cancel.
     */
    private Date transactionTime;
    /**
     * Written by a Hold transaction; stays null unless setOnHoldComment was called.
     */
    private String onHoldComment = null;

    // Lazy reading and caching.
    private String maturity = null;

    // NavBus from PhysicalId.
    private String physicalId;
    /**
     * Built by setPhysicalId. While it is null, attribute reads log an error and return null.
     */
    private INavBusObject navBus;

    // Abstract methods
    protected abstract String getBusinessType();
    /**
     * Subclasses supply these attribute descriptors. A null descriptor makes the matching read log
     * an error and return an empty string or null.
     */
    protected abstract IPLMDictionaryPublicAttributeItf getMaturityAtrItf();
    protected abstract IPLMDictionaryPublicAttributeItf getActualStartDateAtrItf();
    protected abstract IPLMDictionaryPublicAttributeItf getActualEndDateAtrItf();

    protected static IPLMDictionaryPublicItf getDictionary() {
        return dico;
    }

    /**
     * Fetched from the provider on every call rather than kept in a field.
     */
    private IAttributesAccess getAttrServices() throws CommonWebException {
        return BrowseServicesProvider.getAttributesAccessServices();
    }
    // -----------------------------------------------
    // Constructor & initialization
    // -----------------------------------------------

    // Constructor.
    protected FollowUp(Context context) {
        // Each construction runs initStatics, which only acts on statics that are still null, so a
        // lookup that failed is tried again by the next instance.
        this.context = context;
        initStatics();
    }

    // Static initialization, done while the statics are still unset.
    private void initStatics() {
        // A failure here is only logged. promote then throws because the service is still null.
        if (lifecycleService == null) {
            try {
                lifecycleService = new LifecycleServices_ChangeMaturity_PLMReference_default();
            } catch (Exception e) {
                lifecycleService = null;
                LOGGER.catching(e);
            }
        }

        if (onHoldCommentAtrItf == null) {
            try {
                IPLMDictionaryPublicInterfaceItf itf;
                // The lookup needs the instance's context, so it runs on construction rather than
                // at class load.
                itf = getDictionary().getInterface(context, onHoldExt);
                // A missing interface leaves the attribute descriptor null without logging, and a
                // later construction tries again.
                if (itf != null) {
                    onHoldCommentAtrItf = itf.getAttribute(context, onHoldCommentAttr);
                }
            } catch (Exception e) {
                LOGGER.catching(e);
            }
        }

    }

    // -----------------------------------------------
    // Formating utilities.
    // -----------------------------------------------

    private String getEntityName4Log() {
        // Produces text such as Type "id" for log lines; physicalId appears as null before
        // setPhysicalId is called.
        String type = getBusinessType();
        return type + " \"" + physicalId + "\"";
    }

    // -----------------------------------------------
    // Getters and setters
    // -----------------------------------------------

    public void setPhysicalId(String physicalId) throws Exception {
        this.physicalId = physicalId;
        // The Oxid pairs the physical id with the subclass's business type, as a business object
        // kind, so getBusinessType must already work when this runs.
        Oxid oxid  = new Oxid(physicalId, getBusinessType(), BaseKind.businessobject);
        navBus = NavigationServicesProvider.getNavBusProvider().createNavBusObject(this.context, oxid);
    }

    public void setFollowUpType(String typeStr) {
        // The factory passes the type name with its suffix removed, for example "Firm" from
        // "FirmOrder".
        followUpType = FollowUpType.fromString(typeStr);
    }

    public FollowUpType getFollowUpType() {
        return followUpType;
    }

    public void setTransactionTime(Date t) {
        transactionTime = t;
    }

    public Date getTransactionTime() {
        return transactionTime;
    }

    public void setOnHoldComment(String comment) {
        onHoldComment = comment;
    }

    public String getOnHoldComment() {
        return onHoldComment;
    }

    public String getTargetMaturity() {
        // Hold and Unhold map to null because execute handles them without any promotion.
        switch (getFollowUpType()) {
            case Firm:
                return MATURITY_FIRM;
            case Release:
                return MATURITY_RELEASED;
            case Start:
                return MATURITY_INPROGRESS;
            case Hold:
                return null;
            case Unhold:
                return null;
            case Complete:
                return MATURITY_COMPLETED;
            case Cancel:
                return MATURITY_CANCELED;
        }
        // Reached only when the type matches none of the cases above; the caller then receives
        // null.
        LOGGER.error("Unknown followUpType: " + getFollowUpType());
        return null;
    }


    // -----------------------------------------------
    // Follow Up supported transactions
    // -----------------------------------------------

    public void execute() throws Exception {
        // Check whether a promotion is needed.
        if (getFollowUpType() == FollowUpType.Hold) {
            // Hold adds the interface, then sets the comment, and leaves maturity unchanged.
            writeHoldComment();
        } else if (getFollowUpType() == FollowUpType.Unhold) {
            // Unhold only removes the interface, or logs a warning when it is absent.
            removeHoldInterface();
        } else {
            // readString turns a missing value into "", so the equals call below never runs on
            // null.
            String current = readMaturity();
            String target = getTargetMaturity();
            // Equal states mean there is nothing to do. For example, current COMPLETED with type
            // Complete only logs a warning.
            if (!current.equals(target)) {
                // Write actual start/end before promotion.
                if (FollowUpType.Complete.equals(followUpType) || FollowUpType.Cancel.equals(followUpType)) {
                    // Complete and Cancel write the time before promoting; this write is not
                    // undone if promote then throws.
                    writeTransactionTime(true);
                }

                // Promote to target.
                LOGGER.debug("Trying promotion of {} from {} to {}.", getEntityName4Log(), current, target);
                // Any exception from promote propagates, so the Start write below is skipped on
                // failure.
                promote(target);
                LOGGER.debug("Promotion success!");

                // If promotion succeeded: write actual start/end.
                if (FollowUpType.Start.equals(followUpType)) {
                    // Start writes the time only after promote returned without throwing.
                    writeTransactionTime(false);
                }
            } else {
                // No promotion: just a warning.
                LOGGER.warn("{} is already at maturity {}", getEntityName4Log(), current);
            }
        }
    }

    // Do state change using lifecycle service.
    @SuppressWarnings("unchecked")
    protected void promote(String target) throws Exception {
        // Without a lifecycle service this method always throws, and maturity stays cached.
        if (lifecycleService != null) {
            // Create JSON data containing physical id and target state.
            JSONObject data = new JSONObject();
            // The payload has the shape {"data":[{"physicalid":id,"tostate":target}]}, one entry
            // for this object.
            data.put("physicalid", physicalId);
            data.put("tostate", target);
            JSONArray dataArray = new JSONArray();
            dataArray.put(data);
            JSONObject jsonInput = new JSONObject();
            jsonInput.put("data", dataArray);

            // Call promote service.
            JSONObject resultObj = lifecycleService.Promote(context, jsonInput);
            // Both a null response and any status other than "success" surface as an Exception to
            // execute.
            if (resultObj == null) {
                throw new Exception("Promote response is null.");
            }

            // Throw exception in case of error.
            String status = resultObj.getString("status");
            // On failure, the message is taken from the "error" field of the first report entry.
            // If the report is empty, missing or has the wrong type, "unexpected" is kept and the
            // parse error is only logged.
            if (!"success".equals(status)) {
                String errorMsg = "unexpected";
                try {
                    JSONArray jsonResult = (JSONArray) resultObj.get("report");
                    if (jsonResult.length() > 0) {
                        errorMsg = ((JSONObject) jsonResult.get(0)).getString("error");
                    }
                } catch (Exception e1) {
                    LOGGER.catching(e1);
                }
                throw new Exception("Promote failed with error: " + errorMsg);
            }

            // Clear cached maturity
            maturity = null;
        } else {
            throw new Exception("Promote failed on " + getEntityName4Log() + ":  lifecycleService is null.");
        }
    }

    // -----------------------------------------------
    // Accessing Maturity, OnHoldComment and ActualStart/End date
    // -----------------------------------------------

    public String readMaturity () throws Exception {
        // The value is cached after the first read; only a successful promote clears it. Changes
        // made elsewhere are therefore not seen by this instance, and an empty value is cached as
        // "".
        if (maturity == null) {
            maturity = readString(getMaturityAtrItf());
        }
        return maturity;
    }

    public String readOnHoldComment() throws Exception {
        // Read fresh on each call, unlike maturity.
        return readString(onHoldCommentAtrItf);
    }

    public Date readActualStartDate () throws Exception {
        // Returns null when the attribute is unset or cannot be read.
        return readDate(getActualStartDateAtrItf());
    }

    public Date readActualEndDate () throws Exception {
        return readDate(getActualEndDateAtrItf());
    }



    // Write properties or interface.

    protected void writeHoldComment() throws Exception {
        // The interface is added before the attribute is written, because the comment attribute
        // belongs to that interface.
        LOGGER.entry(onHoldComment);

        // Add ONHOLD Interface
        addHoldInterface();

        // Set OnHoldComment
        if (onHoldCommentAtrItf != null) {
            // onHoldComment is passed as is, even when it is null.
            Map<IPLMDictionaryPublicAttributeItf, Object> valuesMap = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
            valuesMap.put(onHoldCommentAtrItf, onHoldComment);

            IAttributesAccess attrAccess = getAttrServices();
            attrAccess.setNavBusPublicAttributes(context, navBus, valuesMap);
        } else {
            // The interface has already been added at this point, so the object stays on hold
            // without a comment.
            LOGGER.error("writeHoldComment: attributeItf is null.");
        }

        LOGGER.exit();
    }

    protected void writeTransactionTime(boolean isStart) throws Exception {
        // Call the VPLMProcessAttributesAccess helper.
        String time = DateFormatUtil.parseDateIntoGeneric(transactionTime);
        // With isStart true, the time is the last argument and the one before it is null; with
        // false the two are swapped. Complete and Cancel pass true, and Start passes false.
        if (isStart) {
            LOGGER.debug("Writing actual start date {}.", time);
            VPLMProcessAttributesAccess.setActualStartAndEndDate(context, navBus, null, time);
        } else {
            LOGGER.debug("Writing actual end date {}.", time);
            VPLMProcessAttributesAccess.setActualStartAndEndDate(context, navBus, time, null);
        }
    }





    // Read properties or interface.

    // Get a date attribute
    private Date readDate(IPLMDictionaryPublicAttributeItf atrItf) throws Exception {
        // A null value comes back as null; any other value is parsed from the generic date format.
        String value = readPublicAttribute(atrItf);
        return (value == null) ? null : DateFormatUtil.parseGeneric(value);
    }

    // Get a string attribute
    private String readString(IPLMDictionaryPublicAttributeItf atrItf) throws Exception {
        // A null value comes back as "", so callers can compare the result without checking for
        // null.
        String value = readPublicAttribute(atrItf);
        return (value == null) ? "" : value;
    }

    // Get a public attribute as a string
    private String readPublicAttribute(IPLMDictionaryPublicAttributeItf atrItf) throws Exception {
        String retVal = null;

        // Each failure path below logs an error and leaves retVal null.
        if (navBus != null) {
            if (atrItf != null) {
                // Need a list of Attribute object to get values
                List<IPLMDictionaryPublicAttributeItf> atrItfList = new ArrayList<IPLMDictionaryPublicAttributeItf>(1);
                atrItfList.add(atrItf);

                IAttributesAccess attrAccess = getAttrServices();
                Map<IPLMDictionaryPublicAttributeItf, Object> atrMap;
                atrMap = attrAccess.getNavBusPublicAttributes(context, navBus, atrItfList);

                if (atrMap != null) {
                    // An absent key logs an error. A present key with a null value returns null
                    // without logging.
                    if (atrMap.containsKey(atrItf)) {
                        Object value = atrMap.get(atrItf);
                        retVal = (value != null) ? value.toString() : null;
                    } else {
                        LOGGER.error("Attribute not found: " + atrItf.getName());
                    }
                } else {
                    LOGGER.error("getNavBusPublicAttributes returned null.");
                }
            } else {
                LOGGER.error("Cannot read because attributeItf is null.");
            }
        } else {
            LOGGER.error("Cannot read because navBus is null.");
        }

        return retVal;
    }



    // -----------------------------------------------
    // Hold/Unhold implementation
    // -----------------------------------------------

    protected void removeHoldInterface() throws MatrixException, CommonWebException {
        LOGGER.entry();

        if (testHoldInterface()) {
            // Removal goes through a BusinessObject opened by physical id rather than through the
            // NavBus, and the interface is bound to the context's vault.
            BusinessObject bo = new BusinessObject(physicalId);
            bo.removeBusinessInterface(context, new BusinessInterface(onHoldExt, context.getVault()));
            LOGGER.info("The Hold interface has been removed from {}", getEntityName4Log());
        } else {
            LOGGER.warn("The Hold interface cannot be removed because it is not present on {}", getEntityName4Log());
        }

        LOGGER.exit();
    }


    protected boolean testHoldInterface() throws CommonWebException, MatrixException {
        // A null list counts as not found. The match below compares exact names.
        List<IPLMDictionaryPublicInterfaceItf> interfaces = getAttrServices().getAssociatedInterfaces(context, navBus);
        boolean found = false;

        if (interfaces!=null) {
            for (IPLMDictionaryPublicInterfaceItf anInterface : interfaces) {
                if (onHoldExt.equals(anInterface.getName())) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    protected void addHoldInterface() throws CommonWebException, Exception {
        LOGGER.entry();
        IVPLMProcessExtensionMngt processExtensionItf = IVPLMProcessExtensionProvider.getProcessExtensionItf();

        // A missing extension service aborts the Hold before the comment is written; the exit
        // trace is logged only on success.
        if (processExtensionItf == null) {
            throw new Exception("IVPLMProcessExtensionProvider.getProcessExtensionItf() returned null.");
        }
        else {
            processExtensionItf.setOnHoldExtension(this.context, navBus);
            LOGGER.exit();
        }
    }

}
