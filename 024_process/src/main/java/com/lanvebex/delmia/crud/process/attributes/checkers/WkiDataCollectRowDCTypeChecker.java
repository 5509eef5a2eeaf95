/*
 * Validates the dcType input of a data collect row on create and derives the row's type label or
 * magnitude for other checkers. checkAttrsConceptualy rejects a missing or unknown code and, for
 * the Real code, demands magnitude and displayUnit keys, logging and registering every failure on
 * the result through clogger. getDCType is the shared parser. getDCPlanRowTypeOrMagnitude reads
 * the input on create but otherwise asks the data collect plan service about the stored row.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsMagnitudeChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMDataCollectPlanProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import matrix.db.Context;

public class WkiDataCollectRowDCTypeChecker extends DELCRUDCorpus3DSpaceToolsMagnitudeChecker {

	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	public static final String dcType = "dcType";
	public static final Integer Real_DCType = 1, Integer_DCType = 2, Text_DCType = 3, Boolean_DCType = 4, TimeStamp_DCType = 5;
	/**
	 * Its key set doubles as the authorized-values list in error messages, printed as "[1, 2, 3,
	 * 4, 5]".
	 */
	private static final Map<Integer, String> dcTypeConversionMap;
	static {
		dcTypeConversionMap = new HashMap<>();
		dcTypeConversionMap.put(Real_DCType, "Real");
		dcTypeConversionMap.put(Integer_DCType, "Integer");
		dcTypeConversionMap.put(Text_DCType, "Text");
		dcTypeConversionMap.put(Boolean_DCType, "Boolean");
		dcTypeConversionMap.put(TimeStamp_DCType, "TimeStamp");
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrs,
			Map<String, List<Object>> attrsValues, DELCRUDDeclTypeInfoItf declInfo, DELCRUDCorpusResultItf result) {

		String action = DELCRUDInputDataUtility.getAction(attrsValues);
		if (!action.equals(DELCRUDAction.Create.toString()))
			return new SimpleImmutableEntry<>(true, "");

		for (String attr : attrs) {
			try {
				List<Object> values = attrsValues.get(attr);
				if (values == null || values.size() == 0)
					throw new Exception("attribute is null");

				// The code is read from the "dcType" key of the whole map, not from attr, so every
				// loop pass sees the same code.
				Integer dcType = getDCType(attrsValues);
				// A null code (absent, or not an Integer) also fails here because the map holds no
				// null key; a code of 7 fails the same way.
				if (!dcTypeConversionMap.containsKey(dcType))
					throw new Exception("Invalid value for " + attr);
				if (Objects.equals(dcType, Real_DCType)) {
					if (!attrsValues.containsKey("magnitude")) {
						// This return leaves the loop directly, so the catch below does not
						// rewrite the missing-key error.
						DELCRUDCorpusException cre = new DELCRUDCorpusException(
								DELCRUDInputDataUtility.getAction(attrsValues),
								DELCRUDCommonError.MISSING_MAND_KEYS.getString(), null, null);
						cre.setParameterizedValue("MAND_KEY",
								"magnitude");
						return clogger.logAndRegExcep(result, cre);
					}
					if (Objects.equals(dcType, Real_DCType)
							&& attrsValues.containsKey("magnitude")
							&& !attrsValues.containsKey("displayUnit")) {
						DELCRUDCorpusException cre = new DELCRUDCorpusException(
								DELCRUDInputDataUtility.getAction(attrsValues),
								DELCRUDCommonError.MISSING_MAND_KEYS.getString(), null, null);
						cre.setParameterizedValue("MAND_KEY",
								"displayUnit");
						return clogger.logAndRegExcep(result, cre);
					}
				}
			} catch (Exception e) {
				// Any thrown failure, whether an empty value list or a bad code, becomes a
				// not-authorized error naming attr, the input type and the accepted codes.
				DELCRUDCorpusException cre = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(attrsValues),
						DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), null, null);
				cre.setParameterizedValue("attrKey", attr);
				cre.setParameterizedValue("type", DELCRUDInputDataUtility.getType(attrsValues));
				cre.setParameterizedValue("authorizedValues", dcTypeConversionMap.keySet().toString());
				return clogger.logAndRegExcep(result, cre);
			}
		}
		return new SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Any exception, including a missing key, is swallowed and yields null, so callers must accept
	 * a null code.
	 */
	public static Integer getDCType(Map<String, List<Object>> inputData) {
		Integer dcType = null;
		try {
			dcType = DELMIACRUD3DSpaceCommonServices.getFormattedValue(inputData.get(WkiDataCollectRowDCTypeChecker.dcType), Integer.class);
		} catch (Exception ignored) {
		}
		return dcType;
	}

	public static String getDCPlanRowTypeOrMagnitude(Context context, Map<String, List<Object>> map) {
		String rowMagOrType = null;
		// On create the row does not exist yet. Code 1 yields getMagnitude's value, another known
		// code its label (3 gives "Text"), and an unknown code null.
		if (DELCRUDInputDataUtility.getAction(map).equals(DELCRUDAction.Create.toString())) {
			Integer dcType = getDCType(map);
			if (Objects.equals(dcType, Real_DCType)) {
				rowMagOrType = getMagnitude(map);
			} else {
				rowMagOrType = dcTypeConversionMap.get(dcType);
			}
		} else {
			try {
				// Otherwise the first input id names the row, and element 0 of the plan service
				// reply belongs to it; any failure is only logged, leaving null.
				INavBusObject imwkidatacollectrowPlace = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, DELCRUDInputDataUtility.getIds(map).get(0).toString());
				rowMagOrType = (String) IVPLMDataCollectPlanProvider.getDataCollectPlanItf().getDCPlanRowTypeOrMagnitude(context, Arrays.asList(imwkidatacollectrowPlace)).get(0);
			} catch (Exception ex) {
				clogger.catching(ex);
			}

		}
		return rowMagOrType;
	}
}
