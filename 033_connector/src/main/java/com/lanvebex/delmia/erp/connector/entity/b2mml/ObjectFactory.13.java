package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _GetResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetResourceRelationshipNetwork");
    private final static QName _ShowResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowResourceRelationshipNetwork");
    private final static QName _ProcessResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessResourceRelationshipNetwork");
    private final static QName _AcknowledgeResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeResourceRelationshipNetwork");
    private final static QName _ChangeResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeResourceRelationshipNetwork");
    private final static QName _RespondResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondResourceRelationshipNetwork");
    private final static QName _CancelResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelResourceRelationshipNetwork");
    private final static QName _SyncResourceRelationshipNetwork_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncResourceRelationshipNetwork");
    private final static QName _GetResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetResourceNetworkConnectionInformation");
    private final static QName _ShowResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowResourceNetworkConnectionInformation");
    private final static QName _ProcessResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessResourceNetworkConnectionInformation");
    private final static QName _AcknowledgeResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeResourceNetworkConnectionInformation");
    private final static QName _ChangeResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeResourceNetworkConnectionInformation");
    private final static QName _RespondResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondResourceNetworkConnectionInformation");
    private final static QName _CancelResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelResourceNetworkConnectionInformation");
    private final static QName _SyncResourceNetworkConnectionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncResourceNetworkConnectionInformation");
    /**
     * These four names have no Get, Show, Process, Acknowledge, Change, Respond, Cancel or Sync
     * prefix. Their create methods still follow the same pattern: the field name, the annotation
     * name and the declared class must stay in step.
     */
    private final static QName _TransactionProfile_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "TransactionProfile");
    private final static QName _GetTransactionProfile_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetTransactionProfile");
    private final static QName _ShowTransactionProfile_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowTransactionProfile");
    private final static QName _WorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkAlertInformation");
    private final static QName _WorkAlertDefinition_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkAlertDefinition");
    private final static QName _WorkAlert_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkAlert");
    private final static QName _GetWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkAlertInformation");
    private final static QName _ShowWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkAlertInformation");
    private final static QName _ProcessWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkAlertInformation");
    private final static QName _AcknowledgeWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkAlertInformation");
    private final static QName _ChangeWorkAlertInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkAlertInformation");

    /**
     * Create a {@link JAXBElement } wrapping {@link GetResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetResourceRelationshipNetwork")
    public JAXBElement<GetResourceRelationshipNetworkType> createGetResourceRelationshipNetwork(GetResourceRelationshipNetworkType value) {
        // The third argument is the scope. JAXBElement replaces a null scope with GlobalScope,
        // which matches the global @XmlElementDecl above. A null value is accepted; the resulting
        // element reports isNil() as true and is marshalled as an empty element with xsi:nil. The
        // raw constructor compiles with an unchecked warning. The class passed as the second
        // argument becomes the element's declared type, so it must be the same class as the
        // parameter. Otherwise getDeclaredType() and the value's real class disagree.
        return new JAXBElement(_GetResourceRelationshipNetwork_QNAME, GetResourceRelationshipNetworkType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowResourceRelationshipNetwork")
    public JAXBElement<ShowResourceRelationshipNetworkType> createShowResourceRelationshipNetwork(
            ShowResourceRelationshipNetworkType value) {
        // A new wrapper is built on every call, so the caller owns it. Changing its value or nil
        // flag affects no other element, even though the QName inside is shared.
        return new JAXBElement(_ShowResourceRelationshipNetwork_QNAME, ShowResourceRelationshipNetworkType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessResourceRelationshipNetwork")
    public JAXBElement<ProcessResourceRelationshipNetworkType> createProcessResourceRelationshipNetwork(
            ProcessResourceRelationshipNetworkType value) {
        return new JAXBElement(_ProcessResourceRelationshipNetwork_QNAME, ProcessResourceRelationshipNetworkType.class,
                null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link AcknowledgeResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeResourceRelationshipNetwork")
    public JAXBElement<AcknowledgeResourceRelationshipNetworkType> createAcknowledgeResourceRelationshipNetwork(
            AcknowledgeResourceRelationshipNetworkType value) {
        return new JAXBElement(_AcknowledgeResourceRelationshipNetwork_QNAME,
                AcknowledgeResourceRelationshipNetworkType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ChangeResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeResourceRelationshipNetwork")
    public JAXBElement<ChangeResourceRelationshipNetworkType> createChangeResourceRelationshipNetwork(
            ChangeResourceRelationshipNetworkType value) {
        return new JAXBElement(_ChangeResourceRelationshipNetwork_QNAME, ChangeResourceRelationshipNetworkType.class,
                null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link RespondResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondResourceRelationshipNetwork")
    public JAXBElement<RespondResourceRelationshipNetworkType> createRespondResourceRelationshipNetwork(
            RespondResourceRelationshipNetworkType value) {
        return new JAXBElement(_RespondResourceRelationshipNetwork_QNAME, RespondResourceRelationshipNetworkType.class,
                null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link CancelResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelResourceRelationshipNetwork")
    public JAXBElement<CancelResourceRelationshipNetworkType> createCancelResourceRelationshipNetwork(
            CancelResourceRelationshipNetworkType value) {
        return new JAXBElement(_CancelResourceRelationshipNetwork_QNAME, CancelResourceRelationshipNetworkType.class,
                null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link SyncResourceRelationshipNetworkType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncResourceRelationshipNetwork")
    public JAXBElement<SyncResourceRelationshipNetworkType> createSyncResourceRelationshipNetwork(
            SyncResourceRelationshipNetworkType value) {
        return new JAXBElement(_SyncResourceRelationshipNetwork_QNAME, SyncResourceRelationshipNetworkType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetResourceNetworkConnectionInformation")
    public JAXBElement<GetResourceNetworkConnectionInformationType> createGetResourceNetworkConnectionInformation(
            GetResourceNetworkConnectionInformationType value) {
        // These long element names appear twice in text, in the QName field and in the annotation.
        // Both must be spelled identically, because the compiler checks neither against the other.
        return new JAXBElement(_GetResourceNetworkConnectionInformation_QNAME,
                GetResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowResourceNetworkConnectionInformation")
    public JAXBElement<ShowResourceNetworkConnectionInformationType> createShowResourceNetworkConnectionInformation(
            ShowResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_ShowResourceNetworkConnectionInformation_QNAME,
                ShowResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessResourceNetworkConnectionInformation")
    public JAXBElement<ProcessResourceNetworkConnectionInformationType> createProcessResourceNetworkConnectionInformation(
            ProcessResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_ProcessResourceNetworkConnectionInformation_QNAME,
                ProcessResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link AcknowledgeResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeResourceNetworkConnectionInformation")
    public JAXBElement<AcknowledgeResourceNetworkConnectionInformationType> createAcknowledgeResourceNetworkConnectionInformation(
            AcknowledgeResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_AcknowledgeResourceNetworkConnectionInformation_QNAME,
                AcknowledgeResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ChangeResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeResourceNetworkConnectionInformation")
    public JAXBElement<ChangeResourceNetworkConnectionInformationType> createChangeResourceNetworkConnectionInformation(
            ChangeResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_ChangeResourceNetworkConnectionInformation_QNAME,
                ChangeResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link RespondResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondResourceNetworkConnectionInformation")
    public JAXBElement<RespondResourceNetworkConnectionInformationType> createRespondResourceNetworkConnectionInformation(
            RespondResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_RespondResourceNetworkConnectionInformation_QNAME,
                RespondResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link CancelResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelResourceNetworkConnectionInformation")
    public JAXBElement<CancelResourceNetworkConnectionInformationType> createCancelResourceNetworkConnectionInformation(
            CancelResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_CancelResourceNetworkConnectionInformation_QNAME,
                CancelResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link SyncResourceNetworkConnectionInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncResourceNetworkConnectionInformation")
    public JAXBElement<SyncResourceNetworkConnectionInformationType> createSyncResourceNetworkConnectionInformation(
            SyncResourceNetworkConnectionInformationType value) {
        return new JAXBElement(_SyncResourceNetworkConnectionInformation_QNAME,
                SyncResourceNetworkConnectionInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link TransactionProfileType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "TransactionProfile")
    public JAXBElement<TransactionProfileType> createTransactionProfile(TransactionProfileType value) {
        // The declared type is TransactionProfileType, the same class the method takes, so
        // getDeclaredType() on the result always equals the parameter class. Passing null still
        // gives a nil element named TransactionProfile rather than an error.
        return new JAXBElement(_TransactionProfile_QNAME, TransactionProfileType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetTransactionProfileType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetTransactionProfile")
    public JAXBElement<GetTransactionProfileType> createGetTransactionProfile(GetTransactionProfileType value) {
        return new JAXBElement(_GetTransactionProfile_QNAME, GetTransactionProfileType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowTransactionProfileType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowTransactionProfile")
    public JAXBElement<ShowTransactionProfileType> createShowTransactionProfile(ShowTransactionProfileType value) {
        return new JAXBElement(_ShowTransactionProfile_QNAME, ShowTransactionProfileType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link WorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkAlertInformation")
    public JAXBElement<WorkAlertInformationType> createWorkAlertInformation(WorkAlertInformationType value) {
        // Both this wrapper and the WorkAlertDefinition and WorkAlert wrappers below use global
        // scope. The same Java type can therefore be marshalled under only the one element name
        // bound here, unless another declaration maps it again.
        return new JAXBElement(_WorkAlertInformation_QNAME, WorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link WorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkAlertDefinition")
    public JAXBElement<WorkAlertDefinitionType> createWorkAlertDefinition(WorkAlertDefinitionType value) {
        return new JAXBElement(_WorkAlertDefinition_QNAME, WorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link WorkAlertType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkAlert")
    public JAXBElement<WorkAlertType> createWorkAlert(WorkAlertType value) {
        return new JAXBElement(_WorkAlert_QNAME, WorkAlertType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkAlertInformation")
    public JAXBElement<GetWorkAlertInformationType> createGetWorkAlertInformation(GetWorkAlertInformationType value) {
        return new JAXBElement(_GetWorkAlertInformation_QNAME, GetWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkAlertInformation")
    public JAXBElement<ShowWorkAlertInformationType> createShowWorkAlertInformation(ShowWorkAlertInformationType value) {
        return new JAXBElement(_ShowWorkAlertInformation_QNAME, ShowWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkAlertInformation")
    public JAXBElement<ProcessWorkAlertInformationType> createProcessWorkAlertInformation(
            ProcessWorkAlertInformationType value) {
        return new JAXBElement(_ProcessWorkAlertInformation_QNAME, ProcessWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link AcknowledgeWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkAlertInformation")
    public JAXBElement<AcknowledgeWorkAlertInformationType> createAcknowledgeWorkAlertInformation(
            AcknowledgeWorkAlertInformationType value) {
        return new JAXBElement(_AcknowledgeWorkAlertInformation_QNAME, AcknowledgeWorkAlertInformationType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ChangeWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkAlertInformation")
    public JAXBElement<ChangeWorkAlertInformationType> createChangeWorkAlertInformation(
            ChangeWorkAlertInformationType value) {
        return new JAXBElement(_ChangeWorkAlertInformation_QNAME, ChangeWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link RespondWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkAlertInformation")
    public JAXBElement<RespondWorkAlertInformationType> createRespondWorkAlertInformation(
            RespondWorkAlertInformationType value) {
        return new JAXBElement(_RespondWorkAlertInformation_QNAME, RespondWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link CancelWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkAlertInformation")
    public JAXBElement<CancelWorkAlertInformationType> createCancelWorkAlertInformation(
            CancelWorkAlertInformationType value) {
        return new JAXBElement(_CancelWorkAlertInformation_QNAME, CancelWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link SyncWorkAlertInformationType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkAlertInformation")
    public JAXBElement<SyncWorkAlertInformationType> createSyncWorkAlertInformation(SyncWorkAlertInformationType value) {
        return new JAXBElement(_SyncWorkAlertInformation_QNAME, SyncWorkAlertInformationType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkAlertDefinition")
    public JAXBElement<GetWorkAlertDefinitionType> createGetWorkAlertDefinition(GetWorkAlertDefinitionType value) {
        return new JAXBElement(_GetWorkAlertDefinition_QNAME, GetWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkAlertDefinition")
    public JAXBElement<ShowWorkAlertDefinitionType> createShowWorkAlertDefinition(ShowWorkAlertDefinitionType value) {
        return new JAXBElement(_ShowWorkAlertDefinition_QNAME, ShowWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkAlertDefinition")
    public JAXBElement<ProcessWorkAlertDefinitionType> createProcessWorkAlertDefinition(
            ProcessWorkAlertDefinitionType value) {
        return new JAXBElement(_ProcessWorkAlertDefinition_QNAME, ProcessWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link AcknowledgeWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkAlertDefinition")
    public JAXBElement<AcknowledgeWorkAlertDefinitionType> createAcknowledgeWorkAlertDefinition(
            AcknowledgeWorkAlertDefinitionType value) {
        return new JAXBElement(_AcknowledgeWorkAlertDefinition_QNAME, AcknowledgeWorkAlertDefinitionType.class, null,
                value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ChangeWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkAlertDefinition")
    public JAXBElement<ChangeWorkAlertDefinitionType> createChangeWorkAlertDefinition(
            ChangeWorkAlertDefinitionType value) {
        return new JAXBElement(_ChangeWorkAlertDefinition_QNAME, ChangeWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link RespondWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkAlertDefinition")
    public JAXBElement<RespondWorkAlertDefinitionType> createRespondWorkAlertDefinition(
            RespondWorkAlertDefinitionType value) {
        return new JAXBElement(_RespondWorkAlertDefinition_QNAME, RespondWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link CancelWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkAlertDefinition")
    public JAXBElement<CancelWorkAlertDefinitionType> createCancelWorkAlertDefinition(
            CancelWorkAlertDefinitionType value) {
        return new JAXBElement(_CancelWorkAlertDefinition_QNAME, CancelWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link SyncWorkAlertDefinitionType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkAlertDefinition")
    public JAXBElement<SyncWorkAlertDefinitionType> createSyncWorkAlertDefinition(SyncWorkAlertDefinitionType value) {
        return new JAXBElement(_SyncWorkAlertDefinition_QNAME, SyncWorkAlertDefinitionType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link GetWorkAlertType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkAlert")
    public JAXBElement<GetWorkAlertType> createGetWorkAlert(GetWorkAlertType value) {
        return new JAXBElement(_GetWorkAlert_QNAME, GetWorkAlertType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ShowWorkAlertType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkAlert")
    public JAXBElement<ShowWorkAlertType> createShowWorkAlert(ShowWorkAlertType value) {
        return new JAXBElement(_ShowWorkAlert_QNAME, ShowWorkAlertType.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping {@link ProcessWorkAlertType }
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkAlert")
    public JAXBElement<ProcessWorkAlertType> createProcessWorkAlert(ProcessWorkAlertType value) {
        return new JAXBElement(_ProcessWorkAlert_QNAME, ProcessWorkAlertType.class, null, value);
    }

}
