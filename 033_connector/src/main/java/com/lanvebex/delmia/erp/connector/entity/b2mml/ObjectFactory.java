package com.lanvebex.delmia.erp.connector.entity.b2mml;
import jakarta.xml.bind.annotation.XmlRegistry;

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
}
