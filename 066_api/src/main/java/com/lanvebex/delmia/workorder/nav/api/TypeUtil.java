/*
 * Holds fixed lookup tables for the work-order navigation API and answers questions about them:
 * which 3DSpace types and logical objects a Mask asks for, how internal codes map to API values,
 * and which logical objects sit below others. The static initializer fills every table once, and
 * the methods only read them afterwards, so each lookup is stateless over shared data.
 * getRecursiveChildLogicalObjects builds on getChildLogicalObjects, which uses
 * getLogicalObjectFromCorpusType to leave out the object matching the current corpus root. A
 * per-thread Context is also kept here for callers that set it before use.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import matrix.db.Context;

public class TypeUtil {

	/**
	 * Types whose presence among a mask's BO types means work-instruction data is needed; Document
	 * is in this list as well as in typesToCheck and typesForFetch.
	 */
	private static final List<Object3DSpace> workInstructionTypes;
	/**
	 * Keyed by quantity-interface name and valued by unit code, e.g. "DELFmiContQuantity_Weight"
	 * maps to "KILOGRAM"; the Each variants of both families map to "EA".
	 */
	private static final HashMap<String, String> mapUoMtoMagnitude;
	/**
	 * Maps a time-constraint interface name to the flow-type label the API returns; any interface
	 * not in this map is reported as "Good".
	 */
	private static final HashMap<String, String> mapTimeConstraintFlowType;
	/**
	 * The keys are also what getSupportedCorpusType exposes, so registering a CorpusType here
	 * makes it both resolvable by name and listed as supported.
	 */
	private static final HashMap<String, CorpusType> mapCorpusNameToCorpusType;
	/**
	 * Keys are numeric codes held as strings ("1" to "4"), so lookups must pass the string form,
	 * not an int.
	 */
	private static final HashMap<String, String> mapDataCollectionDCType;
	/**
	 * Relation types recognised by IsRelationType
	 */

	private static final String[] relationTypes;

	/**
	 * Instance-level step type names; the nth entry here and in stepBOTypes name the same
	 * operation kind.
	 */
	private static final String[] stepROTypes;
	private static final String[] stepBOTypes;

	/**
	 * Any of these in a mask's BO types makes IsPlanningTypesRequiredForMask true; it mixes
	 * reference, instance and connection types from the planning and work-instruction sides.
	 */
	private static final List<Object3DSpace> typesToCheck;

	/**
	 * Candidates for getTypesRequiredForFetch, which keeps only those the mask requests attributes
	 * for, in this list's order.
	 */
	private static final List<Object3DSpace> typesForFetch;

	/**
	 * Set form of relationTypes for constant-time lookups in IsRelationType; a name repeated in
	 * the array collapses to one entry.
	 */
	private static final HashSet<String> setRelationTypes;



  private static final ThreadLocal<Context> _context = new ThreadLocal<>();
  
  static {
	  typesForFetch = new ArrayList<>();
	  typesForFetch.add(Object3DSpace.DELFmiFunctionInstance);
	  typesForFetch.add(Object3DSpace.VPMReference);
	  typesForFetch.add(Object3DSpace.Document);
	  typesForFetch.add(Object3DSpace.DELLmiProductionPlanReference);

	  workInstructionTypes = new ArrayList<>();
	  workInstructionTypes.add(Object3DSpace.DELWkiAlertReference);
	  workInstructionTypes.add(Object3DSpace.DELWkiDataCollectReference);
	  workInstructionTypes.add(Object3DSpace.DELWkiDataCollectPlanReference);
	  workInstructionTypes.add(Object3DSpace.DELWkiSignOffReference);
	  workInstructionTypes.add(Object3DSpace.DELWkiInstructionReference);
	  workInstructionTypes.add(Object3DSpace.Document);

	  mapUoMtoMagnitude = new HashMap<>();
	  mapUoMtoMagnitude.put("DELLmiWOQuantity_Each", "EA");
	  mapUoMtoMagnitude.put("DELLmiWOQuantity_Area", "METER2");
	  mapUoMtoMagnitude.put("DELLmiWOQuantity_Length", "METER");
	  mapUoMtoMagnitude.put("DELLmiWOQuantity_Weight", "KILOGRAM");
	  mapUoMtoMagnitude.put("DELLmiWOQuantity_Volume", "METER3");
	  mapUoMtoMagnitude.put("DELFmiContQuantity_Each", "EA");
	  mapUoMtoMagnitude.put("DELFmiContQuantity_Area", "METER2");
	  mapUoMtoMagnitude.put("DELFmiContQuantity_Length", "METER");
	  mapUoMtoMagnitude.put("DELFmiContQuantity_Weight", "KILOGRAM");
	  mapUoMtoMagnitude.put("DELFmiContQuantity_Volume", "METER3");

	  mapTimeConstraintFlowType = new HashMap<>();
	  mapTimeConstraintFlowType.put("DELLmiExecTimeConstraintFailed", "Failed");
	  mapTimeConstraintFlowType.put("DELLmiExecTimeConstraintAlternative", "Alternative");
	  mapTimeConstraintFlowType.put("DELLmiExecTimeConstraintScrapped", "Scrapped");


	  mapCorpusNameToCorpusType = new HashMap<>();
	  mapCorpusNameToCorpusType.put(CorpusType.WORK_ORDER.getCorpusTypeName(), CorpusType.WORK_ORDER);
	  mapCorpusNameToCorpusType.put(CorpusType.WORK_ORDER_OPERATION.getCorpusTypeName(), CorpusType.WORK_ORDER_OPERATION);
	  mapCorpusNameToCorpusType.put(CorpusType.TIME_CONSTRAINT.getCorpusTypeName(), CorpusType.TIME_CONSTRAINT);
	  mapCorpusNameToCorpusType.put(CorpusType.PRODUCTION_PLAN.getCorpusTypeName(), CorpusType.PRODUCTION_PLAN);


	  mapDataCollectionDCType = new HashMap<>();
	  mapDataCollectionDCType.put("1", "INT");
	  mapDataCollectionDCType.put("2", "DOUBLE");
	  mapDataCollectionDCType.put("3", "CHAR");
	  mapDataCollectionDCType.put("4", "BOOL");


	  relationTypes = new String[] {
			  // Relation in WorkOrder corpus
			  Object3DSpace.DELLmiExecHeaderOperationInstance.toString(),
			  Object3DSpace.DELFmiFunctionIdentifiedInstance.toString(),
			  Object3DSpace.DELFmiFunctionInstance.toString(),
			  Object3DSpace.DELLmiExecTimeConstraintRelation.toString(),
			  Object3DSpace.DELIsSerializedFrom.toString(),
			  Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString(),
			  // WI Corpus
			  Object3DSpace.DELWkiInstructionInstance.toString(),
			  Object3DSpace.DELWkiAlertInstance.toString(),
			  Object3DSpace.DELWkiDataCollectInstance.toString(),
			  Object3DSpace.DELWkiDataCollectPlanInstance.toString(),
			  Object3DSpace.DELWkiSignOffInstance.toString(),
			  Object3DSpace.DELWkiInstructionInstance.toString()
	  };



	  stepROTypes = new String[] {
			  Object3DSpace.DELLmiGeneralOperationInstance.toString(),
			  Object3DSpace.DELLmiLoadingOperationInstance.toString(),
			  Object3DSpace.DELLmiPickingOperationInstance.toString(),
			  Object3DSpace.DELLmiUnloadingOperationInstance.toString(),
			  Object3DSpace.DELLmiCurveOperationInstance.toString(),
			  Object3DSpace.DELLmiPunctualOperationInstance.toString(),
			  Object3DSpace.DELLmiRemoveMaterialOperationInstance.toString(),
			  Object3DSpace.DELLmiTransferOperationInstance.toString()
	  };

	  stepBOTypes = new String[] {
			  Object3DSpace.DELLmiGeneralOperationReference.toString(),
			  Object3DSpace.DELLmiLoadingOperationReference.toString(),
			  Object3DSpace.DELLmiPickingOperationReference.toString(),
			  Object3DSpace.DELLmiUnloadingOperationReference.toString(),
			  Object3DSpace.DELLmiCurveOperationReference.toString(),
			  Object3DSpace.DELLmiPunctualOperationReference.toString(),
			  Object3DSpace.DELLmiRemoveMaterialOperationReference.toString(),
			  Object3DSpace.DELLmiTransferOperationReference.toString()
	  };

	  typesToCheck = new ArrayList<>();
	  typesToCheck.add(Object3DSpace.DELFmiFunctionReference);
	  typesToCheck.add(Object3DSpace.CandidateResourceScopeLink);
	  typesToCheck.add(Object3DSpace.SecondaryCandidateResourceLink);
	  typesToCheck.add(Object3DSpace.DELAsmProcessCanUseCnx);
	  typesToCheck.add(Object3DSpace.DELLmiHeaderOperationReference);
	  typesToCheck.add(Object3DSpace.DELLmiHeaderOperationInstance);
	  typesToCheck.add(Object3DSpace.StepReference);
	  
	  typesToCheck.add(Object3DSpace.DELWkiAlertReference); 
	  typesToCheck.add(Object3DSpace.DELWkiInstructionReference); 
	  typesToCheck.add(Object3DSpace.DELWkiDataCollectReference);
	  typesToCheck.add(Object3DSpace.DELWkiDataCollectPlanReference);
	  typesToCheck.add(Object3DSpace.PLMSpecifyHowToCollectDataCnx);
	  typesToCheck.add(Object3DSpace.DELWkiSignOffReference);
	  typesToCheck.add(Object3DSpace.UPR_LinkToWhoResource);
	  typesToCheck.add(Object3DSpace.Document);
	  
	  typesToCheck.add(Object3DSpace.MfgProductionPlanning);

	  // Must run after relationTypes is assigned: Arrays.asList on a still-null array would throw
	  // and abort class initialisation.
	  setRelationTypes = new HashSet<String>(Arrays.asList(relationTypes));

	}

  /**
   * Returns true at the first work-instruction type found among the mask's BO types; an empty
   * BO-type set gives false.
   */
  public static boolean IsWorkInstructionTypesRequiredForMask(Mask mask) {
	  HashSet<Object3DSpace> maskBOTypes = mask.getBoTypes();
	  for (Object3DSpace type : workInstructionTypes) {
		  if(maskBOTypes.contains(type)) {
			  return true;
		  }
	  }
	  return false;
  }
  /**
   * Unknown or null keys give an empty string rather than null, e.g. "DELLmiWOQuantity_Area" gives
   * "METER2" and an unlisted name gives "".
   */
  public static String getUoMFromMagnitude(String magnitude) {
	  String UoM = "";
	  if(mapUoMtoMagnitude.containsKey(magnitude)) {
		  UoM = mapUoMtoMagnitude.get(magnitude);
	  }
	  return UoM;
  }
  
 /**
  * Any name outside the three mapped interfaces, null included, yields "Good"; e.g.
  * "DELLmiExecTimeConstraintScrapped" yields "Scrapped".
  */
 public static String getTimeConstraintFlowTypeFromInterface(String TimeConstraintFlow) {
	  String flowType = "Good";
	  if(mapTimeConstraintFlowType.containsKey(TimeConstraintFlow)) {
		  flowType = mapTimeConstraintFlowType.get(TimeConstraintFlow);
	  }
	  return flowType;
  }
  
  /**
   * True only for the three interface names keyed in mapTimeConstraintFlowType, so a "Good" flow
   * never counts as a time-constraint interface.
   */
  public static boolean IsFlowTypeTCInterface(String flowType) {
	  if(mapTimeConstraintFlowType.containsKey(flowType)) {
		  return true;
	  }
	  return false;
  }
  
  /**
   * Returns null for names not registered in the static block, so callers must check for null
   * before using the result.
   */
  public static CorpusType getCorpusTypeFromCorpusName(String corpusName) {
	  CorpusType corpusType = null;
	  
	  if(mapCorpusNameToCorpusType.containsKey(corpusName)) {
		  corpusType = mapCorpusNameToCorpusType.get(corpusName);
	  }
	  
	  return corpusType;
  }
  
  /**
   * Returns the map's live key view, not a copy; removing from it would remove the corpus type
   * from the shared map.
   */
  public static Collection<String> getSupportedCorpusType() {
	  return mapCorpusNameToCorpusType.keySet();
  }
  
  /**
   * Builds a fresh set on each call, which getRecursiveChildLogicalObjects relies on when it adds
   * deeper levels into it. The current corpus root is left out wherever it could reappear as a
   * child; e.g. with corpus WORK_ORDER, WORK_ORDER_OPERATION does not list WORK_ORDER. Objects
   * with no case here, such as DOCUMENT, get an empty set.
   */
  public static HashSet<LogicalObject> getChildLogicalObjects(LogicalObject logicalObject, CorpusType currentCorpusType) {
	  HashSet<LogicalObject> childLogicalObjects = new HashSet<LogicalObject>();
			  
	  switch(logicalObject) {
	  case WORK_ORDER: {
		  childLogicalObjects.add(LogicalObject.TIME_CONSTRAINT);
		  childLogicalObjects.add(LogicalObject.DOCUMENT);
		  // A null corpus type makes the switch in getLogicalObjectFromCorpusType throw
		  // NullPointerException, but only for the WORK_ORDER and WORK_ORDER_OPERATION cases.
		  if(getLogicalObjectFromCorpusType(currentCorpusType) != LogicalObject.WORK_ORDER_OPERATION) {
			  childLogicalObjects.add(LogicalObject.WORK_ORDER_OPERATION);
		  }
		  if(getLogicalObjectFromCorpusType(currentCorpusType) != LogicalObject.PRODUCTION_PLAN) {
			  childLogicalObjects.add(LogicalObject.PRODUCTION_PLAN);
		  }
	  }
	  break;
	  case WORK_ORDER_OPERATION: {
		  childLogicalObjects.add(LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS);
		  childLogicalObjects.add(LogicalObject.WORK_ORDER_OPERATION_CAPABLE_RESOURCES);
		  childLogicalObjects.add(LogicalObject.WORK_CENTER);
		  childLogicalObjects.add(LogicalObject.WORK_ORDER_OPERATION_INPUT);
		  childLogicalObjects.add(LogicalObject.STEP);
		  childLogicalObjects.add(LogicalObject.WORK_INSTRUCTION);
		  childLogicalObjects.add(LogicalObject.ALERT);
		  childLogicalObjects.add(LogicalObject.SIGN_OFF);
		  childLogicalObjects.add(LogicalObject.DATA_COLLECT);
		  childLogicalObjects.add(LogicalObject.DATA_COLLECT_PLAN);
		  childLogicalObjects.add(LogicalObject.SPECIFICATION);
		  childLogicalObjects.add(LogicalObject.DOCUMENT);
		  if(getLogicalObjectFromCorpusType(currentCorpusType) != LogicalObject.WORK_ORDER) {
			  childLogicalObjects.add(LogicalObject.WORK_ORDER);}
		  }
	  break;
	  // Assigned assets and capable resources fall through to the same two children.
	  case WORK_ORDER_OPERATION_ASSIGNED_ASSETS:
	  case WORK_ORDER_OPERATION_CAPABLE_RESOURCES:
		  childLogicalObjects.add(LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES);
		  childLogicalObjects.add(LogicalObject.DOCUMENT);
	  break;
	  case STEP: {
		  childLogicalObjects.add(LogicalObject.WORK_ORDER_OPERATION_INPUT);
          childLogicalObjects.add(LogicalObject.WORK_INSTRUCTION);
          childLogicalObjects.add(LogicalObject.ALERT);
          childLogicalObjects.add(LogicalObject.SIGN_OFF);
          childLogicalObjects.add(LogicalObject.DATA_COLLECT);
          childLogicalObjects.add(LogicalObject.DATA_COLLECT_PLAN);
          childLogicalObjects.add(LogicalObject.SPECIFICATION);
          childLogicalObjects.add(LogicalObject.DOCUMENT);
		 
	  }
      break;
	  case DATA_COLLECT_PLAN:
		  childLogicalObjects.add(LogicalObject.SPECIFICATION);
	  break;
	  case PRODUCTION_PLAN:
		  childLogicalObjects.add(LogicalObject.PRODUCTION_PLAN_RESOURCE_SCOPE_LINK);
	  break;
	  default:
	  break;
	  }
	  
	  return childLogicalObjects;
  }
  
  /**
   * Maps each root corpus type to the logical object of the same name; an unhandled constant
   * leaves null, and a null argument throws NullPointerException in the switch.
   */
  public static LogicalObject getLogicalObjectFromCorpusType(CorpusType corpusType) {
	  LogicalObject logicalObj = null;
	  
	  switch(corpusType) {
	  case WORK_ORDER: logicalObj = LogicalObject.WORK_ORDER;
	  break;
	  case WORK_ORDER_OPERATION: logicalObj = LogicalObject.WORK_ORDER_OPERATION;
	  break;
	  case TIME_CONSTRAINT: logicalObj = LogicalObject.TIME_CONSTRAINT;
	  break;
	  case PRODUCTION_PLAN: logicalObj = LogicalObject.PRODUCTION_PLAN;
	  break;
	  default:
	  break;
	  }
	  
	  return logicalObj;
  }
  
  /**
   * Takes the string code, e.g. "3" gives "CHAR"; any other value, including "0" or null, gives
   * "".
   */
  public static String getDataCollectionTypeFromInteger(String dataCollectionTypeInt) {
	  String dataCollectionType = "";
	  
	  if(mapDataCollectionDCType.containsKey(dataCollectionTypeInt)) {
		  dataCollectionType = mapDataCollectionDCType.get(dataCollectionTypeInt);
	  }
	  
	  return dataCollectionType;

  }

  /**
   * Returns the shared static array itself whatever mask is passed, so a caller writing into it
   * changes what later callers see.
   */
  public static String[] getStepROTypes(Mask mask) {
	  return stepROTypes;
  }
  
  /**
   * The reference-type array is handed out directly, shared the same way as in getStepROTypes.
   */
  public static String[] getStepBOTypes(Mask mask) {
	  return stepBOTypes;
  }

  public static boolean IsPlanningTypesRequiredForMask(Mask mask) {
	  HashSet<Object3DSpace> maskBOTypes = mask.getBoTypes();
	  for (Object3DSpace type : typesToCheck) {
		  if (maskBOTypes.contains(type)) {
			  return true;
		  }
	  }
	  return false;
  }

  /**
   * Builds a new list of each fetch type for which the mask requests at least one 3DSpace
   * attribute; a mask with attributes only on Document yields [Document].
   */
  public static List<Object3DSpace> getTypesRequiredForFetch(Mask mask) {
	  List<Object3DSpace> requiredTypes = new ArrayList<Object3DSpace>();
	  for(Object3DSpace type : typesForFetch) {
		  if(!mask.getAttributes3DSpace(type).isEmpty()) {
			  requiredTypes.add(type);
		  }
	  }
	  return requiredTypes;
  }

  /**
   * Exact, case-sensitive match against the relation type names built in the static block.
   */
  public static boolean IsRelationType(String type) {
	  if (setRelationTypes.contains(type))
		  return true;
	  else
		  return false;
  }
  
	/**
	 * A missing discipline (null) or any other text, including a different letter case, gives
	 * false.
	 */
	public static boolean isWorkCenter(ObjectEntry resourceObject) {
		String discipline = resourceObject.getAttributeValue("bo.PLMEntity.V_discipline");
		if (discipline != null && discipline.equals("WorkCenter")) {
			return true;
		}
		return false;
	}

  public static boolean IsLogicalTypeRequiredForMask(Mask mask, LogicalObject logicalType) {
    if(mask.getAttributesLogical(logicalType).isEmpty())
      return false;
    return true;
  }
  
  public static boolean IsTypeRequiredForMask(Mask mask, Object3DSpace type) {
    if(mask.getAttributes3DSpace(type).isEmpty())
      return false;
    return true;
  }
  
  /**
   * Scans the mask's 3DSpace attributes for the type and matches each attribute's logical name;
   * false when the type has no attributes.
   */
  public static boolean IsLogicalAttributeRequiredForMask(String name, Mask mask, Object3DSpace type) {
    Collection<AttributeEx> attrs = mask.getAttributes3DSpace(type);
    for(AttributeEx attr : attrs) {
      if(attr.getAttributeLogical().equals(name))
          return true;
    }
    return false;
  }
  
  /**
   * The context is held per thread (the request's), so concurrent requests do not share it. It is
   * null until this method is called on the thread.
   */
  public static void setContext(Context context) {
    _context.set(context);
  }

  public static Context getContext() {
	  return _context.get();
  }
  
  /**
   * Gives the BO type holding the root object of each corpus; for TIME_CONSTRAINT that is a
   * relation type, not a reference. Unhandled constants give null.
   */
  public static Object3DSpace getBOTypeRequiredForRootCorpus(CorpusType corpusType) {
	  Object3DSpace type = null;
	  switch(corpusType) {
	  case WORK_ORDER:
		  type = Object3DSpace.DELLmiWorkOrderReference;
		  break;
	  case WORK_ORDER_OPERATION:
		  type = Object3DSpace.DELLmiExecHeaderOperationReference;
		  break;
	  case TIME_CONSTRAINT:
		  type = Object3DSpace.DELLmiExecTimeConstraintRelation;
		  break;
	  case PRODUCTION_PLAN:
		  type = Object3DSpace.DELLmiProductionPlanReference;
		  break;
	  default:
		  break;
	  }
	  
	  return type;
  }

  /**
   * Expands children depth first, passing the same corpus type at every level, so stopping relies
   * on getChildLogicalObjects leaving out the corpus root. For WORK_ORDER under corpus WORK_ORDER
   * the result holds its four direct children plus everything below WORK_ORDER_OPERATION and
   * PRODUCTION_PLAN.
   */
  public static HashSet<LogicalObject> getRecursiveChildLogicalObjects(LogicalObject logicalObject, CorpusType currentCorpusType) {
	  HashSet<LogicalObject> childRecurisveLogicalObjects = getChildLogicalObjects(logicalObject, currentCorpusType);
	  // Deeper levels are gathered in a separate set because adding to
	  // childRecurisveLogicalObjects while iterating it would throw
	  // ConcurrentModificationException.
	  HashSet<LogicalObject> temporaryCollection = new HashSet<LogicalObject>();

	  /* Now iterate over sets for them to include their children */
	  for (LogicalObject recursiveObject : childRecurisveLogicalObjects)
		  {
		  temporaryCollection.addAll(getRecursiveChildLogicalObjects(recursiveObject, currentCorpusType));
		  }
	  childRecurisveLogicalObjects.addAll(temporaryCollection);
	  return childRecurisveLogicalObjects;
  }

}
