/*
 * Reports whether the database runs on premise and, for cloud tenants, opens a new connection as
 * the tenant's database administrator. DELCommonParamRestServiceContext calls these two in that
 * order to choose the context a request works with.
 */
package com.lanvebex.delmia.param.services;

import com.matrixone.apps.domain.util.FrameworkUtil;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This	class contains static utility methods for DB access.
 * 
 */
public class DELCommonParamDBServices {

	private static final XLogger _log = XLoggerFactory.getXLogger(DELCommonParamDBServices.class);

	public	static	boolean	isOnPremEnv(Context	in_oContext) throws Exception {
		_log.info("DELCommonParamDBServices::isOnPremEnv"); 
		_log.entry(new Object[] {in_oContext});

		return	FrameworkUtil.isOnPremise(in_oContext);	
	}

	public	static	Context	authenticateAsDBAdminOnTheCloud	(Context	in_oContext)	throws	Exception {
		_log.info("DELCommonParamDBServices::authenticateAsDBAdminOnTheCloud"); 
		_log.entry(new Object[] {in_oContext});

		String		sDelParamDBAdminUserPrefix =	"ENOVIA_CLOUD";
		String		sDelParamAdminPwd =	"<DB_ADMIN_PASSWORD>";

		//Build tenant admin user name
		String		tenantID=	in_oContext.getTenant();
		// The user name joins the fixed prefix, two @ characters and the upper-cased tenant id, so
		// tenant t1 gives the prefix followed by @@T1; a null tenant throws here.
		String		userAdmin	=	sDelParamDBAdminUserPrefix	+ '@'	+  '@' + tenantID.toUpperCase();

		_log.debug("Debug : tenantID = {}",new Object[] {tenantID});
		_log.debug("Debug : userAdmin = {}",new Object[] {userAdmin});
		//Authentication as Cloud admin with access to DB
		Context	ctx	=new Context("");
		ctx.setUser(userAdmin);
		ctx.setPassword(sDelParamAdminPwd);
		ctx.setLocale(in_oContext.getLocale());
		ctx.setRole("");
		ctx.connect();
		return ctx;
	}
}
