/*
 * Resource that can hold a list of secondary resources.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public final class Resource extends AbstractResource
{
  public List<SecondaryResource> Resources;
}
