/*
 * Derives a resource-type index value from an object's flattened taxonomy list. transformAttrKeys
 * points every requested index attribute at "flattenedtaxonomies". reverseTransformAttrs then
 * reads that attribute for each object and walks its entries from the end backward. It stores
 * under the index key the first entry whose extension is a kind of "Resource". The reverse pass
 * needs the active 3DSpace context obtained from the corpus result before any lookup.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeResourceTypeIndexTransform extends DELMIACRUDAttrTransformAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);

	static final String RSC_CRUD_CONCEPTUALTYPE = "Resource";

	/*
	 * Attribute storing all Extensions, including the Custo ones.
	 */
	static final String flattenedtaxonomies = "flattenedtaxonomies";
	
	@Override
	public Map<String,List<String>> transformAttrKeys(List<String> resourceAttrIndex, Map<String, List<Object>> map,
			DELCRUDDeclTypesInfoGraphWrapperItf pInfos,
			DELCRUDCorpusResultItf pContext) {

		Map<String,List<String>> mapResourceWithAttr = new HashMap<String,List<String>>();		 

		for(String sAttr : resourceAttrIndex)
		{
			mapResourceWithAttr.put(sAttr, Arrays.asList(flattenedtaxonomies));
		}

		return mapResourceWithAttr;
	}


	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> mapResourceIndexWithAttr
			, List<String> vporelIdLst
			, DELCRUDDeclTypesInfoGraphWrapperItf pInfos
			, DELCRUDCorpusResultItf pCorpusResult) {


		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(pCorpusResult.getContext());

		for(String sResudeIndex : mapResourceIndexWithAttr.keySet())
		{
			// Attribute that we want to generate
			for(String sId : vporelIdLst)
			{					
				// Object ID
				Map<String, Object> mapAttr = pCorpusResult.getRefAttributes(sId);
				
				Object oTypes = null;
				
				// Adjust the keys to read from
				for(String refKeyFlatTax : mapResourceIndexWithAttr.get(sResudeIndex))
				{
					// Objects lacking this attribute are skipped for this key. If several listed
					// keys have values, a match from a later key overwrites one stored from an
					// earlier key.
					oTypes = mapAttr.get(refKeyFlatTax);
					if (oTypes == null)
						continue;
					
					List<String> orderedTypes = null;
					if (oTypes instanceof List)
					{
						orderedTypes = (List<String>) oTypes;
					}
					else
					{
						orderedTypes = new ArrayList<String>();
						// A plain string is split on commas, dropping surrounding spaces, so "A, B
						// ,C" gives [A, B, C].
						orderedTypes.addAll(new ArrayList<String>(Arrays.asList(((String)oTypes).split("\\s*,\\s*"))));
					}

					boolean bIsCRUD;
					// The loop stops at index 2, so the first two entries are never examined. With
					// five entries it tries indexes 4, 3 and 2, and the match nearest the end
					// wins. With two or fewer entries nothing is stored.
					for(int i = orderedTypes.size()-1; i > 1 ; i--)
					{
						try
						{
							String eachType = orderedTypes.get(i);
							
							// KPI:/KPI or KPI:KPI:/Cost => trim the prefix and keep only /KPI or /Cost
							eachType = eachType.substring(eachType.indexOf('/')+1).trim();
	
							bIsCRUD = DELMIACRUD3DSpaceCommonServices.getExtensionFromString(context, eachType).isKindOf(context, RSC_CRUD_CONCEPTUALTYPE);
							if (bIsCRUD)
							{
								mapAttr.put(sResudeIndex, eachType);
								break;
							}
						} catch(Exception e) {
							// A lookup failure on one entry is logged, and the walk continues with
							// the next lower index.
							clogger.catching(e);
						}
					}
				} // for refKeyFlatTax
			}
		}
		// This returns success whether or not any entry matched. The results live only in the
		// attribute maps changed above.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

	}

}
