/*
 * Authors translations of 3DSpace objects through the platform translation manager, on top of the
 * CRUD relations adapter. Create, update and delete requests become calls that create, replace,
 * rewrite or remove translations. checkForAuthoring validates one input element: it resolves the
 * source object from FROM_IDS, checks the language or the existing translation, and walks
 * translationDetails through buildTranslatedObjectsInfo to collect the values the caller expects
 * to be current. validateInputOriginAttributeValues then compares those values with the database.
 * createObjects and updateObjects call the same builder to produce the TranslatedObjectsInfo they
 * send to the manager. The language, translation and identification services are static, fetched
 * once at class load and shared by all instances and the static helpers.
 */
package com.lanvebex.delmia.crud.translation.bytype.threed_space;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Itf.IVPLMLanguageMngt;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import com.lanvebex.platform.model.Itf.TranslationErrorCode;
import com.lanvebex.platform.model.Itf.TranslationException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IVPLMTranslationProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.TranslatedObjectsInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class DELCRUDTranslation3DSpaceExecutionImpl extends DELMIACRUDRelationsAbstractAdapter {

    /**
     * Static so that the static helpers at the end of the class can log through the same logger as
     * the instance methods.
     */
    final static DELCRUDCorpusLogger           clogger                  = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.TRANSLATION_CORPUS_LOG);    
    static IVPLMLanguageMngt languageMngt = null;
	static IVPLMTranslationMngt translationMngt = null;
	static IOxidService oxidService = null;
    static {
        try {
            languageMngt = IVPLMTranslationProvider.getLanguageMngtItf();
    		translationMngt = IVPLMTranslationProvider.getPLMTranslationItf();
    		oxidService = IdentificationServicesProvider.getOxidService();
        }catch (Exception e) {
            clogger.catching(e);
        }
    }

    /**
     * Reports business objects as the kind this implementation works on.
     */
    @Override
    public BaseKind getBaseKindByImpl() {
        return BaseKind.businessobject;
    }

    /**
     * The source side is declared as connections, while getToType reports no target side at all.
     */
    private From_To_Type _fromType = From_To_Type.CONNECTIONS;

    public From_To_Type getFromType() {
        return _fromType;
    }

    @Override
    public From_To_Type getToType() {
        return null;
    }

    /**
     * @param input
     *            a List of Map:
     *            <ul>
     *            <li>attrKey : attrValue</li>
     *            </ul>
     *            For each attribute, attrValue is a List of values.
     * @param graphWrapper
     *            declarative types information
     * @param result
     *            receives the results (data, warnings, exceptions)
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
                                                        DELCRUDCorpusResultItf result) {
        // Create and update both delegate to the inherited executeCrateOrUpdate and differ only in
        // the action they pass. Any exception escaping that call goes to logAndRegExcep, and its
        // entry becomes the return value.
        try {
            /** Execute the CRUD operation */
            return executeCrateOrUpdate(DELCRUDAction.Create, input, graphWrapper, result);
        } catch (Exception e) {
            return clogger.logAndRegExcep(result, e);
        }
    }
    
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper, DELCRUDCorpusResultItf result) {
    	try {
            /** Execute the CRUD operation */
    		return executeCrateOrUpdate(DELCRUDAction.Update, input, graphWrapper, result);
    	} catch (Exception e) {
    		return clogger.logAndRegExcep(result, e);
    	}
    }

    /**
     * Ignores every argument and reports success. Translations are not built as relations here;
     * they are created through translationMngt in createObjects.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> ParentList, List<Object> ChildList,
                                                                              List<IPLMDictionaryPublicInterfaceItf> attributeItfList,
                                                                              List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributesToSet,
                                                                              List<INavBus> navBuses) {
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * The reflective lookup fails only if the checker has no accessible no-argument constructor.
     * In that case the failure is logged and null is returned.
     */
    @Override
    public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
        try {
            return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
        } catch (Exception e) {
            clogger.catching(e);
        }
        return null;
    }

    /**
     * Validates one input element and returns (true, "") when it passes. A replacement skips the
     * inherited mandatory checks and only needs FROM_IDS to resolve. An update needs the input id
     * to be an existing translation, and a create needs a resolvable FROM_IDS and a single valid
     * languageId.
     */
    @Override
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> checkForAuthoring(Map<String, List<Object>> input, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
                                                                      DELCRUDCorpusResultItf result) throws Exception {
        clogger.entry(new Object[] {input, graphWrapper, result});
        if (getAction(input) == DELCRUDAction.Delete) {// don't need to check on delete translations
            return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
        } else if (!input.containsKey("translationIdToBeReplaced")) {//don't need to check mandatory for replace
            AbstractMap.SimpleImmutableEntry<Boolean, String> result1 = super.checkForAuthoring(input, graphWrapper, result);
            // A failure from the inherited check is returned unchanged, before any database lookup
            // is made.
            if (!result1.getKey()) {
                return result1;
            }
        }
        try {
            // A DELCRUDCorpusException thrown below is caught at the end and turned into the
            // returned entry. It covers an invalid input value, an unconnected translation, an
            // untranslatable attribute or an origin mismatch. Other exceptions leave the method.
            Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
            Oxid toOxid = null;
            if(input.containsKey("translationIdToBeReplaced")) {//don't need to check mandatory for replace
                // Object to be translated Validation
                getObjectOxidFromInput(context, input, DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
                // For a replacement, neither languageId nor translationDetails is examined here;
                // only the source object must resolve.
                return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
            } else {
            	if (getAction(input) == DELCRUDAction.Update) {
            		// Translation Validation
            		String translationId = (String) DELCRUDInputDataUtility.getIds(input).get(0);
                    // The bulk call maps each translation id to the physical ids of its connected
                    // objects. An unknown id returns (false, "") without any exception being
                    // registered in result.
                    Map<String, List<String>> translations = translationMngt.getTranslatedObjets_Bulk(context, Arrays.asList(translationId));
                    if ((translations == null) || (!translations.containsKey(translationId))) {
        				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "");    				
                    }
                	// The first connected object is the default target, and its type is used to
                	// resolve the attributes in translationDetails.
                	List<String> connectedPIDs = translations.get(translationId);
                	// Object to be translated Validation
                    toOxid = getOxidFromPid(context, translations.get(translationId).get(0));
                    // Check if to object is in list if it was provided
                    if (input.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString())) {
                    	// When FROM_IDS is given, it must name one of the connected objects. With
                    	// connections [A, B] and translation T, FROM_IDS B makes B the target.
                    	// FROM_IDS C throws TranslationNotConnected with the message "C;T".
                    	Oxid fromOxid = getObjectOxidFromInput(context, input, DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
                    	if (connectedPIDs.contains(fromOxid.getPhysicalid()) == false) {
                    		DELCRUDCorpusException invalidLoopEx = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input),
                                    TranslationErrorCode.TranslationNotConnected.toString(), DELCRUDInputDataUtility.getIds(input).get(0).toString(),
                                    fromOxid.getPhysicalid()+";"+translationId);
                    		invalidLoopEx.setParameterizedValue(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), fromOxid.getPhysicalid());
                    		invalidLoopEx.setParameterizedValue("identifier", translationId);
                            throw invalidLoopEx;
                    	}
                    	toOxid = fromOxid;
                    }
                } else {
                	// Object to be translated Validation
                	toOxid = getObjectOxidFromInput(context, input, DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
                	// Language Id Validation
                	getLanguageIDFromLanguageInterface(context, input);                	
                }
            	// buildTranslatedObjectsInfo fills this map with, for each object, the full
            	// attribute name mapped to [input attribute name, origin value]. The
            	// TranslatedObjectsInfo it returns is dropped here: the call serves to validate
            	// translationDetails and collect these values.
            	Map<Oxid, Map<String, List<String>>> originValuesByOxid = new HashMap<Oxid, Map<String, List<String>>>();
                buildTranslatedObjectsInfo(context, graphWrapper, toOxid, input, originValuesByOxid);
            	// The comparison is skipped whenever the ignoreOriginValueCheck option key is
            	// present, whatever its value.
            	if (!result.getOptions().containsKey("ignoreOriginValueCheck")) {
            		validateInputOriginAttributeValues(context, input, originValuesByOxid);
            	}
            }
        } catch (DELCRUDCorpusException cex) {
            return clogger.logAndRegExcep(result, cex);
        }
        clogger.exit(new Object[] {result});
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

    /**
     * Creates or replaces one translation per input element, then maps the element's temporary id
     * to the new translation id in result. A TranslationException from the manager stops the loop
     * at that element and is reported with the manager's error code; translations made for earlier
     * elements remain. Any other exception records CREATE_FAILED for every element, whether
     * handled or not.
     */
    @Override
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
                                                                    DELCRUDCorpusResultItf result) throws Exception {
        clogger.entry(new Object[] {input, graphWrapper, result});
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
        String translationId = null;
        try {
            // Create an object for each element of input
            for (Map<String, List<Object>> eltInput : input) {
                Oxid fromOxid = null;
                Oxid translationIdToBeReplacedOxid = null;
                fromOxid = getObjectOxidFromInput(context, eltInput, DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
                TranslatedObjectsInfo translatedObjectInfo = null;
                if (eltInput.containsKey("translationIdToBeReplaced")) {
                	// A replacement resolves both the source and the translation to be replaced.
                	// The manager returns the id of the cloned translation that takes the old
                	// one's place.
                	translationIdToBeReplacedOxid = getObjectOxidFromInput(context, eltInput, "translationIdToBeReplaced");
                	try {
                		translationId = translationMngt.replaceByNewClonedTranslation(context, fromOxid.getPhysicalid(), translationIdToBeReplacedOxid.getPhysicalid());
                	} catch (TranslationException tex) {
                		clogger.catching(tex);
                		DELCRUDCorpusException translationException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(eltInput),
                                tex.getErrorCode().toString(), DELCRUDInputDataUtility.getIds(eltInput).get(0).toString(),
                                fromOxid.getPhysicalid()+";"+translationIdToBeReplacedOxid.getPhysicalid());
                		translationException.setParameterizedValue(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), fromOxid.getPhysicalid());
                		translationException.setParameterizedValue("translationIdToBeReplaced", translationIdToBeReplacedOxid.getPhysicalid());
                		return clogger.logAndRegExcep(result, translationException);
                	}
                }
                else {
	                // This yields exactly one language id. The builder gets no origin map because
	                // no origin values are collected on this path.
	                Integer languageIdValue = getLanguageIDFromLanguageInterface(context, eltInput);
	                translatedObjectInfo = buildTranslatedObjectsInfo(context, graphWrapper, fromOxid, eltInput, null);
	                try {
	                	// New translations are created under the policy named
	                	// PLMTranslationPolicy.
	                	translationId = translationMngt.createTranslation(context, translatedObjectInfo, languageIdValue, "PLMTranslationPolicy");
	                } catch (TranslationException tex) {
                		clogger.catching(tex);
                		// The message joins the source physical id and the raw languageId value
                		// with ";". Both are also set as parameters so they can be shown
                		// separately.
                		DELCRUDCorpusException translationException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(eltInput),
                                tex.getErrorCode().toString(), DELCRUDInputDataUtility.getIds(eltInput).get(0).toString(),
                                fromOxid.getPhysicalid()+";"+eltInput.get("languageId").get(0));
                		translationException.setParameterizedValue(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), fromOxid.getPhysicalid());
                		translationException.setParameterizedValue("languageId", eltInput.get("languageId").get(0));
                		return clogger.logAndRegExcep(result, translationException);
	                }
                }
                clogger.debug("Create translation ID : " + translationId);
                // Manage temporary ID to be returned
                result.setIdForTempId((String) DELCRUDInputDataUtility.getIds(eltInput).get(0), translationId);
            }
        } catch (Exception e) {
            clogger.catching(e);
            // Each element gets a CREATE_FAILED entry keyed by its first id. Its action is read
            // back through result.getInput(id), not from eltInput.
            for (Map<String, List<Object>> eltInput : input) {
                String id = DELCRUDInputDataUtility.getIds(eltInput).get(0).toString();
                result.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(id)), DELCRUDCommonError.CREATE_FAILED.toString(), id,
                                                               getExceptionInfo(context, e), getExceptionInfoMap(context, e)));
            }
            return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(context, e));
        }
        clogger.exit(new Object[] {result});
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }
    
    /**
     * Rewrites the content of existing translations. Each element's first id is a translation id,
     * and its first connected object is always taken as the source; a FROM_IDS value is not
     * consulted here. Elements whose translation id the manager does not know are skipped
     * silently. Any exception records UPDATE_FAILED for every element.
     */
    @Override
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
            DELCRUDCorpusResultItf result) throws Exception {
    	clogger.entry(new Object[] {input, graphWrapper, result});
    	Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
    	try {
	    	// Update an object for each element of input
	    	for (Map<String, List<Object>> eltInput : input) {
	    		TranslatedObjectsInfo translatedObjectInfo = null;			
	    		Oxid translationOxid = null;
	    		String translationId = (String) DELCRUDInputDataUtility.getIds(eltInput).get(0);
	            Map<String, List<String>> translations = translationMngt.getTranslatedObjets_Bulk(context, Arrays.asList(translationId));
	            if ((translations != null) && (translations.containsKey(translationId))) {
	            	// The source object is resolved from the first connected physical id, and
	            	// translationDetails is rebuilt against its type.
	            	translationOxid = getOxidFromPid(context, translations.get(translationId).get(0));
	            	translatedObjectInfo = buildTranslatedObjectsInfo(context, graphWrapper, translationOxid, eltInput, null);
	                translationMngt.updateTranslationContent(context, translationId, translatedObjectInfo);
	            }
	    	}
    	} catch (Exception e) {
    		clogger.catching(e);
    		for (Map<String, List<Object>> eltInput : input) {
    			String id = DELCRUDInputDataUtility.getIds(eltInput).get(0).toString();
    			result.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(id)), DELCRUDCommonError.UPDATE_FAILED.toString(), id,
    					getExceptionInfo(context, e), getExceptionInfoMap(context, e)));
    		}
    		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(context, e));
    	}
    	clogger.exit(new Object[] {result});
    	return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");    	
    }

    /**
     * Removes each String id of each element; ids of other types are skipped. The first
     * TranslationException stops the loop and reports the failing id, while removals already done
     * stay. Any other exception adds DELETE_FAILED under each element's first id.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
                                                        DELCRUDCorpusResultItf result) {
        clogger.entry(new Object[] {input, graphWrapper, result});
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
        try {
            for (final Map<String, List<Object>> eltInput : input) {
            	for (Object id : DELCRUDInputDataUtility.getIds(eltInput)) {
            		if (id instanceof String) {
            			try {
            				translationMngt.removeTranslation(context, (String)id);
            			} catch (TranslationException tex) {
	                		clogger.catching(tex);
	                		// The exception is keyed by the element's first id, while its message
	                		// and identifier parameter carry the id whose removal failed.
	                		DELCRUDCorpusException translationException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(eltInput),
	                                tex.getErrorCode().toString(), DELCRUDInputDataUtility.getIds(eltInput).get(0).toString(),
	                                (String) id);
	                		translationException.setParameterizedValue("identifier", id);
	                		return clogger.logAndRegExcep(result, translationException);
            			}
            		}
            	}
            }
        } catch (Exception e) {
            clogger.catching(e);
            for (Map<String, List<Object>> eltInput : input) {
                String id = DELCRUDInputDataUtility.getIds(eltInput).get(0).toString();
                result.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(id)), DELCRUDCommonError.DELETE_FAILED.toString(), id,
                                                               getExceptionInfo(context, e), getExceptionInfoMap(context, e)));
            }
            return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(context, e));
        }
        clogger.exit(new Object[] {result});
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }
    
    /** utility methods */
    
    private TranslatedObjectsInfo buildTranslatedObjectsInfo(Context context, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
			Oxid fromOxid, Map<String, List<Object>> eltInput, Map<Oxid, Map<String, List<String>>> originValues) throws DELCRUDCorpusException {
        // translationDetails is a list of maps from physical id to attribute name to value list,
        // e.g. [{P1: {Title: ["Bolt", "X"]}}]. Index 0 is the value the attribute must currently
        // hold, and both entries are passed to the manager. When translationDetails is null or
        // empty, the result holds only the source physical id. When originValues is non-null, it
        // is filled as a side effect.
        clogger.entry(new Object[] {fromOxid.getPhysicalid(), fromOxid.getType(), eltInput});
        String appliedModeler = DELCRUDSupportedModeler._3DSpaceDB.toString();
        TranslatedObjectsInfo translatedObjItf = new TranslatedObjectsInfo(fromOxid.getPhysicalid());
        List<Object> translationDetails = eltInput.get("translationDetails");
        DELCRUDDeclTypeInfoItf declTypeInfoHnd = null;
        if ((translationDetails != null) && (translationDetails.isEmpty() == false)) {
        	for (Object translationDetailsCell : translationDetails) {
        		if (translationDetailsCell instanceof Map) {
        			if (((Map<Object, Object>) translationDetailsCell).isEmpty() == false) {
						Map<String, Object> translationDetailsCellMap = (Map<String, Object>) translationDetailsCell;
						Set<String> translationDetailsCellMapKeys = translationDetailsCellMap.keySet();
						for (String pid : translationDetailsCellMapKeys) {
							Oxid oxid = null;
							// A physical id equal to the source reuses fromOxid without a lookup.
							// Any other id must resolve, or it is reported as an invalid
							// translationDetails value.
							if (fromOxid.getPhysicalid().equals(pid)) {
								oxid = fromOxid;
							} else {
								oxid = getOxidFromPid(context, pid);
							}
							if (oxid == null) {
								throwAttributeValueInvalidException(eltInput, "translationDetails", pid);
							}
		            		String objectType = oxid.getType();
                            // Declarative type info is looked up per object type under the 3DSpace
                            // modeler. A declared attribute name is mapped to its modeler name,
                            // and an unknown name is passed on unchanged.
                            declTypeInfoHnd = graphWrapper.getDeclTypeInfoHnd(appliedModeler,
                                    context,
                                    new HashMap<String, Object>(),
                                    objectType);
							if ((translationDetailsCellMap.get(pid) instanceof Map) && (((Map<Object, Object>) translationDetailsCellMap.get(pid)).isEmpty() == false)) {
								Map<String, List<String>> valuePidMap = (Map<String, List<String>>) translationDetailsCellMap.get(pid);
								Set<String> valuePidMapKeys = valuePidMap.keySet();
        						for(String attrName : valuePidMapKeys) {
        							Object tmpAttrVal = valuePidMap.get(attrName);
        							if (tmpAttrVal instanceof List) {
        								final List<String> tmpAttrValueList = (List<String>) tmpAttrVal;
        								String tmpAttrName = null;
        								DELCRUDDeclAttrInfoItf attrInfo = declTypeInfoHnd.getDeclAttrInfoHnd(appliedModeler, attrName);
        								if (attrInfo != null) {
        									tmpAttrName = attrInfo.getMappedName(appliedModeler);
        								} else {
        									tmpAttrName = attrName;
        								}
		        	            		// The full database name must exist for the object's type;
		        	            		// a null or empty result makes the input attribute
		        	            		// invalid.
		        	            		tmpAttrName = DELMIACRUD3DSpaceCommonServices.getFullAttrName(context, objectType, tmpAttrName);
        		            			if ((tmpAttrName == null) || (tmpAttrName.isEmpty())) {
		        	            			throwAttributeValueInvalidException(eltInput, "translationDetails", attrName);
        		            			}
        		            			Integer attrProtectionLevel = DELMIACRUD3DSpaceCommonServices.getAttrProtection(context, objectType, tmpAttrName);
        		            			Integer attrFormat = DELMIACRUD3DSpaceCommonServices.getAttrFormat(context, objectType, tmpAttrName);
        		            			// Only attributes with protection level 2 and format 4 can be translated
        		            			if ((attrProtectionLevel.intValue() == 2) &&
        		            					(attrFormat.intValue() == 4)) {
        		            				if (originValues != null) {
        		            					// Store original values if provided
        		            					Map<String, List<String>> attrOriginValues = originValues.get(oxid);
        		            					if (attrOriginValues == null) {
        		            						attrOriginValues = new HashMap<String, List<String>>();
        		            						originValues.put(oxid, attrOriginValues);
        		            					}
        		            					// The entry is keyed by the full name so the bulk
        		            					// read can use it. The input name is kept for error
        		            					// messages, and index 0 of the list becomes the
        		            					// expected current value.
        		            					attrOriginValues.put(tmpAttrName, Arrays.asList(attrName, tmpAttrValueList.get(0)));
        		            				}
		        	            			// A failure while setting one translation is reported
		        	            			// as an invalid translationDetails value.
		        	            			try {
		        	            			    // The target slot depends on a match between pid and
		        	            			    // the source object's physical id, then on its
		        	            			    // kind: business objects go to composed, connections
		        	            			    // to instance. Any other kind adds nothing.
		        	            			    if (pid.equals(fromOxid.getPhysicalid())) {		        	            			        
		        	            			        // A value list with fewer than two entries fails
		        	            			        // here. Like any failure of the setters, it is
		        	            			        // caught below and reported as an invalid value for
		        	            			        // the input attribute name.
		        	            			        translatedObjItf.SetTranslationForReference(tmpAttrName, tmpAttrValueList.get(0),
																	                                tmpAttrValueList.get(1));
		        	            			    } else if (oxid.getKind() == BaseKind.businessobject) {
		        	            			        translatedObjItf.SetTranslationForComposed(pid, 
		        	            			                                                   tmpAttrName,
																		                       tmpAttrValueList.get(0),
																		                       tmpAttrValueList.get(1));
		        	            			    } else if (oxid.getKind() == BaseKind.connection) {
                                                    translatedObjItf.SetTranslationForInstance(pid, 
                                                                                               tmpAttrName,
                                                                                               tmpAttrValueList.get(0),
                                                                                               tmpAttrValueList.get(1));
                                                }
		        	            		} catch (Exception e) {
				        					clogger.catching(e);
				        					throwAttributeValueInvalidException(eltInput, "translationDetails", attrName);
											}
		        	            		} else {
				        					clogger.error("Not translatable for attribute "+attrName+" of object with PID "+oxid.getPhysicalid());
				                            clogger.error("---->  type  \t\t\t\t: " + attrProtectionLevel);
				                            clogger.error("---->  protection level\t\t: " + attrFormat);
				                            // The exception carries the input attribute name and
				                            // the physical id of the object that owns it.
				                            DELCRUDCorpusException invalidLoopEx = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(eltInput),
				                                    "ATTRIBUTE_NOT_TRANSLATABLE", DELCRUDInputDataUtility.getIds(eltInput).get(0).toString(),
				                                    "ATTRIBUTE_NOT_TRANSLATABLE");
				                            invalidLoopEx.setParameterizedValue("attrKey", attrName);
				                            invalidLoopEx.setParameterizedValue("identifier", oxid.getPhysicalid());
				                            throw invalidLoopEx;
		        	            		}
        							} else {
        								// A value that is not a list is reported with the value
        								// itself as the invalid value.
        								throwAttributeValueInvalidException(eltInput, "translationDetails", tmpAttrVal);
        							}
	        	        		}
	        	        	} else {
	        					// The value for a physical id must be a non-empty map of attribute
	        					// names.
	        					throwAttributeValueInvalidException(eltInput, "translationDetails", translationDetailsCellMap.get(pid));
	        	        	}        				
	        			}
        			} else {
    					// An empty map cell and a non-map cell are both rejected, with the cell
    					// itself as the invalid value.
    					throwAttributeValueInvalidException(eltInput, "translationDetails", translationDetailsCell);
    	        	}
        		} else {
					throwAttributeValueInvalidException(eltInput, "translationDetails", translationDetailsCell);
	        	}
        	}
        }
        clogger.exit(new Object[] {translatedObjItf});
        return translatedObjItf;
	}

	/**
	 * Compares the collected origin values with the database in one bulk read. Nothing is checked
	 * when the map is null or empty.
	 */
	private void validateInputOriginAttributeValues(Context context, Map<String, List<Object>> eltInput, Map<Oxid, Map<String, List<String>>> originValues) throws DELCRUDCorpusException {
    	clogger.entry(new Object[] {context, eltInput, originValues});
    	if ((originValues != null) && (originValues.isEmpty() == false)) {
        	List<Oxid> objectOxids = new ArrayList<Oxid>();
        	// The attribute set is the union over all objects, so each object is asked for every
        	// collected attribute, but only its own entries are compared.
        	Set<String> attributes = new HashSet<String>();
        	for (Oxid objectOxid : originValues.keySet()) {
        		objectOxids.add(objectOxid);
        		attributes.addAll(originValues.get(objectOxid).keySet());
        	}
        	List<Map<String, Object>> responseBulk = new ArrayList<Map<String, Object>>();
    	    try {
				clogger.info("PID List: " + objectOxids);
				clogger.info("Attributes List: " + attributes);
                responseBulk =
                                BrowseServicesProvider.getAttributesAccessServices().getAttributes_bulk(context, objectOxids,
                                                                                                        new ArrayList<String>(
                                                                                                                              attributes));
							clogger.info("Response DB properties : " + responseBulk);
    	    } catch (Exception e) {
			    clogger.catching(e);
			    // Any failure of the bulk read is reported as ORIGIN_VALUE_INVALID, like a
			    // mismatch, and carries no details of the cause.
			    throw new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(eltInput),
			            "ORIGIN_VALUE_INVALID", DELCRUDInputDataUtility.getIds(eltInput).get(0).toString(),
			            "ORIGIN_VALUE_INVALID");
			}
    	    // The bulk response is read by position, so entry indx must belong to
    	    // objectOxids.get(indx); objectOxids is built from the same key set, which keeps both
    	    // in one order. If the bulk call failed, the check ends with an error.
    	    for (int indx = 0; indx < responseBulk.size(); indx++) {
    	    	Map<String, Object> objectResponseBulk = responseBulk.get(indx);
    	    	Map<String, List<String>> objectValues = originValues.get(objectOxids.get(indx));
    	    	Set<String> objectAttrValues = objectValues.keySet();
    	    	for (String objectAttrValue : objectAttrValues) {
    	    		String origAttrName = objectValues.get(objectAttrValue).get(0);
    	    		String origAttrVal = objectValues.get(objectAttrValue).get(1);
    	    		Object objectResponseAttrValue = objectResponseBulk.get(objectAttrValue);
    	    		// The stored value is compared with String.equals, so a stored value of
    	    		// another type, or a missing one, never matches. Origin "Bolt" against stored
    	    		// "Bolt" passes, but against "Screw" it throws with the input attribute name,
    	    		// the given value and the object's physical id.
    	    		if (origAttrVal.equals(objectResponseAttrValue) == false) {
    	    			clogger.error("For attribute "+objectAttrValue+" of object with PID "+objectOxids.get(indx).getPhysicalid());
						clogger.error("---->  origin value passed in input  : " + origAttrVal);
                        clogger.error("---->  existing value in db          : " + objectResponseAttrValue);
                        DELCRUDCorpusException invalidLoopEx = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(eltInput),
                                "ORIGIN_VALUE_INVALID", DELCRUDInputDataUtility.getIds(eltInput).get(0).toString(),
                                "ORIGIN_VALUE_INVALID");
                        invalidLoopEx.setParameterizedValue("attrKey", origAttrName);
                        invalidLoopEx.setParameterizedValue("invalidAttrVal", origAttrVal);
                        invalidLoopEx.setParameterizedValue("identifier", objectOxids.get(indx).getPhysicalid());
                        throw invalidLoopEx;
    	    		}
    	    	}
    	    }
    	}
	}

	/**
	 * Return oxid for the given pid
	 * @param context
	 * @param pid
	 * @return oxid. null in case of exception occurrence
	 */
	public static Oxid getOxidFromPid(Context context, String pid) {
		// Any exception from the service is logged and swallowed, including the one raised when
		// the static service field is null. Callers that validate input turn the resulting null
		// into an invalid-value exception.
		Oxid result = null;
		try {
			result =oxidService.getOxidFromPid(context, pid);
		} catch (Exception e) {
			clogger.catching(e);
		}
		return result;
	}

	/**
	 * Requires exactly one language value. Null and lists of two or more are rejected here, and an
	 * empty list is rejected by the called method.
	 */
	public static Integer getLanguageIDFromLanguageInterface(Context context, Map<String, List<Object>> eltInput)
			throws DELCRUDCorpusException {
		Object tmpLangStringVal = eltInput.get("languageId");
		if ((tmpLangStringVal == null) || (((List<String>)tmpLangStringVal).size()>1)){
			throwAttributeValueInvalidException(eltInput, "languageId", tmpLangStringVal);
		}
		List<Integer> languageIDs = getLanguageIDsFromLanguageInterface(context, eltInput);
		Integer languageIDInt = languageIDs.get(0);
		return languageIDInt;
	}
  
	public static List<Integer> getLanguageIDsFromLanguageInterface(Context context, Map<String, List<Object>> eltInput)
			throws DELCRUDCorpusException {
		List<Integer> result = new ArrayList<Integer>();
		Object tmpLangStringVal = eltInput.get("languageId");
		// The value is cast to a List without a type check, so it must be a list whenever the key
		// is present.
		if ((tmpLangStringVal == null) || (((List<String>)tmpLangStringVal).isEmpty())) {
			throwAttributeValueInvalidException(eltInput, "languageId", tmpLangStringVal);
		}
		Integer languageIDInt = null;
		for (Object tmpLangStringVal1 : (List<Object>)tmpLangStringVal) {
			languageIDInt = null;
	        try {
	            // Each value is looked up as "Language_" followed by the value, so "fr" becomes
	            // "Language_fr". A non-String value fails its cast inside the try and, like an
	            // unknown language, leaves the id null.
	            languageIDInt = languageMngt.getLanguageIDFromLanguageInterface(context, "Language_" + (String) tmpLangStringVal1);
	        } catch (Exception e) {
	            clogger.catching(e);
	        }
			if (languageIDInt == null) {
				// The whole languageId list is reported as the invalid value, not only the entry
				// that failed.
				throwAttributeValueInvalidException(eltInput, "languageId", tmpLangStringVal);
			}
			result.add(languageIDInt);
		}
		return result;
    }

	public static Oxid getObjectOxidFromInput(Context context, Map<String, List<Object>> eltInput, String keyVal)
			throws DELCRUDCorpusException {
		Oxid objectOxid = null;
		Object tmpFromPidsObj = eltInput.get(keyVal);
		// The key must hold exactly one String physical id; the size check also rejects an empty
		// list.
		if ((tmpFromPidsObj == null) || (((List<String>)tmpFromPidsObj).isEmpty()) || (((List<String>)tmpFromPidsObj).size()!=1) ||
				((((List<String>)tmpFromPidsObj).get(0) instanceof String) == false)) {
			throwAttributeValueInvalidException(eltInput, keyVal, tmpFromPidsObj);
		}
		objectOxid = getOxidFromPid(context, ((List<String>)tmpFromPidsObj).get(0));
		if (objectOxid == null) {
			// When the id does not resolve, the id itself is reported rather than the whole list.
			throwAttributeValueInvalidException(eltInput, keyVal, ((List<String>)tmpFromPidsObj).get(0));
		}
		return objectOxid;
	}

	private static void throwAttributeValueInvalidException(Map<String, List<Object>> eltInput, String keyVal,
			Object tmpFromPidsObj) throws DELCRUDCorpusException {
		// The element's first id identifies it in the exception, and attrKey and invalidAttrVal
		// carry the offending key and value.
		DELCRUDCorpusException invalidLoopEx = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(eltInput),
		        DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(), DELCRUDInputDataUtility.getIds(eltInput).get(0).toString(),
		        DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString());
		invalidLoopEx.setParameterizedValue("attrKey", keyVal);
		invalidLoopEx.setParameterizedValue("invalidAttrVal", tmpFromPidsObj);
		// Always throws. Callers rely on this, because code after a call, such as oxid.getType()
		// after the null check, runs only for valid values.
		throw invalidLoopEx;
	}
}
