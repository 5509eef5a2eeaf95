/*
 * Sets the display unit of quantity rows in resource parameter plans. setUpdateAttrs resolves each
 * input id to a navigation object and fetches every row's type or magnitude. It uses the plan
 * interface held by ResourcePrmRowAttributeRangeValuesSetter for this, and for the update. Text
 * and Integer rows are skipped. Each remaining row takes its "displayUnit" input, or the MKS unit
 * of its magnitude when none is given. All units are then written in one setResourceParameterUnit
 * call.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * ResourcePrmRowAttributeDisplayUnitSetter class - updates the display unit
 * of Resource Param Plan rows
 */
public final class ResourcePrmRowAttributeDisplayUnitSetter extends DELMIACRUDAttrSetterAdapter
{

	/**
	 * Cloger instance
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);    	
	
	/**
	 * Update the display unit of the quantity Resource Parameter Plan rows;
	 * Text and Integer rows are skipped, missing units fall back to the MKS unit
	 * @param tInputs
	 * @param tIP
	 * @param oRes
	 * @return true on success, otherwise the registered error
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> tInputs,
			DELCRUDDeclTypesInfoGraphWrapperItf tIP, DELCRUDCorpusResultItf oRes) 
	{
		clogger.entry(new Object[] { tInputs, tIP, oRes });
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(oRes.getContext());
		try
		{
			List<INavBusObject> navBusLst = new ArrayList<>();
			String rscId = null;
			for (String rscTempId : tInputs.keySet())
			{
				// Temporary ids are mapped to stored ids; unknown keys are used as given, and ids
				// that resolve to nothing are dropped.
				rscId = oRes.getIdFromTempId(rscTempId);
				if (rscId == null)
					rscId = rscTempId;

				INavBusObject iNavBusObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, rscId);
				if (iNavBusObj == null)
					continue;

				navBusLst.add(iNavBusObj);
			}
			
			// One type or magnitude per row, read below by the same index j as navBusLst.
			List<String> typesOrMagnitudes = ResourcePrmRowAttributeRangeValuesSetter.rscparamPlanItf.getParameterTypeOrMagnitude(context, navBusLst);
			List<INavBusObject> navParamPlanObjListToUpdate = new ArrayList<>();
			List<String> i_valueToSetList = new ArrayList<>();
			for(int j =0; j< navBusLst.size(); j++)
			{
		        // The physical id is turned back into the temporary id when one exists, because
		        // tInputs is keyed by the ids the caller sent.
		        rscId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navBusLst.get(j));
		        String wkirscTempId = oRes.getTempIdFromPId(rscId);
		        if(wkirscTempId != null)
		            rscId = wkirscTempId;
				
	              Map<String, List<Object>> rscParams = tInputs.get(rscId);
				// The type is compared case-insensitively, and Text and Integer rows get no unit.
				if(!typesOrMagnitudes.get(j).equalsIgnoreCase("Text") && !typesOrMagnitudes.get(j).equalsIgnoreCase("Integer"))
				{
				  // A missing displayUnit gives null, so the unit falls back to the MKS unit of
				  // the row's magnitude.
				  String displayUnit = DELMIACRUD3DSpaceCommonServices.getFormattedValue(rscParams.get("displayUnit"),String.class);
		          if(displayUnit == null){
		            displayUnit = DELCRUDQuantityAttribute3DSpaceTransform.getMKSUnitFromMagnitude(context, typesOrMagnitudes.get(j));
		          }
		    	
				  navParamPlanObjListToUpdate.add(navBusLst.get(j));
		          i_valueToSetList.add(displayUnit);
				}
			}
			// Called even when no row qualified, in which case both lists are empty.
			ResourcePrmRowAttributeRangeValuesSetter.rscparamPlanItf.setResourceParameterUnit(context, navParamPlanObjListToUpdate, i_valueToSetList);
		}
		catch(Exception e)
		{
			return clogger.logAndRegExcep(oRes, e);
		}
		clogger.exit(new Object[] { oRes });
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

}
