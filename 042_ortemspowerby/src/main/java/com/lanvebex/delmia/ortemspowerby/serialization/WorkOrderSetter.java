/*
 * Parses a JSON stream of work orders and writes each work order through DELOPBWorkOrderService as
 * soon as its callback runs. Flows are collected and written in a single call at the end. Phases,
 * pins, minimum start dates and assigned assets are attached to their parent objects by callbacks
 * keyed on property name. parseInputStream names workOrdersRootElement as the root, and the
 * callback registered under that name writes the gathered flows.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.DELOPBWorkOrderService;
import com.lanvebex.delmia.ortemspowerby.model.AllocatedResource;
import com.lanvebex.delmia.ortemspowerby.model.Flow;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.PhaseAssignedAsset;
import com.lanvebex.delmia.ortemspowerby.model.PhaseMinStartDate;
import com.lanvebex.delmia.ortemspowerby.model.PhasePin;
import com.lanvebex.delmia.ortemspowerby.model.PhasePost;
import com.lanvebex.delmia.ortemspowerby.model.WorkOrderPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IFlow;

import jakarta.json.stream.JsonParser;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class WorkOrderSetter extends BaseSetter {
	protected final static XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());


	/**
	 * workOrdersPost keeps each work order after it has been written, while flows only gathers
	 * Flow objects for the later batch write.
	 */
	private List<WorkOrderPost> workOrdersPost = new ArrayList<>();
	private List<IFlow> flows = new ArrayList<>();
	
	public List<WorkOrderPost> getWorkOrders() {
		return workOrdersPost;
	}

	public WorkOrderSetter(MFContext context) {
		super(context);
		initialize();
	}

	public void initialize() {
		// AllocatedResource statics are reset only when the context has debug enabled.
		if(context.isDebugEnable()) {
			AllocatedResource.cleanStatics();
		}
		
		this.addJsonPropertyObjecter("phases", PhasePost.class, new JsonObjectCallback(context) {
			@Override
			public void OnEnd(Object parent, Object entity) throws Exception {
				super.OnEnd(parent, entity);
				// Casting the parent means a phases entry must sit inside a work-order object, and
				// a pin, minStartDates or assignedAssets entry inside a phase; anywhere else the
				// cast throws ClassCastException.
				WorkOrderPost workOrderPost = (WorkOrderPost) parent;
				PhasePost phasePostEntity = ((PhasePost) entity);
				workOrderPost.getPhases().add(phasePostEntity);
			}
	});
		this.addJsonPropertyObjecter("pin", PhasePin.class, new JsonObjectCallback(context) {
			@Override
			public void OnEnd(Object parent, Object entity) throws Exception {
				super.OnEnd(parent, entity);
				PhasePost phasePostEntity = ((PhasePost) parent);
				// Unlike the list-valued properties, pin is passed to a setter rather than added
				// to a list.
				phasePostEntity.setPin((PhasePin) entity);
			}
	});

		this.addJsonPropertyObjecter("minStartDates", PhaseMinStartDate.class, new JsonObjectCallback(context) {
			@Override
			public void OnEnd(Object parent, Object entity) throws Exception {
				super.OnEnd(parent, entity);
				PhasePost phasePostEntity = ((PhasePost) parent);
				PhaseMinStartDate phaseMinStartDate  = (PhaseMinStartDate) entity;
				phasePostEntity.getMinStartDates().add(phaseMinStartDate);
			}
	});

	this.addJsonPropertyObjecter("assignedAssets", PhaseAssignedAsset.class, new JsonObjectCallback(context) {
		@Override
		public void OnEnd(Object parent, Object entity) throws Exception {
			super.OnEnd(parent, entity);
			PhasePost phasePostEntity = ((PhasePost)parent);
			PhaseAssignedAsset phaseAssignedAsset  = (PhaseAssignedAsset) entity;
			phasePostEntity.getAssignedAssets().add(phaseAssignedAsset);
		}
    });

	this.addJsonPropertyObjecter("flows", Flow.class, new JsonObjectCallback(context) {
		@Override
		public void OnEnd(Object parent, Object entity) throws Exception {
			super.OnEnd(parent, entity);
			Flow flow = (Flow) entity;
			flows.add(flow);
		}
    });
	this.addJsonPropertyObjecter("workOrders", WorkOrderPost.class, new JsonObjectCallback(context) {
		@Override
		public void OnEnd(Object parent, Object entity) throws Exception {
			super.OnEnd(parent, entity);
			WorkOrderPost workOrderPostEntity = ((WorkOrderPost) entity);
			// The work order is written before it is added to the list, so if writeWorkOrder
			// throws, the entry is not kept. With two work orders and three flows, writeWorkOrder
			// runs twice during the parse and writeFlows runs once with all three flows.
			DELOPBWorkOrderService.writeWorkOrder(context, workOrderPostEntity);
			workOrdersPost.add(workOrderPostEntity);
		}
	});

	// Flows are written once the whole root element has been parsed
	this.addJsonPropertyObjecter("workOrdersRootElement", String.class, new JsonObjectCallback(context) {
		@Override
		public void OnEnd(Object parent, Object entity) throws Exception {
			// This callback does not call super.OnEnd, and writeFlows is skipped entirely when no
			// flows were parsed.
			if(!flows.isEmpty()) {
				DELOPBWorkOrderService.writeFlows(context, flows);
			}
		}
	});
	}

	public void parseInputStream(JsonParser parser) throws Exception {
		// Nothing is written after parseObject returns; all writes happen inside the callbacks.
		super.parseObject(parser, "workOrdersRootElement", this);
	}
}
