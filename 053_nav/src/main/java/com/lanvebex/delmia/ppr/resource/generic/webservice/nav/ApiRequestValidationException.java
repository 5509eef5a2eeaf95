/*
 * Signals a rejected request parameter as a JAX-RS 400 error whose body is a structured JSON
 * description of the problem. A constructor fills the code and message from an ExceptionCode, the
 * parameter name and location, and a nested SuggestedFix holding the action text. Chained setters
 * then add an optional problem detail and accepted values, types, formats or size limits. The
 * setters return this so a throw can chain them, and getResponse serialises the state at the time
 * it is called.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

public class ApiRequestValidationException extends BadRequestException {
	
	private static final long serialVersionUID = -7799689647869541941L;

	private String errorCode;
	private String errorMessage;
	private String parameterName;
	private String parameterLocation;
	private String problemDetail;
	private SuggestedFix suggestedFix;
	
	@Override
	public Response getResponse() {
		// The no-cache header tells clients not to cache this error reply.
		CacheControl c = new CacheControl();
		c.setNoCache(true);
		
		// fromResponse starts from the parent's built response, so the 400 status and its headers
		// carry over and only type, entity and cache control are replaced.
		return Response.fromResponse(super.getResponse())
				.type(MediaType.APPLICATION_JSON_TYPE)
				.entity("[" + buildJsonObject().toString() + "]")
				.cacheControl(c)
				.build();
	}

	public ApiRequestValidationException(ExceptionCode code, String parameterName, ParameterLocation parameterLocation, String action) {
		this.errorCode = code.getCode();
		this.errorMessage = code.getMessage();
		this.parameterName = parameterName;
		this.parameterLocation = parameterLocation.getLocation();
		this.suggestedFix = new SuggestedFix(action);
	}

	public ApiRequestValidationException(ExceptionCode code, String parameterName, ParameterLocation parameterLocation,
			String action, Throwable t) {
		super(t);
		this.errorCode = code.getCode();
		this.errorMessage = code.getMessage();
		this.parameterName = parameterName;
		this.parameterLocation = parameterLocation.getLocation();
		this.suggestedFix = new SuggestedFix(action);
	}

	/**
	 * Builds
	 * {"error":{"code","message","parameterName","parameterLocation",["problemDetail"],"suggestedFix"}}.
	 * The four leading keys are added unconditionally, and JsonObjectBuilder.add throws
	 * NullPointerException on a null String value, so a null parameterName would fail here.
	 */
	public JsonObject buildJsonObject() {
		JsonObjectBuilder issueObject = Json.createObjectBuilder();
		issueObject.add("code", errorCode);
		issueObject.add("message", errorMessage);
		issueObject.add("parameterName", parameterName);
		issueObject.add("parameterLocation", parameterLocation);
		// problemDetail is emitted only when a non-empty detail was set through setProblemDetail.
		if(null != problemDetail && !problemDetail.isEmpty()) {
			issueObject.add("problemDetail", problemDetail);
		}
		issueObject.add("suggestedFix", suggestedFix.buildJsonObject());
		
		return Json.createObjectBuilder().add("error", issueObject).build();
	}

	/**
	 * Holds the optional hints of the "suggestedFix" object; only the action is always present.
	 */
	public static final class SuggestedFix {
		private String action;
		private List<String> acceptedValues;
		private String acceptedValue;
		private String acceptedDataType;
		private int arraySizeLimit;
		private String acceptedFormat;
		
		private SuggestedFix(String action) {
			// -1 means no limit was set and keeps the key out of the JSON; 0 or more is emitted.
			arraySizeLimit = -1;
			this.action = action;
		}

		private JsonObject buildJsonObject() {
			JsonObjectBuilder suggestedFixObj = Json.createObjectBuilder();
			suggestedFixObj.add("action", action);
			
			// A non-empty list wins and is written as a JSON array. Otherwise a non-empty single
			// value is written under the same "acceptedValues" key as a plain string, so an empty
			// list falls through to it.
			if (null != this.acceptedValues && this.acceptedValues.size() > 0) {
				JsonArrayBuilder valuesArr = Json.createArrayBuilder();
				for (String v : acceptedValues) {
					valuesArr.add(v);
				}
				suggestedFixObj.add("acceptedValues", valuesArr);
			} else if (acceptedValue != null && acceptedValue.length()>0) {
				suggestedFixObj.add("acceptedValues", acceptedValue);
			}
			if (acceptedDataType != null && acceptedDataType.length()>0) {
				suggestedFixObj.add("acceptedDataType", acceptedDataType);
			}
			if (acceptedFormat != null && acceptedFormat.length()>0) {
				suggestedFixObj.add("acceptedFormat", acceptedFormat);
			}
			if (arraySizeLimit >= 0) {
				suggestedFixObj.add("arraySizeLimit", arraySizeLimit);
			}
			return suggestedFixObj.build();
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
	 * Setters that take part in the chained throw, each storing one hint and returning this.
	 */
	public ApiRequestValidationException setProblemDetail(String problemDetail) {
		this.problemDetail = problemDetail;
		return this;
	}

	public ApiRequestValidationException setAcceptedValues(List<String> acceptedValues) {
		this.suggestedFix.setAcceptedValues(acceptedValues);
		return this;
	}

	public ApiRequestValidationException setAcceptedDataType(String acceptedDataType) {
		this.suggestedFix.setAcceptedDataType(acceptedDataType);
		return this;
	}

	public ApiRequestValidationException setArraySizeLimit(int arraySizeLimit) {
		this.suggestedFix.setArraySizeLimit(arraySizeLimit);
		return this;
	}
	
	public ApiRequestValidationException setAcceptedValue(String string) {
		this.suggestedFix.setAcceptedValue(string);
		return this;
	}
	
	public ApiRequestValidationException setAcceptedFormat(String string) {
		this.suggestedFix.setAcceptedFormat(string);
		return this;
	}
}
