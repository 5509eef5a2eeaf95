/*
 * Base for getters that find, for each object, the object on the from side of a connection of the
 * relation named by _sRelation, and store that object's physical id. getAttributes handles each
 * key of valuesAttrAndPid on its own. It builds a navigation object, resolves the relation class
 * through the dictionary, asks the expand services for connections to the object, and writes the
 * first connection's from-side physical id into every requested attribute.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public abstract class AttributeParentGetter extends DELMIACRUDAttrGetterAdapter {

	/**
	 * Relation name supplied by a subclass. It is resolved to a relation class again on every pass
	 * of the loop.
	 */
	protected String _sRelation;
	@Override
public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String,List<String>> valuesAttrAndPid , DELCRUDDeclTypesInfoGraphWrapperItf typeInformation , DELCRUDCorpusResultItf corpusResult){
		try{
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			
			IOxidService oxidService =  IdentificationServicesProvider.getOxidService();
			INavBusProvider navService = NavigationServicesProvider.getNavBusProvider();
			Oxid childOxId = null;
			INavBusObject childNavBusObj = null;
			for(String pId : valuesAttrAndPid.keySet()){
				childOxId = oxidService.getOxidFromPidAndKind(context, pId, BaseKind.businessobject);
				childNavBusObj = navService.createNavBusObject(context, childOxId);

				IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
				IPLMDictionaryPublicItf dictionary = factory.getDictionary();
				// The unchecked cast assumes a map from navigation object to connection list. The
				// child object itself is the lookup key on the next line.
				Map<INavBusObject , List<INavBusConnection>> myObjConn = (Map<INavBusObject, List<INavBusConnection>>) MdExpandBaseServicesProvider.getMdExpandBaseServices().getConnectionsTo(context, Arrays.asList(childNavBusObj), dictionary.getRelationClass(context, _sRelation));
				List<INavBusConnection> list = myObjConn.get(childNavBusObj);
				// An empty list skips the key. A missing entry gives null, isEmpty then throws,
				// and the catch ends the whole loop with a failed read.
				if(!list.isEmpty()){

					// Only the first connection counts; any further connections to the same object
					// are ignored.
					INavBusConnection oPObjConn = list.get(0);
					IOxIdentifiable oPIOxIdentifiable = (IOxIdentifiable) oPObjConn.getFrom();
					Oxid oPOxid = oPIOxIdentifiable.getOxid();
                    String instanceId = corpusResult.getTempIdFromPId(pId);
		            if(instanceId == null){
		            	instanceId = pId;
		            }

					Map<String,Object> instanceValues = corpusResult.getRefAttributes(instanceId);
		            if(instanceValues == null ){
		            	instanceValues = new HashMap<String,Object>();
		            }

					List<String> attributesToRead = valuesAttrAndPid.get(pId);
					for(String attributeToRead : attributesToRead){
	    				// The stored value is the bare physical id string.
	    				instanceValues.put(attributeToRead, oPOxid.getPhysicalid());
					}
					corpusResult.setAttributes(instanceId, instanceValues);
				}

			}
		} catch(Exception e){
			// Keys processed before the exception keep their written values.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}	
}
