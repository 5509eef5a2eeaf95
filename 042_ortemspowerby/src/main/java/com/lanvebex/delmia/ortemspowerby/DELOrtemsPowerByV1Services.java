/*
 * Serves a versioned JSON REST API over production plans (called environments here): their list,
 * resources, work orders with flows, calendars, configuration, criteria, locks, details and
 * desktops. Each endpoint first builds an MFContext from the caller's authenticated session and
 * starts a transaction on it, read-only for GET and update for writes. Most endpoints then check
 * the license before calling a service, setter or getter. Write endpoints finish through
 * commitFinalMFContext and call abort on any failure, while read endpoints end their transaction
 * in a finally block. Every failure is turned into a JSON error through HandleInternalException,
 * which maps MFException types to HTTP statuses and error codes.
 */
package com.lanvebex.delmia.ortemspowerby;

import static jakarta.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;
import static jakarta.ws.rs.core.Response.Status.NOT_FOUND;

import com.lanvebex.delmia.ortemspowerby.model.DesktopGet;
import com.lanvebex.delmia.ortemspowerby.model.FlowIterable;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.MFException;
import com.lanvebex.delmia.ortemspowerby.model.ProductionPlan;
import com.lanvebex.delmia.ortemspowerby.model.SerializedResources;
import com.lanvebex.delmia.ortemspowerby.model.WOGroupDependencyIterable;
import com.lanvebex.delmia.ortemspowerby.serialization.BaseGetter;
import com.lanvebex.delmia.ortemspowerby.serialization.CalendarsGetter;
import com.lanvebex.delmia.ortemspowerby.serialization.DesktopSetter;
import com.lanvebex.delmia.ortemspowerby.serialization.EnvironmentDetailsSetter;
import com.lanvebex.delmia.ortemspowerby.serialization.IdMappingGetter;
import com.lanvebex.delmia.ortemspowerby.serialization.ResourcesSetter;
import com.lanvebex.delmia.ortemspowerby.serialization.SerializedWorkOrders;
import com.lanvebex.delmia.ortemspowerby.serialization.WorkOrderSetter;
import com.lanvebex.delmia.workorder.followUp.FollowUp;
import com.lanvebex.delmia.workorder.followUp.FollowUpFactory;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.PATCH;
import com.lanvebex.platform.restServices.RestService;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.json.stream.JsonGenerator;
import jakarta.json.stream.JsonGeneratorFactory;
import jakarta.json.stream.JsonParserFactory;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.invoke.MethodHandles;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/v1")
@Produces("application/json")
public class DELOrtemsPowerByV1Services extends RestService {

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Injected by JAX-RS for each request; the instance methods read the authenticated context,
	 * query parameters, request body and session from it.
	 */
	@Context
	public HttpServletRequest request;

	/**
	 * Both factories are built once with default settings and shared by all requests; each request
	 * creates its own generator or parser from them.
	 */
	private static final JsonGeneratorFactory JSON_FACTORY = Json.createGeneratorFactory(null);
	private static final JsonParserFactory JSON_PARSER_FACTORY = Json.createParserFactory(null);

	/**
	 * Every write endpoint calls this as its last step inside its try block, so the
	 * nested-transaction error thrown here reaches that endpoint's catch, which calls abort again
	 * and passes the exception through HandleInternalException unchanged.
	 */
	public static void commitFinalMFContext(MFContext mfContext) throws matrix.util.MatrixException {
		// force final commit
		mfContext.commit();
		mfContext.logPerformanceStatistics();
		// A transaction still open on the underlying context after the MFContext commit means an
		// inner transaction was never closed, so both layers are rolled back and the request
		// fails.
		if (mfContext.context.isTransactionActive()) {
			mfContext.abort();
			mfContext.context.abort();
			throw new JsonWebApplicationException(INTERNAL_SERVER_ERROR, "DEL900.1",
					"Unexpected nested transaction found.");
		}
	}

	// -------------------------------------------------------------------------------------
	public static MFContext initializeMFContext(matrix.db.Context context, HttpServletRequest request,
			String environmentId, boolean startTransaction, boolean update) {
		try {
			// The request's parameter map is handed to the context, so query and form parameters
			// are available to every service that later receives this MFContext.
			MFContext mfContext = new MFContext(context, environmentId, request.getParameterMap());
			// The update flag picks a read-only or an update transaction, and the endpoints pass
			// true only when they write.
			if (startTransaction)
				mfContext.startTransaction(update);
			return mfContext;
		} catch (Exception e) {
			// Any construction or transaction-start failure becomes a 500 error with code
			// DEL900.0, unless HandleInternalException maps it more precisely.
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL900.0", e);
		}
	}

