package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private static final QName _GetEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetEquipment");
	private static final QName _ShowEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowEquipment");
	private static final QName _ProcessEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"ProcessEquipment");
	private static final QName _AcknowledgeEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"AcknowledgeEquipment");
	private static final QName _ChangeEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"ChangeEquipment");
	private static final QName _RespondEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"RespondEquipment");
	private static final QName _CancelEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"CancelEquipment");
	private static final QName _SyncEquipment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncEquipment");

	/**
	 * The capability test spec elements follow the same pattern of eight verbs as the equipment
	 * elements above. Get, Show, Process, Acknowledge, Change, Respond, Cancel and Sync each get
	 * their own element name and their own wrapper type.
	 */
	private static final QName _GetEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"GetEquipmentCapabilityTestSpec");
	private static final QName _ShowEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"ShowEquipmentCapabilityTestSpec");
	private static final QName _ProcessEquipmentCapabilityTestSpec_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ProcessEquipmentCapabilityTestSpec");
	private static final QName _AcknowledgeEquipmentCapabilityTestSpec_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeEquipmentCapabilityTestSpec");
	private static final QName _ChangeEquipmentCapabilityTestSpec_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ChangeEquipmentCapabilityTestSpec");
	private static final QName _RespondEquipmentCapabilityTestSpec_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "RespondEquipmentCapabilityTestSpec");
	private static final QName _CancelEquipmentCapabilityTestSpec_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "CancelEquipmentCapabilityTestSpec");
	private static final QName _SyncEquipmentCapabilityTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"SyncEquipmentCapabilityTestSpec");

	/**
	 * PhysicalAssetInformation and the three elements after it carry no verb prefix. They are the
	 * bare noun elements, used as root documents or as content inside the verb messages.
	 */
	private static final QName _PhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"PhysicalAssetInformation");

	private static final QName _PhysicalAsset_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PhysicalAsset");
	private static final QName _PhysicalAssetClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"PhysicalAssetClass");
	private static final QName _PhysicalAssetCapabilityTestSpecification_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "PhysicalAssetCapabilityTestSpecification");

	/**
	 * The verb elements for PhysicalAssetInformation follow. When adding a verb, add its constant
	 * here and a method below. Both the constant and the annotation must carry the same namespace
	 * and name.
	 */
	private static final QName _GetPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"GetPhysicalAssetInformation");
	private static final QName _ShowPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"ShowPhysicalAssetInformation");
	private static final QName _ProcessPhysicalAssetInformation_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ProcessPhysicalAssetInformation");
	private static final QName _AcknowledgePhysicalAssetInformation_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "AcknowledgePhysicalAssetInformation");
	private static final QName _ChangePhysicalAssetInformation_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "ChangePhysicalAssetInformation");
	private static final QName _RespondPhysicalAssetInformation_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "RespondPhysicalAssetInformation");
	private static final QName _CancelPhysicalAssetInformation_QNAME = new QName(
			"http://www.mesa.org/xml/B2MML-V0600", "CancelPhysicalAssetInformation");
	private static final QName _SyncPhysicalAssetInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
			"SyncPhysicalAssetInformation");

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

}
