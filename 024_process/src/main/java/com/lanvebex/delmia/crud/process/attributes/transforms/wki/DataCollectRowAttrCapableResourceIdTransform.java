/*
 * Maps each process object's resource symbolic IDs to the IDs of the capable resource relations
 * that carry the same symbolic ID. transformAttrKeys asks the store for both attributes for every
 * requested key, and reverseTransformAttrs then matches each unresolved object's link values
 * against every relation held in the result. The match is written only under the keys
 * "capableResourceId" (comma-joined string) and "capableResourceIds" (list), and only when every
 * symbolic ID found a relation. Each object is handled inside its own try block, so one failure is
 * logged and does not stop the others.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves the ids of the capable resource links (DELAsmProcessCanUseCnx, SecondaryCandidateResourceLink)
 * whose bo.SymbolicID.V_SymbolicID matches the bo.DELLmiLinkOnRsc.V_LinkOnRsc values of a process object.
 */
public class DataCollectRowAttrCapableResourceIdTransform extends DELMIACRUDAttrTransformAdapter {

	/** default logger */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	/**
	 * Attribute on a process object that holds one or more resource symbolic IDs, as a String or a
	 * List.
	 */
	private static final String _linkOnRsc_AttributeName = "bo.DELLmiLinkOnRsc.V_LinkOnRsc";

	/**
	 * Attribute on a relation whose value is compared with the process object's link values.
	 */
	private static final String _symbolicID_AttributeName = "bo.SymbolicID.V_SymbolicID";
	
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> root, Map<String, List<Object>> parents, DELCRUDDeclTypesInfoGraphWrapperItf declareStar,
			DELCRUDCorpusResultItf result) {
		Map<String, List<String>> sources = new HashMap<String, List<String>>();
		for (String o : root) {
			// Every requested key gets the same two source attributes, whatever the key is.
			sources.put(o, Arrays.asList(new String[]{_linkOnRsc_AttributeName,_symbolicID_AttributeName}));
		}
		return sources;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> roots, List<String> unresolved,
			DELCRUDDeclTypesInfoGraphWrapperItf declareStar, DELCRUDCorpusResultItf result) {

		//All Process Association (Primary, Secondary Candidate Resource Links) information
		Map<String, Map<String, Object>> processAssociations = result.getRefMapOfAttributesByPId();

		for (String processObjectID : unresolved) 
		{
			try {
				//Get all attributes of each root-tree object
				Map<String,Object> refAttrs = result.getRefAttributes(processObjectID);

				if (refAttrs == null) {
					continue;
				}

				Object resourceSymbolicIdsObj = refAttrs.get(_linkOnRsc_AttributeName);
				if (resourceSymbolicIdsObj == null) {
					continue;
				}

				// A value that is neither a String nor a List leaves this list empty. Then found
				// (0) equals the size (0), so both outputs are written as an empty string and an
				// empty list.
				List<String> resourceSymbolicIdsList = new ArrayList<String>();
				if (resourceSymbolicIdsObj instanceof String) {
					resourceSymbolicIdsList.add((String)resourceSymbolicIdsObj);
				} else if (resourceSymbolicIdsObj instanceof List) {
					resourceSymbolicIdsList.addAll((List<String>)resourceSymbolicIdsObj);
				}

				// Slot i receives the relation ID that matches symbolic ID i, so the output order
				// follows the order of the link values.
				String[] resourcePIDList = new String[resourceSymbolicIdsList.size()];

				int found = 0;
				//Iterate through Process Asociations
				for(String relPID : processAssociations.keySet())
				{
					//Find all primary and secondary links to process
					Map<String, Object> relInfo = processAssociations.get(relPID);
					String relType = (String)relInfo.get("type");
					if (relType.equals("DELAsmProcessCanUseCnx") || relType.equals("SecondaryCandidateResourceLink"))
					{
						Object resourceSymbolicId = relInfo.get(_symbolicID_AttributeName);
						for (int i = 0; i < resourceSymbolicIdsList.size(); i++) {
							if((null != resourceSymbolicId) && (resourceSymbolicId instanceof String)
									&&
									resourceSymbolicId.equals(resourceSymbolicIdsList.get(i))){
								// found counts only the first fill of a slot. A later matching
								// relation overwrites the slot without counting again, so the last
								// match in map order wins.
								if (resourcePIDList[i] == null)
									found++;
								resourcePIDList[i] = relPID;
							}
						}
					}
				}

				// An object is left untouched unless every symbolic ID was matched.
				if (found != resourceSymbolicIdsList.size())
					continue;

				if (roots.containsKey("capableResourceId")) {
					String joinedIds = "";
					for (int i = 0; i < resourcePIDList.length; i++) {
						// For example, slots ["R1","R2"] give "R1,R2"; the comma is omitted after
						// the last entry.
						joinedIds += resourcePIDList[i] + (i != resourcePIDList.length-1 ? "," : "");
					}
					refAttrs.put("capableResourceId", joinedIds);
				}

				if (roots.containsKey("capableResourceIds")) {
					refAttrs.put("capableResourceIds", Arrays.asList(resourcePIDList));
				}
			} catch (Exception e) {
				clogger.catching(e);
			}
		}
		// Always reports success with an empty message, even when objects were skipped or an
		// exception was logged.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
