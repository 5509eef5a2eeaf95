/*
 * Sets the order quantity on work order references, one object per input temp id. Each id is
 * replaced by its physical id when the result maps it. The WorkOrderQuantity value is converted
 * through getMKSValues, and its "quantity" entry goes to
 * VPLMProcessAttributesAccess.setOrderQuantity. The time taken by each write is added to the
 * result trace.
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

public class AttributeMOMWOOrderQuantitySetter
extends AttributeSettersServices{

	private static final XLogger _log = XLoggerFactory.getXLogger( AttributeMOMWOOrderQuantitySetter.class );

	public AttributeMOMWOOrderQuantitySetter(){
	}

	/**
	 * Return Description : Update the value of the quantity to WorkOrderReference
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputAttributes, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,  DELCRUDCorpusResultItf result) {
		_log.info("AttributeMOMWOOrderQuantitySetter::setUpdateAttrs");
		_log.entry(inputAttributes,declarativeTypesInfo,result);
		
		try{
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			result.addToTraceln("====> AttributeMOMWOOrderQuantitySetter", DELCRUDTraceKind.LOG);
			AbstractMap.SimpleImmutableEntry<Boolean, String> simpleImmutableEntryErrorMessage = new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
			for(String sTempId : inputAttributes.keySet()) {
				
				_log.debug("Debug :  id = {}",sTempId);
				// A key with a mapping in the result is replaced by the mapped id; any other key
				// is used unchanged as the object id.
				String sNewId = result.getIdFromTempId(sTempId);
				if(sNewId == null){
					sNewId = sTempId;
				}
			
                Oxid oxidObject = new Oxid(sNewId, "DELLmiWorkOrderReference", BaseKind.businessobject);
				INavBusObject busObject = getNavBusProvider().createNavBusObject(context, oxidObject);
				
				long currentTime = System.currentTimeMillis();
				WorkOrderQuantity workorderQuantity = null;
				// Only the first element of the final value list survives this loop; with no value
				// lists workorderQuantity stays null and the next line throws, and a
				// non-WorkOrderQuantity element fails the cast.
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
				
				// The value is taken from the converted map under "quantity"; a missing key passes
				// null to the setter.
				VPLMProcessAttributesAccess.setOrderQuantity(context, busObject, map.get("quantity"));
				
				// Elapsed milliseconds are measured from before the value lookup, so the figure
				// includes the MKS conversion as well as the write.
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
