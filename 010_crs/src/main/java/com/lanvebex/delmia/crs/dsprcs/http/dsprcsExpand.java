package com.lanvebex.delmia.crs.dsprcs.http;

import com.lanvebex.delmia.crs.http.implementation.HttpServices;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

//! Class handles the HTTP calls for the expand service with the DSPRCS namespace (Process > Expand)
public class dsprcsExpand extends HttpServices
{
	/**
	 * Overwrites any earlier body, so a later call retargets the same instance to another ID.
	 */
	private static final XLogger _log = XLoggerFactory.getXLogger(dsprcsExpand.class);
    
    //! Constructor
    /*!
      \param sParameter: ID of the MfgPocess to expand
     */
    public dsprcsExpand(String sParameter)
	{
		 _log.info("dsprcsExpand::dsprcsExpand");
    	 
        //! Build the expand URL
        _sUrl="/resources/v1/modeler/dsprcs/invoke/dsprcs:expand?$mask=dsprcs:MfgProcessMask.Structure.ModelView_Flat.Index";
        
        //! Build the JSON body
        constructRequestBody(sParameter);
	}
    
    //! Build a raw JSON Body to be sent on an expand process call
    /*!
     * \param sParameter : ID of the MfgProcess to expand
     */
	public void constructRequestBody(String sParameter)
	{
		_log.info("dsrscProcessExpand::constructRequestBody");
		 
		 //! Escape the ID so it stays a single JSON string value
		 String sId = sParameter == null ? null : sParameter.replace("\\", "\\\\").replace("\"", "\\\"");
		 // Backslashes are doubled before quotes are escaped, so a"b becomes a\"b; the reverse
		 // order would give a\\"b and end the string early.
		 _sRequestBody = "{\"id\": \"" + sId + "\"}";
	}
}
