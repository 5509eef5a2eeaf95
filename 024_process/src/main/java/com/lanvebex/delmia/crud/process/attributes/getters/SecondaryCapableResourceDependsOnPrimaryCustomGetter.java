/*
 * Finds the primary capable resource link for each requested object and writes that link's
 * physical id into every attribute requested for it. Every key is treated as a physical id and
 * wrapped in a business-object navigation object, with no null filtering. The whole list then goes
 * to one call of the capable/allocated navigation interface, whose results are matched by
 * position. Unlike the other getters, an object with no result still gets null written into its
 * attributes. The method returns (true, "") on success, or whatever logAndRegExcep returns if
 * anything throws.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger.LOG_NAMES;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class SecondaryCapableResourceDependsOnPrimaryCustomGetter extends DELMIACRUDAttrGetterAdapter {

	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public SimpleImmutableEntry<Boolean, String> getAttributes(
			Map<String, List<String>> allTempIdsAttrsToGet, DELCRUDDeclTypesInfoGraphWrapperItf additionalInput, DELCRUDCorpusResultItf corpusResult) {
		// The context comes from the index context helper and is obtained outside the try, so a
		// failure here reaches the caller.
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
		try {
			
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusServ = NavigationServicesProvider.getNavBusProvider();
			ICapableAllocatedRscNavItf capAllocCNavItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
			Set<String> ids = allTempIdsAttrsToGet.keySet();
			List<INavBusObject> navLst = new ArrayList<>();
			List<INavBusObject> outputLst;
			for (String id : ids) {
				// Each key becomes an Oxid of kind businessobject, and a navigation object is
				// built from it; no existence check is made here.
				INavBusObject pBB = navBusServ.createNavBusObject(ctx, oxidService.getOxidFromPidAndKind(ctx, id, BaseKind.businessobject));
				navLst.add(pBB);
				
			}
			// outputLst is read by the same index as navLst, so the service must return one entry
			// per input, in order.
			outputLst = capAllocCNavItf.getPrimaryCapableResLinkList(ctx, navLst);
			for(int i=0; i<outputLst.size(); i++) {
				// result starts as null, so an object with no primary link is written null instead
				// of being skipped.
				String result=null;
				String curContainerID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navLst.get(i));
				Map<String, Object> corpusMap = corpusResult.getRefAttributes(curContainerID);
				if(corpusMap != null) {
					
					if(outputLst != null && !outputLst.isEmpty()) {
						INavBusObject navBusContent = outputLst.get(i);
										
						if(navBusContent != null) {
							// The stored value is the physical id of the returned link object.
							result = ((IOxIdentifiable) navBusContent).getOxid().getPhysicalid();
						}
					}
					for (String curAttr : allTempIdsAttrsToGet.get(curContainerID)) {
						// Every requested attribute of the object gets the same value, possibly
						// null.
						corpusMap.put(curAttr, result);
					}
								
					
				}
			}
		}
		catch (Exception aExp) {
			// Logging and the failure result are left to logAndRegExcep, which receives the corpus
			// result.
			return clogger.logAndRegExcep(corpusResult, aExp);
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
