package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.IMdRemoteObjectServices;
import com.lanvebex.platform.model.services.MdRemoteObjectServicesProvider;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * CRUD Transform implementation to handle "remote object" like attributes.
 * This class provides CRUD corpus to query and create remote objects.
 */
public class DELCRUDProcIndexRemoteObjectTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * These fields are shared by all instances and are filled only by the static block below.
	 */
	static List<String> remoteObjKeys;
	static IMdRemoteObjectServices remoteObjectServices;
	final static String serviceName = "3DSpace";
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Gets the remote object services and the keys they need to create remote objects.
	 */
	static {
		// If the lookup fails, the error is only logged and both fields stay null.
		try {
			remoteObjectServices = MdRemoteObjectServicesProvider.getMdRemoteObjectServices();
			remoteObjKeys = remoteObjectServices.getInfoToQueryToCreateRemoteObjects();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> attrNames, Map<String, List<Object>> attrsMap,
			DELCRUDDeclTypesInfoGraphWrapperItf declInfo, DELCRUDCorpusResultItf res) {
		Map<String, List<String>> attrNameToWORefInfoMap = new HashMap<String, List<String>>();
		// Each attribute needs the keys required to create remote objects
		for (String attr : attrNames) {
			// Every attribute gets the same shared key list, so each one queries the same set of
			// properties.
			attrNameToWORefInfoMap.put(attr, remoteObjKeys);
		}
		return attrNameToWORefInfoMap;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> attrsMap,
			List<String> listOfPhysicalIds, DELCRUDDeclTypesInfoGraphWrapperItf declInfo, DELCRUDCorpusResultItf res) {
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(res.getContext());
		for (String physicalId : listOfPhysicalIds) {
			try {
				Map<String, Object> refAttributesMap = res.getRefAttributes(physicalId);
				// The properties should always be present since the attribute is declared in the index mapping.
				if (refAttributesMap == null) {
					// This exception is caught at the end of the loop body, so the id is only
					// logged and the remaining ids are still processed.
					throw new Exception("Properties were missing to create remote object for the physicalid : " + physicalId);
				}
				for (String attr : attrsMap.keySet()) {
					Map<String, String> infoMap = new HashMap<>();
					//Fill up a  Map "remoteObjKeys" with the values expected from the remote service 
					for (String key : remoteObjKeys) {
						String value = "";
						// A key that is missing from the properties is sent as an empty string.
						if (refAttributesMap.containsKey(key)) {
							value = refAttributesMap.get(key).toString();
						}
						// Resolve a temporary id and cut the major id to the length of the id.
						if (key.equals("majorid")) {
							// From here on, physicalId holds the resolved id for the rest of this
							// iteration. The majorid value is cut to that id's length, so a
							// 32-character id keeps the first 32 characters; a shorter value is
							// kept whole.
							if(res.getIdFromTempId(physicalId)!=null) physicalId=res.getIdFromTempId(physicalId);
							value = value.substring(0, Math.min(physicalId.length(), value.length()));
						}
						infoMap.put(key, value);
					}
					// Ask the remote service for the info needed to create the remote object.
					String response = remoteObjectServices
							.getInfoToCreateRemoteObjects(ctx, serviceName, Arrays.asList(infoMap));
					//Now. since the response will be a JSON String, convert it to a JsonObject.
					JsonObject jsonObj = Json
							.createReader(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)))
							.readObject();
					//Now update the CRUD result and avoid having to do the re-query.
					refAttributesMap.put(attr, jsonObj);
				}
			} catch (Exception e) {
				clogger.catching(e);
			}
		}
		// Always reports success with an empty message, because per-id failures are only logged.
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
