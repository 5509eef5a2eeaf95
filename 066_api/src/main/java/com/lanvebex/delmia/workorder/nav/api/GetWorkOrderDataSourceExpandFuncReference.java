/*
 * Data source for expanding function references. It fetches function references and
 * DELFmiProcessImplementCnx objects with the listed relation types, filters on the connections
 * only, and selects the four V_ContQuantity attributes for area, length, mass and volume.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class GetWorkOrderDataSourceExpandFuncReference extends GetWorkOrderDataSourceExpand {

	public GetWorkOrderDataSourceExpandFuncReference(Mask iMask) {
		super(iMask);
		// Set after the parent constructor, so it replaces any value that constructor gave
		// expandIter.
		expandIter=2;
	}

	void initType() {
		// BO Type (object)
		addTypeBO(Object3DSpace.DELFmiFunctionReference);
		addTypeBO(Object3DSpace.DELFmiProcessImplementCnx);
	
		
		// RO Type (relation)
		addTypeRO(Object3DSpace.DELLmiExecHeaderOperationInstance);
		addTypeRO(Object3DSpace.DELFmiFunctionIdentifiedInstance);
		addTypeRO(Object3DSpace.DELFmiFunctionInstance);
		addTypeRO(Object3DSpace.DELLmiExecTimeConstraintRelation);
		addTypeRO(Object3DSpace.DELIsSerializedFrom);
		addTypeRO(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner);
	}

	

	void initTypeFilter() {
		// BO Type (object)
		addTypeFilterBO(Object3DSpace.DELFmiProcessImplementCnx);

	}

	void initSelect() {

		addSelectBO("bo.DELFmiContQuantity_Area.V_ContQuantity");
		addSelectBO("bo.DELFmiContQuantity_Length.V_ContQuantity");
		addSelectBO("bo.DELFmiContQuantity_Mass.V_ContQuantity");
		addSelectBO("bo.DELFmiContQuantity_Volume.V_ContQuantity");
	}
		



}
