/*
 * Builds index keys for a resource type's customer attributes. It resolves mappedType through the
 * declared type graph and finds the matching business object type in the dictionary. From each
 * extending interface judged a custo extension, it gathers "interface.attribute" names. Every
 * requested index attribute is mapped to those same names, and a list is stored in the corpus
 * result options under a name built from the resolved type.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.transform.DELCRUDCustomerAttributesIndexTransform;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class DELCRUDResourceCustoAttrsIndexTransform extends DELCRUDCustomerAttributesIndexTransform {
 
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	
	@Override
    public Map<String,List<String>> transformAttrKeys(String mappedType, List<String> resourceAttrIndex, Map<String, List<Object>> map,
		 		DELCRUDDeclTypesInfoGraphWrapperItf pInfos,
		 		DELCRUDCorpusResultItf pContext) {
	 	
		clogger.entry("Transform attributes keys: " + resourceAttrIndex);
		Map<String,List<String>> mapResourceWithAttr = new HashMap<String,List<String>>();
		
		ArrayList<String> derivedTypes = new ArrayList<String>();
		
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(pContext.getContext());
		
		
		Set<String> attrKeys = new HashSet<String>();
		
		// If the graph has no declaration for mappedType, the empty map returns. No index
		// attribute then gets keys, and no option is set.
		DELCRUDDeclTypeInfoItf declTypeInfoHnd = pInfos.getDeclTypeInfoHnd(pContext.getModeler(), context, pContext.getOptions(), mappedType);
		
		if (declTypeInfoHnd == null)
			return mapResourceWithAttr;
	
		// This is the type name in the current modeler. It drives the dictionary lookup and names
		// the option set below.
		String type = declTypeInfoHnd.getMappedName(pContext.getModeler());
		
		try
		{
			IPLMDictionaryPublicEntityItf typeHnd = DELMIACRUD3DSpaceCommonServices.getType(context, type, BaseKind.businessobject);
			
			if (typeHnd == null)
				return mapResourceWithAttr;
			
			// Collect the attributes of every custo extension of the type
			for (IPLMDictionaryPublicInterfaceItf iHnd : typeHnd.getExtendingInterfaces(context, true))
			{
				if (DELMIACRUD3DSpaceCommonServices.isCustoExtension(context, iHnd))
				{
					// Keys take the form interfaceName.attributeName. The set keeps one copy of a
					// name met through more than one path.
					for (IPLMDictionaryPublicAttributeItf attrHnd : iHnd.getAttributes(context, false))
						attrKeys.add(iHnd.getName() + "." + attrHnd.getName());
				}
			}
		}
		catch (Exception e)
		{
			// A dictionary failure is logged, not rethrown. Keys gathered before the failure are
			// kept and are still mapped below.
			clogger.catching(e);
		}


		for(String sAttr : resourceAttrIndex)
		{
			// Each index attribute gets its own list copy, so editing one leaves the others
			// intact. The order follows HashSet iteration and is unspecified.
			mapResourceWithAttr.put(sAttr, new ArrayList<String>(attrKeys));
		}
		
		 /* Expectation : return a map [GlblAttrIndex, List<dbAttr>] 
		  */
		clogger.debug("Transformed keys : "+attrKeys);

	
		// This is reached whenever the declared type resolved and the dictionary lookup either
		// found the type or threw. It is skipped only on the early returns above.
		pContext.setOption("_derivedCustoTypesLst_" + type, derivedTypes);
		
		clogger.exit("Transform attributes keys: " + resourceAttrIndex);
		return mapResourceWithAttr;
	 }

	
}
