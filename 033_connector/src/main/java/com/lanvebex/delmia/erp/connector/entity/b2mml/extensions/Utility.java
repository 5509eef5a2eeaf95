/*
 * Builds qualified XML names in the B2MML namespace, and returns null when the local part is null
 * or empty.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml.extensions;

import com.google.common.base.Strings;

import javax.xml.namespace.QName;

public class Utility {

	private static String _namespace = "http://www.mesa.org/xml/B2MML-V0600";
	
	static public QName GetQName(String localPart)
	{
		if (Strings.isNullOrEmpty(localPart)) return null;
		
		return new QName(_namespace, localPart);
	}
	
}
