/*
 * Reads JVM system properties for paths and the operating system, plus a few environment variables
 * of the build setup. Each getter returns the raw value, which is null for an unset environment
 * variable.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

public class RunTimeUtil
{
	public static String getFileSeparator()
	{
		String sRet = System.getProperty("file.separator");

		return sRet;
	}
	
	public static String getJavaIOTempDirectory()
	{
		String sRet = System.getProperty("java.io.tmpdir");

		return sRet;
	}
	
	public static String getLineSeparator()
	{
		String sRet = System.getProperty("line.separator");
		
		return sRet;
	}
	
	public static String getOSName()
	{
		String sRet = System.getProperty("os.name");
		
		return sRet;
	}
	
	public static boolean isRunTimeWindows()
	{
		String sRet = getOSName();
		
		// Prefix match on os.name, so "Windows 10" and "Windows Server 2019" both count.
		return(sRet.startsWith("Windows"));
	}
	
	public static boolean isRunTimeLinux()
	{
		String sRet = getOSName();
		
		return(sRet.startsWith("Linux"));
	}
	
	public static String getODTBuildTimeFolder()
	{
		return System.getenv("MkmkOS_Buildtime");
	}
	
	public static boolean isODTBuildTimeWindows()
	{
		String sRet = getODTBuildTimeFolder();
		
		// Exact match against the build-time variable; an unset variable gives false because
		// equals is called on the literal.
		return("win_b64".equals(sRet));
	}
	
	public static boolean isODTBuildTimeLinux()
	{
		String sRet = getODTBuildTimeFolder();
		
		return("linux_a64".equals(sRet));
	}
	
	public static String getODTSlashString()
	{
		return System.getenv("ADL_ODT_SLASH");
	}
	
	public static String getODTSeperatorString()
	{
		return System.getenv("ADL_ODT_SEPARATOR");
	}
	
	public static String getODTMKRTVListString()
	{
		return System.getenv("MKMK_LST_RTV");
	}
}
