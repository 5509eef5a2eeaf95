package com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.response;

import com.lanvebex.delmia.erp.connector.provider.woapi.entity.GetWorkItemsResponse;

/**
 * Response POJO to be serialized by Gson
 * @see GetWorkItemsResponse
 */
public class GetWorkOrdersResponse extends GetWorkItemsResponse<WorkOrderProperties>
{

}
