/*
 * Writes an order quantity onto work order reference objects, as its trace messages also show,
 * whatever the class name suggests. For each input temp id it resolves the physical id, falling
 * back to the key itself, and wraps it as a DELLmiWorkOrderReference business object. It converts
 * the supplied WorkOrderQuantity to MKS values and passes the "quantity" entry to
 * VPLMProcessAttributesAccess.setOrderQuantity, tracing the elapsed time.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.entity.WorkOrderQuantity;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class AttributeMOMWONameSetter extends AttributeSettersServices{
	
	private static final XLogger _log = XLoggerFactory.getXLogger( AttributeMOMWONameSetter.class );

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputAttributes, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,  DELCRUDCorpusResultItf result) {
		_log.info("AttributeMOMWONameSetter::setUpdateAttrs");
		_log.entry(inputAttributes,declarativeTypesInfo,result);
		
		try{
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			result.addToTraceln("====> AttributeMOMWOOrderQuantitySetter", DELCRUDTraceKind.LOG);
			AbstractMap.SimpleImmutableEntry<Boolean, String> simpleImmutableEntryErrorMessage = new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
			for(String sTempId : inputAttributes.keySet()) {
				
				_log.debug("Debug :  id = {}",sTempId);
				String sNewId = result.getIdFromTempId(sTempId);
				if(sNewId == null){
					sNewId = sTempId;
				}
			
				// The type is fixed, so every key is treated as a work order reference whatever
				// object the id names.
				Oxid oxidObject = new Oxid(sNewId, "DELLmiWorkOrderReference", BaseKind.businessobject);
				INavBusObject busObject = getNavBusProvider().createNavBusObject(context, oxidObject);
				
				long currentTime = System.currentTimeMillis();
				WorkOrderQuantity workorderQuantity = null;
				// Each pass overwrites workorderQuantity, so only the first element of the last
				// value list counts; an empty attribute map leaves it null and getMKSValues then
				// throws, and a value of another class throws ClassCastException.
				for(List<Object> attrValues : inputAttributes.get(sTempId).values()){
					_log.debug("Debug :  attrValues = {}", attrValues);
					workorderQuantity = (WorkOrderQuantity) attrValues.get(0);
					_log.debug("Debug :  workorderQuantity = {}", workorderQuantity);
				}
				Map<String, Object> map = workorderQuantity.getMKSValues(context);

				//Check map
				_log.debug("Debug :  map = {}", map);
				
				//Check map value of workorderquantity
				_log.debug("Debug :  map.get(WorkOrder.QUANTITY) = {}", map.get("quantity"));
				
				// The converted map's "quantity" entry is passed unchanged; if the map lacks that
				// key, null is passed.
				VPLMProcessAttributesAccess.setOrderQuantity(context, busObject, map.get("quantity"));
				
				result.addToTraceln("     Update Non Free Attr V_OrderQuantity On : " +sNewId+" : VPLMProcessAttributesAccess.setOrderQuantity time = "+ (System.currentTimeMillis()-currentTime), DELCRUDTraceKind.LOG);
			}
			result.addToTraceln("====< AttributeWOOrderQuantitySetter", DELCRUDTraceKind.LOG);

			return simpleImmutableEntryErrorMessage;
			
		}catch(Exception e){
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}
	}
	
}
