/*
 * Applies an overloaded usage value to materialization connection objects, one per graph id. Each
 * id is resolved from its temporary form and wrapped in an Oxid of kind businessobject, from which
 * a navigation object is created. The first value of the usage attribute, if present, is passed to
 * the data-materialization authoring interface's setOverload, and the elapsed time is traced. The
 * first exception is logged, registered on the result and returned. The shared success result is
 * returned only after all ids are processed.
 */
package com.lanvebex.delmia.crud.mbom.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.mbom.itf.IMBOMDataMaterializationCnxAuthItf;
import com.lanvebex.platform.model.mbom.services.MBOMDataMaterializationCnxProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeResultingEngItemUsageSetter extends DELMIACRUDAttrSetterAdapter {
	
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	@Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> infos, DELCRUDDeclTypesInfoGraphWrapperItf gw2Process,
    		DELCRUDCorpusResultItf itfResult) {
        itfResult.addToTraceln("====> AttributeResultingEngItemUsageSetter", DELCRUDTraceKind.LOG);
        // Created once and returned unchanged when no exception occurs, so success always reports
        // true with an empty message.
        AbstractMap.SimpleImmutableEntry<Boolean, String> attrResult = new AbstractMap.SimpleImmutableEntry<>(true, "");
        

        Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(itfResult.getContext());
        long l1;
        
        for (String gwId : infos.keySet()) {
        	
        	// Retrieve id of element to set the value for
        	String idToUse = itfResult.getIdFromTempId(gwId);
        	if (idToUse == null)
        		idToUse = gwId;
        	
        	try{
        		// Get INav business object from object
        		Oxid tOxid = new Oxid(idToUse, "DELFmiProcessPrereqMaterializationCnx", BaseKind.businessobject);
        		// A failed provider lookup throws here and the error is reported below.
        		INavBusObject tNavBusObject	= NavigationServicesProvider.getNavBusProvider().createNavBusObject(ctx, tOxid);
        		// Timer starts after the navigation object is created, so the traced time covers
        		// the provider lookup and setOverload only.
        		l1 = System.currentTimeMillis();
        		
        		// Looked up again for every id rather than cached in a field.
        		IMBOMDataMaterializationCnxAuthItf MasteredByCnxAuthItf = MBOMDataMaterializationCnxProvider.getMBOMDataMaterializationCnxAuthItf();
        		
        		List<Object> NonFreeAttrUsage =  infos.get(gwId).get("PLMEntity.V_usage");
        		
        		// A missing or empty usage list leaves the object untouched without any error, and
        		// the loop moves on.
        		if ((NonFreeAttrUsage != null) && (NonFreeAttrUsage.size() > 0) ){     		
        			MasteredByCnxAuthItf.setOverload(ctx, tNavBusObject, NonFreeAttrUsage.get(0).toString());
        			
        			// Example: if setOverload takes 12 ms, the trace reads "... setOverload time =
        			// 12".
        			itfResult.addToTraceln("     Update Non Free Attr V_Usage On : "+idToUse+" : IMBOMDataMaterializationCnxAuthItf.setOverload time = "+
        					(System.currentTimeMillis()-l1), DELCRUDTraceKind.LOG);
        		}

        	} catch (Exception e) {
        		// Log error
        		clogger.catching(e);
        		
        		// Log error on result
        		Map<String, List<Object>> input = itfResult.getInput(gwId);
        		// The error code is derived from the input's action, and the exception is tied to
        		// the first id in that input.
        		String errorCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input);
        		DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input), errorCode, DELCRUDInputDataUtility.getIds(input).get(0).toString(), errorCode + ";" + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(ctx, e),DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(ctx, e) );
        		// Stops at the first failing id. Earlier ids stay updated, and the closing trace
        		// line is not written.
        		return clogger.logAndRegExcep(itfResult, ex);
        	}
        }

        itfResult.addToTraceln("====< AttributeResultingEngItemUsageSetter", DELCRUDTraceKind.LOG);

        return attrResult;
    }

	
}
