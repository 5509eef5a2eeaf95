package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * Factory methods that wrap B2MML types in JAXBElement instances for the
 * recipe, resource constraint and process element messages.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName pairs the one namespace with the local name used in the XmlElementDecl of the
     * matching factory method below. JAXB tells elements apart by namespace and local name
     * together, so a change to either part has to be made in both the constant and the annotation.
     * Otherwise marshalling writes one element name while unmarshalling expects another, and round
     * trips stop matching.
     */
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
    private final static QName _Value_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Value");
    private final static QName _ValueString_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ValueString");
    private final static QName _Version_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Version");
    private final static QName _VersionDate_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "VersionDate");
    private final static QName _GRecipeInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GRecipeInformation");
    private final static QName _ResourceConstraintLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ResourceConstraintLibrary");
    private final static QName _ProcessElementLibrary_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessElementLibrary");
    /**
     * All constants are static, final and immutable, and the factory holds no other state. One
     * instance can therefore be shared, and separate instances always produce equal element names.
     */
    private final static QName _GRecipe_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GRecipe");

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

 }
