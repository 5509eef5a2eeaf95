/*
 * Shared accessor for operation and work order objects. Subclasses supply only the business type
 * and the dictionary attributes for maturity and actual dates. setPhysicalId must be called first,
 * because it builds the navigation object that every read and write passes to the platform
 * services; until then, reads log an error and return an empty string or null. Reads run in a
 * transaction that is aborted if this class opened it. Writes commit only a transaction this class
 * opened, so a caller's outer transaction is joined rather than ended. Service handles and the
 * hold comment attribute are looked up lazily and cached per instance.
 */
package com.lanvebex.delmia.workorder.followUp.data;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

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

public abstract class PPRAccessor implements IDataAccessor {
	/**
	 * Named after PPRAccessor itself, because the lookup runs in this class's static initializer;
	 * subclasses log through this same protected field.
	 */
	protected static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	
	/**
	 * Attribute name that each subclass resolves on its own business class to get the maturity
	 * handle.
	 */
	public static final String maturityAtr = "current";
	
	/**
	 * Interface name used in three places: the dictionary lookup in init, the presence check in
	 * testHoldInterface and the removal in removeHold.
	 */
	public static final String onHoldExt = "DELOnHold";
	public static final String onHoldCommentAttr = "DELOnHold.V_OnHoldComment";
	
	/**
	 * Service handles filled on first use by their getters, which throw a RuntimeException rather
	 * than cache a null, so later calls reuse one instance.
	 */
	private IPLMDictionaryPublicItf dico;
	private IAttributesAccess attrServices;
	private INavBusProvider navServices;
	private IVPLMProcessExtensionMngt extensionManagement;
	/**
	 * Filled by init; stays null if the hold interface is not found or the lookup throws. In that
	 * case hold comment reads return an empty string and writeHoldComment skips the comment.
	 */
	private IPLMDictionaryPublicAttributeItf onHoldCommentAtrItf;
	private PPRDateSetter dateSetter;

	/**
	 * Every transaction start, commit and abort and every service call runs on this context; it is
	 * protected so subclasses can use it for their dictionary lookups.
	 */
	protected Context context;
	
	private String physicalId;
	/**
	 * Set only by setPhysicalId, together with physicalId.
	 */
	private INavBusObject navBus;
	
	/**
	 * Null means not yet read. setPhysicalId leaves it untouched, so a cached value survives
	 * rebinding until resetCache is called.
	 */
	private String maturity = null;
	
	public PPRAccessor(Context context) {
		this.context = context;
	}
	
	/**
	 * Retries while the handle is null, so a missing interface or a failed lookup is attempted
	 * again on the next hold read or write rather than remembered; exceptions are only logged.
	 */
	private synchronized void init() {
		if (onHoldCommentAtrItf == null) {
			try {
				final IPLMDictionaryPublicInterfaceItf onHoldItf = getDictionary().getInterface(context, onHoldExt);
				if (onHoldItf != null) {
					this.onHoldCommentAtrItf = onHoldItf.getAttribute(context, onHoldCommentAttr);
				}
			}
			catch (Exception ex) {
				LOGGER.catching(ex);
			}
		}
	}
	
	/**
	 * @return the business type corresponding to the operation or workorder.
	 */
	public abstract String getBusinessType();

	/**
	 * @return the external attribute corresponding to the maturity.
	 */
	protected abstract IPLMDictionaryPublicAttributeItf getMaturityAtrItf();

	/**
	 * @return the start date attribute specific to the operation/workorder.
	 */
	protected abstract IPLMDictionaryPublicAttributeItf getActualStartDateAtrItf();

	/**
	 * @return the end date attribute specific to the operation/workorder.
	 */
	protected abstract IPLMDictionaryPublicAttributeItf getActualEndDateAtrItf();

	/**
	 * 
	 * @return a string describing the entity for logs.
	 */
	@Override
	public String getEntityName4Log() {
		// For example, a work order bound to id X gives "DELLmiWorkOrderReference X"; before
		// setPhysicalId the id part is "null".
		return getBusinessType()+" "+physicalId;
	}
	
	/**
	 * Get the entry point to the dictionary.
	 * 
	 * @return the entry point to the dictionary.
	 */
	public IPLMDictionaryPublicItf getDictionary() {
		// Created once per accessor; a null from the factory becomes a RuntimeException, so
		// callers never receive null. getAttrServices, getNavigationServices and
		// getProcessExtensionService follow the same pattern.
		if (this.dico == null) {
			this.dico = new IPLMDictionaryPublicFactory().getDictionary();
			if (this.dico == null) {
				throw new RuntimeException("IPLMDictionaryPublicFactory().getDictionary() returned null.");
			}
		}
		return this.dico;
	}
	
