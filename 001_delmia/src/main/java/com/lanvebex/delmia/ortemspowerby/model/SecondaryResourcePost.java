/*
 * Write-side secondary resource holding cycle and capacity exceptions as two lists of the same
 * IExceptionPost type. Both start empty, the getters return the live lists, and only the context
 * constructor is offered.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IExceptionPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ISecondaryResourcePost;

import java.util.ArrayList;
import java.util.List;

public class SecondaryResourcePost extends SecondaryResource implements ISecondaryResourcePost {

  private List<IExceptionPost> cycleExceptions = new ArrayList<>();
  private List<IExceptionPost> capacityException = new ArrayList<>();

  public SecondaryResourcePost(MFContext ctx) throws Exception {
    super(ctx);
  }

  @Override
  public List<IExceptionPost> getCycleExceptions() {
    return cycleExceptions;
  }

  @Override
  public List<IExceptionPost> getCapacityExceptions() {
    return capacityException;
  }

}
