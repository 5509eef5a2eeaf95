package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/*
 * Creates JAXBElement wrappers for the B2MML element types: the person,
 * qualification test specification, process segment and operations
 * definition elements.
 */
@XmlRegistry
public class ObjectFactory {

  //**********************************
  // PERSON
  //**********************************

  private final static QName _RespondPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondPerson");
  /**
   * Each QName is built once and shared by every wrapper this class creates. QName is immutable,
   * so the constants can be read from any thread without locking.
   */
  private final static QName _CancelPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelPerson");
  private final static QName _SyncPerson_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncPerson");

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

  //**********************************
  // QualificationTestSpecification
  //**********************************

  private final static QName _GetQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetQualificationTestSpecification");
  /**
   * Every constant and every annotation in this class repeats the same namespace URI. Moving to
   * another schema namespace means changing all of them together, or some elements will no longer
   * match on read.
   */
  private final static QName _ShowQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowQualificationTestSpecification");
  private final static QName _ProcessQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessQualificationTestSpecification");
  private final static QName _AcknowledgeQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeQualificationTestSpecification");
  private final static QName _ChangeQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeQualificationTestSpecification");
  private final static QName _RespondQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondQualificationTestSpecification");
  private final static QName _CancelQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelQualificationTestSpecification");
  private final static QName _SyncQualificationTestSpecification_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncQualificationTestSpecification");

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


  //**********************************
  // ProcessSegment
  //**********************************

  private final static QName _ProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessSegmentInformation");
  /**
   * This element and ProcessSegmentInformation carry no verb prefix, unlike the message elements
   * that follow. Each has its own wrapper, so a caller picks the root element it needs by the
   * factory method it calls.
   */
  private final static QName _ProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessSegment");
  private final static QName _GetProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProcessSegmentInformation");
  private final static QName _ShowProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProcessSegmentInformation");
  /**
   * The doubled word is the Process verb followed by the noun ProcessSegmentInformation. The local
   * part must match the schema name exactly, so it cannot be shortened to a single "Process".
   */
  private final static QName _ProcessProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProcessSegmentInformation");
  private final static QName _AcknowledgeProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProcessSegmentInformation");
  private final static QName _ChangeProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProcessSegmentInformation");
  private final static QName _RespondProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProcessSegmentInformation");
  private final static QName _CancelProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProcessSegmentInformation");
  private final static QName _SyncProcessSegmentInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProcessSegmentInformation");
  private final static QName _GetProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetProcessSegment");
  private final static QName _ShowProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowProcessSegment");
  /**
   * Same pattern as above: the Process verb applied to ProcessSegment. Renaming either the
   * constant's local part or the annotation alone breaks the mapping for this element.
   */
  private final static QName _ProcessProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessProcessSegment");
  private final static QName _AcknowledgeProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeProcessSegment");
  private final static QName _ChangeProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeProcessSegment");
  private final static QName _RespondProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondProcessSegment");
  private final static QName _CancelProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelProcessSegment");
  private final static QName _SyncProcessSegment_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncProcessSegment");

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

}
