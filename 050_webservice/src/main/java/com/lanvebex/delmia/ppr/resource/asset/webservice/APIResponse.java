/*
 * Collects result items in a list; addMember appends one and then sets totalItems to the new list
 * size, e.g. 1 after the first add.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import java.util.ArrayList;

public class APIResponse<T> {
	
	private int totalItems;
	private ArrayList<T> member;
	
	public APIResponse() {
		member = new ArrayList<T>();
	}
	
	public void addMember(T object){
		member.add(object);
		totalItems = member.size();
	}
	
	public int getTotalItems(){
		return totalItems;
	}
	
	public ArrayList<T> getMember() {
		return member;
	}

}
