/*
 * Updates the 2D Y position of the operation instance connection for every operation keyed in
 * globalAttrsData. The connection id comes from the parent work order reference in that
 * operation's input, resolved from a temporary id when needed. Without such a reference, it is
 * derived from the reference pid. The value is converted to double and set through
 * VPLMProcessAttributesAccess, with a trace line giving the elapsed time. The first exception
 * aborts the loop and reports false with its message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPInstY2DPosSetter extends AttributeSettersServices {
	/**
	 * These fields are reused across ids and calls and keep only the most recent object.
	 */
	Oxid currOxid;

	INavBusObject currNavBus;
	INavBusConnection currNavBusConnection;

	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> globalAttrsData, DELCRUDDeclTypesInfoGraphWrapperItf typesInfoFilter, DELCRUDCorpusResultItf result) {
		try {
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			result.addToTraceln("====> AttributeWOOPInstY2DPosSetter", DELCRUDTraceKind.LOG);
			AbstractMap.SimpleImmutableEntry<Boolean, String> ret = new AbstractMap.SimpleImmutableEntry<>(true, "");

			for (String oid : globalAttrsData.keySet()) {
				Map<String, List<Object>> attUpdate = result.getInput(oid);

				String realOid = getInstanceIdFromInputData(attUpdate, result, "Parent_Work_Order_Of_Work_Order_Operation", true);

				if (realOid == null) {
					realOid = getInstancePidFromReferencePid(ctx, attUpdate, result, "DELLmiOperationUPRInstance").toString();

				} else {
					// Keeps the id as read so it still applies when the temp-id lookup returns
					// null.
					String tmpOid = realOid;
					// Trying to find the oid, if the oid we have here is a temp id
					realOid = result.getIdFromTempId(realOid);
					realOid = (realOid == null) ? tmpOid : realOid;
				}
				currOxid = new Oxid(realOid, "DELLmiOperationInstance", BaseKind.connection);
				currNavBusConnection = getNavBusProvider().createNavBusConnection(ctx, currOxid);
				double value = 0.0;
				// Each list overwrites value with its first element: a Double directly, otherwise
				// parsed text, so "4" gives 4.0. An empty inner map writes 0.0, and unparsable
				// text aborts through the outer catch.
				for (List<Object> l : globalAttrsData.get(oid).values()) {
					if (l.get(0) instanceof Double)
					{
						value = (double) l.get(0);
					} else {
						value = Double.parseDouble(l.get(0).toString());
					}
				}
				long start = System.currentTimeMillis();
				VPLMProcessAttributesAccess.setY2DPos(ctx, currNavBusConnection, value);
				result.addToTraceln("     Update Non Free Attr " + "V_Y2DPos" + " On : " + realOid
						+ " : " + "VPLMProcessAttributesAccess.setY2DPos" + " time = " + (System.currentTimeMillis() - start), DELCRUDTraceKind.LOG);
			}
			result.addToTraceln("====< AttributeWOOPInstY2DPosSetter", DELCRUDTraceKind.LOG);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<>(false, e.getMessage());
		}
	}
}
