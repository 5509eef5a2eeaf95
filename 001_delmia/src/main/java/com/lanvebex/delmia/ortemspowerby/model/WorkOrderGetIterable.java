package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.lang.invoke.MethodHandles;
import java.util.Iterator;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * WorkOrderGetIterable manages the iteration over all work orders
 * 
 */
public class WorkOrderGetIterable implements Iterable<WorkOrderGet>{
	/**
	 * Logger
	 */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	/**
	 * MFContext
	 */
	MFContext context;
	/**
	 * All collected work orders
	 */
	List<INavBusObject> workOrderBuses;
	/**
	 * Flows, cleared before each iteration
	 */
	FlowIterable flows;
	/**
	 * Dependencies, cleared before each iteration
	 */
	WOGroupDependencyIterable dependencies;

	/**
	 * Constructor
	 * @param aContext, MFContext
	 * @param workOrderBuses, List of INavBusObject to return
	 * @param flows
	 * @param dependencies
	 */
	public WorkOrderGetIterable(MFContext aContext, List<INavBusObject> workOrderBuses, FlowIterable flows, WOGroupDependencyIterable dependencies){
		context = aContext;
		this.workOrderBuses = workOrderBuses;
		this.flows = flows;
		this.dependencies = dependencies;
	}
	
	/**
	 * Overrides Iterable interface. Creates a new iterator.
	 */
	public Iterator<WorkOrderGet> iterator() {
		LOGGER.entry();
		try{
			// The shared flow and dependency collections are emptied at each new iterator, so
			// results from an earlier pass must be used before iterator() is called again.
			flows.clear();
			dependencies.clear();
			return new WorkOrderGetIterator(context, workOrderBuses, flows, dependencies);
		} catch (Exception e) {
			LOGGER.debug(e.getMessage());
			// Construction failures become an unchecked MFException with UnsupportedCase, because
			// iterator() cannot declare checked exceptions.
			throw new MFException(MFExceptionEnum.UnsupportedCase, e);
		}
	}
}
