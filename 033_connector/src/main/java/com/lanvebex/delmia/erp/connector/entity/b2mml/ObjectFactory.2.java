package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/*
 * Qualified-name constants in the B2MML-V0600 namespace for the personnel, qualification test,
 * process segment, operations, product and production element types.
 */
@XmlRegistry
public class ObjectFactory {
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

}
