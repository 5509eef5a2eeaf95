package com.lanvebex.delmia.crud.modelers.delarative.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Dependency are used to describe which attributes need other attribute to be performed.
 *  <p> E.g in  the <code>ID</code> attribute case :  <code>dep("ID", "TYPE","NAME","POLICY")</code></p>
 */
public class Dependency {

	private String 		Type 	= "";
	private List<String> 		Attrs 	= new ArrayList<String>();

	/**
	 * 
	 * @param type the name of the conceptual attribute 
	 * @param attr , attrs the list of conceptual attribute ,on which the is dependent (the at least one element)
	 */
	public Dependency(String type, String attr, String... attrs) {
		this.Type = type;
		this.Attrs.add(attr);
		this.Attrs.addAll(Arrays.asList(attrs));
	}

	/**
	 * The list is copied, so the two Dependency objects do not share it.
	 */
	public Dependency(Dependency dep) {
		this.Type = dep.getType();
		this.Attrs = new ArrayList<String>(dep.getAttrs());	
	}

	public String getType() {
		return Type;
	}
	/**
	 * Returns the live list, so changes made through it affect this Dependency.
	 */
	public List<String> getAttrs() {
		return Attrs;
	}

	@Override
	public String toString() {
		return "Type : "+ Type +"; Attrs : "+ Attrs;
	}

}
