/*
 * Fills the asked attributes of each responsibility connection with the physical id of the first
 * object its responsibility link points to. Each connection is resolved and sent to the MBOM
 * responsibility service on its own, as a one-element list with two true flags. When the service
 * returns nothing usable, each asked attribute is still written, with a null value. Exceptions go
 * to the corpus logger, whose return value becomes the result.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMResponsibilityAuthAndNavItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgItemResponsibilityOrganizationCustomGetter  extends DELMIACRUDAttrGetterAdapter {

	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attributesAskedMap,
			DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper, DELCRUDCorpusResultItf corpusResult)  {
		
		Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		try{
			// retrieve the service
			IMBOMResponsibilityAuthAndNavItf mbomResponsibilityServices = MBOMServicesProvider.getMBOMResponsibilityServices() ;

			// loop on identifiers of MCnx to query
			for ( String mbomCnxId : attributesAskedMap.keySet()){
				INavBusObject navBusObject = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(activeContext, mbomCnxId);
				
				// Rebuilt for every connection. Only the first entry of the returned list is
				// examined, which matches the single input.
				boolean[] param = {true, true};
				List<LinkRelationInformation> oResponsibility = mbomResponsibilityServices.getTargetsFromResponsibilityCnxs(activeContext,Arrays.asList(navBusObject), param);
				String controlItemPid=null;
				// Keyed by the asked id itself, without reading it back from the resolved object.
				Map<String, Object> nRefResultAttributes = corpusResult.getRefAttributes(mbomCnxId);
				if(nRefResultAttributes != null){
					// check if response contains at least 1 instance of the kind LinkRelationInformation
					if(oResponsibility != null && !oResponsibility.isEmpty()){
						LinkRelationInformation responsibility = oResponsibility.get(0);
						if(responsibility != null ){
							// The first object of the first pointed list is chosen; for pointed
							// lists [[p,q]] the value is p's physical id.
							List<List<INavBus>> objectList = responsibility.getPointedObjects();
							// retrieve only the first object
							if(objectList != null && ! objectList.isEmpty()){
								List<INavBus> firstObject = objectList.get(0);
								if(firstObject != null && !firstObject.isEmpty()){
									INavBus oRespons = firstObject.get(0);
									controlItemPid = ((IOxIdentifiable) oRespons).getOxid().getPhysicalid();
								}
							}
	
						}
					}
					// Runs whether or not a target was found, so a missing target sets every asked
					// name to null instead of leaving it absent.
					List<String> attributeNames = attributesAskedMap.get(mbomCnxId);
					for ( String name : attributeNames){
						nRefResultAttributes.put(name, controlItemPid );
					}
				}
			}
		} catch(Exception e){
			return  clogger.logAndRegExcep(corpusResult, e);
		}

		// Success is returned even when some connections received null values.
		AbstractMap.SimpleImmutableEntry<Boolean, String> res = new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
		return res;
	}
}
