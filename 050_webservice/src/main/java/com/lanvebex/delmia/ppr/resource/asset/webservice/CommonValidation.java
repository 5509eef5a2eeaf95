package com.lanvebex.delmia.ppr.resource.asset.webservice;

/**
 * Shared validation for the $top and $skip paging parameters. Every failure throws
 * ApiRequestValidationException with the accepted range.
 */
public class CommonValidation {

	private static final String TOP = "$top";
	private static final String SKIP = "$skip";
	private static final String QUERY_PARAMETER = "Query Parameter";

	
	/**
	 * Validate and convert the given String, in number.
	 * The function checks that the number has integer format and belongs to the
	 * interval 1 to max.
	 * If the check fails, an {@link ApiRequestValidationException} is thrown. 
	 * 
	 * @param topParam
	 *            Query parameter for the $top parameter.
	 * @param max
	 *            The maximum number of items allowed for any request.            
	 * 
	 * @return The number of items to return
	 * 
	 */
	public static int validateTopQueryParam(String topParam, int max) {
		// An empty $top defaults to 5, and that default is not checked against max.
		long tem = 5;
		if (!topParam.isEmpty()) {
			try {
				// Parsed as long so that values beyond the int range give a range error, not a
				// type error. Only non-numeric text or values beyond the long range give
				// DELAST4002.
				tem = Long.parseLong(topParam);
			} catch (NumberFormatException e) {
				// This exception occurs when the value given for $top param is not an integer
				throw new ApiRequestValidationException(ErrorCode.DELAST4002.toString(),
						"Invalid parameter data type",
						TOP,
						QUERY_PARAMETER,
						"Change the value of the parameter '$top' to be a valid integer value.")
						.setProblemDetail(
								"The parameter '$top' has value '" + topParam + "' that is an invalid data type.")
						.setAcceptedValue("any positive integer >= 1 AND <= " + max).setAcceptedDataType("integer");
			}

			// Example with max = 50: "51" and "0" give DELAST4004, "abc" gives DELAST4002, and ""
			// returns 5.
			if (tem > max) {
				// Occurs when the value of $top is above the max value.
				throw new ApiRequestValidationException(ErrorCode.DELAST4004.toString(),
						"Invalid parameter value",
						TOP,
						QUERY_PARAMETER,
						"Ensure that the value of query parameter '$top' is below the maximum limit of " + max
								+ ".").setProblemDetail("Invalid value for the query parameter '$top' (" + tem
										+ "). The value exceeds the maximum limit of " + max + ".")
						.setAcceptedValue("any positive integer >= 1 AND <= " + max).setAcceptedDataType("integer");
			} else if (tem < 1) {
				// Occurs when the value of $top is below the min value
				throw new ApiRequestValidationException(ErrorCode.DELAST4004.toString(),
						"Invalid parameter value",
						TOP,
						QUERY_PARAMETER,
						"Ensure that the value of query parameter '$top' is equal to or above the minimum value of 1.")
								.setProblemDetail("Invalid value for the query parameter '$top' (" + tem
										+ "). The number of items to be searched should be at least 1.")
						.setAcceptedValue("any positive integer >= 1 AND <= " + max).setAcceptedDataType("integer");
			}
		}
		// The cast cannot overflow, because tem is now either the default or between 1 and max.
		return (int) tem;
	}
	
	/**
	 * Validate and convert the given String, in number. The function checks that the
	 * number has integer format and belongs to the interval 0 to
	 * {@link Integer#MAX_VALUE}.
	 * If the check fails, an {@link ApiRequestValidationException} is thrown. 
	 * 
	 * @param skipParam
	 *            Query parameter for the $skip parameter.
	 * @return The number to skip
	 * 
	 */
	public static int validateSkipQueryParam(String skipParam) {
		// An empty $skip means 0.
		long tem = 0;
		
		if (!skipParam.isEmpty()) {
			try {
				// Parsed as long for the same reason as $top: "2147483648" is a valid number but
				// fails the range check below.
				tem = Long.parseLong(skipParam);
			} catch (NumberFormatException e) {
				// This exception occurs when the value given for $skip param is not an integer
				throw new ApiRequestValidationException(ErrorCode.DELAST4002.toString(),
						"Invalid parameter data type",
						SKIP,
						QUERY_PARAMETER,
						"Change the value of the parameter '$skip' to be a valid integer value.")
						.setProblemDetail(
								"The parameter '$skip' has value '" + skipParam + "' that is an invalid data type.")
						.setAcceptedValue("any positive integer >= 0 AND <= 2147483647")
						.setAcceptedDataType("integer");
			}

			// The valid range is 0 to 2147483647 inclusive. Values outside it give DELAST4004.
			if (tem > Integer.MAX_VALUE) {
				// Occurs when the value of $skip is above the max value.
				throw new ApiRequestValidationException(ErrorCode.DELAST4004.toString(),
						"Invalid parameter value",
						SKIP,
						QUERY_PARAMETER,
						"Ensure that the value of query parameter '$skip' is below the maximum limit of "
								+ Integer.MAX_VALUE + ".")
								.setProblemDetail("Invalid value for the query parameter '$skip' (" + tem
										+ "). The value exceeds the maximum limit of " + Integer.MAX_VALUE + ".")
						.setAcceptedValue("any positive integer >= 0 AND <= 2147483647")
						.setAcceptedDataType("integer");
			} else if (tem < 0) {
				// Occurs when the value of $skip is below zero
				throw new ApiRequestValidationException(ErrorCode.DELAST4004.toString(),
						"Invalid parameter value",
						SKIP,
						QUERY_PARAMETER,
						"Ensure that the value of query parameter '$skip' is equal to or above the minimum value of 0.")
								.setProblemDetail("Invalid value for the query parameter '$skip' (" + tem
										+ "). The value is less than the minimum value of 0.")
						.setAcceptedValue("any positive integer >= 0 AND <= 2147483647")
						.setAcceptedDataType("integer");
			}
		}
		// The range check above keeps the cast lossless.
		return (int) tem;
	}
}
