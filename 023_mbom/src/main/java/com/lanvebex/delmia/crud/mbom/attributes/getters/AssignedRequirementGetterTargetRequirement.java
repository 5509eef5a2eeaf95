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
import com.lanvebex.platform.model.mbom.itf.IMBOMHowToCnxNavItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * For each input pid, takes the first object pointed to by its how-to link and writes that
 * object's physical id into every requested attribute.
 */
public class AssignedRequirementGetterTargetRequirement extends DELMIACRUDAttrGetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	@Override
	/** pid -> List of attributes that we want to search for */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(
			Map<String, List<String>> mapTypeInfo,
			DELCRUDDeclTypesInfoGraphWrapperItf rDeclTypesInfo,
			DELCRUDCorpusResultItf corpusResult) {

		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		try
		{
			/** list of input objects */
			List<INavBusObject> vBusObjList = new ArrayList<INavBusObject>();
			
			IMBOMHowToCnxNavItf mbomCnx = MBOMServicesProvider.getMBOMHowToCnxNavItf();
			
			
			// array of booleans (flags)
			boolean[] vFlags = { true, true };
			
			/** add objects to array */
			for (String currentKey : mapTypeInfo.keySet()) {
	            INavBusObject currentBO = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, currentKey);
	            
				// Pids that do not resolve are dropped, so vBusObjList can be shorter than
				// mapTypeInfo. Each result is paired with its object by position, not by pid.
				if (currentBO != null) {
	                vBusObjList.add(currentBO);
	            }
			}

			/** returns a list containing a LinkRelationInformation for each input object */
			List<LinkRelationInformation> listLinksTargets = mbomCnx.getHowToLinkTargetsFromListOfLinks(context, vBusObjList, vFlags);
			
			// Relies on the links API returning exactly one entry per object in vBusObjList, in
			// the same order. A shorter list throws, and the catch reports the whole read as
			// failed.
			for (int i = 0; i < vBusObjList.size(); i++) {
				
				/** get the source objects */
				INavBusObject currentSource = vBusObjList.get(i);
				
				/** get the links and their pointed objects */
				LinkRelationInformation rLkRelInf = listLinksTargets.get(i);
				
				if(rLkRelInf!=null)
				{
					/** physicalId of source */
					String vSourcePid = ((IOxIdentifiable) currentSource).getOxid().getPhysicalid();
					
					String vTargetID = null;
					
					// Only sources already present in the result are filled. A source with no ref
					// attributes is skipped silently.
					Map<String, Object> mapIds_i = corpusResult.getRefAttributes(vSourcePid);
					if (mapIds_i != null) {
						/** get the pointedObjects of rLkRelInf if it exists */
						List<List<INavBus>> pointedObjs = rLkRelInf.getPointedObjects();

						if (pointedObjs != null && !pointedObjs.isEmpty())
						{
							// Only the first group, and the first object in it, is used. Any
							// further pointed objects are ignored.
							List<INavBus> pointedList = pointedObjs.get(0);
							
							if(pointedList!=null && !pointedList.isEmpty())
							{
								vTargetID = ((IOxIdentifiable) pointedList.get(0)).getOxid().getPhysicalid();
							}
						}
					
						/** if vTargetID is not null (the requirement from which we are starting has an assigned requirement) */
						if (vTargetID != null && !vTargetID.isEmpty())
						{
							/** get the attributes to fill */
							List<String> attributesList = mapTypeInfo.get(vSourcePid);
							// The attribute list is looked up by the source's physical id. If that
							// id is not a key of mapTypeInfo, the null list throws here.
							for (String aAttr : attributesList)
							{
								/** set the fetched attribute */
								mapIds_i.put(aAttr,vTargetID);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// One exception ends the loop for all remaining sources. Attributes already written
			// for earlier sources stay in the result.
			clogger.catching(e);
		    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false,"Read failed "+e.toString());
		}
		
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
