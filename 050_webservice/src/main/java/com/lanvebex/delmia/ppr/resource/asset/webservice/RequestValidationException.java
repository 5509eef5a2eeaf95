/*
 * A 400 Bad Request exception whose HTTP response carries a structured JSON error body. Both
 * constructors copy the code and message from an ExceptionCodeInfo, store the parameter name and
 * location, and seed a SuggestedFix with the required action. Chained setters then fill optional
 * details, most of them forwarded to the nested SuggestedFix. When the response is requested,
 * getResponse serializes everything through buildJsonObject into an object of the form {"error":
 * {...}} and marks it not cacheable.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.delmia.ppr.nav.exceptions.ExceptionCodeInfo;
import com.lanvebex.delmia.ppr.nav.exceptions.ParameterLocation;
import com.lanvebex.platform.ven.jackson.annotation.JsonRootName;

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
 * Functional exception corresponding to invalid requests.
 */
@JsonRootName("error")
public class RequestValidationException extends BadRequestException {
	
	private static final long serialVersionUID = 876376132185498179L;
	
	private String errorCode;
	private String errorMessage;
	private String parameterName;
	private String parameterLocation;
	/**
	 * Optional; written to the JSON only when non-null and non-empty, and set only through
	 * setProblemDetail.
	 */
	private String problemDetail;
	private SuggestedFix suggestedFix;

	/**
	 * Starts from the response BadRequestException already builds (status 400 with its headers),
	 * then replaces the entity with the JSON text and sets the content type to application/json.
	 */
	@Override
	public Response getResponse() {
		// We want to ensure that the content returned by the server is not cached
		CacheControl noCache = new CacheControl();
		noCache.setNoCache(true);
	
		return Response.fromResponse(super.getResponse()).type(MediaType.APPLICATION_JSON_TYPE).entity(this.buildJsonObject().toString())
				.cacheControl(noCache).build();
	}

	/**
	 * exceptionCodeInfo and parameterLocation are dereferenced here, so passing null for either
	 * throws NullPointerException during construction.
	 */
	public RequestValidationException(ExceptionCodeInfo exceptionCodeInfo, String parameterName, ParameterLocation parameterLocation, String action) {
		this.errorCode = exceptionCodeInfo.getCode();
		this.errorMessage = exceptionCodeInfo.getMessage();
		this.parameterName = parameterName;
		this.parameterLocation = parameterLocation.getLocation();
		this.suggestedFix = new SuggestedFix(action);
	}

	/**
	 * Same fields as the other constructor, but also records cause as this exception's cause so it
	 * travels with the exception.
	 */
	public RequestValidationException(ExceptionCodeInfo exceptionCodeInfo, String parameterName,
			ParameterLocation parameterLocation, String action, Throwable cause) {
		super(cause);
		this.errorCode = exceptionCodeInfo.getCode();
		this.errorMessage = exceptionCodeInfo.getMessage();
		this.parameterName = parameterName;
		this.parameterLocation = parameterLocation.getLocation();
		this.suggestedFix = new SuggestedFix(action);
	}

	public JsonObject buildJsonObject() {		

		// Jakarta JSON's add(String, String) throws NullPointerException on a null value, so code,
		// message, parameterName and parameterLocation must all be non-null when this runs.
		JsonObjectBuilder errorObjBuilder = Json.createObjectBuilder().add("code", this.errorCode)
				.add("message", this.errorMessage).add("parameterName", this.parameterName)
				.add("parameterLocation", this.parameterLocation);
		if (null != this.problemDetail && !this.problemDetail.isEmpty()) {
			errorObjBuilder.add("problemDetail", this.problemDetail);
		}
		// Always written, since both constructors create the SuggestedFix.
		errorObjBuilder.add("suggestedFix", this.suggestedFix.buildJsonObject());

		// Wraps the fields under an "error" key, matching the @JsonRootName on the class.
		JsonObjectBuilder objectBuilder = Json.createObjectBuilder().add("error", errorObjBuilder);
		return objectBuilder.build();
	}

	/**
	 * Data transfer object representing a suggested fix for the problem. All
	 * attributes are optional, except, action.
	 */
	public static final class SuggestedFix {
		/**
		 * Required; it is always the first key written.
		 */
		private String action;
		private List<String> acceptedValues;
		private String acceptedValue;
		private String acceptedDataType;
		/**
		 * -1 marks the limit as unset; any value of 0 or more is written, so 0 does reach the
		 * JSON.
		 */
		private int arraySizeLimit = -1;
		private String acceptedFormat;

		private SuggestedFix(String action) {
			this.action = action;
		}

		/**
		 * The list wins over the single value. Example: ["A","B"] plus "C" gives
		 * "acceptedValues":["A","B"] and C is dropped; an empty list plus "C" gives
		 * "acceptedValues":"C", a string rather than an array.
		 */
		private JsonObject buildJsonObject() {
			JsonObjectBuilder objBuilder = Json.createObjectBuilder().add("action", this.action);
			if (null != this.acceptedValues && this.acceptedValues.size() > 0) {
				JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
				for (String value : this.acceptedValues) {
					arrayBuilder.add(value);
				}
				objBuilder.add("acceptedValues", arrayBuilder);
			} else if (acceptedValue != null && acceptedValue.length() > 0) {
				objBuilder.add("acceptedValues", acceptedValue);
			}
			if (this.acceptedDataType != null && acceptedDataType.length() > 0) {
				objBuilder.add("acceptedDataType", acceptedDataType);
			}
			if (this.acceptedFormat != null && acceptedFormat.length() > 0) {
				objBuilder.add("acceptedFormat", acceptedFormat);
			}
			if (this.arraySizeLimit >= 0) {
				objBuilder.add("arraySizeLimit", arraySizeLimit);
			}
			return objBuilder.build();
		}

		private void setAcceptedValues(List<String> acceptedValues) {
			this.acceptedValues = acceptedValues;
		}

		private void setAcceptedDataType(String acceptedDataType) {
			this.acceptedDataType = acceptedDataType;
		}

		public void setArraySizeLimit(int arraySizeLimit) {
			this.arraySizeLimit = arraySizeLimit;
		}

		public void setAcceptedValue(String acceptedValue) {
			this.acceptedValue = acceptedValue;
		}

		public void setAcceptedFormat(String acceptedFormat) {
			this.acceptedFormat = acceptedFormat;
		}

	}

	/**
	 * Returns this so calls chain, e.g. new
	 * RequestValidationException(...).setProblemDetail(d).setArraySizeLimit(10), before the
	 * exception is thrown.
	 */
	public RequestValidationException setProblemDetail(String problemDetail) {
		this.problemDetail = problemDetail;
		return this;
	}

	/**
	 * The list is stored by reference, so changes made to it before serialization show up in the
	 * JSON.
	 */
	public RequestValidationException setAcceptedValues(List<String> acceptedValues) {
		this.suggestedFix.setAcceptedValues(acceptedValues);
		return this;
	}

	public RequestValidationException setAcceptedDataType(String acceptedDataType) {
		this.suggestedFix.setAcceptedDataType(acceptedDataType);
		return this;
	}

	public RequestValidationException setArraySizeLimit(int arraySizeLimit) {
		this.suggestedFix.setArraySizeLimit(arraySizeLimit);
		return this;
	}

	public RequestValidationException setAcceptedValue(String acceptedValue) {
		this.suggestedFix.setAcceptedValue(acceptedValue);
		return this;
	}

	public RequestValidationException setAcceptedFormat(String acceptedFormat) {
		this.suggestedFix.setAcceptedFormat(acceptedFormat);
		return this;
	}

}
