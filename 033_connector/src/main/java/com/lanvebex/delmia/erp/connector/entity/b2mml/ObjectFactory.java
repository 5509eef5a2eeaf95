package com.lanvebex.delmia.erp.connector.entity.b2mml;
import jakarta.xml.bind.annotation.XmlRegistry;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;

import javax.xml.namespace.QName;

/**
 * Declares the QName constants for the B2MML element names in the B2MML-V0600 namespace.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every constant repeats the same namespace URI, and it must stay identical character for
     * character. QName equality compares only the namespace URI and the local part, never the
     * prefix. A document that binds this URI to any prefix therefore matches. A URI that differs
     * by one character, or that names another B2MML version, puts the element in a different
     * namespace, and it no longer matches.
     */
    private final static QName _ConfirmBOD_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ConfirmBOD");
    /**
     * The field names only mirror the local parts for reading. Renaming a field changes nothing in
     * the XML, while editing the quoted string changes the element name itself.
     */
    private final static QName _EquipmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentInformation");
    private final static QName _Equipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Equipment");
    private final static QName _EquipmentClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentClass");
    private final static QName _EquipmentCapabilityTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentCapabilityTestSpecification");
    /**
     * From here on, each noun gets the same eight verb elements in a fixed order: Get, Show,
     * Process, Acknowledge, Change, Respond, Cancel, Sync. The four equipment nouns give 4 × 8 =
     * 32 verb constants, and with the four noun elements the equipment block holds 36 entries. A
     * new noun follows the same pattern: all eight verbs, in this order.
     */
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
    private final static QName _GetEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetEquipment");
    private final static QName _ShowEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowEquipment");
    private final static QName _ProcessEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessEquipment");
    private final static QName _AcknowledgeEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeEquipment");
    private final static QName _ChangeEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeEquipment");
    private final static QName _RespondEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondEquipment");
    private final static QName _CancelEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelEquipment");
    private final static QName _SyncEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncEquipment");
    /**
     * The verb elements use the short form CapabilityTestSpec, while the noun element above spells
     * out CapabilityTestSpecification. Keep both local parts exactly as shown. Local names are
     * case-sensitive and are compared as plain strings, so aligning the two spellings would change
     * which elements match.
     */
    private final static QName _GetEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetEquipmentCapabilityTestSpec");
    private final static QName _ShowEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowEquipmentCapabilityTestSpec");
    private final static QName _ProcessEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessEquipmentCapabilityTestSpec");
    private final static QName _AcknowledgeEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeEquipmentCapabilityTestSpec");
    private final static QName _ChangeEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeEquipmentCapabilityTestSpec");
    private final static QName _RespondEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondEquipmentCapabilityTestSpec");
    private final static QName _CancelEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelEquipmentCapabilityTestSpec");
    private final static QName _SyncEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncEquipmentCapabilityTestSpec");
    /**
     * The physical asset block repeats the equipment layout exactly. It has four noun elements and
     * then eight verbs for each of them, 36 constants in all.
     */
    private final static QName _PhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PhysicalAssetInformation");
    private final static QName _PhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PhysicalAsset");
    private final static QName _PhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PhysicalAssetClass");
    private final static QName _PhysicalAssetCapabilityTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PhysicalAssetCapabilityTestSpecification");
    private final static QName _GetPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetPhysicalAssetInformation");
    private final static QName _ShowPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowPhysicalAssetInformation");
    private final static QName _ProcessPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessPhysicalAssetInformation");
    private final static QName _AcknowledgePhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePhysicalAssetInformation");
    private final static QName _ChangePhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangePhysicalAssetInformation");
    private final static QName _RespondPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPhysicalAssetInformation");
    private final static QName _CancelPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPhysicalAssetInformation");
    private final static QName _SyncPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPhysicalAssetInformation");
    private final static QName _GetPhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetPhysicalAssetClass");
    private final static QName _ShowPhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowPhysicalAssetClass");
    private final static QName _ProcessPhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessPhysicalAssetClass");
    private final static QName _AcknowledgePhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePhysicalAssetClass");
    private final static QName _ChangePhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangePhysicalAssetClass");
    private final static QName _RespondPhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPhysicalAssetClass");
    private final static QName _CancelPhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPhysicalAssetClass");
    private final static QName _SyncPhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPhysicalAssetClass");
    private final static QName _GetPhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetPhysicalAsset");
    private final static QName _ShowPhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowPhysicalAsset");
    private final static QName _ProcessPhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessPhysicalAsset");
    private final static QName _AcknowledgePhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePhysicalAsset");
    private final static QName _ChangePhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangePhysicalAsset");
    private final static QName _RespondPhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPhysicalAsset");
    private final static QName _CancelPhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPhysicalAsset");
    private final static QName _SyncPhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPhysicalAsset");
    /**
     * The same short form appears here. The noun is PhysicalAssetCapabilityTestSpecification, but
     * the verbs use PhysicalAssetCapabilityTestSpec.
     */
    private final static QName _GetPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetPhysicalAssetCapabilityTestSpec");
    private final static QName _ShowPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowPhysicalAssetCapabilityTestSpec");
    private final static QName _ProcessPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessPhysicalAssetCapabilityTestSpec");
    private final static QName _AcknowledgePhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePhysicalAssetCapabilityTestSpec");
    private final static QName _ChangePhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangePhysicalAssetCapabilityTestSpec");
    private final static QName _RespondPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPhysicalAssetCapabilityTestSpec");
    private final static QName _CancelPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPhysicalAssetCapabilityTestSpec");
    private final static QName _SyncPhysicalAssetCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPhysicalAssetCapabilityTestSpec");
    /**
     * The material block has six nouns rather than four. Its verb section therefore holds 6 × 8 =
     * 48 constants, and the whole block holds 54. MaterialSubLot is declared after
     * MaterialTestSpecification here, yet its verbs come before the MaterialTestSpec verbs. The
     * order of the fields has no effect on matching.
     */
    private final static QName _MaterialInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialInformation");
    private final static QName _MaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialClass");
    private final static QName _MaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialDefinition");
    private final static QName _MaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialLot");
    private final static QName _MaterialTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialTestSpecification");
    private final static QName _MaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "MaterialSubLot");
    /**
     * The material verb groups run in the same order as the nouns they follow, except for the sub
     * lot and test specification pair noted above.
     */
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
    private final static QName _ChangeMaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeMaterialClass");
    private final static QName _RespondMaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondMaterialClass");
    private final static QName _CancelMaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelMaterialClass");
    private final static QName _SyncMaterialClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncMaterialClass");
    private final static QName _GetMaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetMaterialDefinition");
    private final static QName _ShowMaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowMaterialDefinition");
    private final static QName _ProcessMaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessMaterialDefinition");
    private final static QName _AcknowledgeMaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeMaterialDefinition");
    private final static QName _ChangeMaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeMaterialDefinition");
    private final static QName _RespondMaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondMaterialDefinition");
    private final static QName _CancelMaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelMaterialDefinition");
    private final static QName _SyncMaterialDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncMaterialDefinition");
    private final static QName _GetMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetMaterialLot");
    private final static QName _ShowMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowMaterialLot");
    private final static QName _ProcessMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessMaterialLot");
    private final static QName _AcknowledgeMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeMaterialLot");
    private final static QName _ChangeMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeMaterialLot");
    private final static QName _RespondMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondMaterialLot");
    private final static QName _CancelMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelMaterialLot");
    private final static QName _SyncMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncMaterialLot");
    private final static QName _GetMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetMaterialSubLot");
    private final static QName _ShowMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowMaterialSubLot");
    private final static QName _ProcessMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessMaterialSubLot");
    private final static QName _AcknowledgeMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeMaterialSubLot");
    private final static QName _ChangeMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeMaterialSubLot");
    private final static QName _RespondMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondMaterialSubLot");
    private final static QName _CancelMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelMaterialSubLot");
    private final static QName _SyncMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncMaterialSubLot");
    /**
     * The noun MaterialTestSpecification is also shortened to MaterialTestSpec in the verb element
     * names.
     */
    private final static QName _GetMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetMaterialTestSpec");
    private final static QName _ShowMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowMaterialTestSpec");
    private final static QName _ProcessMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessMaterialTestSpec");
    private final static QName _AcknowledgeMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeMaterialTestSpec");
    private final static QName _ChangeMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeMaterialTestSpec");
    private final static QName _RespondMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondMaterialTestSpec");
    private final static QName _CancelMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelMaterialTestSpec");
    private final static QName _SyncMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncMaterialTestSpec");
    /**
     * Two personnel nouns, Person and QualificationTestSpecification, do not carry the Personnel
     * prefix. Their local parts must match those names as written, not a prefixed form.
     */
    private final static QName _PersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PersonnelInformation");
    private final static QName _PersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PersonnelClass");
    private final static QName _Person_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Person");
    private final static QName _QualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "QualificationTestSpecification");
    /**
     * These personnel verbs keep the same order as every other group: Get, Show, Process,
     * Acknowledge.
     */
    private final static QName _GetPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetPersonnelInformation");
    private final static QName _ShowPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowPersonnelInformation");
    private final static QName _ProcessPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessPersonnelInformation");
    private final static QName _AcknowledgePersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePersonnelInformation");

    /**
     * Each constant pairs the B2MML-V0600 namespace URI with one element local name. JAXB matches
     * an element on both parts. QName equality ignores the prefix, so a document may bind this
     * namespace to any prefix. A change of even one character in either string stops that element
     * from matching, and local names are case-sensitive exactly as written. The fields are static
     * final and QName is immutable, so each one is built once during class initialization and can
     * be shared across threads without locking. No constant refers to another, so their textual
     * order has no effect on initialization.
     */
    private final static QName _ChangePersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangePersonnelInformation");
    private final static QName _RespondPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPersonnelInformation");
    private final static QName _CancelPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPersonnelInformation");
    private final static QName _SyncPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPersonnelInformation");
    /**
     * From here on, each noun gets eight names, one per verb prefix: Get, Show, Process,
     * Acknowledge, Change, Respond, Cancel, Sync, in that order. When a noun is added or edited,
     * keeping this order makes a gap or a repeated verb easy to spot.
     */
    private final static QName _GetPersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetPersonnelClass");
    private final static QName _ShowPersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowPersonnelClass");
    private final static QName _ProcessPersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessPersonnelClass");
    private final static QName _AcknowledgePersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePersonnelClass");
    private final static QName _ChangePersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangePersonnelClass");
    private final static QName _RespondPersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPersonnelClass");
    private final static QName _CancelPersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPersonnelClass");
    private final static QName _SyncPersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPersonnelClass");
    /**
     * The Person group follows the same eight-verb order as PersonnelClass. Person and
     * PersonnelClass are separate nouns, so their names never collide.
     */
    private final static QName _GetPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetPerson");
    private final static QName _ShowPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowPerson");
    private final static QName _ProcessPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessPerson");
    private final static QName _AcknowledgePerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePerson");
    private final static QName _ChangePerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangePerson");
    private final static QName _RespondPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPerson");
    private final static QName _CancelPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPerson");
    private final static QName _SyncPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPerson");
    /**
     * Names that run long are wrapped onto a second line. The string literal is unbroken, so the
     * local name is still the single word GetQualificationTestSpecification, and the same holds
     * for every wrapped declaration below.
     */
    private final static QName _GetQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "GetQualificationTestSpecification");
    private final static QName _ShowQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ShowQualificationTestSpecification");
    private final static QName _ProcessQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ProcessQualificationTestSpecification");
    private final static QName _AcknowledgeQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "AcknowledgeQualificationTestSpecification");
    private final static QName _ChangeQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ChangeQualificationTestSpecification");
    private final static QName _RespondQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "RespondQualificationTestSpecification");
    private final static QName _CancelQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "CancelQualificationTestSpecification");
    private final static QName _SyncQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "SyncQualificationTestSpecification");
    /**
     * ProcessSegmentInformation and ProcessSegment are bare noun names with no verb prefix. They
     * come before the two verb groups built on them, first the Information noun and then
     * ProcessSegment.
     */
    private final static QName _ProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessSegmentInformation");
    private final static QName _ProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessSegment");
    private final static QName _GetProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "GetProcessSegmentInformation");
    private final static QName _ShowProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ShowProcessSegmentInformation");
    /**
     * ProcessProcessSegmentInformation is the Process verb prefixed to the noun
     * ProcessSegmentInformation. The doubled word is part of the element name and must stay as
     * written for the element to match.
     */
    private final static QName _ProcessProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ProcessProcessSegmentInformation");
    private final static QName _AcknowledgeProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "AcknowledgeProcessSegmentInformation");
    private final static QName _ChangeProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ChangeProcessSegmentInformation");
    private final static QName _RespondProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "RespondProcessSegmentInformation");
    private final static QName _CancelProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "CancelProcessSegmentInformation");
    private final static QName _SyncProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "SyncProcessSegmentInformation");
    /**
     * This group is built on the noun ProcessSegment and is kept apart from the
     * ProcessSegmentInformation group above. The two nouns differ only by the Information suffix.
     */
    private final static QName _GetProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProcessSegment");
    private final static QName _ShowProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProcessSegment");
    /**
     * ProcessProcessSegment is the Process verb applied to the noun ProcessSegment. As above, the
     * repeated word belongs to the local name.
     */
    private final static QName _ProcessProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProcessSegment");
    private final static QName _AcknowledgeProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "AcknowledgeProcessSegment");
    private final static QName _ChangeProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProcessSegment");
    private final static QName _RespondProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProcessSegment");
    private final static QName _CancelProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProcessSegment");
    private final static QName _SyncProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProcessSegment");
    /**
     * OperationsDefinitionInformation and OperationsDefinition repeat the ProcessSegment layout:
     * two bare nouns, then the Information verb group, then the plain noun's verb group.
     */
    private final static QName _OperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsDefinitionInformation");
    private final static QName _OperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsDefinition");
    private final static QName _GetOperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "GetOperationsDefinitionInformation");
    private final static QName _ShowOperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ShowOperationsDefinitionInformation");
    private final static QName _ProcessOperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ProcessOperationsDefinitionInformation");
    private final static QName _AcknowledgeOperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "AcknowledgeOperationsDefinitionInformation");
    private final static QName _ChangeOperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "ChangeOperationsDefinitionInformation");
    private final static QName _RespondOperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "RespondOperationsDefinitionInformation");
    private final static QName _CancelOperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "CancelOperationsDefinitionInformation");
    private final static QName _SyncOperationsDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "SyncOperationsDefinitionInformation");
    /**
     * This verb group uses the noun OperationsDefinition without the Information suffix. Its eight
     * names must not be confused with the group directly above.
     */
    private final static QName _GetOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetOperationsDefinition");
    private final static QName _ShowOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowOperationsDefinition");
    private final static QName _ProcessOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessOperationsDefinition");
    private final static QName _AcknowledgeOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
            "AcknowledgeOperationsDefinition");
    private final static QName _ChangeOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsDefinition");
    private final static QName _RespondOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondOperationsDefinition");
    private final static QName _CancelOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelOperationsDefinition");
    private final static QName _SyncOperationsDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncOperationsDefinition");
    /**
     * OperationsCapabilityInformation and OperationsCapability are declared bare. Here the plain
     * noun's verb group comes first and the Information group follows, the reverse of the
     * ProcessSegment and OperationsDefinition sections. Declaration order has no effect on
     * behavior.
     */
    private final static QName _OperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsCapabilityInformation");
    private final static QName _OperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsCapability");
    /**
     * This is the verb group for the noun OperationsCapability, in the usual eight-verb order.
     */
    private final static QName _GetOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetOperationsCapability");
    private final static QName _ShowOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowOperationsCapability");
    private final static QName _ProcessOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessOperationsCapability");
    private final static QName _AcknowledgeOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeOperationsCapability");
    private final static QName _ChangeOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsCapability");
    private final static QName _RespondOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondOperationsCapability");
    private final static QName _CancelOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelOperationsCapability");
    private final static QName _SyncOperationsCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncOperationsCapability");
    /**
     * This is the verb group for OperationsCapabilityInformation. Its names differ from the group
     * above only by the Information suffix.
     */
    private final static QName _GetOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetOperationsCapabilityInformation");
    private final static QName _ShowOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowOperationsCapabilityInformation");
    private final static QName _ProcessOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessOperationsCapabilityInformation");
    private final static QName _AcknowledgeOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeOperationsCapabilityInformation");
    private final static QName _ChangeOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsCapabilityInformation");
    private final static QName _RespondOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondOperationsCapabilityInformation");
    private final static QName _CancelOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelOperationsCapabilityInformation");
    private final static QName _SyncOperationsCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncOperationsCapabilityInformation");
    /**
     * OperationsPerformance and OperationsResponse are both declared as bare names.
     */
    private final static QName _OperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsPerformance");
    private final static QName _OperationsResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsResponse");
    /**
     * The verb-prefixed names that follow are all built on OperationsPerformance, not on
     * OperationsResponse.
     */
    private final static QName _GetOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetOperationsPerformance");
    private final static QName _ShowOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowOperationsPerformance");
    private final static QName _ProcessOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessOperationsPerformance");
    private final static QName _AcknowledgeOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeOperationsPerformance");
    private final static QName _ChangeOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsPerformance");
    private final static QName _RespondOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondOperationsPerformance");
    private final static QName _CancelOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelOperationsPerformance");
    private final static QName _SyncOperationsPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncOperationsPerformance");
    /**
     * OperationsSchedule and OperationsRequest are both declared bare.
     */
    private final static QName _OperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsSchedule");
    private final static QName _OperationsRequest_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "OperationsRequest");
    /**
     * The verb-prefixed names that follow are all built on OperationsSchedule, not on
     * OperationsRequest.
     */
    private final static QName _GetOperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetOperationsSchedule");
    private final static QName _ShowOperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowOperationsSchedule");
    private final static QName _ProcessOperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessOperationsSchedule");
    private final static QName _AcknowledgeOperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeOperationsSchedule");
    private final static QName _ChangeOperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeOperationsSchedule");
    private final static QName _RespondOperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondOperationsSchedule");
    private final static QName _CancelOperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelOperationsSchedule");
    private final static QName _SyncOperationsSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncOperationsSchedule");
    /**
     * ProductInformation and ProductDefinition are bare nouns. Each gets its own full verb group
     * below, with ProductInformation first.
     */
    private final static QName _ProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductInformation");
    private final static QName _ProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductDefinition");
    private final static QName _GetProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProductInformation");
    private final static QName _ShowProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProductInformation");
    private final static QName _ProcessProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProductInformation");
    private final static QName _AcknowledgeProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProductInformation");
    private final static QName _ChangeProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProductInformation");
    private final static QName _RespondProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProductInformation");
    private final static QName _CancelProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProductInformation");
    private final static QName _SyncProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProductInformation");
    /**
     * This verb group uses the noun ProductDefinition and sits apart from the ProductInformation
     * group above.
     */
    private final static QName _GetProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProductDefinition");
    private final static QName _ShowProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProductDefinition");
    private final static QName _ProcessProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProductDefinition");
    private final static QName _AcknowledgeProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProductDefinition");
    private final static QName _ChangeProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProductDefinition");
    private final static QName _RespondProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProductDefinition");
    private final static QName _CancelProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProductDefinition");
    private final static QName _SyncProductDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProductDefinition");
    /**
     * ProductionCapability has a single bare name followed directly by its eight verb names. It
     * has no separate Information noun.
     */
    private final static QName _ProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductionCapability");
    private final static QName _GetProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProductionCapability");
    private final static QName _ShowProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProductionCapability");
    private final static QName _ProcessProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProductionCapability");
    private final static QName _AcknowledgeProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProductionCapability");
    private final static QName _ChangeProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProductionCapability");
    private final static QName _RespondProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProductionCapability");
    private final static QName _CancelProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProductionCapability");
    private final static QName _SyncProductionCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProductionCapability");
    /**
     * ProductionPerformance and ProductionResponse follow the same pairing as
     * OperationsPerformance and OperationsResponse.
     */
    private final static QName _ProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductionPerformance");
    private final static QName _ProductionResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductionResponse");
    /**
     * The verb-prefixed names that follow are all built on ProductionPerformance, not on
     * ProductionResponse.
     */
    private final static QName _GetProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProductionPerformance");
    private final static QName _ShowProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProductionPerformance");
    private final static QName _ProcessProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProductionPerformance");
    private final static QName _AcknowledgeProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProductionPerformance");
    private final static QName _ChangeProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProductionPerformance");
    private final static QName _RespondProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProductionPerformance");
    private final static QName _CancelProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProductionPerformance");
    private final static QName _SyncProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProductionPerformance");


    /**
     * A QName is equal to another only when the namespace URI and the local part both match
     * exactly, character for character. The prefix is ignored. So a document may bind the
     * namespace to any prefix, or make it the default, and still match. But one stray character, a
     * trailing slash, or a case change in the URI gives a different element name, and that element
     * will not be recognised. The URI is only compared as a string and is never fetched. Every
     * constant repeats it, so a change here must be made in all of them together.
     */
    private final static QName _ProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductionSchedule");

    /**
     * This noun has no verb-prefixed forms here, unlike ProductionSchedule. The verb constants
     * below cover only the schedule.
     */
    private final static QName _ProductionRequest_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductionRequest");
    /**
     * The verbs always come in the same eight, in this order: Get, Show, Process, Acknowledge,
     * Change, Respond, Cancel, Sync. Each noun that takes verbs has all eight, so one noun adds 8
     * constants. Declaration order carries no meaning for matching; it only keeps the groups easy
     * to compare.
     */
    private final static QName _GetProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProductionSchedule");
    /**
     * Every constant name is an underscore, then the local part unchanged, then "_QNAME". Keep to
     * this rule, so a constant can be found from the element name alone. Renaming the local part
     * renames the XML element itself.
     */
    private final static QName _ShowProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProductionSchedule");
    private final static QName _ProcessProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProductionSchedule");
    private final static QName _AcknowledgeProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProductionSchedule");
    private final static QName _ChangeProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProductionSchedule");
    private final static QName _RespondProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProductionSchedule");
    private final static QName _CancelProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProductionSchedule");
    /**
     * Sync closes each verb set. A new verb added to one noun would break the eight-per-noun
     * pattern that the groups keep.
     */
    private final static QName _SyncProductionSchedule_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProductionSchedule");

    /**
     * This group has two nouns with 8 verb forms each. That gives 2 base names plus 16 verb names,
     * which is 18 constants.
     */
    private final static QName _ResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ResourceRelationshipNetwork");
    private final static QName _ResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ResourceNetworkConnectionInformation");
    private final static QName _GetResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetResourceRelationshipNetwork");
    private final static QName _ShowResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowResourceRelationshipNetwork");
    private final static QName _ProcessResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessResourceRelationshipNetwork");
    private final static QName _AcknowledgeResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeResourceRelationshipNetwork");
    private final static QName _ChangeResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeResourceRelationshipNetwork");
    private final static QName _RespondResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondResourceRelationshipNetwork");
    private final static QName _CancelResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelResourceRelationshipNetwork");
    /**
     * The blank line separates the two verb sets of this group. Nothing depends on it.
     */
    private final static QName _SyncResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncResourceRelationshipNetwork");

    /**
     * These eight apply to ResourceNetworkConnectionInformation. They follow the same verb order
     * as the ResourceRelationshipNetwork set above.
     */
    private final static QName _GetResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetResourceNetworkConnectionInformation");
    private final static QName _ShowResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowResourceNetworkConnectionInformation");
    private final static QName _ProcessResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessResourceNetworkConnectionInformation");
    private final static QName _AcknowledgeResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeResourceNetworkConnectionInformation");
    private final static QName _ChangeResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeResourceNetworkConnectionInformation");
    private final static QName _RespondResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondResourceNetworkConnectionInformation");
    private final static QName _CancelResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelResourceNetworkConnectionInformation");
    /**
     * The QName objects are immutable and built once when the class loads. Sharing the static
     * instances across threads needs no copying.
     */
    private final static QName _SyncResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncResourceNetworkConnectionInformation");

    /**
     * This noun has only the Get and Show forms, so the group is 3 constants rather than the usual
     * 1 + 8.
     */
    private final static QName _TransactionProfile_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "TransactionProfile");
    private final static QName _GetTransactionProfile_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetTransactionProfile");
    private final static QName _ShowTransactionProfile_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowTransactionProfile");

    /**
     * Three nouns with eight verbs each. That gives 3 base names plus 24 verb names, which is 27
     * constants. The verb sets follow the noun order: Information, then Definition, then
     * WorkAlert.
     */
    private final static QName _WorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkAlertInformation");
    private final static QName _WorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkAlertDefinition");
    private final static QName _WorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkAlert");
    private final static QName _GetWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkAlertInformation");
    private final static QName _ShowWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkAlertInformation");
    private final static QName _ProcessWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkAlertInformation");
    private final static QName _AcknowledgeWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkAlertInformation");
    private final static QName _ChangeWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkAlertInformation");
    private final static QName _RespondWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkAlertInformation");
    private final static QName _CancelWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkAlertInformation");
    private final static QName _SyncWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkAlertInformation");
        /**
         * This is the start of the WorkAlertDefinition verb set.
         */
        private final static QName _GetWorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkAlertDefinition");
    private final static QName _ShowWorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkAlertDefinition");
    private final static QName _ProcessWorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkAlertDefinition");
    private final static QName _AcknowledgeWorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkAlertDefinition");
    private final static QName _ChangeWorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkAlertDefinition");
    private final static QName _RespondWorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkAlertDefinition");
    private final static QName _CancelWorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkAlertDefinition");
    private final static QName _SyncWorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkAlertDefinition");
        /**
         * This is the start of the WorkAlert verb set.
         */
        private final static QName _GetWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkAlert");
    private final static QName _ShowWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkAlert");
    private final static QName _ProcessWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkAlert");
    private final static QName _AcknowledgeWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkAlert");
    private final static QName _ChangeWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkAlert");
    private final static QName _RespondWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkAlert");
    private final static QName _CancelWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkAlert");
    private final static QName _SyncWorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkAlert");

    /**
     * This has the same shape as the alert group: 3 base names plus 3 × 8 verb names, which is 27
     * constants. The verb sets follow the base order: Information, Specification, Type.
     */
    private final static QName _WorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkflowSpecificationInformation");
    private final static QName _WorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkflowSpecification");
    private final static QName _WorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkflowSpecificationType");
    private final static QName _GetWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkflowSpecificationInformation");
    private final static QName _ShowWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkflowSpecificationInformation");
    private final static QName _ProcessWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkflowSpecificationInformation");
    private final static QName _AcknowledgeWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkflowSpecificationInformation");
    private final static QName _ChangeWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkflowSpecificationInformation");
    private final static QName _RespondWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkflowSpecificationInformation");
    private final static QName _CancelWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkflowSpecificationInformation");
    private final static QName _SyncWorkflowSpecificationInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkflowSpecificationInformation");
    /**
     * This is the start of the WorkflowSpecification verb set.
     */
    private final static QName _GetWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkflowSpecification");
    private final static QName _ShowWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkflowSpecification");
    private final static QName _ProcessWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkflowSpecification");
    private final static QName _AcknowledgeWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkflowSpecification");
    private final static QName _ChangeWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkflowSpecification");
    private final static QName _RespondWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkflowSpecification");
    private final static QName _CancelWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkflowSpecification");
    private final static QName _SyncWorkflowSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkflowSpecification");
    /**
     * This is the start of the WorkflowSpecificationType verb set.
     */
    private final static QName _GetWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkflowSpecificationType");
    private final static QName _ShowWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkflowSpecificationType");
    private final static QName _ProcessWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkflowSpecificationType");
    private final static QName _AcknowledgeWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkflowSpecificationType");
    private final static QName _ChangeWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkflowSpecificationType");
    private final static QName _RespondWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkflowSpecificationType");
    private final static QName _CancelWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkflowSpecificationType");
    private final static QName _SyncWorkflowSpecificationType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkflowSpecificationType");
    /**
     * Again 3 base names and 24 verb names. The verb sets are ordered Information, WorkMaster,
     * WorkDirective.
     */
    private final static QName _WorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkDefinitionInformation");
    private final static QName _WorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkMaster");
    private final static QName _WorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkDirective");
    private final static QName _GetWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkDefinitionInformation");
    private final static QName _ShowWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkDefinitionInformation");
    private final static QName _ProcessWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkDefinitionInformation");
    private final static QName _AcknowledgeWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkDefinitionInformation");
    private final static QName _ChangeWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkDefinitionInformation");
    private final static QName _RespondWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkDefinitionInformation");
    private final static QName _CancelWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkDefinitionInformation");
    private final static QName _SyncWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkDefinitionInformation");
    /**
     * This is the start of the WorkMaster verb set.
     */
    private final static QName _GetWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkMaster");
    private final static QName _ShowWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkMaster");
    private final static QName _ProcessWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkMaster");
    private final static QName _AcknowledgeWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkMaster");
    private final static QName _ChangeWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkMaster");
    private final static QName _RespondWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkMaster");
    private final static QName _CancelWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkMaster");
    private final static QName _SyncWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkMaster");
    /**
     * This is the start of the WorkDirective verb set.
     */
    private final static QName _GetWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkDirective");
    private final static QName _ShowWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkDirective");
    private final static QName _ProcessWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkDirective");
    private final static QName _AcknowledgeWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkDirective");
    private final static QName _ChangeWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkDirective");
    private final static QName _RespondWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkDirective");
    private final static QName _CancelWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkDirective");
    private final static QName _SyncWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkDirective");
    /**
     * This group has 2 base names and 16 verb names. Here the WorkCapability verbs come before the
     * WorkCapabilityInformation verbs, which is the reverse of the base order. This makes no
     * difference to matching.
     */
    private final static QName _WorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkCapabilityInformation");
    private final static QName _WorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkCapability");
    private final static QName _GetWorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkCapability");
    private final static QName _ShowWorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkCapability");
    private final static QName _ProcessWorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkCapability");
    private final static QName _AcknowledgeWorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkCapability");
    private final static QName _ChangeWorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkCapability");
    private final static QName _RespondWorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkCapability");
    private final static QName _CancelWorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkCapability");
    private final static QName _SyncWorkCapability_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkCapability");
    /**
     * This is the start of the WorkCapabilityInformation verb set.
     */
    private final static QName _GetWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkCapabilityInformation");
    private final static QName _ShowWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkCapabilityInformation");
    private final static QName _ProcessWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkCapabilityInformation");
    private final static QName _AcknowledgeWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkCapabilityInformation");
    private final static QName _ChangeWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkCapabilityInformation");
    private final static QName _RespondWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkCapabilityInformation");
    private final static QName _CancelWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkCapabilityInformation");
    private final static QName _SyncWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkCapabilityInformation");
    /**
     * These three nouns carry no verb forms in this registry.
     */
    private final static QName _WorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkPerformance");
    private final static QName _WorkResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkResponse");
    /**
     * The local part is case sensitive. For example, "jobResponse" would not equal this name even
     * in the same namespace.
     */
    private final static QName _JobResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "JobResponse");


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

    /**
     * Wraps a value so it can be marshalled as a root element named GetEquipment. When this
     * element is unmarshalled, the result is a JAXBElement of this type, so callers must use
     * getValue() to reach the content.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetEquipment")
    public JAXBElement<GetEquipmentType> createGetEquipment(GetEquipmentType value) {
        // The null scope argument makes JAXBElement use GlobalScope, which marks this as a
        // top-level declaration and not one local to an enclosing type. A null value is accepted,
        // and the element then reports isNil() as true.
        return new JAXBElement<GetEquipmentType>(_GetEquipment_QNAME, GetEquipmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowEquipment")
    public JAXBElement<ShowEquipmentType> createShowEquipment(ShowEquipmentType value) {
        return new JAXBElement<ShowEquipmentType>(_ShowEquipment_QNAME, ShowEquipmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessEquipment")
    public JAXBElement<ProcessEquipmentType> createProcessEquipment(ProcessEquipmentType value) {
        return new JAXBElement<ProcessEquipmentType>(_ProcessEquipment_QNAME, ProcessEquipmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeEquipment")
    public JAXBElement<AcknowledgeEquipmentType> createAcknowledgeEquipment(AcknowledgeEquipmentType value) {
        return new JAXBElement<AcknowledgeEquipmentType>(_AcknowledgeEquipment_QNAME, AcknowledgeEquipmentType.class,
                null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeEquipment")
    public JAXBElement<ChangeEquipmentType> createChangeEquipment(ChangeEquipmentType value) {
        return new JAXBElement<ChangeEquipmentType>(_ChangeEquipment_QNAME, ChangeEquipmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondEquipment")
    public JAXBElement<RespondEquipmentType> createRespondEquipment(RespondEquipmentType value) {
        return new JAXBElement<RespondEquipmentType>(_RespondEquipment_QNAME, RespondEquipmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelEquipment")
    public JAXBElement<CancelEquipmentType> createCancelEquipment(CancelEquipmentType value) {
        return new JAXBElement<CancelEquipmentType>(_CancelEquipment_QNAME, CancelEquipmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncEquipment")
    public JAXBElement<SyncEquipmentType> createSyncEquipment(SyncEquipmentType value) {
        return new JAXBElement<SyncEquipmentType>(_SyncEquipment_QNAME, SyncEquipmentType.class, null, value);
    }

    /**
     * The methods from here on repeat the GetEquipment pattern for other elements. They differ
     * only in the QName constant, the declared type and the annotation's name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetEquipmentCapabilityTestSpec")
    public JAXBElement<GetEquipmentCapabilityTestSpecType> createGetEquipmentCapabilityTestSpec(
            GetEquipmentCapabilityTestSpecType value) {
        return new JAXBElement<GetEquipmentCapabilityTestSpecType>(_GetEquipmentCapabilityTestSpec_QNAME,
                GetEquipmentCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowEquipmentCapabilityTestSpec")
    public JAXBElement<ShowEquipmentCapabilityTestSpecType> createShowEquipmentCapabilityTestSpec(
            ShowEquipmentCapabilityTestSpecType value) {
        return new JAXBElement<ShowEquipmentCapabilityTestSpecType>(_ShowEquipmentCapabilityTestSpec_QNAME,
                ShowEquipmentCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessEquipmentCapabilityTestSpec")
    public JAXBElement<ProcessEquipmentCapabilityTestSpecType> createProcessEquipmentCapabilityTestSpec(
            ProcessEquipmentCapabilityTestSpecType value) {
        return new JAXBElement<ProcessEquipmentCapabilityTestSpecType>(_ProcessEquipmentCapabilityTestSpec_QNAME,
                ProcessEquipmentCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeEquipmentCapabilityTestSpec")
    public JAXBElement<AcknowledgeEquipmentCapabilityTestSpecType> createAcknowledgeEquipmentCapabilityTestSpec(
            AcknowledgeEquipmentCapabilityTestSpecType value) {
        return new JAXBElement<AcknowledgeEquipmentCapabilityTestSpecType>(_AcknowledgeEquipmentCapabilityTestSpec_QNAME,
                AcknowledgeEquipmentCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeEquipmentCapabilityTestSpec")
    public JAXBElement<ChangeEquipmentCapabilityTestSpecType> createChangeEquipmentCapabilityTestSpec(
            ChangeEquipmentCapabilityTestSpecType value) {
        return new JAXBElement<ChangeEquipmentCapabilityTestSpecType>(_ChangeEquipmentCapabilityTestSpec_QNAME,
                ChangeEquipmentCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondEquipmentCapabilityTestSpec")
    public JAXBElement<RespondEquipmentCapabilityTestSpecType> createRespondEquipmentCapabilityTestSpec(
            RespondEquipmentCapabilityTestSpecType value) {
        return new JAXBElement<RespondEquipmentCapabilityTestSpecType>(_RespondEquipmentCapabilityTestSpec_QNAME,
                RespondEquipmentCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelEquipmentCapabilityTestSpec")
    public JAXBElement<CancelEquipmentCapabilityTestSpecType> createCancelEquipmentCapabilityTestSpec(
            CancelEquipmentCapabilityTestSpecType value) {
        return new JAXBElement<CancelEquipmentCapabilityTestSpecType>(_CancelEquipmentCapabilityTestSpec_QNAME,
                CancelEquipmentCapabilityTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncEquipmentCapabilityTestSpec")
    public JAXBElement<SyncEquipmentCapabilityTestSpecType> createSyncEquipmentCapabilityTestSpec(
            SyncEquipmentCapabilityTestSpecType value) {
        return new JAXBElement<SyncEquipmentCapabilityTestSpecType>(_SyncEquipmentCapabilityTestSpec_QNAME,
                SyncEquipmentCapabilityTestSpecType.class, null, value);
    }

    /**
     * The wrappers for the bare noun elements can also serve as roots. A PhysicalAssetType or
     * PhysicalAssetClassType passed here is written under its own element name, not inside a verb
     * message.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PhysicalAssetInformation")
    public JAXBElement<PhysicalAssetInformationType> createPhysicalAssetInformation(PhysicalAssetInformationType value) {
        return new JAXBElement<PhysicalAssetInformationType>(_PhysicalAssetInformation_QNAME,
                PhysicalAssetInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PhysicalAsset")
    public JAXBElement<PhysicalAssetType> createPhysicalAsset(PhysicalAssetType value) {
        return new JAXBElement<PhysicalAssetType>(_PhysicalAsset_QNAME, PhysicalAssetType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PhysicalAssetClass")
    public JAXBElement<PhysicalAssetClassType> createPhysicalAssetClass(PhysicalAssetClassType value) {
        return new JAXBElement<PhysicalAssetClassType>(_PhysicalAssetClass_QNAME, PhysicalAssetClassType.class, null,
                value);
    }

    /**
     * The element name here is the long form "PhysicalAssetCapabilityTestSpecification". The verb
     * elements above use the short form "CapabilityTestSpec", so names of one family can't be
     * derived from the other by string rules.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PhysicalAssetCapabilityTestSpecification")
    public JAXBElement<PhysicalAssetCapabilityTestSpecificationType> createPhysicalAssetCapabilityTestSpecification(
            PhysicalAssetCapabilityTestSpecificationType value) {
        // The type token passed in must be the same class as the generic parameter. JAXB uses it,
        // not the erased generic, to pick the mapping at marshal time.
        return new JAXBElement<PhysicalAssetCapabilityTestSpecificationType>(
                _PhysicalAssetCapabilityTestSpecification_QNAME,
                PhysicalAssetCapabilityTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetPhysicalAssetInformation")
    public JAXBElement<GetPhysicalAssetInformationType> createGetPhysicalAssetInformation(
            GetPhysicalAssetInformationType value) {
        return new JAXBElement<GetPhysicalAssetInformationType>(_GetPhysicalAssetInformation_QNAME,
                GetPhysicalAssetInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowPhysicalAssetInformation")
    public JAXBElement<ShowPhysicalAssetInformationType> createShowPhysicalAssetInformation(
            ShowPhysicalAssetInformationType value) {
        return new JAXBElement<ShowPhysicalAssetInformationType>(_ShowPhysicalAssetInformation_QNAME,
                ShowPhysicalAssetInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessPhysicalAssetInformation")
    public JAXBElement<ProcessPhysicalAssetInformationType> createProcessPhysicalAssetInformation(
            ProcessPhysicalAssetInformationType value) {
        return new JAXBElement<ProcessPhysicalAssetInformationType>(_ProcessPhysicalAssetInformation_QNAME,
                ProcessPhysicalAssetInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgePhysicalAssetInformation")
    public JAXBElement<AcknowledgePhysicalAssetInformationType> createAcknowledgePhysicalAssetInformation(
            AcknowledgePhysicalAssetInformationType value) {
        return new JAXBElement<AcknowledgePhysicalAssetInformationType>(_AcknowledgePhysicalAssetInformation_QNAME,
                AcknowledgePhysicalAssetInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangePhysicalAssetInformation")
    public JAXBElement<ChangePhysicalAssetInformationType> createChangePhysicalAssetInformation(
            ChangePhysicalAssetInformationType value) {
        return new JAXBElement<ChangePhysicalAssetInformationType>(_ChangePhysicalAssetInformation_QNAME,
                ChangePhysicalAssetInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondPhysicalAssetInformation")
    public JAXBElement<RespondPhysicalAssetInformationType> createRespondPhysicalAssetInformation(
            RespondPhysicalAssetInformationType value) {
        return new JAXBElement<RespondPhysicalAssetInformationType>(_RespondPhysicalAssetInformation_QNAME,
                RespondPhysicalAssetInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelPhysicalAssetInformation")
    public JAXBElement<CancelPhysicalAssetInformationType> createCancelPhysicalAssetInformation(
            CancelPhysicalAssetInformationType value) {
        return new JAXBElement<CancelPhysicalAssetInformationType>(_CancelPhysicalAssetInformation_QNAME,
                CancelPhysicalAssetInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncPhysicalAssetInformation")
    public JAXBElement<SyncPhysicalAssetInformationType> createSyncPhysicalAssetInformation(
            SyncPhysicalAssetInformationType value) {
        return new JAXBElement<SyncPhysicalAssetInformationType>(_SyncPhysicalAssetInformation_QNAME,
                SyncPhysicalAssetInformationType.class, null, value);
    }

    /**
     * The PhysicalAssetClass verbs use the same eight verb pattern. Their annotation names and the
     * names in the QNames they return must stay identical for each verb.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetPhysicalAssetClass")
    public JAXBElement<GetPhysicalAssetClassType> createGetPhysicalAssetClass(GetPhysicalAssetClassType value) {
        return new JAXBElement<GetPhysicalAssetClassType>(_GetPhysicalAssetClass_QNAME,
                GetPhysicalAssetClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowPhysicalAssetClass")
    public JAXBElement<ShowPhysicalAssetClassType> createShowPhysicalAssetClass(ShowPhysicalAssetClassType value) {
        return new JAXBElement<ShowPhysicalAssetClassType>(_ShowPhysicalAssetClass_QNAME,
                ShowPhysicalAssetClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessPhysicalAssetClass")
    public JAXBElement<ProcessPhysicalAssetClassType> createProcessPhysicalAssetClass(
            ProcessPhysicalAssetClassType value) {
        return new JAXBElement<ProcessPhysicalAssetClassType>(_ProcessPhysicalAssetClass_QNAME,
                ProcessPhysicalAssetClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgePhysicalAssetClass")
    public JAXBElement<AcknowledgePhysicalAssetClassType> createAcknowledgePhysicalAssetClass(
            AcknowledgePhysicalAssetClassType value) {
        return new JAXBElement<AcknowledgePhysicalAssetClassType>(_AcknowledgePhysicalAssetClass_QNAME,
                AcknowledgePhysicalAssetClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangePhysicalAssetClass")
    public JAXBElement<ChangePhysicalAssetClassType> createChangePhysicalAssetClass(ChangePhysicalAssetClassType value) {
        return new JAXBElement<ChangePhysicalAssetClassType>(_ChangePhysicalAssetClass_QNAME,
                ChangePhysicalAssetClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondPhysicalAssetClass")
    public JAXBElement<RespondPhysicalAssetClassType> createRespondPhysicalAssetClass(
            RespondPhysicalAssetClassType value) {
        return new JAXBElement<RespondPhysicalAssetClassType>(_RespondPhysicalAssetClass_QNAME,
                RespondPhysicalAssetClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelPhysicalAssetClass")
    public JAXBElement<CancelPhysicalAssetClassType> createCancelPhysicalAssetClass(CancelPhysicalAssetClassType value) {
        return new JAXBElement<CancelPhysicalAssetClassType>(_CancelPhysicalAssetClass_QNAME,
                CancelPhysicalAssetClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncPhysicalAssetClass")
    public JAXBElement<SyncPhysicalAssetClassType> createSyncPhysicalAssetClass(SyncPhysicalAssetClassType value) {
        return new JAXBElement<SyncPhysicalAssetClassType>(_SyncPhysicalAssetClass_QNAME,
                SyncPhysicalAssetClassType.class, null, value);
    }

    /**
     * The verbs for the bare PhysicalAsset element follow the same scheme as the
     * PhysicalAssetClass group above.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetPhysicalAsset")
    public JAXBElement<GetPhysicalAssetType> createGetPhysicalAsset(GetPhysicalAssetType value) {
        return new JAXBElement<GetPhysicalAssetType>(_GetPhysicalAsset_QNAME, GetPhysicalAssetType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowPhysicalAsset")
    public JAXBElement<ShowPhysicalAssetType> createShowPhysicalAsset(ShowPhysicalAssetType value) {
        return new JAXBElement<ShowPhysicalAssetType>(_ShowPhysicalAsset_QNAME, ShowPhysicalAssetType.class, null,
                value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessPhysicalAsset")
    public JAXBElement<ProcessPhysicalAssetType> createProcessPhysicalAsset(ProcessPhysicalAssetType value) {
        return new JAXBElement<ProcessPhysicalAssetType>(_ProcessPhysicalAsset_QNAME, ProcessPhysicalAssetType.class,
                null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgePhysicalAsset")
    public JAXBElement<AcknowledgePhysicalAssetType> createAcknowledgePhysicalAsset(AcknowledgePhysicalAssetType value) {
        return new JAXBElement<AcknowledgePhysicalAssetType>(_AcknowledgePhysicalAsset_QNAME,
                AcknowledgePhysicalAssetType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangePhysicalAsset")
    public JAXBElement<ChangePhysicalAssetType> createChangePhysicalAsset(ChangePhysicalAssetType value) {
        return new JAXBElement<ChangePhysicalAssetType>(_ChangePhysicalAsset_QNAME, ChangePhysicalAssetType.class, null,
                value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondPhysicalAsset")
    public JAXBElement<RespondPhysicalAssetType> createRespondPhysicalAsset(RespondPhysicalAssetType value) {
        return new JAXBElement<RespondPhysicalAssetType>(_RespondPhysicalAsset_QNAME, RespondPhysicalAssetType.class,
                null, value);
    }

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

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeMaterialLot")
    public JAXBElement<AcknowledgeMaterialLotType> createAcknowledgeMaterialLot(AcknowledgeMaterialLotType value) {
        // The null scope makes JAXBElement record GlobalScope, so this is treated as a top-level
        // element declaration rather than one local to an enclosing type. The declared type passed
        // here is what the marshaller compares the value's runtime class against. A subclass instance
        // is therefore written with an xsi:type attribute naming its actual type.
        return new JAXBElement<AcknowledgeMaterialLotType>(_AcknowledgeMaterialLot_QNAME, AcknowledgeMaterialLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeMaterialLot")
    public JAXBElement<ChangeMaterialLotType> createChangeMaterialLot(ChangeMaterialLotType value) {
        // The value is stored in the element as given. A null value is accepted, and the resulting
        // element then reports isNil() as true, so it marshals as a nil element rather than being
        // rejected here.
        return new JAXBElement<ChangeMaterialLotType>(_ChangeMaterialLot_QNAME, ChangeMaterialLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondMaterialLot")
    public JAXBElement<RespondMaterialLotType> createRespondMaterialLot(RespondMaterialLotType value) {
        return new JAXBElement<RespondMaterialLotType>(_RespondMaterialLot_QNAME, RespondMaterialLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelMaterialLot")
    public JAXBElement<CancelMaterialLotType> createCancelMaterialLot(CancelMaterialLotType value) {
        return new JAXBElement<CancelMaterialLotType>(_CancelMaterialLot_QNAME, CancelMaterialLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncMaterialLot")
    public JAXBElement<SyncMaterialLotType> createSyncMaterialLot(SyncMaterialLotType value) {
        return new JAXBElement<SyncMaterialLotType>(_SyncMaterialLot_QNAME, SyncMaterialLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetMaterialSubLot")
    public JAXBElement<GetMaterialSubLotType> createGetMaterialSubLot(GetMaterialSubLotType value) {
        // A Get message wraps its type under the element name GetMaterialSubLot. Without this wrapper,
        // a GetMaterialSubLotType instance carries no element name of its own for the marshaller to
        // write as the document root.
        return new JAXBElement<GetMaterialSubLotType>(_GetMaterialSubLot_QNAME, GetMaterialSubLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowMaterialSubLot")
    public JAXBElement<ShowMaterialSubLotType> createShowMaterialSubLot(ShowMaterialSubLotType value) {
        return new JAXBElement<ShowMaterialSubLotType>(_ShowMaterialSubLot_QNAME, ShowMaterialSubLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessMaterialSubLot")
    public JAXBElement<ProcessMaterialSubLotType> createProcessMaterialSubLot(ProcessMaterialSubLotType value) {
        return new JAXBElement<ProcessMaterialSubLotType>(_ProcessMaterialSubLot_QNAME, ProcessMaterialSubLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeMaterialSubLot")
    public JAXBElement<AcknowledgeMaterialSubLotType> createAcknowledgeMaterialSubLot(AcknowledgeMaterialSubLotType value) {
        return new JAXBElement<AcknowledgeMaterialSubLotType>(_AcknowledgeMaterialSubLot_QNAME, AcknowledgeMaterialSubLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeMaterialSubLot")
    public JAXBElement<ChangeMaterialSubLotType> createChangeMaterialSubLot(ChangeMaterialSubLotType value) {
        return new JAXBElement<ChangeMaterialSubLotType>(_ChangeMaterialSubLot_QNAME, ChangeMaterialSubLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondMaterialSubLot")
    public JAXBElement<RespondMaterialSubLotType> createRespondMaterialSubLot(RespondMaterialSubLotType value) {
        return new JAXBElement<RespondMaterialSubLotType>(_RespondMaterialSubLot_QNAME, RespondMaterialSubLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelMaterialSubLot")
    public JAXBElement<CancelMaterialSubLotType> createCancelMaterialSubLot(CancelMaterialSubLotType value) {
        return new JAXBElement<CancelMaterialSubLotType>(_CancelMaterialSubLot_QNAME, CancelMaterialSubLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncMaterialSubLot")
    public JAXBElement<SyncMaterialSubLotType> createSyncMaterialSubLot(SyncMaterialSubLotType value) {
        // Sync is the last verb in each group. New verbs for an existing noun need both a QName
        // constant and an annotated method here before JAXB will recognise the element.
        return new JAXBElement<SyncMaterialSubLotType>(_SyncMaterialSubLot_QNAME, SyncMaterialSubLotType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetMaterialTestSpec")
    public JAXBElement<GetMaterialTestSpecType> createGetMaterialTestSpec(GetMaterialTestSpecType value) {
        return new JAXBElement<GetMaterialTestSpecType>(_GetMaterialTestSpec_QNAME, GetMaterialTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowMaterialTestSpec")
    public JAXBElement<ShowMaterialTestSpecType> createShowMaterialTestSpec(ShowMaterialTestSpecType value) {
        return new JAXBElement<ShowMaterialTestSpecType>(_ShowMaterialTestSpec_QNAME, ShowMaterialTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessMaterialTestSpec")
    public JAXBElement<ProcessMaterialTestSpecType> createProcessMaterialTestSpec(ProcessMaterialTestSpecType value) {
        return new JAXBElement<ProcessMaterialTestSpecType>(_ProcessMaterialTestSpec_QNAME, ProcessMaterialTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeMaterialTestSpec")
    public JAXBElement<AcknowledgeMaterialTestSpecType> createAcknowledgeMaterialTestSpec(AcknowledgeMaterialTestSpecType value) {
        // Long element names make these lines wide, but the type literal must stay identical to the
        // generic parameter. Passing a different class would make the declared type disagree with the
        // value's static type.
        return new JAXBElement<AcknowledgeMaterialTestSpecType>(_AcknowledgeMaterialTestSpec_QNAME, AcknowledgeMaterialTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeMaterialTestSpec")
    public JAXBElement<ChangeMaterialTestSpecType> createChangeMaterialTestSpec(ChangeMaterialTestSpecType value) {
        return new JAXBElement<ChangeMaterialTestSpecType>(_ChangeMaterialTestSpec_QNAME, ChangeMaterialTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondMaterialTestSpec")
    public JAXBElement<RespondMaterialTestSpecType> createRespondMaterialTestSpec(RespondMaterialTestSpecType value) {
        return new JAXBElement<RespondMaterialTestSpecType>(_RespondMaterialTestSpec_QNAME, RespondMaterialTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelMaterialTestSpec")
    public JAXBElement<CancelMaterialTestSpecType> createCancelMaterialTestSpec(CancelMaterialTestSpecType value) {
        return new JAXBElement<CancelMaterialTestSpecType>(_CancelMaterialTestSpec_QNAME, CancelMaterialTestSpecType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncMaterialTestSpec")
    public JAXBElement<SyncMaterialTestSpecType> createSyncMaterialTestSpec(SyncMaterialTestSpecType value) {
        return new JAXBElement<SyncMaterialTestSpecType>(_SyncMaterialTestSpec_QNAME, SyncMaterialTestSpecType.class, null, value);
    }

    /**
     * From here on, every factory method follows the same rule as the material methods: the
     * annotation name, the QName local part and the declared type must all name the same element. A
     * mismatch in any one of them only shows up at marshal or unmarshal time, not at compile time.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PersonnelInformation")
    public JAXBElement<PersonnelInformationType> createPersonnelInformation(PersonnelInformationType value) {
        return new JAXBElement<PersonnelInformationType>(_PersonnelInformation_QNAME, PersonnelInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PersonnelClass")
    public JAXBElement<PersonnelClassType> createPersonnelClass(PersonnelClassType value) {
        return new JAXBElement<PersonnelClassType>(_PersonnelClass_QNAME, PersonnelClassType.class, null, value);
    }

    /**
     * The element is named Person while its type is PersonType. As everywhere in this factory, the
     * element name comes from the annotation and the QName, not from the Java type name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Person")
    public JAXBElement<PersonType> createPerson(PersonType value) {
        return new JAXBElement<PersonType>(_Person_QNAME, PersonType.class, null, value);
    }

    /**
     * The element name QualificationTestSpecification is spelled out in full, unlike the
     * MaterialTestSpec message names, so the annotation and QName must use this longer form.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "QualificationTestSpecification")
    public JAXBElement<QualificationTestSpecificationType> createQualificationTestSpecification(QualificationTestSpecificationType value) {
        return new JAXBElement<QualificationTestSpecificationType>(_QualificationTestSpecification_QNAME, QualificationTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetPersonnelInformation")
    public JAXBElement<GetPersonnelInformationType> createGetPersonnelInformation(GetPersonnelInformationType value) {
        return new JAXBElement<GetPersonnelInformationType>(_GetPersonnelInformation_QNAME, GetPersonnelInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowPersonnelInformation")
    public JAXBElement<ShowPersonnelInformationType> createShowPersonnelInformation(ShowPersonnelInformationType value) {
        return new JAXBElement<ShowPersonnelInformationType>(_ShowPersonnelInformation_QNAME, ShowPersonnelInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessPersonnelInformation")
    public JAXBElement<ProcessPersonnelInformationType> createProcessPersonnelInformation(ProcessPersonnelInformationType value) {
        return new JAXBElement<ProcessPersonnelInformationType>(_ProcessPersonnelInformation_QNAME, ProcessPersonnelInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgePersonnelInformation")
    public JAXBElement<AcknowledgePersonnelInformationType> createAcknowledgePersonnelInformation(AcknowledgePersonnelInformationType value) {
        return new JAXBElement<AcknowledgePersonnelInformationType>(_AcknowledgePersonnelInformation_QNAME, AcknowledgePersonnelInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangePersonnelInformation")
    public JAXBElement<ChangePersonnelInformationType> createChangePersonnelInformation(ChangePersonnelInformationType value) {
        return new JAXBElement<ChangePersonnelInformationType>(_ChangePersonnelInformation_QNAME, ChangePersonnelInformationType.class, null, value);
    }

    /**
     * The personnel information message methods from here on use the same verb sequence as the
     * material groups. Each one needs a QName whose local part equals its annotation name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondPersonnelInformation")
    public JAXBElement<RespondPersonnelInformationType> createRespondPersonnelInformation(RespondPersonnelInformationType value) {
        return new JAXBElement<RespondPersonnelInformationType>(_RespondPersonnelInformation_QNAME, RespondPersonnelInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelPersonnelInformation")
    public JAXBElement<CancelPersonnelInformationType> createCancelPersonnelInformation(CancelPersonnelInformationType value) {
        return new JAXBElement<CancelPersonnelInformationType>(_CancelPersonnelInformation_QNAME, CancelPersonnelInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncPersonnelInformation")
    public JAXBElement<SyncPersonnelInformationType> createSyncPersonnelInformation(SyncPersonnelInformationType value) {
        return new JAXBElement<SyncPersonnelInformationType>(_SyncPersonnelInformation_QNAME, SyncPersonnelInformationType.class, null, value);
    }

    /**
     * Personnel class messages repeat the verb sequence with PersonnelClass as the noun. The QName
     * passed here must carry the local name GetPersonnelClass in the B2MML namespace.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetPersonnelClass")
    public JAXBElement<GetPersonnelClassType> createGetPersonnelClass(GetPersonnelClassType value) {
        return new JAXBElement<GetPersonnelClassType>(_GetPersonnelClass_QNAME, GetPersonnelClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowPersonnelClass")
    public JAXBElement<ShowPersonnelClassType> createShowPersonnelClass(ShowPersonnelClassType value) {
        return new JAXBElement<ShowPersonnelClassType>(_ShowPersonnelClass_QNAME, ShowPersonnelClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessPersonnelClass")
    public JAXBElement<ProcessPersonnelClassType> createProcessPersonnelClass(ProcessPersonnelClassType value) {
        return new JAXBElement<ProcessPersonnelClassType>(_ProcessPersonnelClass_QNAME, ProcessPersonnelClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgePersonnelClass")
    public JAXBElement<AcknowledgePersonnelClassType> createAcknowledgePersonnelClass(AcknowledgePersonnelClassType value) {
        return new JAXBElement<AcknowledgePersonnelClassType>(_AcknowledgePersonnelClass_QNAME, AcknowledgePersonnelClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangePersonnelClass")
    public JAXBElement<ChangePersonnelClassType> createChangePersonnelClass(ChangePersonnelClassType value) {
        return new JAXBElement<ChangePersonnelClassType>(_ChangePersonnelClass_QNAME, ChangePersonnelClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondPersonnelClass")
    public JAXBElement<RespondPersonnelClassType> createRespondPersonnelClass(RespondPersonnelClassType value) {
        return new JAXBElement<RespondPersonnelClassType>(_RespondPersonnelClass_QNAME, RespondPersonnelClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelPersonnelClass")
    public JAXBElement<CancelPersonnelClassType> createCancelPersonnelClass(CancelPersonnelClassType value) {
        return new JAXBElement<CancelPersonnelClassType>(_CancelPersonnelClass_QNAME, CancelPersonnelClassType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncPersonnelClass")
    public JAXBElement<SyncPersonnelClassType> createSyncPersonnelClass(SyncPersonnelClassType value) {
        return new JAXBElement<SyncPersonnelClassType>(_SyncPersonnelClass_QNAME, SyncPersonnelClassType.class, null, value);
    }

    /**
     * Person messages repeat the verb sequence with Person as the noun. The QName passed here must
     * carry the local name GetPerson in the B2MML namespace.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetPerson")
    public JAXBElement<GetPersonType> createGetPerson(GetPersonType value) {
        return new JAXBElement<GetPersonType>(_GetPerson_QNAME, GetPersonType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowPerson")
    public JAXBElement<ShowPersonType> createShowPerson(ShowPersonType value) {
        return new JAXBElement<ShowPersonType>(_ShowPerson_QNAME, ShowPersonType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessPerson")
    public JAXBElement<ProcessPersonType> createProcessPerson(ProcessPersonType value) {
        return new JAXBElement<ProcessPersonType>(_ProcessPerson_QNAME, ProcessPersonType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgePerson")
    public JAXBElement<AcknowledgePersonType> createAcknowledgePerson(AcknowledgePersonType value) {
        return new JAXBElement<AcknowledgePersonType>(_AcknowledgePerson_QNAME, AcknowledgePersonType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangePerson")
    public JAXBElement<ChangePersonType> createChangePerson(ChangePersonType value) {
        return new JAXBElement<ChangePersonType>(_ChangePerson_QNAME, ChangePersonType.class, null, value);
    }

    /**
     * The namespace and name in this annotation must equal the namespace URI and local part of the
     * QName the method passes. JAXB uses the annotation to map an incoming element to
     * RespondPersonType, but the marshaller writes the tag from the JAXBElement's QName. If the two
     * differ, a document read in and written back out comes out under a different element name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondPerson")
    public JAXBElement<RespondPersonType> createRespondPerson(RespondPersonType value) {
            // Passing null as the scope makes JAXBElement fall back to GlobalScope. That matches this
            // top-level declaration, which sets no scope on the annotation. A null value is accepted and
            // gives an element whose isNil() is true.
            return new JAXBElement<>(_RespondPerson_QNAME, RespondPersonType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelPerson")
    public JAXBElement<CancelPersonType> createCancelPerson(CancelPersonType value) {
            // The declared type is passed as a Class because the generic argument is erased at run time.
            // It must stay the same class as the type parameter. A value that is a subclass of the
            // declared type is written with an xsi:type attribute naming its real class.
            return new JAXBElement<>(_CancelPerson_QNAME, CancelPersonType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncPerson")
    public JAXBElement<SyncPersonType> createSyncPerson(SyncPersonType value) {
            // Each call returns a new JAXBElement. Setting nil or replacing the value on one wrapper
            // never affects another, and the factory itself holds no instance state, so one instance can
            // serve many threads.
            return new JAXBElement<>(_SyncPerson_QNAME, SyncPersonType.class, null, value);
    }

    /**
     * Each verb in this group has its own Type class, and the method signature ties the wrapper to
     * it. The compiler therefore rejects, for example, a ShowQualificationTestSpecificationType
     * passed to the Get factory.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetQualificationTestSpecification")
    public JAXBElement<GetQualificationTestSpecificationType> createGetQualificationTestSpecification(GetQualificationTestSpecificationType value) {
            return new JAXBElement<>(_GetQualificationTestSpecification_QNAME, GetQualificationTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowQualificationTestSpecification")
    public JAXBElement<ShowQualificationTestSpecificationType> createShowQualificationTestSpecification(ShowQualificationTestSpecificationType value) {
            return new JAXBElement<>(_ShowQualificationTestSpecification_QNAME, ShowQualificationTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessQualificationTestSpecification")
    public JAXBElement<ProcessQualificationTestSpecificationType> createProcessQualificationTestSpecification(ProcessQualificationTestSpecificationType value) {
            return new JAXBElement<>(_ProcessQualificationTestSpecification_QNAME, ProcessQualificationTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeQualificationTestSpecification")
    public JAXBElement<AcknowledgeQualificationTestSpecificationType> createAcknowledgeQualificationTestSpecification(AcknowledgeQualificationTestSpecificationType value) {
            return new JAXBElement<>(_AcknowledgeQualificationTestSpecification_QNAME, AcknowledgeQualificationTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeQualificationTestSpecification")
    public JAXBElement<ChangeQualificationTestSpecificationType> createChangeQualificationTestSpecification(ChangeQualificationTestSpecificationType value) {
            return new JAXBElement<>(_ChangeQualificationTestSpecification_QNAME, ChangeQualificationTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondQualificationTestSpecification")
    public JAXBElement<RespondQualificationTestSpecificationType> createRespondQualificationTestSpecification(RespondQualificationTestSpecificationType value) {
            return new JAXBElement<>(_RespondQualificationTestSpecification_QNAME, RespondQualificationTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelQualificationTestSpecification")
    public JAXBElement<CancelQualificationTestSpecificationType> createCancelQualificationTestSpecification(CancelQualificationTestSpecificationType value) {
            return new JAXBElement<>(_CancelQualificationTestSpecification_QNAME, CancelQualificationTestSpecificationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncQualificationTestSpecification")
    public JAXBElement<SyncQualificationTestSpecificationType> createSyncQualificationTestSpecification(SyncQualificationTestSpecificationType value) {
            return new JAXBElement<>(_SyncQualificationTestSpecification_QNAME, SyncQualificationTestSpecificationType.class, null, value);
    }

    /**
     * ProcessSegmentInformation is the container element and ProcessSegment the single segment. Both
     * are registered as root elements, so either can start a document that this context unmarshals.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessSegmentInformation")
    public JAXBElement<ProcessSegmentInformationType> createProcessSegmentInformation(ProcessSegmentInformationType value) {
            return new JAXBElement<>(_ProcessSegmentInformation_QNAME, ProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessSegment")
    public JAXBElement<ProcessSegmentType> createProcessSegment(ProcessSegmentType value) {
            return new JAXBElement<>(_ProcessSegment_QNAME, ProcessSegmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetProcessSegmentInformation")
    public JAXBElement<GetProcessSegmentInformationType> createGetProcessSegmentInformation(GetProcessSegmentInformationType value) {
            return new JAXBElement<>(_GetProcessSegmentInformation_QNAME, GetProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowProcessSegmentInformation")
    public JAXBElement<ShowProcessSegmentInformationType> createShowProcessSegmentInformation(ShowProcessSegmentInformationType value) {
            return new JAXBElement<>(_ShowProcessSegmentInformation_QNAME, ShowProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessProcessSegmentInformation")
    public JAXBElement<ProcessProcessSegmentInformationType> createProcessProcessSegmentInformation(ProcessProcessSegmentInformationType value) {
            return new JAXBElement<>(_ProcessProcessSegmentInformation_QNAME, ProcessProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeProcessSegmentInformation")
    public JAXBElement<AcknowledgeProcessSegmentInformationType> createAcknowledgeProcessSegmentInformation(AcknowledgeProcessSegmentInformationType value) {
            return new JAXBElement<>(_AcknowledgeProcessSegmentInformation_QNAME, AcknowledgeProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeProcessSegmentInformation")
    public JAXBElement<ChangeProcessSegmentInformationType> createChangeProcessSegmentInformation(ChangeProcessSegmentInformationType value) {
            return new JAXBElement<>(_ChangeProcessSegmentInformation_QNAME, ChangeProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondProcessSegmentInformation")
    public JAXBElement<RespondProcessSegmentInformationType> createRespondProcessSegmentInformation(RespondProcessSegmentInformationType value) {
            return new JAXBElement<>(_RespondProcessSegmentInformation_QNAME, RespondProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelProcessSegmentInformation")
    public JAXBElement<CancelProcessSegmentInformationType> createCancelProcessSegmentInformation(CancelProcessSegmentInformationType value) {
            return new JAXBElement<>(_CancelProcessSegmentInformation_QNAME, CancelProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncProcessSegmentInformation")
    public JAXBElement<SyncProcessSegmentInformationType> createSyncProcessSegmentInformation(SyncProcessSegmentInformationType value) {
            return new JAXBElement<>(_SyncProcessSegmentInformation_QNAME, SyncProcessSegmentInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetProcessSegment")
    public JAXBElement<GetProcessSegmentType> createGetProcessSegment(GetProcessSegmentType value) {
            return new JAXBElement<>(_GetProcessSegment_QNAME, GetProcessSegmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowProcessSegment")
    public JAXBElement<ShowProcessSegmentType> createShowProcessSegment(ShowProcessSegmentType value) {
            return new JAXBElement<>(_ShowProcessSegment_QNAME, ShowProcessSegmentType.class, null, value);
    }

    /**
     * The method name keeps the doubled Process for the same reason as the QName. It mirrors the
     * element name rather than a typo.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessProcessSegment")
    public JAXBElement<ProcessProcessSegmentType> createProcessProcessSegment(ProcessProcessSegmentType value) {
            return new JAXBElement<>(_ProcessProcessSegment_QNAME, ProcessProcessSegmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeProcessSegment")
    public JAXBElement<AcknowledgeProcessSegmentType> createAcknowledgeProcessSegment(AcknowledgeProcessSegmentType value) {
            return new JAXBElement<>(_AcknowledgeProcessSegment_QNAME, AcknowledgeProcessSegmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeProcessSegment")
    public JAXBElement<ChangeProcessSegmentType> createChangeProcessSegment(ChangeProcessSegmentType value) {
            return new JAXBElement<>(_ChangeProcessSegment_QNAME, ChangeProcessSegmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondProcessSegment")
    public JAXBElement<RespondProcessSegmentType> createRespondProcessSegment(RespondProcessSegmentType value) {
            return new JAXBElement<>(_RespondProcessSegment_QNAME, RespondProcessSegmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelProcessSegment")
    public JAXBElement<CancelProcessSegmentType> createCancelProcessSegment(CancelProcessSegmentType value) {
            return new JAXBElement<>(_CancelProcessSegment_QNAME, CancelProcessSegmentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncProcessSegment")
    public JAXBElement<SyncProcessSegmentType> createSyncProcessSegment(SyncProcessSegmentType value) {
            return new JAXBElement<>(_SyncProcessSegment_QNAME, SyncProcessSegmentType.class, null, value);
    }

    //**********************************
    // OperationsDefinition
    //**********************************

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OperationsDefinitionInformation")
    public JAXBElement<OperationsDefinitionInformationType> createOperationsDefinitionInformation(OperationsDefinitionInformationType value) {
            // As in the other sections, the QName passed here must carry the same namespace and local
            // part as the annotation above. Otherwise marshalling writes a tag that unmarshalling will
            // not map back to OperationsDefinitionInformationType.
            return new JAXBElement<>(_OperationsDefinitionInformation_QNAME, OperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OperationsDefinition")
    public JAXBElement<OperationsDefinitionType> createOperationsDefinition(OperationsDefinitionType value) {
            // OperationsDefinition is the bare noun element, like ProcessSegment above. It is wrapped
            // without a verb and holds a single OperationsDefinitionType.
            return new JAXBElement<>(_OperationsDefinition_QNAME, OperationsDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetOperationsDefinitionInformation")
    public JAXBElement<GetOperationsDefinitionInformationType> createGetOperationsDefinitionInformation(GetOperationsDefinitionInformationType value) {
            return new JAXBElement<>(_GetOperationsDefinitionInformation_QNAME, GetOperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowOperationsDefinitionInformation")
    public JAXBElement<ShowOperationsDefinitionInformationType> createShowOperationsDefinitionInformation(ShowOperationsDefinitionInformationType value) {
            return new JAXBElement<>(_ShowOperationsDefinitionInformation_QNAME, ShowOperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessOperationsDefinitionInformation")
    public JAXBElement<ProcessOperationsDefinitionInformationType> createProcessOperationsDefinitionInformation(ProcessOperationsDefinitionInformationType value) {
            return new JAXBElement<>(_ProcessOperationsDefinitionInformation_QNAME, ProcessOperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeOperationsDefinitionInformation")
    public JAXBElement<AcknowledgeOperationsDefinitionInformationType> createAcknowledgeOperationsDefinitionInformation(AcknowledgeOperationsDefinitionInformationType value) {
            return new JAXBElement<>(_AcknowledgeOperationsDefinitionInformation_QNAME, AcknowledgeOperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeOperationsDefinitionInformation")
    public JAXBElement<ChangeOperationsDefinitionInformationType> createChangeOperationsDefinitionInformation(ChangeOperationsDefinitionInformationType value) {
            return new JAXBElement<>(_ChangeOperationsDefinitionInformation_QNAME, ChangeOperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondOperationsDefinitionInformation")
    public JAXBElement<RespondOperationsDefinitionInformationType> createRespondOperationsDefinitionInformation(RespondOperationsDefinitionInformationType value) {
            return new JAXBElement<>(_RespondOperationsDefinitionInformation_QNAME, RespondOperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelOperationsDefinitionInformation")
    public JAXBElement<CancelOperationsDefinitionInformationType> createCancelOperationsDefinitionInformation(CancelOperationsDefinitionInformationType value) {
            return new JAXBElement<>(_CancelOperationsDefinitionInformation_QNAME, CancelOperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncOperationsDefinitionInformation")
    public JAXBElement<SyncOperationsDefinitionInformationType> createSyncOperationsDefinitionInformation(SyncOperationsDefinitionInformationType value) {
            return new JAXBElement<>(_SyncOperationsDefinitionInformation_QNAME, SyncOperationsDefinitionInformationType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetOperationsDefinition")
    public JAXBElement<GetOperationsDefinitionType> createGetOperationsDefinition(GetOperationsDefinitionType value) {
            return new JAXBElement<>(_GetOperationsDefinition_QNAME, GetOperationsDefinitionType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowOperationsDefinition")
    public JAXBElement<ShowOperationsDefinitionType> createShowOperationsDefinition(ShowOperationsDefinitionType value) {
            return new JAXBElement<>(_ShowOperationsDefinition_QNAME, ShowOperationsDefinitionType.class, null, value);
    }

    /**
     * Here Process is only the verb, because the noun is OperationsDefinition. Contrast
     * ProcessProcessSegment, where Process appears twice because the noun itself starts with it.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessOperationsDefinition")
    public JAXBElement<ProcessOperationsDefinitionType> createProcessOperationsDefinition(ProcessOperationsDefinitionType value) {
            return new JAXBElement<>(_ProcessOperationsDefinition_QNAME, ProcessOperationsDefinitionType.class, null, value);
    }

    /**
     * The element names in a registry must stay unique within the namespace, since each one maps a
     * root element to exactly one type. A new verb added here needs a new name and QName rather than
     * reusing this one.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeOperationsDefinition")
    public JAXBElement<AcknowledgeOperationsDefinitionType> createAcknowledgeOperationsDefinition(AcknowledgeOperationsDefinitionType value) {
            return new JAXBElement<>(_AcknowledgeOperationsDefinition_QNAME, AcknowledgeOperationsDefinitionType.class, null, value);
    }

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

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProductInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetProductInformation")
    public JAXBElement<GetProductInformationType> createGetProductInformation(GetProductInformationType value) {
        // The third argument is the scope. Null makes JAXBElement treat the element as global
        // (JAXBElement.GlobalScope), which matches a top-level declaration in the schema. Every
        // create method in this class passes null for that reason. A null value is accepted, and
        // the result then reports isNil() as true.
        return new JAXBElement<>(_GetProductInformation_QNAME, GetProductInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowProductInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowProductInformation")
    public JAXBElement<ShowProductInformationType> createShowProductInformation(ShowProductInformationType value) {
        // The declared type is the class named in the return type, not value.getClass(). If a
        // subclass instance is passed, the marshaller records its runtime type with xsi:type so
        // that it reads back as that subclass.
        return new JAXBElement<>(_ShowProductInformation_QNAME, ShowProductInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessProductInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessProductInformation")
    public JAXBElement<ProcessProductInformationType> createProcessProductInformation(ProcessProductInformationType value) {
        // The diamond ties the type argument to the return type. A class literal or value of any
        // other type here therefore fails to compile. Only the QName constant and the annotation's
        // name attribute are left to check by hand when copying a method.
        return new JAXBElement<>(_ProcessProductInformation_QNAME, ProcessProductInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcknowledgeProductInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeProductInformation")
    public JAXBElement<AcknowledgeProductInformationType> createAcknowledgeProductInformation(AcknowledgeProductInformationType value) {
        return new JAXBElement<>(_AcknowledgeProductInformation_QNAME, AcknowledgeProductInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangeProductInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeProductInformation")
    public JAXBElement<ChangeProductInformationType> createChangeProductInformation(ChangeProductInformationType value) {
        return new JAXBElement<>(_ChangeProductInformation_QNAME, ChangeProductInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RespondProductInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondProductInformation")
    public JAXBElement<RespondProductInformationType> createRespondProductInformation(RespondProductInformationType value) {
        return new JAXBElement<>(_RespondProductInformation_QNAME, RespondProductInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CancelProductInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelProductInformation")
    public JAXBElement<CancelProductInformationType> createCancelProductInformation(CancelProductInformationType value) {
        return new JAXBElement<>(_CancelProductInformation_QNAME, CancelProductInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SyncProductInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncProductInformation")
    public JAXBElement<SyncProductInformationType> createSyncProductInformation(SyncProductInformationType value) {
        return new JAXBElement<>(_SyncProductInformation_QNAME, SyncProductInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProductDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetProductDefinition")
    public JAXBElement<GetProductDefinitionType> createGetProductDefinition(GetProductDefinitionType value) {
        // No copy or check is made of the value. JAXBElement keeps the reference it is given, so
        // later changes to the object show up in what is marshalled.
        return new JAXBElement<>(_GetProductDefinition_QNAME, GetProductDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowProductDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowProductDefinition")
    public JAXBElement<ShowProductDefinitionType> createShowProductDefinition(ShowProductDefinitionType value) {
        return new JAXBElement<>(_ShowProductDefinition_QNAME, ShowProductDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessProductDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessProductDefinition")
    public JAXBElement<ProcessProductDefinitionType> createProcessProductDefinition(ProcessProductDefinitionType value) {
        return new JAXBElement<>(_ProcessProductDefinition_QNAME, ProcessProductDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcknowledgeProductDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeProductDefinition")
    public JAXBElement<AcknowledgeProductDefinitionType> createAcknowledgeProductDefinition(AcknowledgeProductDefinitionType value) {
        return new JAXBElement<>(_AcknowledgeProductDefinition_QNAME, AcknowledgeProductDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangeProductDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeProductDefinition")
    public JAXBElement<ChangeProductDefinitionType> createChangeProductDefinition(ChangeProductDefinitionType value) {
        return new JAXBElement<>(_ChangeProductDefinition_QNAME, ChangeProductDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RespondProductDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondProductDefinition")
    public JAXBElement<RespondProductDefinitionType> createRespondProductDefinition(RespondProductDefinitionType value) {
        return new JAXBElement<>(_RespondProductDefinition_QNAME, RespondProductDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CancelProductDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelProductDefinition")
    public JAXBElement<CancelProductDefinitionType> createCancelProductDefinition(CancelProductDefinitionType value) {
        return new JAXBElement<>(_CancelProductDefinition_QNAME, CancelProductDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SyncProductDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncProductDefinition")
    public JAXBElement<SyncProductDefinitionType> createSyncProductDefinition(SyncProductDefinitionType value) {
        return new JAXBElement<>(_SyncProductDefinition_QNAME, SyncProductDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductionCapability")
    public JAXBElement<ProductionCapabilityType> createProductionCapability(ProductionCapabilityType value) {
        // Wrap a ProductionCapabilityType with this method when it must be the document root. The
        // wrapper supplies the root tag name that the marshaller writes.
        return new JAXBElement<>(_ProductionCapability_QNAME, ProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetProductionCapability")
    public JAXBElement<GetProductionCapabilityType> createGetProductionCapability(GetProductionCapabilityType value) {
        return new JAXBElement<>(_GetProductionCapability_QNAME, GetProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowProductionCapability")
    public JAXBElement<ShowProductionCapabilityType> createShowProductionCapability(ShowProductionCapabilityType value) {
        return new JAXBElement<>(_ShowProductionCapability_QNAME, ShowProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessProductionCapability")
    public JAXBElement<ProcessProductionCapabilityType> createProcessProductionCapability(ProcessProductionCapabilityType value) {
        return new JAXBElement<>(_ProcessProductionCapability_QNAME, ProcessProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcknowledgeProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeProductionCapability")
    public JAXBElement<AcknowledgeProductionCapabilityType> createAcknowledgeProductionCapability(AcknowledgeProductionCapabilityType value) {
        return new JAXBElement<>(_AcknowledgeProductionCapability_QNAME, AcknowledgeProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangeProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeProductionCapability")
    public JAXBElement<ChangeProductionCapabilityType> createChangeProductionCapability(ChangeProductionCapabilityType value) {
        return new JAXBElement<>(_ChangeProductionCapability_QNAME, ChangeProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RespondProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondProductionCapability")
    public JAXBElement<RespondProductionCapabilityType> createRespondProductionCapability(RespondProductionCapabilityType value) {
        return new JAXBElement<>(_RespondProductionCapability_QNAME, RespondProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CancelProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelProductionCapability")
    public JAXBElement<CancelProductionCapabilityType> createCancelProductionCapability(CancelProductionCapabilityType value) {
        return new JAXBElement<>(_CancelProductionCapability_QNAME, CancelProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SyncProductionCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncProductionCapability")
    public JAXBElement<SyncProductionCapabilityType> createSyncProductionCapability(SyncProductionCapabilityType value) {
        return new JAXBElement<>(_SyncProductionCapability_QNAME, SyncProductionCapabilityType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductionPerformance")
    public JAXBElement<ProductionPerformanceType> createProductionPerformance(ProductionPerformanceType value) {
        // Same pattern as the ProductionCapability element above. Wrap a ProductionPerformanceType
        // here when it must be marshalled as a top-level element rather than nested in a verb
        // message.
        return new JAXBElement<>(_ProductionPerformance_QNAME, ProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductionResponseType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductionResponse")
    public JAXBElement<ProductionResponseType> createProductionResponse(ProductionResponseType value) {
        // ProductionResponse has its own QName and declared type, separate from
        // ProductionPerformance. Unmarshalling a ProductionResponse root therefore yields a
        // ProductionResponseType, not a ProductionPerformanceType.
        return new JAXBElement<>(_ProductionResponse_QNAME, ProductionResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetProductionPerformance")
    public JAXBElement<GetProductionPerformanceType> createGetProductionPerformance(GetProductionPerformanceType value) {
        return new JAXBElement<>(_GetProductionPerformance_QNAME, GetProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowProductionPerformance")
    public JAXBElement<ShowProductionPerformanceType> createShowProductionPerformance(ShowProductionPerformanceType value) {
        return new JAXBElement<>(_ShowProductionPerformance_QNAME, ShowProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessProductionPerformance")
    public JAXBElement<ProcessProductionPerformanceType> createProcessProductionPerformance(ProcessProductionPerformanceType value) {
        return new JAXBElement<>(_ProcessProductionPerformance_QNAME, ProcessProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcknowledgeProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeProductionPerformance")
    public JAXBElement<AcknowledgeProductionPerformanceType> createAcknowledgeProductionPerformance(AcknowledgeProductionPerformanceType value) {
        return new JAXBElement<>(_AcknowledgeProductionPerformance_QNAME, AcknowledgeProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangeProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeProductionPerformance")
    public JAXBElement<ChangeProductionPerformanceType> createChangeProductionPerformance(ChangeProductionPerformanceType value) {
        return new JAXBElement<>(_ChangeProductionPerformance_QNAME, ChangeProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RespondProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondProductionPerformance")
    public JAXBElement<RespondProductionPerformanceType> createRespondProductionPerformance(RespondProductionPerformanceType value) {
        return new JAXBElement<>(_RespondProductionPerformance_QNAME, RespondProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CancelProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelProductionPerformance")
    public JAXBElement<CancelProductionPerformanceType> createCancelProductionPerformance(CancelProductionPerformanceType value) {
        return new JAXBElement<>(_CancelProductionPerformance_QNAME, CancelProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SyncProductionPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncProductionPerformance")
    public JAXBElement<SyncProductionPerformanceType> createSyncProductionPerformance(SyncProductionPerformanceType value) {
        return new JAXBElement<>(_SyncProductionPerformance_QNAME, SyncProductionPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductionSchedule")
    public JAXBElement<ProductionScheduleType> createProductionSchedule(ProductionScheduleType value) {
        return new JAXBElement<>(_ProductionSchedule_QNAME, ProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductionRequestType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductionRequest")
    public JAXBElement<ProductionRequestType> createProductionRequest(ProductionRequestType value) {
        return new JAXBElement<>(_ProductionRequest_QNAME, ProductionRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetProductionSchedule")
    public JAXBElement<GetProductionScheduleType> createGetProductionSchedule(GetProductionScheduleType value) {
        return new JAXBElement<>(_GetProductionSchedule_QNAME, GetProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowProductionSchedule")
    public JAXBElement<ShowProductionScheduleType> createShowProductionSchedule(ShowProductionScheduleType value) {
        return new JAXBElement<>(_ShowProductionSchedule_QNAME, ShowProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessProductionSchedule")
    public JAXBElement<ProcessProductionScheduleType> createProcessProductionSchedule(ProcessProductionScheduleType value) {
        return new JAXBElement<>(_ProcessProductionSchedule_QNAME, ProcessProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcknowledgeProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeProductionSchedule")
    public JAXBElement<AcknowledgeProductionScheduleType> createAcknowledgeProductionSchedule(AcknowledgeProductionScheduleType value) {
        return new JAXBElement<>(_AcknowledgeProductionSchedule_QNAME, AcknowledgeProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangeProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeProductionSchedule")
    public JAXBElement<ChangeProductionScheduleType> createChangeProductionSchedule(ChangeProductionScheduleType value) {
        return new JAXBElement<>(_ChangeProductionSchedule_QNAME, ChangeProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RespondProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondProductionSchedule")
    public JAXBElement<RespondProductionScheduleType> createRespondProductionSchedule(RespondProductionScheduleType value) {
        return new JAXBElement<>(_RespondProductionSchedule_QNAME, RespondProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CancelProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelProductionSchedule")
    public JAXBElement<CancelProductionScheduleType> createCancelProductionSchedule(CancelProductionScheduleType value) {
        return new JAXBElement<>(_CancelProductionSchedule_QNAME, CancelProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SyncProductionScheduleType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncProductionSchedule")
    public JAXBElement<SyncProductionScheduleType> createSyncProductionSchedule(SyncProductionScheduleType value) {
        return new JAXBElement<>(_SyncProductionSchedule_QNAME, SyncProductionScheduleType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResourceRelationshipNetworkType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ResourceRelationshipNetwork")
    public JAXBElement<ResourceRelationshipNetworkType> createResourceRelationshipNetwork(ResourceRelationshipNetworkType value) {
        return new JAXBElement<>(_ResourceRelationshipNetwork_QNAME, ResourceRelationshipNetworkType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResourceNetworkConnectionInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ResourceNetworkConnectionInformation")
    public JAXBElement<ResourceNetworkConnectionInformationType> createResourceNetworkConnectionInformation(ResourceNetworkConnectionInformationType value) {
        return new JAXBElement<>(_ResourceNetworkConnectionInformation_QNAME, ResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetResourceRelationshipNetwork")
    public JAXBElement<GetResourceRelationshipNetworkType> createGetResourceRelationshipNetwork(GetResourceRelationshipNetworkType value) {
        // The third argument is the scope. JAXBElement replaces a null scope with GlobalScope,
        // which matches the global @XmlElementDecl above. A null value is accepted; the resulting
        // element reports isNil() as true and is marshalled as an empty element with xsi:nil. The
        // raw constructor compiles with an unchecked warning. The class passed as the second
        // argument becomes the element's declared type, so it must be the same class as the
        // parameter. Otherwise getDeclaredType() and the value's real class disagree.
        return new JAXBElement(_GetResourceRelationshipNetwork_QNAME, GetResourceRelationshipNetworkType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowResourceRelationshipNetwork")
    public JAXBElement<ShowResourceRelationshipNetworkType> createShowResourceRelationshipNetwork(
            ShowResourceRelationshipNetworkType value) {
        // A new wrapper is built on every call, so the caller owns it. Changing its value or nil
        // flag affects no other element, even though the QName inside is shared.
        return new JAXBElement(_ShowResourceRelationshipNetwork_QNAME, ShowResourceRelationshipNetworkType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessResourceRelationshipNetwork")
    public JAXBElement<ProcessResourceRelationshipNetworkType> createProcessResourceRelationshipNetwork(
            ProcessResourceRelationshipNetworkType value) {
        return new JAXBElement(_ProcessResourceRelationshipNetwork_QNAME, ProcessResourceRelationshipNetworkType.class,
                null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link AcknowledgeResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeResourceRelationshipNetwork")
    public JAXBElement<AcknowledgeResourceRelationshipNetworkType> createAcknowledgeResourceRelationshipNetwork(
            AcknowledgeResourceRelationshipNetworkType value) {
        return new JAXBElement(_AcknowledgeResourceRelationshipNetwork_QNAME,
                AcknowledgeResourceRelationshipNetworkType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ChangeResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeResourceRelationshipNetwork")
    public JAXBElement<ChangeResourceRelationshipNetworkType> createChangeResourceRelationshipNetwork(
            ChangeResourceRelationshipNetworkType value) {
        return new JAXBElement(_ChangeResourceRelationshipNetwork_QNAME, ChangeResourceRelationshipNetworkType.class,
                null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link RespondResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondResourceRelationshipNetwork")
    public JAXBElement<RespondResourceRelationshipNetworkType> createRespondResourceRelationshipNetwork(
            RespondResourceRelationshipNetworkType value) {
        return new JAXBElement(_RespondResourceRelationshipNetwork_QNAME, RespondResourceRelationshipNetworkType.class,
                null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link CancelResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelResourceRelationshipNetwork")
    public JAXBElement<CancelResourceRelationshipNetworkType> createCancelResourceRelationshipNetwork(
            CancelResourceRelationshipNetworkType value) {
        return new JAXBElement(_CancelResourceRelationshipNetwork_QNAME, CancelResourceRelationshipNetworkType.class,
                null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link SyncResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncResourceRelationshipNetwork")
    public JAXBElement<SyncResourceRelationshipNetworkType> createSyncResourceRelationshipNetwork(
            SyncResourceRelationshipNetworkType value) {
        return new JAXBElement(_SyncResourceRelationshipNetwork_QNAME, SyncResourceRelationshipNetworkType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetResourceNetworkConnectionInformation")
    public JAXBElement<GetResourceNetworkConnectionInformationType> createGetResourceNetworkConnectionInformation(
            GetResourceNetworkConnectionInformationType value) {
        // These long element names appear twice in text, in the QName field and in the annotation.
        // Both must be spelled identically, because the compiler checks neither against the other.
        return new JAXBElement(_GetResourceNetworkConnectionInformation_QNAME,
                GetResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowResourceNetworkConnectionInformation")
    public JAXBElement<ShowResourceNetworkConnectionInformationType> createShowResourceNetworkConnectionInformation(
            ShowResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_ShowResourceNetworkConnectionInformation_QNAME,
                ShowResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessResourceNetworkConnectionInformation")
    public JAXBElement<ProcessResourceNetworkConnectionInformationType> createProcessResourceNetworkConnectionInformation(
            ProcessResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_ProcessResourceNetworkConnectionInformation_QNAME,
                ProcessResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link AcknowledgeResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeResourceNetworkConnectionInformation")
    public JAXBElement<AcknowledgeResourceNetworkConnectionInformationType> createAcknowledgeResourceNetworkConnectionInformation(
            AcknowledgeResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_AcknowledgeResourceNetworkConnectionInformation_QNAME,
                AcknowledgeResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ChangeResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeResourceNetworkConnectionInformation")
    public JAXBElement<ChangeResourceNetworkConnectionInformationType> createChangeResourceNetworkConnectionInformation(
            ChangeResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_ChangeResourceNetworkConnectionInformation_QNAME,
                ChangeResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link RespondResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondResourceNetworkConnectionInformation")
    public JAXBElement<RespondResourceNetworkConnectionInformationType> createRespondResourceNetworkConnectionInformation(
            RespondResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_RespondResourceNetworkConnectionInformation_QNAME,
                RespondResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link CancelResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelResourceNetworkConnectionInformation")
    public JAXBElement<CancelResourceNetworkConnectionInformationType> createCancelResourceNetworkConnectionInformation(
            CancelResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_CancelResourceNetworkConnectionInformation_QNAME,
                CancelResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link SyncResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncResourceNetworkConnectionInformation")
    public JAXBElement<SyncResourceNetworkConnectionInformationType> createSyncResourceNetworkConnectionInformation(
            SyncResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_SyncResourceNetworkConnectionInformation_QNAME,
                SyncResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link TransactionProfileType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "TransactionProfile")
    public JAXBElement<TransactionProfileType> createTransactionProfile(TransactionProfileType value) {
        // The declared type is TransactionProfileType, the same class the method takes, so
        // getDeclaredType() on the result always equals the parameter class. Passing null still
        // gives a nil element named TransactionProfile rather than an error.
        return new JAXBElement(_TransactionProfile_QNAME, TransactionProfileType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetTransactionProfileType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetTransactionProfile")
    public JAXBElement<GetTransactionProfileType> createGetTransactionProfile(GetTransactionProfileType value) {
        return new JAXBElement(_GetTransactionProfile_QNAME, GetTransactionProfileType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowTransactionProfileType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowTransactionProfile")
    public JAXBElement<ShowTransactionProfileType> createShowTransactionProfile(ShowTransactionProfileType value) {
        return new JAXBElement(_ShowTransactionProfile_QNAME, ShowTransactionProfileType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link WorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkAlertInformation")
    public JAXBElement<WorkAlertInformationType> createWorkAlertInformation(WorkAlertInformationType value) {
        // Both this wrapper and the WorkAlertDefinition and WorkAlert wrappers below use global
        // scope. The same Java type can therefore be marshalled under only the one element name
        // bound here, unless another declaration maps it again.
        return new JAXBElement(_WorkAlertInformation_QNAME, WorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link WorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkAlertDefinition")
    public JAXBElement<WorkAlertDefinitionType> createWorkAlertDefinition(WorkAlertDefinitionType value) {
        return new JAXBElement(_WorkAlertDefinition_QNAME, WorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link WorkAlertType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkAlert")
    public JAXBElement<WorkAlertType> createWorkAlert(WorkAlertType value) {
        return new JAXBElement(_WorkAlert_QNAME, WorkAlertType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkAlertInformation")
    public JAXBElement<GetWorkAlertInformationType> createGetWorkAlertInformation(GetWorkAlertInformationType value) {
        return new JAXBElement(_GetWorkAlertInformation_QNAME, GetWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkAlertInformation")
    public JAXBElement<ShowWorkAlertInformationType> createShowWorkAlertInformation(ShowWorkAlertInformationType value) {
        return new JAXBElement(_ShowWorkAlertInformation_QNAME, ShowWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkAlertInformation")
    public JAXBElement<ProcessWorkAlertInformationType> createProcessWorkAlertInformation(
            ProcessWorkAlertInformationType value) {
        return new JAXBElement(_ProcessWorkAlertInformation_QNAME, ProcessWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link AcknowledgeWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkAlertInformation")
    public JAXBElement<AcknowledgeWorkAlertInformationType> createAcknowledgeWorkAlertInformation(
            AcknowledgeWorkAlertInformationType value) {
        return new JAXBElement(_AcknowledgeWorkAlertInformation_QNAME, AcknowledgeWorkAlertInformationType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ChangeWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkAlertInformation")
    public JAXBElement<ChangeWorkAlertInformationType> createChangeWorkAlertInformation(
            ChangeWorkAlertInformationType value) {
        return new JAXBElement(_ChangeWorkAlertInformation_QNAME, ChangeWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link RespondWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkAlertInformation")
    public JAXBElement<RespondWorkAlertInformationType> createRespondWorkAlertInformation(
            RespondWorkAlertInformationType value) {
        return new JAXBElement(_RespondWorkAlertInformation_QNAME, RespondWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link CancelWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkAlertInformation")
    public JAXBElement<CancelWorkAlertInformationType> createCancelWorkAlertInformation(
            CancelWorkAlertInformationType value) {
        return new JAXBElement(_CancelWorkAlertInformation_QNAME, CancelWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link SyncWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkAlertInformation")
    public JAXBElement<SyncWorkAlertInformationType> createSyncWorkAlertInformation(SyncWorkAlertInformationType value) {
        return new JAXBElement(_SyncWorkAlertInformation_QNAME, SyncWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkAlertDefinition")
    public JAXBElement<GetWorkAlertDefinitionType> createGetWorkAlertDefinition(GetWorkAlertDefinitionType value) {
        return new JAXBElement(_GetWorkAlertDefinition_QNAME, GetWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkAlertDefinition")
    public JAXBElement<ShowWorkAlertDefinitionType> createShowWorkAlertDefinition(ShowWorkAlertDefinitionType value) {
        return new JAXBElement(_ShowWorkAlertDefinition_QNAME, ShowWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkAlertDefinition")
    public JAXBElement<ProcessWorkAlertDefinitionType> createProcessWorkAlertDefinition(
            ProcessWorkAlertDefinitionType value) {
        return new JAXBElement(_ProcessWorkAlertDefinition_QNAME, ProcessWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link AcknowledgeWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkAlertDefinition")
    public JAXBElement<AcknowledgeWorkAlertDefinitionType> createAcknowledgeWorkAlertDefinition(
            AcknowledgeWorkAlertDefinitionType value) {
        return new JAXBElement(_AcknowledgeWorkAlertDefinition_QNAME, AcknowledgeWorkAlertDefinitionType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ChangeWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkAlertDefinition")
    public JAXBElement<ChangeWorkAlertDefinitionType> createChangeWorkAlertDefinition(
            ChangeWorkAlertDefinitionType value) {
        return new JAXBElement(_ChangeWorkAlertDefinition_QNAME, ChangeWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link RespondWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkAlertDefinition")
    public JAXBElement<RespondWorkAlertDefinitionType> createRespondWorkAlertDefinition(
            RespondWorkAlertDefinitionType value) {
        return new JAXBElement(_RespondWorkAlertDefinition_QNAME, RespondWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link CancelWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkAlertDefinition")
    public JAXBElement<CancelWorkAlertDefinitionType> createCancelWorkAlertDefinition(
            CancelWorkAlertDefinitionType value) {
        return new JAXBElement(_CancelWorkAlertDefinition_QNAME, CancelWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link SyncWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkAlertDefinition")
    public JAXBElement<SyncWorkAlertDefinitionType> createSyncWorkAlertDefinition(SyncWorkAlertDefinitionType value) {
        return new JAXBElement(_SyncWorkAlertDefinition_QNAME, SyncWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetWorkAlertType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkAlert")
    public JAXBElement<GetWorkAlertType> createGetWorkAlert(GetWorkAlertType value) {
        return new JAXBElement(_GetWorkAlert_QNAME, GetWorkAlertType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowWorkAlertType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkAlert")
    public JAXBElement<ShowWorkAlertType> createShowWorkAlert(ShowWorkAlertType value) {
        return new JAXBElement(_ShowWorkAlert_QNAME, ShowWorkAlertType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessWorkAlertType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkAlert")
    public JAXBElement<ProcessWorkAlertType> createProcessWorkAlert(ProcessWorkAlertType value) {
        return new JAXBElement(_ProcessWorkAlert_QNAME, ProcessWorkAlertType.class, null, value);
    }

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

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkDefinitionInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkDefinitionInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkDefinitionInformation")
    public JAXBElement<CancelWorkDefinitionInformationType> createCancelWorkDefinitionInformation(CancelWorkDefinitionInformationType value) {
        // JAXBContext reads this class because of @XmlRegistry and learns from each
        // @XmlElementDecl which global element name maps to which Java type. A factory method
        // without that annotation plays no part in mapping root elements when unmarshalling.
        return new JAXBElement<CancelWorkDefinitionInformationType>(_CancelWorkDefinitionInformation_QNAME, CancelWorkDefinitionInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkDefinitionInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkDefinitionInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkDefinitionInformation")
    public JAXBElement<SyncWorkDefinitionInformationType> createSyncWorkDefinitionInformation(SyncWorkDefinitionInformationType value) {
        // The third argument is the scope. Passing null gives JAXBElement.GlobalScope, which is
        // what a top-level @XmlElementDecl without a scope attribute declares. A class passed here
        // instead would tie the element to that enclosing type rather than to the document root.
        return new JAXBElement<SyncWorkDefinitionInformationType>(_SyncWorkDefinitionInformation_QNAME, SyncWorkDefinitionInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;GetWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link GetWorkMasterType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkMaster")
    public JAXBElement<GetWorkMasterType> createGetWorkMaster(GetWorkMasterType value) {
        // The class literal is the declared type. If value is a subclass of it, the marshaller
        // adds xsi:type, so the subclass is restored on unmarshalling. The literal must stay the
        // same type as the generic parameter and the method signature.
        return new JAXBElement<GetWorkMasterType>(_GetWorkMaster_QNAME, GetWorkMasterType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ShowWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ShowWorkMasterType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkMaster")
    public JAXBElement<ShowWorkMasterType> createShowWorkMaster(ShowWorkMasterType value) {
        // A null value is accepted. JAXBElement then reports isNil() as true, and the element is
        // written with xsi:nil="true" rather than left out.
        return new JAXBElement<ShowWorkMasterType>(_ShowWorkMaster_QNAME, ShowWorkMasterType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ProcessWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ProcessWorkMasterType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkMaster")
    public JAXBElement<ProcessWorkMasterType> createProcessWorkMaster(ProcessWorkMasterType value) {
        // The QName and the class literal come from the same noun and verb. Pairing, for example,
        // the Process QName with the Acknowledge type would write one element's name around
        // another element's content.
        return new JAXBElement<ProcessWorkMasterType>(_ProcessWorkMaster_QNAME, ProcessWorkMasterType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;AcknowledgeWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link AcknowledgeWorkMasterType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkMaster")
    public JAXBElement<AcknowledgeWorkMasterType> createAcknowledgeWorkMaster(AcknowledgeWorkMasterType value) {
        // The field name carries the element's local name, so a wrong field here passes
        // compilation and only shows up as a wrong element name in the XML.
        return new JAXBElement<AcknowledgeWorkMasterType>(_AcknowledgeWorkMaster_QNAME, AcknowledgeWorkMasterType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ChangeWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ChangeWorkMasterType}{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkMaster")
    public JAXBElement<ChangeWorkMasterType> createChangeWorkMaster(ChangeWorkMasterType value) {
        // Change and Respond each need their own method, because @XmlElementDecl binds exactly one
        // element name to one factory method.
        return new JAXBElement<ChangeWorkMasterType>(_ChangeWorkMaster_QNAME, ChangeWorkMasterType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;RespondWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link RespondWorkMasterType}{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkMaster")
    public JAXBElement<RespondWorkMasterType> createRespondWorkMaster(RespondWorkMasterType value) {
        return new JAXBElement<RespondWorkMasterType>(_RespondWorkMaster_QNAME, RespondWorkMasterType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkMasterType}{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkMaster")
    public JAXBElement<CancelWorkMasterType> createCancelWorkMaster(CancelWorkMasterType value) {
        // Each call builds a new wrapper, so two calls with the same value return two distinct
        // JAXBElement objects. Callers should compare their contents, not their identities.
        return new JAXBElement<CancelWorkMasterType>(_CancelWorkMaster_QNAME, CancelWorkMasterType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkMasterType}{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkMaster")
    public JAXBElement<SyncWorkMasterType> createSyncWorkMaster(SyncWorkMasterType value) {
        // The wrapper's name can be changed later with setName only through the JAXBElement API.
        // This factory always starts it with the Sync QName declared above.
        return new JAXBElement<SyncWorkMasterType>(_SyncWorkMaster_QNAME, SyncWorkMasterType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;GetWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link GetWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkDirective")
    public JAXBElement<GetWorkDirectiveType> createGetWorkDirective(GetWorkDirectiveType value) {
        // The WorkDirective group follows the same verb order and the same three-argument pattern
        // as WorkMaster. Only the QName field and the type change.
        return new JAXBElement<GetWorkDirectiveType>(_GetWorkDirective_QNAME, GetWorkDirectiveType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ShowWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ShowWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkDirective")
    public JAXBElement<ShowWorkDirectiveType> createShowWorkDirective(ShowWorkDirectiveType value) {
        return new JAXBElement<ShowWorkDirectiveType>(_ShowWorkDirective_QNAME, ShowWorkDirectiveType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ProcessWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ProcessWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkDirective")
    public JAXBElement<ProcessWorkDirectiveType> createProcessWorkDirective(ProcessWorkDirectiveType value) {
        // Process and Acknowledge use different types and different QNames. Reusing one type for
        // both would leave the marshaller unable to tell which element name a given object should
        // get.
        return new JAXBElement<ProcessWorkDirectiveType>(_ProcessWorkDirective_QNAME, ProcessWorkDirectiveType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;AcknowledgeWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link AcknowledgeWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkDirective")
    public JAXBElement<AcknowledgeWorkDirectiveType> createAcknowledgeWorkDirective(AcknowledgeWorkDirectiveType value) {
        return new JAXBElement<AcknowledgeWorkDirectiveType>(_AcknowledgeWorkDirective_QNAME, AcknowledgeWorkDirectiveType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ChangeWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ChangeWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkDirective")
    public JAXBElement<ChangeWorkDirectiveType> createChangeWorkDirective(ChangeWorkDirectiveType value) {
        return new JAXBElement<ChangeWorkDirectiveType>(_ChangeWorkDirective_QNAME, ChangeWorkDirectiveType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;RespondWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link RespondWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkDirective")
    public JAXBElement<RespondWorkDirectiveType> createRespondWorkDirective(RespondWorkDirectiveType value) {
        return new JAXBElement<RespondWorkDirectiveType>(_RespondWorkDirective_QNAME, RespondWorkDirectiveType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkDirective")
    public JAXBElement<CancelWorkDirectiveType> createCancelWorkDirective(CancelWorkDirectiveType value) {
        // As everywhere in this factory, the scope is null. A Cancel element is therefore resolved
        // as a root element, not as a child of some enclosing type.
        return new JAXBElement<CancelWorkDirectiveType>(_CancelWorkDirective_QNAME, CancelWorkDirectiveType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkDirective")
    public JAXBElement<SyncWorkDirectiveType> createSyncWorkDirective(SyncWorkDirectiveType value) {
        // The last verb of the WorkDirective group. The next group starts with bare nouns before
        // the verbs resume.
        return new JAXBElement<SyncWorkDirectiveType>(_SyncWorkDirective_QNAME, SyncWorkDirectiveType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;WorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link WorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkCapabilityInformation")
    public JAXBElement<WorkCapabilityInformationType> createWorkCapabilityInformation(WorkCapabilityInformationType value) {
        // This bare noun element wraps its type directly. Unmarshalling a document whose root is
        // WorkCapabilityInformation yields a JAXBElement carrying this QName and type.
        return new JAXBElement<WorkCapabilityInformationType>(_WorkCapabilityInformation_QNAME, WorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;WorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link WorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkCapability")
    public JAXBElement<WorkCapabilityType> createWorkCapability(WorkCapabilityType value) {
        // The local name here is WorkCapability, not WorkCapabilityInformation. The two are
        // separate root elements with separate types, and swapping their QNames would cross their
        // mappings.
        return new JAXBElement<WorkCapabilityType>(_WorkCapability_QNAME, WorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;GetWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link GetWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkCapability")
    public JAXBElement<GetWorkCapabilityType> createGetWorkCapability(GetWorkCapabilityType value) {
        // The WorkCapability verbs begin here, in the same order as the QName fields declared for
        // them.
        return new JAXBElement<GetWorkCapabilityType>(_GetWorkCapability_QNAME, GetWorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ShowWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ShowWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkCapability")
    public JAXBElement<ShowWorkCapabilityType> createShowWorkCapability(ShowWorkCapabilityType value) {
        return new JAXBElement<ShowWorkCapabilityType>(_ShowWorkCapability_QNAME, ShowWorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ProcessWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ProcessWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkCapability")
    public JAXBElement<ProcessWorkCapabilityType> createProcessWorkCapability(ProcessWorkCapabilityType value) {
        return new JAXBElement<ProcessWorkCapabilityType>(_ProcessWorkCapability_QNAME, ProcessWorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;AcknowledgeWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link AcknowledgeWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkCapability")
    public JAXBElement<AcknowledgeWorkCapabilityType> createAcknowledgeWorkCapability(AcknowledgeWorkCapabilityType value) {
        return new JAXBElement<AcknowledgeWorkCapabilityType>(_AcknowledgeWorkCapability_QNAME, AcknowledgeWorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ChangeWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ChangeWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkCapability")
    public JAXBElement<ChangeWorkCapabilityType> createChangeWorkCapability(ChangeWorkCapabilityType value) {
        return new JAXBElement<ChangeWorkCapabilityType>(_ChangeWorkCapability_QNAME, ChangeWorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;RespondWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link RespondWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkCapability")
    public JAXBElement<RespondWorkCapabilityType> createRespondWorkCapability(RespondWorkCapabilityType value) {
        return new JAXBElement<RespondWorkCapabilityType>(_RespondWorkCapability_QNAME, RespondWorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkCapability")
    public JAXBElement<CancelWorkCapabilityType> createCancelWorkCapability(CancelWorkCapabilityType value) {
        return new JAXBElement<CancelWorkCapabilityType>(_CancelWorkCapability_QNAME, CancelWorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkCapability")
    public JAXBElement<SyncWorkCapabilityType> createSyncWorkCapability(SyncWorkCapabilityType value) {
        return new JAXBElement<SyncWorkCapabilityType>(_SyncWorkCapability_QNAME, SyncWorkCapabilityType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;GetWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link GetWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkCapabilityInformation")
    public JAXBElement<GetWorkCapabilityInformationType> createGetWorkCapabilityInformation(GetWorkCapabilityInformationType value) {
        // Get and Show for WorkCapabilityInformation are separate from Get and Show for
        // WorkCapability. Each pair has its own QName and its own type, though the names differ
        // only by the suffix.
        return new JAXBElement<GetWorkCapabilityInformationType>(_GetWorkCapabilityInformation_QNAME, GetWorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ShowWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ShowWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkCapabilityInformation")
    public JAXBElement<ShowWorkCapabilityInformationType> createShowWorkCapabilityInformation(ShowWorkCapabilityInformationType value) {
        // Show returns the same kind of wrapper as Get. Only the QName decides which element name
        // appears in the XML.
        return new JAXBElement<ShowWorkCapabilityInformationType>(_ShowWorkCapabilityInformation_QNAME, ShowWorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ProcessWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ProcessWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkCapabilityInformation")
    public JAXBElement<ProcessWorkCapabilityInformationType> createProcessWorkCapabilityInformation(ProcessWorkCapabilityInformationType value) {
        return new JAXBElement<ProcessWorkCapabilityInformationType>(_ProcessWorkCapabilityInformation_QNAME, ProcessWorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;AcknowledgeWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link AcknowledgeWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkCapabilityInformation")
    public JAXBElement<AcknowledgeWorkCapabilityInformationType> createAcknowledgeWorkCapabilityInformation(AcknowledgeWorkCapabilityInformationType value) {
        return new JAXBElement<AcknowledgeWorkCapabilityInformationType>(_AcknowledgeWorkCapabilityInformation_QNAME, AcknowledgeWorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ChangeWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ChangeWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkCapabilityInformation")
    public JAXBElement<ChangeWorkCapabilityInformationType> createChangeWorkCapabilityInformation(ChangeWorkCapabilityInformationType value) {
        return new JAXBElement<ChangeWorkCapabilityInformationType>(_ChangeWorkCapabilityInformation_QNAME, ChangeWorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;RespondWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link RespondWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkCapabilityInformation")
    public JAXBElement<RespondWorkCapabilityInformationType> createRespondWorkCapabilityInformation(RespondWorkCapabilityInformationType value) {
        return new JAXBElement<RespondWorkCapabilityInformationType>(_RespondWorkCapabilityInformation_QNAME, RespondWorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkCapabilityInformation")
    public JAXBElement<CancelWorkCapabilityInformationType> createCancelWorkCapabilityInformation(CancelWorkCapabilityInformationType value) {
        return new JAXBElement<CancelWorkCapabilityInformationType>(_CancelWorkCapabilityInformation_QNAME, CancelWorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkCapabilityInformation")
    public JAXBElement<SyncWorkCapabilityInformationType> createSyncWorkCapabilityInformation(SyncWorkCapabilityInformationType value) {
        return new JAXBElement<SyncWorkCapabilityInformationType>(_SyncWorkCapabilityInformation_QNAME, SyncWorkCapabilityInformationType.class, null, value);
    }

    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;WorkPerformanceType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link WorkPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkPerformance")
    public JAXBElement<WorkPerformanceType> createWorkPerformance(WorkPerformanceType value) {
        // WorkPerformance is a bare noun like WorkCapability and wraps its type directly. Its verb
        // forms follow it in the same order as the other nouns.
        return new JAXBElement<WorkPerformanceType>(_WorkPerformance_QNAME, WorkPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WorkResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkResponse")
    public JAXBElement<WorkResponseType> createWorkResponse(WorkResponseType value) {
        return new JAXBElement<WorkResponseType>(_WorkResponse_QNAME, WorkResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JobResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "JobResponse")
    public JAXBElement<JobResponseType> createJobResponse(JobResponseType value) {
        return new JAXBElement<JobResponseType>(_JobResponse_QNAME, JobResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkPerformance")
    public JAXBElement<GetWorkPerformanceType> createGetWorkPerformance(GetWorkPerformanceType value) {
        return new JAXBElement<GetWorkPerformanceType>(_GetWorkPerformance_QNAME, GetWorkPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkPerformance")
    public JAXBElement<ShowWorkPerformanceType> createShowWorkPerformance(ShowWorkPerformanceType value) {
        return new JAXBElement<ShowWorkPerformanceType>(_ShowWorkPerformance_QNAME, ShowWorkPerformanceType.class, null, value);
    }
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkPerformance")
    public JAXBElement<ProcessWorkPerformanceType> createProcessWorkPerformance(ProcessWorkPerformanceType value) {
        return new JAXBElement<ProcessWorkPerformanceType>(_ProcessWorkPerformance_QNAME, ProcessWorkPerformanceType.class, null, value);
    }
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcknowledgeWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkPerformance")
    public JAXBElement<AcknowledgeWorkPerformanceType> createAcknowledgeWorkPerformance(AcknowledgeWorkPerformanceType value) {
        return new JAXBElement<AcknowledgeWorkPerformanceType>(_AcknowledgeWorkPerformance_QNAME, AcknowledgeWorkPerformanceType.class, null, value);
    }
       /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangeWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkPerformance")
    public JAXBElement<ChangeWorkPerformanceType> createChangeWorkPerformance(ChangeWorkPerformanceType value) {
        return new JAXBElement<ChangeWorkPerformanceType>(_ChangeWorkPerformance_QNAME, ChangeWorkPerformanceType.class, null, value);
    }
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RespondWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkPerformance")
    public JAXBElement<RespondWorkPerformanceType> createRespondWorkPerformance(RespondWorkPerformanceType value) {
        return new JAXBElement<RespondWorkPerformanceType>(_RespondWorkPerformance_QNAME, RespondWorkPerformanceType.class, null, value);
    }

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

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ClassEquipmentIDType
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ClassEquipmentID")
    public JAXBElement<ClassEquipmentIDType> createClassEquipmentID(ClassEquipmentIDType value)
    {
        // The arguments are, in order, element name, declared type, scope and value. A null scope
        // marks this as a global element declaration rather than one local to an enclosing type.
        // The marshaller compares the declared class with the runtime class of the value, and a
        // subclass instance gets an xsi:type attribute. A null value gives a wrapper whose isNil()
        // is true, which marshals as an element with xsi:nil.
        return new JAXBElement<ClassEquipmentIDType>(_ClassEquipmentID_QNAME, ClassEquipmentIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ClassInstanceAssociationType
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ClassInstanceAssociation")
    public JAXBElement<ClassInstanceAssociationType> createClassInstanceAssociation(ClassInstanceAssociationType value)
    {
        // Each call builds a new wrapper, and the factory holds no instance state, so any number
        // of wrappers can be made from one factory.
        return new JAXBElement<ClassInstanceAssociationType>(_ClassInstanceAssociation_QNAME, ClassInstanceAssociationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConditionType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Condition")
    public JAXBElement<ConditionType> createCondition(ConditionType value)
    {
        // The Class argument is typed Class<T>, so the compiler rejects a declared type that
        // disagrees with the value type. The QName is not checked this way: passing another
        // element's constant still compiles and silently writes the wrong tag.
        return new JAXBElement<ConditionType>(_Condition_QNAME, ConditionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConditionAnnotationType
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ConditionAnnotation")
    public JAXBElement<ConditionAnnotationType> createConditionAnnotation(ConditionAnnotationType value)
    {
        return new JAXBElement<ConditionAnnotationType>(_ConditionAnnotation_QNAME, ConditionAnnotationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConnectionTypeType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ConnectionType")
    public JAXBElement<ConnectionTypeType> createConnectionType(ConnectionTypeType value)
    {
        // The value class is ConnectionTypeType while the element is ConnectionType. Swapping the
        // two names would compile only if such classes happen to line up, so keep the QName and
        // generic parameter paired as shown.
        return new JAXBElement<ConnectionTypeType>(_ConnectionType_QNAME, ConnectionTypeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConstraintType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Constraint")
    public JAXBElement<ConstraintType> createConstraint(ConstraintType value)
    {
        return new JAXBElement<ConstraintType>(_Constraint_QNAME, ConstraintType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateDateType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CreateDate")
    public JAXBElement<CreateDateType> createCreateDate(CreateDateType value)
    {
        return new JAXBElement<CreateDateType>(_CreateDate_QNAME, CreateDateType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link DataInterpretationType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "DataInterpretation")
    public JAXBElement<DataInterpretationType> createDataInterpretation(DataInterpretationType value)
    {
        return new JAXBElement<DataInterpretationType>(_DataInterpretation_QNAME, DataInterpretationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DataTypeType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "DataType")
    public JAXBElement<DataTypeType> createDataType(DataTypeType value)
    {
        return new JAXBElement<DataTypeType>(_DataType_QNAME, DataTypeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DefaultValueType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "DefaultValue")
    public JAXBElement<DefaultValueType> createDefaultValue(DefaultValueType value)
    {
        return new JAXBElement<DefaultValueType>(_DefaultValue_QNAME, DefaultValueType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DepictionType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Depiction")
    public JAXBElement<DepictionType> createDepiction(DepictionType value)
    {
        return new JAXBElement<DepictionType>(_Depiction_QNAME, DepictionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DescriptionType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Description")
    public JAXBElement<DescriptionType> createDescription(DescriptionType value)
    {
        return new JAXBElement<DescriptionType>(_Description_QNAME, DescriptionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EffectiveDateType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EffectiveDate")
    public JAXBElement<EffectiveDateType> createEffectiveDate(EffectiveDateType value)
    {
        return new JAXBElement<EffectiveDateType>(_EffectiveDate_QNAME, EffectiveDateType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EnumerationType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Enumeration")
    public JAXBElement<EnumerationType> createEnumeration(EnumerationType value)
    {
        return new JAXBElement<EnumerationType>(_Enumeration_QNAME, EnumerationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EnumerationNumberType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EnumerationNumber")
    public JAXBElement<EnumerationNumberType> createEnumerationNumber(EnumerationNumberType value)
    {
        return new JAXBElement<EnumerationNumberType>(_EnumerationNumber_QNAME, EnumerationNumberType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EnumerationSetType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EnumerationSet")
    public JAXBElement<EnumerationSetType> createEnumerationSet(EnumerationSetType value)
    {
        return new JAXBElement<EnumerationSetType>(_EnumerationSet_QNAME, EnumerationSetType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EnumerationSetIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EnumerationSetID")
    public JAXBElement<EnumerationSetIDType> createEnumerationSetID(EnumerationSetIDType value)
    {
        return new JAXBElement<EnumerationSetIDType>(_EnumerationSetID_QNAME, EnumerationSetIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EnumerationStringType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EnumerationString")
    public JAXBElement<EnumerationStringType> createEnumerationString(EnumerationStringType value)
    {
        return new JAXBElement<EnumerationStringType>(_EnumerationString_QNAME, EnumerationStringType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BatchEquipmentClassIDType
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentClassID")
    public JAXBElement<BatchEquipmentClassIDType> createEquipmentClassID(BatchEquipmentClassIDType value)
    {
        // Unmarshalling an EquipmentClassID element yields a BatchEquipmentClassIDType through
        // this declaration. The annotation name, not the class name, links the two.
        return new JAXBElement<BatchEquipmentClassIDType>(_EquipmentClassID_QNAME, BatchEquipmentClassIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EquipmentConnectionType
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentConnection")
    public JAXBElement<EquipmentConnectionType> createEquipmentConnection(EquipmentConnectionType value)
    {
        return new JAXBElement<EquipmentConnectionType>(_EquipmentConnection_QNAME, EquipmentConnectionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EquipmentElementIDType
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentElementID")
    public JAXBElement<EquipmentElementIDType> createEquipmentElementID(EquipmentElementIDType value)
    {
        return new JAXBElement<EquipmentElementIDType>(_EquipmentElementID_QNAME, EquipmentElementIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link EquipmentElementLevelType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentElementLevel")
    public JAXBElement<EquipmentElementLevelType> createEquipmentElementLevel(EquipmentElementLevelType value)
    {
        return new JAXBElement<EquipmentElementLevelType>(_EquipmentElementLevel_QNAME, EquipmentElementLevelType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EquipmentElementTypeType
     * }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentElementType")
    public JAXBElement<EquipmentElementTypeType> createEquipmentElementType(EquipmentElementTypeType value)
    {
        // The doubled suffix reflects an element whose own name ends in Type, the same as for
        // ConnectionType.
        return new JAXBElement<EquipmentElementTypeType>(_EquipmentElementType_QNAME, EquipmentElementTypeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BatchEquipmentIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentID")
    public JAXBElement<BatchEquipmentIDType> createEquipmentID(BatchEquipmentIDType value)
    {
        // EquipmentID maps to BatchEquipmentIDType. Code that expects a class named after the
        // element will not find it here.
        return new JAXBElement<BatchEquipmentIDType>(_EquipmentID_QNAME, BatchEquipmentIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link EquipmentProceduralElementType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentProceduralElement")
    public JAXBElement<EquipmentProceduralElementType> createEquipmentProceduralElement(EquipmentProceduralElementType value)
    {
        return new JAXBElement<EquipmentProceduralElementType>(_EquipmentProceduralElement_QNAME, EquipmentProceduralElementType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link EquipmentProceduralElementClassType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentProceduralElementClass")
    public JAXBElement<EquipmentProceduralElementClassType> createEquipmentProceduralElementClass(EquipmentProceduralElementClassType value)
    {
        return new JAXBElement<EquipmentProceduralElementClassType>(_EquipmentProceduralElementClass_QNAME, EquipmentProceduralElementClassType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link EquipmentProceduralElementClassIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentProceduralElementClassID")
    public JAXBElement<EquipmentProceduralElementClassIDType> createEquipmentProceduralElementClassID(EquipmentProceduralElementClassIDType value)
    {
        return new JAXBElement<EquipmentProceduralElementClassIDType>(_EquipmentProceduralElementClassID_QNAME, EquipmentProceduralElementClassIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link EquipmentProceduralElementTypeType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentProceduralElementType")
    public JAXBElement<EquipmentProceduralElementTypeType> createEquipmentProceduralElementType(EquipmentProceduralElementTypeType value)
    {
        return new JAXBElement<EquipmentProceduralElementTypeType>(_EquipmentProceduralElementType_QNAME, EquipmentProceduralElementTypeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link BatchEquipmentRequirementType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EquipmentRequirement")
    public JAXBElement<BatchEquipmentRequirementType> createEquipmentRequirement(BatchEquipmentRequirementType value)
    {
        // EquipmentRequirement maps to BatchEquipmentRequirementType. The element tag stays
        // EquipmentRequirement on output.
        return new JAXBElement<BatchEquipmentRequirementType>(_EquipmentRequirement_QNAME, BatchEquipmentRequirementType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EvaluationOrderType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EvaluationOrder")
    public JAXBElement<EvaluationOrderType> createEvaluationOrder(EvaluationOrderType value)
    {
        return new JAXBElement<EvaluationOrderType>(_EvaluationOrder_QNAME, EvaluationOrderType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExpirationDateType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ExpirationDate")
    public JAXBElement<ExpirationDateType> createExpirationDate(ExpirationDateType value)
    {
        return new JAXBElement<ExpirationDateType>(_ExpirationDate_QNAME, ExpirationDateType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExternalIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ExternalID")
    public JAXBElement<ExternalIDType> createExternalID(ExternalIDType value)
    {
        return new JAXBElement<ExternalIDType>(_ExternalID_QNAME, ExternalIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FinalApprovalDateType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "FinalApprovalDate")
    public JAXBElement<FinalApprovalDateType> createFinalApprovalDate(FinalApprovalDateType value)
    {
        return new JAXBElement<FinalApprovalDateType>(_FinalApprovalDate_QNAME, FinalApprovalDateType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FormulaType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Formula")
    public JAXBElement<FormulaType> createFormula(FormulaType value)
    {
        return new JAXBElement<FormulaType>(_Formula_QNAME, FormulaType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FromEquipmentIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "FromEquipmentID")
    public JAXBElement<FromEquipmentIDType> createFromEquipmentID(FromEquipmentIDType value)
    {
        return new JAXBElement<FromEquipmentIDType>(_FromEquipmentID_QNAME, FromEquipmentIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FromIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "FromID")
    public JAXBElement<FromIDType> createFromID(FromIDType value)
    {
        return new JAXBElement<FromIDType>(_FromID_QNAME, FromIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HeaderType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Header")
    public JAXBElement<HeaderType> createHeader(HeaderType value)
    {
        // Header and ListHeader are separate elements with separate value classes. A header built
        // for one cannot be wrapped by the other's create method.
        return new JAXBElement<HeaderType>(_Header_QNAME, HeaderType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ID")
    public JAXBElement<IDType> createID(IDType value)
    {
        return new JAXBElement<IDType>(_ID_QNAME, IDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IndividualApprovalType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "IndividualApproval")
    public JAXBElement<IndividualApprovalType> createIndividualApproval(IndividualApprovalType value)
    {
        return new JAXBElement<IndividualApprovalType>(_IndividualApproval_QNAME, IndividualApprovalType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LinkType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Link")
    public JAXBElement<LinkType> createLink(LinkType value)
    {
        // Link and LinkType are two distinct elements. createLink wraps LinkType, while
        // createLinkType wraps LinkTypeType, and the similar names make them easy to swap.
        return new JAXBElement<LinkType>(_Link_QNAME, LinkType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LinkTypeType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "LinkType")
    public JAXBElement<LinkTypeType> createLinkType(LinkTypeType value)
    {
        // This is the LinkType element, whose value class gains a second Type suffix. It is not
        // the class used by createLink.
        return new JAXBElement<LinkTypeType>(_LinkType_QNAME, LinkTypeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListHeaderType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ListHeader")
    public JAXBElement<ListHeaderType> createListHeader(ListHeaderType value)
    {
        // ListHeader has its own QName and value class, separate from Header.
        return new JAXBElement<ListHeaderType>(_ListHeader_QNAME, ListHeaderType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LotIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "LotID")
    public JAXBElement<LotIDType> createLotID(LotIDType value)
    {
        return new JAXBElement<LotIDType>(_LotID_QNAME, LotIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MaxType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Max")
    public JAXBElement<MaxType> createMax(MaxType value)
    {
        // Min and Max wrap distinct classes, but both pass null scope and share the namespace.
        // Pairing the Max class with the Min QName would still compile and write the bound under
        // the wrong tag.
        return new JAXBElement<MaxType>(_Max_QNAME, MaxType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MemberEquipmentIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "MemberEquipmentID")
    public JAXBElement<MemberEquipmentIDType> createMemberEquipmentID(MemberEquipmentIDType value)
    {
        return new JAXBElement<MemberEquipmentIDType>(_MemberEquipmentID_QNAME, MemberEquipmentIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MinType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Min")
    public JAXBElement<MinType> createMin(MinType value)
    {
        // This is the counterpart of createMax, and the same pairing rule applies to its QName.
        return new JAXBElement<MinType>(_Min_QNAME, MinType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModeType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Mode")
    public JAXBElement<ModeType> createMode(ModeType value)
    {
        return new JAXBElement<ModeType>(_Mode_QNAME, ModeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModificationLogType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ModificationLog")
    public JAXBElement<ModificationLogType> createModificationLog(ModificationLogType value)
    {
        return new JAXBElement<ModificationLogType>(_ModificationLog_QNAME, ModificationLogType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModifiedDateType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ModifiedDate")
    public JAXBElement<ModifiedDateType> createModifiedDate(ModifiedDateType value)
    {
        // ModifiedDate is separate from the ModificationLog element above, even though the two
        // names are alike.
        return new JAXBElement<ModifiedDateType>(_ModifiedDate_QNAME, ModifiedDateType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NominalType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Nominal")
    public JAXBElement<NominalType> createNominal(NominalType value)
    {
        return new JAXBElement<NominalType>(_Nominal_QNAME, NominalType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NoteType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Note")
    public JAXBElement<NoteType> createNote(NoteType value)
    {
        return new JAXBElement<NoteType>(_Note_QNAME, NoteType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OrderIDType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OrderID")
    public JAXBElement<OrderIDType> createOrderID(OrderIDType value)
    {
        return new JAXBElement<OrderIDType>(_OrderID_QNAME, OrderIDType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OriginType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Origin")
    public JAXBElement<OriginType> createOrigin(OriginType value)
    {
        return new JAXBElement<OriginType>(_Origin_QNAME, OriginType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OtherInformationType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "OtherInformation")
    public JAXBElement<OtherInformationType> createOtherInformation(OtherInformationType value)
    {
        return new JAXBElement<OtherInformationType>(_OtherInformation_QNAME, OtherInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BatchParameterType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Parameter")
    public JAXBElement<BatchParameterType> createParameter(BatchParameterType value)
    {
        // The Parameter element maps to BatchParameterType. The annotation name ties this method
        // to the Parameter tag, and the class name plays no part in the element that is written.
        return new JAXBElement<BatchParameterType>(_Parameter_QNAME, BatchParameterType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ParameterSubTypeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ParameterSubType")
    public JAXBElement<ParameterSubTypeType> createParameterSubType(ParameterSubTypeType value) {
        // The null third argument is the scope. JAXBElement turns a null scope into
        // JAXBElement.GlobalScope, which marks a top-level element declaration, as the
        // XmlElementDecl above declares without a scope attribute. Every factory method here
        // passes null the same way.
        return new JAXBElement<ParameterSubTypeType>(_ParameterSubType_QNAME, ParameterSubTypeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ParameterTypeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ParameterType")
    public JAXBElement<ParameterTypeType> createParameterType(ParameterTypeType value) {
        // A null value is accepted. The returned wrapper then reports isNil() as true, and JAXB
        // writes the element as nil instead of leaving it out.
        return new JAXBElement<ParameterTypeType>(_ParameterType_QNAME, ParameterTypeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ProcedureLogicType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcedureLogic")
    public JAXBElement<ProcedureLogicType> createProcedureLogic(ProcedureLogicType value) {
        // The wrapper keeps a reference to the given value rather than a copy. Changing that
        // object after wrapping changes what is marshalled for this element.
        return new JAXBElement<ProcedureLogicType>(_ProcedureLogic_QNAME, ProcedureLogicType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ProductIDType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductID")
    public JAXBElement<ProductIDType> createProductID(ProductIDType value) {
        // A new wrapper is built on every call, and none is cached. Calling setValue or setNil on
        // one returned element does not affect any other element built from the same factory.
        return new JAXBElement<ProductIDType>(_ProductID_QNAME, ProductIDType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ProductNameType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProductName")
    public JAXBElement<ProductNameType> createProductName(ProductNameType value) {
        // JAXB reads the annotation together with this method's signature when the context is
        // built. The generic type in the signature, the class literal and the QName must therefore
        // all name the same element and type; changing only one of them changes the binding for
        // just one direction.
        return new JAXBElement<ProductNameType>(_ProductName_QNAME, ProductNameType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link EquipmentElementPropertyType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Property")
    public JAXBElement<EquipmentElementPropertyType> createProperty(EquipmentElementPropertyType value) {
        // The element name and the Java type differ here. A Property element is bound to
        // EquipmentElementPropertyType, so the element name alone does not tell which class it
        // carries.
        return new JAXBElement<EquipmentElementPropertyType>(_Property_QNAME, EquipmentElementPropertyType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RecipeElementType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RecipeElement")
    public JAXBElement<RecipeElementType> createRecipeElement(RecipeElementType value) {
        // The class literal fixes the declared type. If the value passed is a subclass of
        // RecipeElementType, JAXB records the actual type with xsi:type when marshalling, so
        // readers must know that subclass as well.
        return new JAXBElement<RecipeElementType>(_RecipeElement_QNAME, RecipeElementType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RecipeElementIDType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RecipeElementID")
    public JAXBElement<RecipeElementIDType> createRecipeElementID(RecipeElementIDType value) {
        return new JAXBElement<RecipeElementIDType>(_RecipeElementID_QNAME, RecipeElementIDType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RecipeElementTypeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RecipeElementType")
    public JAXBElement<RecipeElementTypeType> createRecipeElementType(RecipeElementTypeType value) {
        // The element named RecipeElementType is not the RecipeElement element. It wraps
        // RecipeElementTypeType, while createRecipeElement wraps RecipeElementType. Calling the
        // wrong one puts a different element name into the XML, even though both take a type whose
        // name starts with RecipeElement.
        return new JAXBElement<RecipeElementTypeType>(_RecipeElementType_QNAME, RecipeElementTypeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RecipeElementVersionType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RecipeElementVersion")
    public JAXBElement<RecipeElementVersionType> createRecipeElementVersion(RecipeElementVersionType value) {
        return new JAXBElement<RecipeElementVersionType>(_RecipeElementVersion_QNAME, RecipeElementVersionType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RecipeIDType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RecipeID")
    public JAXBElement<RecipeIDType> createRecipeID(RecipeIDType value) {
        return new JAXBElement<RecipeIDType>(_RecipeID_QNAME, RecipeIDType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RecipeVersionType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RecipeVersion")
    public JAXBElement<RecipeVersionType> createRecipeVersion(RecipeVersionType value) {
        return new JAXBElement<RecipeVersionType>(_RecipeVersion_QNAME, RecipeVersionType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RequestedBatchSizeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RequestedBatchSize")
    public JAXBElement<RequestedBatchSizeType> createRequestedBatchSize(RequestedBatchSizeType value) {
        return new JAXBElement<RequestedBatchSizeType>(_RequestedBatchSize_QNAME, RequestedBatchSizeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RequestedEndTimeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RequestedEndTime")
    public JAXBElement<RequestedEndTimeType> createRequestedEndTime(RequestedEndTimeType value) {
        return new JAXBElement<RequestedEndTimeType>(_RequestedEndTime_QNAME, RequestedEndTimeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RequestedStartTimeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RequestedStartTime")
    public JAXBElement<RequestedStartTimeType> createRequestedStartTime(RequestedStartTimeType value) {
        return new JAXBElement<RequestedStartTimeType>(_RequestedStartTime_QNAME, RequestedStartTimeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ScaleReferenceType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ScaleReference")
    public JAXBElement<ScaleReferenceType> createScaleReference(ScaleReferenceType value) {
        return new JAXBElement<ScaleReferenceType>(_ScaleReference_QNAME, ScaleReferenceType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ScaledType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Scaled")
    public JAXBElement<ScaledType> createScaled(ScaledType value) {
        // Scaled, ScaledSize and ScaleReference are three separate elements with three separate
        // types. The names differ only slightly, so the matching factory method has to be chosen
        // by element name, not by a similar type.
        return new JAXBElement<ScaledType>(_Scaled_QNAME, ScaledType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ScaledSizeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ScaledSize")
    public JAXBElement<ScaledSizeType> createScaledSize(ScaledSizeType value) {
        return new JAXBElement<ScaledSizeType>(_ScaledSize_QNAME, ScaledSizeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link StatusType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Status")
    public JAXBElement<StatusType> createStatus(StatusType value) {
        return new JAXBElement<StatusType>(_Status_QNAME, StatusType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ScheduleEndTimeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ScheduleEndTime")
    public JAXBElement<ScheduleEndTimeType> createScheduleEndTime(ScheduleEndTimeType value) {
        return new JAXBElement<ScheduleEndTimeType>(_ScheduleEndTime_QNAME, ScheduleEndTimeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ScheduleEntryNoteType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ScheduleEntryNote")
    public JAXBElement<ScheduleEntryNoteType> createScheduleEntryNote(ScheduleEntryNoteType value) {
        return new JAXBElement<ScheduleEntryNoteType>(_ScheduleEntryNote_QNAME, ScheduleEntryNoteType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ScheduleStartTimeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ScheduleStartTime")
    public JAXBElement<ScheduleStartTimeType> createScheduleStartTime(ScheduleStartTimeType value) {
        return new JAXBElement<ScheduleStartTimeType>(_ScheduleStartTime_QNAME, ScheduleStartTimeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link StartConditionType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "StartCondition")
    public JAXBElement<StartConditionType> createStartCondition(StartConditionType value) {
        return new JAXBElement<StartConditionType>(_StartCondition_QNAME, StartConditionType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link StepType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Step")
    public JAXBElement<StepType> createStep(StepType value) {
        return new JAXBElement<StepType>(_Step_QNAME, StepType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ToEquipmentIDType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ToEquipmentID")
    public JAXBElement<ToEquipmentIDType> createToEquipmentID(ToEquipmentIDType value) {
        return new JAXBElement<ToEquipmentIDType>(_ToEquipmentID_QNAME, ToEquipmentIDType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ToIDType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ToID")
    public JAXBElement<ToIDType> createToID(ToIDType value) {
        return new JAXBElement<ToIDType>(_ToID_QNAME, ToIDType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link TransitionType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Transition")
    public JAXBElement<TransitionType> createTransition(TransitionType value) {
        return new JAXBElement<TransitionType>(_Transition_QNAME, TransitionType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link UnitOfMeasureType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "UnitOfMeasure")
    public JAXBElement<UnitOfMeasureType> createUnitOfMeasure(UnitOfMeasureType value) {
        return new JAXBElement<UnitOfMeasureType>(_UnitOfMeasure_QNAME, UnitOfMeasureType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link BatchValueType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Value")
    public JAXBElement<BatchValueType> createValue(BatchValueType value) {
        // The element Value is bound to BatchValueType rather than to a class named after the
        // element. ValueString is a separate element with its own type and is created by its own
        // method.
        return new JAXBElement<BatchValueType>(_Value_QNAME, BatchValueType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ValueStringType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ValueString")
    public JAXBElement<ValueStringType> createValueString(ValueStringType value) {
        return new JAXBElement<ValueStringType>(_ValueString_QNAME, ValueStringType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link VersionType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "Version")
    public JAXBElement<VersionType> createVersion(VersionType value) {
        return new JAXBElement<VersionType>(_Version_QNAME, VersionType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link VersionDateType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "VersionDate")
    public JAXBElement<VersionDateType> createVersionDate(VersionDateType value) {
        return new JAXBElement<VersionDateType>(_VersionDate_QNAME, VersionDateType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link GRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GRecipeInformation")
    public JAXBElement<GRecipeInformationType> createGRecipeInformation(GRecipeInformationType value) {
        return new JAXBElement<GRecipeInformationType>(_GRecipeInformation_QNAME, GRecipeInformationType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ResourceConstraintLibraryType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ResourceConstraintLibrary")
    public JAXBElement<ResourceConstraintLibraryType> createResourceConstraintLibrary(ResourceConstraintLibraryType value) {
        // The argument list is only wrapped across two lines. Scope is still null, as in every
        // other method, so this element is global too.
        return new JAXBElement<ResourceConstraintLibraryType>(_ResourceConstraintLibrary_QNAME, ResourceConstraintLibraryType.class,
                null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ProcessElementLibraryType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessElementLibrary")
    public JAXBElement<ProcessElementLibraryType> createProcessElementLibrary(ProcessElementLibraryType value) {
        return new JAXBElement<ProcessElementLibraryType>(_ProcessElementLibrary_QNAME, ProcessElementLibraryType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link GRecipeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GRecipe")
    public JAXBElement<GRecipeType> createGRecipe(GRecipeType value) {
        // GRecipe and GRecipeInformation are distinct elements with distinct types. A wrapper from
        // this method carries a GRecipeType, never the information type, so the two cannot stand
        // in for each other when unmarshalled.
        return new JAXBElement<GRecipeType>(_GRecipe_QNAME, GRecipeType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ResourceConstraintType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ResourceConstraint")
    public JAXBElement<ResourceConstraintType> createResourceConstraint(ResourceConstraintType value) {
        // Each element name may be declared only once per namespace in a registry. A second
        // XmlElementDecl with the same name makes JAXBContext creation fail rather than choosing
        // one of them.
        return new JAXBElement<ResourceConstraintType>(_ResourceConstraint_QNAME, ResourceConstraintType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ProcessElementType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessElement")
    public JAXBElement<ProcessElementType> createProcessElement(ProcessElementType value) {
        return new JAXBElement<ProcessElementType>(_ProcessElement_QNAME, ProcessElementType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link GetGRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetGRecipeInformation")
    public JAXBElement<GetGRecipeInformationType> createGetGRecipeInformation(GetGRecipeInformationType value) {
        // The verb-prefixed elements from here on each wrap a whole message type. Each verb has
        // its own element and its own wrapper type, so a message is told apart by element name as
        // well as by Java type. A new verb needs its own constant, annotation and method.
        return new JAXBElement<GetGRecipeInformationType>(_GetGRecipeInformation_QNAME, GetGRecipeInformationType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ShowGRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowGRecipeInformation")
    public JAXBElement<ShowGRecipeInformationType> createShowGRecipeInformation(ShowGRecipeInformationType value) {
        return new JAXBElement<ShowGRecipeInformationType>(_ShowGRecipeInformation_QNAME, ShowGRecipeInformationType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ProcessGRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessGRecipeInformation")
    public JAXBElement<ProcessGRecipeInformationType> createProcessGRecipeInformation(ProcessGRecipeInformationType value) {
        return new JAXBElement<ProcessGRecipeInformationType>(_ProcessGRecipeInformation_QNAME, ProcessGRecipeInformationType.class, null,
                value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link AcknowledgeGRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeGRecipeInformation")
    public JAXBElement<AcknowledgeGRecipeInformationType> createAcknowledgeGRecipeInformation(AcknowledgeGRecipeInformationType value) {
        return new JAXBElement<AcknowledgeGRecipeInformationType>(_AcknowledgeGRecipeInformation_QNAME, AcknowledgeGRecipeInformationType.class,
                null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ChangeGRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeGRecipeInformation")
    public JAXBElement<ChangeGRecipeInformationType> createChangeGRecipeInformation(ChangeGRecipeInformationType value) {
        // Change and Cancel wrap different types for the same information. JAXB picks the Java
        // class on unmarshalling from the element name, so a received Cancel message always
        // arrives as CancelGRecipeInformationType.
        return new JAXBElement<ChangeGRecipeInformationType>(_ChangeGRecipeInformation_QNAME, ChangeGRecipeInformationType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link RespondGRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondGRecipeInformation")
    public JAXBElement<RespondGRecipeInformationType> createRespondGRecipeInformation(RespondGRecipeInformationType value) {
        return new JAXBElement<RespondGRecipeInformationType>(_RespondGRecipeInformation_QNAME, RespondGRecipeInformationType.class, null,
                value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link CancelGRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelGRecipeInformation")
    public JAXBElement<CancelGRecipeInformationType> createCancelGRecipeInformation(CancelGRecipeInformationType value) {
        return new JAXBElement<CancelGRecipeInformationType>(_CancelGRecipeInformation_QNAME, CancelGRecipeInformationType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link SyncGRecipeInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncGRecipeInformation")
    public JAXBElement<SyncGRecipeInformationType> createSyncGRecipeInformation(SyncGRecipeInformationType value) {
        return new JAXBElement<SyncGRecipeInformationType>(_SyncGRecipeInformation_QNAME, SyncGRecipeInformationType.class, null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link GetResourceConstraintLibraryType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetResourceConstraintLibrary")
    public JAXBElement<GetResourceConstraintLibraryType> createGetResourceConstraintLibrary(GetResourceConstraintLibraryType value) {
        // The resource constraint library messages follow the same verb pattern as the general
        // recipe information messages above. Each one must keep its own element name, because
        // sharing a name between two verbs would be a duplicate declaration.
        return new JAXBElement<GetResourceConstraintLibraryType>(_GetResourceConstraintLibrary_QNAME, GetResourceConstraintLibraryType.class,
                null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ShowResourceConstraintLibraryType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowResourceConstraintLibrary")
    public JAXBElement<ShowResourceConstraintLibraryType> createShowResourceConstraintLibrary(ShowResourceConstraintLibraryType value) {
        return new JAXBElement<ShowResourceConstraintLibraryType>(_ShowResourceConstraintLibrary_QNAME, ShowResourceConstraintLibraryType.class,
                null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ProcessResourceConstraintLibraryType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessResourceConstraintLibrary")
    public JAXBElement<ProcessResourceConstraintLibraryType> createProcessResourceConstraintLibrary(ProcessResourceConstraintLibraryType value) {
        return new JAXBElement<ProcessResourceConstraintLibraryType>(_ProcessResourceConstraintLibrary_QNAME, ProcessResourceConstraintLibraryType.class,
                null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link AcknowledgeResourceConstraintLibraryType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeResourceConstraintLibrary")
    public JAXBElement<AcknowledgeResourceConstraintLibraryType> createAcknowledgeResourceConstraintLibrary(AcknowledgeResourceConstraintLibraryType value) {
        return new JAXBElement<AcknowledgeResourceConstraintLibraryType>(_AcknowledgeResourceConstraintLibrary_QNAME, AcknowledgeResourceConstraintLibraryType.class,
                null, value);
    }

    /**
     * 
     * @param value
     * @return
     *     Creates a new instance of {@link JAXBElement }{@code <}{@link ChangeResourceConstraintLibraryType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeResourceConstraintLibrary")
    public JAXBElement<ChangeResourceConstraintLibraryType> createChangeResourceConstraintLibrary(ChangeResourceConstraintLibraryType value) {
        return new JAXBElement<ChangeResourceConstraintLibraryType>(_ChangeResourceConstraintLibrary_QNAME, ChangeResourceConstraintLibraryType.class,
                null, value);
    }

    /**
     * From here to the scoped section, every declaration is global. No scope is given, so JAXB can
     * resolve these names wherever they appear in a document, and each matching JAXBElement passes
     * null as its scope.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondResourceConstraintLibrary")
    public JAXBElement<RespondResourceConstraintLibraryType> createRespondResourceConstraintLibrary(RespondResourceConstraintLibraryType value) {
        // The null third argument is the scope and has to stay null to agree with the unscoped
        // annotation. The declared type names the class the value is mapped with. A null value is
        // accepted and gives an element whose isNil() returns true. Every call builds a new
        // wrapper; none are cached or reused.
        return new JAXBElement<>(_RespondResourceConstraintLibrary_QNAME, RespondResourceConstraintLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelResourceConstraintLibrary")
    public JAXBElement<CancelResourceConstraintLibraryType> createCancelResourceConstraintLibrary(CancelResourceConstraintLibraryType value) {
        return new JAXBElement<>(_CancelResourceConstraintLibrary_QNAME, CancelResourceConstraintLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncResourceConstraintLibrary")
    public JAXBElement<SyncResourceConstraintLibraryType> createSyncResourceConstraintLibrary(SyncResourceConstraintLibraryType value) {
        return new JAXBElement<>(_SyncResourceConstraintLibrary_QNAME, SyncResourceConstraintLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetProcessElementLibrary")
    public JAXBElement<GetProcessElementLibraryType> createGetProcessElementLibrary(GetProcessElementLibraryType value) {
        return new JAXBElement<>(_GetProcessElementLibrary_QNAME, GetProcessElementLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowProcessElementLibrary")
    public JAXBElement<ShowProcessElementLibraryType> createShowProcessElementLibrary(ShowProcessElementLibraryType value) {
        return new JAXBElement<>(_ShowProcessElementLibrary_QNAME, ShowProcessElementLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessProcessElementLibrary")
    public JAXBElement<ProcessProcessElementLibraryType> createProcessProcessElementLibrary(ProcessProcessElementLibraryType value) {
        return new JAXBElement<>(_ProcessProcessElementLibrary_QNAME, ProcessProcessElementLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeProcessElementLibrary")
    public JAXBElement<AcknowledgeProcessElementLibraryType> createAcknowledgeProcessElementLibrary(AcknowledgeProcessElementLibraryType value) {
        return new JAXBElement<>(_AcknowledgeProcessElementLibrary_QNAME, AcknowledgeProcessElementLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeProcessElementLibrary")
    public JAXBElement<ChangeProcessElementLibraryType> createChangeProcessElementLibrary(ChangeProcessElementLibraryType value) {
        return new JAXBElement<>(_ChangeProcessElementLibrary_QNAME, ChangeProcessElementLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondProcessElementLibrary")
    public JAXBElement<RespondProcessElementLibraryType> createRespondProcessElementLibrary(RespondProcessElementLibraryType value) {
        return new JAXBElement<>(_RespondProcessElementLibrary_QNAME, RespondProcessElementLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelProcessElementLibrary")
    public JAXBElement<CancelProcessElementLibraryType> createCancelProcessElementLibrary(CancelProcessElementLibraryType value) {
        return new JAXBElement<>(_CancelProcessElementLibrary_QNAME, CancelProcessElementLibraryType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncProcessElementLibrary")
    public JAXBElement<SyncProcessElementLibraryType> createSyncProcessElementLibrary(SyncProcessElementLibraryType value) {
        return new JAXBElement<>(_SyncProcessElementLibrary_QNAME, SyncProcessElementLibraryType.class, null, value);
    }

    /**
     * BatchProductionRecord is the only name here without a verb prefix. The Get, Show, Process,
     * Acknowledge, Change, Respond, Cancel and Sync factories after it each wrap their own message
     * type under their own name, and they must not share a type or a name.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "BatchProductionRecord")
    public JAXBElement<BatchProductionRecordType> createBatchProductionRecord(BatchProductionRecordType value) {
        return new JAXBElement<>(_BatchProductionRecord_QNAME, BatchProductionRecordType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetBatchProductionRecord")
    public JAXBElement<GetBatchProductionRecordType> createGetBatchProductionRecord(GetBatchProductionRecordType value) {
        return new JAXBElement<>(_GetBatchProductionRecord_QNAME, GetBatchProductionRecordType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowBatchProductionRecord")
    public JAXBElement<ShowBatchProductionRecordType> createShowBatchProductionRecord(ShowBatchProductionRecordType value) {
        return new JAXBElement<>(_ShowBatchProductionRecord_QNAME, ShowBatchProductionRecordType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessBatchProductionRecord")
    public JAXBElement<ProcessBatchProductionRecordType> createProcessBatchProductionRecord(ProcessBatchProductionRecordType value) {
        return new JAXBElement<>(_ProcessBatchProductionRecord_QNAME, ProcessBatchProductionRecordType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeBatchProductionRecord")
    public JAXBElement<AcknowledgeBatchProductionRecordType> createAcknowledgeBatchProductionRecord(AcknowledgeBatchProductionRecordType value) {
        return new JAXBElement<>(_AcknowledgeBatchProductionRecord_QNAME, AcknowledgeBatchProductionRecordType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeBatchProductionRecord")
    public JAXBElement<ChangeBatchProductionRecordType> createChangeBatchProductionRecord(ChangeBatchProductionRecordType value) {
        return new JAXBElement<>(_ChangeBatchProductionRecord_QNAME, ChangeBatchProductionRecordType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondBatchProductionRecord")
    public JAXBElement<RespondBatchProductionRecordType> createRespondBatchProductionRecord(RespondBatchProductionRecordType value) {
        return new JAXBElement<>(_RespondBatchProductionRecord_QNAME, RespondBatchProductionRecordType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelBatchProductionRecord")
    public JAXBElement<CancelBatchProductionRecordType> createCancelBatchProductionRecord(CancelBatchProductionRecordType value) {
        return new JAXBElement<>(_CancelBatchProductionRecord_QNAME, CancelBatchProductionRecordType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncBatchProductionRecord")
    public JAXBElement<SyncBatchProductionRecordType> createSyncBatchProductionRecord(SyncBatchProductionRecordType value) {
        return new JAXBElement<>(_SyncBatchProductionRecord_QNAME, SyncBatchProductionRecordType.class, null, value);
    }

    /**
     * Scoped declarations start here. DataType and UnitOfMeasure are declared once per parent
     * type, and JAXB picks the factory whose scope class matches the enclosing element. Two
     * declarations with the same name and the same scope cannot be told apart, so a new parent
     * type needs its own method with its own scope.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "DataType", scope = ValueType.class)
    public JAXBElement<DataTypeType> createValueTypeDataType(DataTypeType value) {
        // Keep this scope argument equal to the scope in the annotation above. That way the
        // element is written and read back under the same mapping.
        return new JAXBElement<>(_DataType_QNAME, DataTypeType.class, ValueType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "UnitOfMeasure", scope = ValueType.class)
    public JAXBElement<UnitOfMeasureType> createValueTypeUnitOfMeasure(UnitOfMeasureType value) {
        return new JAXBElement<>(_UnitOfMeasure_QNAME, UnitOfMeasureType.class, ValueType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "DataType", scope = ResultType.class)
    public JAXBElement<DataTypeType> createResultTypeDataType(DataTypeType value) {
        return new JAXBElement<>(_DataType_QNAME, DataTypeType.class, ResultType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "UnitOfMeasure", scope = ResultType.class)
    public JAXBElement<UnitOfMeasureType> createResultTypeUnitOfMeasure(UnitOfMeasureType value) {
        return new JAXBElement<>(_UnitOfMeasure_QNAME, UnitOfMeasureType.class, ResultType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "DataType", scope = QuantityValueType.class)
    public JAXBElement<DataTypeType> createQuantityValueTypeDataType(DataTypeType value) {
        return new JAXBElement<>(_DataType_QNAME, DataTypeType.class, QuantityValueType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "UnitOfMeasure", scope = QuantityValueType.class)
    public JAXBElement<UnitOfMeasureType> createQuantityValueTypeUnitOfMeasure(UnitOfMeasureType value) {
        return new JAXBElement<>(_UnitOfMeasure_QNAME, UnitOfMeasureType.class, QuantityValueType.class, value);
    }

    /**
     * BatchValueType is the only scope given ValueString, DataInterpretation and EnumerationSetID
     * as well as DataType and UnitOfMeasure. ValueType, ResultType and QuantityValueType get only
     * DataType and UnitOfMeasure, so those three names are not mapped inside them through this
     * factory.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ValueString", scope = BatchValueType.class)
    public JAXBElement<ValueStringType> createBatchValueTypeValueString(ValueStringType value) {
        return new JAXBElement<>(_ValueString_QNAME, ValueStringType.class, BatchValueType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "DataInterpretation", scope = BatchValueType.class)
    public JAXBElement<DataInterpretationType> createBatchValueTypeDataInterpretation(DataInterpretationType value) {
        return new JAXBElement<>(_DataInterpretation_QNAME, DataInterpretationType.class, BatchValueType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "DataType", scope = BatchValueType.class)
    public JAXBElement<DataTypeType> createBatchValueTypeDataType(DataTypeType value) {
        return new JAXBElement<>(_DataType_QNAME, DataTypeType.class, BatchValueType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "UnitOfMeasure", scope = BatchValueType.class)
    public JAXBElement<UnitOfMeasureType> createBatchValueTypeUnitOfMeasure(UnitOfMeasureType value) {
        return new JAXBElement<>(_UnitOfMeasure_QNAME, UnitOfMeasureType.class, BatchValueType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "EnumerationSetID", scope = BatchValueType.class)
    public JAXBElement<EnumerationSetIDType> createBatchValueTypeEnumerationSetID(EnumerationSetIDType value) {
        return new JAXBElement<>(_EnumerationSetID_QNAME, EnumerationSetIDType.class, BatchValueType.class, value);
    }

    /**
     * ID, HierarchyScope and PublishedDate are declared once for each of four information types:
     * work capability, work alert, operations capability and material. All four use the same three
     * QName constants, so the element names are identical and only the scope class differs.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ID", scope = WorkCapabilityInformationType.class)
    public JAXBElement<IdentifierType> createWorkCapabilityInformationTypeID(IdentifierType value) {
        return new JAXBElement<>(_ID_QNAME, IdentifierType.class, WorkCapabilityInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "HierarchyScope", scope = WorkCapabilityInformationType.class)
    public JAXBElement<HierarchyScopeType> createWorkCapabilityInformationTypeHierarchyScope(HierarchyScopeType value) {
        return new JAXBElement<>(_WorkCapabilityInformationTypeHierarchyScope_QNAME, HierarchyScopeType.class, WorkCapabilityInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PublishedDate", scope = WorkCapabilityInformationType.class)
    public JAXBElement<PublishedDateType> createWorkCapabilityInformationTypePublishedDate(PublishedDateType value) {
        return new JAXBElement<>(_WorkCapabilityInformationTypePublishedDate_QNAME, PublishedDateType.class, WorkCapabilityInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ID", scope = WorkAlertInformationType.class)
    public JAXBElement<IdentifierType> createWorkAlertInformationTypeID(IdentifierType value) {
        return new JAXBElement<>(_ID_QNAME, IdentifierType.class, WorkAlertInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "HierarchyScope", scope = WorkAlertInformationType.class)
    public JAXBElement<HierarchyScopeType> createWorkAlertInformationTypeHierarchyScope(HierarchyScopeType value) {
        // This uses the WorkCapability-prefixed constant because that constant carries the shared
        // HierarchyScope name. No separate constant exists for this scope.
        return new JAXBElement<>(_WorkCapabilityInformationTypeHierarchyScope_QNAME, HierarchyScopeType.class, WorkAlertInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PublishedDate", scope = WorkAlertInformationType.class)
    public JAXBElement<PublishedDateType> createWorkAlertInformationTypePublishedDate(PublishedDateType value) {
        // The shared PublishedDate constant is used the same way here and in the two later scopes.
        return new JAXBElement<>(_WorkCapabilityInformationTypePublishedDate_QNAME, PublishedDateType.class, WorkAlertInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ID", scope = OperationsCapabilityInformationType.class)
    public JAXBElement<IdentifierType> createOperationsCapabilityInformationTypeID(IdentifierType value) {
        return new JAXBElement<>(_ID_QNAME, IdentifierType.class, OperationsCapabilityInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "HierarchyScope", scope = OperationsCapabilityInformationType.class)
    public JAXBElement<HierarchyScopeType> createOperationsCapabilityInformationTypeHierarchyScope(HierarchyScopeType value) {
        return new JAXBElement<>(_WorkCapabilityInformationTypeHierarchyScope_QNAME, HierarchyScopeType.class, OperationsCapabilityInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PublishedDate", scope = OperationsCapabilityInformationType.class)
    public JAXBElement<PublishedDateType> createOperationsCapabilityInformationTypePublishedDate(PublishedDateType value) {
        return new JAXBElement<>(_WorkCapabilityInformationTypePublishedDate_QNAME, PublishedDateType.class, OperationsCapabilityInformationType.class, value);
    }

    /**
     * MaterialInformationType follows the same three-element pattern. Its ID, HierarchyScope and
     * PublishedDate wrappers differ from the other information types only in the scope class
     * passed as the third argument.
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ID", scope = MaterialInformationType.class)
    public JAXBElement<IdentifierType> createMaterialInformationTypeID(IdentifierType value) {
        return new JAXBElement<>(_ID_QNAME, IdentifierType.class, MaterialInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "HierarchyScope", scope = MaterialInformationType.class)
    public JAXBElement<HierarchyScopeType> createMaterialInformationTypeHierarchyScope(HierarchyScopeType value) {
        return new JAXBElement<>(_WorkCapabilityInformationTypeHierarchyScope_QNAME, HierarchyScopeType.class, MaterialInformationType.class, value);
    }

    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "PublishedDate", scope = MaterialInformationType.class)
    public JAXBElement<PublishedDateType> createMaterialInformationTypePublishedDate(PublishedDateType value) {
        return new JAXBElement<>(_WorkCapabilityInformationTypePublishedDate_QNAME, PublishedDateType.class, MaterialInformationType.class, value);
    }
}
