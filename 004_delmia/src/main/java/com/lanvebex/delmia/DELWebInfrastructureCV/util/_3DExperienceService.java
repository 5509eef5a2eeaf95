/*
 * Names the registry services to look up. Each `Name` is the registry service name and the
 * cache-key suffix.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

public enum _3DExperienceService {

	_3DSpace("3DSpace"),
	_3DSearch("3DSearch"),
	_OrderDataMgmt("orderdatamgmt"),	
	_R2VSurvey("r2vsurvey"),
	_Passport("3DPASSPORT"),
	_3DMfgWorkOrder("3dmfgworkorder");	

	public String Name;

	_3DExperienceService(String value) {
		Name = value;
	}
}
