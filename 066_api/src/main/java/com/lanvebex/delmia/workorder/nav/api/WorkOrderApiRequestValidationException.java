/*
 * Turns a request-validation failure into a bad-request JAX-RS response whose body is a
 * one-element JSON array describing the error. The constructors take code and message from an
 * ExceptionCode, add the parameter name and location, and create a SuggestedFix holding the
 * suggested action. Chainable setters then add optional detail, mostly forwarded to that
 * SuggestedFix. getResponse calls buildJsonObject, which nests the SuggestedFix's own JSON, so
 * setters must run before the response is read.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

public class WorkOrderApiRequestValidationException extends BadRequestException {

	private static final long serialVersionUID = 876376132185498179L;

	private String errorCode;
	private String errorMessage;
	private String parameterName;
	private String parameterLocation;
	private String problemDetail;
	private SuggestedFix suggestedFix;

	@Override
	public Response getResponse() {
		// Sets no-cache on the error response.
		CacheControl cacheControl = new CacheControl();
		cacheControl.setNoCache(true);

		// Keeps the status and headers of the BadRequestException response and replaces only type,
		// entity and cache control. The entity is the JSON text wrapped in brackets by string
		// concatenation, giving [{"error":{...}}].
		return Response.fromResponse(super.getResponse())
				.type(MediaType.APPLICATION_JSON_TYPE)
				.entity("[" + buildJsonObject().toString() + "]")
				.cacheControl(cacheControl)
				.build();
	}
	
	/**
	 * parameterLocation must be non-null because its location string is read here; the
	 * SuggestedFix starts with only its action set.
	 */
	public WorkOrderApiRequestValidationException(ExceptionCode exceptionCode, String parameterName, ParameterLocation parameterLocation, String suggestedAction) {
      super();
      this.errorCode = exceptionCode.getCode();
      this.errorMessage = exceptionCode.getMessage();
      this.parameterName = parameterName;
      this.parameterLocation = parameterLocation.getLocation();
      this.suggestedFix = new SuggestedFix(suggestedAction);
    }

	/**
	 * Same as the other constructor but keeps the underlying cause.
	 */
	public WorkOrderApiRequestValidationException(ExceptionCode exceptionCode, String parameterName, ParameterLocation parameterLocation, String suggestedAction, Throwable cause) {
      super(cause);
      this.errorCode = exceptionCode.getCode();
      this.errorMessage = exceptionCode.getMessage();
      this.parameterName = parameterName;
      this.parameterLocation = parameterLocation.getLocation();
      this.suggestedFix = new SuggestedFix(suggestedAction);
	}

	/**
	 * jakarta.json builders reject null string values, so errorCode, errorMessage, parameterName,
	 * parameterLocation and the action must be non-null. problemDetail alone is optional and is
	 * left out when null or empty.
	 */
	public JsonObject buildJsonObject() {
		JsonObjectBuilder innerObjBuilder = Json.createObjectBuilder();
		innerObjBuilder.add("code", errorCode);
		innerObjBuilder.add("message", errorMessage);
		innerObjBuilder.add("parameterName", parameterName);
		innerObjBuilder.add("parameterLocation", parameterLocation);
		if (null != problemDetail && !problemDetail.isEmpty()) {
		  innerObjBuilder.add("problemDetail", problemDetail);
		}
		innerObjBuilder.add("suggestedFix", suggestedFix.buildJsonObject());
		return Json.createObjectBuilder().add("error", innerObjBuilder).build();
	}

	public static final class SuggestedFix {
		private String action;
		private List<String> acceptedValues;
		private String acceptedValue;
		private String acceptedDataType;
		/**
		 * -1 means no limit is written; zero or any larger value appears in the JSON.
		 */
		private int arraySizeLimit = -1;
		private String acceptedFormat;

		private SuggestedFix(String action) {
			this.action = action;
		}

		/**
		 * A non-empty acceptedValues list wins over the single acceptedValue. Both use the
		 * "acceptedValues" key, as an array for the list and as a plain string for the single
		 * value. The other optional fields appear only when set and non-empty.
		 */
		private JsonObject buildJsonObject() {
			JsonObjectBuilder objBuilder = Json.createObjectBuilder();
			objBuilder.add("action", this.action);
			if (null != this.acceptedValues && this.acceptedValues.size() > 0) {
				JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
				for( String val : this.acceptedValues) {
					arrayBuilder.add(val);
				}
				objBuilder.add("acceptedValues", arrayBuilder);
			}else if(this.acceptedValue != null && this.acceptedValue.length() > 0) {
			  objBuilder.add("acceptedValues", this.acceptedValue);
			}
			
			if (this.acceptedDataType != null && this.acceptedDataType.length() > 0) {
				objBuilder.add("acceptedDataType", this.acceptedDataType);
			}
			if (this.acceptedFormat != null && this.acceptedFormat.length() > 0) {
				objBuilder.add("acceptedFormat", this.acceptedFormat);
			}
			
			if (this.arraySizeLimit >= 0) {
				objBuilder.add("arraySizeLimit", this.arraySizeLimit);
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
		
		public void setAcceptedValue(String acceptableValue) {
		  this.acceptedValue = acceptableValue;
		}
		
		public void setAcceptedFormat(String acceptedFormat) {
		  this.acceptedFormat = acceptedFormat;
		}
	}

	/**
	 * Returns this so calls chain, e.g. new
	 * WorkOrderApiRequestValidationException(...).setProblemDetail("x").setArraySizeLimit(10)
	 * before throwing.
	 */
	public WorkOrderApiRequestValidationException setProblemDetail(String problemDetail) {
		this.problemDetail = problemDetail;
		return this;
	}

    /**
     * The list is stored as given, so later changes to it show up in JSON built afterwards.
     */
    public WorkOrderApiRequestValidationException setAcceptedValues(List<String> acceptedValues) {
      this.suggestedFix.setAcceptedValues(acceptedValues);
      return this;
    }

    public WorkOrderApiRequestValidationException setAcceptedDataType(String acceptedDataType) {
      this.suggestedFix.setAcceptedDataType(acceptedDataType);
      return this;
    }

    /**
     * A negative value hides the limit again, since only values of zero or more are written.
     */
    public WorkOrderApiRequestValidationException setArraySizeLimit(int arraySizeLimit) {
      this.suggestedFix.setArraySizeLimit(arraySizeLimit);
      return this;
    }

    public WorkOrderApiRequestValidationException setAcceptedValue(String acceptedValue) {
      this.suggestedFix.setAcceptedValue(acceptedValue);
      return this;
    }

    public WorkOrderApiRequestValidationException setAcceptedFormat(String acceptedFormat) {
      this.suggestedFix.setAcceptedFormat(acceptedFormat);
      return this;
    }
}
