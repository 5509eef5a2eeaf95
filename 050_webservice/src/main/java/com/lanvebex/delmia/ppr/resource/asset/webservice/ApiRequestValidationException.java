package com.lanvebex.delmia.ppr.resource.asset.webservice;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

/**
 * Represents an {@code Exception} that occurs during the validation of the
 * request parameters/headers/body of a REST API call .
 * 
 *
 */
public class ApiRequestValidationException extends BadRequestException
{

	/** Serial Version UID */
	private static final long serialVersionUID = -7799689647869541941L;

	/** Unique identifier of the error. */
	private String errorCode;

	/** The message string of the error code. */
	private String errorMessage;

	/** The name of the parameter/parameters causing the exception. */
	private String parameterName;

	/**
	 * The location of the parameter/parameters causing the exception. eg
	 * "QUERY_PARAMETER".
	 */
	private String parameterLocation;

	/**
	 * Additional details about the error.
	 */
	private String problemDetail;

	/**
	 * An object containing details about what can be done to fix the error.
	 */
	private SuggestedFix suggestedFix;

	/**
	 * Keeps the status of the BadRequestException (400) but sends the error as a one-element JSON
	 * array and marks the response as not cacheable.
	 */
	@Override
	public Response getResponse() {
		CacheControl cacheControl = new CacheControl();
		cacheControl.setNoCache(true);
		return Response.fromResponse(super.getResponse()).type(MediaType.APPLICATION_JSON_TYPE)
				.entity(new StringBuilder("[")
						.append(buildJsonObject().toString())
						.append("]").toString())
				.cacheControl(cacheControl).build();
	}

	/**
	 * Constructs a new {@link ApiRequestValidationException} with a message.
	 * 
	 * @param exceptionCode
	 *            the error message.
	 * @param action
	 *            Suggested action to recover from the error.
	 */
	public ApiRequestValidationException(String errorCode, String exceptionCode,
			String parameterName, String parameterLocation, String action) {
		// The second argument becomes the "message" field, not the code. No cause is passed, so
		// the parent's default 400 response is used.
		this.errorCode = errorCode;
		this.errorMessage = exceptionCode;
		this.parameterName = parameterName;
		this.parameterLocation = parameterLocation;
		this.suggestedFix = new SuggestedFix(action);
	}

	/**
	 * Constructs a new {@link ApiRequestValidationException} with a message and
	 * a Throwable.
	 * 
	 * @param exceptionCode
	 *            the error message.
	 * @param action
	 *            Suggested action to recover from the error.
	 * @param cause
	 *            the cause of the error.
	 */
	public ApiRequestValidationException(String errorCode, String exceptionCode,
			String parameterName, String parameterLocation, String action, Throwable cause) {
		// Same fields as the other constructor, with the cause kept for logging and chaining.
		super(cause);
		this.errorCode = errorCode;
		this.errorMessage = exceptionCode;
		this.parameterName = parameterName;
		this.parameterLocation = parameterLocation;
		this.suggestedFix = new SuggestedFix(action);
	}

	/**
	 * Returns a {@link JsonObject} representation of this exception
	 * 
	 * @return the JSON object wrapping the error details
	 */
	public JsonObject buildJsonObject() {
		// JsonObjectBuilder rejects null values, so code, message, parameterName,
		// parameterLocation and the fix action must all be non-null. Only problemDetail and the
		// optional fix fields may be left unset.
		JsonObjectBuilder error = Json.createObjectBuilder();
		error.add("code", this.errorCode)
				.add("message", this.errorMessage)
				.add("parameterName", this.parameterName)
				.add("parameterLocation", this.parameterLocation);
		// A null or empty problemDetail leaves the key out of the JSON instead of writing an empty
		// string.
		if ((null != problemDetail) && (!problemDetail.isEmpty())) {
			error.add("problemDetail", this.problemDetail);
		}
		error.add("suggestedFix", suggestedFix.buildJsonObject());
		// Gives {"error": {...}}. getResponse() then wraps this object in an array.
		return Json.createObjectBuilder().add("error", error).build();
	}

	/**
	 * Represents an object containing details about what can be done to fix the
	 * error for {@link ApiRequestValidationException}.
	 * 
	 *
	 */
	public static final class SuggestedFix {
		/** Suggested action to recover from the error. */
		private String action;

		/**
		 * A {@link List} containing alternative values that can be accepted.
		 */
		private List<String> acceptedValues;

		/** Value that can be accepted. */
		private String acceptedValue;

		/** The expected data type. */
		private String acceptedDataType;

		/**
		 * Number of items in the array. {@code -1} indicates that there was no
		 * arraySizeLimit specified.
		 */
		private int arraySizeLimit;

		/** The accepted format. */
		private String acceptedFormat;

		/**
		 * Every optional field starts unset. arraySizeLimit is -1 so that no limit is written
		 * unless one is set, because 0 is a valid limit.
		 */
		private SuggestedFix(String action) {
			super();
			this.arraySizeLimit = -1;
			this.action = action;
		}

