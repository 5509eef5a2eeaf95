/*
 * Reads settings from a properties resource found through the current thread's context class
 * loader. The settings are loaded lazily on the first getAppProperty call. The resource name
 * defaults to the value below, and the second constructor replaces it.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppOptionUtil  
{
	protected Properties _properties = null;
	protected String _PropFilename = "DELWebInfrastructure.properties";
	
	public AppOptionUtil() 
	{
		
	}
	
	public AppOptionUtil(final String PropFilename)
	{
		_PropFilename = PropFilename;	
	}
		
	public void loadProperties()     
	{
	  // Loads properties 
 	  InputStream inputProperties = null;
 	  
      try           
      {              
    	  // The set is created before the lookup, so a missing resource still leaves an empty,
    	  // non-null set, and later getAppProperty calls do not try to load it again.
    	  _properties = new Properties();

    	  synchronized(_PropFilename)
    	  {	    	
    		  inputProperties = Thread.currentThread().getContextClassLoader().getResourceAsStream(_PropFilename);
    	  }
    	  
          if (inputProperties == null)          
          { 
        	  WebAppLog.log("AppOptionUtil::loadProperties - Sorry, unable to find " + _PropFilename);
              return;         
          }          
          
          _properties.load(inputProperties);      
      } 
      catch (IOException ex)         
      {
    	  WebAppLog.logStackTrace(ex);
      }  
      finally
      {
    	  try
    	  {
    		  if (inputProperties != null) inputProperties.close();
    	  }
    	  catch (IOException e)
    	  {
    		  WebAppLog.logStackTrace(e);  
    	  }
      }
    }  
	
	public String getAppProperty(final String sPropName)
	{
		String sPropVal = "";
		
		if (null == _properties)
		{
			loadProperties();
		}
		
		if (null != _properties)
		{
			// Returns null for a name that is not in the loaded resource.
			sPropVal = _properties.getProperty(sPropName);
		}
		
		return sPropVal;
	}
}
