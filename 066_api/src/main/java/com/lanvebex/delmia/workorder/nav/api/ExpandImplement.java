/*
 * Thin adapter that satisfies ExpandInterface by creating one CVExpandV2 bound to the given
 * Context and forwarding each runString call to it unchanged.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.cv.query.expandV2.CVExpandV2;

import java.io.InputStream;

import matrix.db.Context;

public class ExpandImplement implements ExpandInterface {

	private CVExpandV2 expand = null;

	public ExpandImplement(Context context) throws Exception {
		expand = new CVExpandV2(context);
	}
	
	@Override
	public String runString(InputStream entity) throws Exception {
		return expand.runString(entity); 
		
	}
	
}
