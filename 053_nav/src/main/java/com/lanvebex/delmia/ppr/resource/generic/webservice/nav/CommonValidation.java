/*
 * Parses and range-checks the paging query parameters $top and $skip, returning the int or
 * throwing ApiRequestValidationException, which names the parameter as a query parameter and
 * suggests accepted values. The checks run in a fixed order, parse first and then bounds, so "abc"
 * gets the invalid-integer error while "0" for $top gets the minimum error.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

public class CommonValidation {
	
	private static final String TOP = "$top";
	private static final String SKIP = "$skip";

	/**
	 * Accepts only integers from 1 to maximum. With maximum 100, "50" returns 50, "150" fails the
	 * upper check and "0" the lower one.
	 */
	public static int validateTopQueryParam(String top, int maximum) {
		int defaultTop = 50;
		
		int topValue;
		
		try {
			// A null, blank, decimal or out-of-int-range string such as "3000000000" all throw
			// NumberFormatException and take this branch.
			topValue = Integer.parseInt(top);
		} catch(NumberFormatException e) {
			throw new ApiRequestValidationException(ExceptionCode.InvalidParamValue, TOP, ParameterLocation.QUERY_PARAMETER, "Change the value of the parameter '" + TOP + "' to be a valid integer value.")
				.setProblemDetail("The parameter '" + TOP + "' has value '" + top + "' that is not a valid integer value. Either it is because of invalid data type or the given number is higher than the maximum possible value of integer.")
				.setAcceptedValue("any positive integer >= 1 AND <= " + maximum);
		}
		
		// The upper bound is tested before the lower one, so when maximum is below 1 an
		// out-of-range value may report either limit.
		if(topValue > maximum) {
			throw new ApiRequestValidationException(ExceptionCode.InvalidParamValue, TOP, ParameterLocation.QUERY_PARAMETER, "Ensure that the value of query parameter '" + TOP + "' is below the maximum limit of " + maximum + ".")
				.setProblemDetail("Invalid value for the query parameter '" + TOP + "' (" + topValue + "). The value exceeds the maximum limit of " + maximum + ".")
				.setAcceptedValue("any positive integer >= 1 AND <= " + maximum)
				.setAcceptedDataType("integer");
		}
		
		if(topValue < 1) {
			throw new ApiRequestValidationException(ExceptionCode.InvalidParamValue, TOP, ParameterLocation.QUERY_PARAMETER, "Ensure that the value of query parameter '" + TOP + "' is equal to or above the minimum value of " + 1 + ".")
				.setProblemDetail("Invalid value for the query parameter '" + TOP + "' (" + topValue + "). The number of items to be searched should be at least " + 1 + ".")
				.setAcceptedValue("any positive integer >= 1 AND <= " + maximum)
				.setAcceptedDataType("integer");
		}
		
		return topValue;
	}

	/**
	 * Converts the int to its string form and reuses the string path, so an int argument can only
	 * fail the negative check.
	 */
	public static int validateSkipQueryParam(int skip) {
		return validateSkipQueryParam(String.valueOf(skip));
	}
	
	/**
	 * Accepts any int of 0 or more. "10" returns 10, "-5" fails the minimum check, and "" fails
	 * parsing.
	 */
	public static int validateSkipQueryParam(String skip) {
		int defaultSkip = 0;
		
		int skipValue;
		
		try {
			skipValue = Integer.parseInt(skip);
		} catch(NumberFormatException e) {
			throw new ApiRequestValidationException(ExceptionCode.InvalidParamValue, SKIP, ParameterLocation.QUERY_PARAMETER, "Change the value of the parameter '" + SKIP + "' to be a valid integer value.")
				.setProblemDetail("The parameter '" + SKIP + "' has value '" + skip + "' that is not a valid integer value. Either it is because of invalid data type or the given number is higher than the maximum possible value of integer.")
				.setAcceptedValue("any positive integer >= 0 AND <= 2147483647");
		}
		
		if(skipValue < 0) {
			throw new ApiRequestValidationException(ExceptionCode.InvalidParamValue, SKIP, ParameterLocation.QUERY_PARAMETER, "Ensure that the value of query parameter '" + SKIP + "' is equal to or above the minimum value of " + 0 + ".")
				.setProblemDetail("Invalid value for the query parameter '" + SKIP + "' (" + skipValue + "). The value is less than the minimum value of " + 0 + ".")
				.setAcceptedValue("any positive integer >= 0 AND <= 2147483647")
				.setAcceptedDataType("integer");
		}
		
		return skipValue;
	}

}
