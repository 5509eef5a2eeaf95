/*
 * Keeps connector-wide static state (a database Context and a servlet context name, both set by
 * callers) alongside string checks and a lookup of the server framework version.
 * GetServerFrameworkVersion reads an admin property through the stored Context. If setContext has
 * not run first, it returns a default ServerFrameworkVersion. The fields are plain unsynchronized
 * statics, so every caller sees whatever value was last set.
 */
package com.lanvebex.delmia.apriso.connector;

import com.google.common.base.Strings;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class Utility
{
  private static final XLogger _log = XLoggerFactory.getXLogger(Utility.class);

  private static Context _context;
  private static String _servletContextName;

  private static final Integer _webServiceResultLimit = 128;
  private static final Pattern _physicalIdPattern = Pattern.compile("[0-9A-Fa-f]{32}");
  /**
   * An optional leading slash, then the first segment, then the rest captured in group 1 with its
   * slash: "/top/a/b" gives "/a/b" and "top" gives "".
   */
  private static final Pattern _removeTopDirPattern = Pattern.compile("^\\/?[^\\/]*(\\/?.*)");
  private static final String _serverFrameworkVersionAdminType = "program";
  private static final String _serverFrameworkVersionAdminName = "eServiceSystemInformation.tcl";
  private static final String _serverFrameworkVersionPropertyName = "featureVersionFramework";
  /**
   * Letters then digits give the major; an optional dot, letters and digits give the minor.
   * matches() needs the whole text, so "ab3.c7" gives 3 and 7, "3" gives 3 and 0, and "3x" falls
   * back to the default.
   */
  private static final Pattern _serverFrameworkVersionPattern = Pattern.compile("^[a-zA-Z]*(\\d{1,})(?:\\.[a-zA-Z]*(\\d{1,}))?");

  public static void setContext(Context context)
  {
    _context = context;
  }

  public static Context getContext()
  {
    return _context;
  }

  public static void setServletContextName(String servletContextName)
  {
    _servletContextName = servletContextName;
  }

  public static String getServletContextName()
  {
    return _servletContextName;
  }

  public static Integer getWebServiceResultLimit()
  {
    return _webServiceResultLimit;
  }

  public static boolean IsPhysicalId(final String str)
  {
    // The cheap length check runs before the regex; the result is true only for exactly 32 hex
    // digits of either case.
    if (Strings.isNullOrEmpty(str) || str.length() != 32)
    {
      return false;
    }

    return _physicalIdPattern.matcher(str).matches();
  }

  public static String RemoveTopDirFromPath(final String path)
  {
    if (Strings.isNullOrEmpty(path))
    {
      return path;
    }

    final Matcher matcher = _removeTopDirPattern.matcher(path);
    // A path containing a line break does not match, because the dot excludes it, so it comes back
    // unchanged.
    return matcher.matches() ? matcher.group(1) : path;
  }

  public static ServerFrameworkVersion GetServerFrameworkVersion()
  {
    if (_context == null)
    {
      return new ServerFrameworkVersion();
    }

    try
    {
      final String frameworkVersion = PropertyUtil.getAdminProperty(_context,
          _serverFrameworkVersionAdminType,
          _serverFrameworkVersionAdminName,
          _serverFrameworkVersionPropertyName);

      if (Strings.isNullOrEmpty(frameworkVersion))
      {
        return new ServerFrameworkVersion();
      }

      final Matcher matcher = _serverFrameworkVersionPattern.matcher(frameworkVersion);
      if (matcher.matches())
      {
        // A digit run beyond int range makes Integer.valueOf throw NumberFormatException, which
        // the catch below does not cover.
        return new ServerFrameworkVersion(
            Integer.valueOf(matcher.group(1)),
            matcher.group(2) != null ? Integer.valueOf(matcher.group(2)) : 0);
      }
    }
    catch (FrameworkException ex)
    {
      // fall back to the default version
    }

    return new ServerFrameworkVersion();
  }
}