	/**
	 * Get the access to 3DExperience services to get/set attribute values.
	 * 
	 * @return the entry point to get and set attributes.
	 * @throws CommonWebException
	 */
	public IAttributesAccess getAttrServices() throws CommonWebException {
		if (this.attrServices == null) {
			this.attrServices = BrowseServicesProvider.getAttributesAccessServices();
			if (this.attrServices == null) {
				throw new RuntimeException("BrowseServicesProvider.getAttributesAccessServices() returned null.");
			}
		}
		return this.attrServices;
	}
	
	/**
	 * Get the entry point to navigation services.
	 * 
	 * @return the entry point to navigation services.
	 * @throws CommonWebException
	 */
	public INavBusProvider getNavigationServices() throws CommonWebException {
		if (this.navServices == null) {
			this.navServices = NavigationServicesProvider.getNavBusProvider();
			if (this.navServices == null) {
				throw new RuntimeException("NavigationServicesProvider.getNavBusProvider() returned null.");
			}
		}
		return this.navServices;
	}

	/**
	 * Get the entry point to update on Hold status.
	 * 
	 * @return the Process Extension Service.
	 * @throws Exception 
	 */
	public IVPLMProcessExtensionMngt getProcessExtensionService() throws Exception {
		if (this.extensionManagement == null) {
			this.extensionManagement = IVPLMProcessExtensionProvider.getProcessExtensionItf();
			if (this.extensionManagement == null) {
				throw new RuntimeException("IVPLMProcessExtensionProvider.getProcessExtensionItf() returned null.");
			}
		}
		return this.extensionManagement;
	}

	/**
	 * Get the entry point to update actual start/end date.
	 * 
	 * @return the Actual Start/End Date Setter.
	 * @throws Exception 
	 */
	public PPRDateSetter getDateSetter() throws Exception {
		// The setter holds no state, so one instance serves every date write of this accessor.
		if (this.dateSetter == null) {
			this.dateSetter = new PPRDateSetter();
		}
		return this.dateSetter;
	}

	/**
	 * Create the DS BO corresponding to the operation or work order.
	 * 
	 * @return the BO
	 * @throws MatrixException
	 */
	public BusinessObject createBO() throws MatrixException {
		// Builds a new object from the stored id on each call; removeHold uses it because
		// interface removal goes through this object rather than the navigation object.
		return new BusinessObject(this.physicalId);
	}

	/**
	 * Load the object and initialize the transient attributes.
	 * 
	 * @param physicalId
	 */
	@Override
	public void setPhysicalId(String physicalId) throws Exception {
		this.physicalId = physicalId;

    	// Pairs the id with the subclass's business type, so the same id is wrapped as an
    	// operation or a work order depending on the concrete accessor.
    	final Oxid oxid = new Oxid(physicalId, getBusinessType(), BaseKind.businessobject);
		this.navBus = this.getNavigationServices().createNavBusObject(context, oxid);
	}

	public String getPhysicalId() {
		return this.physicalId;
	}

	public INavBusObject getNavBusObject() {
		return this.navBus;
	}

	/**
	 * @return the "Current" attribute value.
	 * @throws Exception
	 */
	@Override
	public String readMaturity() throws Exception {
		// readString never returns null, so an empty result is cached as well and is not read
		// again until resetCache.
		if (this.maturity == null) {
			this.maturity = this.readString(getMaturityAtrItf());
		}
		return this.maturity;
	}

	@Override
	public void resetCache() {
		this.maturity = null;
	}

	/**
	 * @return the OnHoldComment attribute value.
	 * @throws Exception
	 */
	public String readOnHoldComment() throws Exception {
		// If init leaves the handle null, readPublicAttribute logs the problem and this returns an
		// empty string.
		init();
		return this.readString(this.onHoldCommentAtrItf);
	}

	/**
	 * @return the actual start date or null.
	 * @throws Exception
	 */
	@Override
	public Date readActualStartDate() throws Exception {
		// Null when nothing can be read; see readDate.
		return this.readDate(getActualStartDateAtrItf());
	}

