package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * Factory for the JAXBElement wrappers of the B2MML element types.
 */
@XmlRegistry
public class ObjectFactory
{
    private final static QName _ClassEquipmentID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ClassEquipmentID");

    /**
     * The local part is case-sensitive and must match the schema element name exactly. A spelling
     * that differs only in case names a different element that the schema does not declare.
     */
    private final static QName _ClassInstanceAssociation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ClassInstanceAssociation");

    private final static QName _Condition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Condition");

    private final static QName _ConditionAnnotation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ConditionAnnotation");

    /**
     * The schema element is itself called ConnectionType, which is why its value class carries a
     * doubled suffix, ConnectionTypeType. The element name always comes from this QName, never
     * from the Java class name.
     */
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

    /**
     * The element is EquipmentClassID, but its value class is BatchEquipmentClassIDType. Element
     * and type names diverge here, so find this element by its QName rather than by its class.
     */
    private final static QName _EquipmentClassID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentClassID");

    private final static QName _EquipmentConnection_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentConnection");

    private final static QName _EquipmentElementID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentElementID");

    private final static QName _EquipmentElementLevel_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentElementLevel");

    /**
     * The element name already ends in Type, so its value class is EquipmentElementTypeType.
     */
    private final static QName _EquipmentElementType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentElementType");

    /**
     * The element is EquipmentID, but the create method wraps BatchEquipmentIDType.
     */
    private final static QName _EquipmentID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentID");

    private final static QName _EquipmentProceduralElement_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentProceduralElement");

    private final static QName _EquipmentProceduralElementClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentProceduralElementClass");

    private final static QName _EquipmentProceduralElementClassID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentProceduralElementClassID");

    /**
     * The element name already ends in Type, so its value class is
     * EquipmentProceduralElementTypeType.
     */
    private final static QName _EquipmentProceduralElementType_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentProceduralElementType");

    /**
     * The element is EquipmentRequirement, but the create method wraps
     * BatchEquipmentRequirementType.
     */
    private final static QName _EquipmentRequirement_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EquipmentRequirement");

    private final static QName _EvaluationOrder_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "EvaluationOrder");

    private final static QName _ExpirationDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ExpirationDate");

    private final static QName _ExternalID_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ExternalID");

    private final static QName _FinalApprovalDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "FinalApprovalDate");

    private final static QName _Formula_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Formula");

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

}
