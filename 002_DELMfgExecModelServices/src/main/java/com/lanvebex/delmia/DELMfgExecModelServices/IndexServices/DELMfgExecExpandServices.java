/*
 * Builds the JSON text of an expand request from root ids, a config filter, an iteration depth,
 * select and type-filter lists and a label. Each optional input is written only when it holds
 * something. Any failure is logged and rethrown as a plain Exception whose message starts with the
 * method name.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.IndexServices;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

//*****************************************************
public class DELMfgExecExpandServices {

	/** Get the LOGGER for log messages */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecExpandServices.class);

	/**	Public
	*******************************************************/
//******************************************************************************************************
	public static String BuildJsonExpand(List<String> multiRootPhysicalIds
										,String configFilter
										,int expandIter
										,List<String> selectBos
										,List<String> selectRels
										,List<String> typeFilterBos
										,List<String> typeFilterRels
										,String label) throws Exception {
		LOGGER.debug("------BuildJsonExpand---------");
		
		JsonObjectBuilder builderExpand = Json.createObjectBuilder();
		try {
			// The root list is read without a null check, so it must not be null; a null list
			// fails here and comes back as the wrapped Exception, while an empty list just leaves
			// the key out.
			if (multiRootPhysicalIds.size() > 0) {
				JsonArrayBuilder builderRootPhysicalIds = Json.createArrayBuilder();
				for (String str : multiRootPhysicalIds) {
					builderRootPhysicalIds.add(str);
				}

				// Add the array to the root object
				builderExpand.add("multi_root_physicalid", builderRootPhysicalIds);
			}
			
			// Zero is kept and a negative depth drops the key, and the value is written as a JSON
			// string: roots [a], depth 2 and label L give multi_root_physicalid [a], expand_iter
			// "2" and label "L".
			if (expandIter >=0)
				builderExpand.add("expand_iter",Integer.toString(expandIter));
			
			if (null != configFilter && !configFilter.isEmpty())
				builderExpand.add("config_filter",configFilter);
			


			// One variable is reused for all four lists, but each block assigns a fresh array
			// builder before filling it, so no entries carry over from one key to the next.
			JsonArrayBuilder builderSelect = null;
			if (null != selectBos && selectBos.size() > 0) {
				builderSelect = Json.createArrayBuilder();
				for (String str : selectBos) {
					builderSelect.add(str);
				}

				// Add the array to the root object
				builderExpand.add("select_bo", builderSelect);
			}
			
			if (null != selectRels && selectRels.size() > 0) {
				builderSelect = Json.createArrayBuilder();
				for (String str : selectRels) {
					builderSelect.add(str);
				}

				// Add the array to the root object
				builderExpand.add("select_rel", builderSelect);
			}
		
			if (null != typeFilterBos && typeFilterBos.size() > 0) {
				builderSelect = Json.createArrayBuilder();
				for (String str : typeFilterBos) {
					builderSelect.add(str);
				}

				// Add the array to the root object
				builderExpand.add("type_filter_bo", builderSelect);
			}
			
			if (null != typeFilterRels && typeFilterRels.size() > 0) {
				builderSelect = Json.createArrayBuilder();
				for (String str : typeFilterRels) {
					builderSelect.add(str);
				}

				// Add the array to the root object
				builderExpand.add("type_filter_rel", builderSelect);
			}
			
			// The label is always written; JSON-P rejects a null value with NullPointerException,
			// which the catch below turns into the wrapped Exception.
			builderExpand.add("label", label);
			

		}catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("BuildJsonExpand "+e.getMessage());
		}
		
		return builderExpand.build().toString();
	}//BuildJsonExpand

}
