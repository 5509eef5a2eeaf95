package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.ResponseCacheUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.ServletInputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.apache.commons.fileupload2.core.DiskFileItemFactory;
import org.apache.commons.fileupload2.core.FileItem;
import org.apache.commons.fileupload2.jakarta.JakartaServletFileUpload;
import org.apache.commons.io.IOUtils;

public abstract class DELWebInfrastructureBaseRestService extends RestService 
{
	/**
	 * Provides base RestService functions to simplify and reduce boilerplate code
	 */
	public static final String RequestKey = "Request";
	public static final String ResponseCacheUtilKey = "ResponseCacheUtil";
	public static final String ResponseCacheIDKey = "R";
	public static final String ContextKey = "ContextKey";
	public static final String APP_NAMEkey = "APP_NAME";
	public static final String WEBAPPkey = "webapp";
	public static final String ParamsKey = "Parameters";
	public static final String InitializedKey = "initialized";
	public static final String BlnForceRefreshKey = "blnForceRefresh";
	public static final String BlnODTUseODMService = "BlnODTUseODMService";
	public static final String BlnODTuseR2VSurvey = "BlnODTuseR2VSurvey";
	public static final int MEMORY_THRESHOLD   = 3 * 1024 * 1024;
	
	protected Map<Object, Object> InitArguments(HttpServletRequest request) throws DELWebInfrastructureException 
	{
		Object returnObject = null; 
		
		// This runs only once per request. Later calls return the same map that is stored in the
		// request attribute, so changes made through setParameter stay visible.
		if (hasAttribute(request, InitializedKey) && (boolean) request.getAttribute(InitializedKey))
		{
			returnObject = (Map<Object, Object>) request.getAttribute(ParamsKey);
			return (Map<Object, Object>) returnObject;
		}
	
		//GET THE FORM TYPE
		String strType = request.getContentType();
		// Multipart must be parsed before any parameter lookup below. A lookup reads the body as
		// URL-encoded text and stores the parameter map, and after that the multipart parser finds
		// the map already set and keeps it.
		if(strType != null && strType.contains("multipart/form-data")) {
			parseFormMultipartRequest(request);
		}
		
		//APP NAME
		String strApplicationName = getStringParameter(request, APP_NAMEkey);
		if(strApplicationName == null || strApplicationName.isEmpty())
		{
			// Written back so later lookups and the ResponseCacheUtil see the default as well.
			strApplicationName = "IFW";
			setParameter(request, APP_NAMEkey, strApplicationName);
		}
		
		//CACHE THE RESPONSE?
		setParameter(request, ResponseCacheUtilKey, new ResponseCacheUtil(strApplicationName, request));
		
		//THIS REQUEST
		setParameter(request, RequestKey, request);
		
		//GET THE CONTEXT - GET IT VIA AUTHENTICATION BUT DON'T STOP IF THERE IS AN ERROR
		try 
		{
			// If authentication fails, ContextKey is simply absent from the map.
			// doAuthenticationWork must cope with having no context.
			Context context = ContextUtil.getStableContext(request);
			setParameter(request, ContextKey, context);
		} catch (DELWebInfrastructureAuthenticationException e) {}

		//SET THE Initialized KEY
		request.setAttribute(InitializedKey, true);
		
		returnObject = (Map<Object, Object>) request.getAttribute(ParamsKey);
		return (Map<Object, Object>) returnObject;
	}
	
