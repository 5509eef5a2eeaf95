/*
 * Operation that requires the production schedule, request scheme and server name keys, and hands
 * the deserialized schedule's production requests and its ID value to the base class through
 * SetProductionRequests and SetProductionPlan.
 */
package com.lanvebex.delmia.erp.connector.processor.operation;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionScheduleType;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class CreateOrderFromProductionSchedule extends AbstractErpOperation
{
	private Map<DataKey, Class<?>> _necessaryKeys = ImmutableMap.of(
			DataKey.PRODUCTION_SCHEDULE, String.class,
			DataKey.REQUEST_SCHEME, String.class,
			DataKey.REQUEST_SERVER_NAME, String.class);
	
	public CreateOrderFromProductionSchedule()
	{
		super(CreateOrderFromProductionSchedule.class);
	}
	
	@Override
	protected Map<DataKey, Class<?>> GetNecessaryKeys()
	{
		return _necessaryKeys;
	}

	/**
	 * An empty request list is not passed on, and the plan is set only when the schedule has an
	 * ID; a null schedule or null request list changes nothing.
	 */
	@Override
	public void SetProductionData(ProductionScheduleType schedSchema) 
	{
		if(schedSchema == null || schedSchema.getProductionRequest() == null)
			return;
		if(schedSchema.getProductionRequest().size() > 0)
			(this).SetProductionRequests(schedSchema.getProductionRequest());
		if(schedSchema.getID() != null)
			(this).SetProductionPlan(schedSchema.getID().getValue());
	}
}
