/*
 * Writes one actual date through the platform's combined start-and-end setter, passing null for
 * the other date; PPRAccessor supplies the date string, which is empty when its Date was null.
 */
package com.lanvebex.delmia.workorder.followUp.data;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import matrix.db.Context;

public class PPRDateSetter {
	public void setActualStartDate(Context context, INavBusObject navBO, String actualStartDate) throws CommonWebException, Exception {
		VPLMProcessAttributesAccess.setActualStartAndEndDate(context, navBO, actualStartDate, null);
	}

	public void setActualEndDate(Context context, INavBusObject navBO, String actualEndDate) throws CommonWebException, Exception {
		VPLMProcessAttributesAccess.setActualStartAndEndDate(context, navBO, null, actualEndDate);
	}

}
