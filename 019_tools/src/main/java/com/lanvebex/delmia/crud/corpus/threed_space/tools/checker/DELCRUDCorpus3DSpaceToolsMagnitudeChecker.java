/*
 * Validates magnitude names against the knowledge dictionary and offers static lookups of
 * magnitudes and units. checkAttrsConceptualy reads the "magnitude" input through getMagnitude and
 * tests it against a case-insensitive set of names. getAllValidMagnitudes builds that set on first
 * use and keeps it for all later calls. The display-unit checker extends this class and uses
 * getIKweMagnitude to resolve a magnitude before it tests units. The static string constants named
 * like java.lang types shadow those names here and in subclasses.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.checker;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import matrix.db.Context;

/**
 * Checks to validate the Magnitude. 
 * </br>
 * GOAL : This class provides an ability to
 * <h4>
 * <ol>
 * <li>Check entered Magnitude is valid or not</li>
 * </ol>
 * </h4>
 * 
 */

public class DELCRUDCorpus3DSpaceToolsMagnitudeChecker  extends DELMIACRUDAttrCheckerAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	
	public static final String Integer = "Integer";
	public static final String Text = "Text";
	public static final String Boolean = "Boolean";
	public static final String Real = "Real";
	public static final String TimeStamp = "TimeStamp";
	private static volatile Set<String> listOfAllMagnitudes=null;


	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> listOfAttrsToBeChecked,
			Map<String, List<Object>> mapAttrsValues, DELCRUDDeclTypeInfoItf declTypeInfoItf,
			DELCRUDCorpusResultItf resultItf) {
		// Read active context from input result instance
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultItf.getContext());

		// Each listed attribute must have at least one value, yet the value tested is the shared
		// "magnitude" input, so the same magnitude is checked once per attribute.
		for (String strAttribute : listOfAttrsToBeChecked) {
			String magnitude = null;
			try {
				if (null == mapAttrsValues.get(strAttribute) || mapAttrsValues.get(strAttribute).size() == 0)
					throw new Exception("attribute is null");
				magnitude = getMagnitude(mapAttrsValues);
								
				// A missing magnitude arrives here as null; the check then either returns false or
				// throws from the comparator, and both paths end in the catch.
				if (!getAllValidMagnitudes(context).contains(magnitude))
					throw new Exception("Invalid value for magnitude: " + magnitude);

			} catch (Exception e) {
				// Every failure, including a thrown lookup, is reported as ATTRIBUTE_VALUE_INVALID
				// against the first input id, and the loop stops at the first failure.
				DELCRUDCorpusException delException = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(mapAttrsValues),
						DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(),
						DELCRUDInputDataUtility.getIds(mapAttrsValues).get(0).toString(),
						null);
				delException.setParameterizedValue("attrKey", strAttribute);
				delException.setParameterizedValue("invalidAttrVal", magnitude);
				return clogger.logAndRegExcep(resultItf, delException);
			}
		}
		// the String constant "Boolean" above hides java.lang.Boolean here
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(java.lang.Boolean.valueOf(true), "");
	}

	/**
	 * Formatting errors are swallowed, so callers get null for an absent or unreadable magnitude
	 * rather than an exception.
	 */
	public static String getMagnitude(Map<String, List<Object>> mapAttrsValues) {
		String strAttrVal = null;
		try {
			strAttrVal = DELMIACRUD3DSpaceCommonServices
					.getFormattedValue(mapAttrsValues.get("magnitude"), String.class);
		} catch (Exception eEx) {
			// no readable magnitude: null is returned
		}
		return strAttrVal;
	}

	public Set<String> getAllValidMagnitudes(Context context) {
		// The set is built once per class from the dictionary reached through the first caller's
		// context; later contexts are ignored, and concurrent first calls may each build it, with
		// the last write kept.
		if(listOfAllMagnitudes==null)
		{
			Map<String, IKweMagnitude> allMagnitudesMap = KweInterfacesServices.getKweDictionary().getMagnitudes(context);						
			// Case-insensitive ordering makes a name that differs only in letter case count as a
			// known magnitude.
			Set<String> magnitudes = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
			magnitudes.addAll(allMagnitudesMap.keySet());
			listOfAllMagnitudes = magnitudes;
		}
		return listOfAllMagnitudes;
	}
	
	public static IKweMagnitude getIKweMagnitude(Context context, String strMagnitude) {
		return KweInterfacesServices.getKweDictionary().findMagnitude(context, strMagnitude);
	}

	/**
	 * The name lookup runs first, and the symbol lookup runs only when that finds nothing; null
	 * means neither matched.
	 */
	public static IKweUnit getIKweUnit(Context context, String strSymbolOrTitle) {
		IKweUnit ikweUnit = KweInterfacesServices.getKweDictionary().findUnit(context, strSymbolOrTitle);
		if (ikweUnit == null) {
			ikweUnit = KweInterfacesServices.getKweDictionary().findUnitBySymbol(context, strSymbolOrTitle);
		}
		return ikweUnit;
	}

}
