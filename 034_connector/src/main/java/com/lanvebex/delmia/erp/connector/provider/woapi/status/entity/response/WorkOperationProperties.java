package com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.response;

import com.lanvebex.delmia.erp.connector.provider.woapi.entity.WorkItemProperties;

/**
 * Contains values to be serialized as course to capture relevant properties from a Work Order Operation
 *
 */
public class WorkOperationProperties extends WorkItemProperties
{

}