		/**
		 * A field is written only when it is set and non-empty. Example: a limit of 0 gives
		 * "arraySizeLimit": 0, while -1 leaves the key out.
		 */
		private JsonObject buildJsonObject() {
			JsonObjectBuilder suggestedFix = Json.createObjectBuilder();
			suggestedFix.add("action", this.action);
			// A non-empty list wins over the single acceptedValue. Both go under the same
			// "acceptedValues" key, as an array for the list and as a plain string for the single
			// value.
			if ((this.acceptedValues != null) && (acceptedValues.size() > 0)) {
				JsonArrayBuilder jsonListBuilder = Json.createArrayBuilder();
				for (String acceptedValue : acceptedValues) {
					jsonListBuilder.add(acceptedValue);
				}
				suggestedFix.add("acceptedValues", jsonListBuilder);
			} else if ((acceptedValue != null) && (acceptedValue.length() > 0)) {
				suggestedFix.add("acceptedValues", acceptedValue);
			}
			if ((acceptedDataType != null) && (acceptedDataType.length() > 0)) {
				suggestedFix.add("acceptedDataType", acceptedDataType);
			}
			if ((acceptedFormat != null) && (acceptedFormat.length() > 0)) {
				suggestedFix.add("acceptedFormat", acceptedFormat);
			}
			// Any value below 0 counts as "no limit", not just -1.
			if (arraySizeLimit >= 0) {
				suggestedFix.add("arraySizeLimit", arraySizeLimit);
			}
			return suggestedFix.build();
		}

		/**
		 * Sets the value of acceptedValues.
		 *
		 * @param acceptedValues
		 *            Argument to set acceptedValues.
		 */
		private void setAcceptedValues(List<String> acceptedValues) {
			this.acceptedValues = acceptedValues;
		}

		/**
		 * Sets the value of acceptedDataType.
		 *
		 * @param acceptedDataType
		 *            Argument to set acceptedDataType.
		 */
		private void setAcceptedDataType(String acceptedDataType) {
			this.acceptedDataType = acceptedDataType;
		}

		/**
		 * Sets the value of arraySizeLimit.
		 *
		 * @param arraySizeLimit
		 *            Argument to set arraySizeLimit.
		 */
		public void setArraySizeLimit(int arraySizeLimit) {
			this.arraySizeLimit = arraySizeLimit;
		}

		/**
		 * Sets the value of acceptedValue.
		 *
		 * @param acceptedValue
		 *            Argument to set acceptedValue.
		 */
		public void setAcceptedValue(String acceptedValue) {
			this.acceptedValue = acceptedValue;
		}

		/**
		 * Sets the value of acceptedFormat.
		 *
		 * @param acceptedFormat
		 *            Argument to set acceptedFormat.
		 */
		public void setAcceptedFormat(String acceptedFormat) {
			this.acceptedFormat = acceptedFormat;
		}

	}

	/**
	 * Sets the value of problemDetail.
	 *
	 * @param problemDetail
	 *            Argument to set problemDetail.
	 */
	public ApiRequestValidationException setProblemDetail(String problemDetail) {
		this.problemDetail = problemDetail;
		// Returns this so the setters can be chained onto the constructor in a throw statement.
		return this;
	}

	/**
	 * Sets the value of acceptedValues.
	 *
	 * @param acceptedValues
	 *            Argument to set acceptedValues.
	 */
	public ApiRequestValidationException setAcceptedValues(List<String> acceptedValues) {
		// These setters change the fix object built by the constructor. Setting both a list and a
		// single value shows only the list.
		this.suggestedFix.setAcceptedValues(acceptedValues);
		return this;
	}

	/**
	 * Sets the value of acceptedDataType.
	 *
	 * @param acceptedDataType
	 *            Argument to set acceptedDataType.
	 */
	public ApiRequestValidationException setAcceptedDataType(String acceptedDataType) {
		this.suggestedFix.setAcceptedDataType(acceptedDataType);
		return this;
	}

	/**
	 * Sets the value of arraySizeLimit.
	 *
	 * @param arraySizeLimit
	 *            Argument to set arraySizeLimit.
	 */
	public ApiRequestValidationException setArraySizeLimit(int arraySizeLimit) {
		this.suggestedFix.setArraySizeLimit(arraySizeLimit);
		return this;
	}

	/**
	 * Sets the value of acceptedValue.
	 *
	 * @param acceptedValue
	 *            Argument to set acceptedValue.
	 */
	public ApiRequestValidationException setAcceptedValue(String acceptedValue) {
		this.suggestedFix.setAcceptedValue(acceptedValue);
		return this;
	}

	public ApiRequestValidationException setAcceptedFormat(String acceptedFormat) {
		this.suggestedFix.setAcceptedFormat(acceptedFormat);
		return this;
	}

}
