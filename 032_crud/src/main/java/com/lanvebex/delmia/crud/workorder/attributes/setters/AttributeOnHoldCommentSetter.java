/*
 * Writes the V_OnHoldComment attribute of the DELOnHold interface on business objects of the type
 * each subclass supplies through getBOType. Each input temp id is resolved to an object and
 * checked for the interface with checkOnHoldInterfaceExists. An object that lacks the interface
 * gets the extension first, so the attribute is written only after the interface is present. Each
 * object is then updated with its own bulk write call.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Sets the on-hold comment on business objects, adding the on-hold extension when it is missing.
 */
public abstract class AttributeOnHoldCommentSetter
	extends AttributeSettersServices
{
	/**
	 * Business object type used to build the Oxid of every input id.
	 */
	protected abstract String getBOType();
	
	private static final String DEL_ON_HOLD = "DELOnHold";
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputAttributes, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,
		DELCRUDCorpusResultItf result)
	{
		try{
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			for(String sTempId : inputAttributes.keySet()){

				String sNewId = result.getIdFromTempId(sTempId);
				if(sNewId == null){
					sNewId = sTempId;
				}
				Oxid oxidObject = new Oxid(sNewId, getBOType(), BaseKind.businessobject);
				INavBusObject busObject = getNavBusProvider().createNavBusObject(context, oxidObject);
				// The extension is added before the write below, so the object carries the
				// interface that owns V_OnHoldComment.
				if(!checkOnHoldInterfaceExists(context, busObject)){
					IVPLMProcessExtensionProvider.getProcessExtensionItf().setOnHoldExtension(context, busObject);
				}
				Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> mapObjsAttrs = new HashMap<>();
				Map<IPLMDictionaryPublicAttributeItf, Object> mapAttrsValues = new HashMap<>();
				// The attribute handle is looked up again for each object; its qualified name is
				// the interface name followed by ".V_OnHoldComment".
				IPLMDictionaryPublicAttributeItf iplmAttr = new IPLMDictionaryPublicFactory().getDictionary().getInterface(context, DEL_ON_HOLD).getAttribute(context, DEL_ON_HOLD+".V_OnHoldComment");
				// Every value list writes under the same key, so the first element of the last
				// list wins; a null first element throws when toString is called.
				for(List<Object> attrValues : inputAttributes.get(sTempId).values()){
					mapAttrsValues.put(iplmAttr, attrValues.get(0).toString());
				}
				mapObjsAttrs.put(busObject, mapAttrsValues);
				// Each object gets its own bulk call, so a failure stops the loop after the calls
				// for earlier objects have already been made.
				BrowseServicesProvider.getAttributesAccessServices().setNavBusPublicAttributes_bulk(context, mapObjsAttrs);
			}
		}catch(Exception e){
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
	/**
	 * Returns true when any associated interface has exactly the name DELOnHold, compared
	 * case-sensitively; a null interface list counts as absent.
	 */
	private boolean checkOnHoldInterfaceExists(Context context, INavBus bus) throws CommonWebException, MatrixException {
		List<IPLMDictionaryPublicInterfaceItf> listInterfaces = BrowseServicesProvider.getAttributesAccessServices().getAssociatedInterfaces(context, bus);
		if(listInterfaces!=null){
			Iterator<IPLMDictionaryPublicInterfaceItf> it = listInterfaces.iterator();
			while (it.hasNext()){
				IPLMDictionaryPublicInterfaceItf iplmInterface = it.next();
				if( DEL_ON_HOLD.equals(iplmInterface.getName()) )
					return true;
			}
		}
		return false;
	}
	
}
