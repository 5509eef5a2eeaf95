package com.lanvebex.delmia.crud.corpus.threed_space.tools.checker;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.knowledge_itfs.IKweMagnitude;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Corpus Tools checker for validating display units of quantity attributes.
 * 
 *
 */
public abstract class DELCRUDCorpus3DSpaceToolsDisplayUnitChecker extends DELCRUDCorpus3DSpaceToolsMagnitudeChecker {
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	/**
	 * Stops at the first attribute whose unit fails and returns the logged failure entry, so later
	 * attributes are not checked. The type or magnitude is read again for each attribute from the
	 * same input map.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> listOfAttrsToBeChecked,
			Map<String, List<Object>> mapAttrsValues, DELCRUDDeclTypeInfoItf declTypeInfoItf,
			DELCRUDCorpusResultItf resultItf) {
		// Read active context from input result instance
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultItf.getContext());
		// Get input type or magnitude to validate display unit values
		String typeorMagnitude;

		// 1- Validate the display unit value of each input attribute
		for (String attrToValidate : listOfAttrsToBeChecked) {
			// Only DELCRUDCorpusException is turned into a failure result here. Any other
			// exception thrown by the subclass or the lookups propagates to the caller.
			try {
				// 2- Get input type or magnitude to validate display unit values
				typeorMagnitude = getTypeOrMagnitude(context, mapAttrsValues);
				// 3- Validate display unit value
				validateInputUnitValue(context, mapAttrsValues, attrToValidate, typeorMagnitude);
			} catch (DELCRUDCorpusException crudException) {
				return clogger.logAndRegExcep(resultItf, crudException);
			}
		}
		// the inherited String constant "Boolean" hides java.lang.Boolean here
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(java.lang.Boolean.valueOf(true), "");
	}

	/**
	 * Validate the input display unit value.
	 * 
	 * @param context
	 * @param mapAttrsValues
	 * @param attrToValidate
	 * @throws DELCRUDCorpusException
	 */
	protected void validateInputUnitValue(final Context context, Map<String, List<Object>> mapAttrsValues,
			String attrToValidate, String inputmagnitude) throws DELCRUDCorpusException {
		// The attribute's own value is the unit text compared against the magnitude's units.
		String inputUnitValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(mapAttrsValues.get(attrToValidate),
				String.class);
		IKweMagnitude ikweMagnitude = getIKweMagnitude(context, inputmagnitude);
		// validation is skipped when no display unit value or no magnitude is found
		if ((inputUnitValue != null && ikweMagnitude != null)) {
			// Get list of units to check with attribute input value
			Set<String> allValidUnitinstancesList = DELCRUDCorpus3DSpaceToolsQuantityChecker
					.getValidUnitsForMagnitude(context, ikweMagnitude);
			// Check input display unit value with list of units of the
			// corresponding magnitude of input type
			if (!allValidUnitinstancesList.contains(inputUnitValue)) {
				// No ids or detail text are passed. The attribute, type and authorized units
				// travel as parameterized values instead.
				DELCRUDCorpusException crudException = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(mapAttrsValues),
						DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), null, null);
				crudException.setParameterizedValue("attrKey", attrToValidate);
				crudException.setParameterizedValue("type",
						DELCRUDInputDataUtility.getType(mapAttrsValues));
				// The whole set of valid units is rendered with its toString, so the message lists
				// every unit of the magnitude.
				crudException.setParameterizedValue("authorizedValues",
						allValidUnitinstancesList.toString());
				throw crudException;
			}
		}
	}

	/**
	 * Get type or magnitude for which we want to check the display unit value
	 * 
	 * @param context
	 * @param mapAttrsValues
	 * @return type or magnitude as input
	 * @throws DELCRUDCorpusException
	 */
	protected abstract String getTypeOrMagnitude(Context context, Map<String, List<Object>> mapAttrsValues)
			throws DELCRUDCorpusException;

	/**
	 * Get displayUnit from clob
	 * 
	 * @param context
	 * @param mapAttrsValues
	 * @return
	 */
	protected abstract String getDisplayUnitFromClob(final Context context, Map<String, List<Object>> mapAttrsValues)
			throws Exception;

	/**
	 * Return display unit
	 * 
	 * @param context
	 * @param mapAttrsValues
	 * @return
	 */
	protected String getDisplayUnitValue(final Context context, Map<String, List<Object>> mapAttrsValues) {
		// On Create, the input is always used, even when it has no displayUnit key, and the clob
		// is never read. Otherwise an explicit displayUnit in the input overrides the stored one.
		try {
			String displayUnitValue = null;
			// on create or if displayUnit present in input get displayUnit from input
			// else get from CLOB
			if (DELCRUDInputDataUtility.getAction(mapAttrsValues).equals(DELCRUDAction.Create.toString())
					|| mapAttrsValues.containsKey("displayUnit")) {
				displayUnitValue = DELMIACRUD3DSpaceCommonServices
						.getFormattedValue(mapAttrsValues.get("displayUnit"), String.class);
			} else {
				displayUnitValue = getDisplayUnitFromClob(context, mapAttrsValues);
			}
			return displayUnitValue;
		} catch (Exception fe) {
			// Any failure, including a missing action, is logged and turned into null. Callers
			// cannot tell a failed read from an absent unit.
			clogger.catching(fe);
		}
		return null;
	}

}
