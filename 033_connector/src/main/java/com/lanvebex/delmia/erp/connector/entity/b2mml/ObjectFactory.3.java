package com.lanvebex.delmia.erp.connector.entity.b2mml;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * JAXB looks only in classes marked with this annotation for the element names it maps. It creates
 * the registry reflectively, so the implicit public no-argument constructor has to stay. Every
 * element name JAXB should recognise from this registry belongs in this class.
 */
@XmlRegistry
public class ObjectFactory {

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
}
