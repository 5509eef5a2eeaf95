package com.lanvebex.delmia.erp.connector.entity.b2mml;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * Object factory for the B2MML elements; holds the qualified names of the elements
 * in the B2MML-V0600 namespace.
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Every constant uses the same namespace URI literal. An element is matched only when both the
   * URI and the local name agree exactly, so a typo in either part breaks matching for that one
   * element while the rest keep working. QName equality ignores the prefix, so the prefix a
   * document uses for this namespace has no effect on matching. This line starts the first message
   * family: one noun, WorkPerformance, combined with the verbs Get, Show, Process, Acknowledge,
   * Change, Respond, Cancel and Sync.
   */
  private final static QName _GetWorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkPerformance");
  private final static QName _ShowWorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkPerformance");
  private final static QName _ProcessWorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkPerformance");
  private final static QName _AcknowledgeWorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkPerformance");
  private final static QName _ChangeWorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkPerformance");
  private final static QName _RespondWorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkPerformance");
  private final static QName _CancelWorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkPerformance");
  private final static QName _SyncWorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkPerformance");
  /**
   * The JobResponse family uses the same eight verbs in the same order as WorkPerformance. Each
   * family in this class has all eight. A family missing a verb would leave its noun without a
   * message that every other noun has.
   */
  private final static QName _GetJobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetJobResponse");
  private final static QName _ShowJobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowJobResponse");
  private final static QName _ProcessJobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessJobResponse");
  private final static QName _AcknowledgeJobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeJobResponse");
  private final static QName _ChangeJobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeJobResponse");
  private final static QName _RespondJobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondJobResponse");
  private final static QName _CancelJobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelJobResponse");
  private final static QName _SyncJobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncJobResponse");
  /**
   * WorkSchedule, WorkRequest, JobList and JobOrder are plain nouns, not messages. JobList is also
   * the noun of the GetJobList to SyncJobList family below, but the bare JobList and the
   * verb-prefixed names are different elements and never match each other.
   */
  private final static QName _WorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkSchedule");
  private final static QName _WorkRequest_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkRequest");
  private final static QName _JobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "JobList");
  private final static QName _JobOrder_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "JobOrder");
  /**
   * The WorkSchedule family follows the same eight-verb pattern. ProcessWorkSchedule is the
   * Process verb applied to WorkSchedule, not a separate noun.
   */
  private final static QName _GetWorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkSchedule");
  private final static QName _ShowWorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkSchedule");
  private final static QName _ProcessWorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkSchedule");
  private final static QName _AcknowledgeWorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkSchedule");
  private final static QName _ChangeWorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkSchedule");
  private final static QName _RespondWorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkSchedule");
  private final static QName _CancelWorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkSchedule");
  private final static QName _SyncWorkSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkSchedule");
  /**
   * The JobList family completes the job-related messages with the same eight verbs.
   */
  private final static QName _GetJobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetJobList");
  private final static QName _ShowJobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowJobList");
  private final static QName _ProcessJobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessJobList");
  private final static QName _AcknowledgeJobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeJobList");
  private final static QName _ChangeJobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeJobList");
  private final static QName _RespondJobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondJobList");
  private final static QName _CancelJobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelJobList");
  private final static QName _SyncJobList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncJobList");
  /**
   * Batch and recipe nouns start here. MasterRecipe and ControlRecipe are separate local names, so
   * a document using one is never read as the other.
   */
  private final static QName _BatchInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BatchInformation");
  private final static QName _MasterRecipe_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MasterRecipe");
  private final static QName _ControlRecipe_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ControlRecipe");
  private final static QName _RecipeBuildingBlock_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RecipeBuildingBlock");
  private final static QName _EquipmentElement_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentElement");
  private final static QName _BatchList_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BatchList");
  /**
   * Java rejects duplicate field names but not duplicate values. A copied line that gets a new
   * field name but keeps the old local name still compiles, and then two fields name the same
   * element. From here the element names run roughly alphabetically. Declaration order does not
   * affect lookup, but keeping the order makes such copies easy to spot.
   */
  private final static QName _ActualBatchSize_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ActualBatchSize");
  private final static QName _ActualEquipmentID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ActualEquipmentID");
  private final static QName _ActualEndTime_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ActualEndTime");
  private final static QName _ActualStartTime_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ActualStartTime");
  private final static QName _ApprovedBy_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ApprovedBy");
  private final static QName _ApprovalDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ApprovalDate");
  private final static QName _ApprovalHistory_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ApprovalHistory");
  private final static QName _Author_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Author");
  private final static QName _BatchID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BatchID");
  private final static QName _BatchListEntry_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BatchListEntry");
  private final static QName _BatchListEntryType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BatchListEntryType");
  private final static QName _BatchPriority_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BatchPriority");
  private final static QName _BatchSize_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BatchSize");
  private final static QName _BuildingBlockElementID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BuildingBlockElementID");
  private final static QName _BuildingBlockElementVersion_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BuildingBlockElementVersion");
  private final static QName _CampaignID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CampaignID");
  private final static QName _ClassEquipmentID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ClassEquipmentID");
  private final static QName _ClassInstanceAssociation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ClassInstanceAssociation");
  private final static QName _Condition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Condition");
  private final static QName _ConditionAnnotation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ConditionAnnotation");
  private final static QName _ConnectionType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ConnectionType");
  private final static QName _Constraint_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Constraint");
  private final static QName _CreateDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CreateDate");
  private final static QName _DataInterpretation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "DataInterpretation");
  private final static QName _DataType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "DataType");
  private final static QName _DefaultValue_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "DefaultValue");
  private final static QName _Depiction_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Depiction");
  private final static QName _Description_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Description");
  private final static QName _EffectiveDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EffectiveDate");
  private final static QName _Enumeration_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Enumeration");
  private final static QName _EnumerationNumber_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EnumerationNumber");
  private final static QName _EnumerationSet_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EnumerationSet");
  private final static QName _EnumerationSetID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EnumerationSetID");
  private final static QName _EnumerationString_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EnumerationString");
  private final static QName _EquipmentClassID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentClassID");
  private final static QName _EquipmentConnection_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentConnection");
  private final static QName _EquipmentElementID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentElementID");
  private final static QName _EquipmentElementLevel_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentElementLevel");
  private final static QName _EquipmentElementType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentElementType");
  private final static QName _EquipmentID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentID");
  private final static QName _EquipmentProceduralElement_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentProceduralElement");
  private final static QName _EquipmentProceduralElementClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentProceduralElementClass");
  private final static QName _EquipmentProceduralElementClassID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentProceduralElementClassID");
  private final static QName _EquipmentProceduralElementType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentProceduralElementType");
  private final static QName _EquipmentRequirement_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentRequirement");
  private final static QName _EvaluationOrder_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EvaluationOrder");
  private final static QName _ExpirationDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ExpirationDate");
  private final static QName _ExternalID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ExternalID");
  private final static QName _FinalApprovalDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "FinalApprovalDate");
  private final static QName _Formula_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Formula");
  private final static QName _FromEquipmentID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "FromEquipmentID");
  private final static QName _FromID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "FromID");
  private final static QName _Header_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Header");
  /**
   * ID is a bare local name, distinct from EquipmentID, EquipmentElementID, ExternalID and the
   * other longer ID names. Matching compares whole names, so an element named ID never matches any
   * of them, and the reverse also holds.
   */
  private final static QName _ID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ID");
  private final static QName _IndividualApproval_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "IndividualApproval");
  private final static QName _Link_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Link");
  private final static QName _LinkType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "LinkType");
  /**
   * Header and ListHeader are separate elements. Renaming one to the other would change which
   * element the constant refers to.
   */
  private final static QName _ListHeader_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ListHeader");
  private final static QName _LotID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "LotID");
  /**
   * Local names are case-sensitive, so an element written as max or MAX does not match Max. The
   * same applies to Min and Nominal below.
   */
  private final static QName _Max_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Max");
  private final static QName _MemberEquipmentID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MemberEquipmentID");
  private final static QName _Min_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Min");
  private final static QName _Mode_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Mode");
  private final static QName _ModificationLog_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ModificationLog");
  private final static QName _ModifiedDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ModifiedDate");
  private final static QName _Nominal_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Nominal");
  private final static QName _Note_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Note");
  private final static QName _OrderID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OrderID");
  private final static QName _Origin_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Origin");
  private final static QName _OtherInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OtherInformation");
  private final static QName _Parameter_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Parameter");
  private final static QName _ParameterSubType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ParameterSubType");
  private final static QName _ParameterType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ParameterType");
  private final static QName _ProcedureLogic_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcedureLogic");
  private final static QName _ProductID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductID");
  private final static QName _ProductName_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductName");
  private final static QName _Property_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Property");
  private final static QName _RecipeElement_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RecipeElement");
  private final static QName _RecipeElementID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RecipeElementID");
  private final static QName _RecipeElementType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RecipeElementType");
  private final static QName _RecipeElementVersion_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RecipeElementVersion");
  private final static QName _RecipeID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RecipeID");
  private final static QName _RecipeVersion_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RecipeVersion");
  private final static QName _RequestedBatchSize_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RequestedBatchSize");
  private final static QName _RequestedEndTime_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RequestedEndTime");
  private final static QName _RequestedStartTime_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RequestedStartTime");
  private final static QName _ScaleReference_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ScaleReference");
  private final static QName _Scaled_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Scaled");
  private final static QName _ScaledSize_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ScaledSize");
  /**
   * Status is out of alphabetical position between ScaledSize and ScheduleEndTime. Its position
   * changes nothing about how it matches.
   */
  private final static QName _Status_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Status");
  private final static QName _ScheduleEndTime_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ScheduleEndTime");
  private final static QName _ScheduleEntryNote_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ScheduleEntryNote");
  private final static QName _ScheduleStartTime_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ScheduleStartTime");
  private final static QName _StartCondition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "StartCondition");
  private final static QName _Step_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Step");
  private final static QName _ToEquipmentID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ToEquipmentID");
  private final static QName _ToID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ToID");
  private final static QName _Transition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Transition");
  private final static QName _UnitOfMeasure_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "UnitOfMeasure");
  /**
   * Value and ValueString are separate elements. A ValueString element does not match Value, even
   * though one name starts with the other.
   */
  private final static QName _Value_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Value");
  private final static QName _ValueString_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ValueString");
  private final static QName _Version_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Version");
  private final static QName _VersionDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "VersionDate");
  /**
   * The general-recipe group starts here: GRecipeInformation, the two libraries, GRecipe,
   * ResourceConstraint and ProcessElement. The G prefix is part of each local name as written and
   * must stay as it is.
   */
  private final static QName _GRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GRecipeInformation");
  private final static QName _ResourceConstraintLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ResourceConstraintLibrary");
  private final static QName _ProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessElementLibrary");
  private final static QName _GRecipe_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GRecipe");
  private final static QName _ResourceConstraint_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ResourceConstraint");
  /**
   * ProcessElement is a noun that happens to start with Process. It is not the Process verb
   * applied to Element, and it is separate from ProcessElementLibrary and from
   * ProcessGRecipeInformation.
   */
  private final static QName _ProcessElement_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessElement");
  /**
   * The GRecipeInformation family uses the same eight verbs as the other four families, giving
   * five message families in all.
   */
  private final static QName _GetGRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetGRecipeInformation");
  private final static QName _ShowGRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowGRecipeInformation");
  private final static QName _ProcessGRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessGRecipeInformation");
  private final static QName _AcknowledgeGRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeGRecipeInformation");
  private final static QName _ChangeGRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeGRecipeInformation");
  private final static QName _RespondGRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondGRecipeInformation");
  private final static QName _CancelGRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelGRecipeInformation");
  /**
   * This is the last constant. All of them are created once, when the class is initialized. QName
   * is immutable, so each instance can be shared as it is by every caller and thread.
   */
  private final static QName _SyncGRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncGRecipeInformation");

}
