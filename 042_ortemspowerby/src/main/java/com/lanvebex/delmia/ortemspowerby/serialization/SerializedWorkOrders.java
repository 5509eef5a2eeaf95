/*
 * Holds the parts of a work-order result (series, work orders, flows and work-order group
 * dependencies) as Iterable properties with getters and setters, for XML binding through JAXB
 * annotations.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.model.Flow;
import com.lanvebex.delmia.ortemspowerby.model.WOGroupDependency;
import com.lanvebex.delmia.ortemspowerby.model.WorkOrderGet;

import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;

/**
 * propOrder fixes the order in which JAXB writes these properties, independent of the field order.
 */
@XmlType(propOrder = {"series", "workOrders", "flows", "woGroupDependencies"})
@SuppressWarnings("unchecked")
public class SerializedWorkOrders{
	
	private Iterable<Object> series = null;
	// Only flows starts as an empty list; the other three stay null until set, so readers must
	// handle null for them.
	private Iterable<Flow> flows  = new ArrayList<>(0);
	private Iterable<WorkOrderGet> workOrders = null;
	private Iterable<WOGroupDependency> woGroupDependencies=null;
	
	public Iterable<Object> getSeries() {
		return series;
	}

	public void setSeries(Iterable<Object> series) {
		this.series = series;
	}

	public Iterable<Flow> getFlows() {
		return flows;
	}

	public void setFlows(Iterable<Flow> flows) {
		this.flows = flows;
	}
	
	public Iterable<WorkOrderGet> getWorkOrders() {
		return workOrders;
	}
	
	public void setWorkOrders(Iterable<WorkOrderGet> workOrders) {
		this.workOrders = workOrders;
	}

	public Iterable<WOGroupDependency> getWoGroupDependencies() {
		return woGroupDependencies;
	}

	public void setWoGroupDependencies(Iterable<WOGroupDependency> woGroupDependencies) {
		this.woGroupDependencies = woGroupDependencies;
	}
	
	
}
