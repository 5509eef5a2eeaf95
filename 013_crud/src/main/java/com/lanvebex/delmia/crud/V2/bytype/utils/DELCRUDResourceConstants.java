/*
 * Holds nested string keys for resource reference data, such as the resource type field.
 */
package com.lanvebex.delmia.crud.V2.bytype.utils;

public class DELCRUDResourceConstants
{
    public static class ResourceModeler
    {
    	public static class ResourceReference
        {
            public static final String RESOURCETYPE = "resourceType";
        }
    }

	
}
