/*
 * Provides a properties modeler that keeps the DELSerialNumber.V_SerialNumber attribute editable:
 * both the commit check and the read check clear the read-only flag on that map entry and return
 * null, adding no notification.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.modelers;

import com.lanvebex.properties.itf.AttributeElementAbstract;
import com.lanvebex.properties.itf.ENOPropertiesModelerInterfaceAbstract;
import com.lanvebex.properties.itf.ENOUObjectItf;
import com.lanvebex.properties.models.NotificationBase;

import java.util.Map;

import matrix.db.Context;

public class DELSerialNumberModeler extends ENOPropertiesModelerInterfaceAbstract {

	@Override
	public NotificationBase checkAttributesForCommit(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes) {
		AttributeElementAbstract snElement = attributes.get("DELSerialNumber.V_SerialNumber");
		
		// The commit check accepts a map that has no serial number entry and then changes nothing.
		if(snElement!=null) {
			snElement.setReadOnly(false);
		}
		
		return null;
	}

	@Override
	public NotificationBase checkAttributesForRead(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes) {
		attributes.get("DELSerialNumber.V_SerialNumber").setReadOnly(false);

		return null;
	}


}
