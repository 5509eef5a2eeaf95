/*
 * Base type behavior that validates and runs create or update requests, where each request is a
 * map from attribute name to a list of values that includes the ID, TYPE and ACTION keys. check
 * runs checkForAuthoring on each Create, Update or Delete entry and stops at the first failure.
 * checkForAuthoring tests mandatory and forbidden keys against the declared type info, then groups
 * the remaining keys by checker constructor. executeCrateOrUpdate sorts attributes into plain,
 * setter-based and transformer groups, merges the transformer output back, and hands the plain
 * maps to createObjects or updateObjects before the setter maps go to updateAttrs.
 */
package com.lanvebex.delmia.crud.corpus.tools.type_behavior;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDByConceptualTypeAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDAttributeState;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusToolsDeclInfoUtility;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DELCRUDCorpusToolsAbstractTypeBehavior extends DELMIACRUDByConceptualTypeAdapter{
	Set<String> attrPrefixSet = new HashSet<String>(Arrays.asList("bo", "ro", "itf"));
	/**
	 * The logger is static, so every behavior subclass shares the one CorpusTools logger.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	
	/**
	 * Returns the checker for keys that have no declared checker of their own; checkForAuthoring
	 * calls it once per entry.
	 */
	public abstract  Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst();
	
	public SimpleImmutableEntry<Boolean, String> check(List<Map<String, List<Object>>> p_InputDataListList,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
			DELCRUDCorpusResultItf pCorpusResult){

		// Starts as success, so an empty list, or one with no authoring actions, returns (true,
		// "").
		SimpleImmutableEntry<Boolean, String> result = new SimpleImmutableEntry<Boolean, String>(true, "");
		try{
			for(Map<String, List<Object>> inputData: p_InputDataListList)
			{
				DELCRUDAction action = getAction(inputData);
				// Entries with any other action are not checked and leave result as it was.
				if(action == DELCRUDAction.Create || action == DELCRUDAction.Update || action == DELCRUDAction.Delete)
					result = checkForAuthoring(inputData, pDeclTypesInfo, pCorpusResult);
				// Returns at the first failing entry, so later entries are never checked.
				if(result.getKey() == false)
					return result;
			}
			return result;
		}catch(Exception e){
			clogger.catching(e);
			return new SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}
	}

	protected SimpleImmutableEntry<Boolean, String> checkForAuthoring(Map<String, List<Object>> p_InputData,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
			DELCRUDCorpusResultItf pCorpusResult) throws Exception
	{
		String typeGiven = getType(p_InputData);
		String modeler = pCorpusResult.getModeler();
		DELCRUDAction action = getAction(p_InputData);
		DELCRUDDeclTypeInfoItf declTypeInfoHnd = DELCRUDCorpusToolsDeclInfoUtility.getDeclTypeInfoHnd(pDeclTypesInfo, pCorpusResult, typeGiven);
		// Mandatory keys are only enforced on Create; a null set means the type declares none.
		Set<String> mandatoryKeys = declTypeInfoHnd.getAttrsPerState(DELCRUDAttributeState.MANDATORY.toString());
		//Check mand keys are present in the input data
		if(mandatoryKeys != null && action == DELCRUDAction.Create)
		{
			for(String key: mandatoryKeys)
			{
				if(!p_InputData.containsKey(key))
				{
					//Add error
					Map<String, Object> errorInfo = new HashMap<>();
					errorInfo.put("MAND_KEY", key);
					// Only the first missing key is reported, with the entry's first ID, because
					// the method returns at once.
					DELCRUDCorpusException exception = new DELCRUDCorpusException(
							DELCRUDInputDataUtility.getAction(p_InputData),
							DELCRUDCommonError.MISSING_MAND_KEYS.toString(), DELCRUDInputDataUtility.getIds(p_InputData).get(0).toString(), 
							"Mand keys are missing in " + p_InputData.toString(), errorInfo);
					return clogger.logAndRegExcep(pCorpusResult, exception);
				}
			}
		}
		//Check the attribute values against the respective checker
		Constructor<? extends DELMIACRUDAttrCheckerItf> defaultCheckerCnst = getDefaultCheckerCnst();
		Map<Constructor<?>, List<String>> checkerCnstMapping = new HashMap<>();
		Set<String> conceptualKeys =  DELCRUDConceptualKeys.getConceptualKeySet();
		Set<String> forbiddenKeys = declTypeInfoHnd.getAttrsPerState(DELCRUDAttributeState.FORBIDDEN.toString());
		Set<String> ignoredKeys =  DELCRUDCorpusConceptualKeys.getCorpusConceptualKeySet(DELCRUDAction.Create);
		for(String key : p_InputData.keySet()) 
		{
			// Conceptual keys skip every check, even the forbidden-key test.
			if(conceptualKeys.contains(key))
				continue;

			// A null forbidden set means the type forbids nothing; the first forbidden key found
			// ends the check.
			if(forbiddenKeys != null && forbiddenKeys.contains(key))
			{
				//Add error
				Map<String, Object> errorInfo = new HashMap<>();
				errorInfo.put("FORBIDDEN_KEY", key);
				DELCRUDCorpusException e = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(p_InputData),
						DELCRUDCommonError.FORBIDDEN_KEYS_IN_INPUT.toString(), DELCRUDInputDataUtility.getIds(p_InputData).get(0).toString(), 
						"Forbidden keys can't be set for the data : " + p_InputData.toString(), errorInfo);
				return clogger.logAndRegExcep(pCorpusResult, e);
			}
			
			DELCRUDDeclAttrInfoItf declAttrInfoHnd;
			Constructor<? extends DELMIACRUDAttrCheckerItf> checkerCnst = null;
			// There are three cases. An undeclared key is skipped if it is a Create corpus key,
			// otherwise it goes to the default checker. A declared key with its own checker uses
			// that checker. A declared key with no checker is skipped if it is conceptual or has a
			// transformer, otherwise it uses the default. For example, undeclared A, B declared
			// with checker C1, and D declared with neither gives {default:[A,D], C1:[B]}.
			if((declAttrInfoHnd = declTypeInfoHnd.getDeclAttrInfoHnd(modeler, key)) == null)
			{
				if(ignoredKeys.contains(key))
					continue;
				checkerCnst = defaultCheckerCnst;
			}
			else if((checkerCnst = (Constructor<? extends DELMIACRUDAttrCheckerItf>) declAttrInfoHnd.getCheckerCnst(modeler)) == null)
			{
				if(declAttrInfoHnd.isConceptual() || declAttrInfoHnd.getTransformCnst(modeler) != null)
					continue;
				checkerCnst  = defaultCheckerCnst;
			}
			// Grouping builds each checker once and passes it all of its keys in a single call.
			if(!checkerCnstMapping.containsKey(checkerCnst))
				checkerCnstMapping.put(checkerCnst, new ArrayList<>());
			checkerCnstMapping.get(checkerCnst).add(key);
		}
		// HashMap order means the order in which checkers run, and so which failure is reported,
		// is not fixed.
		for(Constructor<?> checkerCnst : checkerCnstMapping.keySet())
		{
			// newInstance with no arguments needs a no-argument constructor; reflection failures
			// propagate to the caller.
			DELMIACRUDAttrCheckerItf checker = (DELMIACRUDAttrCheckerItf)checkerCnst.newInstance();
			SimpleImmutableEntry<Boolean, String> checkResult;
			if(!(checkResult = checker.checkAttrsConceptualy(checkerCnstMapping.get(checkerCnst), p_InputData, declTypeInfoHnd, pCorpusResult)).getKey())
				return checkResult;
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

	
	public SimpleImmutableEntry<Boolean, String> executeCrateOrUpdate(DELCRUDAction action, 
			List<Map<String, List<Object>>> p_InputDataListList,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
			DELCRUDCorpusResultItf pCorpusResult) throws Exception{
		String modeler = pCorpusResult.getModeler();
		List<Map<String, List<Object>>> _InputDataListList = new ArrayList<>();
		List<Map<String, List<Object>>> setterInputDataListList = new ArrayList<>();
		SimpleImmutableEntry<Boolean, String> result = new SimpleImmutableEntry<Boolean, String>(true, "");
		Set<String> conceptualKeys =  DELCRUDConceptualKeys.getConceptualKeySet();
		Set<String> ignoredKeys =  DELCRUDCorpusConceptualKeys.getCorpusConceptualKeySet(DELCRUDAction.Create);
		for(Map<String, List<Object>> inputData : p_InputDataListList){
			String type = getType(inputData);

			Map<Constructor<?>, List<String>> transformerCnstAttrMap = new HashMap<>();
			Map<String, List<Object>> setterBasedAttrValMap = new HashMap<>();
			Map<String, List<Object>> attrValMap = new HashMap<>();
			DELCRUDDeclTypeInfoItf declTypeInfoHnd = DELCRUDCorpusToolsDeclInfoUtility.getDeclTypeInfoHnd(pDeclTypesInfo, pCorpusResult, type);
			// Routing per key: conceptual keys are skipped. Undeclared or ignored keys are stored
			// under the given name. A declared key is renamed to its mapped name when one exists;
			// setter-declared keys go to the setter map ahead of any transformer, transformer keys
			// are grouped under the given name, and everything else stays plain.
			for(String typedAttrName : inputData.keySet())
			{//getDecl for each key
				if(conceptualKeys.contains(typedAttrName) )
					continue;//NP for conceptual keys
				String untypedAttrName;
				DELCRUDDeclAttrInfoItf declAttrInfoHnd;
				if((declAttrInfoHnd = declTypeInfoHnd.getDeclAttrInfoHnd(modeler, typedAttrName)) == null ||
					ignoredKeys.contains(typedAttrName))
				{//if decl does not exist for the key or the key is ignored, take it as is
					attrValMap.put(typedAttrName, inputData.get(typedAttrName));
					continue;
				}else
					if((untypedAttrName = declAttrInfoHnd.getMappedName(modeler)) == null)
						untypedAttrName = typedAttrName;
				if(declAttrInfoHnd.getSetterCnst(modeler) != null )
				{
					setterBasedAttrValMap.put(untypedAttrName, inputData.get(typedAttrName));					
					continue;
				}
				Constructor<? extends DELMIACRUDAttrTransformItf> transformCnst;
				if((transformCnst = (Constructor<? extends DELMIACRUDAttrTransformItf>) declAttrInfoHnd.getTransformCnst(modeler)) != null)
				{
					if(!transformerCnstAttrMap.containsKey(transformCnst))
						transformerCnstAttrMap.put(transformCnst, new ArrayList<>());
					// Transformers receive the names as given in the input, not the mapped names.
					transformerCnstAttrMap.get(transformCnst).add(typedAttrName);
					continue;
				}
				attrValMap.put(untypedAttrName, inputData.get(typedAttrName));
			}
			for(Constructor<?> transformerCnst : transformerCnstAttrMap.keySet())
			{
				DELMIACRUDAttrTransformItf transformerInst = (DELMIACRUDAttrTransformItf)transformerCnst.newInstance();
				// Only the inner attribute-to-values maps of the returned map are used; its outer
				// keys only group them.
				Map<String, Map<String, List<Object>>> transformedAttrs = transformerInst.transformAttrs(transformerCnstAttrMap.get(transformerCnst), inputData, pDeclTypesInfo, pCorpusResult);
				for(String transfAttrUT: transformedAttrs.keySet())
				{
					Map<String, List<Object>> attrValMapT = transformedAttrs.get(transfAttrUT);
					for(String attrNameT :  attrValMapT.keySet() )
					{
						DELCRUDDeclAttrInfoItf declAttrInfoHnd;
						// A transformed attribute goes to the setter map only when it is declared
						// with a setter; otherwise it joins the plain values.
						if((declAttrInfoHnd = declTypeInfoHnd.getDeclAttrInfoHnd(modeler, attrNameT)) == null || 
							declAttrInfoHnd.getSetterCnst(modeler) == null)
						{
							// Merging into an existing plain value drops duplicates: X=[1,2] plus
							// transformed X=[2,3] gives [1,2,3].
							if(attrValMap.containsKey(attrNameT))
							{
								attrValMap.put(attrNameT, new ArrayList<>(attrValMap.get(attrNameT)));
								for(Object val : attrValMapT.get(attrNameT))
								{
									// This list is a copy, so added values do not show up in
									// the input data.
									if(!attrValMap.get(attrNameT).contains(val))
										attrValMap.get(attrNameT).add(val);
								}
							}
							else
								attrValMap.put(attrNameT, attrValMapT.get(attrNameT));
						}
						else
						{
							// Setter merges keep duplicates: [1,2] plus [2,3] gives [1,2,2,3]. The
							// list is copied into an ArrayList first, so the list taken from the
							// input data is left unchanged and can grow.
							if(setterBasedAttrValMap.containsKey(attrNameT))
							{
								setterBasedAttrValMap.put(attrNameT, new ArrayList<>(setterBasedAttrValMap.get(attrNameT)));
								setterBasedAttrValMap.get(attrNameT).addAll(attrValMapT.get(attrNameT));
							}
							else
								setterBasedAttrValMap.put(attrNameT, attrValMapT.get(attrNameT));
						}
					}
				}
			}
			// The type is swapped for the modeler's mapped name only when the entry uses the
			// conceptual name; any other type name passes through as written.
			if(type.equals(declTypeInfoHnd.getConceptualName()))
				type = declTypeInfoHnd.getMappedName(modeler);
			// ID is copied from the input, and TYPE and ACTION are written last. They override any
			// same-named transformed attribute, and ACTION becomes this method's action rather
			// than the entry's own.
			attrValMap.put(DELCRUDConceptualKeys.MandKey.ID.toString(), inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString()));
			attrValMap.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(type));
			attrValMap.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(action));
			_InputDataListList.add(attrValMap);
			// A setter map is only queued when it holds attributes; it gets the same ID, TYPE and
			// ACTION so updateAttrs can address the same object.
			if(setterBasedAttrValMap.size() > 0)
			{
				//NP for setter attributes
				setterBasedAttrValMap.put(DELCRUDConceptualKeys.MandKey.ID.toString(), inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString()));
				setterBasedAttrValMap.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(type));
				setterBasedAttrValMap.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(action));
				setterInputDataListList.add(setterBasedAttrValMap);
			}
		}//end for : inputData iteration
		clogger.debug(action.toString() + " corpus tools data for execution : " + _InputDataListList.toString());
		// Setter-based values are applied only after the create or update succeeds. Any action
		// other than Create goes to updateObjects.
		if(action == DELCRUDAction.Create){
			result = createObjects(_InputDataListList, pDeclTypesInfo, pCorpusResult);
			if(result.getKey() && setterInputDataListList.size() > 0)
			{
				clogger.debug(action.toString() + " corpus tools data for update : " + setterInputDataListList.toString());
				result = updateAttrs(setterInputDataListList, pDeclTypesInfo, pCorpusResult);
			}
		}
		else{
			result = updateObjects(_InputDataListList, pDeclTypesInfo, pCorpusResult);
			if(result.getKey() && setterInputDataListList.size() > 0)
			{
				clogger.debug(action.toString() + " corpus tools data for update : " + setterInputDataListList.toString());
				result = updateAttrs(setterInputDataListList, pDeclTypesInfo, pCorpusResult);
			}
		}
		return result;
	}
	
	protected abstract SimpleImmutableEntry<Boolean, String> createObjects(
			List<Map<String, List<Object>>> p_InputDataListList,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
			DELCRUDCorpusResultItf pCorpusResult
			) throws Exception;
	protected abstract SimpleImmutableEntry<Boolean, String> updateObjects(
			List<Map<String, List<Object>>> p_InputDataListList,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
			DELCRUDCorpusResultItf pCorpusResult
			) throws Exception;
	protected abstract SimpleImmutableEntry<Boolean, String> updateAttrs(
			List<Map<String, List<Object>>> p_InputDataListList,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypesInfo,
			DELCRUDCorpusResultItf pCorpusResult
			) throws Exception;
	/**
	 * Returns the first TYPE value as a string. A missing key throws NullPointerException and an
	 * empty list throws IndexOutOfBoundsException.
	 */
	protected String getType(Map<String, List<Object>> inputData) throws Exception
	{
		return inputData.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
	}
	
	protected DELCRUDAction getAction(Map<String, List<Object>> requestInput) throws Exception
	{
		// ACTION may hold the enum itself or a string. A string must match a constant name
		// exactly, or valueOf throws IllegalArgumentException.
		Object _Object = requestInput.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()).get(0);
		if(_Object instanceof DELCRUDAction)
			return (DELCRUDAction)_Object;
		else 
			return DELCRUDAction.valueOf(_Object.toString());
	}
}
