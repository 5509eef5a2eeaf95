/*
 * Resolves 3DEXPERIENCE service URLs by checking the requested service kind and handing the lookup
 * to a ServiceRegistry that the constructor builds once from the database context.
 */
package com.lanvebex.delmia.apriso.connector.web;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ServiceRegistryFactory implements IServiceRegistryFactory  {
  private static final XLogger _log = XLoggerFactory.getXLogger(ServiceRegistryFactory.class);
  private static final String Invalid3DExperienceTypeError = "Unsupported serializer type: %s";

  public final Context _context;
  public final IServiceRegistry _serviceRegistry;

  /**
   * A null context is rejected up front, so the registry created here is never built without one.
   */
  public ServiceRegistryFactory(Context context) {
    if (context == null) {
      throw new IllegalArgumentException();
    }
    _context = context;
    _serviceRegistry = new ServiceRegistry(context);
  }
  
  @Override
  public String GetServiceUrl(_3DExperienceService type) {
    _log.entry(type);
    // A null kind would make the switch throw a NullPointerException, so it is turned into the
    // same unsupported-type error with the text null.
    if (type == null) {
      throw new IllegalArgumentException(String.format(Invalid3DExperienceTypeError, "null"));
    }
    
    switch (type) {
      case _3DSpace:
      case _3DPassport:
      case _3DSwym:
      case FCS:
      case EXALEAD_MANAGEMENT:
        return _serviceRegistry.GetServiceUrl(type);
      default:
        throw new IllegalArgumentException(String.format(Invalid3DExperienceTypeError, type));
    }
  }
}
