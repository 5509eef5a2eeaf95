/*
 * Collects flows in a list and gives out a fresh FlowIterator on each iterator call. Creating that
 * iterator bulk-reads the attributes of every collected flow, and any exception from it is
 * rethrown as an MFException with UnsupportedCase.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class FlowIterable implements Iterable<Flow> {
	private static final XLogger	LOGGER	= XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	MFContext context;
	List<Flow> flows;

	public FlowIterable(MFContext context) {
		this.context = context;
		this.flows = new ArrayList<>();
	}

	@Override
	public Iterator<Flow> iterator() {
		LOGGER.entry();
		try {
			return new FlowIterator(context, flows);
		} catch (Exception e) {
			LOGGER.debug(e.getMessage());
			throw new MFException(MFExceptionEnum.UnsupportedCase, e);
		}
	}

	/**
	 * Flows added after an iterator was created are not part of that iterator's attribute read.
	 */
	public void add(Flow flow) { flows.add(flow); }

	public void addAll(List<Flow> flows) { this.flows.addAll(flows); }

	public void clear() { this.flows.clear(); }

}
