package com.lanvebex.delmia.DELMfgExecModelServices.RequestServices;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpSession;

import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Launch expand calls with the Expand Index service
 */
public class DELMfgExecExpandIndexWebServices 
{
	/** The Constant LOGGER. */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecExpandIndexWebServices.class);

	/**
	 * Launch an expand ON Process with Expand Index service.
	 * @param session the HTTP session
	 * @param context the context
	 * @param jsonBody contains the Json body for the query
	 * @return String result with json containing the result or null
	 * @throws Exception the exception
	 */
	public static String LaunchExpand (HttpSession session, Context context, String jsonBody) throws Exception {
		String returnedJson = null;
		try {
			LOGGER.debug("---------LaunchExpand---------");

		 	 if (null != jsonBody)
		 	 {
		 		 // No query parameters are passed, so the URL carries only the tenant and, when no
		 		 // session cookie is stored, a proxy ticket.
		 		 returnedJson = DELMfgExecHTTPServices.HttpPostService(session, context,"3dspace","/cvservlet/expand", jsonBody,null);
		 	 }
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("LaunchExpand " + e.getMessage());
		}
		return returnedJson;
 	}
	
	/**
	 * Build the json body for an expand call
	 * @param multi_root_physicalid physical ids of the roots
	 * @param configFilter config filter
	 * @param expandIter number of level to expand
	 * @param selectBo select business object
	 * @param selectRel select relation
	 * @param typeFilterBo list of type to filter for business object
	 * @param typeFilterRel list of relationship to filter
	 * @param label label of the request
	 * @return String jSonResult with json containing the result or null
	 * @throws Exception the exception
	 */
	public static String BuildJsonExpand(List<String> multi_root_physicalid,
								String configFilter,
								int    expandIter,
							    List<String> selectBo,
							    List<String> selectRel,
							    List<String> typeFilterBo,
							    List<String> typeFilterRel,
							    String label
							   ) throws Exception {
		LOGGER.debug("------BuildJsonExpand---------");
		JsonObjectBuilder job = Json.createObjectBuilder();
		try {
				// The root list must not be null; an empty list omits "multi_root_physicalid".
				if (multi_root_physicalid.size()>0)
				{
					JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
					for (String physic : multi_root_physicalid) {
						arrayBuilder.add(physic);
					}
					job.add("multi_root_physicalid" , arrayBuilder);
				}
				if (expandIter >= 0)
					job.add("expand_iter" , Integer.toString(expandIter));
				if (null != configFilter && !configFilter.isEmpty())
					job.add("config_filter" , configFilter);
				// Each select and type list is copied in order, and a null or empty list omits its
				// key.
				if (null != selectBo && selectBo.size()>0)
				{
					JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
					for (String selectBoC : selectBo) {
						arrayBuilder.add(selectBoC);
					}
					job.add("select_bo" , arrayBuilder);
				}
				if (null != selectRel && selectRel.size()>0)
				{
					JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
					for (String selectRelc : selectRel) {
						arrayBuilder.add(selectRelc);
					}
					job.add("select_rel" , arrayBuilder);
				}
				if (null != typeFilterBo && typeFilterBo.size()>0)
				{
					JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
					for (String physic : typeFilterBo) {
						arrayBuilder.add(physic);
					}
					job.add("type_filter_bo" , arrayBuilder);
				}
				if (null != typeFilterRel && typeFilterRel.size()>0)
				{
					JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
					for (String physic : typeFilterRel) {
						arrayBuilder.add(physic);
					}
					job.add("type_filter_rel" , arrayBuilder);
				}
				// The label is always sent and must not be null, because the JSON builder rejects
				// null values; that surfaces as an Exception prefixed "BuildJsonExpand".
				job.add("label" , label);
			} catch (Exception e) {
				LOGGER.catching(e);
				throw new Exception("BuildJsonExpand " + e.getMessage());
			}
		 	// Example: roots ["A"], depth 1, label "L", nothing else gives
		 	// {"multi_root_physicalid":["A"],"expand_iter":"1","label":"L"}.
		 	return job.build().toString();
   	}

}
