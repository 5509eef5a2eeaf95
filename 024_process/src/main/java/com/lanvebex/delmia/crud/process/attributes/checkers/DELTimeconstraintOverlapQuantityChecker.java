/*
 * Validates the overlap-quantity attributes of process time constraints. A value sent as a single
 * map is handed to the inherited quantity checker, and any other value is checked as a double on
 * its own. The static table links each attribute key to a dimension name. Each new instance copies
 * that table into the inherited quantityAttributeNameDimTypeMap before any check can run.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttributeType;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsQuantityChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsStaticAttributeChecker;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class:		DELTimeconstraintOverlapQuantityChecker<br>
 * <b>Description: </b> Helper class for provide quantity checker on ProcessTimeConstraints for overlap attributes<br>
 */

public class DELTimeconstraintOverlapQuantityChecker extends DELCRUDCorpus3DSpaceToolsQuantityChecker {
	
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	/**
	 * Each key is a type name, a dot, then an attribute name: "DELLmiTCOverlapQty_Length" + "." +
	 * "V_OverlapQty" gives "DELLmiTCOverlapQty_Length.V_OverlapQty", which maps to "LENGTH". The
	 * map is public and static, so every instance shares it.
	 */
	public static final Map<String, String> overlapQuantityAttributeNameDimTypeMap = new HashMap<>();
	static {
		overlapQuantityAttributeNameDimTypeMap.put("DELLmiTCOverlapQty_Area"+"."+"V_OverlapQty", "AREA");
		overlapQuantityAttributeNameDimTypeMap.put("DELLmiTCOverlapQty_Length"+"."+"V_OverlapQty", "LENGTH");
		overlapQuantityAttributeNameDimTypeMap.put("DELLmiTCOverlapQty_Weight"+"."+"V_OverlapQty", "MASS");
		overlapQuantityAttributeNameDimTypeMap.put("DELLmiTCOverlapQty_Volume"+"."+"V_OverlapQty", "VOLUME");
		overlapQuantityAttributeNameDimTypeMap.put("DELLmiTCOverlapQty_Each"+"."+"V_OverlapQty", "EACH");
	}
		
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNamesList, Map<String, List<Object>> inputDataMap, DELCRUDDeclTypeInfoItf type, DELCRUDCorpusResultItf Result) {
	
		clogger.entry("Checker for quantity attributes: "+attrNamesList);
		
		for (String attributeName : attrNamesList) {
			List<Object> attr = inputDataMap.get(attributeName);
			
			//Value given as a map: let the generic quantity checker handle all attributes
			if (attr!=null && attr.size()==1 && attr.get(0) instanceof Map) {
				// This returns at the first map-valued attribute. The rest of the loop is skipped,
				// and the whole list goes to the superclass, including names already checked as
				// doubles in earlier iterations.
				return super.checkAttrsConceptualy(attrNamesList, inputDataMap, type, Result);						
			}
			
			try {
				// The returned value is discarded, so only whether the call throws decides the
				// outcome. The first id of the input is used as the object id.
				DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputDataMap, DELCRUDInputDataUtility.getAction(inputDataMap), DELCRUDInputDataUtility.getIds(inputDataMap).get(0).toString(), attributeName, DELCRUDCorpus3DSpaceToolsAttributeType.DOUBLE, true);
			} 
			catch (DELCRUDCorpusException e) {
				// Stops at the first failing attribute, so later names are not checked.
				return clogger.logAndRegExcep(Result, e);
			}
		}
		// An empty attrNamesList reaches this line directly and counts as valid.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	 }

	/**
	 * Constructor
	 * Load definition map to super class map
	 */
	public DELTimeconstraintOverlapQuantityChecker() {
		// Runs for each instance, and putAll overwrites any entry with an equal key, so repeated
		// construction stores the same pairs again.
		quantityAttributeNameDimTypeMap.putAll(overlapQuantityAttributeNameDimTypeMap);
	}
}