	/**
	 * Update the actual start date.
	 * 
	 * @param date the date to write or null.
	 * @throws Exception
	 */
	@Override
	public void writeActualStartDate(Date date) throws Exception {
		LOGGER.entry(date);
		
		// A null date becomes an empty string here, and that empty string is what reaches the date
		// setter.
		String dateStr = dateToString(date);
		LOGGER.debug("Writing actual start date {}.", dateStr);
		// Runs through executeWriteInTransaction, which commits only if no transaction was already
		// open on the context.
		executeWriteInTransaction(()->{
			getDateSetter().setActualStartDate(context, this.navBus, dateStr);
		});
		
		LOGGER.exit();
	}
	
	/**
	 * @return the actual end date or null.
	 * @throws Exception
	 */
	@Override
	public Date readActualEndDate() throws Exception {
		return this.readDate(getActualEndDateAtrItf());
	}

	/**
	 * Update the actual end date.
	 * 
	 * @param date the date to write or null.
	 * @throws Exception
	 */
	@Override
	public void writeActualEndDate(Date date) throws Exception {
		LOGGER.entry(date);
		String dateStr = dateToString(date);
		
		LOGGER.debug("Writing actual end date {}.", dateStr);
		// Same transaction handling as the start date write.
		executeWriteInTransaction(()->{
			getDateSetter().setActualEndDate(context, this.navBus, dateStr);
		});
		
		LOGGER.exit();
	}
	
	@Override
	public String readHoldComment() throws Exception {
		// Returns an empty string when the attribute is unset or unreadable, as the interface
		// promises.
		init();
		return this.readString(this.onHoldCommentAtrItf);
	}
	
	@Override
	public void writeHoldComment(String comment) throws Exception {
		LOGGER.entry(comment);
		init();
		
		// The hold extension is applied before the comment in one transaction. If the comment
		// handle is null, the extension is still applied and the transaction still commits; only
		// the comment is skipped.
		executeWriteInTransaction(()->{
			this.getProcessExtensionService().setOnHoldExtension(context, navBus);
			if (this.onHoldCommentAtrItf != null) {
				final Map<Object, Object> map = new HashMap<>();
				// A null comment is stored as an empty string.
				map.put(this.onHoldCommentAtrItf, comment == null ? "" : comment);
				this.getAttrServices().setNavBusPublicAttributes(context, this.navBus, map);
			}
			else {
				LOGGER.error("writeHoldComment: attributeItf is null.");
			}
		});

		LOGGER.exit();
	}
	
	private String dateToString(Date date) throws MatrixException {
		String dateStr;
		// Shared by both date writes: null maps to an empty string, and any other date maps to the
		// generic string form produced by DateFormatUtil.
		if (date == null) {
			dateStr = "";
		}
		else {
			dateStr = DateFormatUtil.parseDateIntoGeneric(date);
		}
		return dateStr;
	}

	private Date readDate(IPLMDictionaryPublicAttributeItf itf) throws Exception {
		final String strValue = this.readPublicAttribute(itf);
		final Date date;
		// Null from readPublicAttribute yields a null date. Any non-null string, even an empty
		// one, is passed to parseGeneric.
		if (strValue == null) {
			date = null;
		}
		else {
			date = DateFormatUtil.parseGeneric(strValue);
		}
		return date;
	}

	private String readString(IPLMDictionaryPublicAttributeItf itf) throws Exception {
		final String value = this.readPublicAttribute(itf);
		final String res;
		if (value == null) {
			res = "";
		}
		else {
			res = value;
		}
		return res;
	}
	
	/**
	 * Asks the service for one attribute through a one-element list. It returns the value's
	 * toString, or null when there is no navigation object, no handle, no result map, no entry or
	 * a null value. These cases are logged rather than thrown, but exceptions from the service
	 * itself propagate.
	 */
	private String readPublicAttribute(IPLMDictionaryPublicAttributeItf itf) throws Exception {
		LOGGER.entry(itf);
		String res = null;
		
		if (this.navBus != null) {
			if (itf != null) {
				final List<IPLMDictionaryPublicAttributeItf> attrs = new ArrayList<>(1);
				attrs.add(itf);
				// Read-only access, so the transaction opened here is always aborted, never
				// committed.
				Map<Object, Object> attrsValues = executeReadInTransaction(()-> {
					return getAttrServices().getNavBusPublicAttributes(context, this.navBus, attrs);
				});
				if (attrsValues != null) {
					// containsKey separates an attribute missing from the result, which is logged,
					// from one present with a null value, which silently gives null.
					if (attrsValues.containsKey(itf)) {
						final Object obj = attrsValues.get(itf);
						if (obj != null) {
							res = obj.toString();
						}
					}
					else {
						LOGGER.error("Attribute not found: "+itf.getName());
					}
				}
				else {
					LOGGER.error("getNavBusPublicAttributes returned null.");
				}
			}
			else {
				LOGGER.error("Cannot read because attributeItf is null.");
			}
		}
		else {
			LOGGER.error("Cannot read because navBus is null.");
		}
		
		LOGGER.exit(res);
		return res;
	}

