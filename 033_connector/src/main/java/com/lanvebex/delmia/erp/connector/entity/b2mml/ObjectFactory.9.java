package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * Factory methods that wrap material lot, material sub-lot, material test specification and personnel
 * types in JAXB elements.
 */
@XmlRegistry
public class ObjectFactory {

  private static final QName _AcknowledgeMaterialLot_QNAME = new QName(
      "http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeMaterialLot");
  /**
   * QName is immutable, so a single static instance per element name can be shared by every call
   * and every thread without copying.
   */
  private static final QName _ChangeMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeMaterialLot");
  private static final QName _RespondMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondMaterialLot");
  private static final QName _CancelMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelMaterialLot");
  private static final QName _SyncMaterialLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncMaterialLot");
  /**
   * Sub-lot element names follow the same verb order as the material lot names above: Get, Show,
   * Process, Acknowledge, Change, Respond, Cancel, Sync. Keeping the order makes a missing verb
   * easy to spot.
   */
  private static final QName _GetMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "GetMaterialSubLot");
  private static final QName _ShowMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ShowMaterialSubLot");
  private static final QName _ProcessMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ProcessMaterialSubLot");
  private static final QName _AcknowledgeMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "AcknowledgeMaterialSubLot");
  private static final QName _ChangeMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ChangeMaterialSubLot");
  private static final QName _RespondMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "RespondMaterialSubLot");
  private static final QName _CancelMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "CancelMaterialSubLot");
  private static final QName _SyncMaterialSubLot_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "SyncMaterialSubLot");
  /**
   * Test specification element names repeat the same eight verbs in the same order, each with its
   * own QName.
   */
  private static final QName _GetMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "GetMaterialTestSpec");
  private static final QName _ShowMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ShowMaterialTestSpec");
  private static final QName _ProcessMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ProcessMaterialTestSpec");
  private static final QName _AcknowledgeMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "AcknowledgeMaterialTestSpec");
  private static final QName _ChangeMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ChangeMaterialTestSpec");
  private static final QName _RespondMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "RespondMaterialTestSpec");
  private static final QName _CancelMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "CancelMaterialTestSpec");
  private static final QName _SyncMaterialTestSpec_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "SyncMaterialTestSpec");
  /**
   * PersonnelInformation, PersonnelClass, Person and QualificationTestSpecification are noun
   * elements that carry the data itself. The Get, Show, Process and similar names that follow are
   * the message elements built around that data.
   */
  private static final QName _PersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "PersonnelInformation");
  private static final QName _PersonnelClass_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "PersonnelClass");
  private static final QName _Person_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "Person");
  private static final QName _QualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "QualificationTestSpecification");
  private static final QName _GetPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "GetPersonnelInformation");
  private static final QName _ShowPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ShowPersonnelInformation");
  private static final QName _ProcessPersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ProcessPersonnelInformation");
  private static final QName _AcknowledgePersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "AcknowledgePersonnelInformation");
  private static final QName _ChangePersonnelInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600",
      "ChangePersonnelInformation");
  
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

}