	/**
	 * Shared by every endpoint through initializeContextStartTransaction; environmentId is null
	 * for the endpoints that are not tied to one production plan.
	 */
	private MFContext initializeContext(String environmentId, boolean startTransaction, boolean update) {
		try {
			// Authentication is done by the inherited getAuthenticatedContext, and the resulting
			// context is narrowed to the given environment before the MFContext wraps it.
			return initializeMFContext(getAuthenticatedContext(request, true).getFrameContext(environmentId), request,
					environmentId, startTransaction, update);
		} catch (MatrixException e) {
			LOGGER.catching(e);
			// Only MatrixException is caught here; failures inside initializeMFContext have
			// already been converted to JSON errors there.
			throw new JsonWebApplicationException(INTERNAL_SERVER_ERROR, "DEL900.1", e.getMessage());
		}
	}

	private MFContext initializeContextStartTransaction(String environmentId, boolean update) {
		return initializeContext(environmentId, true, update);
	}

	// Maps an exception to the JSON error returned to the client
	public static JsonWebApplicationException HandleInternalException(Status defaultStatus, String opbErrorCode,
			Exception e) {
		// Every exception is logged first, including ones that are already JSON errors. The
		// caller's status and code are used only for exceptions that are not MFException and for
		// the theLastOne type.
		LOGGER.catching(e);

		// JsonWebApplicationException is already OK
		if (e instanceof JsonWebApplicationException)
			return (JsonWebApplicationException) e;
		// Treat MFExeption specifically
		if (e instanceof MFException) {
			MFException mfException = (MFException) e;
			// Example: an MFException of type WorkOrderNotFound gives a 404 with code DEL700.1,
			// whatever defaultStatus and opbErrorCode the caller passed.
			switch (mfException.getMfType()) {
			case MFContextInitialization:
				// This case and LockExist throw instead of returning, so the exception leaves this
				// method at once; callers that throw the result get the same outcome, while
				// getEnvironments, which returns the result's response, does not.
				throw new JsonWebApplicationException(INTERNAL_SERVER_ERROR, "DEL900.1", e.getMessage());
			case ProductionPlanNotFound:
				return new JsonWebApplicationException(NOT_FOUND, "DEL900.1", e.getMessage());
			case LockExist:
				// The extended exception receives the whole MFException, not just its message.
				throw new JsonWebApplicationExceptionExt(JsonWebApplicationExceptionExt.STATUSEXT_LOCKED, "DEL900.1", e);
			case LockNotFound:
				return new JsonWebApplicationException(NOT_FOUND, "DEL900.1", e.getMessage());
			case LockUnauthorized:
				return new JsonWebApplicationExceptionExt(JsonWebApplicationExceptionExt.STATUSEXT_FORBIDDEN, "DEL900.1", e);
			case DesktopInvalidId:
				return new JsonWebApplicationException(NOT_FOUND, "DEL800.1", e.getMessage());
			case DesktopNotFound:
				return new JsonWebApplicationException(NOT_FOUND, "DEL800.1", e.getMessage());
			case WorkOrderNotFound:
				return new JsonWebApplicationException(NOT_FOUND, "DEL700.1", e.getMessage());
			// theLastOne leaves the switch and falls through to the caller's own status and code.
			case theLastOne:
				break;
			// MFException types with no case of their own get a fixed 500 with DEL999.9, and the
			// caller's code is ignored.
			default:
				return new JsonWebApplicationException(INTERNAL_SERVER_ERROR, "DEL999.9", e.getMessage());
			}
		}

		// reaching here for non-MFException exceptions and MFException of type theLastOne
		return new JsonWebApplicationException(defaultStatus, opbErrorCode, e.getMessage());

	}

	/**
	 * Used before almost every data access except the version check and some reads; any failure to
	 * reserve the license, whatever its cause, becomes a 500 with code DEL880.1.
	 */
	public static void checkLicense(MFContext context) {
		String licenseName = "DELFSCW_TP";
		try {
			FrameworkLicenseUtil.checkLicenseReserved(context.context, licenseName);
		} catch (Exception e) {
			throw new JsonWebApplicationException(INTERNAL_SERVER_ERROR, "DEL880.1", "Invalid license !");
		}
	}