	public void parseFormMultipartRequest(HttpServletRequest request) throws DELWebInfrastructureException 
	{
		DiskFileItemFactory factory = DiskFileItemFactory.builder().get();

		JakartaServletFileUpload upload = new JakartaServletFileUpload(factory);
		
		try 
		{
			List<FileItem> items = upload.parseRequest(request);
			
			//WE MAY ARRIVE HERE WITH PARAMS ALREADY INITIALIZED AND SET - 
			//KEEP THE EXISTING ONES IN THAT CASE
			Map<Object, Object> params =  (Map<Object, Object>) request.getAttribute(ParamsKey);
			// The body has already been consumed by parseRequest at this point, but the parsed
			// items are discarded in favour of the existing map.
			if(params != null)
				return;
			
			params = new HashMap<Object, Object>();
			
			for(FileItem item : items) 
			{
				if(!item.isFormField()) 
				{
					// File fields are kept as FileItem objects, so getStringParameter returns
					// their toString() rather than their content.
					params.put(item.getFieldName(), item);
				}
				else 
				{
					// set the params AND DECODE THEM FROM THE ISO-8859-1 that the browser send.
					String fieldName = item.getFieldName();
					// item.getString() is taken to hold the browser's UTF-8 bytes read as
					// ISO-8859-1. Re-encoding recovers those bytes, for example "Ã©" becomes "é".
					byte[] isoBytes = item.getString().getBytes(StandardCharsets.ISO_8859_1);
					String decodedValue = new String(isoBytes, StandardCharsets.UTF_8);
					params.put(fieldName, decodedValue);
				}
			}
			request.setAttribute(ParamsKey, params);
		} 
		catch(Exception e) 
		{
			throw new DELWebInfrastructureException(e);
		}
	}

	//CHECK IF THE REQUEST HAS AN ATTRIBUTE
	public static boolean hasAttribute(HttpServletRequest request, String key)
	{
		Enumeration<String> attributes = request.getAttributeNames();
		while(attributes.hasMoreElements()) 
		{
			String attribut= attributes.nextElement();
			if(attribut.equals(key))
				return true;
		}
		return false;
	}
	
	//CHECK IF A PARAM EXISTS
	public static boolean isParamDefined(HttpServletRequest request, String key) throws DELWebInfrastructureException
	{
		Object param = getParameter(request, key);
		// A value that is present but empty still counts as defined.
		return (null != param) ? true : false;
	}
	
	//GET A PARAM AS A STRING, NULL IF IT IS NOT SET
	public static String getStringParameter(HttpServletRequest request, String key) throws DELWebInfrastructureException
	{
		Object returnValue = getParameter(request, key);
		return ((null == returnValue) ?  null	: returnValue.toString());
	}
	
	public static double getDoubleParameter(HttpServletRequest request, String key) throws DELWebInfrastructureException, IOException
	{
		Object returnValue = getParameter(request, key);
		// A missing value gives 0.0. A non-numeric string throws NumberFormatException rather than
		// the wrapped exception.
		if(null == returnValue)
			return 0.0;
		else if( returnValue instanceof Double)
			return (double) returnValue;
		else if( returnValue instanceof String)
			return Double.parseDouble(returnValue.toString());
		else
			throw new DELWebInfrastructureException(key +" cannot be converted to a double");
	}
	
	public static Object getParameter(HttpServletRequest request, String key) throws DELWebInfrastructureException 
	{
		if (request == null)
			return null;
		
		try
		{
			//Do this in order to consume body stream
			getParametersFromRequestBody(request);
			
			//If the parameter is passed to the URL
			String value = request.getParameter(key);
			if(value != null)
				return value;
		
			@SuppressWarnings("unchecked")
			Map<Object, Object> params = (Map<Object, Object>) request.getAttribute(ParamsKey);
			
			//We did not parse the parameters for this request object, do it
			if (params == null)
			{
				try {
					getParametersFromRequestBody(request);
				}catch(DELWebInfrastructureException e) {
					WebAppLog.logStackTrace(e);
					throw e;
				}
				params = (Map<Object, Object>) request.getAttribute(ParamsKey);
			}
			
			if ( !params.containsKey(key) )
	            return null; 
	        
	        return params.get(key);
		}
		catch(DELWebInfrastructureException e)
		{
			// A failed body parse is logged and passed on to the caller.
			WebAppLog.logStackTrace(e);
			throw e;
		}
		catch(Exception e)
		{
			// Any other failure is reported as "not set".
			return null;
		}
	}
	
