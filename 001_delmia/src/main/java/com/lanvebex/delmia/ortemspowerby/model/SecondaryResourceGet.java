/*
 * Read-side secondary resource that carries lists of cycle exceptions and capacity exceptions
 * beside the inherited resource data. The lists start empty and the getters return the live lists,
 * so callers fill them by adding to what the getters return.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICapacityException;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICycleExceptionGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ISecondaryResourceGet;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.util.ArrayList;
import java.util.List;

public class SecondaryResourceGet extends SecondaryResource implements ISecondaryResourceGet {

  private List<ICycleExceptionGet> cycleException = new ArrayList<>();
  private List<ICapacityException> capacityException = new ArrayList<>();

  public SecondaryResourceGet(MFContext ctx) throws Exception {
    super(ctx);
  }

  public SecondaryResourceGet(MFContext ctx, INavBus navBus, boolean processLoaded) throws Exception {
    super(ctx, navBus, processLoaded);
  }

  @Override
  public List<ICycleExceptionGet> getCycleExceptions() {
    return cycleException;
  }

  @Override
  public List<ICapacityException> getCapacityExceptions() {
    return capacityException;
  }

}