	// -------------------------------------------------------------------------------------
	// returns current service version
	@GET
	@Path("/version")
	@Produces("application/json")
	public Response checkVersion() {
		// Needs no environment, but still opens a read transaction, so an unauthenticated caller
		// fails here before the version is returned.
		MFContext mfContext = initializeContextStartTransaction(null, false);
		try {
			// The version string is a literal in this method and does not come from the database.
			JsonObject jo = Json.createObjectBuilder().add("version", "1.3.1").build();
			return Response.ok().entity(jo.toString()).type("application/json")
					.cacheControl(CacheControl.valueOf("no-cache")).build();
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL900.0", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	// -------------------------------------------------------------------------------------
	// Enumerate Production Plan
	@GET
	@Path("/environments")
	@Produces("application/json")
	public Response getEnvironments() {
		// No environment id is given, because this call lists all production plans rather than
		// reading one.
		MFContext mfContext = initializeContextStartTransaction(null, false);
		try {
			checkLicense(mfContext);

			// The map from plan id to plan name is filled while the transaction is open; the
			// stream below only serializes this in-memory map.
			Map<String, String> environments = DELOPBProductionPlanService.GetProductionPlans(mfContext);

			// The body is written by JAX-RS after the method returns, so the plans are streamed
			// out rather than built into one string.
			StreamingOutput stream = new StreamingOutput() {
				public void write(OutputStream os) throws IOException, WebApplicationException {

					JsonGenerator jg = JSON_FACTORY.createGenerator(new BufferedOutputStream(os));
					jg.writeStartArray();

					// Each entry becomes one object; for example an entry with key "p1" and value
					// "Plan A" is written as {"id":"p1","name":"Plan A"} inside the outer array.
					environments.forEach((x, y) -> {
						jg.writeStartObject();
						jg.write("id", x);
						jg.write("name", y);
						jg.writeEnd();
					});
					jg.writeEnd();

					jg.flush();
					// Closing the generator also closes the buffered wrapper and the response
					// stream it wraps.
					jg.close();
				}
			};
			return Response.ok().entity(stream).type("application/json").cacheControl(CacheControl.valueOf("no-cache")).build();
		} catch (Exception e) {
			// Unlike the other endpoints, this one returns the error response instead of throwing
			// it.
			return HandleInternalException(INTERNAL_SERVER_ERROR, "DEL900.0", e).getResponse();
		} finally {
			mfContext.endTransaction();
		}
	}

	// -------------------------------------------------------------------------------------
	// POST : /v1/<environmentid>/resources - Load Resources
	// -------------------------------------------------------------------------------------
	@POST
	@Path("/{environmentid}/resources")
	@Produces("application/json")
	public Response postResources(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// The update flag is true, because parsing the body writes resources into the production
		// plan.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			ResourcesSetter setter = new ResourcesSetter(mfContext);
			// The setter reads the JSON request body as a stream of parser events and applies it
			// to the context as it goes.
			setter.parseInputStream(JSON_PARSER_FACTORY.createParser(request.getInputStream()));
			commitFinalMFContext(mfContext);
			// The response entity is a getter over the same context, and JAX-RS serializes it
			// after the commit.
			return Response.ok(new IdMappingGetter(JSON_FACTORY, mfContext)).type("application/json").build();
		} catch (Exception e) {
			// Aborting here rolls back whatever the setter had written before the failure.
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL900.0", e);
		}
	}

	// -------------------------------------------------------------------------------------
	// GET : /v1/<environmentid>/resources - Get Resources
	// -------------------------------------------------------------------------------------
	@GET
	@Path("/{environmentid}/resources")
	@Produces("application/json")
	public Response getResources(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// The getter reads through this transaction, which finally ends.
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			checkLicense(mfContext);
			SerializedResources sr = DELOPBSerializedResourceService.GetSerializedResources(mfContext);
			// When the service finds nothing, an empty 404 is returned instead of an empty JSON
			// document.
			if (sr == null)
				return Response.status(NOT_FOUND).build();
			else
				return Response.ok(new BaseGetter(JSON_FACTORY, mfContext, sr)).type("application/json").build();
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.5", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	// -------------------------------------------------------------------------------------
	// POST : /v1/<environmentid>/workorders - Work Order and Flow Import
	// -------------------------------------------------------------------------------------
	@POST
	@Path("/{environmentid}/workorders")
	@Consumes("application/json")
	@Produces("application/json")
	public Response postWorkorders(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Order matters: parse and write, commit, then release, then build the response.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			WorkOrderSetter setter = new WorkOrderSetter(mfContext);
			// Parsing fills the context's map of released work orders, which releaseOrders later
			// walks.
			setter.parseInputStream(JSON_PARSER_FACTORY.createParser(request.getInputStream()));
			commitFinalMFContext(mfContext);

			// Release work orders once parsing has been committed
			releaseOrders(mfContext);

			return Response.ok(new IdMappingGetter(JSON_FACTORY, mfContext)).type("application/json").build();
		} catch (Exception e) {
			// An error raised during the release step also ends here, after the parsed data was
			// already committed.
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.4", e);
		}
	}

	// Releases the work orders collected during parsing that are at FIRM maturity
	// and records the outcome of each one.
	private void releaseOrders(MFContext mfContext) throws Exception {
		// Passing false means no session is created; with no existing session the follow-up
		// factory receives null.
		HttpSession context = request.getSession(false);
		// Only values are replaced while iterating over the keys, so the map's structure never
		// changes and the loop stays valid. Each id ends up mapped to SUCCESS, SKIPPED or an ERROR
		// text.
		for (String workOrderId : mfContext.getReleasedWorkOrders().keySet()) {
			mfContext.startPerformanceMonitoring("tryReleaseWO");
			try {
				// A fresh release follow-up is created for each work order, bound to the
				// MFContext's underlying context.
				FollowUp followUp = FollowUpFactory.createFollowUp(mfContext.context,
						FollowUpFactory.ReleaseOrder, context);
				followUp.setPhysicalId(workOrderId);
				String maturity = followUp.getDataAcessor().readMaturity();
				// Only orders whose maturity reads exactly FIRM are released; any other value,
				// null included, counts as skipped.
				if ("FIRM".equals(maturity)) {
					followUp.setTransactionTime(new Date());
					try {
						// A failed release is caught here, but an exception from creating the
						// follow-up or reading the maturity leaves the loop and the whole method.
						followUp.execute();
						LOGGER.debug("tryRelease: SUCCESS. The work order {} has been released.", workOrderId);
						mfContext.getReleasedWorkOrders().replace(workOrderId, "SUCCESS");
					} catch (Exception e) {
						// log and record the failure, then continue with the next work order
						LOGGER.error("tryRelease: ERROR. The work order {} has not been released. {}", workOrderId,
								e.getMessage());
						// The stored outcome carries the exception message; for example a message
						// "locked" is stored as "ERROR: locked".
						mfContext.getReleasedWorkOrders().replace(workOrderId, "ERROR: " + e.getMessage());
					}
				} else {
					LOGGER.debug("tryRelease: SKIPPED. The work order {} is already at maturity {}.", workOrderId,
							maturity);
					mfContext.getReleasedWorkOrders().replace(workOrderId, "SKIPPED");
				}
			} finally {
				// Each work order gets its own monitoring section, which is closed even when the
				// release throws.
				mfContext.endPerformanceMonitoring();
			}
		}
		// Statistics are logged once, after all work orders have been handled.
		mfContext.logPerformanceStatistics();
	}

	// -------------------------------------------------------------------------------------
	// GET : /v1/<environmentid>/workorders - Download a Work Order...
	// -------------------------------------------------------------------------------------
	@GET
	@Path("/{environmentid}/workorders")
	@Produces("application/json")
	public Response getWorkOrders(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Lists every work order of the environment by passing a null id to the shared helper.
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			return getWorkOrders(mfContext, environmentId, null);
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.3", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	@GET
	@Path("/{environmentid}/workorders/{workorderid}")
	@Produces("application/json")
	public Response getWorkOrder(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId,
			@PathParam(EntryPointId.WORKORDERID) String workorderId) {
		// The same helper as the full list, limited to one work order id.
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			return getWorkOrders(mfContext, environmentId, workorderId);
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.3", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	/**
	 * Shared by both GET work-order endpoints. A null id selects the full list; otherwise only one
	 * work order is read.
	 */
	private Response getWorkOrders(MFContext mfContext, String environmentId, String workorderId) throws Exception {
		checkLicense(mfContext);
		// Flows and group dependencies start as iterables on the context and are handed to the
		// work-order service together with the work orders.
		FlowIterable flows = new FlowIterable(mfContext);
		WOGroupDependencyIterable deps = new WOGroupDependencyIterable(mfContext);
		Iterable wos;
		// The raw Iterable holds whatever the service returns, a list or a single order.
		if (workorderId == null)
			wos = DELOPBWorkOrderService.getWorkOrders(mfContext, flows, deps);
		else
			wos = DELOPBWorkOrderService.getWorkOrder(mfContext, workorderId, flows, deps);
		// A null result, for example an unknown work order id, gives an empty 404.
		if (wos == null)
			return Response.status(NOT_FOUND).build();

		// The three collections are bundled so that one BaseGetter writes work orders, flows and
		// dependencies into the same response.
		SerializedWorkOrders sr = new SerializedWorkOrders();
		sr.setWorkOrders(wos);
		sr.setFlows(flows);
		sr.setWoGroupDependencies(deps);

		BaseGetter body = new BaseGetter(JSON_FACTORY, mfContext, sr);
		return Response.ok().entity(body).type("application/json").cacheControl(CacheControl.valueOf("no-cache")).build();
	}

	// -------------------------------------------------------------------------------------
	// GET : /v1/<environmentid>/calendars - Get Calendar
	// -------------------------------------------------------------------------------------
	@GET
	@Path("/{environmentid}/calendars")
	@Produces("application/json")
	public Response getCalendars(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// No license check is made before the calendars are read.
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			// The getter reads the calendars while the response is being serialized.
			return Response.ok(new CalendarsGetter(JSON_FACTORY, mfContext)).type("application/json").build();
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.5", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	// -------------------------------------------------------------------------------------
	// GET : /v1/<environmentid>/configuration - Get Configuration
	// POST: /v1/<environmentid>/configuration - Set Configuration
	// -------------------------------------------------------------------------------------
	@GET
	@Path("/{environmentid}/configuration")
	@Produces("application/json")
	public Response getConfiguration(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Writes the environment id and request URI to standard output on every call, before the
		// context is even created.
		System.out.println("[APS-OPB] ==> getConfiguration(" + environmentId + ") @ " + request.getRequestURI());
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			JsonValue jsonConf = new DELOPBProductionPlanService(mfContext).getConfiguration();
			// A missing configuration is sent as an empty JSON array, so the body is always valid
			// JSON.
			if (jsonConf == null)
				jsonConf = Json.createArrayBuilder().build();

			BaseGetter body = new BaseGetter(JSON_FACTORY, mfContext, jsonConf);
			return Response.ok().entity(body).type("application/json").cacheControl(CacheControl.valueOf("no-cache")).build();
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL008.3", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	@POST
	@Path("/{environmentid}/configuration")
	@Consumes("application/json")
	@Produces("application/json")
	public Response postConfiguration(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Replaces the stored configuration with the parsed body, then commits it.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			// The whole body is read as one JSON value before anything is written.
			JsonValue jv = DELOPBTooling.getJoValueFromStream(request.getInputStream());
			new DELOPBProductionPlanService(mfContext).writeConfiguration(jv);
			commitFinalMFContext(mfContext);
			return Response.ok().type("application/json").build();
		} catch (Exception e) {
			// The abort rolls back a partly written configuration, and the exception is then
			// mapped to an error response.
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.3", e);
		}
	}

	// -------------------------------------------------------------------------------------
	// GET : /v1/<environmentid>/criteria - Get Criteria
	// POST: /v1/<environmentid>/criteria - Set Criteria
	// -------------------------------------------------------------------------------------
	@GET
	@Path("/{environmentid}/criteria")
	@Produces("application/json")
	public Response getCriteria(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Same pattern as getConfiguration, returning criteria instead, with an empty array when
		// none is stored.
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			JsonValue jsonConf = new DELOPBProductionPlanService(mfContext).getCriteria();
			// An empty array is returned instead of null, so the client always gets a JSON array.
			if (jsonConf == null)
				jsonConf = Json.createArrayBuilder().build();

			BaseGetter body = new BaseGetter(JSON_FACTORY, mfContext, jsonConf);
			return Response.ok().entity(body).type("application/json").cacheControl(CacheControl.valueOf("no-cache")).build();

		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL008.3", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	@POST
	@Path("/{environmentid}/criteria")
	@Consumes("application/json")
	@Produces("application/json")
	public Response postCriteria(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Same sequence as postConfiguration: license, read the body, write criteria, commit, then
		// return 200 with no body.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			JsonValue jv = DELOPBTooling.getJoValueFromStream(request.getInputStream());
			new DELOPBProductionPlanService(mfContext).writeCriteria(jv);
			commitFinalMFContext(mfContext);
			return Response.ok().type("application/json").build();
		} catch (Exception e) {
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.3", e);
		}
	}

	// -------------------------------------------------------------------------------------
	// POST: /v1/<environmentid>/lock/<lockid> - Get Lock
	// PUT : /v1/<environmentid>/lock/<lockid> - Update Lock
	// DELETE: /v1/<environmentid>/lock/<lockid> - Clear Lock

	// -------------------------------------------------------------------------------------
	@POST
	@Path("/{environmentid}/lock/{lockid}")
	@Consumes("application/json")
	@Produces("application/json")
	public Response postLock(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId, @PathParam(EntryPointId.LOCKID) String lockId) {
		// Lock errors use their own MFException types, mapped in HandleInternalException to
		// locked, 404 or forbidden responses.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			// The body must be a JSON object; any other JSON value fails this cast and returns a
			// 500 with code DEL001.3.
			JsonObject jv = (JsonObject) DELOPBTooling.getJoValueFromStream(request.getInputStream());
			// The object returned by the service replaces the request object and is sent back as
			// the response body after the commit.
			jv = new DELOPBProductionPlanService(mfContext).acquireLock(lockId, jv);
			commitFinalMFContext(mfContext);
			return Response.ok().entity(jv.toString()).type("application/json").build();
		} catch (Exception e) {
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.3", e);
		}
	}

	@PUT
	@Path("/{environmentid}/lock/{lockid}")
	@Consumes("application/json")
	@Produces("application/json")
	public Response putLock(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId, @PathParam(EntryPointId.LOCKID) String lockId) {
		// Same flow as postLock, but it updates an existing lock.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			JsonObject jv = (JsonObject) DELOPBTooling.getJoValueFromStream(request.getInputStream());
			// The updated lock object returned by the service is what the client receives.
			jv = new DELOPBProductionPlanService(mfContext).updateLock(lockId, jv);
			commitFinalMFContext(mfContext);
			return Response.ok().entity(jv.toString()).type("application/json").build();
		} catch (Exception e) {
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.3", e);
		}
	}

	@DELETE
	@Path("/{environmentid}/lock/{lockid}")
	@Consumes("application/json")
	@Produces("application/json")
	public Response deleteLock(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId, @PathParam(EntryPointId.LOCKID) String lockId) {
		// No request body is read; the lock id from the path is enough to free the lock.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			// An unknown lock id arrives as LockNotFound and is turned into a 404.
			new DELOPBProductionPlanService(mfContext).freeLock(lockId);
			commitFinalMFContext(mfContext);
			return Response.ok().type("application/json").build();
		} catch (Exception e) {
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.3", e);
		}
	}

	// -------------------------------------------------------------------------------------
	// GET : /v1/<environmentid> - Get Environment Details...
	// PATCH : /v1/<environmentid> - Update Environment Details...
	// -------------------------------------------------------------------------------------
	@GET
	@Path("/{environmentid}")
	@Produces("application/json")
	public Response getEnvironmentDetail(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// No license check is made; this endpoint only reads the plan.
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			// The plan object is passed unchanged to BaseGetter, which serializes it as the
			// response body.
			ProductionPlan pp = new DELOPBProductionPlanService(mfContext).getProductionPlan(true);
			BaseGetter stream = new BaseGetter(JSON_FACTORY, mfContext, pp);
			return Response.ok().entity(stream).type("application/json").build();
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.3", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	@PATCH
	@Path("/{environmentid}")
	@Consumes("application/json")
	@Produces("application/json")
	public Response postEnvironmentDetail(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Mapped to PATCH, although the method name says post; the setter applies only the fields
		// present in the body.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			EnvironmentDetailsSetter setter = new EnvironmentDetailsSetter(mfContext);
			// The details are written as the body is parsed, so a failure partway through relies
			// on the abort below.
			setter.parseInputStream(JSON_PARSER_FACTORY.createParser(request.getInputStream()));
			commitFinalMFContext(mfContext);
			return Response.ok().type("application/json").build();
		} catch (Exception e) {
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.4", e);
		}
	}

	// -------------------------------------------------------------------------------------
	// GET : /v1/<environmentid>/desktops - Get Desktops
	// -------------------------------------------------------------------------------------
	@GET
	@Path("/{environmentid}/desktops")
	@Produces("application/json")
	public Response getDesktops(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Reads the desktop list without a license check and returns it as JSON that must not be
		// cached.
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			DesktopGet.cleanStatic(mfContext);
			List<DesktopGet> dsk = DELOPBDesktopService.getDesktopList(mfContext);
			BaseGetter stream = new BaseGetter(JSON_FACTORY, mfContext, dsk);
			return Response.ok().entity(stream).type("application/json").cacheControl(CacheControl.valueOf("no-cache")).build();
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.4", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	// -------------------------------------------------------------------------------------
	// GET : /v1/<environmentid>/desktops/<desktopid> - Get Desktop
	// PUT : /v1/<environmentid>/desktops/<desktopid> - Set Desktop
	// POST : /v1/<environmentid>/desktops - Set Desktop
	// DELETE : /v1/<environmentid>/desktops/<desktopid> - Delete Desktop
	// -------------------------------------------------------------------------------------
	@GET
	@Path("/{environmentid}/desktops/{desktopid}")
	@Produces("text/plain")
	public Response getDesktop(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId, @PathParam(EntryPointId.DESKTOPID) String desktopId) {
		// Invalid or unknown desktop ids raise MFException types that become a 404 with code
		// DEL800.1.
		MFContext mfContext = initializeContextStartTransaction(environmentId, false);
		try {
			// the desktop content is returned as plain text
			return Response.ok(DELOPBDesktopService.getDesktopContent(mfContext, desktopId)).type("text/plain")
					.build();
		} catch (Exception e) {
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.4", e);
		} finally {
			mfContext.endTransaction();
		}
	}

	@PUT
	@Path("/{environmentid}/desktops/{desktopid}")
	@Consumes("application/json")
	@Produces("application/json")
	public Response putDesktop(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId, @PathParam(EntryPointId.DESKTOPID) String desktopId) {
		// Also serves POST with a null desktop id; in both cases the response gives the id the
		// setter's desktop holds after parsing.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			// The setter is given the path id, which may be null, and applies the parsed body to
			// that desktop.
			DesktopSetter setter = new DesktopSetter(mfContext, desktopId);
			setter.parseInputStream(JSON_PARSER_FACTORY.createParser(request.getInputStream()));
			// The id is read after parsing and before the commit, so a failing commit still
			// discards the response.
			JsonObject jv = Json.createObjectBuilder().add("id", setter.desktop.getId()).build();
			commitFinalMFContext(mfContext);
			return Response.ok(jv.toString()).type("application/json").build();
		} catch (Exception e) {
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.4", e);
		}
	}

	@POST
	@Path("/{environmentid}/desktops")
	@Consumes("application/json")
	@Produces("application/json")
	public Response postDesktop(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId) {
		// Creation shares the PUT logic, including the license check, commit and id response.
		return putDesktop(environmentId, null);
	}

	@DELETE
	@Path("/{environmentid}/desktops/{desktopid}")
	@Consumes("application/json")
	@Produces("*/*")
	public Response deleteDesktop(@PathParam(EntryPointId.ENVIRONMENTID) String environmentId,
			@PathParam(EntryPointId.DESKTOPID) String desktopId) {
		// Deletes in an update transaction and sends an empty text/plain 200 on success.
		MFContext mfContext = initializeContextStartTransaction(environmentId, true);
		try {
			checkLicense(mfContext);
			DELOPBDesktopService.deleteDesktop(mfContext, desktopId);
			commitFinalMFContext(mfContext);
			// The content type is text/plain, although the body is empty.
			return Response.ok().type("text/plain").build();
		} catch (Exception e) {
			mfContext.abort();
			throw HandleInternalException(INTERNAL_SERVER_ERROR, "DEL001.4", e);
		}
	}
}
