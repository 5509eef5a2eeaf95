package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    /**
     * Every QName here repeats the same namespace URI string. QName equality compares only the
     * namespace URI and the local part, never the prefix. An edit to any one URI literal makes
     * that element stop matching on unmarshal, even when the XML prefix looks right. The constants
     * are static final and built once when the class loads.
     */
    private final static QName _GetResourceConstraintLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "GetResourceConstraintLibrary");
    private final static QName _ShowResourceConstraintLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ShowResourceConstraintLibrary");
    private final static QName _ProcessResourceConstraintLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ProcessResourceConstraintLibrary");
    private final static QName _AcknowledgeResourceConstraintLibrary_QNAME =
        new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "AcknowledgeResourceConstraintLibrary");
    private final static QName _ChangeResourceConstraintLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ChangeResourceConstraintLibrary");
    private final static QName _RespondResourceConstraintLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "RespondResourceConstraintLibrary");
    private final static QName _CancelResourceConstraintLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "CancelResourceConstraintLibrary");
    private final static QName _SyncResourceConstraintLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "SyncResourceConstraintLibrary");
    private final static QName _GetProcessElementLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "GetProcessElementLibrary");
    private final static QName _ShowProcessElementLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ShowProcessElementLibrary");
    private final static QName _ProcessProcessElementLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ProcessProcessElementLibrary");
    private final static QName _AcknowledgeProcessElementLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "AcknowledgeProcessElementLibrary");
    private final static QName _ChangeProcessElementLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ChangeProcessElementLibrary");
    private final static QName _RespondProcessElementLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "RespondProcessElementLibrary");
    private final static QName _CancelProcessElementLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "CancelProcessElementLibrary");
    private final static QName _SyncProcessElementLibrary_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "SyncProcessElementLibrary");
    /**
     * This is the only local name without a verb in front. It names the record element itself,
     * while every other constant names one of the eight verb-wrapped messages for a noun.
     */
    private final static QName _BatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600", "BatchProductionRecord");
    private final static QName _GetBatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "GetBatchProductionRecord");
    private final static QName _ShowBatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ShowBatchProductionRecord");
    private final static QName _ProcessBatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ProcessBatchProductionRecord");
    private final static QName _AcknowledgeBatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "AcknowledgeBatchProductionRecord");
    private final static QName _ChangeBatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "ChangeBatchProductionRecord");
    private final static QName _RespondBatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "RespondBatchProductionRecord");
    private final static QName _CancelBatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "CancelBatchProductionRecord");
    private final static QName _SyncBatchProductionRecord_QNAME = new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "SyncBatchProductionRecord");
    /**
     * The field name joins the owning type and the element, but the local part is only
     * "HierarchyScope". Matching uses the namespace URI plus this string alone. Renaming the field
     * changes nothing in the XML, but editing the string changes which element is recognised.
     */
    private final static QName _WorkCapabilityInformationTypeHierarchyScope_QNAME =
        new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "HierarchyScope");
    /**
     * Same rule as above: "PublishedDate" is the bare element name, and the
     * WorkCapabilityInformationType prefix exists only in the Java field name. The QName carries
     * no type information, so how the date is parsed depends on the Java type of the field, not on
     * this constant.
     */
    private final static QName _WorkCapabilityInformationTypePublishedDate_QNAME =
        new
        QName("http://www.mesa.org/xml/B2MML-V0600",
                                 "PublishedDate");

    /**
     * Methods are grouped by noun. Within each group the verbs run Sync, Cancel, Respond, Change,
     * Acknowledge, Process, Show, Get, and a new group should follow the same order so it can be
     * compared with its neighbours. JAXB finds these methods by reflection, so their order in the
     * file does not change behaviour. Each one relies on the target class having an accessible
     * no-argument constructor.
     */
    public SyncBatchProductionRecordType createSyncBatchProductionRecordType() {
        return new SyncBatchProductionRecordType();
    }

    public CancelBatchProductionRecordType createCancelBatchProductionRecordType() {
        return new CancelBatchProductionRecordType();
    }

    public RespondBatchProductionRecordType createRespondBatchProductionRecordType() {
        return new RespondBatchProductionRecordType();
    }

    public ChangeBatchProductionRecordType createChangeBatchProductionRecordType() {
        return new ChangeBatchProductionRecordType();
    }

    public AcknowledgeBatchProductionRecordType createAcknowledgeBatchProductionRecordType() {
        return new AcknowledgeBatchProductionRecordType();
    }

    public ProcessBatchProductionRecordType createProcessBatchProductionRecordType() {
        return new ProcessBatchProductionRecordType();
    }

    public ShowBatchProductionRecordType createShowBatchProductionRecordType() {
        return new ShowBatchProductionRecordType();
    }

    public GetBatchProductionRecordType createGetBatchProductionRecordType() {
        return new GetBatchProductionRecordType();
    }

    /**
     * The ProcessElementLibrary group matches the order of the QName constants for the same noun
     * declared above. Keep the constant and the factory method for a message in step when one is
     * renamed.
     */
    public SyncProcessElementLibraryType createSyncProcessElementLibraryType() {
        return new SyncProcessElementLibraryType();
    }

    public CancelProcessElementLibraryType createCancelProcessElementLibraryType() {
        return new CancelProcessElementLibraryType();
    }

    public RespondProcessElementLibraryType createRespondProcessElementLibraryType() {
        return new RespondProcessElementLibraryType();
    }

    public ChangeProcessElementLibraryType createChangeProcessElementLibraryType() {
        return new ChangeProcessElementLibraryType();
    }

    public AcknowledgeProcessElementLibraryType createAcknowledgeProcessElementLibraryType() {
        return new AcknowledgeProcessElementLibraryType();
    }

    public ProcessProcessElementLibraryType createProcessProcessElementLibraryType() {
        return new ProcessProcessElementLibraryType();
    }

    public ShowProcessElementLibraryType createShowProcessElementLibraryType() {
        return new ShowProcessElementLibraryType();
    }

    public GetProcessElementLibraryType createGetProcessElementLibraryType() {
        return new GetProcessElementLibraryType();
    }

    /**
     * Same verb order as the groups above; each method returns a new, independent instance.
     */
    public SyncResourceConstraintLibraryType createSyncResourceConstraintLibraryType() {
        return new SyncResourceConstraintLibraryType();
    }

    public CancelResourceConstraintLibraryType createCancelResourceConstraintLibraryType() {
        return new CancelResourceConstraintLibraryType();
    }

    public RespondResourceConstraintLibraryType createRespondResourceConstraintLibraryType() {
        return new RespondResourceConstraintLibraryType();
    }

    public ChangeResourceConstraintLibraryType createChangeResourceConstraintLibraryType() {
        return new ChangeResourceConstraintLibraryType();
    }

    public AcknowledgeResourceConstraintLibraryType createAcknowledgeResourceConstraintLibraryType() {
        return new AcknowledgeResourceConstraintLibraryType();
    }

    public ProcessResourceConstraintLibraryType createProcessResourceConstraintLibraryType() {
        return new ProcessResourceConstraintLibraryType();
    }

    public ShowResourceConstraintLibraryType createShowResourceConstraintLibraryType() {
        return new ShowResourceConstraintLibraryType();
    }

    public GetResourceConstraintLibraryType createGetResourceConstraintLibraryType() {
        return new GetResourceConstraintLibraryType();
    }

    /**
     * GRecipeInformation is used exactly as the class names spell it; search for the full class
     * name when tracing where these messages are built.
     */
    public SyncGRecipeInformationType createSyncGRecipeInformationType() {
        return new SyncGRecipeInformationType();
    }

    public CancelGRecipeInformationType createCancelGRecipeInformationType() {
        return new CancelGRecipeInformationType();
    }

    public RespondGRecipeInformationType createRespondGRecipeInformationType() {
        return new RespondGRecipeInformationType();
    }

    public ChangeGRecipeInformationType createChangeGRecipeInformationType() {
        return new ChangeGRecipeInformationType();
    }

    public AcknowledgeGRecipeInformationType createAcknowledgeGRecipeInformationType() {
        return new AcknowledgeGRecipeInformationType();
    }

    public ProcessGRecipeInformationType createProcessGRecipeInformationType() {
        return new ProcessGRecipeInformationType();
    }

    public ShowGRecipeInformationType createShowGRecipeInformationType() {
        return new ShowGRecipeInformationType();
    }

    public GetGRecipeInformationType createGetGRecipeInformationType() {
        return new GetGRecipeInformationType();
    }

    /**
     * JobList and JobResponse are separate nouns with separate classes for each verb. An object
     * built for one verb cannot stand in for another, even within the same noun.
     */
    public SyncJobListType createSyncJobListType() {
        return new SyncJobListType();
    }

    public CancelJobListType createCancelJobListType() {
        return new CancelJobListType();
    }

    public RespondJobListType createRespondJobListType() {
        return new RespondJobListType();
    }

    public ChangeJobListType createChangeJobListType() {
        return new ChangeJobListType();
    }

    public AcknowledgeJobListType createAcknowledgeJobListType() {
        return new AcknowledgeJobListType();
    }

    public ProcessJobListType createProcessJobListType() {
        return new ProcessJobListType();
    }

    public ShowJobListType createShowJobListType() {
        return new ShowJobListType();
    }

    public GetJobListType createGetJobListType() {
        return new GetJobListType();
    }

    public SyncWorkScheduleType createSyncWorkScheduleType() {
        return new SyncWorkScheduleType();
    }

    public CancelWorkScheduleType createCancelWorkScheduleType() {
        return new CancelWorkScheduleType();
    }

    public RespondWorkScheduleType createRespondWorkScheduleType() {
        return new RespondWorkScheduleType();
    }

    public ChangeWorkScheduleType createChangeWorkScheduleType() {
        return new ChangeWorkScheduleType();
    }

    public AcknowledgeWorkScheduleType createAcknowledgeWorkScheduleType() {
        return new AcknowledgeWorkScheduleType();
    }

    public ProcessWorkScheduleType createProcessWorkScheduleType() {
        return new ProcessWorkScheduleType();
    }

    public ShowWorkScheduleType createShowWorkScheduleType() {
        return new ShowWorkScheduleType();
    }

    public GetWorkScheduleType createGetWorkScheduleType() {
        return new GetWorkScheduleType();
    }

    public SyncJobResponseType createSyncJobResponseType() {
        return new SyncJobResponseType();
    }

    public CancelJobResponseType createCancelJobResponseType() {
        return new CancelJobResponseType();
    }

    public RespondJobResponseType createRespondJobResponseType() {
        return new RespondJobResponseType();
    }

    public ChangeJobResponseType createChangeJobResponseType() {
        return new ChangeJobResponseType();
    }

    public AcknowledgeJobResponseType createAcknowledgeJobResponseType() {
        return new AcknowledgeJobResponseType();
    }

    public ProcessJobResponseType createProcessJobResponseType() {
        return new ProcessJobResponseType();
    }

    public ShowJobResponseType createShowJobResponseType() {
        return new ShowJobResponseType();
    }

    public GetJobResponseType createGetJobResponseType() {
        return new GetJobResponseType();
    }

    /**
     * WorkPerformance follows the same verb order; the object returned is empty and holds no
     * defaults set here.
     */
    public SyncWorkPerformanceType createSyncWorkPerformanceType() {
        return new SyncWorkPerformanceType();
    }

    public CancelWorkPerformanceType createCancelWorkPerformanceType() {
        return new CancelWorkPerformanceType();
    }

    public RespondWorkPerformanceType createRespondWorkPerformanceType() {
        return new RespondWorkPerformanceType();
    }

    public ChangeWorkPerformanceType createChangeWorkPerformanceType() {
        return new ChangeWorkPerformanceType();
    }

    public AcknowledgeWorkPerformanceType createAcknowledgeWorkPerformanceType() {
        return new AcknowledgeWorkPerformanceType();
    }

    public ProcessWorkPerformanceType createProcessWorkPerformanceType() {
        return new ProcessWorkPerformanceType();
    }

    public ShowWorkPerformanceType createShowWorkPerformanceType() {
        return new ShowWorkPerformanceType();
    }

    public GetWorkPerformanceType createGetWorkPerformanceType() {
        return new GetWorkPerformanceType();
    }

    /**
     * WorkCapabilityInformation and WorkCapability (at 382) are separate groups. The
     * HierarchyScope and PublishedDate names declared above carry the
     * WorkCapabilityInformationType prefix in their field names only.
     */
    public SyncWorkCapabilityInformationType createSyncWorkCapabilityInformationType() {
        return new SyncWorkCapabilityInformationType();
    }

    public CancelWorkCapabilityInformationType createCancelWorkCapabilityInformationType() {
        return new CancelWorkCapabilityInformationType();
    }

    public RespondWorkCapabilityInformationType createRespondWorkCapabilityInformationType() {
        return new RespondWorkCapabilityInformationType();
    }

    public ChangeWorkCapabilityInformationType createChangeWorkCapabilityInformationType() {
        return new ChangeWorkCapabilityInformationType();
    }

    public AcknowledgeWorkCapabilityInformationType createAcknowledgeWorkCapabilityInformationType() {
        return new AcknowledgeWorkCapabilityInformationType();
    }

    public ProcessWorkCapabilityInformationType createProcessWorkCapabilityInformationType() {
        return new ProcessWorkCapabilityInformationType();
    }

    public ShowWorkCapabilityInformationType createShowWorkCapabilityInformationType() {
        return new ShowWorkCapabilityInformationType();
    }

    public GetWorkCapabilityInformationType createGetWorkCapabilityInformationType() {
        return new GetWorkCapabilityInformationType();
    }

    public SyncWorkCapabilityType createSyncWorkCapabilityType() {
        return new SyncWorkCapabilityType();
    }

    public CancelWorkCapabilityType createCancelWorkCapabilityType() {
        return new CancelWorkCapabilityType();
    }

    public RespondWorkCapabilityType createRespondWorkCapabilityType() {
        return new RespondWorkCapabilityType();
    }

    public ChangeWorkCapabilityType createChangeWorkCapabilityType() {
        return new ChangeWorkCapabilityType();
    }

    public AcknowledgeWorkCapabilityType createAcknowledgeWorkCapabilityType() {
        return new AcknowledgeWorkCapabilityType();
    }

    public ProcessWorkCapabilityType createProcessWorkCapabilityType() {
        return new ProcessWorkCapabilityType();
    }

    public ShowWorkCapabilityType createShowWorkCapabilityType() {
        return new ShowWorkCapabilityType();
    }

    public GetWorkCapabilityType createGetWorkCapabilityType() {
        return new GetWorkCapabilityType();
    }

    public SyncWorkDirectiveType createSyncWorkDirectiveType() {
        return new SyncWorkDirectiveType();
    }

    public CancelWorkDirectiveType createCancelWorkDirectiveType() {
        return new CancelWorkDirectiveType();
    }

    public RespondWorkDirectiveType createRespondWorkDirectiveType() {
        return new RespondWorkDirectiveType();
    }

    public ChangeWorkDirectiveType createChangeWorkDirectiveType() {
        return new ChangeWorkDirectiveType();
    }

    public AcknowledgeWorkDirectiveType createAcknowledgeWorkDirectiveType() {
        return new AcknowledgeWorkDirectiveType();
    }

    public ProcessWorkDirectiveType createProcessWorkDirectiveType() {
        return new ProcessWorkDirectiveType();
    }

    public ShowWorkDirectiveType createShowWorkDirectiveType() {
        return new ShowWorkDirectiveType();
    }

    public GetWorkDirectiveType createGetWorkDirectiveType() {
        return new GetWorkDirectiveType();
    }

    public SyncWorkMasterType createSyncWorkMasterType() {
        return new SyncWorkMasterType();
    }

    public CancelWorkMasterType createCancelWorkMasterType() {
        return new CancelWorkMasterType();
    }

    public RespondWorkMasterType createRespondWorkMasterType() {
        return new RespondWorkMasterType();
    }

    public ChangeWorkMasterType createChangeWorkMasterType() {
        return new ChangeWorkMasterType();
    }

    public AcknowledgeWorkMasterType createAcknowledgeWorkMasterType() {
        return new AcknowledgeWorkMasterType();
    }

    public ProcessWorkMasterType createProcessWorkMasterType() {
        return new ProcessWorkMasterType();
    }

    public ShowWorkMasterType createShowWorkMasterType() {
        return new ShowWorkMasterType();
    }

    public GetWorkMasterType createGetWorkMasterType() {
        return new GetWorkMasterType();
    }

    public SyncWorkDefinitionInformationType createSyncWorkDefinitionInformationType() {
        return new SyncWorkDefinitionInformationType();
    }

    public CancelWorkDefinitionInformationType createCancelWorkDefinitionInformationType() {
        return new CancelWorkDefinitionInformationType();
    }

    public RespondWorkDefinitionInformationType createRespondWorkDefinitionInformationType() {
        return new RespondWorkDefinitionInformationType();
    }

    public ChangeWorkDefinitionInformationType createChangeWorkDefinitionInformationType() {
        return new ChangeWorkDefinitionInformationType();
    }

    public AcknowledgeWorkDefinitionInformationType createAcknowledgeWorkDefinitionInformationType() {
        return new AcknowledgeWorkDefinitionInformationType();
    }

    public ProcessWorkDefinitionInformationType createProcessWorkDefinitionInformationType() {
        return new ProcessWorkDefinitionInformationType();
    }

    public ShowWorkDefinitionInformationType createShowWorkDefinitionInformationType() {
        return new ShowWorkDefinitionInformationType();
    }

    public GetWorkDefinitionInformationType createGetWorkDefinitionInformationType() {
        return new GetWorkDefinitionInformationType();
    }

    /**
     * The doubled suffix is part of each class name in this group. A single "Type" names the
     * separate WorkflowSpecification group at 542, so a lookup with one suffix dropped resolves to
     * a different class.
     */
    public SyncWorkflowSpecificationTypeType createSyncWorkflowSpecificationTypeType() {
        return new SyncWorkflowSpecificationTypeType();
    }

    public CancelWorkflowSpecificationTypeType createCancelWorkflowSpecificationTypeType() {
        return new CancelWorkflowSpecificationTypeType();
    }

    public RespondWorkflowSpecificationTypeType createRespondWorkflowSpecificationTypeType() {
        return new RespondWorkflowSpecificationTypeType();
    }

    public ChangeWorkflowSpecificationTypeType createChangeWorkflowSpecificationTypeType() {
        return new ChangeWorkflowSpecificationTypeType();
    }

    public AcknowledgeWorkflowSpecificationTypeType createAcknowledgeWorkflowSpecificationTypeType() {
        return new AcknowledgeWorkflowSpecificationTypeType();
    }

    public ProcessWorkflowSpecificationTypeType createProcessWorkflowSpecificationTypeType() {
        return new ProcessWorkflowSpecificationTypeType();
    }

    public ShowWorkflowSpecificationTypeType createShowWorkflowSpecificationTypeType() {
        return new ShowWorkflowSpecificationTypeType();
    }

    public GetWorkflowSpecificationTypeType createGetWorkflowSpecificationTypeType() {
        return new GetWorkflowSpecificationTypeType();
    }

    public SyncWorkflowSpecificationType createSyncWorkflowSpecificationType() {
        return new SyncWorkflowSpecificationType();
    }

    public CancelWorkflowSpecificationType createCancelWorkflowSpecificationType() {
        return new CancelWorkflowSpecificationType();
    }

    public RespondWorkflowSpecificationType createRespondWorkflowSpecificationType() {
        return new RespondWorkflowSpecificationType();
    }

    public ChangeWorkflowSpecificationType createChangeWorkflowSpecificationType() {
        return new ChangeWorkflowSpecificationType();
    }

    public AcknowledgeWorkflowSpecificationType createAcknowledgeWorkflowSpecificationType() {
        return new AcknowledgeWorkflowSpecificationType();
    }

    public ProcessWorkflowSpecificationType createProcessWorkflowSpecificationType() {
        return new ProcessWorkflowSpecificationType();
    }

    public ShowWorkflowSpecificationType createShowWorkflowSpecificationType() {
        return new ShowWorkflowSpecificationType();
    }

    public GetWorkflowSpecificationType createGetWorkflowSpecificationType() {
        return new GetWorkflowSpecificationType();
    }

    /**
     * WorkflowSpecificationInformation is a third, separate group. Of the three Workflow names,
     * only the part before the verb-specific class name tells them apart.
     */
    public SyncWorkflowSpecificationInformationType createSyncWorkflowSpecificationInformationType() {
        return new SyncWorkflowSpecificationInformationType();
    }

    public CancelWorkflowSpecificationInformationType createCancelWorkflowSpecificationInformationType() {
        return new CancelWorkflowSpecificationInformationType();
    }

    public RespondWorkflowSpecificationInformationType createRespondWorkflowSpecificationInformationType() {
        return new RespondWorkflowSpecificationInformationType();
    }

    public ChangeWorkflowSpecificationInformationType createChangeWorkflowSpecificationInformationType() {
        return new ChangeWorkflowSpecificationInformationType();
    }

    public AcknowledgeWorkflowSpecificationInformationType createAcknowledgeWorkflowSpecificationInformationType() {
        return new AcknowledgeWorkflowSpecificationInformationType();
    }

    public ProcessWorkflowSpecificationInformationType createProcessWorkflowSpecificationInformationType() {
        return new ProcessWorkflowSpecificationInformationType();
    }

    public ShowWorkflowSpecificationInformationType createShowWorkflowSpecificationInformationType() {
        return new ShowWorkflowSpecificationInformationType();
    }

    public GetWorkflowSpecificationInformationType createGetWorkflowSpecificationInformationType() {
        return new GetWorkflowSpecificationInformationType();
    }

    /**
     * WorkAlert methods keep the shared verb order. Each call returns a fresh object that the
     * caller populates.
     */
    public SyncWorkAlertType createSyncWorkAlertType() {
        return new SyncWorkAlertType();
    }

    public CancelWorkAlertType createCancelWorkAlertType() {
        return new CancelWorkAlertType();
    }

    public RespondWorkAlertType createRespondWorkAlertType() {
        return new RespondWorkAlertType();
    }

    public ChangeWorkAlertType createChangeWorkAlertType() {
        return new ChangeWorkAlertType();
    }

    public AcknowledgeWorkAlertType createAcknowledgeWorkAlertType() {
        return new AcknowledgeWorkAlertType();
    }

    public ProcessWorkAlertType createProcessWorkAlertType() {
        return new ProcessWorkAlertType();
    }

    public ShowWorkAlertType createShowWorkAlertType() {
        return new ShowWorkAlertType();
    }

}