	public static void setParameter(HttpServletRequest request, String key, Object value) throws DELWebInfrastructureException 
	{
		// A null value is ignored, so a parameter cannot be cleared this way and the old value
		// stays.
		if (value == null)
			return;
		
		//We did not parse the parameters for this request object, do it
		@SuppressWarnings("unchecked")
		Map<Object, Object> params = (Map<Object, Object>) request.getAttribute(ParamsKey);
		if (params == null) 
		{
			try 
			{
				// Storing a value forces the body to be read, so it must not run before a
				// multipart body is parsed.
				getParametersFromRequestBody(request);
			}catch(DELWebInfrastructureException e) {
				WebAppLog.logStackTrace(e);
				throw e;
			}
			params = (Map<Object, Object>) request.getAttribute(ParamsKey);
		}
		
		//Set the parameter
		params.put(key, value);
	}
	
	private static void getParametersFromRequestBody(HttpServletRequest request) throws DELWebInfrastructureException 
	{
		//Parse only once per request object
		Map<Object, Object> params =  (Map<Object, Object>) request.getAttribute(ParamsKey);
		if(params != null)
			return;
		try 
		{
			params = new HashMap<Object, Object>();
			ServletInputStream in = request.getInputStream();
			if(in != null) 
			{
				//Read the bytes from the stream
				String originalRequestString = IOUtils.toString(in, StandardCharsets.UTF_8);
				WebAppLog.log("##### original request string length:" + originalRequestString.length());
				
				//Manually parse the querystring from the body,
				//Then split it into pairs by the key value separator
				String[] keyValuePairs = originalRequestString.split("&"); 
				
				//Decode all of it to utf-8
				for( int j = 0 ; j < keyValuePairs.length ; j++ )
	            {
					// Each pair is decoded after splitting on "&" but before splitting on "=". For
					// example, "a=1&b=x%3Dy%26z" gives a="1" and b="x=y&z": the limit of 2 keeps
					// every "=" after the first inside the value.
					keyValuePairs[j] = URLDecoder.decode( keyValuePairs[j], "UTF-8");
	            }
				
				//For each pair, get the key value pair 
				for (String s : keyValuePairs)
				{
					//Split the pair if it is valid
					if( s.contains("=") )
					{
						String[] pair = s.split("=", 2); 
						// "k=" yields an empty value, and a pair without "=" is dropped. An empty
						// body produces an empty map.
						if(pair.length == 2) 
							params.put(pair[0], pair[1]);
					}
				}
			
				//then get any parameters added to the url
				Enumeration<String> paramNames = request.getParameterNames();
		        // URL parameters are copied last, so they overwrite body values with the same
		        // name.
		        while(paramNames.hasMoreElements()) {
		            String paramName = paramNames.nextElement();
		            params.put(paramName, request.getParameter(paramName));
		        }
			 }
				
	        // The map is stored even when there is no stream, so the body is read at most once per
	        // request.
	        request.setAttribute(ParamsKey, params);
		} 
		catch(Exception e) 
		{
			throw new DELWebInfrastructureException(e);
		}
	}
	
	protected void startResponse(Map<Object,Object> mapArguments) 
	{
		ResponseCacheUtil rspCacheUtil = (ResponseCacheUtil) mapArguments.get(ResponseCacheUtilKey);
		// ResponseCacheUtilKey must be present, as InitArguments sets it. Otherwise this throws a
		// NullPointerException.
		rspCacheUtil.startResponse(mapArguments);
	}
	
	protected void endResponse(Map<Object,Object> mapArguments)	
	{
		if ( null == mapArguments )
			return;
		
		//Cache the response
		ResponseCacheUtil rspCacheUtil = (ResponseCacheUtil) mapArguments.get(ResponseCacheUtilKey);
		if ( null != rspCacheUtil )
			rspCacheUtil.cacheResponseToFile("");

		Context applicationContext = (Context) mapArguments.get(ContextKey);
        if (applicationContext != null)			
            ContextUtil.closeContext(applicationContext);			
	}
	
