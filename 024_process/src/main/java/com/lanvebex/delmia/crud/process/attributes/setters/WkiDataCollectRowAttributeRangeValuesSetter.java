/*
 * Applies range constraints to data-collect plan rows in batches. Each input key is resolved to a
 * business object, and the row type or magnitude of every row is fetched in one call. Each row's
 * min, max, bound and possible-value attributes are then sorted into one of four buckets: integer,
 * text, boolean or unit. Each bucket keeps parallel lists of rows and values, and each non-empty
 * list gets one target-values call. The two interfaces are looked up once when the class loads and
 * are shared by every instance.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsQuantityChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMDataCollectPlan;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTargetValues;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTargetValues.BoundProperty;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMDataCollectPlanProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMGenericExtensionsProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class WkiDataCollectRowAttributeRangeValuesSetter extends DELMIACRUDAttrSetterAdapter {
	
	static DELCRUDCorpusLogger        clogger            = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Set in the static block below; it stays null if that lookup throws, because the exception is
	 * only logged there.
	 */
	static IVPLMTargetValues          targetValuesItf    = null;
	static IVPLMDataCollectPlan       dataCollectPlanItf = null ;
	
	static {
		// Both lookups share one try, so if the first throws the second is never attempted and
		// both fields remain null.
		try {
			targetValuesItf    = IVPLMGenericExtensionsProvider.getTargetValuesItf();
			dataCollectPlanItf = IVPLMDataCollectPlanProvider.getDataCollectPlanItf();
		} catch(Exception e){
			clogger.catching(e);
		}
	}

	/**
	 * Gathers, for one value type T, the rows and values destined for each bulk setter; rows go in
	 * through addRowToUpdate and setUpdateAttrs reads each field's lists directly.
	 */
	public static final class RangeValuesInputInfo<T> {
		
		/**
		 * Keeps params and values as parallel lists: values index k belongs to the row at params
		 * index k, which is the shape the bulk setters take.
		 */
		public static final class ParameterValueInfo<T> {
			List<INavBusObject> params = new ArrayList<>();
			List<T> values = new ArrayList<>();
			void add(INavBusObject param,T value) {
				if (value == null) return;	// no set
				params.add(param);
				values.add(value);
			}
			int size() {return params.size() ;}
		}
		
		ParameterValueInfo<T>                                     valueToSet    = new ParameterValueInfo<>() ;
		/**
		 * Holds a whole list per row (the allowed values), so its element type is List<T> rather
		 * than T.
		 */
		ParameterValueInfo<List<T>>                               valuesToSet   = new ParameterValueInfo<>() ;
		ParameterValueInfo<T>                                     minValueToSet = new ParameterValueInfo<>() ;
		ParameterValueInfo<T>                                     maxValueToSet = new ParameterValueInfo<>() ;
		/**
		 * Inclusion flags for the lower and upper bounds, sent separately from the bound values
		 * themselves.
		 */
		ParameterValueInfo<IVPLMTargetValues.BoundProperty>       minLimitToSet = new ParameterValueInfo<>() ;
		ParameterValueInfo<IVPLMTargetValues.BoundProperty>       maxLimitToSet = new ParameterValueInfo<>() ;

		/**
		 * Offers the same row to all six lists; a null argument drops the row from the matching
		 * list only, so a Text row with possible values appears in valuesToSet alone.
		 */
		void addRowToUpdate(INavBusObject row,T value,List<T> possibleValues,T minValue,T maxValue,BoundProperty minLimit,BoundProperty maxLimit) {
			valueToSet.add(row, value);
			valuesToSet.add(row, possibleValues);
			minValueToSet.add(row, minValue);
			maxValueToSet.add(row, maxValue);
			minLimitToSet.add(row, minLimit);
			maxLimitToSet.add(row, maxLimit);
		}
	}
	
	

	/*
	 * 1st step: set non Unit value and limits
	 * 2nd step: set Unit value and limits
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> map,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf resultItf) {
		clogger.entry(new Object[]{map,declTypesInfo,resultItf});
		// Resolved once; every object lookup and every setter call below uses this context.
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(resultItf.getContext()) ;
		try {
			List<INavBusObject> navBusLst =  new ArrayList<>();
			// Keys may be temporary ids; they are mapped to real ids when the result knows one,
			// otherwise used as given. Keys whose object is not found are skipped, so navBusLst
			// can be shorter than the map.
			for (String input : map.keySet()) {
					String id = resultItf.getIdFromTempId(input) ;
					if (null == id) id = input;
					INavBusObject navBusObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, id);
					if (null == navBusObj) continue ;
					navBusLst.add(navBusObj);
			}
			clogger.debug("navBusLst: \t\t\t\t\t"+navBusLst);
			
			// Expected to hold one entry per row in navBusLst order, since the loop below reads
			// both lists with the same index i.
			List<String> typesOrMagnitudes = getTypeOrMagnitude(ctx, navBusLst);
			RangeValuesInputInfo<Integer> integerInfo = new RangeValuesInputInfo<>();
			RangeValuesInputInfo<String>  textInfo = new RangeValuesInputInfo<>();
			RangeValuesInputInfo<String>  booleanInfo = new RangeValuesInputInfo<>();
			RangeValuesInputInfo<String>   unitInfo    = new RangeValuesInputInfo<>();
			for (int i=0; i<navBusLst.size(); i++) {
				String id = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navBusLst.get(i)) ;
				// The attribute map is keyed by the original input, so the physical id is turned
				// back into its temporary id when one is registered; otherwise the lookup would
				// miss rows given by temporary id.
				String inputId = id ;
				String tmpId = resultItf.getTempIdFromPId(id) ;
				if (null != tmpId) inputId = tmpId;
				String typeOrMagnitude =typesOrMagnitudes.get(i);
				Map<String, List<Object>> inputAttrs = map.get(inputId);
				// simpleDataType
				if (typeOrMagnitude.equalsIgnoreCase("Integer")) {
					// Integer rows are read as Integer; their nominal value is passed as null in
					// addRowToUpdate, so integerInfo.valueToSet stays empty and no single-value
					// call is made for them.
					Integer minValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(ctx, inputAttrs, typeOrMagnitude, null, "minValue", Integer.class, true);
					Integer maxValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(ctx, inputAttrs, typeOrMagnitude, null, "maxValue", Integer.class, true);
					List<Integer> possibleValues = DELMIACRUD3DSpaceCommonServices.getFormattedValues(inputAttrs.get("possibleValues"), Integer.class) ;
					// Without an explicit limit the flag is derived from the value: for example, a
					// maxValue with no maxLimit gives Excluded, while neither gives NotSet.
					BoundProperty minLimit = getBoundPropertyValue(inputAttrs.get("minLimit"), minValue) ;
					BoundProperty maxLimit = getBoundPropertyValue(inputAttrs.get("maxLimit"), maxValue) ;
					
					integerInfo.addRowToUpdate(navBusLst.get(i), null, possibleValues, minValue, maxValue, minLimit, maxLimit);
					
				} else if (typeOrMagnitude.equalsIgnoreCase("Text")) {
					// Text and Boolean rows carry only their possible values; every range argument
					// is null, so those lists stay empty.
					List<String> possibleValues = DELMIACRUD3DSpaceCommonServices.getFormattedValues(inputAttrs.get("possibleValues"), String.class);

					textInfo.addRowToUpdate(navBusLst.get(i), null, possibleValues, null, null, null, null);
					
				} else if (typeOrMagnitude.equalsIgnoreCase("Boolean")) {
					List<String> possibleValues = DELMIACRUD3DSpaceCommonServices.getFormattedValues(inputAttrs.get("possibleValues"), String.class);

					booleanInfo.addRowToUpdate(navBusLst.get(i), null, possibleValues, null, null, null, null);					
					
				} else { 
					// unitType
					String minValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(ctx, inputAttrs, typeOrMagnitude, null, "minValue", String.class, true);
					String maxValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(ctx, inputAttrs, typeOrMagnitude, null, "maxValue", String.class, true);
					String nominalValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(ctx, inputAttrs, typeOrMagnitude, null, "nominalValue", String.class, true);
					BoundProperty minLimit = getBoundPropertyValue(inputAttrs.get("minLimit"), minValue) ;
					BoundProperty maxLimit = getBoundPropertyValue(inputAttrs.get("maxLimit"), maxValue) ;
					
					unitInfo.addRowToUpdate(navBusLst.get(i), nominalValue, null, minValue, maxValue, minLimit, maxLimit);
				}
			}
			
			clogger.debug("Integers to set: "+integerInfo);
			// Each setter call is guarded by a size check, so a bucket with no rows for an
			// attribute makes no call; bound flags are written before the min, max and possible
			// values.
			if (integerInfo.minLimitToSet.size() > 0)
				targetValuesItf.setMinBoundProperty(ctx, integerInfo.minLimitToSet.params,integerInfo.minLimitToSet.values);
			if (integerInfo.maxLimitToSet.size() > 0)
				targetValuesItf.setMaxBoundProperty(ctx, integerInfo.maxLimitToSet.params,integerInfo.maxLimitToSet.values);
			if (integerInfo.minValueToSet.size() > 0)
				targetValuesItf.setMinAsInteger(ctx, integerInfo.minValueToSet.params,integerInfo.minValueToSet.values);
			if (integerInfo.maxValueToSet.size() > 0)
				targetValuesItf.setMaxAsInteger(ctx, integerInfo.maxValueToSet.params,integerInfo.maxValueToSet.values);
			if (integerInfo.valuesToSet.size() > 0)
				targetValuesItf.setValuesAsInteger(ctx, integerInfo.valuesToSet.params,integerInfo.valuesToSet.values);
			
			clogger.debug("String to set: "+textInfo);
			if (textInfo.valuesToSet.size() > 0)
				targetValuesItf.setValuesAsString(ctx, textInfo.valuesToSet.params,textInfo.valuesToSet.values);

			clogger.debug("Boolean to set: "+booleanInfo);
			// Boolean possible values were collected as strings and are passed to the boolean
			// setter in that form.
			if (booleanInfo.valuesToSet.size() > 0)
				targetValuesItf.setValuesAsBoolean(ctx, booleanInfo.valuesToSet.params,booleanInfo.valuesToSet.values);
			
			clogger.debug("Unit values to set: "+unitInfo);
			// Unit rows use the same bound-flag setters as integer rows, but their values go
			// through the WithUnit setters with the string forms read above.
			if (unitInfo.minLimitToSet.size() > 0)
				targetValuesItf.setMinBoundProperty(ctx, unitInfo.minLimitToSet.params,unitInfo.minLimitToSet.values);
			if (unitInfo.maxLimitToSet.size() > 0)
				targetValuesItf.setMaxBoundProperty(ctx, unitInfo.maxLimitToSet.params,unitInfo.maxLimitToSet.values);
			if (unitInfo.minValueToSet.size() > 0)
				targetValuesItf.setMinWithUnit(ctx, unitInfo.minValueToSet.params,unitInfo.minValueToSet.values);
			if (unitInfo.maxValueToSet.size() > 0)
				targetValuesItf.setMaxWithUnit(ctx, unitInfo.maxValueToSet.params,unitInfo.maxValueToSet.values);
			// Only unit rows ever fill valueToSet, so this is the sole single-value call.
			if (unitInfo.valueToSet.size() > 0)
				targetValuesItf.setValueWithUnit(ctx, unitInfo.valueToSet.params,unitInfo.valueToSet.values);
			
		} 
		catch(DELCRUDCorpusException e1) {
			// Corpus exceptions already carry their action, code and ids, so they are registered
			// as they are and their result is returned.
			return clogger.logAndRegExcep(resultItf,e1);
		}
		catch (Exception e) {
			clogger.catching(e);
			
			// any exception is registered on the first input only
			for (String key : map.keySet()) {
				// Builds a corpus exception from the stored input's action, error code and first
				// id; its message is the error code, a semicolon, then the exception info. The
				// return inside the loop ends it after one key.
				Map<String, List<Object>> input = resultItf.getInput(key);
				String errorCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input) ;
				DELCRUDCorpusException e1 = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(input), 
						errorCode, 
						DELCRUDInputDataUtility.getIds(input).get(0).toString(),
						errorCode+";"+DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(ctx,e), 
						DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(ctx,e));
				return clogger.logAndRegExcep(resultItf,e1);
			}	
		} 			
		clogger.exit(new Object[]{resultItf});
		// Reached on success, or when the map has no keys; the entry carries TRUE and an empty
		// message.
		return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "");
	}
	

	/**
	 * Takes the first element when bound is a list; an empty list stays a non-string and yields
	 * null. Cases: no bound and no value give NotSet; no bound with a value gives Excluded; "true"
	 * or "false" in any case gives Included or Excluded; any other string gives the enum constant
	 * of that exact name, or null.
	 */
	public static IVPLMTargetValues.BoundProperty getBoundPropertyValue(Object bound,Object value) {
		IVPLMTargetValues.BoundProperty retValue = null;
		if (bound instanceof List) {
			if (((List<?>)bound).size() > 0) bound = ((List<?>)bound).get(0);
		}
		// default value
		if (null==bound && null==value) retValue = IVPLMTargetValues.BoundProperty.NotSet;
		else if (null==bound) retValue = IVPLMTargetValues.BoundProperty.Excluded;
		else if ((bound instanceof String) && ("true".equalsIgnoreCase((String)bound) || "false".equalsIgnoreCase((String)bound))) {
			retValue = "true".equalsIgnoreCase((String)bound) ? IVPLMTargetValues.BoundProperty.Included : IVPLMTargetValues.BoundProperty.Excluded;
		}
		else if (bound instanceof String) {
			try {
				// valueOf matches case-sensitively, so "included" throws and yields null, unlike
				// the true/false check above.
				retValue = IVPLMTargetValues.BoundProperty.valueOf((String)bound);
			} catch(Exception e){
				clogger.catching(e);
				retValue = null;
			}
		}
		return retValue;
	}


    /**
     * Protected hook that delegates to the shared plan interface; a subclass can override it to
     * supply the per-row types differently.
     */
    protected List<String> getTypeOrMagnitude(Context context,List<INavBusObject> navBusLst) throws Exception{
    	return dataCollectPlanItf.getDCPlanRowTypeOrMagnitude(context,navBusLst);
    }


}
