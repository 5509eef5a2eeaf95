package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * Factory methods that wrap operations definition, capability, performance and
 * schedule types, plus product types, in JAXB elements.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ChangeOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsDefinition");
    private final static QName _RespondOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondOperationsDefinition");
    private final static QName _CancelOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelOperationsDefinition");
    private final static QName _SyncOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncOperationsDefinition");
    private final static QName _OperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsCapabilityInformation");
    private final static QName _OperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsCapability");
    private final static QName _GetOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetOperationsCapability");
    private final static QName _ShowOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowOperationsCapability");
    private final static QName _ProcessOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessOperationsCapability");
    private final static QName _AcknowledgeOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeOperationsCapability");
    private final static QName _ChangeOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsCapability");
    private final static QName _RespondOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondOperationsCapability");
    private final static QName _CancelOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelOperationsCapability");
    private final static QName _SyncOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncOperationsCapability");
    private final static QName _GetOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetOperationsCapabilityInformation");
    private final static QName _ShowOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowOperationsCapabilityInformation");
    private final static QName _ProcessOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessOperationsCapabilityInformation");
    private final static QName _AcknowledgeOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeOperationsCapabilityInformation");
    private final static QName _ChangeOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsCapabilityInformation");
    private final static QName _RespondOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondOperationsCapabilityInformation");
    private final static QName _CancelOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelOperationsCapabilityInformation");
    private final static QName _SyncOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncOperationsCapabilityInformation");
    private final static QName _OperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsPerformance");
    private final static QName _OperationsResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsResponse");
    private final static QName _GetOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetOperationsPerformance");
    private final static QName _ShowOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowOperationsPerformance");
    private final static QName _ProcessOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessOperationsPerformance");
    private final static QName _AcknowledgeOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeOperationsPerformance");
    private final static QName _ChangeOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsPerformance");

    /**
     * The namespace and name in this annotation must equal the namespace and local part of the
     * QName used in the method body. JAXB reads the annotation to map an incoming element to
     * ChangeOperationsDefinitionType, but marshalling writes the QName carried by the returned
     * JAXBElement. If only one of them is edited, documents written by this factory will not read
     * back as the same type.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeOperationsDefinition")
    public JAXBElement<ChangeOperationsDefinitionType> createChangeOperationsDefinition(ChangeOperationsDefinitionType value) {
        // Passing null as the scope makes JAXBElement use its global scope, so this element is a
        // top-level document root rather than one local to an enclosing type. Every factory method
        // here follows the same pattern. A local declaration would need the owning class here
        // instead of null, plus a matching scope attribute on the annotation.
        return new JAXBElement<ChangeOperationsDefinitionType>(_ChangeOperationsDefinition_QNAME, ChangeOperationsDefinitionType.class, null, value);
    }

    /**
     * RespondOperationsDefinition completes the definition verb set that begins with
     * ChangeOperationsDefinition. Cancel and Sync follow, and all of them share the namespace and
     * null-scope rule described above.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondOperationsDefinition")
    public JAXBElement<RespondOperationsDefinitionType> createRespondOperationsDefinition(RespondOperationsDefinitionType value) {
        return new JAXBElement<RespondOperationsDefinitionType>(_RespondOperationsDefinition_QNAME, RespondOperationsDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelOperationsDefinition")
    public JAXBElement<CancelOperationsDefinitionType> createCancelOperationsDefinition(CancelOperationsDefinitionType value) {
        return new JAXBElement<CancelOperationsDefinitionType>(_CancelOperationsDefinition_QNAME, CancelOperationsDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncOperationsDefinition")
    public JAXBElement<SyncOperationsDefinitionType> createSyncOperationsDefinition(SyncOperationsDefinitionType value) {
        return new JAXBElement<SyncOperationsDefinitionType>(_SyncOperationsDefinition_QNAME, SyncOperationsDefinitionType.class, null, value);
    }

    /**
     * Capability elements follow the pattern used for definitions. There is one bare noun element,
     * OperationsCapability, and one element for each verb: Get, Show, Process, Acknowledge,
     * Change, Respond, Cancel and Sync. Each verb maps to its own generated type, so a Get and a
     * Show wrapping the same payload still marshal under different element names.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OperationsCapabilityInformation")
    public JAXBElement<OperationsCapabilityInformationType> createOperationsCapabilityInformation(OperationsCapabilityInformationType value) {
        return new JAXBElement<OperationsCapabilityInformationType>(_OperationsCapabilityInformation_QNAME, OperationsCapabilityInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OperationsCapability")
    public JAXBElement<OperationsCapabilityType> createOperationsCapability(OperationsCapabilityType value) {
        return new JAXBElement<OperationsCapabilityType>(_OperationsCapability_QNAME, OperationsCapabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetOperationsCapability")
    public JAXBElement<GetOperationsCapabilityType> createGetOperationsCapability(GetOperationsCapabilityType value) {
        return new JAXBElement<GetOperationsCapabilityType>(_GetOperationsCapability_QNAME, GetOperationsCapabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowOperationsCapability")
    public JAXBElement<ShowOperationsCapabilityType> createShowOperationsCapability(ShowOperationsCapabilityType value) {
        return new JAXBElement<ShowOperationsCapabilityType>(_ShowOperationsCapability_QNAME, ShowOperationsCapabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessOperationsCapability")
    public JAXBElement<ProcessOperationsCapabilityType> createProcessOperationsCapability(ProcessOperationsCapabilityType value) {
        return new JAXBElement<ProcessOperationsCapabilityType>(_ProcessOperationsCapability_QNAME, ProcessOperationsCapabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeOperationsCapability")
    public JAXBElement<AcknowledgeOperationsCapabilityType> createAcknowledgeOperationsCapability(AcknowledgeOperationsCapabilityType value) {
        return new JAXBElement<AcknowledgeOperationsCapabilityType>(_AcknowledgeOperationsCapability_QNAME, AcknowledgeOperationsCapabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeOperationsCapability")
    public JAXBElement<ChangeOperationsCapabilityType> createChangeOperationsCapability(ChangeOperationsCapabilityType value) {
        return new JAXBElement<ChangeOperationsCapabilityType>(_ChangeOperationsCapability_QNAME, ChangeOperationsCapabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondOperationsCapability")
    public JAXBElement<RespondOperationsCapabilityType> createRespondOperationsCapability(RespondOperationsCapabilityType value) {
        return new JAXBElement<RespondOperationsCapabilityType>(_RespondOperationsCapability_QNAME, RespondOperationsCapabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelOperationsCapability")
    public JAXBElement<CancelOperationsCapabilityType> createCancelOperationsCapability(CancelOperationsCapabilityType value) {
        return new JAXBElement<CancelOperationsCapabilityType>(_CancelOperationsCapability_QNAME, CancelOperationsCapabilityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncOperationsCapability")
    public JAXBElement<SyncOperationsCapabilityType> createSyncOperationsCapability(SyncOperationsCapabilityType value) {
        return new JAXBElement<SyncOperationsCapabilityType>(_SyncOperationsCapability_QNAME, SyncOperationsCapabilityType.class, null, value);
    }

    /**
     * The CapabilityInformation set repeats the same verb list as OperationsCapability, but each
     * verb takes a separate ...InformationType class. Passing an OperationsCapability verb type
     * here will not compile, because the generic parameter fixes the accepted class.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetOperationsCapabilityInformation")
    public JAXBElement<GetOperationsCapabilityInformationType> createGetOperationsCapabilityInformation(GetOperationsCapabilityInformationType value) {
        return new JAXBElement<GetOperationsCapabilityInformationType>(_GetOperationsCapabilityInformation_QNAME, GetOperationsCapabilityInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowOperationsCapabilityInformation")
    public JAXBElement<ShowOperationsCapabilityInformationType> createShowOperationsCapabilityInformation(ShowOperationsCapabilityInformationType value) {
        return new JAXBElement<ShowOperationsCapabilityInformationType>(_ShowOperationsCapabilityInformation_QNAME, ShowOperationsCapabilityInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessOperationsCapabilityInformation")
    public JAXBElement<ProcessOperationsCapabilityInformationType> createProcessOperationsCapabilityInformation(ProcessOperationsCapabilityInformationType value) {
        return new JAXBElement<ProcessOperationsCapabilityInformationType>(_ProcessOperationsCapabilityInformation_QNAME, ProcessOperationsCapabilityInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeOperationsCapabilityInformation")
    public JAXBElement<AcknowledgeOperationsCapabilityInformationType> createAcknowledgeOperationsCapabilityInformation(AcknowledgeOperationsCapabilityInformationType value) {
        return new JAXBElement<AcknowledgeOperationsCapabilityInformationType>(_AcknowledgeOperationsCapabilityInformation_QNAME, AcknowledgeOperationsCapabilityInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeOperationsCapabilityInformation")
    public JAXBElement<ChangeOperationsCapabilityInformationType> createChangeOperationsCapabilityInformation(ChangeOperationsCapabilityInformationType value) {
        return new JAXBElement<ChangeOperationsCapabilityInformationType>(_ChangeOperationsCapabilityInformation_QNAME, ChangeOperationsCapabilityInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondOperationsCapabilityInformation")
    public JAXBElement<RespondOperationsCapabilityInformationType> createRespondOperationsCapabilityInformation(RespondOperationsCapabilityInformationType value) {
        return new JAXBElement<RespondOperationsCapabilityInformationType>(_RespondOperationsCapabilityInformation_QNAME, RespondOperationsCapabilityInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelOperationsCapabilityInformation")
    public JAXBElement<CancelOperationsCapabilityInformationType> createCancelOperationsCapabilityInformation(CancelOperationsCapabilityInformationType value) {
        return new JAXBElement<CancelOperationsCapabilityInformationType>(_CancelOperationsCapabilityInformation_QNAME, CancelOperationsCapabilityInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncOperationsCapabilityInformation")
    public JAXBElement<SyncOperationsCapabilityInformationType> createSyncOperationsCapabilityInformation(SyncOperationsCapabilityInformationType value) {
        return new JAXBElement<SyncOperationsCapabilityInformationType>(_SyncOperationsCapabilityInformation_QNAME, SyncOperationsCapabilityInformationType.class, null, value);
    }

    /**
     * Performance elements start with two bare nouns, OperationsPerformance and
     * OperationsResponse, followed by the verb forms. Only OperationsPerformance has verb
     * wrappers. OperationsResponse is only declared as a root element of its own.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OperationsPerformance")
    public JAXBElement<OperationsPerformanceType> createOperationsPerformance(OperationsPerformanceType value) {
        return new JAXBElement<OperationsPerformanceType>(_OperationsPerformance_QNAME, OperationsPerformanceType.class, null, value);
    }

    /**
     * This element uses the local name OperationsResponse even though it sits among the
     * performance declarations. Code that dispatches on the element name after unmarshalling must
     * check for OperationsResponse, not for a Performance-suffixed name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OperationsResponse")
    public JAXBElement<OperationsResponseType> createOperationsResponse(OperationsResponseType value) {
        return new JAXBElement<OperationsResponseType>(_OperationsResponse_QNAME, OperationsResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetOperationsPerformance")
    public JAXBElement<GetOperationsPerformanceType> createGetOperationsPerformance(GetOperationsPerformanceType value) {
        return new JAXBElement<GetOperationsPerformanceType>(_GetOperationsPerformance_QNAME, GetOperationsPerformanceType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowOperationsPerformance")
    public JAXBElement<ShowOperationsPerformanceType> createShowOperationsPerformance(ShowOperationsPerformanceType value) {
        return new JAXBElement<ShowOperationsPerformanceType>(_ShowOperationsPerformance_QNAME, ShowOperationsPerformanceType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessOperationsPerformance")
    public JAXBElement<ProcessOperationsPerformanceType> createProcessOperationsPerformance(ProcessOperationsPerformanceType value) {
        return new JAXBElement<ProcessOperationsPerformanceType>(_ProcessOperationsPerformance_QNAME, ProcessOperationsPerformanceType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeOperationsPerformance")
    public JAXBElement<AcknowledgeOperationsPerformanceType> createAcknowledgeOperationsPerformance(AcknowledgeOperationsPerformanceType value) {
        return new JAXBElement<AcknowledgeOperationsPerformanceType>(_AcknowledgeOperationsPerformance_QNAME, AcknowledgeOperationsPerformanceType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeOperationsPerformance")
    public JAXBElement<ChangeOperationsPerformanceType> createChangeOperationsPerformance(ChangeOperationsPerformanceType value) {
        return new JAXBElement<ChangeOperationsPerformanceType>(_ChangeOperationsPerformance_QNAME, ChangeOperationsPerformanceType.class, null, value);
    }

    /**
     * The Respond, Cancel and Sync performance methods must each reference their own QName
     * constant. Reusing a neighbouring constant would marshal the value under the wrong verb name
     * while the annotation still declares the intended one.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondOperationsPerformance")
    public JAXBElement<RespondOperationsPerformanceType> createRespondOperationsPerformance(RespondOperationsPerformanceType value) {
        return new JAXBElement<RespondOperationsPerformanceType>(_RespondOperationsPerformance_QNAME, RespondOperationsPerformanceType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelOperationsPerformance")
    public JAXBElement<CancelOperationsPerformanceType> createCancelOperationsPerformance(CancelOperationsPerformanceType value) {
        return new JAXBElement<CancelOperationsPerformanceType>(_CancelOperationsPerformance_QNAME, CancelOperationsPerformanceType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncOperationsPerformance")
    public JAXBElement<SyncOperationsPerformanceType> createSyncOperationsPerformance(SyncOperationsPerformanceType value) {
        return new JAXBElement<SyncOperationsPerformanceType>(_SyncOperationsPerformance_QNAME, SyncOperationsPerformanceType.class, null, value);
    }

    /**
     * Schedule elements mirror the performance layout. OperationsSchedule and OperationsRequest
     * are the bare nouns, and the Get through Sync verb wrappers that follow take only schedule
     * types.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OperationsSchedule")
    public JAXBElement<OperationsScheduleType> createOperationsSchedule(OperationsScheduleType value) {
        return new JAXBElement<OperationsScheduleType>(_OperationsSchedule_QNAME, OperationsScheduleType.class, null, value);
    }

    /**
     * The element name here is OperationsRequest. Code that selects a branch by comparing element
     * names has to match this string exactly, because JAXB compares namespace and local part as
     * given.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OperationsRequest")
    public JAXBElement<OperationsRequestType> createOperationsRequest(OperationsRequestType value) {
        return new JAXBElement<OperationsRequestType>(_OperationsRequest_QNAME, OperationsRequestType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetOperationsSchedule")
    public JAXBElement<GetOperationsScheduleType> createGetOperationsSchedule(GetOperationsScheduleType value) {
        return new JAXBElement<GetOperationsScheduleType>(_GetOperationsSchedule_QNAME, GetOperationsScheduleType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowOperationsSchedule")
    public JAXBElement<ShowOperationsScheduleType> createShowOperationsSchedule(ShowOperationsScheduleType value) {
        return new JAXBElement<ShowOperationsScheduleType>(_ShowOperationsSchedule_QNAME, ShowOperationsScheduleType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessOperationsSchedule")
    public JAXBElement<ProcessOperationsScheduleType> createProcessOperationsSchedule(ProcessOperationsScheduleType value) {
        return new JAXBElement<ProcessOperationsScheduleType>(_ProcessOperationsSchedule_QNAME, ProcessOperationsScheduleType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeOperationsSchedule")
    public JAXBElement<AcknowledgeOperationsScheduleType> createAcknowledgeOperationsSchedule(AcknowledgeOperationsScheduleType value) {
        return new JAXBElement<AcknowledgeOperationsScheduleType>(_AcknowledgeOperationsSchedule_QNAME, AcknowledgeOperationsScheduleType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeOperationsSchedule")
    public JAXBElement<ChangeOperationsScheduleType> createChangeOperationsSchedule(ChangeOperationsScheduleType value) {
        return new JAXBElement<ChangeOperationsScheduleType>(_ChangeOperationsSchedule_QNAME, ChangeOperationsScheduleType.class, null, value);
    }

    /**
     * The same rule applies to the Respond, Cancel and Sync schedule methods. Each QName must
     * match its own annotation name so that a marshalled element reads back as the same type.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondOperationsSchedule")
    public JAXBElement<RespondOperationsScheduleType> createRespondOperationsSchedule(RespondOperationsScheduleType value) {
        return new JAXBElement<RespondOperationsScheduleType>(_RespondOperationsSchedule_QNAME, RespondOperationsScheduleType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelOperationsSchedule")
    public JAXBElement<CancelOperationsScheduleType> createCancelOperationsSchedule(CancelOperationsScheduleType value) {
        return new JAXBElement<CancelOperationsScheduleType>(_CancelOperationsSchedule_QNAME, CancelOperationsScheduleType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncOperationsSchedule")
    public JAXBElement<SyncOperationsScheduleType> createSyncOperationsSchedule(SyncOperationsScheduleType value) {
        return new JAXBElement<SyncOperationsScheduleType>(_SyncOperationsSchedule_QNAME, SyncOperationsScheduleType.class, null, value);
    }

    /**
     * The product elements only have the bare noun forms, ProductInformation and
     * ProductDefinition. This factory declares no verb wrappers for them, so they can only be
     * marshalled or unmarshalled directly under these two names.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductInformation")
    public JAXBElement<ProductInformationType> createProductInformation(ProductInformationType value) {
        return new JAXBElement<ProductInformationType>(_ProductInformation_QNAME, ProductInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductDefinition")
    public JAXBElement<ProductDefinitionType> createProductDefinition(ProductDefinitionType value) {
        return new JAXBElement<ProductDefinitionType>(_ProductDefinition_QNAME, ProductDefinitionType.class, null, value);
    }

}
