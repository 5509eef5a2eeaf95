package com.lanvebex.delmia.ortemspowerby.model;

import java.util.Iterator;
import java.util.List;

/**
 * WOGroupDependencyIterator manages the iteration over a list of dependencies
 * 
 */
public class WOGroupDependencyIterator implements Iterator<WOGroupDependency>{
		
	/**
	 * Main context
	 */
	MFContext context;
	/**
	 * Iterator for parsing list of dependencies
	 */
	Iterator<WOGroupDependency> internalIterator;
	
	/**
	 * Constructor
	 * @param aContext
	 * @param dependencies
	 */
	public WOGroupDependencyIterator(MFContext aContext, List<WOGroupDependency> dependencies) throws Exception {
		context = aContext;
		// The iterator works on the caller's list itself, so changes to that list during iteration
		// affect this iterator.
		internalIterator = dependencies.iterator();
	}
	
	/**
	 * Return true when next object in list of dependency is available.
	 */
	@Override
	public boolean hasNext() {
		return internalIterator.hasNext();
	}

	/**
	 * Return the next dependency in list of dependencies. Return null when none is left.
	 */
	@Override
	public WOGroupDependency next() {
		// When the list is exhausted this returns null instead of throwing. Callers that call next
		// without hasNext must check for null.
		if (hasNext()) {
			return internalIterator.next();				
		} else {
			return null;
		}									
	}
}
