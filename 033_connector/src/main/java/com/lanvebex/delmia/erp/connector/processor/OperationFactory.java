/*
 * Maps each supported Operation value to a new instance of the class that handles it, so every
 * call returns a separate, unconfigured object. Task then attaches a serializer and a provider to
 * that object before running it.
 */
package com.lanvebex.delmia.erp.connector.processor;

import com.lanvebex.delmia.erp.connector.Operation;
import com.lanvebex.delmia.erp.connector.processor.operation.CreateOrderFromProductionSchedule;
import com.lanvebex.delmia.erp.connector.processor.operation.CreateOrderFromProductionScheduleV2;
import com.lanvebex.delmia.erp.connector.processor.operation.ExportOrder;
import com.lanvebex.delmia.erp.connector.processor.operation.GetOperationStatus;
import com.lanvebex.delmia.erp.connector.processor.operation.GetOrderStatus;
import com.lanvebex.delmia.erp.connector.processor.operation.UpdateOrderFromProductionSchedule;

public class OperationFactory {
	
	static public AbstractOperation<?> Create(Operation operation) {
		
		switch(operation) {
		
			case ReportOperationStatus:
				return new GetOperationStatus();			
			
			case ReportOrderStatus:
				return new GetOrderStatus();			
			
			case CreateOrdersFromProductionSchedule:
				return new CreateOrderFromProductionSchedule();			
			
			case CreateOrdersFromProductionScheduleV2:
				return new CreateOrderFromProductionScheduleV2();			
			
			case UpdateOrdersFromProductionSchedule:
				return new UpdateOrderFromProductionSchedule();	
				
			case ExportOrder:
				return new ExportOrder();			
			
			// Any Operation value without a case above fails here with
			// UnsupportedOperationException instead of returning null. Adding an enum value
			// therefore also needs a case in this switch.
			default:
				throw new UnsupportedOperationException();
        }
		
	}	
}
