/*
 * Applies a JSON object onto the production plan already loaded from the plan service, then writes
 * the plan's public attributes once the object ends. The constructor clears ProductionPlan's
 * static state before loading, and the "productionPlan" callback performs the write after every
 * key has been set.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.DELOPBProductionPlanService;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.ProductionPlan;

import jakarta.json.stream.JsonParser;

/**
 * Implements parsing of JSON data from DELMIA APS into target Java POJOs
 *
 */
public class EnvironmentDetailsSetter extends BaseSetter {
	
	
	private ProductionPlan productionPlan;

	public EnvironmentDetailsSetter(MFContext context) {
		super(context);
		
		// retrieve the production plan data fields
		DELOPBProductionPlanService planService = new DELOPBProductionPlanService(context);
		// Clearing comes before the fetch, so the plan that is loaded and then filled starts from
		// cleared static state.
		ProductionPlan.cleanStatic(context);
		productionPlan = planService.getProductionPlan(false);
		
		initialize();
	}
	
	
	public void initialize() {
		addJsonPropertyObjecter("productionPlan",ProductionPlan.class, new JsonObjectCallback(context) {

			@Override
			public void OnStart(Object parent,Object current) {
				super.OnStart(parent,current);
			}

			@Override
			public void OnEnd(Object parent,Object current) throws Exception {
				super.OnEnd(parent,current);
				productionPlan.writePublicAttributes();
			}
		});
	}
	
	public void parseInputStream(JsonParser jp) throws Exception {
		skipNext(jp,JsonParser.Event.START_OBJECT);
		// Because the loaded plan is passed as current, it is filled in place and no new
		// ProductionPlan is created for the root object.
		fillObject(jp,"productionPlan",this,productionPlan);
	}
}
