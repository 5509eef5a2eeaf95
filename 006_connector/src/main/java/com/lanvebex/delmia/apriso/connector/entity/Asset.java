/*
 * Asset instance that holds a list of secondary resources.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public final class Asset extends AbstractAsset
{
  public List<SecondaryResource> Resources;
}
