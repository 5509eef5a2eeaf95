/*
 * Passes its public checkAttrsConceptualy call, with all four arguments as given, to the inherited
 * checkAttrsConceptualyAbstract and returns that flag and message pair unchanged.
 */
package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class InstanceWorkOrderOpAttributeChecker extends InstanceAttributeCheckerAbstract {

	 public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attributesToKeep, Map<String,List<Object>> instanceCorpus,DELCRUDDeclTypeInfoItf declTypeInformation , DELCRUDCorpusResultItf corpusResult){
	        return checkAttrsConceptualyAbstract(attributesToKeep,instanceCorpus,declTypeInformation,corpusResult);
	    }

	 	/**
	 	 * Package-private hook override. Its returned type name is the only thing that sets this
	 	 * class apart from the work order checker.
	 	 */
	 	@Override
	    String getInstanceType() {
	        return "DELLmiOperationUPRInstance";
	    }
}
