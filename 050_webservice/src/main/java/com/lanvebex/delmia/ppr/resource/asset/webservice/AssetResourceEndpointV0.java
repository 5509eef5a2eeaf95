package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.delmia.ppr.nav.exceptions.ExceptionCode;
import com.lanvebex.delmia.ppr.nav.exceptions.ExceptionCodeInfo;
import com.lanvebex.delmia.ppr.nav.exceptions.ParameterLocation;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.AssetResourceNavigationController;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.AssetResource;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignmentInterval;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignmentObjRef;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.platform.restServices.ClassBased;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

/**
 * {@link RestService} containing the implementation of the endpoints for REST
 * API for AssetResouce
 * 
 *
 */
@ClassBased
@Path("/dsast:Asset")
public class AssetResourceEndpointV0 extends RestService {

	/** The HTTP request servlet. */
	@Context
	private HttpServletRequest request;

	/**
	 * Each endpoint instance creates its own controller.
	 */
	private AssetResourceNavigationController controller=new AssetResourceNavigationController();

	/**
	 * 
	 * Gets the asset resource for the provided ID.
	 * 
	 * @param assetId
	 *            Unique identifier of the resource of the type
	 *            {@code "dsast:Asset"}.
	 * @return {@link Response} containing {@link APIResponse} of the
	 *         {@link AssetResource} type if request is succeeded. Otherwise an
	 *         error code with a message and details about suggested fix is
	 *         returned.
	 * @throws MatrixException
	 *             if a db error occurs
	 * 
	 * @throws IOException
	 *             if a db error occurs
	 */
	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	public APIResponse<AssetResource> getAssetResource(
			@PathParam("id") String assetId)
			throws MatrixException, IOException, FederatedSearchException {
		// The context is closed by try-with-resources on every exit path, including the 404 throw.
		try (matrix.db.Context ctx = getAuthenticatedContext(request, true)) {

			// The license is checked before any transaction is started, so a missing license
			// returns 401 without touching the database.
			LicenseChecker.validateNavLicense(ctx);
			// Starting MQL transaction if not already active
			if (!ctx.isTransactionActive()) {
				// A transaction the caller already opened is reused, not nested. Either way it is
				// aborted below.
				ctx.start(false);
			}

			// This is a read-only request, so nothing is committed. The abort comes before the
			// null check so that a 404 does not leave the transaction open.
			AssetResource assetResource = controller.getAsset(ctx, assetId);

			// End of transaction
			ctx.abort();

			// null means the ID was not found and becomes a 404 with code DELAST404. An existing
			// asset always comes back as a single member.
			if (assetResource == null) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ErrorCode.DELAST404.toString(),
						ErrorMessageFactory.createMessageNotFoundId(assetId));
			}
			// One member, so totalItems is 1.
			APIResponse<AssetResource> assetResourceObject = new APIResponse<>();
			assetResourceObject.addMember(assetResource);
			return assetResourceObject;
		}
	}

	/**
	 * Gets the calendar availability based on the {@link ShiftPatternAssignment}
	 * connected with the specified {@code assetId}.
	 *
	 * @param assetId
	 *            Unique identifier of the resource of the type
	 *            {@code "dsast:Asset"}.
	 * @param horizonStartDate
	 *            The start date of the horizon in use in the format
	 *            {@code "yyyy/mm/dd@hh:mm:ss:z"}. Example of
	 *            {@code "yyyy/mm/dd@hh:mm:ss:z"} is {@code "2023/11/02@00:00:00:GMT"}.
	 *            If parameter not specified the default value is
	 *            {@code "0001/01/01@00:00:00:GMT"}.
	 * @param horizonEndDate
	 *            The end date of the horizon in use in the format
	 *            {@code "yyyy/mm/dd@hh:mm:ss:z"}. Example of
	 *            {@code "yyyy/mm/dd@hh:mm:ss:z"} is {@code "2023/11/02@00:00:00:GMT"}.
	 *            If parameter not specified the default value is
	 *            {@code "9999/12/31@23:59:59:GMT"}.
	 * @return {@link Response} containing {@link APIResponse} of the
	 *         {@link ShiftPatternAssignmentInterval} type if request is succeeded.
	 *         Otherwise an error code with a message and details about suggested
	 *         fix is returned.
	 * 
	 * @throws MatrixException
	 *             if a db error occurs
	 * 
	 * @throws IOException
	 *             if a db error occurs
	 */
	@GET
	@Path("/{id}/calendarAvailability")
	@Produces(MediaType.APPLICATION_JSON)
	public APIResponse<ShiftPatternAssignmentInterval> getCalendarAvailability(@PathParam("id") String assetId,
			@QueryParam("$horizonStartDate") @DefaultValue("0001/01/01@00:00:00:GMT") String horizonStartDateAsString,
			@QueryParam("$horizonEndDate") @DefaultValue("9999/12/31@23:59:59:GMT") String horizonEndDateAsString)
			throws MatrixException, FederatedSearchException, IOException {

		// Both dates are parsed before the database context is opened, so a malformed date fails
		// with 400 without authentication work.
		Date horizonStartDate;
		Date horizonEndDate;

		// Converting to Date Object
		horizonStartDateAsString = horizonStartDateAsString.length() == 0 ? "0001/01/01@00:00:00:GMT"
				: horizonStartDateAsString;
		// @DefaultValue applies only when the parameter is absent. An empty value such as
		// "?$horizonStartDate=" arrives as "" and is mapped to the same default here.
		horizonStartDate = parseDate(horizonStartDateAsString, "$horizonStartDate");

		// Converting to Date Object
		horizonEndDateAsString = horizonEndDateAsString.length() == 0 ? "9999/12/31@23:59:59:GMT"
				: horizonEndDateAsString;
		// Same rule for the end: "" becomes 9999/12/31@23:59:59:GMT.
		horizonEndDate = parseDate(horizonEndDateAsString, "$horizonEndDate");

		try (matrix.db.Context ctx = getAuthenticatedContext(request, true)) {

			// Equal start and end dates are accepted. Only a start later than the end is rejected,
			// with code DELAST4004 naming both parameters.
			if (horizonStartDate.compareTo(horizonEndDate) > 0) {
				throw new RequestValidationException(
						new ExceptionCodeInfo(ErrorCode.DELAST4004.toString(),
								ExceptionCode.InvalidParamValue.getMessage()),
						"$horizonStartDate, $horizonEndDate",
						ParameterLocation.QUERY_PARAMETER,
						"Change the value so that $horizonStartDate <= $horizonEndDate").setProblemDetail(
								"The $horizonStartDate (" + DateFormatUtil.parseDateIntoGeneric(horizonStartDate)
										+ ") cannot be later than the $horizonEndDate ("
										+ DateFormatUtil.parseDateIntoGeneric(horizonEndDate) + ").");
			}

			LicenseChecker.validateNavLicense(ctx);
			// Starting MQL transaction if not already active
			if (!ctx.isTransactionActive()) {
				ctx.start(false);
			}

			List<ShiftPatternAssignmentInterval> shiftPatternAssignmentIntervals =
					controller.getShiftPatternAssignmentIntervals(ctx, assetId, horizonStartDate, horizonEndDate);

			// End of transaction
			ctx.abort();

			// Unlike the asset lookup, an empty list is a valid result (totalItems 0). Only null
			// gives a 404.
			if (shiftPatternAssignmentIntervals == null) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ErrorCode.DELAST404.toString(),
						ErrorMessageFactory.createMessageNotFoundId(assetId));
			}
			APIResponse<ShiftPatternAssignmentInterval> objtResource = new APIResponse<>();
			shiftPatternAssignmentIntervals.forEach(spa -> objtResource.addMember(spa));
			return objtResource;
		}
	}

	/**
	 * Returns the date object corresponding to the input date string.
	 * 
	 * @param horizonDateAsString
	 * 		  date string in format 'yyyy/MM/dd@HH:mm:ss:Z'
	 * @param parameterName
	 * 		  Name of the parameter
	 *         
	 * @return
	 * 		The date object corresponding to the input date string
	 */
	public Date parseDate(String horizonDateAsString, String parameterName) {
		// The strict parse comes first. The generic parse in the catch block only decides which
		// error code is returned.
		Date horizonDate;
		try {
			DateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd@HH:mm:ss:Z");
			// Non-lenient, so out-of-range fields such as month 13 or day 32 fail here instead of
			// rolling over into the next month.
			format.setLenient(false);
			horizonDate = format.parse(horizonDateAsString);
		} catch (ParseException e) {
			// Case where the user input did not respect the input format
			try {
				// If the generic parser accepts the string, the format is right but the date
				// itself is invalid. That gives DELAST4004, an invalid value.
				DateFormatUtil.parseGeneric(horizonDateAsString);
				throw new RequestValidationException(
						new ExceptionCodeInfo(ErrorCode.DELAST4004.toString(),
								ExceptionCode.InvalidParamValue.getMessage()),
						parameterName,
						ParameterLocation.QUERY_PARAMETER,
						"Change the date time value to be a valid date time.").setProblemDetail(
								"The date-time value '" + horizonDateAsString + "' for the specified parameter is an invalid date-time.");
			} catch (MatrixException matrixException) {
				// If the generic parser also fails with a ParseException, the format is wrong.
				// That gives DELAST4003 with the accepted format attached.
				if (matrixException.getCause() instanceof ParseException) {
					throw new RequestValidationException(
							new ExceptionCodeInfo(ErrorCode.DELAST4003.toString(),
									ExceptionCode.InvalidParamDataFormat.getMessage()),
							parameterName,
							ParameterLocation.QUERY_PARAMETER,
							"Change the date format of the parameter to be the specified accepted format.", e)
									.setProblemDetail("Date format of the parameter value (" + horizonDateAsString
											+ ") is invalid. The date format should be 'yyyy/MM/dd@HH:mm:ss:Z'")
									.setAcceptedFormat("yyyy/MM/dd@HH:mm:ss:Z");
				}
				// Any other MatrixException is not a user input error and is rethrown unchecked.
				throw new RuntimeException(matrixException);
			}
		}
		
		return horizonDate;
	}

	/**
	 * Gets the {@link ShiftPatternAssignmentObjRef} based on the
	 * {@link ShiftPatternAssignment} connected with the specified {@code assetId}.
	 * 
	 * @param assetId
	 *            Unique identifier of the resource of the type
	 *            {@code "dsast:Asset"}.
	 * @return {@link Response} containing {@link APIResponse} of the
	 *         {@link ShiftPatternAssignmentObjRef} type if request is succeeded.
	 *         Otherwise an error code with a message and details about suggested
	 *         fix is returned.
	 * 
	 * @throws MatrixException
	 *             if a db error occurs
	 * 
	 * @throws IOException
	 *             if a db error occurs
	 */
	@GET
	@Path("/{id}/dsast:ShiftPatternAssignment")
	@Produces(MediaType.APPLICATION_JSON)
	public APIResponse<ShiftPatternAssignmentObjRef> getShiftPatternAssignmentRefs(
			@PathParam("id") String assetId) throws MatrixException, FederatedSearchException, IOException {
		// Same flow as getAssetResource: license check, read-only transaction, abort, then 404
		// only when the result is null.
		try (matrix.db.Context ctx = getAuthenticatedContext(request, true)) {

			LicenseChecker.validateNavLicense(ctx);
			// Starting MQL transaction if not already active
			if (!ctx.isTransactionActive()) {
				ctx.start(false);
			}

			List<ShiftPatternAssignmentObjRef> shiftPatternAssignmentObjRefs =
					controller.getShiftPatternAssignmentRefs(ctx, assetId);

			// End of transaction
			ctx.abort();

			if (shiftPatternAssignmentObjRefs == null) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ErrorCode.DELAST404.toString(),
						ErrorMessageFactory.createMessageNotFoundId(assetId));
			}
			APIResponse<ShiftPatternAssignmentObjRef> objtResource = new APIResponse<>();
			shiftPatternAssignmentObjRefs.forEach(spa -> objtResource.addMember(spa));
			return objtResource;
		}
	}
}
