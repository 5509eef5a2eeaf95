/*
 * Gives REST services their database context. When ADL_ODT_IN is set in the environment,
 * getContext returns the context stored by setContextODT; otherwise it authenticates the request.
 */
package com.lanvebex.delmia.mfgparam.rest;

import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import matrix.db.Context;

public abstract class DELMfgParamRestServiceContext extends RestService
{

  /**
   * Stays null until setContextODT is called, so under ODT getContext returns null before then.
   */
  Context _odtContext = null;

  public void setContextODT(Context context)
  {
    _odtContext = context;
  }

  public Context getContext(HttpServletRequest request) throws IOException 
  {
      if (isODT())
      {
        return _odtContext;
      }
      return getAuthenticatedContext(request, false);
  }

  public static boolean isODT()
  {
    // Only the presence of the variable matters: any value, even an empty one, selects the stored
    // context.
    return (System.getenv("ADL_ODT_IN") != null);
  }

}
