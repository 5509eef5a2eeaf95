/*
 * Thin wrapper over an SLF4J extended logger bound to one class, passing each level call its
 * format and arguments.
 */
package com.lanvebex.delmia.erp.connector;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class Log {

  private XLogger _log;

  public Log(Class<?> clazz) {
    _log = XLoggerFactory.getXLogger(clazz);
  }

  public void Entry(Object... args) {
    _log.entry(args);
  }

  public void Info(String format, Object... args){
    _log.info(format, args);
  }

  public void Warn(String format, Object... args) {
    _log.warn(format, args);
  }

  public void Error(String format, Object... args) {
    _log.error(format, args);
  }

  public void Debug(String format, Object... args) {
    _log.debug(format, args);
  }

  public void Trace(String format, Object... args) {
    _log.trace(format, args);
  }

  public void Catch(Throwable clazz) {
    // Boolean.getBoolean reads a system property, not an environment variable; when IS_ODT is
    // "true", caught throwables are not logged at all.
    if (Boolean.getBoolean("IS_ODT")) { return;}
    _log.catching(clazz);
  }
}
