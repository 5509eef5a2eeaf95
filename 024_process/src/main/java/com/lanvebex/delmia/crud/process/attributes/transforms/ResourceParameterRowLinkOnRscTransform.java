/*
 * Splits the stored link-on-resource value of resource parameter rows into its parts.
 * transformAttrKeys requests that single attribute for every ref. reverseTransformAttrs reads it
 * back, splits it on "|" and writes one part under each requested new name directly into the ref's
 * attribute map.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Transform Class for "Symbolic Resource" attribute (in ResourceParameterRow)
 */

public class ResourceParameterRowLinkOnRscTransform extends DELMIACRUDAttrTransformAdapter {
	/**
	 * Both methods use this one stored name, so it is the only source attribute this transform
	 * reads.
	 */
	public static final String _ResourceParameterRow_LinkOnRscAttrName = "DELLmiLinkOnRsc.V_LinkOnRsc";
	private static final DELCRUDCorpusLogger _clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> pRefIds, Map<String, List<Object>> pOriginalAttrsAndValues,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf pCorpusResult) {
		Map<String, List<String>> result = new HashMap<>();
		for (String pRefId : pRefIds) {
			result.put(pRefId, Arrays.asList(_ResourceParameterRow_LinkOnRscAttrName));
		}
		return result;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> pAttrKeyMappedTo3DSpaceAttrName, List<String> pRefIds,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf pCorpusResult) {
		for (String newAttrName : pAttrKeyMappedTo3DSpaceAttrName.keySet()) {
			for (String pRefId : pRefIds) {
				try {
					Map<String, Object> refAttrs = pCorpusResult.getRefAttributes(pRefId);
					Object value3ds = refAttrs.get(_ResourceParameterRow_LinkOnRscAttrName); // In 3DS value is made of parts separated by "|"
					// Refs without the stored value are skipped and get no new attributes.
					if (value3ds == null) {
						continue;
					}
					String stringValue = null;
					// For a list, only a non-empty first string element is used; an empty list or
					// an empty string leaves stringValue null.
					if (value3ds instanceof List) {
						// Only the first element of the list is considered
						Iterator<?> iterator = ((List<?>) value3ds).iterator();
						if (iterator.hasNext()) {
							Object obj = iterator.next();
							if (obj instanceof String && !((String)obj).isEmpty()) {
								stringValue = (String)obj;
							}
						}
					} else {
						stringValue = refAttrs.get(_ResourceParameterRow_LinkOnRscAttrName).toString();
					}
					// The split argument is a regex, so the pipe is escaped; for "A|B",
					// symbolicResourceParamID receives "B" and every other new name receives "A".
					String[] errorDetails = stringValue.split("\\|");
					if (newAttrName.equals("symbolicResourceParamID"))
						refAttrs.put(newAttrName, errorDetails[1]);
					else
						refAttrs.put(newAttrName, errorDetails[0]);
				}  catch (Exception e) {
					// An exception for one ref is logged and the loop moves on to the next ref, so
					// one bad value does not stop the rest.
					_clogger.catching(e);
				}
			}
		}
		
		return new AbstractMap.SimpleImmutableEntry<>(true, ""); // The transform manipulates the refAttrs in place.
	}
}
