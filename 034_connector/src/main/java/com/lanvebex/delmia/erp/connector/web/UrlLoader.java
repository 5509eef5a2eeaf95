package com.lanvebex.delmia.erp.connector.web;

import com.lanvebex.delmia.erp.connector.Log;
import com.google.common.base.Charsets;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.io.ByteSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/******************************************************************************************************************************************************************
 * Class for fetching supplied and authorized URL's and return their response content as strings. Not meant to be an all-purpose network adapter.
 *****************************************************************************************************************************************************************/
public class UrlLoader implements IUrlLoader
{
    private static final Log _log = new Log(UrlLoader.class);

    // #region Public methods
    /**********************************************************************************************************************
     * This is just a helper function for fetching any "simple" supplied URL and return the response data
     * Headers can be supplied, but content such as files (etc.) will not work using this setup
     * @param verb -> Choices are GET, POST, HEAD, PUT, PATCH, DELETE, TRACE, OPTIONS
     * @param url -> Absolute and valid URL, starting with "http" or "https"
     * @param headers -> Headers can be part of the POST, or they could be needed for a "ticket" for instance
     * @param body -> Optional request body, sent as UTF-8
     *********************************************************************************************************************/
    @Override
    public UrlResponse Load(String verb, String url, Map<String,String> headers, String body)
    {
        _log.Entry(verb, url, headers, body);
        // Only a null or empty verb or URL throws; every later failure is logged and yields null.
        if (Strings.isNullOrEmpty(verb) || Strings.isNullOrEmpty(url)) throw new IllegalArgumentException();
        // java.net.HttpURLConnection refuses PATCH, so PATCH goes through HttpClient 4.
        if (verb.equals("PATCH")) return LoadPatch(url, MoreObjects.firstNonNull(headers, Collections.<String, String>emptyMap()), body);

        // Null headers become an empty map; a malformed URL makes GetURL return null, so
        // GetConnection returns null too.
        HttpURLConnection con = GetConnection(verb, GetURL(url), MoreObjects.firstNonNull(headers, Collections.<String, String>emptyMap()));
        if (con == null)
        {
            _log.Error("Unable to create connection for {}", url);
            return null;
        }

        if (!Connect(con, body))
        {
            _log.Error("Unable to connect to {}", url);
            con.disconnect();
            return null;
        }

        // Non-2xx responses are still returned; Status is -1 when the code could not be read.
        return GetResponse(con);
    }
    // #endregion

    // #region Private methods
    /**********************************************************************************************************************
     * Helper function for getting a "java.net.URL" object by an absolute URL path in a "string" object
     *********************************************************************************************************************/
    private URL GetURL(String url)
    {
        if (Strings.isNullOrEmpty(url)) return null;

        URL obj;
        try { obj = new URL(url); }
        catch (MalformedURLException e) { _log.Catch(e); return null; }

        return obj;
    }

    /**********************************************************************************************************************
     * Helper function for getting a connection object to a supplied HTTP service
     *********************************************************************************************************************/
    private HttpURLConnection GetConnection(String verb, URL url, Map<String, String> headers)
    {
        _log.Entry(verb, url, headers);

        if (Strings.isNullOrEmpty(verb)) return null;
        if (url == null) return null;

        HttpURLConnection con;
        try { con = (HttpURLConnection) url.openConnection(); }
        catch (IOException e) { _log.Catch(e); return null; }

        try
        {
            // Throws ProtocolException for any verb not in the JVM's accepted list.
            con.setRequestMethod(verb);
        }
        catch (ProtocolException e) { _log.Catch(e); return null; }

        // Applied after the method is set; a repeated key replaces the earlier value.
        if (headers != null && !headers.isEmpty()) headers.forEach((k,v) -> con.setRequestProperty(k, v));

        return con;
    }

    /**********************************************************************************************************************
     * Helper function for making the actual call to the service
     *********************************************************************************************************************/
    private boolean Connect(HttpURLConnection con, String body)
    {
        _log.Entry(con, body);

        if (con == null) return false;
        // With a body, getOutputStream opens the connection itself, so connect() is not called.
        if (!Strings.isNullOrEmpty(body)) return SetBody(con, body);

        try { con.connect(); }
        catch(IOException e) { _log.Catch(e); return false; }

        return true;
    }

