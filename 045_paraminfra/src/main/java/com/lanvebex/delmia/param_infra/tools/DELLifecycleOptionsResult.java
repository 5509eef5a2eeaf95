/*
 * Holds the outcome of an operation on lifecycle options: a success flag, a message and the option
 * containers it produced. The no-argument and list constructors start as successful with an empty
 * message, and setFailure later turns the result into a failure with a prefixed message.
 */
package com.lanvebex.delmia.param_infra.tools;

import java.util.ArrayList;
import java.util.List;

/**
 *  Class definition for the result object of an operation processed on lifecycle options
 *
 */
public class DELLifecycleOptionsResult {
	
	/**
	 * attributes
	 * see constructors for more details
	 * */
	private boolean success;
	private String message;
	private List<DELLifecycleOptionsRulePropertiesContainer> options;
	
	/**
	 * constructors
	 * */
	public DELLifecycleOptionsResult() {
		this.success = true;
		this.message = "";
		options = new ArrayList<>();
	}
	
	public DELLifecycleOptionsResult(final List<DELLifecycleOptionsRulePropertiesContainer> options) {
		this.success = true;
		this.message = "";
		// The caller's list is kept by reference, so later changes to that list show through
		// getOptions.
		this.options = options;
	}
	
	public DELLifecycleOptionsResult(final boolean result, final String message) {
		this.success = result;
		this.message = message;
		options = new ArrayList<>();
	}
	
	/**
	 * getter and setter methods
	 * */
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(final boolean result) {
		this.success = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(final String message) {
		this.message = message;
	}
	public  List<DELLifecycleOptionsRulePropertiesContainer> getOptions() {
		return options;
	}

	public void setOptions( List<DELLifecycleOptionsRulePropertiesContainer> options) {
		this.options = options;
	}
	public void setFailure(final String message) {
		this.success = false;
		// Replaces any earlier message; for example, setFailure("x") yields "operation failed
		// :\nx".
		this.message = String.format("operation failed :\n%s",message);
	}

}