	protected StreamingOutput endResponse(StreamingOutput response, Map<Object,Object> mapArguments)	
	{
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The output is run once here into a buffer so the text can be cached. It is then
			// returned and written again by JAX-RS, so the StreamingOutput must produce the same
			// bytes on every call.
			response.write(os);
			String responseString =  new String(os.toByteArray(), "UTF-8") ;
			endResponse(responseString, mapArguments);
		}catch(Exception e) {
			WebAppLog.logStackTrace(e);
		}
		return response;
	}
	
	protected String endResponse(String responseString, Map<Object,Object> mapArguments)	
	{
		// Without arguments, nothing is cached or closed.
		if ( null == mapArguments )
			return responseString;
		
		//Not every response has a cache util, so check...
		ResponseCacheUtil responseCacheUtil = null;
		if(mapArguments.containsKey(ResponseCacheUtilKey))
			responseCacheUtil = (ResponseCacheUtil)mapArguments.get(ResponseCacheUtilKey);
		
		//Cache the string to disk 
		if ( null != responseCacheUtil )
			responseCacheUtil.cacheResponseToFile(responseString);

		//Close the context if there is one
		Context applicationContext = (Context) mapArguments.get(ContextKey);
        if (applicationContext != null)			
            ContextUtil.closeContext(applicationContext);	
        
        return responseString;
	}
	
    /**
     * Subclasses do the real request work here. An authentication exception becomes the auth:false
     * reply, and any other exception becomes the error JSON.
     */
    abstract public Response doAuthenticationWork(Map<Object, Object> mapArguments) throws DELWebInfrastructureAuthenticationException, DELWebInfrastructureException, IOException, MatrixException;

    //HANDLE EXCEPTIONS THAT OCCUR OUT OF LINE
    protected Response HandleException(DELWebInfrastructureAuthenticationException ae, HttpServletRequest request, Map<Object,Object> mapArguments)
    {
    	//TELL THE CLIENT WE FAILED TO AUTHENTICATE AND GIVE THE MESSAGE
    	try 
    	{	    
	    	//FILL IN THE JSON HERE: {auth:false, msg:{type:'error', text:'[message]', details:'[details]'}}
	    	Map<String, Object> jsonMap = new HashMap<String, Object>();
	    	jsonMap.put("auth", false);
	    	
	    	//SET THE MESSAGE
	    	Map<String, Object> msgMap = new HashMap<String, Object>();
	    	msgMap.put("type", "error");
	    	String msgText = ae.getLocalizedMessage();
	    	if(null == msgText || msgText.length() <= 0)
	    	{
	    		//fall back to the plain message, then to a translated default
		    	msgText = ae.getMessage();
		    	if(null == msgText || msgText.length() <=0)
		    	{
		    		TranslateUtil tu = new TranslateUtil(null);
		    		msgText = tu.TranslateString(request, "Context is null.", new String[0]);
		    	}
	    	}
	    	
	    	msgMap.put("text", msgText);
	    	
	    	//Now add the details
	    	String details = "";
	    	StackTraceElement[] elements = ae.getStackTrace(); 
	    	// Frame 0 is skipped and at most frames 1 to 9 are listed. A 25-frame trace gives 9
	    	// lines, and a single frame gives an empty string.
	    	for(int i = 1 ; i < Math.min(elements.length, 10) ; i++)
	    	{
	    		details += elements[i].toString() + "\n";
	    	}
	    	msgMap.put("details", details);
	    	
	    	//Set the msg on the jsonMap
	    	jsonMap.put("msg", msgMap);
	    	
	    	//Things can blow up when setting up and closing the context,
			//and so lets handle them
	        Response retResponse = Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), mapArguments)).build();
	        return retResponse;	    
    	}catch(Exception e) {
    		WebAppLog.logStackTrace(e);
    	}
    	
    	//Something went wrong if we got to here
    	endResponse(mapArguments);
    	// Reached only if building or ending the response threw. The context is still closed
    	// before the 500 is returned.
    	return Response.serverError().build();
    }
    
	protected Response authenticationCheck(Map<Object,Object> mapArguments)
	{
		//If there is an exception, then send it back to IFW in this format {msg:{type:'error', text:'[message]', details:'[details]'}}
    	HttpServletRequest request = null;
    	if(mapArguments.containsKey(RequestKey))
    		request = (HttpServletRequest) mapArguments.get(RequestKey);
    			
		try
		{
	        return doAuthenticationWork(mapArguments);
		}
		catch (DELWebInfrastructureAuthenticationException ae)
		{
			return HandleException(ae, request, mapArguments);
		}
		catch (Exception e) 
        {
			WebAppLog.logStackTrace(e);
	        // Other failures are also returned as 200, carrying the error JSON instead of a server
	        // error status.
	        return Response.ok(errorResponse(mapArguments, null, e)).build();
        }
	}
	
    protected String errorResponse(Map<Object,Object> mapArguments, Map jsonMap, Exception e)
    {
		String msg = e.getLocalizedMessage();
		if(null == msg || msg.length() <= 0)
			msg = e.getMessage();
		StackTraceElement[] elements = e.getStackTrace(); 
		
		Context applicationContext = (Context) mapArguments.get(ContextKey);
        if (applicationContext != null)			
            ContextUtil.closeContext(applicationContext);		
		
		return errorResponse(mapArguments, jsonMap, msg, elements);
    }
    
    protected String errorResponse(Map<Object,Object> mapArguments, Map jsonMap, String msg, StackTraceElement[] elements)
    {
    	// A caller's map is modified in place, and any existing "msg" entry is replaced.
    	if(null == jsonMap)
    		jsonMap = new HashMap<String, Object>();
    	
    	Map<String, Object> msgMap = new HashMap<String, Object>();
    	msgMap.put("type", "error");
    	// "text" is left out when there is no message, but "details" is always present.
    	if(null != msg && msg.length() > 0)
    		msgMap.put("text", msg);
    	
    	String details = "";
    	if(null != elements && elements.length > 0)
    	{
	    	for(int i = 1 ; i < Math.min(elements.length, 10) ; i++)
	    	{
	    		details += elements[i].toString() + "\n";
	    	}
    	}
    	msgMap.put("details", details);

    	jsonMap.put("msg", msgMap);
    	
    	Context applicationContext = (Context) mapArguments.get(ContextKey);
        if (applicationContext != null)			
            ContextUtil.closeContext(applicationContext);		
    	
    	return endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), mapArguments);
    }
	
    public static boolean getAndEvaluateBooleanParameter(HttpServletRequest request, String key) throws DELWebInfrastructureException
	{
		String result = getStringParameter(request, key);
		return evaluateBoolean(result);
	}
	
	public static boolean getAndEvaluateBooleanParameter(HttpServletRequest request, String key, boolean defaultValue) throws DELWebInfrastructureException
	{
		String result = getStringParameter(request, key);
		return evaluateBoolean(result, defaultValue);
	}
	
	protected static boolean evaluateBoolean(String result)
	{
		return evaluateBoolean(result, false);
	}

	protected static boolean evaluateBoolean(String result, boolean defaultValue)
	{
		try
		{
			//If this was not passed, return the default
			if(null == result || result.isEmpty())
				return defaultValue;
			
			//If it is false, return false
			if("false".equalsIgnoreCase(result))
				return false;
			
			// "0", "00", "+0" and "-0" are false. Any other text, including "no" or "2", is true
			// even when defaultValue is false. The default applies only to null or empty input.
			int i = Integer.parseInt(result);
			if(i == 0)
				return false;
		} catch(Exception e) {
			//Not a number: treated as true
		}
		
		//Nothing was set to false, so return true
		return true;
	}
	
    public static void writeDebugTimestampsToConsole(long starttime, String message)
    {
    	long endtime = System.currentTimeMillis();
		long diff = (endtime - starttime);
		long minutes = (diff) / (60 * 1000);
		// For example, 75,250 ms splits into 1 minute, 15 seconds and 250 milliseconds.
		long seconds =  (diff - minutes * 60 * 1000) / 1000;
		long milliseconds = (diff - minutes * 60 * 1000 - seconds * 1000);
		
		//Don't print if it is less than 100ms
		if(minutes != 0 || seconds != 0 || milliseconds > 100)
		{
			String breakStr = " took: ";
			message = "    ~~~~~     TMR2 : " + message + breakStr + minutes + " minutes, " + seconds +" seconds, and " + milliseconds + " milliseconds";
			WebAppLog.log(message);
		}
    }    
}
