package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _ConfirmBOD_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ConfirmBOD");
    private final static QName _EquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentInformation");
    private final static QName _Equipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Equipment");
    private final static QName _EquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentClass");
    private final static QName _EquipmentCapabilityTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentCapabilityTestSpecification");
    private final static QName _GetEquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetEquipmentInformation");
    private final static QName _ShowEquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowEquipmentInformation");
    private final static QName _ProcessEquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessEquipmentInformation");
    private final static QName _AcknowledgeEquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeEquipmentInformation");
    private final static QName _ChangeEquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeEquipmentInformation");
    private final static QName _RespondEquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondEquipmentInformation");
    private final static QName _CancelEquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelEquipmentInformation");
    private final static QName _SyncEquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncEquipmentInformation");
    private final static QName _GetEquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetEquipmentClass");
    private final static QName _ShowEquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowEquipmentClass");
    private final static QName _ProcessEquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessEquipmentClass");
    private final static QName _AcknowledgeEquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeEquipmentClass");
    private final static QName _ChangeEquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeEquipmentClass");
    private final static QName _RespondEquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondEquipmentClass");
    private final static QName _CancelEquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelEquipmentClass");
    private final static QName _SyncEquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncEquipmentClass");

    /**
     * The nested classes are all called DataArea, so each method name repeats the outer type name
     * to keep the names distinct. In this example the outer type is
     * ChangePhysicalAssetCapabilityTestSpecType, giving
     * createChangePhysicalAssetCapabilityTestSpecTypeDataArea. The same pattern repeats for every
     * verb and noun below. The returned object is empty, and the caller fills it in before
     * attaching it to its outer message.
     */
    public ChangePhysicalAssetCapabilityTestSpecType.DataArea createChangePhysicalAssetCapabilityTestSpecTypeDataArea() {
        return new ChangePhysicalAssetCapabilityTestSpecType.DataArea();
    }

    public AcknowledgePhysicalAssetCapabilityTestSpecType.DataArea createAcknowledgePhysicalAssetCapabilityTestSpecTypeDataArea() {
        return new AcknowledgePhysicalAssetCapabilityTestSpecType.DataArea();
    }

    public ProcessPhysicalAssetCapabilityTestSpecType.DataArea createProcessPhysicalAssetCapabilityTestSpecTypeDataArea() {
        return new ProcessPhysicalAssetCapabilityTestSpecType.DataArea();
    }

    public ShowPhysicalAssetCapabilityTestSpecType.DataArea createShowPhysicalAssetCapabilityTestSpecTypeDataArea() {
        return new ShowPhysicalAssetCapabilityTestSpecType.DataArea();
    }

    public GetPhysicalAssetCapabilityTestSpecType.DataArea createGetPhysicalAssetCapabilityTestSpecTypeDataArea() {
        return new GetPhysicalAssetCapabilityTestSpecType.DataArea();
    }

    /**
     * The physical asset DataArea factories run in the order Sync, Cancel, Respond, Change,
     * Acknowledge, Process, Show, Get, and the equipment groups below follow the same order.
     * Keeping to it makes a missing verb easy to spot.
     */
    public SyncPhysicalAssetType.DataArea createSyncPhysicalAssetTypeDataArea() {
        return new SyncPhysicalAssetType.DataArea();
    }

    public CancelPhysicalAssetType.DataArea createCancelPhysicalAssetTypeDataArea() {
        return new CancelPhysicalAssetType.DataArea();
    }

    public RespondPhysicalAssetType.DataArea createRespondPhysicalAssetTypeDataArea() {
        return new RespondPhysicalAssetType.DataArea();
    }

    public ChangePhysicalAssetType.DataArea createChangePhysicalAssetTypeDataArea() {
        return new ChangePhysicalAssetType.DataArea();
    }

    public AcknowledgePhysicalAssetType.DataArea createAcknowledgePhysicalAssetTypeDataArea() {
        return new AcknowledgePhysicalAssetType.DataArea();
    }

    public ProcessPhysicalAssetType.DataArea createProcessPhysicalAssetTypeDataArea() {
        return new ProcessPhysicalAssetType.DataArea();
    }

    public ShowPhysicalAssetType.DataArea createShowPhysicalAssetTypeDataArea() {
        return new ShowPhysicalAssetType.DataArea();
    }

    public GetPhysicalAssetType.DataArea createGetPhysicalAssetTypeDataArea() {
        return new GetPhysicalAssetType.DataArea();
    }

    /**
     * This group covers the physical asset class messages, which are distinct from the physical
     * asset messages above despite the shared prefix.
     */
    public SyncPhysicalAssetClassType.DataArea createSyncPhysicalAssetClassTypeDataArea() {
        return new SyncPhysicalAssetClassType.DataArea();
    }

    public CancelPhysicalAssetClassType.DataArea createCancelPhysicalAssetClassTypeDataArea() {
        return new CancelPhysicalAssetClassType.DataArea();
    }

    public RespondPhysicalAssetClassType.DataArea createRespondPhysicalAssetClassTypeDataArea() {
        return new RespondPhysicalAssetClassType.DataArea();
    }

    public ChangePhysicalAssetClassType.DataArea createChangePhysicalAssetClassTypeDataArea() {
        return new ChangePhysicalAssetClassType.DataArea();
    }

    public AcknowledgePhysicalAssetClassType.DataArea createAcknowledgePhysicalAssetClassTypeDataArea() {
        return new AcknowledgePhysicalAssetClassType.DataArea();
    }

    public ProcessPhysicalAssetClassType.DataArea createProcessPhysicalAssetClassTypeDataArea() {
        return new ProcessPhysicalAssetClassType.DataArea();
    }

    public ShowPhysicalAssetClassType.DataArea createShowPhysicalAssetClassTypeDataArea() {
        return new ShowPhysicalAssetClassType.DataArea();
    }

    public GetPhysicalAssetClassType.DataArea createGetPhysicalAssetClassTypeDataArea() {
        return new GetPhysicalAssetClassType.DataArea();
    }

    /**
     * This group covers the physical asset information messages. Each DataArea is a separate
     * class, so one verb's DataArea cannot stand in for another's.
     */
    public SyncPhysicalAssetInformationType.DataArea createSyncPhysicalAssetInformationTypeDataArea() {
        return new SyncPhysicalAssetInformationType.DataArea();
    }

    public CancelPhysicalAssetInformationType.DataArea createCancelPhysicalAssetInformationTypeDataArea() {
        return new CancelPhysicalAssetInformationType.DataArea();
    }

    public RespondPhysicalAssetInformationType.DataArea createRespondPhysicalAssetInformationTypeDataArea() {
        return new RespondPhysicalAssetInformationType.DataArea();
    }

    public ChangePhysicalAssetInformationType.DataArea createChangePhysicalAssetInformationTypeDataArea() {
        return new ChangePhysicalAssetInformationType.DataArea();
    }

    public AcknowledgePhysicalAssetInformationType.DataArea createAcknowledgePhysicalAssetInformationTypeDataArea() {
        return new AcknowledgePhysicalAssetInformationType.DataArea();
    }

    public ProcessPhysicalAssetInformationType.DataArea createProcessPhysicalAssetInformationTypeDataArea() {
        return new ProcessPhysicalAssetInformationType.DataArea();
    }

    public ShowPhysicalAssetInformationType.DataArea createShowPhysicalAssetInformationTypeDataArea() {
        return new ShowPhysicalAssetInformationType.DataArea();
    }

    public GetPhysicalAssetInformationType.DataArea createGetPhysicalAssetInformationTypeDataArea() {
        return new GetPhysicalAssetInformationType.DataArea();
    }

    /**
     * The equipment capability test specification messages have DataArea factories here but no
     * global element of their own in this class.
     */
    public SyncEquipmentCapabilityTestSpecType.DataArea createSyncEquipmentCapabilityTestSpecTypeDataArea() {
        return new SyncEquipmentCapabilityTestSpecType.DataArea();
    }

    public CancelEquipmentCapabilityTestSpecType.DataArea createCancelEquipmentCapabilityTestSpecTypeDataArea() {
        return new CancelEquipmentCapabilityTestSpecType.DataArea();
    }

    public RespondEquipmentCapabilityTestSpecType.DataArea createRespondEquipmentCapabilityTestSpecTypeDataArea() {
        return new RespondEquipmentCapabilityTestSpecType.DataArea();
    }

    public ChangeEquipmentCapabilityTestSpecType.DataArea createChangeEquipmentCapabilityTestSpecTypeDataArea() {
        return new ChangeEquipmentCapabilityTestSpecType.DataArea();
    }

    public AcknowledgeEquipmentCapabilityTestSpecType.DataArea createAcknowledgeEquipmentCapabilityTestSpecTypeDataArea() {
        return new AcknowledgeEquipmentCapabilityTestSpecType.DataArea();
    }

    public ProcessEquipmentCapabilityTestSpecType.DataArea createProcessEquipmentCapabilityTestSpecTypeDataArea() {
        return new ProcessEquipmentCapabilityTestSpecType.DataArea();
    }

    public ShowEquipmentCapabilityTestSpecType.DataArea createShowEquipmentCapabilityTestSpecTypeDataArea() {
        return new ShowEquipmentCapabilityTestSpecType.DataArea();
    }

    public GetEquipmentCapabilityTestSpecType.DataArea createGetEquipmentCapabilityTestSpecTypeDataArea() {
        return new GetEquipmentCapabilityTestSpecType.DataArea();
    }

    /**
     * This group covers the equipment messages, one DataArea per verb, and is separate from the
     * equipment class and equipment information groups below.
     */
    public SyncEquipmentType.DataArea createSyncEquipmentTypeDataArea() {
        return new SyncEquipmentType.DataArea();
    }

    public CancelEquipmentType.DataArea createCancelEquipmentTypeDataArea() {
        return new CancelEquipmentType.DataArea();
    }

    public RespondEquipmentType.DataArea createRespondEquipmentTypeDataArea() {
        return new RespondEquipmentType.DataArea();
    }

    public ChangeEquipmentType.DataArea createChangeEquipmentTypeDataArea() {
        return new ChangeEquipmentType.DataArea();
    }

    public AcknowledgeEquipmentType.DataArea createAcknowledgeEquipmentTypeDataArea() {
        return new AcknowledgeEquipmentType.DataArea();
    }

    public ProcessEquipmentType.DataArea createProcessEquipmentTypeDataArea() {
        return new ProcessEquipmentType.DataArea();
    }

    public ShowEquipmentType.DataArea createShowEquipmentTypeDataArea() {
        return new ShowEquipmentType.DataArea();
    }

    public GetEquipmentType.DataArea createGetEquipmentTypeDataArea() {
        return new GetEquipmentType.DataArea();
    }

    /**
     * This group covers the equipment class messages, whose global elements are declared further
     * down.
     */
    public SyncEquipmentClassType.DataArea createSyncEquipmentClassTypeDataArea() {
        return new SyncEquipmentClassType.DataArea();
    }

    public CancelEquipmentClassType.DataArea createCancelEquipmentClassTypeDataArea() {
        return new CancelEquipmentClassType.DataArea();
    }

    public RespondEquipmentClassType.DataArea createRespondEquipmentClassTypeDataArea() {
        return new RespondEquipmentClassType.DataArea();
    }

    public ChangeEquipmentClassType.DataArea createChangeEquipmentClassTypeDataArea() {
        return new ChangeEquipmentClassType.DataArea();
    }

    public AcknowledgeEquipmentClassType.DataArea createAcknowledgeEquipmentClassTypeDataArea() {
        return new AcknowledgeEquipmentClassType.DataArea();
    }

    public ProcessEquipmentClassType.DataArea createProcessEquipmentClassTypeDataArea() {
        return new ProcessEquipmentClassType.DataArea();
    }

    public ShowEquipmentClassType.DataArea createShowEquipmentClassTypeDataArea() {
        return new ShowEquipmentClassType.DataArea();
    }

    public GetEquipmentClassType.DataArea createGetEquipmentClassTypeDataArea() {
        return new GetEquipmentClassType.DataArea();
    }

    /**
     * This group covers the equipment information messages, which also have matching global
     * elements below.
     */
    public SyncEquipmentInformationType.DataArea createSyncEquipmentInformationTypeDataArea() {
        return new SyncEquipmentInformationType.DataArea();
    }

    public CancelEquipmentInformationType.DataArea createCancelEquipmentInformationTypeDataArea() {
        return new CancelEquipmentInformationType.DataArea();
    }

    public RespondEquipmentInformationType.DataArea createRespondEquipmentInformationTypeDataArea() {
        return new RespondEquipmentInformationType.DataArea();
    }

    public ChangeEquipmentInformationType.DataArea createChangeEquipmentInformationTypeDataArea() {
        return new ChangeEquipmentInformationType.DataArea();
    }

    public AcknowledgeEquipmentInformationType.DataArea createAcknowledgeEquipmentInformationTypeDataArea() {
        return new AcknowledgeEquipmentInformationType.DataArea();
    }

    public ProcessEquipmentInformationType.DataArea createProcessEquipmentInformationTypeDataArea() {
        return new ProcessEquipmentInformationType.DataArea();
    }

    public ShowEquipmentInformationType.DataArea createShowEquipmentInformationTypeDataArea() {
        return new ShowEquipmentInformationType.DataArea();
    }

    public GetEquipmentInformationType.DataArea createGetEquipmentInformationTypeDataArea() {
        return new GetEquipmentInformationType.DataArea();
    }

    /**
     * ConfirmBOD is the only message here that has both a DataArea factory and a global element.
     * That lets a confirmation be built from its parts and also written as a document root.
     */
    public ConfirmBODType.DataArea createConfirmBODTypeDataArea() {
        return new ConfirmBODType.DataArea();
    }

    /**
     * JAXB reads this annotation when the context is built, and it binds the global ConfirmBOD
     * element to ConfirmBODType in both directions. The method is needed to produce such an
     * element: wrapping a value gives it the element name the marshaller needs to write it as a
     * root. Adding a new root element takes a new QName constant plus a new method whose
     * annotation carries the same namespace and name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ConfirmBOD")
    public JAXBElement<ConfirmBODType> createConfirmBOD(ConfirmBODType type) {
        // Passing null as the scope makes this a global element, since JAXBElement treats a null
        // scope as its GlobalScope marker. Any other scope would tie the element to one enclosing
        // type, and it could no longer stand as a document root. A null type argument is still
        // accepted; the resulting element reports isNil() as true and is written as a nil element
        // rather than being dropped.
        return new JAXBElement<ConfirmBODType>(_ConfirmBOD_QNAME, ConfirmBODType.class, null, type);
    }

    /**
     * The wrapped value is written as the element's content under the EquipmentInformation name.
     * The value itself is not copied: the JAXBElement holds the same instance that was passed in.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentInformation")
    public JAXBElement<EquipmentInformationType> createEquipmentInformation(EquipmentInformationType type) {
        return new JAXBElement<EquipmentInformationType>(_EquipmentInformation_QNAME, EquipmentInformationType.class, null, type);
    }

    /**
     * Equipment, EquipmentClass and the test specification are nouns declared as global elements
     * in their own right. This lets them be marshalled alone, outside any verb message.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Equipment")
    public JAXBElement<EquipmentType> createEquipment(EquipmentType type) {
        return new JAXBElement<EquipmentType>(_Equipment_QNAME, EquipmentType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentClass")
    public JAXBElement<EquipmentClassType> createEquipmentClass(EquipmentClassType type) {
        return new JAXBElement<EquipmentClassType>(_EquipmentClass_QNAME, EquipmentClassType.class, null, type);
    }

    /**
     * The element name spells out TestSpecification in full, while the verb message types above
     * use the shorter TestSpec. A search over one spelling will therefore miss the other.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentCapabilityTestSpecification")
    public JAXBElement<EquipmentCapabilityTestSpecificationType> createEquipmentCapabilityTestSpecification(EquipmentCapabilityTestSpecificationType type) {
        return new JAXBElement<EquipmentCapabilityTestSpecificationType>(_EquipmentCapabilityTestSpecification_QNAME, EquipmentCapabilityTestSpecificationType.class, null, type);
    }

    /**
     * The eight verb elements from here on each carry their own message type, one per verb: Get,
     * Show, Process, Acknowledge, Change, Respond, Cancel and Sync. They share one namespace, so
     * the local name alone picks the type on unmarshalling.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetEquipmentInformation")
    public JAXBElement<GetEquipmentInformationType> createGetEquipmentInformation(GetEquipmentInformationType type) {
        return new JAXBElement<GetEquipmentInformationType>(_GetEquipmentInformation_QNAME, GetEquipmentInformationType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowEquipmentInformation")
    public JAXBElement<ShowEquipmentInformationType> createShowEquipmentInformation(ShowEquipmentInformationType type) {
        return new JAXBElement<ShowEquipmentInformationType>(_ShowEquipmentInformation_QNAME, ShowEquipmentInformationType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessEquipmentInformation")
    public JAXBElement<ProcessEquipmentInformationType> createProcessEquipmentInformation(ProcessEquipmentInformationType type) {
        return new JAXBElement<ProcessEquipmentInformationType>(_ProcessEquipmentInformation_QNAME, ProcessEquipmentInformationType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeEquipmentInformation")
    public JAXBElement<AcknowledgeEquipmentInformationType> createAcknowledgeEquipmentInformation(AcknowledgeEquipmentInformationType type) {
        return new JAXBElement<AcknowledgeEquipmentInformationType>(_AcknowledgeEquipmentInformation_QNAME, AcknowledgeEquipmentInformationType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeEquipmentInformation")
    public JAXBElement<ChangeEquipmentInformationType> createChangeEquipmentInformation(ChangeEquipmentInformationType type) {
        return new JAXBElement<ChangeEquipmentInformationType>(_ChangeEquipmentInformation_QNAME, ChangeEquipmentInformationType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondEquipmentInformation")
    public JAXBElement<RespondEquipmentInformationType> createRespondEquipmentInformation(RespondEquipmentInformationType type) {
        return new JAXBElement<RespondEquipmentInformationType>(_RespondEquipmentInformation_QNAME, RespondEquipmentInformationType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelEquipmentInformation")
    public JAXBElement<CancelEquipmentInformationType> createCancelEquipmentInformation(CancelEquipmentInformationType type) {
        return new JAXBElement<CancelEquipmentInformationType>(_CancelEquipmentInformation_QNAME, CancelEquipmentInformationType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncEquipmentInformation")
    public JAXBElement<SyncEquipmentInformationType> createSyncEquipmentInformation(SyncEquipmentInformationType type) {
        return new JAXBElement<SyncEquipmentInformationType>(_SyncEquipmentInformation_QNAME, SyncEquipmentInformationType.class, null, type);
    }

    /**
     * These are the same eight verbs for the equipment class noun. The Sync, Cancel and similar
     * element names are distinct from the Information set above only by the noun suffix.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetEquipmentClass")
    public JAXBElement<GetEquipmentClassType> createGetEquipmentClass(GetEquipmentClassType type) {
        return new JAXBElement<GetEquipmentClassType>(_GetEquipmentClass_QNAME, GetEquipmentClassType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowEquipmentClass")
    public JAXBElement<ShowEquipmentClassType> createShowEquipmentClass(ShowEquipmentClassType type) {
        return new JAXBElement<ShowEquipmentClassType>(_ShowEquipmentClass_QNAME, ShowEquipmentClassType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessEquipmentClass")
    public JAXBElement<ProcessEquipmentClassType> createProcessEquipmentClass(ProcessEquipmentClassType type) {
        return new JAXBElement<ProcessEquipmentClassType>(_ProcessEquipmentClass_QNAME, ProcessEquipmentClassType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeEquipmentClass")
    public JAXBElement<AcknowledgeEquipmentClassType> createAcknowledgeEquipmentClass(AcknowledgeEquipmentClassType type) {
        return new JAXBElement<AcknowledgeEquipmentClassType>(_AcknowledgeEquipmentClass_QNAME, AcknowledgeEquipmentClassType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeEquipmentClass")
    public JAXBElement<ChangeEquipmentClassType> createChangeEquipmentClass(ChangeEquipmentClassType type) {
        return new JAXBElement<ChangeEquipmentClassType>(_ChangeEquipmentClass_QNAME, ChangeEquipmentClassType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondEquipmentClass")
    public JAXBElement<RespondEquipmentClassType> createRespondEquipmentClass(RespondEquipmentClassType type) {
        return new JAXBElement<RespondEquipmentClassType>(_RespondEquipmentClass_QNAME, RespondEquipmentClassType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelEquipmentClass")
    public JAXBElement<CancelEquipmentClassType> createCancelEquipmentClass(CancelEquipmentClassType type) {
        return new JAXBElement<CancelEquipmentClassType>(_CancelEquipmentClass_QNAME, CancelEquipmentClassType.class, null, type);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncEquipmentClass")
    public JAXBElement<SyncEquipmentClassType> createSyncEquipmentClass(SyncEquipmentClassType type) {
        return new JAXBElement<SyncEquipmentClassType>(_SyncEquipmentClass_QNAME, SyncEquipmentClassType.class, null, type);
    }

}
