package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/*
 * Factory methods that wrap B2MML workflow specification, work definition and work alert types
 * as JAXB elements.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _AcknowledgeWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkAlert");
    private final static QName _ChangeWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkAlert");
    private final static QName _RespondWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkAlert");
    private final static QName _CancelWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkAlert");
    private final static QName _SyncWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkAlert");
    private final static QName _WorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkflowSpecificationInformation");
    private final static QName _WorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkflowSpecification");
    /**
     * This constant is for the element named "WorkflowSpecificationType", not for the class
     * WorkflowSpecificationType. That class is the content of the "WorkflowSpecification" element
     * above.
     */
    private final static QName _WorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkflowSpecificationType");
    private final static QName _GetWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkflowSpecificationInformation");
    private final static QName _ShowWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkflowSpecificationInformation");
    private final static QName _ProcessWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkflowSpecificationInformation");
    private final static QName _AcknowledgeWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkflowSpecificationInformation");
    private final static QName _ChangeWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkflowSpecificationInformation");
    private final static QName _RespondWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkflowSpecificationInformation");
    private final static QName _CancelWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkflowSpecificationInformation");
    private final static QName _SyncWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkflowSpecificationInformation");
    private final static QName _GetWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkflowSpecification");
    private final static QName _ShowWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkflowSpecification");
    private final static QName _ProcessWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkflowSpecification");
    private final static QName _AcknowledgeWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkflowSpecification");
    private final static QName _ChangeWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkflowSpecification");
    private final static QName _RespondWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkflowSpecification");
    private final static QName _CancelWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkflowSpecification");
    private final static QName _SyncWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkflowSpecification");
    private final static QName _GetWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkflowSpecificationType");
    private final static QName _ShowWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkflowSpecificationType");
    private final static QName _ProcessWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkflowSpecificationType");
    private final static QName _AcknowledgeWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkflowSpecificationType");

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkAlert")
    public JAXBElement<AcknowledgeWorkAlertType> createAcknowledgeWorkAlert(AcknowledgeWorkAlertType value) {
        // The declared type given here is what the marshaller compares with the value's runtime
        // class. An instance of a subclass is written with an xsi:type attribute naming its actual
        // class. The value is not checked, so a null is passed straight into the JAXBElement.
        return new JAXBElement<AcknowledgeWorkAlertType>(_AcknowledgeWorkAlert_QNAME, AcknowledgeWorkAlertType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkAlert")
    public JAXBElement<ChangeWorkAlertType> createChangeWorkAlert(ChangeWorkAlertType value) {
        return new JAXBElement<ChangeWorkAlertType>(_ChangeWorkAlert_QNAME, ChangeWorkAlertType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkAlert")
    public JAXBElement<RespondWorkAlertType> createRespondWorkAlert(RespondWorkAlertType value) {
        return new JAXBElement<RespondWorkAlertType>(_RespondWorkAlert_QNAME, RespondWorkAlertType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkAlert")
    public JAXBElement<CancelWorkAlertType> createCancelWorkAlert(CancelWorkAlertType value) {
        return new JAXBElement<CancelWorkAlertType>(_CancelWorkAlert_QNAME, CancelWorkAlertType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkAlert")
    public JAXBElement<SyncWorkAlertType> createSyncWorkAlert(SyncWorkAlertType value) {
        return new JAXBElement<SyncWorkAlertType>(_SyncWorkAlert_QNAME, SyncWorkAlertType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkflowSpecificationInformation")
    public JAXBElement<WorkflowSpecificationInformationType> createWorkflowSpecificationInformation(WorkflowSpecificationInformationType value) {
        return new JAXBElement<WorkflowSpecificationInformationType>(_WorkflowSpecificationInformation_QNAME, WorkflowSpecificationInformationType.class, null, value);
    }

    /**
     * The "WorkflowSpecification" element carries WorkflowSpecificationType. The next element,
     * "WorkflowSpecificationType", carries WorkflowSpecificationTypeType. The second "Type" suffix
     * is the only thing that tells the two classes apart, so renaming either class has to keep
     * them distinct.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkflowSpecification")
    public JAXBElement<WorkflowSpecificationType> createWorkflowSpecification(WorkflowSpecificationType value) {
        return new JAXBElement<WorkflowSpecificationType>(_WorkflowSpecification_QNAME, WorkflowSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkflowSpecificationType")
    public JAXBElement<WorkflowSpecificationTypeType> createWorkflowSpecificationType(WorkflowSpecificationTypeType value) {
        return new JAXBElement<WorkflowSpecificationTypeType>(_WorkflowSpecificationType_QNAME, WorkflowSpecificationTypeType.class, null, value);
    }

    /**
     * The Get, Show, Process, Acknowledge, Change, Respond, Cancel and Sync methods form one
     * family per noun, and each verb wraps its own class. Adding a verb means adding three things
     * together: a QName constant, an annotated method and the matching class.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkflowSpecificationInformation")
    public JAXBElement<GetWorkflowSpecificationInformationType> createGetWorkflowSpecificationInformation(GetWorkflowSpecificationInformationType value) {
        return new JAXBElement<GetWorkflowSpecificationInformationType>(_GetWorkflowSpecificationInformation_QNAME, GetWorkflowSpecificationInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkflowSpecificationInformation")
    public JAXBElement<ShowWorkflowSpecificationInformationType> createShowWorkflowSpecificationInformation(ShowWorkflowSpecificationInformationType value) {
        return new JAXBElement<ShowWorkflowSpecificationInformationType>(_ShowWorkflowSpecificationInformation_QNAME, ShowWorkflowSpecificationInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkflowSpecificationInformation")
    public JAXBElement<ProcessWorkflowSpecificationInformationType> createProcessWorkflowSpecificationInformation(ProcessWorkflowSpecificationInformationType value) {
        return new JAXBElement<ProcessWorkflowSpecificationInformationType>(_ProcessWorkflowSpecificationInformation_QNAME, ProcessWorkflowSpecificationInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkflowSpecificationInformation")
    public JAXBElement<AcknowledgeWorkflowSpecificationInformationType> createAcknowledgeWorkflowSpecificationInformation(AcknowledgeWorkflowSpecificationInformationType value) {
        return new JAXBElement<AcknowledgeWorkflowSpecificationInformationType>(_AcknowledgeWorkflowSpecificationInformation_QNAME, AcknowledgeWorkflowSpecificationInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkflowSpecificationInformation")
    public JAXBElement<ChangeWorkflowSpecificationInformationType> createChangeWorkflowSpecificationInformation(ChangeWorkflowSpecificationInformationType value) {
        return new JAXBElement<ChangeWorkflowSpecificationInformationType>(_ChangeWorkflowSpecificationInformation_QNAME, ChangeWorkflowSpecificationInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkflowSpecificationInformation")
    public JAXBElement<RespondWorkflowSpecificationInformationType> createRespondWorkflowSpecificationInformation(RespondWorkflowSpecificationInformationType value) {
        return new JAXBElement<RespondWorkflowSpecificationInformationType>(_RespondWorkflowSpecificationInformation_QNAME, RespondWorkflowSpecificationInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkflowSpecificationInformation")
    public JAXBElement<CancelWorkflowSpecificationInformationType> createCancelWorkflowSpecificationInformation(CancelWorkflowSpecificationInformationType value) {
        return new JAXBElement<CancelWorkflowSpecificationInformationType>(_CancelWorkflowSpecificationInformation_QNAME, CancelWorkflowSpecificationInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkflowSpecificationInformation")
    public JAXBElement<SyncWorkflowSpecificationInformationType> createSyncWorkflowSpecificationInformation(SyncWorkflowSpecificationInformationType value) {
        return new JAXBElement<SyncWorkflowSpecificationInformationType>(_SyncWorkflowSpecificationInformation_QNAME, SyncWorkflowSpecificationInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkflowSpecification")
    public JAXBElement<GetWorkflowSpecificationType> createGetWorkflowSpecification(GetWorkflowSpecificationType value) {
        return new JAXBElement<GetWorkflowSpecificationType>(_GetWorkflowSpecification_QNAME, GetWorkflowSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkflowSpecification")
    public JAXBElement<ShowWorkflowSpecificationType> createShowWorkflowSpecification(ShowWorkflowSpecificationType value) {
        return new JAXBElement<ShowWorkflowSpecificationType>(_ShowWorkflowSpecification_QNAME, ShowWorkflowSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkflowSpecification")
    public JAXBElement<ProcessWorkflowSpecificationType> createProcessWorkflowSpecification(ProcessWorkflowSpecificationType value) {
        return new JAXBElement<ProcessWorkflowSpecificationType>(_ProcessWorkflowSpecification_QNAME, ProcessWorkflowSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkflowSpecification")
    public JAXBElement<AcknowledgeWorkflowSpecificationType> createAcknowledgeWorkflowSpecification(AcknowledgeWorkflowSpecificationType value) {
        return new JAXBElement<AcknowledgeWorkflowSpecificationType>(_AcknowledgeWorkflowSpecification_QNAME, AcknowledgeWorkflowSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkflowSpecification")
    public JAXBElement<ChangeWorkflowSpecificationType> createChangeWorkflowSpecification(ChangeWorkflowSpecificationType value) {
        return new JAXBElement<ChangeWorkflowSpecificationType>(_ChangeWorkflowSpecification_QNAME, ChangeWorkflowSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkflowSpecification")
    public JAXBElement<RespondWorkflowSpecificationType> createRespondWorkflowSpecification(RespondWorkflowSpecificationType value) {
        return new JAXBElement<RespondWorkflowSpecificationType>(_RespondWorkflowSpecification_QNAME, RespondWorkflowSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkflowSpecification")
    public JAXBElement<CancelWorkflowSpecificationType> createCancelWorkflowSpecification(CancelWorkflowSpecificationType value) {
        return new JAXBElement<CancelWorkflowSpecificationType>(_CancelWorkflowSpecification_QNAME, CancelWorkflowSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkflowSpecification")
    public JAXBElement<SyncWorkflowSpecificationType> createSyncWorkflowSpecification(SyncWorkflowSpecificationType value) {
        return new JAXBElement<SyncWorkflowSpecificationType>(_SyncWorkflowSpecification_QNAME, SyncWorkflowSpecificationType.class, null, value);
    }

    /**
     * This is the same verb family for the "WorkflowSpecificationType" noun. Because that element
     * name already ends in "Type", every class in this group ends in "TypeType".
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkflowSpecificationType")
    public JAXBElement<GetWorkflowSpecificationTypeType> createGetWorkflowSpecificationType(GetWorkflowSpecificationTypeType value) {
        return new JAXBElement<GetWorkflowSpecificationTypeType>(_GetWorkflowSpecificationType_QNAME, GetWorkflowSpecificationTypeType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkflowSpecificationType")
    public JAXBElement<ShowWorkflowSpecificationTypeType> createShowWorkflowSpecificationType(ShowWorkflowSpecificationTypeType value) {
        return new JAXBElement<ShowWorkflowSpecificationTypeType>(_ShowWorkflowSpecificationType_QNAME, ShowWorkflowSpecificationTypeType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkflowSpecificationType")
    public JAXBElement<ProcessWorkflowSpecificationTypeType> createProcessWorkflowSpecificationType(ProcessWorkflowSpecificationTypeType value) {
        return new JAXBElement<ProcessWorkflowSpecificationTypeType>(_ProcessWorkflowSpecificationType_QNAME, ProcessWorkflowSpecificationTypeType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkflowSpecificationType")
    public JAXBElement<AcknowledgeWorkflowSpecificationTypeType> createAcknowledgeWorkflowSpecificationType(AcknowledgeWorkflowSpecificationTypeType value) {
        return new JAXBElement<AcknowledgeWorkflowSpecificationTypeType>(_AcknowledgeWorkflowSpecificationType_QNAME, AcknowledgeWorkflowSpecificationTypeType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkflowSpecificationType")
    public JAXBElement<ChangeWorkflowSpecificationTypeType> createChangeWorkflowSpecificationType(ChangeWorkflowSpecificationTypeType value) {
        return new JAXBElement<ChangeWorkflowSpecificationTypeType>(_ChangeWorkflowSpecificationType_QNAME, ChangeWorkflowSpecificationTypeType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkflowSpecificationType")
    public JAXBElement<RespondWorkflowSpecificationTypeType> createRespondWorkflowSpecificationType(RespondWorkflowSpecificationTypeType value) {
        return new JAXBElement<RespondWorkflowSpecificationTypeType>(_RespondWorkflowSpecificationType_QNAME, RespondWorkflowSpecificationTypeType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkflowSpecificationType")
    public JAXBElement<CancelWorkflowSpecificationTypeType> createCancelWorkflowSpecificationType(CancelWorkflowSpecificationTypeType value) {
        return new JAXBElement<CancelWorkflowSpecificationTypeType>(_CancelWorkflowSpecificationType_QNAME, CancelWorkflowSpecificationTypeType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkflowSpecificationType")
    public JAXBElement<SyncWorkflowSpecificationTypeType> createSyncWorkflowSpecificationType(SyncWorkflowSpecificationTypeType value) {
        return new JAXBElement<SyncWorkflowSpecificationTypeType>(_SyncWorkflowSpecificationType_QNAME, SyncWorkflowSpecificationTypeType.class, null, value);
    }

    /**
     * The elements from here on cover work definitions. They use the same namespace and follow the
     * same rule of one QName and one annotation per element name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkDefinitionInformation")
    public JAXBElement<WorkDefinitionInformationType> createWorkDefinitionInformation(WorkDefinitionInformationType value) {
        return new JAXBElement<WorkDefinitionInformationType>(_WorkDefinitionInformation_QNAME, WorkDefinitionInformationType.class, null, value);
    }

    /**
     * WorkMaster and WorkDirective have no verb prefix. Like "WorkflowSpecification", each wraps
     * its bare object type rather than a verb-prefixed type.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkMaster")
    public JAXBElement<WorkMasterType> createWorkMaster(WorkMasterType value) {
        return new JAXBElement<WorkMasterType>(_WorkMaster_QNAME, WorkMasterType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkDirective")
    public JAXBElement<WorkDirectiveType> createWorkDirective(WorkDirectiveType value) {
        return new JAXBElement<WorkDirectiveType>(_WorkDirective_QNAME, WorkDirectiveType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkDefinitionInformation")
    public JAXBElement<GetWorkDefinitionInformationType> createGetWorkDefinitionInformation(GetWorkDefinitionInformationType value) {
        return new JAXBElement<GetWorkDefinitionInformationType>(_GetWorkDefinitionInformation_QNAME, GetWorkDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkDefinitionInformation")
    public JAXBElement<ShowWorkDefinitionInformationType> createShowWorkDefinitionInformation(ShowWorkDefinitionInformationType value) {
        return new JAXBElement<ShowWorkDefinitionInformationType>(_ShowWorkDefinitionInformation_QNAME, ShowWorkDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkDefinitionInformation")
    public JAXBElement<ProcessWorkDefinitionInformationType> createProcessWorkDefinitionInformation(ProcessWorkDefinitionInformationType value) {
        return new JAXBElement<ProcessWorkDefinitionInformationType>(_ProcessWorkDefinitionInformation_QNAME, ProcessWorkDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkDefinitionInformation")
    public JAXBElement<AcknowledgeWorkDefinitionInformationType> createAcknowledgeWorkDefinitionInformation(AcknowledgeWorkDefinitionInformationType value) {
        return new JAXBElement<AcknowledgeWorkDefinitionInformationType>(_AcknowledgeWorkDefinitionInformation_QNAME, AcknowledgeWorkDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkDefinitionInformation")
    public JAXBElement<ChangeWorkDefinitionInformationType> createChangeWorkDefinitionInformation(ChangeWorkDefinitionInformationType value) {
        return new JAXBElement<ChangeWorkDefinitionInformationType>(_ChangeWorkDefinitionInformation_QNAME, ChangeWorkDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkDefinitionInformation")
    public JAXBElement<RespondWorkDefinitionInformationType> createRespondWorkDefinitionInformation(RespondWorkDefinitionInformationType value) {
        return new JAXBElement<RespondWorkDefinitionInformationType>(_RespondWorkDefinitionInformation_QNAME, RespondWorkDefinitionInformationType.class, null, value);
    }

}
