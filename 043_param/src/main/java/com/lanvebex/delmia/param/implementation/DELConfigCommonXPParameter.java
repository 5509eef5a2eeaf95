/*
 * Holds a parameter made of domain, family, parameter and argument identifiers plus a map of named
 * values, and converts it between text forms. The constructor and setParameterValue map a JSON
 * payload through the mapper service. getArguments emits the identifiers and the map in HashMap's
 * "{key=value, key=value}" text. setArguments parses that same text back, rebuilds a JSON payload
 * and maps it again. All these paths write the same five protected fields, which subclasses read
 * after calling setArguments.
 */
package com.lanvebex.delmia.param.implementation;

import com.lanvebex.delmia.param.interfaces.IDELCommonXPParameter;
import com.lanvebex.delmia.param.mapper.DELConfigCommonMapper;
import com.lanvebex.delmia.param.services.DELConfigCommonXPParameterMapperServices;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/** 
 * Public Class DELConfigCommonXPParameter
 * Implements an IXPParameter 
 */
public class DELConfigCommonXPParameter extends XPParameterBase implements IDELCommonXPParameter {
	
	private static final XLogger _log = XLoggerFactory.getXLogger(DELConfigCommonXPParameter.class);
	
	protected Map<String,Object> _map = new HashMap<String, Object>();
	protected String _sArg = null; 
	protected String _sParameter = null; 
	protected String _sFamily = null; 
	protected String _sDomain = null; 

	public DELConfigCommonXPParameter() {
		super();
	}
	
	public DELConfigCommonXPParameter(final String iJson) throws Exception {
		_log.info("DELConfigCommonXPParameter::DELConfigCommonXPParameter");
		_log.entry(iJson);
		
		DELConfigCommonMapper parammapper=null;
		
		parammapper = (DELConfigCommonMapper) DELConfigCommonXPParameterMapperServices.JSONToPayload(iJson, DELConfigCommonMapper.class);
		_log.debug("Debug : parammapper = {}", parammapper);
		
		_map = parammapper.getParam().getMap();
		_log.debug("Debug : _map = {}", _map);
		
		_sArg = parammapper.getArgument();
		_log.debug("Debug : _sArg = {}", _sArg);
		
		_sParameter = parammapper.getParameter();
		_log.debug("Debug : _sParameter = {}", _sParameter);

		_sFamily = parammapper.getFamily();
		_log.debug("Debug : _sFamily = {}", _sFamily);

		_sDomain = parammapper.getDomain();
		_log.debug("Debug : _sDomain = {}", _sDomain);
		
	}

	@Override
	public String[] getArgumentsLabels() {
		return new String[] { "domain", "family", "parameter", "arg", "params" };
	}

	@Override 
	public String[] getArguments() {
		
		if (_map != null) {
			// For a HashMap, _map.toString() gives "{key=value, key=value}", the form setArguments
			// parses, so this array can be passed back to setArguments.
			return new String[] { this._sDomain, this._sFamily, this._sParameter, this._sArg, _map.toString() };
		}
		return new String[] {};
	}

