/*
 * Supplies the database Context that REST services built on this base use: the injected test
 * context when ADL_ODT_IN is set, otherwise the request's authenticated context, which is replaced
 * by a tenant DB admin context outside on-premise setups.
 */
package com.lanvebex.delmia.param.rest;

import com.lanvebex.delmia.param.services.DELCommonParamDBServices;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;

import matrix.db.Context;

public abstract class	DELCommonParamRestServiceContext	extends	RestService {

	Context	_odtContext	=	null;

	public	void	setContextODT(Context	in_oContext)	{
		_odtContext	=	in_oContext;
	}	

	public	Context	getContext(HttpServletRequest	request) throws Exception{
		// Any value of ADL_ODT_IN, even an empty one, selects this branch, and the result stays
		// null until setContextODT has been called.
		if(isODT()) return	_odtContext;
		else {
			Context ctx=	getAuthenticatedContext(request,	false);
			if(!DELCommonParamDBServices.isOnPremEnv(ctx)) return DELCommonParamDBServices.authenticateAsDBAdminOnTheCloud(ctx);
			return ctx;
		}
	}

	public	static	boolean	isODT(){
		return (System.getenv("ADL_ODT_IN") != null)	;
	}
}
