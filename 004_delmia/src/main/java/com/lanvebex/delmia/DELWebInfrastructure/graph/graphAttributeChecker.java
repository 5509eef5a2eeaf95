/*
 * Filters attribute maps: check accepts a map only when it is non-null, holds the configured key,
 * and that key's value equals the configured string.
 */
package com.lanvebex.delmia.DELWebInfrastructure.graph;

import java.util.Map;

public class graphAttributeChecker {
	protected String attrname;
	protected String attrvalue;
	public graphAttributeChecker(String ANAME, String AVALUE){
		attrname=ANAME;
		attrvalue=AVALUE;
	}
	public boolean check(Map<String, Object> attr){
		if(attr==null)
			return false;
		if(!attr.containsKey(attrname))
			return false;
		if(attr.get(attrname).equals(attrvalue))
			return true;
		else
			return false;
	}
}
