/*
 * Publishes this module's REST services: the JAX-RS application path is set to
 * /resources/DELWebAssetMgmtLite, and getServices, an override of ModelerBase, returns the service
 * classes that make up the application.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/DELWebAssetMgmtLite")
public class ApplicationConfig extends ModelerBase {

	@Override
	public Class<?>[] getServices() {
		return new Class<?>[] {
				PlannedDowntimeLiteService.class,
				ResourceFlowLiteService.class,
				WorkPlanLiteService.class,
				SchedulingReadinessValidationLiteService.class,
				ShiftPatternSerializedAssetLiteService.class,
				SerializedAssetPoolAssociatedResourceLiteService.class,
				CapacityCalendarSerializedAssetPoolLiteService.class,
				ExecutionObjectValidationLiteService.class,
				ShiftPatternAssociationLiteService.class,
				ShiftPatternOrgResourceLiteService.class,
				SerializedAssetLiteService.class,
				CapacityCalendarOrgResourceLiteService.class,
				ShiftPatternLiteService.class,
				CapacityCalendarAssociationLiteService.class,
				CapacityCalendarLiteService.class,
				SerializedAssetAssociatedFromResourceLiteService.class,
				SerializedAssetAssociatedResourceLiteService.class,
				SerializedAssetPoolAssociatedFromResourceLiteService.class,
				ResourceFlowGetAllNodesLiteService.class,
				ResourceLiteService.class,
				ProductionPlanService.class,
				ProductionPlanAssociationService.class,
				ProductionPlanGetResService.class
		};
	}
}
