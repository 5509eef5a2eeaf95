/*
 * Caches the text of slow responses in files under a per-application "responses" folder of the
 * user workspace, so a later doGet call can return them by request id. startResponse must run
 * first: it records the request id with a timestamp in a session map, stamps the servlet start
 * time on the request, and remembers the servlet path as the action. cacheResponseToFile then
 * writes the payload to a file named action-reqId and drops the id from the session map. cleanup
 * deletes files and session entries older than the session timeout.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import jakarta.ws.rs.core.Response;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import matrix.db.Context;

public class ResponseCacheUtil
{
	/**
	 * Session attribute holding a map from request id to the millisecond time startResponse
	 * recorded it; an id stays there until its response is written or cleanup expires it.
	 */
	private static final String s_SessionAttributeName = "sndCurrentReqIDs";

	/**
	 * Folder name that getResponseDir places between the workspace path and "responses".
	 */
	private String APP_NAME = "IFW";
	private HttpServletRequest _request = null;
	/**
	 * Replaced by the servlet path in startResponse; until then _strReqID is also null, so
	 * cacheResponseToFile returns without writing.
	 */
	private String _strAction = "DUMMY_ACTION";
	private String _strReqID = null;
	
	/**
	 * Constructor
	 * @param strAppName application name used in the cache directory
	 * @param request current request
	 */
	public ResponseCacheUtil (String strAppName, HttpServletRequest request)
	{
		this._request = request;
		APP_NAME = strAppName;
	}

	/**
	 * Business method to return the file of given key.
	 * @param reqId unique request id
	 * @param requestURL action the response was cached for
	 * @return the cached response, no content if nothing is cached
	 */
	public Response doGet(String reqId, String requestURL)
	{
		Response response = Response.serverError().build();
		if(null == _request)
			return Response.serverError().build();

		try
		{
			// The URL goes through the same slash-to-underscore step as the action in
			// cacheResponseToFile, so both build the same file name, e.g. "/api/run" with id "42"
			// gives "_api_run-42".
			String action = cleanAction(requestURL);
			if(null == action || null == reqId || action.length() <= 0 || reqId.length() <= 0)
				return Response.serverError().status(Response.Status.NOT_ACCEPTABLE).build();

			String fileName = action + "-" + reqId;
			String fileSeparator = FileUtil.FILE_SEP;
			String strDir = null;
			strDir = getResponseDir();
			if(null == strDir)
				return Response.serverError().status(Response.Status.NOT_ACCEPTABLE).build();

			File file = new File(strDir + fileSeparator + fileName);
			// Refuses any name whose canonical path resolves outside the responses folder,
			// answering 406 as for missing parameters.
			if(!isInsideDir(new File(strDir), file))
				return Response.serverError().status(Response.Status.NOT_ACCEPTABLE).build();

			if(file.exists() && file.isFile() && file.canRead())
			{
				String contentType = null;
				FileInputStream fi = null;
				Scanner scn = null;
				StringBuilder sb = new StringBuilder();

				try
				{
					fi = new FileInputStream (file);
					BufferedInputStream bi = new BufferedInputStream(fi);
					// guessContentTypeFromStream peeks at the first bytes and resets the buffered
					// stream, so the Scanner below still reads the file from its start.
					contentType = URLConnection.guessContentTypeFromStream(bi);

					if(contentType == null)
					{
						// When no type was guessed, the first entry of the Accept header is used:
						// "application/json, text/plain" gives "application/json"; a header with
						// no comma, or one starting with a comma, is used whole.
						String sHeader = _request.getHeader("Accept");
						if(null != sHeader && sHeader.length() > 0)
						{
							int index = sHeader.indexOf(',');
							if(0 < index)
								contentType = sHeader.substring(0, sHeader.indexOf(','));
							else
								contentType = sHeader;
						}
					}
					
					if(contentType == null ||"*/*".equals(contentType))
					{
						contentType = "text/plain";
					}

					// Each line is re-joined with '\n', so the body always ends in a newline and
					// CRLF line ends become LF.
					scn = new Scanner(bi, "UTF-8");
					while (scn.hasNextLine())
					{
						sb.append(scn.nextLine()).append('\n');
					}
					scn.close();

					response = Response.ok(sb.toString(), contentType).build();
				}
				catch(Exception e)
				{
					throw new DELWebInfrastructureException(e);
				}
				finally
				{
					if(fi != null)
						fi.close();
					
					if(scn != null)
						scn.close();
				}
			}
			else
			{
				// A missing, non-regular or unreadable file answers 204 No Content rather than an
				// error.
				response = Response.noContent().build();
			}
		}
		catch(Exception e)
		{
			// Any failure, including an IOException from the read above, ends as a logged 500.
			WebAppLog.logStackTrace(e);
			try
			{
				response = Response.serverError().build();
			}
			catch(Exception ex)
			{
				WebAppLog.logStackTrace(ex);
				WebAppLog.logStackTrace(e);
			}			
		}

		return response;
	}

	/**
	 * To cache the given response to file and store the key to session.
	 * @param payload1 response to cache
	 * @return the given response
	 */
	public String cacheResponseToFile (String payload1)
	{
		// The payload is returned unchanged on every path; this method only decides whether to
		// also write it to a file.
		if(null == _request || null==payload1)
			return payload1;
		
		AppOptionUtil cfgu = new AppOptionUtil();
		int cacheThreshold = -1;
		try
		{
			// Threshold in seconds: unset or negative turns caching off, 0 caches every response,
			// and N caches only responses that took at least N seconds.
			String s = cfgu.getAppProperty("DELWebInfrastructure.properties.ResponseCacheThreshold");
			if(s != null)
			{
				cacheThreshold = Integer.parseInt(s);
			}
			
			if(cacheThreshold < 0)
			{
				return payload1;
			}
			
			Long ltReqStart = System.currentTimeMillis();
			if(_request != null)
			{
				// The start time stored by startResponse is used only when it is positive and
				// earlier than now; otherwise the elapsed time is measured from here and is about
				// zero.
				Long ltReqStart1 = (Long )_request.getAttribute("ServletStartTimeMillis");
				if(null != ltReqStart1 && ltReqStart1 > 0 && ltReqStart1 < ltReqStart)
					ltReqStart = ltReqStart1;
			}

			Long ltFinishTime = System.currentTimeMillis();
			Long ltResponseTime = ltFinishTime - ltReqStart;
			// Example: threshold 5 and a request that began 3200 ms ago gives 3200 < 5000, so
			// nothing is cached; after 6000 ms it would be.
			if((cacheThreshold > 0 && ltResponseTime < cacheThreshold * 1000))
			{
				return payload1;
			}
		}
		catch(NumberFormatException e)
		{
			WebAppLog.logStackTrace(e);
			return payload1;
		}		

		try
		{
			// Both name parts come from startResponse; without that call reqId is null and nothing
			// is written.
			String action = cleanAction(_strAction);
			String reqId = _strReqID;
		
			if(null == action || null == reqId || action.length() <= 0 || reqId.length() <= 0)
				return payload1;

			String fileName = action + "-" + reqId;
			String fileSeparator = FileUtil.FILE_SEP;
			String strDir = null;
			strDir = getResponseDir();
			if(null == strDir)
				return payload1;

			File aDir = new File(strDir);
			// The folder and any missing parents are created on first use.
			if(!aDir.exists() || !aDir.isDirectory())
				aDir.mkdirs();
			
			File file = new File(strDir + fileSeparator + fileName);
			if(!isInsideDir(aDir, file))
				return payload1;
			
			// An older file for the same action and id is replaced, and an expiry sweep runs on
			// that occasion.
			if(file.exists())
			{
				file.delete();
				cleanup();
			}
			
			file.createNewFile();
			
			FileOutputStream fo = null;
			OutputStreamWriter ow = null;
			Writer out = null;

			try
			{
				fo = new FileOutputStream(file);
				ow = new OutputStreamWriter(fo);
				out = new BufferedWriter(ow);
				out.write(payload1);
			}
			catch(Exception e)
			{
				throw new DELWebInfrastructureException(e);
			}
			finally
			{
				if(out != null)
					out.close();
				
				if(fo != null)
					fo.close();
				
				if(ow != null)
					ow.close();
			}
			
			// Once the file is written, the id is taken out of the session map that startResponse
			// filled.
			removeResponseKeyFromSession(reqId, _request.getSession());
		}
		catch(Exception e)
		{
			// Write failures are only logged; the caller still gets its payload.
			WebAppLog.logStackTrace(e);
		}

		return payload1;
	}

	private static boolean isInsideDir(File dir, File file) throws IOException
	{
		// The trailing separator makes "/ws/responses2/x" fail the prefix test against
		// "/ws/responses"; canonical paths resolve ".." and symbolic links before comparing.
		String base = dir.getCanonicalPath();
		if(!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	private String getResponseDir() throws DELWebInfrastructureException
	{
		if(null == _request)
			return null;

		Context ctx = null;

		// A context is opened only to look up the workspace path and is closed once the path is
		// known.
		ctx = ContextUtil.getStableContext(_request);
		FileUtil fileUtil = new FileUtil(ctx);
		String wsPath = null;
		try
		{
			wsPath = fileUtil.getWorkspace();
		}
		catch (Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}
		ContextUtil.closeContext(ctx);

		// Also exposes the bare workspace path to later code handling this request.
		_request.setAttribute("ResponseCachePath", wsPath);

		// Example: workspace "/ws" and APP_NAME "IFW" give "/ws/IFW/responses" with a slash
		// separator.
		return wsPath + FileUtil.FILE_SEP + APP_NAME + FileUtil.FILE_SEP + "responses";
	}

	public void cleanup ()
	{
		if(null == _request || null == _request.getSession())
		{
			return;
		}

		String strDir = null;
		try
		{
			strDir = getResponseDir();
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
			strDir = null;
		}
		
		if(null == strDir)
			return;

		File aDir = new File(strDir);
		if(!aDir.isDirectory())
			return;

		long currTimestamp = new Date().getTime();
		// Expiry age is the session timeout; a non-positive timeout, which means a session never
		// expires, falls back to 1440 seconds.
		long lMaxInactive = (long)_request.getSession().getMaxInactiveInterval();	// in sec
		if(0 >= lMaxInactive)
			lMaxInactive = 24 * 60;	// 24 minutes
		
		long lTimeDiff = lMaxInactive * 1000;
		
		File[] listFiles = aDir.listFiles();
		for(File aFile : listFiles)
		{
			if(!aFile.isFile())
				continue;
			
			// Example: a 1800 s timeout gives 1,800,000 ms, so a file last modified 31 minutes ago
			// is deleted and one from 29 minutes ago stays.
			if(currTimestamp - aFile.lastModified() > lTimeDiff)
			{
				aFile.delete();
			}
		}

		try
		{
			// The same age limit prunes request ids recorded longer ago than the timeout, removing
			// through the iterator so the map can change during the loop.
			Map<String, Long> currReqIds = (Map<String, Long>) _request.getSession().getAttribute(s_SessionAttributeName);
			if(null == currReqIds || currReqIds.isEmpty())
				return;

			int sizeBeforeRemove = currReqIds.size();
			Iterator itr = currReqIds.keySet().iterator();
			while(itr.hasNext())
			{
				String reqId = (String)itr.next();
				Long reqCreatedTimestamp = currTimestamp - currReqIds.get(reqId);
				if(reqCreatedTimestamp > lTimeDiff)
					itr.remove();
			}
			
			// The map is stored back only when an entry was removed.
			if(sizeBeforeRemove != currReqIds.size())
				_request.getSession().setAttribute(s_SessionAttributeName, currReqIds);
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
		}
		
		return;
	}

	public void startResponse(Map<Object, Object> jsonObj)
	{
		String strReqId = null;
		// The id comes from the "R" key of the JSON body, else from the "R" request parameter;
		// without either, nothing is recorded.
		if (jsonObj.containsKey("R"))
			strReqId = jsonObj.get("R").toString();

		HttpSession session = _request.getSession();

		if(null == strReqId || strReqId.isEmpty())
			strReqId = _request.getParameter("R");

		if(null == session || null == strReqId)
			return;

		// A Hashtable is created the first time and kept in the session, mapping each id to its
		// start time in milliseconds.
		Hashtable currReqIds = (Hashtable)session.getAttribute(s_SessionAttributeName);
		if(null == currReqIds)
			currReqIds = new Hashtable();

		Long currTimestamp = new Date().getTime();
		currReqIds.put(strReqId, currTimestamp);
		session.setAttribute(s_SessionAttributeName, currReqIds);
		
		Long ltServletStart = System.currentTimeMillis();
		// Read later by cacheResponseToFile as the start of the response time.
		_request.setAttribute("ServletStartTimeMillis", ltServletStart);	
		
		_strReqID = strReqId;
		setAction();
		return;
	}

	private void setAction()
	{
		if(null == _request)
			return;
		
		// The servlet path becomes the action part of the cache file name.
		_strAction = _request.getServletPath();

		return;
	}

	private String cleanAction(String input)
	{
		if(null == input)
			return null;
		
		// Slashes are replaced so the action forms a single file name part, e.g. "/api/run"
		// becomes "_api_run".
		return input.replace("/", "_");
	}

	public void removeResponseKeyFromSession (String reqId, HttpSession session)
	{
		if(null == reqId || null == session)
			return;
		
		try
		{
			Map<String, Long> currReqIds = (Map<String, Long>) session.getAttribute(s_SessionAttributeName);
			if(null != currReqIds && !currReqIds.isEmpty())
			{
				if(currReqIds.containsKey(reqId))
				{
					currReqIds.remove(reqId);
					// An emptied map is removed from the session instead of being stored back.
					if(!currReqIds.isEmpty())
						session.setAttribute(s_SessionAttributeName, currReqIds);
					else
						session.removeAttribute(s_SessionAttributeName);
				}
			}
		}
		catch (Exception e)
		{
			WebAppLog.logStackTrace(e);
		}

		return;
	}
}
