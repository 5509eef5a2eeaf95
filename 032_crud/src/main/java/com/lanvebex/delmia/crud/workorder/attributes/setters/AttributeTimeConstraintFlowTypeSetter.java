/*
 * Adds a category extension to execution time constraint connections. For each input key it reads
 * a value map whose "type" names a TimeConstraintCategory. Good is skipped. Any other category
 * gets its interface applied through the authoring service, with an optional return code and, for
 * Failed only, a maximum retry count. The first status that is not succeeded stops the loop and
 * returns false with a message. Any exception also returns false, with its message. Otherwise the
 * result is true with an empty message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.utils.TimeConstraintCategory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMExecTimeConstraintAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMExecTimeConstraintProvider;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintFlowTypeSetter extends AttributeSettersServices {
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf declarativeType, DELCRUDCorpusResultItf corpusResult) {
		
       
		try	{
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());

	        for (String instanceTempId : input.keySet()) {
				
				Map<String, List<Object>> inputData = input.get(instanceTempId);
				Map<String, Object> inputTypeDatas = null;
				// When the key's map holds several entries, only the first value of the last entry
				// in iteration order is kept. That value must be a HashMap.
				for(List<Object> values : inputData.values()){
					inputTypeDatas = (HashMap)values.get(0);
				}
				
				// A missing "type" or an unknown category name throws, and the catch below turns
				// that into a false result.
				String timeconstraintType = inputTypeDatas.get("type").toString();
				com.lanvebex.delmia.crud.workorder.utils.TimeConstraintCategory timeconstraintTypeEnum = com.lanvebex.delmia.crud.workorder.utils.TimeConstraintCategory.valueOf(timeconstraintType);
				// Good needs no extension, so the instance is left untouched.
				if(!timeconstraintTypeEnum.equals(com.lanvebex.delmia.crud.workorder.utils.TimeConstraintCategory.Good)){
					
					IPLMDictionaryPublicFactory fact = new IPLMDictionaryPublicFactory();
					IPLMDictionaryPublicItf dico = fact.getDictionary();
					IPLMDictionaryPublicInterfaceItf intfe = dico.getInterface(ctx, timeconstraintTypeEnum.getExtName());
					
					Hashtable itfAttrValuesMap = new Hashtable();
					// The return code is stored on the abstract category interface, whatever the
					// concrete category, under the name "<interface name>.V_ExecutionReturnCode".
					if(inputTypeDatas.containsKey("returnCode")){
						String retcode = inputTypeDatas.get("returnCode").toString();
						IPLMDictionaryPublicInterfaceItf itfe_generic = dico.getInterface(ctx, "DELLmiExecTimeConstraintCategoryAbstract");
						final var val_attr1 = KweInterfacesServices.getKweValueFactory().createString(ctx, retcode);
						final var attr1 = itfe_generic.getAttribute(ctx, itfe_generic.getName() + ".V_ExecutionReturnCode");
						itfAttrValuesMap.put(attr1, val_attr1);
					}
					
					if(timeconstraintTypeEnum.equals(com.lanvebex.delmia.crud.workorder.utils.TimeConstraintCategory.Failed)){
						if(inputTypeDatas.containsKey("maximumRetries")){						
							// The value is parsed from its text, so "3" becomes 3. Non-numeric
							// text throws and yields a false result.
							Integer maxretries = Integer.valueOf(inputTypeDatas.get("maximumRetries").toString());
							
							IPLMDictionaryPublicInterfaceItf itfe_fail = dico.getInterface(ctx, TimeConstraintCategory.Failed.getExtName());
							final var val_attr2 = KweInterfacesServices.getKweValueFactory().createInteger(ctx, maxretries);
							final var attr2 = itfe_fail.getAttribute(ctx, itfe_fail.getName() + ".V_MaximumRetries");
							itfAttrValuesMap.put(attr2, val_attr2);
						}
					}
					
					IVPLMExecTimeConstraintAuthoring service = IVPLMExecTimeConstraintProvider.getExecTimeConstraintAuthoringItf();
	
					// When the id is not a known temp id, it is used as a physical id.
					String physicalId = corpusResult.getIdFromTempId(instanceTempId);
					if (physicalId==null) physicalId = instanceTempId;
				
					Oxid timeConstraintOxid = new Oxid(physicalId, "DELLmiExecTimeConstraintRelation", BaseKind.connection);
					// getNavBusProvider can return null, and that would end here as a caught
					// exception.
					INavBusConnection conn = getNavBusProvider().createNavBusConnection(ctx, timeConstraintOxid);
					@SuppressWarnings("rawtypes")
					List listTC = Arrays.<INavBusConnection>asList(conn);
					
					// Both lists hold one element, so the connection and its attribute map are
					// paired by position.
					List<Hashtable> list_itfAttrValuesMap = Arrays.<Hashtable>asList(itfAttrValuesMap);
					
					
					List results = service.addCategoryConditionExtensionOnTimeConstraints(ctx, listTC, intfe, list_itfAttrValuesMap);
					
					LinkOutputAndErrorInfo.status statusValue = ((LinkOutputAndErrorInfo) results.get(0)).getStatusValue();
					if ((results != null) && (statusValue == LinkOutputAndErrorInfo.status.succeeded)) {
						continue;
					} else {
						// Returning here skips the remaining instances. Instances handled earlier
						// are not undone in this method.
						return new AbstractMap.SimpleImmutableEntry<Boolean,String>(Boolean.FALSE, "Setting flowtype for time constraint with id \"" + physicalId + "\" failed with status \"" + statusValue + "\".");
					}
					
				}			
	        }	
		} catch (Exception e) {
			e.printStackTrace();
		    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, e.getMessage());
		}

	    return new AbstractMap.SimpleImmutableEntry<Boolean,String>(Boolean.TRUE,"");
		
	}

}