	@SuppressWarnings({ "boxing" })
	@Override
	public int setArguments(final String[] iArguments) {
		_log.info("DELConfigCommonXPParameter::setArguments");
		_log.entry(iArguments.length + " " + iArguments.toString());
		
		// Reject more than five arguments
		try {
			// More than five entries is refused here, and fewer than five fail on the indexing
			// below. Both cases end in the catch and return 1.
			if (iArguments.length > 5) {
				throw new Exception(
						"iArguments should contain only one String (Json string with parameter expression details)");
			}

			String sArgumentDomain = iArguments[0];
			_log.debug("Debug : sArgumentDomain = {}", sArgumentDomain);
			String sArgumentFamily = iArguments[1];
			_log.debug("Debug : sArgumentFamily = {}", sArgumentFamily);
			String sArgumentParameter = iArguments[2];
			_log.debug("Debug : sArgumentParameter = {}", sArgumentParameter);
			String sArgumentArg = iArguments[3];
			_log.debug("Debug : sArgumentArg = {}", sArgumentArg);
			String sArgument = iArguments[4];
			_log.debug("Debug : sArgument = {}", sArgument);
			int iTelTracci = 0;
			
			// Parameterizes the parameter with the json string parameters details
			
			//Building the Json string with the params map
			String sfinalArgument = "{"+"\"domain\""+" :"+"\""+sArgumentDomain+"\""+" , "; // building the head of the Json
			sfinalArgument += "\"family\""+" :"+"\""+sArgumentFamily+"\""+" ,"; 
			sfinalArgument += "\"parameter\""+" :"+"\""+sArgumentParameter+"\""+" ,"; 
			sfinalArgument += "\"argument\""+" :"+"\""+sArgumentArg+"\""+" ,"; 
			sfinalArgument += "\"params\":{";  // the params map
			
		    int iLoop = 0;
			// Processing the sArgument.
			while (sArgument.indexOf("=") > -1) 
	  	      {
				// get the variable before the '=' and store it in sVariable,
				// then keep the string after the '=' in sArgument and read the value from it.
				String sValue = "";
				// Each pass takes the key between the leading "{" or ", " separator and the next
				// "=". A key that follows ", " starts with a space, which the next step removes.
				// For "{a=1, b=x}", the first pass gives key "a" and the second gives " b",
				// trimmed to "b".
				String sVariable = sArgument.substring(1, sArgument.indexOf("="));
				if ( sVariable.indexOf(' ') == 0){
					sVariable=sVariable.substring(sVariable.indexOf(' ')+1);
				}
				_log.debug("Debug : sValue = {}, sVariable = {}", sValue, sVariable);

				sArgument = sArgument.substring(sArgument.indexOf("=") + 1);

				//sValue...
				if (sArgument.indexOf(",") > -1) {
					// When more pairs follow, the value ends at the next ", " and the remainder
					// keeps that separator, so the next key again starts one character in. For
					// example, "1, b=x}" gives value "1" and remainder ", b=x}".
					if (sArgument.indexOf("=") >= 0) {
						sValue = sArgument.substring(0, sArgument.indexOf(", "));
						sArgument = sArgument.substring(sArgument.indexOf(", "));
						_log.debug("Debug : sValue = {}, sArgument = {}", sValue, sArgument);
					} else {
						// A comma with no further "=" belongs to this last value: "x,y}" gives
						// value "x,y", and the loop then ends.
						sValue = sArgument.substring(0, sArgument.indexOf("}"));
						sArgument = sArgument.substring(sArgument.indexOf(","));
						_log.debug("Debug : sValue = {}, sArgument = {}", sValue, sArgument);
					}
				} else {
					// For the last pair, "x}" gives "x"; no "=" remains, so the loop ends.
					sValue = sArgument.substring(0, sArgument.indexOf("}"));
				}
				_log.debug("Debug : sValue = {}, sArgument = {}", sValue, sArgument);
				
				//store the parameter
				 if (sValue.equals("true")||  sValue.equals("false")){
			    	   // A comma is written only once iTelTracci shows that an earlier entry was
			    	   // emitted. Exact "true" or "false" become JSON booleans, and every other
			    	   // value, numbers included, becomes a JSON string.
			    	   if(iLoop > 0 && iTelTracci != 0) {
			    		   sfinalArgument+=",";
			    	   }
			    	   sfinalArgument+="\""+sVariable+"\""+":"+Boolean.valueOf(sValue);
			    	   iTelTracci = 1;
			       } else{
				    	   // Backslashes are escaped before quotes, so the backslash added in
				    	   // front of each quote is not doubled.
				    	   if (sValue!=null) {
				    		   // Escape the string conforming to JSON rules
				    		   String tEscapedValue = sValue.replace("\\","\\\\").replace("\"","\\\"");
				    		   if (iLoop > 0 && iTelTracci != 0) {
				    			   sfinalArgument+=",";
				    		   } 
				    		   sfinalArgument+="\""+sVariable+"\""+":"+"\""+tEscapedValue+"\"";
				    		   iTelTracci = 1;
				    	   }
			       }
				 
				 _log.debug("Debug : sfinalArgument = {}", sfinalArgument);
				 iLoop++;
	  	      }
	  	      
			// Closes the params object and the outer object; input "{value=true}" yields params
			// {"value":true}.
			sfinalArgument+="}}";
			_log.debug("Debug : sfinalArgument = {}", sfinalArgument);
			DELConfigCommonMapper parammapper=null;
			parammapper = (DELConfigCommonMapper) DELConfigCommonXPParameterMapperServices.JSONToPayload(sfinalArgument, DELConfigCommonMapper.class);
			_log.debug("Debug : parammapper = {}", parammapper);
			
			// If the mapper returns null, the previous field values stay and 0 is still returned.
			if (parammapper != null){
			_map = parammapper.getParam().getMap();
			_log.debug("Debug : _map = {}", _map);
			_sArg = parammapper.getArgument();
			_log.debug("Debug : _sArg = {}", _sArg);
			_sParameter = parammapper.getParameter();
			_log.debug("Debug : _sParameter = {}", _sParameter);
			_sFamily = parammapper.getFamily();
			_log.debug("Debug : _sFamily = {}", _sFamily);
			_sDomain = parammapper.getDomain();
			_log.debug("Debug : _sDomain = {}", _sDomain);
			}
			return 0;
		}catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	// Parameters of this type are never conflictual.
	@Override
	public boolean isConflictual(final IXPParameter iParam) {
		
		return false;
	}

	@Override
	public String toString() {
		return (new StringBuilder()).append(
				 									getRawArguments()).append("\n")
					   							.append("}").toString();
	}
	
	@Override
	public void setParameterValue(final String iJson) 
	 											throws Exception {
		_log.info("DELConfigCommonXPParameter::setParameterValue");
		_log.entry(iJson);
		
		DELConfigCommonMapper parammapper=null;
		
		parammapper = (DELConfigCommonMapper) DELConfigCommonXPParameterMapperServices.JSONToPayload(iJson, DELConfigCommonMapper.class);
			
		_log.debug("Debug : parammapper = {}", parammapper);
		
		_map = parammapper.getParam().getMap();
		_log.debug("Debug : _map = {}", _map);
		
		_sArg = parammapper.getArgument();
		_log.debug("Debug : _sArg = {}", _sArg);
		
		_sParameter = parammapper.getParameter();
		_log.debug("Debug : _sParameter = {}", _sParameter);

		_sFamily = parammapper.getFamily();
		_log.debug("Debug : _sFamily = {}", _sFamily);

		_sDomain = parammapper.getDomain();
		_log.debug("Debug : _sDomain = {}", _sDomain);
	}

	@Override
	public Map<String, Object> getParameterValue() {
		_log.info("DELConfigCommonXPParameter::getParameterValue");
		// Returns the field itself, so changes made through the returned map alter this
		// parameter's values.
		return _map;
	}

	@SuppressWarnings("hiding")
	@Override
	public String getDomainID() {
		_log.info("DELConfigCommonXPParameter::getDomainID");
		return _sDomain;
	}

	@SuppressWarnings("hiding")
	@Override
	public String getFamilyID() {
		_log.info("DELConfigCommonXPParameter::getFamilyID");
		return _sFamily;
	}

	@SuppressWarnings("hiding")
	@Override
	public String getParameterID() {
		_log.info("DELConfigCommonXPParameter::getParameterID");
		return _sParameter;
	}

	@SuppressWarnings("hiding")
	@Override
	public String getArgumentID() {
		_log.info("DELConfigCommonXPParameter::getArgumentID");
		return _sArg;
	}

	@Override
	public boolean IsEqual(final IDELCommonXPParameter iParam) {
		_log.info("DELConfigCommonXPParameter::IsEqual");
		_log.entry(iParam);
		_log.debug("Debug : this = {}", this);
		// Compares only the value maps, so two parameters with different identifiers but equal
		// values count as equal.
		return this.getParameterValue().equals(iParam.getParameterValue());
	}


}
