/*
 * Resource kind with no fields beyond those of AbstractResource.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public final class Facility extends AbstractResource
{
}
