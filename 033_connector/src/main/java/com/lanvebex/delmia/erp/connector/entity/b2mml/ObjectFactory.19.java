package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * Factory methods that wrap B2MML elements in JAXB elements, together with the
 * qualified-name constants those methods use.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _DataInterpretation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "DataInterpretation");
    private static final QName _DataType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "DataType");
    private static final QName _EnumerationSetID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EnumerationSetID");
    private static final QName _ID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ID");
    private static final QName _UnitOfMeasure_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "UnitOfMeasure");
    private static final QName _ValueString_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ValueString");
    private static final QName _RespondResourceConstraintLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondResourceConstraintLibrary");
    private static final QName _CancelResourceConstraintLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelResourceConstraintLibrary");
    private static final QName _SyncResourceConstraintLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncResourceConstraintLibrary");
    private static final QName _GetProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProcessElementLibrary");
    private static final QName _ShowProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProcessElementLibrary");
    private static final QName _ProcessProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProcessElementLibrary");
    private static final QName _AcknowledgeProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProcessElementLibrary");
    private static final QName _ChangeProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProcessElementLibrary");
    private static final QName _RespondProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProcessElementLibrary");
    private static final QName _CancelProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProcessElementLibrary");
    private static final QName _SyncProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProcessElementLibrary");
    private static final QName _BatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "BatchProductionRecord");
    private static final QName _GetBatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetBatchProductionRecord");
    private static final QName _ShowBatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowBatchProductionRecord");
    private static final QName _ProcessBatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessBatchProductionRecord");
    private static final QName _AcknowledgeBatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeBatchProductionRecord");
    private static final QName _ChangeBatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeBatchProductionRecord");
    private static final QName _RespondBatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondBatchProductionRecord");
    private static final QName _CancelBatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelBatchProductionRecord");
    private static final QName _SyncBatchProductionRecord_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncBatchProductionRecord");
    /**
     * Despite the prefix, this holds the plain local name "HierarchyScope". It is also used by the
     * WorkAlert, OperationsCapability and MaterialInformation factories, so changing its local
     * part renames the element for all four scopes at once.
     */
    private static final QName _WorkCapabilityInformationTypeHierarchyScope_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "HierarchyScope");
    /**
     * Like the constant above, this name is shared: all four PublishedDate factories wrap their
     * values with it.
     */
    private static final QName _WorkCapabilityInformationTypePublishedDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PublishedDate");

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
