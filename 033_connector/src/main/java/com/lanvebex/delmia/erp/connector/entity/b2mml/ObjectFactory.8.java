package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _CancelPhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPhysicalAsset");
    private final static QName _SyncPhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPhysicalAsset");
    private final static QName _GetPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetPhysicalAssetCapabilityTestSpec");
    private final static QName _ShowPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowPhysicalAssetCapabilityTestSpec");
    private final static QName _ProcessPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessPhysicalAssetCapabilityTestSpec");
    private final static QName _AcknowledgePhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePhysicalAssetCapabilityTestSpec");
    private final static QName _ChangePhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangePhysicalAssetCapabilityTestSpec");
    private final static QName _RespondPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPhysicalAssetCapabilityTestSpec");
    private final static QName _CancelPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPhysicalAssetCapabilityTestSpec");
    private final static QName _SyncPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPhysicalAssetCapabilityTestSpec");
    /**
     * From here the names carry no verb prefix. They are the bare nouns that the verb-prefixed
     * messages below wrap.
     */
    private final static QName _MaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialInformation");
    private final static QName _MaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialClass");
    private final static QName _MaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialDefinition");
    private final static QName _MaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialLot");
    private final static QName _MaterialTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialTestSpecification");
    private final static QName _MaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialSubLot");
    private final static QName _GetMaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetMaterialInformation");
    private final static QName _ShowMaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowMaterialInformation");
    private final static QName _ProcessMaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessMaterialInformation");
    private final static QName _AcknowledgeMaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeMaterialInformation");
    private final static QName _ChangeMaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeMaterialInformation");
    private final static QName _RespondMaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondMaterialInformation");
    private final static QName _CancelMaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelMaterialInformation");
    private final static QName _SyncMaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncMaterialInformation");
    private final static QName _GetMaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetMaterialClass");
    private final static QName _ShowMaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowMaterialClass");
    private final static QName _ProcessMaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessMaterialClass");
    private final static QName _AcknowledgeMaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeMaterialClass");

    /**
     * Every factory method follows one pattern. The annotation's namespace and name must agree
     * with the QName it returns, and the return type's parameter must match the declared class.
     * When a new element is added, the QName constant, the annotation and the method must change
     * together; otherwise marshalling and unmarshalling disagree about the same element.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelPhysicalAsset")
    public JAXBElement<CancelPhysicalAssetType> createCancelPhysicalAsset(CancelPhysicalAssetType value) {
        // A null scope makes JAXBElement use its global scope, which matches a top-level schema
        // element. The declared type is passed explicitly because generics are erased at runtime.
        // The marshaller compares it with the value's runtime class and writes xsi:type only when
        // they differ, for example when a subclass instance is passed here. The constructor
        // accepts a null value, and isNil() then reports true.
        return new JAXBElement<>(_CancelPhysicalAsset_QNAME, CancelPhysicalAssetType.class, null, value);
    }

    /**
     * Sync and Cancel variants share the same wrapping rule. Only the element name and the
     * declared type tell them apart on output.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncPhysicalAsset")
    public JAXBElement<SyncPhysicalAssetType> createSyncPhysicalAsset(SyncPhysicalAssetType value) {
        return new JAXBElement<>(_SyncPhysicalAsset_QNAME, SyncPhysicalAssetType.class, null, value);
    }

    /**
     * The PhysicalAssetCapabilityTestSpec group repeats the verb set Get, Show, Process,
     * Acknowledge, Change, Respond, Cancel and Sync. Each verb is a distinct element with its own
     * type. Swapping one type for another of the same group still compiles but produces the wrong
     * element name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetPhysicalAssetCapabilityTestSpec")
    public JAXBElement<GetPhysicalAssetCapabilityTestSpecType> createGetPhysicalAssetCapabilityTestSpec(GetPhysicalAssetCapabilityTestSpecType value) {
        return new JAXBElement<>(_GetPhysicalAssetCapabilityTestSpec_QNAME, GetPhysicalAssetCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowPhysicalAssetCapabilityTestSpec")
    public JAXBElement<ShowPhysicalAssetCapabilityTestSpecType> createShowPhysicalAssetCapabilityTestSpec(ShowPhysicalAssetCapabilityTestSpecType value) {
        return new JAXBElement<>(_ShowPhysicalAssetCapabilityTestSpec_QNAME, ShowPhysicalAssetCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessPhysicalAssetCapabilityTestSpec")
    public JAXBElement<ProcessPhysicalAssetCapabilityTestSpecType> createProcessPhysicalAssetCapabilityTestSpec(ProcessPhysicalAssetCapabilityTestSpecType value) {
        return new JAXBElement<>(_ProcessPhysicalAssetCapabilityTestSpec_QNAME, ProcessPhysicalAssetCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgePhysicalAssetCapabilityTestSpec")
    public JAXBElement<AcknowledgePhysicalAssetCapabilityTestSpecType> createAcknowledgePhysicalAssetCapabilityTestSpec(AcknowledgePhysicalAssetCapabilityTestSpecType value) {
        return new JAXBElement<>(_AcknowledgePhysicalAssetCapabilityTestSpec_QNAME, AcknowledgePhysicalAssetCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangePhysicalAssetCapabilityTestSpec")
    public JAXBElement<ChangePhysicalAssetCapabilityTestSpecType> createChangePhysicalAssetCapabilityTestSpec(ChangePhysicalAssetCapabilityTestSpecType value) {
        return new JAXBElement<>(_ChangePhysicalAssetCapabilityTestSpec_QNAME, ChangePhysicalAssetCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondPhysicalAssetCapabilityTestSpec")
    public JAXBElement<RespondPhysicalAssetCapabilityTestSpecType> createRespondPhysicalAssetCapabilityTestSpec(RespondPhysicalAssetCapabilityTestSpecType value) {
        return new JAXBElement<>(_RespondPhysicalAssetCapabilityTestSpec_QNAME, RespondPhysicalAssetCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelPhysicalAssetCapabilityTestSpec")
    public JAXBElement<CancelPhysicalAssetCapabilityTestSpecType> createCancelPhysicalAssetCapabilityTestSpec(CancelPhysicalAssetCapabilityTestSpecType value) {
        return new JAXBElement<>(_CancelPhysicalAssetCapabilityTestSpec_QNAME, CancelPhysicalAssetCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncPhysicalAssetCapabilityTestSpec")
    public JAXBElement<SyncPhysicalAssetCapabilityTestSpecType> createSyncPhysicalAssetCapabilityTestSpec(SyncPhysicalAssetCapabilityTestSpecType value) {
        return new JAXBElement<>(_SyncPhysicalAssetCapabilityTestSpec_QNAME, SyncPhysicalAssetCapabilityTestSpecType.class, null, value);
    }

    /**
     * The bare noun elements reuse the same wrapping. Their types are also what the verb-prefixed
     * messages carry, so a change to one of these types affects every message built around that
     * noun.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "MaterialInformation")
    public JAXBElement<MaterialInformationType> createMaterialInformation(MaterialInformationType value) {
        return new JAXBElement<>(_MaterialInformation_QNAME, MaterialInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "MaterialClass")
    public JAXBElement<MaterialClassType> createMaterialClass(MaterialClassType value) {
        return new JAXBElement<>(_MaterialClass_QNAME, MaterialClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "MaterialDefinition")
    public JAXBElement<MaterialDefinitionType> createMaterialDefinition(MaterialDefinitionType value) {
        return new JAXBElement<>(_MaterialDefinition_QNAME, MaterialDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "MaterialLot")
    public JAXBElement<MaterialLotType> createMaterialLot(MaterialLotType value) {
        return new JAXBElement<>(_MaterialLot_QNAME, MaterialLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "MaterialTestSpecification")
    public JAXBElement<MaterialTestSpecificationType> createMaterialTestSpecification(MaterialTestSpecificationType value) {
        return new JAXBElement<>(_MaterialTestSpecification_QNAME, MaterialTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "MaterialSubLot")
    public JAXBElement<MaterialSubLotType> createMaterialSubLot(MaterialSubLotType value) {
        return new JAXBElement<>(_MaterialSubLot_QNAME, MaterialSubLotType.class, null, value);
    }

    /**
     * The MaterialInformation verb group starts here and follows the same eight-verb order as the
     * groups around it. Keeping that order makes a missing or duplicated verb easy to spot.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetMaterialInformation")
    public JAXBElement<GetMaterialInformationType> createGetMaterialInformation(GetMaterialInformationType value) {
        return new JAXBElement<>(_GetMaterialInformation_QNAME, GetMaterialInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowMaterialInformation")
    public JAXBElement<ShowMaterialInformationType> createShowMaterialInformation(ShowMaterialInformationType value) {
        return new JAXBElement<>(_ShowMaterialInformation_QNAME, ShowMaterialInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessMaterialInformation")
    public JAXBElement<ProcessMaterialInformationType> createProcessMaterialInformation(ProcessMaterialInformationType value) {
        return new JAXBElement<>(_ProcessMaterialInformation_QNAME, ProcessMaterialInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeMaterialInformation")
    public JAXBElement<AcknowledgeMaterialInformationType> createAcknowledgeMaterialInformation(AcknowledgeMaterialInformationType value) {
        return new JAXBElement<>(_AcknowledgeMaterialInformation_QNAME, AcknowledgeMaterialInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeMaterialInformation")
    public JAXBElement<ChangeMaterialInformationType> createChangeMaterialInformation(ChangeMaterialInformationType value) {
        return new JAXBElement<>(_ChangeMaterialInformation_QNAME, ChangeMaterialInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondMaterialInformation")
    public JAXBElement<RespondMaterialInformationType> createRespondMaterialInformation(RespondMaterialInformationType value) {
        return new JAXBElement<>(_RespondMaterialInformation_QNAME, RespondMaterialInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelMaterialInformation")
    public JAXBElement<CancelMaterialInformationType> createCancelMaterialInformation(CancelMaterialInformationType value) {
        return new JAXBElement<>(_CancelMaterialInformation_QNAME, CancelMaterialInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncMaterialInformation")
    public JAXBElement<SyncMaterialInformationType> createSyncMaterialInformation(SyncMaterialInformationType value) {
        return new JAXBElement<>(_SyncMaterialInformation_QNAME, SyncMaterialInformationType.class, null, value);
    }

    /**
     * MaterialClass verb group. Each element name and its type name differ only by the trailing
     * Type, and that correspondence is relied on by the annotation and the declared class alike.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetMaterialClass")
    public JAXBElement<GetMaterialClassType> createGetMaterialClass(GetMaterialClassType value) {
        return new JAXBElement<>(_GetMaterialClass_QNAME, GetMaterialClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowMaterialClass")
    public JAXBElement<ShowMaterialClassType> createShowMaterialClass(ShowMaterialClassType value) {
        return new JAXBElement<>(_ShowMaterialClass_QNAME, ShowMaterialClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessMaterialClass")
    public JAXBElement<ProcessMaterialClassType> createProcessMaterialClass(ProcessMaterialClassType value) {
        return new JAXBElement<>(_ProcessMaterialClass_QNAME, ProcessMaterialClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeMaterialClass")
    public JAXBElement<AcknowledgeMaterialClassType> createAcknowledgeMaterialClass(AcknowledgeMaterialClassType value) {
        return new JAXBElement<>(_AcknowledgeMaterialClass_QNAME, AcknowledgeMaterialClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeMaterialClass")
    public JAXBElement<ChangeMaterialClassType> createChangeMaterialClass(ChangeMaterialClassType value) {
        return new JAXBElement<>(_ChangeMaterialClass_QNAME, ChangeMaterialClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondMaterialClass")
    public JAXBElement<RespondMaterialClassType> createRespondMaterialClass(RespondMaterialClassType value) {
        return new JAXBElement<>(_RespondMaterialClass_QNAME, RespondMaterialClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelMaterialClass")
    public JAXBElement<CancelMaterialClassType> createCancelMaterialClass(CancelMaterialClassType value) {
        return new JAXBElement<>(_CancelMaterialClass_QNAME, CancelMaterialClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncMaterialClass")
    public JAXBElement<SyncMaterialClassType> createSyncMaterialClass(SyncMaterialClassType value) {
        return new JAXBElement<>(_SyncMaterialClass_QNAME, SyncMaterialClassType.class, null, value);
    }

    /**
     * MaterialDefinition verb group, built the same way as the MaterialClass group above.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetMaterialDefinition")
    public JAXBElement<GetMaterialDefinitionType> createGetMaterialDefinition(GetMaterialDefinitionType value) {
        return new JAXBElement<>(_GetMaterialDefinition_QNAME, GetMaterialDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowMaterialDefinition")
    public JAXBElement<ShowMaterialDefinitionType> createShowMaterialDefinition(ShowMaterialDefinitionType value) {
        return new JAXBElement<>(_ShowMaterialDefinition_QNAME, ShowMaterialDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessMaterialDefinition")
    public JAXBElement<ProcessMaterialDefinitionType> createProcessMaterialDefinition(ProcessMaterialDefinitionType value) {
        return new JAXBElement<>(_ProcessMaterialDefinition_QNAME, ProcessMaterialDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeMaterialDefinition")
    public JAXBElement<AcknowledgeMaterialDefinitionType> createAcknowledgeMaterialDefinition(AcknowledgeMaterialDefinitionType value) {
        return new JAXBElement<>(_AcknowledgeMaterialDefinition_QNAME, AcknowledgeMaterialDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeMaterialDefinition")
    public JAXBElement<ChangeMaterialDefinitionType> createChangeMaterialDefinition(ChangeMaterialDefinitionType value) {
        return new JAXBElement<>(_ChangeMaterialDefinition_QNAME, ChangeMaterialDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondMaterialDefinition")
    public JAXBElement<RespondMaterialDefinitionType> createRespondMaterialDefinition(RespondMaterialDefinitionType value) {
        return new JAXBElement<>(_RespondMaterialDefinition_QNAME, RespondMaterialDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelMaterialDefinition")
    public JAXBElement<CancelMaterialDefinitionType> createCancelMaterialDefinition(CancelMaterialDefinitionType value) {
        return new JAXBElement<>(_CancelMaterialDefinition_QNAME, CancelMaterialDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncMaterialDefinition")
    public JAXBElement<SyncMaterialDefinitionType> createSyncMaterialDefinition(SyncMaterialDefinitionType value) {
        return new JAXBElement<>(_SyncMaterialDefinition_QNAME, SyncMaterialDefinitionType.class, null, value);
    }

    /**
     * MaterialLot verb group. Adding the remaining verbs needs a QName constant for each, declared
     * with the same namespace string as the others.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetMaterialLot")
    public JAXBElement<GetMaterialLotType> createGetMaterialLot(GetMaterialLotType value) {
        return new JAXBElement<>(_GetMaterialLot_QNAME, GetMaterialLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowMaterialLot")
    public JAXBElement<ShowMaterialLotType> createShowMaterialLot(ShowMaterialLotType value) {
        return new JAXBElement<>(_ShowMaterialLot_QNAME, ShowMaterialLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessMaterialLot")
    public JAXBElement<ProcessMaterialLotType> createProcessMaterialLot(ProcessMaterialLotType value) {
        return new JAXBElement<>(_ProcessMaterialLot_QNAME, ProcessMaterialLotType.class, null, value);
    }

}
