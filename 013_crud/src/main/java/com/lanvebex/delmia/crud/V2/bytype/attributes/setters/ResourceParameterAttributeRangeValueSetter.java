package com.lanvebex.delmia.crud.V2.bytype.attributes.setters;

import com.lanvebex.delmia.crud.V2.bytype.attributes.getters.ResourceParameterAttributeParamTypeGetter;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsQuantityChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Writes range data of resource parameters, chosen by each parameter's magnitude. Text parameters
 * get their "possibleValues" as strings, and Integer parameters get theirs as integers. Every
 * other magnitude gets "minValue" and "maxValue" read as quantities, each with a limit kind. Rows
 * are gathered in three buckets and sent in up to four bulk calls in a fixed order: min, max,
 * integers, text. The first per-object failure is registered on the result and thrown, which skips
 * the remaining calls, and is then returned through logAndRegExcep.
 */
public final class ResourceParameterAttributeRangeValueSetter extends DELMIACRUDAttrSetterAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
	/**
	 * Loaded once at class load; a provider failure is logged and leaves the field null.
	 */
	private static IVPLMRscParameterListMngt rplInterface = null;

	static {
		try {
			rplInterface = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> map,
			DELCRUDDeclTypesInfoGraphWrapperItf arg1,
			DELCRUDCorpusResultItf result_p) {

		clogger.entry(map, arg1, result_p);

		// get the active context from the 3dspace context
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result_p.getContext());

		try {
			List<INavBusObject> navBusList = new ArrayList<INavBusObject>();

			// Same resolution as the other setters: temporary id when mapped, otherwise the key,
			// and unresolved ids are dropped.
			for (String paramId_p : map.keySet()) {
				String transactId = result_p.getIdFromTempId(paramId_p);
				if (transactId == null) {
					transactId = paramId_p;
				}

				INavBusObject nbo = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, transactId);

				if (nbo == null) {
					continue;
				}

				navBusList.add(nbo);
			}

			// get the magnitudes for the specified resource parameters
			Map<INavBusObject, String> LOVsMagType_str_uuid = ResourceParameterAttributeParamTypeGetter.getMagnitude(context, navBusList);

			// Three buckets keyed by magnitude kind: quantities carry String bounds with
			// range-limit enums, integers carry Integer lists, and text carries String lists whose
			// limit type is not filled.
			RangeValuesInputInfo<String, IVPLMRscParameterListMngt.RscParameterRangeLimit> input_double = new RangeValuesInputInfo<>();
			RangeValuesInputInfo<Integer, Integer> input_int = new RangeValuesInputInfo<>();
			RangeValuesInputInfo<String, String> input_str = new RangeValuesInputInfo<>();

			for (INavBusObject ressParamNBO_uuid : LOVsMagType_str_uuid.keySet()) {

				String physicalPID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(ressParamNBO_uuid);

				// The reverse lookup gives back the caller's temporary id when there is one, so
				// the input map can be read with it.
				String transactPID = result_p.getTempIdFromPId(physicalPID);

				if (transactPID == null) {
					transactPID = physicalPID;
				}

				Map<String, List<Object>> curentId_Attr = map.get(transactPID);
				String magnUUID_str = LOVsMagType_str_uuid.get(ressParamNBO_uuid);

				// Text and Integer rows fill only the list field; every other argument is null, so
				// only valuesToSet records them.
				if (magnUUID_str.equalsIgnoreCase("Text")) {

					List<String> txtList = DELMIACRUD3DSpaceCommonServices.getFormattedValues(curentId_Attr.get("possibleValues"), String.class);

					input_str.addRowToUpdate(ressParamNBO_uuid, null, txtList, null, null, null, null);

				} else if (magnUUID_str.equalsIgnoreCase("Integer")) {

					List<Integer> intList = DELMIACRUD3DSpaceCommonServices.getFormattedValues(curentId_Attr.get("possibleValues"), Integer.class);

					input_int.addRowToUpdate(ressParamNBO_uuid, null, intList, null, null, null, null);

				} else {
					// The bound is read for this magnitude as a String, and its limit is chosen
					// below from the "minLimit" input and whether this bound is null.
					String minValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.<String> getValueFromQuantity(context,
							curentId_Attr,
							magnUUID_str,
							null,
							"minValue",
							String.class,
							true);

					String maxValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.<String> getValueFromQuantity(context,
							curentId_Attr,
							magnUUID_str,
							null,
							"maxValue",
							String.class,
							true);

					// For example, minValue "2" with no "minLimit" gives Excluded, while no
					// minValue and no "minLimit" gives Unset, and a row whose bound is null
					// records no limit for it.
					input_double.addRowToUpdate(ressParamNBO_uuid,
							null,
							null,
							minValue,
							maxValue,
							ResourceParameterAttributeRangeValueSetter.getRscParameterRangeLimitValue(curentId_Attr.get("minLimit"), minValue),
							ResourceParameterAttributeRangeValueSetter.getRscParameterRangeLimitValue(curentId_Attr.get("maxLimit"), maxValue));
				}
			}

			// One status list is reused by every call; each call's statuses are checked before the
			// next call is made.
			List<LinkOutputAndErrorInfo> valReq_list = null;

			clogger.debug("Magnitudes to set: " + input_double);
			// The min values and min limits passed here line up by index, because a limit is
			// recorded exactly when its bound is non-null.
			if (input_double.minValueToSet.size() > 0) {
				valReq_list = rplInterface.SetMinWithUnit(context,
						input_double.minValueToSet.params,
						input_double.minValueToSet.values,
						input_double.minLimitToSet.values);
				// Statuses are checked against the same object list that was sent, so index i
				// names the failing object.
				throwExceptionOnError(result_p, valReq_list, input_double.minValueToSet.params);
			}

			if (input_double.maxValueToSet.size() > 0) {
				valReq_list = rplInterface.SetMaxWithUnit(context,
						input_double.maxValueToSet.params,
						input_double.maxValueToSet.values,
						input_double.maxLimitToSet.values);
				throwExceptionOnError(result_p, valReq_list, input_double.maxValueToSet.params);
			}

			clogger.debug("Integers to set: " + input_int);
			if (input_int.valuesToSet.size() > 0) {
				valReq_list = rplInterface.AddIntegerValue(context,
						input_int.valuesToSet.params,
						input_int.valuesToSet.values);
				// The list-valued overload checks against valuesToSet.params, the object list sent
				// with the integer values.
				throwExceptionOnError(result_p, valReq_list, input_int);
			}

			clogger.debug("Text objects to set: " + input_str);
			if (input_str.valuesToSet.size() > 0) {
				valReq_list = rplInterface.AddStringValue(context,
						input_str.valuesToSet.params,
						input_str.valuesToSet.values);
				throwExceptionOnError(result_p, valReq_list, input_str);
			}

		} catch (Exception e_p) {
			return clogger.logAndRegExcep(result_p, e_p);
		}

		clogger.exit(result_p);

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Spreads each parameter's row over six per-field lists. T is the value type and V the limit
	 * type. A null value is not recorded, so each value list holds only the rows that gave that
	 * field. A limit is recorded, even when null, exactly when its bound is.
	 */
	public static final class RangeValuesInputInfo<T, V> {

		public ParameterValueInfo<T> valueToSet = new ParameterValueInfo<>();
		public ParameterValueInfo<List<T>> valuesToSet = new ParameterValueInfo<>();

		public ParameterValueInfo<T> minValueToSet = new ParameterValueInfo<>();
		public ParameterValueInfo<T> maxValueToSet = new ParameterValueInfo<>();

		public ParameterValueInfo<V> minLimitToSet = new ParameterValueInfo<>();
		public ParameterValueInfo<V> maxLimitToSet = new ParameterValueInfo<>();

		/**
		 * Each field is recorded independently: a row with min "1" and a null max lands in the min
		 * value and min limit lists but in neither max list.
		 */
		public void addRowToUpdate(INavBusObject nbo_p,
				T value_p,
				List<T> values_p,
				T min_p,
				T max_p,
				V minLimit_p,
				V maxLimit_p) {

			valueToSet.add(nbo_p, value_p);
			valuesToSet.add(nbo_p, values_p);
			minValueToSet.add(nbo_p, min_p);
			maxValueToSet.add(nbo_p, max_p);
			if (min_p != null) {
				minLimitToSet.params.add(nbo_p);
				minLimitToSet.values.add(minLimit_p);
			}
			if (max_p != null) {
				maxLimitToSet.params.add(nbo_p);
				maxLimitToSet.values.add(maxLimit_p);
			}
		}

		/**
		 * Two parallel lists: the value at index i belongs to the object at index i.
		 */
		public static final class ParameterValueInfo<T> {

			public List<INavBusObject> params = new ArrayList<>();
			public List<T> values = new ArrayList<>();

			void add(INavBusObject nbo_p, T value_p) {

				// Null values are dropped together with their object, which keeps the two lists
				// the same length.
				if (value_p == null) {
					return;
				}

				params.add(nbo_p);
				values.add(value_p);
			}

			/**
			 * Equal to the number of values, since add always appends to both lists.
			 */
			public int size() {

				return params.size();
			}
		}
	}

	/**
	 * Overload for calls that send list values; it maps statuses to the objects in valuesToSet.
	 */
	void throwExceptionOnError(DELCRUDCorpusResultItf resulf_p, List<LinkOutputAndErrorInfo> valReq_list_p, RangeValuesInputInfo<?, ?> input_p) throws
			DELCRUDCorpusException {

		throwExceptionOnError(resulf_p, valReq_list_p, input_p.valuesToSet.params);
	}

	/**
	 * Walks the statuses in order and treats status i as belonging to object i of params_p; the
	 * first status other than succeeded ends the walk.
	 */
	private void throwExceptionOnError(DELCRUDCorpusResultItf resulf_p, List<LinkOutputAndErrorInfo> valReq_list_p, List<INavBusObject> params_p) throws
			DELCRUDCorpusException {

		// No status list means there is nothing to check, so the call counts as successful.
		if (valReq_list_p == null) {
			return;
		}

		for (int index_i = 0; index_i < valReq_list_p.size(); index_i++) {

			LinkOutputAndErrorInfo valReq = valReq_list_p.get(index_i);
			if (valReq.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded) {

				String transactPID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(params_p.get(index_i));

				// The exception carries the action recorded for this id's input, the create-failed
				// code, the id and the status text, and the status is also stored under "errCode".
				DELCRUDCorpusException excep = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(resulf_p.getInput(transactPID)),
						DELCRUDCommonError.CREATE_FAILED.toString(),
						transactPID,
						valReq.getStatusValue().toString());
				excep.setParameterizedValue("errCode",
						valReq.getStatusValue());

				// The exception is added to the result before it is thrown, so it stays recorded
				// there after it propagates.
				resulf_p.addException(excep);
				throw excep;
			}
		}

	}

	/**
	 * Turns the user's limit input into a range-limit enum. A non-empty list is unwrapped to its
	 * first element. With no limit, the result is Unset when the bound is absent and Excluded when
	 * the bound is given. A String is matched by enum constant name, and any other non-null value
	 * gives null.
	 */
	public static IVPLMRscParameterListMngt.RscParameterRangeLimit getRscParameterRangeLimitValue(Object value_p, Object minOrMaxValue_p) {

		IVPLMRscParameterListMngt.RscParameterRangeLimit retValue = null;

		// An empty list is not unwrapped; it stays a non-null List that is not a String, so the
		// method returns null.
		if ((value_p instanceof List && ((List<?>) value_p).size() > 0)) {
			value_p = ((List<?>) value_p).get(0);
		}

		if (value_p == null && minOrMaxValue_p == null) {
			retValue = IVPLMRscParameterListMngt.RscParameterRangeLimit.Unset;
		} else if (value_p == null && minOrMaxValue_p != null) {
			retValue = IVPLMRscParameterListMngt.RscParameterRangeLimit.Excluded;
		} else if (value_p instanceof String) {
			try {
				// valueOf matches constant names exactly, case included; an unmatched name is
				// logged and null is returned.
				retValue = IVPLMRscParameterListMngt.RscParameterRangeLimit.valueOf((String) value_p);
			} catch (Exception excep_p) {
				clogger.catching(excep_p);
			}
		}

		return retValue;
	}
}