	@Override
	public void removeHold(String comment) throws Exception {
		LOGGER.entry();
		// The presence check means calling this on an object without the hold interface only logs
		// a warning instead of attempting removal.
		if (this.testHoldInterface()) {
			executeWriteInTransaction(()->{
				// Removes the interface named by onHoldExt, taken from the context's vault, from a
				// freshly built object for the stored id.
				this.createBO().removeBusinessInterface(context, new BusinessInterface(onHoldExt, context.getVault()));
			});
			LOGGER.info("The Hold interface has been removed from {}", getEntityName4Log());
		}
		else {
			LOGGER.warn("The Hold interface cannot be removed because it is not present on {}", getEntityName4Log());
		}
		
		LOGGER.exit();
	}

	/**
	 * Lists the object's interfaces in a read transaction and searches them for an exact match on
	 * onHoldExt; a null list gives false.
	 */
	protected boolean testHoldInterface() throws CommonWebException, MatrixException {
		final List<IPLMDictionaryPublicInterfaceItf> interfaces =
				executeReadInTransaction(()->{
					return this.getAttrServices().getAssociatedInterfaces(this.context, this.navBus);
				});

		boolean found = false;
		if (interfaces != null) {
			for (IPLMDictionaryPublicInterfaceItf interfaceItf : interfaces) 
			{
				if(onHoldExt.equals(interfaceItf.getName())) {
					found = true;
					break;
				}
			}
		}
		
		return found;
	}
	
	/**
	 * With no transaction open, it starts a read transaction, runs the action and aborts in the
	 * finally block, even if the action throws. If a transaction is already open, it runs the
	 * action only, and the caller's transaction is left as it was.
	 */
	private <T> T executeReadInTransaction(ReadAction<T> action) throws CommonWebException, MatrixException {
		LOGGER.entry();
		boolean startTr = initTransaction(false);
		T res;
		try {
			res = action.read();
		} finally {
			rollback(startTr);
		}
		LOGGER.exit(res);
		return res;
	}

	/**
	 * On success, it commits only a transaction it opened itself. On any exception, including one
	 * from commit, it aborts that transaction and rethrows. When it joins an outer transaction it
	 * neither commits nor aborts, so the caller decides the outcome.
	 */
	private void executeWriteInTransaction(WriteAction action) throws Exception {
		LOGGER.entry();

		boolean startTr = initTransaction(true);
		
		try {
			action.write();
			if (startTr) {
				LOGGER.debug("Commit transaction...");
				context.commit();
				LOGGER.debug("Commited.");
			}
			else {
				LOGGER.debug("No commit required.");
			}
		}
		catch(Exception ex) {
			rollback(startTr);
			throw ex;
		}
		
		LOGGER.exit();
	}

	/**
	 * Returns true only if it started a transaction. Callers pass this flag to the commit and
	 * abort decisions so that a transaction opened elsewhere is never ended here.
	 */
	private boolean initTransaction(boolean write) throws MatrixException {
		LOGGER.entry(write);
		boolean startTr = false;

		if (!context.isTransactionActive()) {
			LOGGER.debug("Start transaction...");
			context.start(write);
			LOGGER.debug("Started.");
			startTr = true;
		}
		else {
			LOGGER.debug("Transaction already open.");
		}
		
		LOGGER.exit(startTr);
		return startTr;
	}
	
	/**
	 * Does nothing when the flag is false, which leaves an outer transaction open.
	 */
	private void rollback(boolean startTr) throws MatrixException {
		LOGGER.entry();

		if (startTr) {
			LOGGER.debug("Abort transaction...");
			context.abort();
			LOGGER.debug("Aborted.");
		}
		
		LOGGER.exit();
	}

	/**
	 * Used instead of Supplier so the lambdas can throw the checked exceptions of the platform
	 * services.
	 */
	interface ReadAction<T> {
		public T read() throws CommonWebException, MatrixException;
	}

	/**
	 * Same role for writes, allowing any checked exception.
	 */
	interface WriteAction {
		public void write() throws Exception;
	}
}
