/*
 * Empty abstract base for asset instances within the DSObjectInstance hierarchy.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public abstract class AbstractAsset extends DSObjectInstance
{

}
