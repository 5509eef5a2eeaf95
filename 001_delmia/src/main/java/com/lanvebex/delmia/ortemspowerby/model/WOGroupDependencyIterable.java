package com.lanvebex.delmia.ortemspowerby.model;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * WOGroupDependencyIterable manages the iteration over all WO group dependencies
 * 
 */
public class WOGroupDependencyIterable implements Iterable<WOGroupDependency> {
	/**
	 * Logger
	 */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	/**
	 * Main context
	 */
	MFContext context;
	/**
	 * All collected dependencies
	 */
	List<WOGroupDependency> dependencies;
	
	/**
	 * Constructor
	 * @param context
	 */
	public WOGroupDependencyIterable(MFContext context) {
		this.context = context;
		this.dependencies = new ArrayList<>();
	}
	
	/**
	 * Overrides Iterable interface. Creates a new iterator.
	 */
	public Iterator<WOGroupDependency> iterator() {
		LOGGER.entry();
		try {
			// The iterator walks the live list, not a copy. Calling add while iterating makes the
			// ArrayList iterator throw ConcurrentModificationException.
			return new WOGroupDependencyIterator(context, dependencies);
		} catch (Exception e) {
			LOGGER.debug(e.getMessage());
			// Any failure to build the iterator becomes an unchecked MFException with
			// UnsupportedCase, since iterator() cannot declare checked exceptions.
			throw new MFException(MFExceptionEnum.UnsupportedCase, e);
		}
	}
	
	/**
	 * Add a new dependency object in dependencies list.
	 * @param dependency
	 */
	public void add(WOGroupDependency dependency) {
		dependencies.add(dependency);
	}

	/**
	 * Clear the dependencies list
	 */
	public void clear() {
		// The list is emptied in place, so every holder of this iterable sees it empty.
		dependencies.clear();
	}
}
