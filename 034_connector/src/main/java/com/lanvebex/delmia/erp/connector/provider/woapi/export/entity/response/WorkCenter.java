package com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response;

/**
 * Contains values to be serialized as course to capture relevant properties from the
 * Work Center of a Work Order Operation
 *
 */
public class WorkCenter
{

	/**
	 * Only the id is carried, and Gson maps it by name.
	 */
	public String id;

}
