package com.lanvebex.delmia.ortemspowerby;

import com.lanvebex.delmia.ortemspowerby.model.EntityAbstract;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.MFException;
import com.lanvebex.delmia.ortemspowerby.model.MFExceptionEnum;
import com.lanvebex.delmia.ortemspowerby.model.ProductionPlan;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.lang.invoke.MethodHandles;
import java.text.ParseException;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Query;
import matrix.db.QueryIterator;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Collection of tools to manipulate production plans.
 * Access to read/write production plan metadata/schedule.
 */
public class DELOPBProductionPlanService {
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	/**
	 * Flag used to keep ID of last aps_data writings (repeated on each get/set).
	 * Bit hackish but acceptable as long as no update runs in parallel.
	 * <p>
	 * Assumes that each different id always use the same database context.
	 */
	private static final Map<String,Object> updateSemaphores = new HashMap<>();
	/**
	 * Lock management.
	 * Flag used to keep ID of semaphore accessing a given lock.
	 * Bit hackish but acceptable as long as no update runs in parallel.
	 * <p>
	 * Assumes that each different id always use the same database context.
	 */
	private static final Map<String,Object> lockSemaphores = new HashMap<>();
	/**
	 * Maximum number of milliseconds for a lock. Above this value, lock will never be considered as valid.
	 * Note that this values assume that the server is synchronized with client (and so the 'last call from client' is an accepted reference).
	 */
	public static final int MAXLOCKTIMEOUTMS = 24 * 60 * 60 * 1000; // 24 hours.
	/**
	 * Internal database context.
	 */
	private MFContext context;

	/**
	 * Constructor setting an empty context.
	 * @param context Database context.
	 */
	public DELOPBProductionPlanService(MFContext context) {
		this.context = context;
	}