    /**********************************************************************************************************************
     * Helper function for adding some kind of data to the requestbody
     *********************************************************************************************************************/
    private boolean SetBody(HttpURLConnection con, String body)
    {
        _log.Entry(con, body);

        if (con != null && !Strings.isNullOrEmpty(body)) 
        { 
            // Must precede getOutputStream, which otherwise throws ProtocolException.
            con.setDoOutput(true); 

            try (OutputStream os = con.getOutputStream();
                 OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8"))
            {
                osw.flush();
                osw.write(body);            
                // Closing the writer sends the body; true means it was written, not that the
                // server accepted it.
                osw.close();
                os.close();  
                return true;                       
            }
            catch (IOException e)
            {
                _log.Catch(e);
                return false;
            }
        }
        
        // Reached only for a null connection or empty body, which Connect never passes.
        return false;
    }

    /**********************************************************************************************************************
     * Helper function for dealing with the response data
     *********************************************************************************************************************/
    private UrlResponse GetResponse(HttpURLConnection con)
    {
        _log.Entry(con);

        if (con == null) return null;

        // Sends the request and reads the status line; -1 on IOException.
        int status = GetResponseCode(con);

        // A -1 status falls outside 200-299, so it is treated as an error and the error stream is
        // read.
        UrlResponse response = new UrlResponse(
            status, 
            GetResponseBody(status > 299 || status < 200, con),
            GetHeaders(con)
        );

        // Runs only after body and headers are copied into the response.
        con.disconnect();

        return response;
    }

    private int GetResponseCode(HttpURLConnection con)
    {
        if (con == null) return -1;

        try 
        { 
            return con.getResponseCode();
        } 
        catch (IOException e) { _log.Catch(e); return -1; }
    }

    /**********************************************************************************************************************
     * For a status outside the 200-299 range the body is read from the error stream instead of the input stream
     *********************************************************************************************************************/
    private String GetResponseBody(boolean isError, HttpURLConnection con)
    {
        _log.Entry(isError, con);

        if (con == null) return null;

        // The error stream is null when the server sent no error body; Body is then null rather
        // than an exception.
        if (isError && con.getErrorStream() == null) return null;

        try
        {
            // read() closes the stream when done; the body is decoded as UTF-8 whatever charset
            // the server declares.
            return new ByteSource()
            {
                public InputStream openStream() throws IOException
                {
                    return isError ? con.getErrorStream() : con.getInputStream();
                }
            }
            .asCharSource(Charsets.UTF_8)
            .read();
        }
        catch (Exception e)
        {
            // Any read failure leaves Body null while Status is still set.
            _log.Catch(e);
            return null;
        }
    }

    /**********************************************************************************************************************
     * Helper function for getting the header list if any was included in the response
     *********************************************************************************************************************/
    private Map<String, List<String>> GetHeaders(HttpURLConnection con)
    {
        if (con == null) return null;

        // In HttpURLConnection's header map, the null key holds the status line.
        return con.getHeaderFields();
    }

    /**********************************************************************************************************************
     * java.net.HttpURLConnection only accepts verbs from its internal "methods" list, which does not contain "PATCH".
     * PATCH requests are sent with HttpClient 4 instead; the response is read as in GetResponse (null on failure).
     *********************************************************************************************************************/
    private UrlResponse LoadPatch(String url, Map<String, String> headers, String body)
    {
        try (CloseableHttpClient client = HttpClients.createDefault())
        {
            HttpPatch patch = new HttpPatch(url);
            headers.forEach((k, v) -> patch.setHeader(k, v));
            if (!Strings.isNullOrEmpty(body)) patch.setEntity(new StringEntity(body, "UTF-8"));
            try (CloseableHttpResponse response = client.execute(patch))
            {
                Map<String, List<String>> responseHeaders = new java.util.LinkedHashMap<>();
                for (Header h : response.getAllHeaders())
                    responseHeaders.computeIfAbsent(h.getName(), k -> new java.util.ArrayList<>()).add(h.getValue());
                String responseBody = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
                return new UrlResponse(response.getStatusLine().getStatusCode(), responseBody, responseHeaders);
            }
        }
        catch (Exception e)
        {
            _log.Catch(e);
            _log.Error("Unable to connect to {}", url);
            return null;
        }
    }
    // #endregion
}
