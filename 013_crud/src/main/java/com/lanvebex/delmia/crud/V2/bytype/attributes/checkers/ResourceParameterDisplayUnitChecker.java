/*
 * Validates the display unit of a resource parameter, treating the parameter type as the magnitude
 * that the unit must belong to. checkAttrsConceptualy checks each requested key through the
 * inherited validateInputUnitValue. getTypeOrMagnitude and getDisplayUnitFromClob override
 * inherited hooks so the base class gets the magnitude and the stored unit from resource-parameter
 * data. The static getValue lets other checkers, such as the range checker, obtain the effective
 * display unit without holding an instance.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsDisplayUnitChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResourceParameterDisplayUnitChecker extends DELCRUDCorpus3DSpaceToolsDisplayUnitChecker{
	
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
	
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(
			List<String> attrsToBeSetlist, Map<String, List<Object>> attrsToBeSet, DELCRUDDeclTypeInfoItf deltypeInfo, DELCRUDCorpusResultItf result) {
		String magnitude;
		// The context is resolved once, outside the loop, and reused for every key.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		for(String attrKey : attrsToBeSetlist)
		{
			try {
				// The parameter type depends only on the input map, so this yields the same value
				// on every pass.
				magnitude = ResourceParameterParamTypeChecker.getParamTypeValue(context, attrsToBeSet);
				validateInputUnitValue(context,attrsToBeSet, attrKey, magnitude);
			} catch (DELCRUDCorpusException ex) {
				// The first failing key ends the loop; later keys are not checked.
				return clogger.logAndRegExcep(result, ex);
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
	protected String getTypeOrMagnitude(Context context, Map<String, List<Object>> attrsMap)
	{
		// On non-create actions this can be null when the stored parameter type cannot be read.
		String magnitude = ResourceParameterParamTypeChecker.getParamTypeValue(context, attrsMap);
		return magnitude;
	}
	
	protected String getDisplayUnitFromClob(Context context, Map<String, List<Object>> attrsMap) throws Exception
	{
		// The first id in the input identifies the existing object whose stored unit is wanted.
		INavBusObject iNavBusObjectFromPid = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context,DELCRUDInputDataUtility.getIds(attrsMap).get(0).toString());
		// GetUnit answers with a map keyed by object, so the value for this one object is taken
		// and cast to String.
		return (String) IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf().GetUnit(context, Arrays.asList(iNavBusObjectFromPid)).get(iNavBusObjectFromPid);
	}
	
	public static String getValue(Context context, Map<String, List<Object>> attributeValues) {
		// A fresh instance is created on each call so that a static caller can reach the instance
		// method getDisplayUnitValue.
		return (new ResourceParameterDisplayUnitChecker()).getDisplayUnitValue(context, attributeValues);
	}
	
}