	/**
	 * List all production plans.
	 * @param context Database session identifier.
	 * @return Map with : key= id, value = name
	 * @throws Exception In case of error to propagate.
	 */
	public static final Map<String,String> GetProductionPlans(MFContext context) throws Exception {
		Map<String, String> plans = new HashMap<>();
		try {
			LOGGER.entry("GetProductionPlans");
			// Build the query
			Query Qry = new Query();
			Qry.setBusinessObjectType("DELLmiProductionPlanReference");
			Qry.setOwnerPattern("*");
			Qry.setVaultPattern("*");
			Qry.setWhereExpression("current != Disabled");

			// Select attributes
			StringList selectedAttributes = new StringList();
			selectedAttributes.addElement("physicalid");
			selectedAttributes.addElement(DELOPBTooling.Attribute("PLMEntity.V_Name"));

			// Execute query
			QueryIterator itr = Qry.getIterator(context.context, selectedAttributes, (short) 50);

			try {
				while (itr.hasNext()) {
					BusinessObjectWithSelect busWSelect = (BusinessObjectWithSelect) (Object) itr.next();
					plans.put((String)busWSelect.getSelectData("physicalid"), (String)busWSelect.getSelectData(DELOPBTooling.Attribute("PLMEntity.V_Name")));
				}
			} finally {
				itr.close();
			}
			LOGGER.exit("GetProductionPlans");
			return plans;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Get the related plan with APS data.
	 * @param getApsData Flag to read APS data.
	 * @return The related entity.
	 */
	public final ProductionPlan getProductionPlan(boolean getApsData) {
		return new ProductionPlan(context, getApsData, getApsData);
	}

	/*
		LOCKING SECTION
	*/

	/**
	 * Generic accessor for read/write/lock of APS_DATA.
	 * Get the right to access the semaphore (to read new or update).
	 * A holder already owning the semaphore is granted again.
	 * @param semStore Store of the semaphores.
	 * @param id Id of targeted business object.
	 * @param holder Holder of the new lock. Do not have to be real, identical for two parallel-running threads.
	 * @return True if the lock should be granted.
	 */
	private static final synchronized boolean getSemaphore(Map<String,Object> semStore, String id, Object holder) {
		if (holder == null) {
			throw new RuntimeException("Unauthorized anonymous lock");
		}
        Object currentHolder = semStore.get(id);
        if (currentHolder == null) {
			// No semaphore currently allocated. Use the new one.
			semStore.put(id, holder);
			return true;
		}
		else if (currentHolder == holder) {
			// Use same provided holder? Great.
			return true;
		}
		return false;
    }

	/**
	 * Release semaphore if needed.
	 * @param semStore Store of the semaphores.
	 * @param id Id of targeted business object.
	 * @param holder Holder currently releasing the lock.
	 * @return true if the semaphore was owned and correctly released.
	 */
	private static final synchronized boolean freeSemaphore(Map<String,Object> semStore, String id, Object holder) {
		if (holder == null) {
			throw new RuntimeException("Unauthorized anonymous lock");
		}
		Object currentHolder = semStore.get(id);
		if (currentHolder == holder) {
			// Release the lock.
			semStore.put(id, null);
			return true;
		}
		return false;
	}

	/**
	 * Get the right to access the APS_DATA for the targeted business object.
	 * @param id Id of targeted business object.
	 * @param holder Holder of the new lock. Do not have to be real (but should be identical for all thread using the new lock).
	 * @return True if the semaphore was granted.
	 * @throws InterruptedException If interrupted while waiting for the semaphore.
	 */
	private boolean getUpdateSemaphore(String id, Object holder) throws InterruptedException {
		int count = 100;
		while (count-- > 0 && !getSemaphore(updateSemaphores, id, holder)) {
			// Retry after a short pause.
			Thread.sleep(100);
		}
		if (count < 0) {
			throw new RuntimeException("Unable to retrieve authorization to update APS_DATA.");
		}
		return true;
	}

	/**
	 * Release APS_DATA updating semaphore if needed.
	 * @return true if the semaphore was owned and correctly released.
	 */
	private boolean freeUpdateSemaphore() {
        return freeSemaphore(updateSemaphores, context.physicalId, context);
    }

	/**
	 * Wrapper around locking semaphore.
	 * Built on {@link #getSemaphore(Map, String, Object) }.
	 */
	private void getLockSemaphore() {
        try {
            int count = 100;
            while (count > 0 && !getSemaphore(lockSemaphores, context.physicalId, context)) {
                count--;
                Thread.sleep(100);
            }
            if (count == 0) {
                throw new RuntimeException("Unable to retrieve authorization to lock APS_DATA.");
            }
        } catch (Exception e) {
            // Nothing to recover, rethrow quickly.
            LOGGER.catching(e);
            throw new RuntimeException("Unable to retrieve authorization to lock APS_DATA.");
        }
    }

	/**
	 * Release possible lock accessed by the current session.
	 * Built on {@link #freeSemaphore(Map, String, Object) }.
	 * @return true if the lock was successful freed.
	 */
	private boolean freeLockSemaphore() {
        return freeSemaphore(lockSemaphores, context.physicalId, context);
    }


	/*
		CONFIGURATION SECTION
    */

    /**
	 * Get the configuration property for the current plan.
	 * @return The related configuration.
	 */
	public JsonValue getConfiguration(){
		LOGGER.entry();

        LOGGER.debug("[APS-OPB] >> getConfiguration");
		JsonValue configuration = new ProductionPlan(context, false, true).getConfiguration();
        LOGGER.exit(configuration);
        return configuration;
	}

	/**
	 * Update the related configuration for the given plan.
	 * <p>
	 * To guarantee thread concurrency a semaphore is needed (only run on the same plan).
	 * <p>
	 * This will overwrite the parameters for the targeted production plan.
	 * @param params New parameters to store.
	 * @throws Exception In case of error to propagate.
	 * @see #getUpdateSemaphore(String, Object) Semaphore wrapper.
	 */
	public void writeConfiguration(JsonValue params) throws Exception {
		LOGGER.entry(params);

        LOGGER.debug("[APS-OPB] >> writeConfiguration");
        
        getUpdateSemaphore(context.physicalId, context);
		try {
			context.startTransaction(true);
			try {
				ProductionPlan pp = new ProductionPlan(context, false, true);
				pp.setConfiguration(params);
				pp.writeApsData();
				context.commit();
			}
			catch (Exception e) {
				context.abort();
				throw e;
			}
		}
		finally {
			freeUpdateSemaphore();
		}
        LOGGER.exit();
	}

	/*
		CRITERIA SECTION
    */

    /**
	 * Get the configuration property for the current plan : last saved search criteria.
	 * @return The related configuration.
	 */
	public JsonValue getCriteria(){
		LOGGER.entry();

        LOGGER.debug("[APS-OPB] >> getCriteria");
		JsonValue criteria = new ProductionPlan(context, false, true).getCriteria();
		LOGGER.exit(criteria);
        return criteria;
	}

	/**
	 * Update the related criteria for the given plan.
	 * <p>
	 * To guarantee thread concurrency a semaphore is needed (only run on the same plan).
	 * <p>
	 * This will overwrite the parameters for the targeted production plan.
	 * @param criteria New criteria to store.
	 * @throws Exception In case of error to propagate.
	 * @see #getUpdateSemaphore(String, Object) Semaphore wrapper.
	 */
	public void writeCriteria(JsonValue criteria) throws Exception {
		LOGGER.entry(criteria);

        LOGGER.debug("[APS-OPB] >> writeCriteria");
        getUpdateSemaphore(context.physicalId, context);
		try {
			context.startTransaction(true);
			try {
				ProductionPlan pp = new ProductionPlan(context, false, true);
				pp.setCriteria(criteria);
				pp.writeApsData();
				context.commit();
			}
			catch (Exception e) {
				context.abort();
				throw e;
			}
		}
		finally {
			freeUpdateSemaphore();
		}
        LOGGER.exit();
	}

	/*
		LOCK SECTION
    */
	
	/**
	 * Create new lock.
	 * @param newLockId New Lock ID provided by client.
	 * @return Newly created lock in JSON.
	 */
	public JsonObject acquireLock(String newLockId, JsonObject jsonOwnerDate) throws MFException, java.lang.Exception {
		getLockSemaphore();
		JsonObject lock = null;
		try {
			context.startTransaction(true);
			try {
				lock = acquireLockNoSemaphore(newLockId, jsonOwnerDate);
				context.commit();
			}
			catch(Exception ex) {
				context.abort();
				throw ex;
			}
		}
		finally {
			freeLockSemaphore();
		}	
		return lock;
	}

	/**
	 * Create new lock.
	 * Internal code, do not touch the semaphore.
	 * Do not wrap in transaction.
	 * @param newLockId New Lock ID provided by client.
	 * @return Newly created lock in JSON.
	 */
	private JsonObject acquireLockNoSemaphore(String newLockId, JsonObject jsonOwnerDate) throws MFException, ParseException, java.lang.Exception {
		JsonObject lockObject = new ProductionPlan(context, false, true).getLock();
		if (lockObject != null) {
			throw new MFException(MFExceptionEnum.LockExist, lockObject.toString());
		}
		JsonObject jsonLockObject = this.createLock(newLockId, jsonOwnerDate.getString("owner"),
				jsonOwnerDate.getString("date"));
		// Store new lock.
		this.writeLock(jsonLockObject);
		return jsonLockObject;
	}


	/**
	 * Update current lock.
	 * @param newLockId New lock, provided by client
	 * @param jsonOwnerDate Owner and date to extend the lock.
	 * @return The lock.
	 */
	public JsonObject updateLock(String newLockId, JsonObject jsonOwnerDate) throws MFException, java.lang.Exception {
		getLockSemaphore();
		try {
			context.startTransaction(true);
		}
		catch (Exception e) {
			freeLockSemaphore();
			throw e;
		}
		try {
			// Get APS data.
			JsonObject lockObject = new ProductionPlan(context, false, true).getLock();
			if (lockObject == null || !newLockId.equalsIgnoreCase(lockObject.getString("id"))) {
				throw new MFException(MFExceptionEnum.LockNotFound, newLockId);
			}
			if (!lockObject.getString("owner")
					.equalsIgnoreCase(jsonOwnerDate.getString("owner"))) {
				throw new MFException(MFExceptionEnum.LockUnauthorized, lockObject.toString());
			}

			JsonObject jsonLockObject = this.createLock(newLockId, jsonOwnerDate.getString("owner"), jsonOwnerDate.getString("date"));
			this.writeLock(jsonLockObject);
			context.commit();
			return jsonLockObject;
		}
		catch (Exception e) {
			context.abort();
			throw e;
		}
		finally {
			freeLockSemaphore();
		}
	}

	/**
	 * Free the current lock.
	 * @param inputId ID of the lock, provided by client
	 * @return true if the lock has been removed.
	 */
	public boolean freeLock(String inputId) throws java.lang.Exception {
		getLockSemaphore();
		try {
			context.startTransaction(true);
		}
		catch (Exception e) {
			freeLockSemaphore();
			throw e;
		}
		try {
			JsonObject lockObject = new ProductionPlan(context, false, true).getLock();
			if (lockObject == null || !inputId.equalsIgnoreCase(lockObject.getString("id"))) {
				throw new MFException(MFExceptionEnum.LockNotFound, inputId);
			}
			this.writeLock(null);
			context.commit();
			return true;
		}
		catch (Exception e) {
			context.abort();
			throw e;
		}
		finally {
			freeLockSemaphore();
		}
	}

	/**
	 * Create JSON lock.
	 * @param id lock id, provided by client.
	 * @param owner Owner to set on the lock.
	 * @param date Date to save (will filter value over {@link #MAXLOCKTIMEOUTMS}). ISO format.
	 * @return The new lock json object.
	 * @throws ParseException if the date provided is corrupted (ISO to date conversion issue).
	 */
	private JsonObject createLock(String id, String owner, String date) throws ParseException {
		// Use the max date we could be requested if the user's clock is wrong.
		Date maxValidity = Date.from(Instant.now().plusMillis(MAXLOCKTIMEOUTMS));
		// Prevent date bypass with wrong client clock.
		Date setup = EntityAbstract.isoDateParse(date);
		if (setup.after(maxValidity)) {
			setup = maxValidity;
		}
		return Json.createObjectBuilder()
			.add("id", id)
			.add("owner", owner)
			.add("date", EntityAbstract.isoDateFormat(setup))
			.build();
	}

	/**
	 * Write the lock associated to the API instance, guarded by the update semaphore.
	 * @param lock New lock to store.
	 * @throws Exception In case of error to propagate.
	 * @see #getUpdateSemaphore(String, Object) Semaphore wrapper.
	 */
	private void writeLock(JsonObject lock) throws Exception {
		LOGGER.entry(lock);

		getUpdateSemaphore(context.physicalId, context);
		try {
			ProductionPlan pp = new ProductionPlan(context, false, true);
			pp.setLock(lock);
			pp.writeApsData();
		}
		finally {
			freeUpdateSemaphore();
		}

		LOGGER.exit();
	}
}
