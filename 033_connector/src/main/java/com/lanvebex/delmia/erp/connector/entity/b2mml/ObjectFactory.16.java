package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * JAXB reads this class when a JAXBContext is built for the package, and it registers each method
 * marked with XmlElementDecl as a global element. A create method without that annotation is never
 * used when reading XML. Keep the annotation, the method and its QName together.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Each QName must have exactly the namespace and local name written in the XmlElementDecl of
	 * its create method. The annotation sets the name recognised when reading, and the QName sets
	 * the name written when marshalling. If they differ, even in one character, this context
	 * cannot read back documents that it wrote itself. QName is immutable, so one static instance
	 * serves every wrapper and every thread.
	 */
	private final static QName _CancelWorkPerformance_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "CancelWorkPerformance");
	private final static QName _SyncWorkPerformance_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "SyncWorkPerformance");
	/**
	 * The job response elements form one family: Get, Show, Process, Acknowledge, Change, Respond,
	 * Cancel and Sync, each with its own type. Adding another verb needs a QName constant, a
	 * create method and an annotation with the same name, all three together.
	 */
	private final static QName _GetJobResponse_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "GetJobResponse");
	private final static QName _ShowJobResponse_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ShowJobResponse");
	private final static QName _ProcessJobResponse_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ProcessJobResponse");
	private final static QName _AcknowledgeJobResponse_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeJobResponse");
	private final static QName _ChangeJobResponse_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ChangeJobResponse");
	private final static QName _RespondJobResponse_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "RespondJobResponse");
	private final static QName _CancelJobResponse_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "CancelJobResponse");
	private final static QName _SyncJobResponse_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "SyncJobResponse");
	/**
	 * WorkSchedule, WorkRequest, JobList and JobOrder are the plain content elements. The
	 * verb-prefixed elements that follow are the message forms. Wrapping a WorkScheduleType with
	 * createWorkSchedule gives a bare schedule, not a Sync or Process message.
	 */
	private final static QName _WorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "WorkSchedule");
	private final static QName _WorkRequest_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "WorkRequest");
	private final static QName _JobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "JobList");
	private final static QName _JobOrder_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "JobOrder");
	/**
	 * The verbs repeat here for WorkSchedule, in the same order as the job response family.
	 * Keeping the order parallel makes a missing pair easy to spot.
	 */
	private final static QName _GetWorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "GetWorkSchedule");
	private final static QName _ShowWorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ShowWorkSchedule");
	private final static QName _ProcessWorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkSchedule");
	private final static QName _AcknowledgeWorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkSchedule");
	private final static QName _ChangeWorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkSchedule");
	private final static QName _RespondWorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "RespondWorkSchedule");
	private final static QName _CancelWorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "CancelWorkSchedule");
	private final static QName _SyncWorkSchedule_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "SyncWorkSchedule");
	/**
	 * The same verb family is repeated for JobList. Each verb uses a type distinct from its
	 * JobResponse and WorkSchedule counterparts, so a value of one family cannot be passed to
	 * another family's create method.
	 */
	private final static QName _GetJobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "GetJobList");
	private final static QName _ShowJobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ShowJobList");
	private final static QName _ProcessJobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ProcessJobList");
	private final static QName _AcknowledgeJobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeJobList");
	private final static QName _ChangeJobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ChangeJobList");
	private final static QName _RespondJobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "RespondJobList");
	private final static QName _CancelJobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "CancelJobList");
	private final static QName _SyncJobList_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "SyncJobList");
	/**
	 * BatchInformation, MasterRecipe and ControlRecipe start the batch and recipe elements, which
	 * share the B2MML namespace with the job messages. All of them resolve in the same
	 * JAXBContext.
	 */
	private final static QName _BatchInformation_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "BatchInformation");
	private final static QName _MasterRecipe_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "MasterRecipe");
	private final static QName _ControlRecipe_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ControlRecipe");

	/**
	 * Wraps the given {@link CancelWorkPerformanceType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkPerformance")
	public JAXBElement<CancelWorkPerformanceType> createCancelWorkPerformance(CancelWorkPerformanceType value) {
		// The null third argument is the scope. JAXBElement treats null as global scope, which
		// matches the default scope of the XmlElementDecl above. If a class is passed here, the
		// scope no longer agrees with the declaration, and the element is not written as a
		// top-level document. Every create method below follows the same rule.
		return new JAXBElement<CancelWorkPerformanceType>(_CancelWorkPerformance_QNAME, CancelWorkPerformanceType.class, null, value);
	}

	/**
	 * Wraps the given {@link SyncWorkPerformanceType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkPerformance")
	public JAXBElement<SyncWorkPerformanceType> createSyncWorkPerformance(SyncWorkPerformanceType value) {
		// JAXBElement accepts a null value, and isNil() then reports true. This method does not
		// reject null, so a caller that needs content must check before wrapping. The declared
		// class, not the runtime class of value, selects the binding. A subclass instance is
		// therefore written with an xsi:type attribute instead of under its own element.
		return new JAXBElement<SyncWorkPerformanceType>(_SyncWorkPerformance_QNAME, SyncWorkPerformanceType.class, null, value);
	}

	/**
	 * Wraps the given {@link GetJobResponseType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetJobResponse")
	public JAXBElement<GetJobResponseType> createGetJobResponse(GetJobResponseType value) {
		return new JAXBElement<GetJobResponseType>(_GetJobResponse_QNAME, GetJobResponseType.class, null, value);
	}

	/**
	 * Wraps the given {@link ShowJobResponseType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowJobResponse")
	public JAXBElement<ShowJobResponseType> createShowJobResponse(ShowJobResponseType value) {
		return new JAXBElement<ShowJobResponseType>(_ShowJobResponse_QNAME, ShowJobResponseType.class, null, value);
	}

	/**
	 * Wraps the given {@link ProcessJobResponseType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessJobResponse")
	public JAXBElement<ProcessJobResponseType> createProcessJobResponse(ProcessJobResponseType value) {
		return new JAXBElement<ProcessJobResponseType>(_ProcessJobResponse_QNAME, ProcessJobResponseType.class, null, value);
	}

	/**
	 * Wraps the given {@link AcknowledgeJobResponseType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeJobResponse")
	public JAXBElement<AcknowledgeJobResponseType> createAcknowledgeJobResponse(AcknowledgeJobResponseType value) {
		return new JAXBElement<AcknowledgeJobResponseType>(_AcknowledgeJobResponse_QNAME, AcknowledgeJobResponseType.class, null, value);
	}

	/**
	 * Wraps the given {@link ChangeJobResponseType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeJobResponse")
	public JAXBElement<ChangeJobResponseType> createChangeJobResponse(ChangeJobResponseType value) {
		return new JAXBElement<ChangeJobResponseType>(_ChangeJobResponse_QNAME, ChangeJobResponseType.class, null, value);
	}

	/**
	 * Wraps the given {@link RespondJobResponseType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondJobResponse")
	public JAXBElement<RespondJobResponseType> createRespondJobResponse(RespondJobResponseType value) {
		return new JAXBElement<RespondJobResponseType>(_RespondJobResponse_QNAME, RespondJobResponseType.class, null, value);
	}

	/**
	 * Wraps the given {@link CancelJobResponseType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelJobResponse")
	public JAXBElement<CancelJobResponseType> createCancelJobResponse(CancelJobResponseType value) {
		return new JAXBElement<CancelJobResponseType>(_CancelJobResponse_QNAME, CancelJobResponseType.class, null, value);
	}

	/**
	 * Wraps the given {@link SyncJobResponseType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncJobResponse")
	public JAXBElement<SyncJobResponseType> createSyncJobResponse(SyncJobResponseType value) {
		return new JAXBElement<SyncJobResponseType>(_SyncJobResponse_QNAME, SyncJobResponseType.class, null, value);
	}

	/**
	 * Wraps the given {@link WorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkSchedule")
	public JAXBElement<WorkScheduleType> createWorkSchedule(WorkScheduleType value) {
		// This element wraps the schedule content itself. The messages that carry a schedule are
		// created by the verb-prefixed methods further down.
		return new JAXBElement<WorkScheduleType>(_WorkSchedule_QNAME, WorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link WorkRequestType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkRequest")
	public JAXBElement<WorkRequestType> createWorkRequest(WorkRequestType value) {
		return new JAXBElement<WorkRequestType>(_WorkRequest_QNAME, WorkRequestType.class, null, value);
	}

	/**
	 * Wraps the given {@link JobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "JobList")
	public JAXBElement<JobListType> createJobList(JobListType value) {
		// JobList here is the content element. GetJobList, ShowJobList and the other verb forms
		// are separate elements with their own types and QNames.
		return new JAXBElement<JobListType>(_JobList_QNAME, JobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link JobOrderType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "JobOrder")
	public JAXBElement<JobOrderType> createJobOrder(JobOrderType value) {
		return new JAXBElement<JobOrderType>(_JobOrder_QNAME, JobOrderType.class, null, value);
	}

	/**
	 * Wraps the given {@link GetWorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkSchedule")
	public JAXBElement<GetWorkScheduleType> createGetWorkSchedule(GetWorkScheduleType value) {
		return new JAXBElement<GetWorkScheduleType>(_GetWorkSchedule_QNAME, GetWorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link ShowWorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkSchedule")
	public JAXBElement<ShowWorkScheduleType> createShowWorkSchedule(ShowWorkScheduleType value) {
		return new JAXBElement<ShowWorkScheduleType>(_ShowWorkSchedule_QNAME, ShowWorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link ProcessWorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkSchedule")
	public JAXBElement<ProcessWorkScheduleType> createProcessWorkSchedule(ProcessWorkScheduleType value) {
		return new JAXBElement<ProcessWorkScheduleType>(_ProcessWorkSchedule_QNAME, ProcessWorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link AcknowledgeWorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkSchedule")
	public JAXBElement<AcknowledgeWorkScheduleType> createAcknowledgeWorkSchedule(AcknowledgeWorkScheduleType value) {
		return new JAXBElement<AcknowledgeWorkScheduleType>(_AcknowledgeWorkSchedule_QNAME, AcknowledgeWorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link ChangeWorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkSchedule")
	public JAXBElement<ChangeWorkScheduleType> createChangeWorkSchedule(ChangeWorkScheduleType value) {
		return new JAXBElement<ChangeWorkScheduleType>(_ChangeWorkSchedule_QNAME, ChangeWorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link RespondWorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkSchedule")
	public JAXBElement<RespondWorkScheduleType> createRespondWorkSchedule(RespondWorkScheduleType value) {
		return new JAXBElement<RespondWorkScheduleType>(_RespondWorkSchedule_QNAME, RespondWorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link CancelWorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkSchedule")
	public JAXBElement<CancelWorkScheduleType> createCancelWorkSchedule(CancelWorkScheduleType value) {
		return new JAXBElement<CancelWorkScheduleType>(_CancelWorkSchedule_QNAME, CancelWorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link SyncWorkScheduleType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkSchedule")
	public JAXBElement<SyncWorkScheduleType> createSyncWorkSchedule(SyncWorkScheduleType value) {
		return new JAXBElement<SyncWorkScheduleType>(_SyncWorkSchedule_QNAME, SyncWorkScheduleType.class, null, value);
	}

	/**
	 * Wraps the given {@link GetJobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetJobList")
	public JAXBElement<GetJobListType> createGetJobList(GetJobListType value) {
		return new JAXBElement<GetJobListType>(_GetJobList_QNAME, GetJobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link ShowJobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowJobList")
	public JAXBElement<ShowJobListType> createShowJobList(ShowJobListType value) {
		return new JAXBElement<ShowJobListType>(_ShowJobList_QNAME, ShowJobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link ProcessJobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessJobList")
	public JAXBElement<ProcessJobListType> createProcessJobList(ProcessJobListType value) {
		return new JAXBElement<ProcessJobListType>(_ProcessJobList_QNAME, ProcessJobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link AcknowledgeJobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeJobList")
	public JAXBElement<AcknowledgeJobListType> createAcknowledgeJobList(AcknowledgeJobListType value) {
		return new JAXBElement<AcknowledgeJobListType>(_AcknowledgeJobList_QNAME, AcknowledgeJobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link ChangeJobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeJobList")
	public JAXBElement<ChangeJobListType> createChangeJobList(ChangeJobListType value) {
		return new JAXBElement<ChangeJobListType>(_ChangeJobList_QNAME, ChangeJobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link RespondJobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondJobList")
	public JAXBElement<RespondJobListType> createRespondJobList(RespondJobListType value) {
		return new JAXBElement<RespondJobListType>(_RespondJobList_QNAME, RespondJobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link CancelJobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelJobList")
	public JAXBElement<CancelJobListType> createCancelJobList(CancelJobListType value) {
		return new JAXBElement<CancelJobListType>(_CancelJobList_QNAME, CancelJobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link SyncJobListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncJobList")
	public JAXBElement<SyncJobListType> createSyncJobList(SyncJobListType value) {
		return new JAXBElement<SyncJobListType>(_SyncJobList_QNAME, SyncJobListType.class, null, value);
	}

	/**
	 * Wraps the given {@link BatchInformationType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BatchInformation")
	public JAXBElement<BatchInformationType> createBatchInformation(BatchInformationType value) {
		return new JAXBElement<BatchInformationType>(_BatchInformation_QNAME, BatchInformationType.class, null, value);
	}

	/**
	 * Wraps the given {@link MasterRecipeType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "MasterRecipe")
	public JAXBElement<MasterRecipeType> createMasterRecipe(MasterRecipeType value) {
		return new JAXBElement<MasterRecipeType>(_MasterRecipe_QNAME, MasterRecipeType.class, null, value);
	}

	/**
	 * Wraps the given {@link ControlRecipeType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ControlRecipe")
	public JAXBElement<ControlRecipeType> createControlRecipe(ControlRecipeType value) {
		return new JAXBElement<ControlRecipeType>(_ControlRecipe_QNAME, ControlRecipeType.class, null, value);
	}

	/**
	 * Wraps the given {@link RecipeBuildingBlockType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RecipeBuildingBlock")
	public JAXBElement<RecipeBuildingBlockType> createRecipeBuildingBlock(RecipeBuildingBlockType value) {
		// The remaining methods wrap batch and recipe parts, such as identifiers, sizes, times and
		// approval data, as global elements. This lets each part be marshalled on its own, outside
		// a full BatchInformation document.
		return new JAXBElement<RecipeBuildingBlockType>(_RecipeBuildingBlock_QNAME, RecipeBuildingBlockType.class, null, value);
	}

	/**
	 * Wraps the given {@link EquipmentElementType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentElement")
	public JAXBElement<EquipmentElementType> createEquipmentElement(EquipmentElementType value) {
		return new JAXBElement<EquipmentElementType>(_EquipmentElement_QNAME, EquipmentElementType.class, null, value);
	}

	/**
	 * Wraps the given {@link BatchListType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BatchList")
	public JAXBElement<BatchListType> createBatchList(BatchListType value) {
		return new JAXBElement<BatchListType>(_BatchList_QNAME, BatchListType.class, null, value);
	}

	/**
	 * Wraps the given {@link ActualBatchSizeType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ActualBatchSize")
	public JAXBElement<ActualBatchSizeType> createActualBatchSize(ActualBatchSizeType value) {
		return new JAXBElement<ActualBatchSizeType>(_ActualBatchSize_QNAME, ActualBatchSizeType.class, null, value);
	}

	/**
	 * Wraps the given {@link ActualEquipmentIDType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ActualEquipmentID")
	public JAXBElement<ActualEquipmentIDType> createActualEquipmentID(ActualEquipmentIDType value) {
		return new JAXBElement<ActualEquipmentIDType>(_ActualEquipmentID_QNAME, ActualEquipmentIDType.class, null, value);
	}

	/**
	 * Wraps the given {@link ActualEndTimeType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ActualEndTime")
	public JAXBElement<ActualEndTimeType> createActualEndTime(ActualEndTimeType value) {
		// ActualEndTime and ActualStartTime have distinct types. Passing one where the other is
		// expected fails at compile time, not at marshal time.
		return new JAXBElement<ActualEndTimeType>(_ActualEndTime_QNAME, ActualEndTimeType.class, null, value);
	}

	/**
	 * Wraps the given {@link ActualStartTimeType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ActualStartTime")
	public JAXBElement<ActualStartTimeType> createActualStartTime(ActualStartTimeType value) {
		return new JAXBElement<ActualStartTimeType>(_ActualStartTime_QNAME, ActualStartTimeType.class, null, value);
	}

	/**
	 * Wraps the given {@link ApprovedByType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ApprovedBy")
	public JAXBElement<ApprovedByType> createApprovedBy(ApprovedByType value) {
		return new JAXBElement<ApprovedByType>(_ApprovedBy_QNAME, ApprovedByType.class, null, value);
	}

	/**
	 * Wraps the given {@link ApprovalDateType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ApprovalDate")
	public JAXBElement<ApprovalDateType> createApprovalDate(ApprovalDateType value) {
		// ApprovalDate, ApprovalHistory and ApprovedBy are separate elements. Each needs its own
		// matching QName and annotation name, and the similar prefixes make a copy error easy to
		// miss.
		return new JAXBElement<ApprovalDateType>(_ApprovalDate_QNAME, ApprovalDateType.class, null, value);
	}

	/**
	 * Wraps the given {@link ApprovalHistoryType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ApprovalHistory")
	public JAXBElement<ApprovalHistoryType> createApprovalHistory(ApprovalHistoryType value) {
		return new JAXBElement<ApprovalHistoryType>(_ApprovalHistory_QNAME, ApprovalHistoryType.class, null, value);
	}

	/**
	 * Wraps the given {@link AuthorType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Author")
	public JAXBElement<AuthorType> createAuthor(AuthorType value) {
		return new JAXBElement<AuthorType>(_Author_QNAME, AuthorType.class, null, value);
	}

	/**
	 * Wraps the given {@link BatchIDType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BatchID")
	public JAXBElement<BatchIDType> createBatchID(BatchIDType value) {
		// BatchID is a global element here, so a bare BatchIDType can be written as a document
		// root. When it is nested inside another type, the element name comes from that type's own
		// field mapping, not from this QName.
		return new JAXBElement<BatchIDType>(_BatchID_QNAME, BatchIDType.class, null, value);
	}

	/**
	 * Wraps the given {@link BatchListEntryType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BatchListEntry")
	public JAXBElement<BatchListEntryType> createBatchListEntry(BatchListEntryType value) {
		// BatchListEntry and BatchListEntryType are two separate global elements with separate
		// QNames. Swapping the two create methods produces the wrong element name without any
		// compile error.
		return new JAXBElement<BatchListEntryType>(_BatchListEntry_QNAME, BatchListEntryType.class, null, value);
	}

	/**
	 * Wraps the given {@link BatchListEntryTypeType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BatchListEntryType")
	public JAXBElement<BatchListEntryTypeType> createBatchListEntryType(BatchListEntryTypeType value) {
		// The element is named BatchListEntryType, so its bound class takes a second Type suffix.
		// If that suffix is dropped, the class name collides with BatchListEntryType, which is the
		// content class of the BatchListEntry element.
		return new JAXBElement<BatchListEntryTypeType>(_BatchListEntryType_QNAME, BatchListEntryTypeType.class, null, value);
	}

	/**
	 * Wraps the given {@link BatchPriorityType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BatchPriority")
	public JAXBElement<BatchPriorityType> createBatchPriority(BatchPriorityType value) {
		return new JAXBElement<BatchPriorityType>(_BatchPriority_QNAME, BatchPriorityType.class, null, value);
	}

	/**
	 * Wraps the given {@link BatchSizeType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BatchSize")
	public JAXBElement<BatchSizeType> createBatchSize(BatchSizeType value) {
		return new JAXBElement<BatchSizeType>(_BatchSize_QNAME, BatchSizeType.class, null, value);
	}

	/**
	 * Wraps the given {@link BuildingBlockElementIDType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BuildingBlockElementID")
	public JAXBElement<BuildingBlockElementIDType> createBuildingBlockElementID(BuildingBlockElementIDType value) {
		return new JAXBElement<BuildingBlockElementIDType>(_BuildingBlockElementID_QNAME, BuildingBlockElementIDType.class, null, value);
	}

	/**
	 * Wraps the given {@link BuildingBlockElementVersionType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BuildingBlockElementVersion")
	public JAXBElement<BuildingBlockElementVersionType> createBuildingBlockElementVersion(BuildingBlockElementVersionType value) {
		// The element name is long, so check that the annotation name, the QName local part and
		// the method name stay equal whenever one of them is edited.
		return new JAXBElement<BuildingBlockElementVersionType>(_BuildingBlockElementVersion_QNAME, BuildingBlockElementVersionType.class, null, value);
	}

	/**
	 * Wraps the given {@link CampaignIDType } in a {@link JAXBElement }.
	 */
	@XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CampaignID")
	public JAXBElement<CampaignIDType> createCampaignID(CampaignIDType value) {
		// When a new create method is added, declare its QName with the others at the top. Use the
		// same namespace text and local name as in the annotation.
		return new JAXBElement<CampaignIDType>(_CampaignID_QNAME, CampaignIDType.class, null, value);
	}

}
