package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Every QName here must use the same namespace URI as the namespace attribute of the matching
	 * annotation below, and the same local part as its name attribute. Both must match the schema
	 * character for character. If a constant differs from its annotation, the create method writes
	 * the element under one name, but unmarshalling looks it up under another. The constants are
	 * static and final, so every element this factory creates shares one immutable QName per name.
	 */
	private final static QName _GetProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProductInformation");
	private final static QName _ShowProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProductInformation");
	private final static QName _ProcessProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProductInformation");
	private final static QName _AcknowledgeProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProductInformation");
	private final static QName _ChangeProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProductInformation");
	private final static QName _RespondProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProductInformation");
	private final static QName _CancelProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProductInformation");
	private final static QName _SyncProductInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProductInformation");
	/**
	 * This group repeats the verb set of the ProductInformation group above for ProductDefinition:
	 * Get, Show, Process, Acknowledge, Change, Respond, Cancel and Sync. Adding a verb takes two
	 * matching parts, a QName constant here and a create method below with the same local name.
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
	 * ProductionCapability has no verb prefix. It is declared as an element in its own right, next
	 * to the verb messages for the same noun that follow.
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
	 * ProductionPerformance and ProductionResponse are both declared as verb-less elements ahead
	 * of the ProductionPerformance verb messages.
	 */
	private final static QName _ProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductionPerformance");
	private final static QName _ProductionResponse_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProductionResponse");
	private final static QName _GetProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProductionPerformance");
	private final static QName _ShowProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProductionPerformance");
	private final static QName _ProcessProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProductionPerformance");
	private final static QName _AcknowledgeProductionPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProductionPerformance");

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
}
