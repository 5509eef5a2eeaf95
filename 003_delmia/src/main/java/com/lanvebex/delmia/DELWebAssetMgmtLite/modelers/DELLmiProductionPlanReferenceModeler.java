/*
 * Provides a properties modeler whose hooks all decline to act: commitAttributes and both
 * attribute checks return null, and commitIsManaged returns false, so no notifications are
 * produced and no commit handling is claimed.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.modelers;

import com.lanvebex.properties.itf.AttributeElementAbstract;
import com.lanvebex.properties.itf.ENOPropertiesModelerAbstract;
import com.lanvebex.properties.itf.ENOUObjectItf;
import com.lanvebex.properties.models.NotificationBase;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELLmiProductionPlanReferenceModeler extends ENOPropertiesModelerAbstract{

	@Override
	public List<NotificationBase> commitAttributes(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes) {
		// A null list is returned rather than an empty one, so any caller reading this result has
		// to handle null.
		return null;
	}

	@Override
	public boolean commitIsManaged() {
		return false;
	}

	@Override
	public NotificationBase checkAttributesForCommit(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes) {
		return null;
	}

	@Override
	public NotificationBase checkAttributesForRead(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes) {
		return null;
	}
}
