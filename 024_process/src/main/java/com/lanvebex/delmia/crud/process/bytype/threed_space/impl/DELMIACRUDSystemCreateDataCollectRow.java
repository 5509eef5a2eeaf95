/*
 * Creates data collect rows under data collect plans or checklists and updates their attributes
 * for a CRUD batch. The create path calls prepareObjectsData to group per-row attributes by type
 * and extension, then regroups each input row under every parent physical id listed in its
 * FROM_IDS. For each parent it reads the parent's type and passes parallel lists of extensions and
 * attributes (plus row type or magnitude for plans) to the checklist or plan interface loaded once
 * in the static initializer. Created ids are matched back to temp ids by position, and failures
 * become CREATE_FAILED exceptions in the corpus result; updates go to the inherited attribute
 * update helper.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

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
import com.lanvebex.delmia.crud.process.attributes.checkers.WkiDataCollectRowDCTypeChecker;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMDataCollectChecklist;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMDataCollectPlan;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMDataCollectPlanProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDSystemCreateDataCollectRow extends DELMIACRUDRelationsAbstractAdapter{

	static DELCRUDCorpusLogger		clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Shared by all instances and set once when the class loads; if the provider throws, the
	 * exception is only logged and these fields stay null.
	 */
	static IVPLMDataCollectPlan	    datacollectPlanItf;
	static IVPLMDataCollectChecklist dataCollectChecklistItf;

	static {
		// A failure here does not stop class loading, so a later create against a plan or
		// checklist would call a null interface.
		try {
			datacollectPlanItf = IVPLMDataCollectPlanProvider.getDataCollectPlanItf();
			dataCollectChecklistItf = IVPLMDataCollectPlanProvider.getDataCollectChecklistItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}

	@Override
	public BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}



	/**
	 * Never reassigned in this class, so getFromType always reports CONNECTIONS.
	 */
	private From_To_Type _fromType = From_To_Type.CONNECTIONS;

	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	@Override
	public From_To_Type getToType() {
		// Returning null means no target kind is declared; rows are attached to their parent
		// through FROM_IDS alone.
		return null;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> inputRows,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {
		try {
			// The inherited executeCrateOrUpdate picks the work for the action, and for Create it
			// reaches createObjects below.
			return executeCrateOrUpdate(DELCRUDAction.Create, inputRows,declTypesInfo, corpusResult);

		} catch (Exception e) {
			// Any exception escaping the batch is logged and registered on corpusResult, and the
			// helper's entry is returned as the outcome instead of rethrowing.
			return clogger.logAndRegExcep(corpusResult, e);

		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> fromObjects, 
			List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> interfaceNames,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes, List<INavBus> listofConnection) {
		// Creates no relation and always reports success, because rows are created with their
		// parent link in createObjects.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> inputRows, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusResult) {
		try {
			// Same delegation as create with the Update action, which leads to updateObjects.
			return executeCrateOrUpdate(DELCRUDAction.Update, inputRows,declTypesInfo, corpusResult);

		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusResult, e);

		}
	}
	/**
	 * Holds one input row's data while it is waiting to be created under one parent; a row with
	 * several parents gets one instance per parent.
	 */
	private class DataCollectRowInputInfo{
		String tempId;
		List<String> iListofExtensions;
		Hashtable<IPLMDictionaryPublicAttributeItf, Object> iListofAttributes;
		String typeOrMagnitude;
		DataCollectRowInputInfo(String tempId,List<String> iListofExtensions,Hashtable<IPLMDictionaryPublicAttributeItf, Object> iListofAttributes,String typeOrMagnitude) {
			this.tempId=tempId;
			this.iListofExtensions=iListofExtensions;
			this.iListofAttributes=iListofAttributes;
			this.typeOrMagnitude=typeOrMagnitude;
		}
	}
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> inputRows, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusResult)
					throws Exception {

		clogger.debug("------------ create ------------");
		//Get context
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());

		try {
			// Prepare data for group by type, then extensions
			Map<String, Map<String, AbstractMap.SimpleImmutableEntry<List<Object>, List<Integer>>>> dataByType = new HashMap<>();
			// Maps each parent physical id to the rows to create under it, in the order the rows
			// are found.
			Map<String, List<DataCollectRowInputInfo>> infoOfRowsIntoPId = new HashMap<>();
			// Fills dataByType as type, then extension key, then an entry whose key holds
			// attribute tables and whose value holds row ids at the same positions.
			prepareObjectsData(context, inputRows, (Map) dataByType);
			for (Map<String, List<Object>> input : inputRows) {
				// Only the first value under the ID key is used as the row's temp id.
				String TempId = input.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
				List<Object> fromIds= input.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
				// Computed once per row and shared by every parent the row is queued under.
				String typeOrMagnitude = WkiDataCollectRowDCTypeChecker.getDCPlanRowTypeOrMagnitude(context, input);
				for (Object fromId : fromIds) {
					// Only String entries of FROM_IDS are treated as parent ids; other entries are
					// skipped silently.
					if(fromId instanceof String) {
						String pIdOf = (String)fromId;
						for (String type : dataByType.keySet()) {
							Map<String, AbstractMap.SimpleImmutableEntry<List<Object>, List<Integer>>> dataByExtension = dataByType.get(type);
							if(dataByExtension == null) continue;
							for (String extension : dataByExtension.keySet()) {
								AbstractMap.SimpleImmutableEntry<List<Object>, List<Integer>> listOfDataAndIds = dataByExtension.get(extension);
								if(listOfDataAndIds == null) continue;
								// The id list and attribute list are parallel, so the position of
								// the temp id picks that row's attribute table; rows not in this
								// group are skipped.
								int findingIndex=listOfDataAndIds.getValue().indexOf(TempId);
								if(findingIndex < 0) continue;
								Hashtable<IPLMDictionaryPublicAttributeItf, Object> iListofAttributes =(Hashtable<IPLMDictionaryPublicAttributeItf, Object>) listOfDataAndIds.getKey().get(findingIndex);
								List<String >iListofExtensions = (extension != "NO_EXTENSION_CRUD")?DELMIACRUD3DSpaceCommonServices.getExtensionsFromStringAsStringArray(context, extension): new ArrayList<String>();
								DataCollectRowInputInfo infoOfRowInfo = new DataCollectRowInputInfo(TempId, iListofExtensions, iListofAttributes, typeOrMagnitude);
								// Example: row T1 with FROM_IDS [P1, P2] found in one group gives
								// {P1: [T1], P2: [T1]}, so T1 is created under both parents and
								// setIdForTempId runs for T1 once per parent.
								List<DataCollectRowInputInfo> listOfDataToCreate = infoOfRowsIntoPId.get(pIdOf);
								if(listOfDataToCreate == null) {
									listOfDataToCreate = new ArrayList<>();
									infoOfRowsIntoPId.put(pIdOf, listOfDataToCreate);
								}
								listOfDataToCreate.add(infoOfRowInfo);
							}
						}
					}
				}
			}
			for(String pIdOfParent: infoOfRowsIntoPId.keySet()) {

				// These four lists stay parallel, so index i in each describes the same row, and
				// the created rows are matched back by that index.
				List<String> ListOfTempIds = new ArrayList<>();
				List<List<String>> ListOfExtensions = new ArrayList<>();
				List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> ListOfAttributesOfAllRows = new ArrayList<>();
				List<String> ListOfTypeOrMagnitude = new ArrayList<>();
				for(DataCollectRowInputInfo infoOfDataCollctRow : infoOfRowsIntoPId.get(pIdOfParent)) {

					 
					ListOfTempIds.add(infoOfDataCollctRow.tempId);
					ListOfExtensions.add(infoOfDataCollctRow.iListofExtensions);
					ListOfAttributesOfAllRows.add(infoOfDataCollctRow.iListofAttributes);
					ListOfTypeOrMagnitude.add(infoOfDataCollctRow.typeOrMagnitude);
				}
				// The parent object is fetched by id to find its type, which selects the service
				// that creates the rows.
				INavBusObject DCPlanOrChecklist = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, pIdOfParent);
				String type = DELMIACRUD3DSpaceCommonServices.getTypeFromNavBus(DCPlanOrChecklist);
				List<INavBusObject> createdRows = null;
				if(type.equals("DELWkiDataCollectChecklistReference")){
					createdRows = dataCollectChecklistItf.createDataCollectPlanRows(context,DCPlanOrChecklist, ListOfExtensions, ListOfAttributesOfAllRows);
				}else if(type.equals("DELWkiDataCollectPlanReference") ) {
					// Only the plan variant receives the type or magnitude list; checklist rows
					// are created without it.
					createdRows = datacollectPlanItf.createDataCollectPlanRows(context,DCPlanOrChecklist, ListOfExtensions, ListOfAttributesOfAllRows, ListOfTypeOrMagnitude);
				}else {
					// Every row queued under an unsupported parent gets a CREATE_FAILED exception,
					// and the continue skips the position matching below.
					for (String tempId : ListOfTempIds) {
						corpusResult.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(corpusResult.getInput(tempId )), 
								DELCRUDCommonError.CREATE_FAILED.toString(), tempId, "Parent is neither a data collect plan nor a checklist.") );
					}
					continue;
				}

				// Assumes the service returns one entry per input in the same order; a null entry
				// marks a row that could not be created.
				for (int i = 0; i < ListOfTempIds.size(); i++) {
					String tempId = ListOfTempIds.get(i);
					INavBusObject createdRow = createdRows.get(i);
					if(createdRow != null) {
						corpusResult.setIdForTempId(tempId, DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(createdRow));
					}else {
						corpusResult.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(corpusResult.getInput(tempId )), 
								DELCRUDCommonError.CREATE_FAILED.toString(), tempId, "Failed to create DataCollectRow.") );
					}
				}
			}
		} catch (Exception e) {
			// An exception from any step ends the whole batch, even if some parents were already
			// processed.
			clogger.catching(e);
			// Populate error code
			for (Map<String, List<Object>> input : inputRows) {
				// Every input row gets an exception, including rows that may already have received
				// an id in an earlier loop pass.
				String tempId = DELCRUDInputDataUtility.getIds(input).get(0).toString();
				corpusResult.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(corpusResult.getInput(tempId )), 
						DELCRUDCommonError.CREATE_FAILED.toString(), tempId, getExceptionInfo(context, e), getExceptionInfoMap(context, e)) );
			}
			// The false flag and message report the failure to the caller, while the per-row
			// details stay in corpusResult.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(context, e));
		}
		clogger.debug("------------ End create ------------");
		// Success is returned even when individual rows failed; those failures exist only as
		// exceptions recorded in corpusResult.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> inputRows,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult)
					throws Exception {
		//Get context
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());

		// Updates only change attributes on existing rows, so the inherited helper does all the
		// work and no parent lookup is needed.
		return prepareUpdateAttrData(context, inputRows, corpusResult);
	}

	/**
	 * Gives the framework the no-argument constructor of the default attribute checker so it can
	 * build checker instances itself.
	 */
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor(new Class[] {});
		} catch (Exception e) {
			clogger.catching(e);
		}
		// Reached only when the constructor lookup throws; callers receive null after the
		// exception has been logged.
		return null;
	}
}
