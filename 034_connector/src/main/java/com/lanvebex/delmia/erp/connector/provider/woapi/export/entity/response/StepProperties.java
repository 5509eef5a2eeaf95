package com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contains values to be serialized as course to capture relevant properties from a Step
 * of a Work Order Operation
 *
 */
public class StepProperties
{

	public String id;
	/**
	 * Gson reads and writes the prefixed key named in each annotation, so renaming these fields
	 * leaves the JSON unchanged.
	 */
	@SerializedName("bo.DELLmiOperationReference.V_EstimatedTime")
	public String V_EstimatedTime;
	@SerializedName("bo.DELLmiOperationReference.V_MeasuredTime")
	public String V_MeasuredTime;
	@SerializedName("bo.DELLmiOperationReference.V_TimeMode")
	public String V_TimeMode;
	@SerializedName("bo.DELLmiOperationReference.V_TrackTime")
	public String V_TrackTime;
	public List<ItemSpecificationExportProperties> itemSpecifications;

}
