/*
 * Write-side exception entry: an action string, hooks that turn the entry into a NavBus connection
 * for creation, deletion or update, a pair of date strings and capacity data as a string.
 * CreateConnection declares both a platform exception and a generic Exception, so callers must
 * handle both.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;

public interface IExceptionPost {

  public String getAction();

  public INavBusConnection getAsNavBusConnection();

  public INavBusConnection prepareForDelete();

  public void prepareForUpdate();

  public INavBusConnection CreateConnection(INavBusObject baseObject)
      throws CommonWebException, Exception;

  public Pair<String, String> getDatesPair();

  public String getCapacityData();

}
