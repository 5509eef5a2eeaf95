package com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response;

/**
 * Contains values to be serialized as course to capture relevant properties from a Compound Extended
 * Part of a Work Order Operation
 *
 */
public class ItemSpecificationExportProperties
{

	/**
	 * Without SerializedName annotations, Gson uses these field names as the JSON keys.
	 */
	public String id;
	public String mfgItemInstanceId;
	public String mfgItemId;

}
