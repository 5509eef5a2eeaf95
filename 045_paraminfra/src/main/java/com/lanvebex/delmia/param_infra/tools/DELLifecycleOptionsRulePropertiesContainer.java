package com.lanvebex.delmia.param_infra.tools;

import java.util.Map;
import java.util.Objects;

/**
 * the aim of this class is to contain essential information on a given couplable object
 * it defines essential attributes for a given set of lifecycle options
 * it can be used both as an input and output object of the model
 * These attributes are the type, the name, the command and the options of the couplable object
 * 
 *
 */
public class DELLifecycleOptionsRulePropertiesContainer {
	
	/**
	 * attributes
	 * */
	private String type; // type attribute
	private String command; // command attribute
	private String name;  // name attribute
	private Map<String, Object> options; // options attribute
	
	/**
	 * constructor setting the data from the attributes values
	 * 
	 * */
	public DELLifecycleOptionsRulePropertiesContainer(String name, String type, String command, Map<String, Object> options) {
		this.name = name;
		this.type = type;
		this.command = command;
		this.options = options;
	}
	
	/**
	 * copy constructor
	 * 
	 * */
	public DELLifecycleOptionsRulePropertiesContainer(DELLifecycleOptionsRulePropertiesContainer lcContainer) {
		this.name = lcContainer.getName();
		this.type = lcContainer.getType();
		this.command = lcContainer.getCommand();
		// The options map is shared, not copied, so changing it through either container affects
		// both.
		this.options = lcContainer.getOptions();
	}
	
	/**
	 * getter and setter functions
	 * */
	public Map<String, Object> getOptions() {
		return this.options;
	}
	
	public String getType() {
		return this.type;
	}
	
	public String getCommand() {
		return this.command;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setCommand(String command) {
		this.command = command;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOptions(Map<String, Object> options) {
		this.options = options;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Each container starts on a new line, e.g. "\nname: a | type: b | command: c | options:
		// {k=v}".
		builder.append("\nname: " + getName() + " | ");
		builder.append("type: " + getType() + " | ");
		builder.append("command: " + getCommand() + " | ");
		builder.append("options: " + getOptions());
		return builder.toString();
	}
	@Override
    public boolean equals(Object o) {
		// Equality compares command, type and name only, and options are ignored. A null argument
		// fails instanceof and returns false.
		if(!(o instanceof DELLifecycleOptionsRulePropertiesContainer)) {
			return false;
        } 
		DELLifecycleOptionsRulePropertiesContainer c = (DELLifecycleOptionsRulePropertiesContainer) o;
		
		// A null command, type or name on the argument throws. The exception is caught, printed
		// and read as not equal. A null field only on this side returns false without throwing.
		try {
			if(!c.getCommand().equals(this.getCommand())){
				return false;
			}
			if(!c.getType().equals(this.getType())) {
				return false;
			}
			if(!c.getName().equals(this.getName())) {
				return false;
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.getCommand(), this.getType(), this.getName());
	}

}
