/*
 * Write-side view of a secondary resource: its id plus cycle and capacity exception post entries.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

import java.util.List;

public interface ISecondaryResourcePost {

  public String getId();

  public List<IExceptionPost> getCycleExceptions();

  public List<IExceptionPost> getCapacityExceptions();

}
