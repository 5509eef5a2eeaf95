package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * Factory for the JAXB elements of the B2MML schema.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _CancelWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkDefinitionInformation");
    /**
     * QName is immutable, so one static instance serves every element this factory creates, for
     * all factory instances and all threads.
     */
    private final static QName _SyncWorkDefinitionInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkDefinitionInformation");
    /**
     * From here each noun gets one QName per verb in a fixed order: Get, Show, Process,
     * Acknowledge, Change, Respond, Cancel, Sync. A noun added later should follow the same order.
     */
    private final static QName _GetWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkMaster");
    private final static QName _ShowWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkMaster");
    private final static QName _ProcessWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkMaster");
    private final static QName _AcknowledgeWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkMaster");
    private final static QName _ChangeWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkMaster");
    private final static QName _RespondWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkMaster");
    private final static QName _CancelWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkMaster");
    private final static QName _SyncWorkMaster_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkMaster");
    private final static QName _GetWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkDirective");
    private final static QName _ShowWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkDirective");
    private final static QName _ProcessWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ProcessWorkDirective");
    private final static QName _AcknowledgeWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "AcknowledgeWorkDirective");
    private final static QName _ChangeWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ChangeWorkDirective");
    private final static QName _RespondWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "RespondWorkDirective");
    private final static QName _CancelWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "CancelWorkDirective");
    private final static QName _SyncWorkDirective_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "SyncWorkDirective");
    /**
     * Unlike the entries around it, this local name and the next one have no verb prefix. QName
     * equality compares the namespace and local part exactly and case-sensitively, so these must
     * be spelled exactly as the schema spells them.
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
    private final static QName _GetWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "GetWorkCapabilityInformation");
    private final static QName _ShowWorkCapabilityInformation_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "ShowWorkCapabilityInformation");
    /**
     * This is a bare noun like WorkCapability, with no verb prefix.
     */
    private final static QName _WorkPerformance_QNAME = new QName("http://www.mesa.org/xml/B2MML-V0600", "WorkPerformance");
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkDefinitionInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkDefinitionInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkDefinitionInformation")
    public JAXBElement<CancelWorkDefinitionInformationType> createCancelWorkDefinitionInformation(CancelWorkDefinitionInformationType value) {
        // JAXBContext reads this class because of @XmlRegistry and learns from each
        // @XmlElementDecl which global element name maps to which Java type. A factory method
        // without that annotation plays no part in mapping root elements when unmarshalling.
        return new JAXBElement<CancelWorkDefinitionInformationType>(_CancelWorkDefinitionInformation_QNAME, CancelWorkDefinitionInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkDefinitionInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkDefinitionInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkDefinitionInformation")
    public JAXBElement<SyncWorkDefinitionInformationType> createSyncWorkDefinitionInformation(SyncWorkDefinitionInformationType value) {
        // The third argument is the scope. Passing null gives JAXBElement.GlobalScope, which is
        // what a top-level @XmlElementDecl without a scope attribute declares. A class passed here
        // instead would tie the element to that enclosing type rather than to the document root.
        return new JAXBElement<SyncWorkDefinitionInformationType>(_SyncWorkDefinitionInformation_QNAME, SyncWorkDefinitionInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;GetWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link GetWorkMasterType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkMaster")
    public JAXBElement<GetWorkMasterType> createGetWorkMaster(GetWorkMasterType value) {
        // The class literal is the declared type. If value is a subclass of it, the marshaller
        // adds xsi:type, so the subclass is restored on unmarshalling. The literal must stay the
        // same type as the generic parameter and the method signature.
        return new JAXBElement<GetWorkMasterType>(_GetWorkMaster_QNAME, GetWorkMasterType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ShowWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ShowWorkMasterType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkMaster")
    public JAXBElement<ShowWorkMasterType> createShowWorkMaster(ShowWorkMasterType value) {
        // A null value is accepted. JAXBElement then reports isNil() as true, and the element is
        // written with xsi:nil="true" rather than left out.
        return new JAXBElement<ShowWorkMasterType>(_ShowWorkMaster_QNAME, ShowWorkMasterType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ProcessWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ProcessWorkMasterType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkMaster")
    public JAXBElement<ProcessWorkMasterType> createProcessWorkMaster(ProcessWorkMasterType value) {
        // The QName and the class literal come from the same noun and verb. Pairing, for example,
        // the Process QName with the Acknowledge type would write one element's name around
        // another element's content.
        return new JAXBElement<ProcessWorkMasterType>(_ProcessWorkMaster_QNAME, ProcessWorkMasterType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;AcknowledgeWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link AcknowledgeWorkMasterType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkMaster")
    public JAXBElement<AcknowledgeWorkMasterType> createAcknowledgeWorkMaster(AcknowledgeWorkMasterType value) {
        // The field name carries the element's local name, so a wrong field here passes
        // compilation and only shows up as a wrong element name in the XML.
        return new JAXBElement<AcknowledgeWorkMasterType>(_AcknowledgeWorkMaster_QNAME, AcknowledgeWorkMasterType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ChangeWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ChangeWorkMasterType}{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkMaster")
    public JAXBElement<ChangeWorkMasterType> createChangeWorkMaster(ChangeWorkMasterType value) {
        // Change and Respond each need their own method, because @XmlElementDecl binds exactly one
        // element name to one factory method.
        return new JAXBElement<ChangeWorkMasterType>(_ChangeWorkMaster_QNAME, ChangeWorkMasterType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;RespondWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link RespondWorkMasterType}{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkMaster")
    public JAXBElement<RespondWorkMasterType> createRespondWorkMaster(RespondWorkMasterType value) {
        return new JAXBElement<RespondWorkMasterType>(_RespondWorkMaster_QNAME, RespondWorkMasterType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkMasterType}{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkMaster")
    public JAXBElement<CancelWorkMasterType> createCancelWorkMaster(CancelWorkMasterType value) {
        // Each call builds a new wrapper, so two calls with the same value return two distinct
        // JAXBElement objects. Callers should compare their contents, not their identities.
        return new JAXBElement<CancelWorkMasterType>(_CancelWorkMaster_QNAME, CancelWorkMasterType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkMasterType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkMasterType}{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkMaster")
    public JAXBElement<SyncWorkMasterType> createSyncWorkMaster(SyncWorkMasterType value) {
        // The wrapper's name can be changed later with setName only through the JAXBElement API.
        // This factory always starts it with the Sync QName declared above.
        return new JAXBElement<SyncWorkMasterType>(_SyncWorkMaster_QNAME, SyncWorkMasterType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;GetWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link GetWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkDirective")
    public JAXBElement<GetWorkDirectiveType> createGetWorkDirective(GetWorkDirectiveType value) {
        // The WorkDirective group follows the same verb order and the same three-argument pattern
        // as WorkMaster. Only the QName field and the type change.
        return new JAXBElement<GetWorkDirectiveType>(_GetWorkDirective_QNAME, GetWorkDirectiveType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ShowWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ShowWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkDirective")
    public JAXBElement<ShowWorkDirectiveType> createShowWorkDirective(ShowWorkDirectiveType value) {
        return new JAXBElement<ShowWorkDirectiveType>(_ShowWorkDirective_QNAME, ShowWorkDirectiveType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ProcessWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ProcessWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkDirective")
    public JAXBElement<ProcessWorkDirectiveType> createProcessWorkDirective(ProcessWorkDirectiveType value) {
        // Process and Acknowledge use different types and different QNames. Reusing one type for
        // both would leave the marshaller unable to tell which element name a given object should
        // get.
        return new JAXBElement<ProcessWorkDirectiveType>(_ProcessWorkDirective_QNAME, ProcessWorkDirectiveType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;AcknowledgeWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link AcknowledgeWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkDirective")
    public JAXBElement<AcknowledgeWorkDirectiveType> createAcknowledgeWorkDirective(AcknowledgeWorkDirectiveType value) {
        return new JAXBElement<AcknowledgeWorkDirectiveType>(_AcknowledgeWorkDirective_QNAME, AcknowledgeWorkDirectiveType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ChangeWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ChangeWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkDirective")
    public JAXBElement<ChangeWorkDirectiveType> createChangeWorkDirective(ChangeWorkDirectiveType value) {
        return new JAXBElement<ChangeWorkDirectiveType>(_ChangeWorkDirective_QNAME, ChangeWorkDirectiveType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;RespondWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link RespondWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkDirective")
    public JAXBElement<RespondWorkDirectiveType> createRespondWorkDirective(RespondWorkDirectiveType value) {
        return new JAXBElement<RespondWorkDirectiveType>(_RespondWorkDirective_QNAME, RespondWorkDirectiveType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkDirective")
    public JAXBElement<CancelWorkDirectiveType> createCancelWorkDirective(CancelWorkDirectiveType value) {
        // As everywhere in this factory, the scope is null. A Cancel element is therefore resolved
        // as a root element, not as a child of some enclosing type.
        return new JAXBElement<CancelWorkDirectiveType>(_CancelWorkDirective_QNAME, CancelWorkDirectiveType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkDirectiveType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkDirectiveType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkDirective")
    public JAXBElement<SyncWorkDirectiveType> createSyncWorkDirective(SyncWorkDirectiveType value) {
        // The last verb of the WorkDirective group. The next group starts with bare nouns before
        // the verbs resume.
        return new JAXBElement<SyncWorkDirectiveType>(_SyncWorkDirective_QNAME, SyncWorkDirectiveType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;WorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link WorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkCapabilityInformation")
    public JAXBElement<WorkCapabilityInformationType> createWorkCapabilityInformation(WorkCapabilityInformationType value) {
        // This bare noun element wraps its type directly. Unmarshalling a document whose root is
        // WorkCapabilityInformation yields a JAXBElement carrying this QName and type.
        return new JAXBElement<WorkCapabilityInformationType>(_WorkCapabilityInformation_QNAME, WorkCapabilityInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;WorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link WorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkCapability")
    public JAXBElement<WorkCapabilityType> createWorkCapability(WorkCapabilityType value) {
        // The local name here is WorkCapability, not WorkCapabilityInformation. The two are
        // separate root elements with separate types, and swapping their QNames would cross their
        // mappings.
        return new JAXBElement<WorkCapabilityType>(_WorkCapability_QNAME, WorkCapabilityType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;GetWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link GetWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkCapability")
    public JAXBElement<GetWorkCapabilityType> createGetWorkCapability(GetWorkCapabilityType value) {
        // The WorkCapability verbs begin here, in the same order as the QName fields declared for
        // them.
        return new JAXBElement<GetWorkCapabilityType>(_GetWorkCapability_QNAME, GetWorkCapabilityType.class, null, value);
    }
   
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ShowWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ShowWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkCapability")
    public JAXBElement<ShowWorkCapabilityType> createShowWorkCapability(ShowWorkCapabilityType value) {
        return new JAXBElement<ShowWorkCapabilityType>(_ShowWorkCapability_QNAME, ShowWorkCapabilityType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ProcessWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ProcessWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkCapability")
    public JAXBElement<ProcessWorkCapabilityType> createProcessWorkCapability(ProcessWorkCapabilityType value) {
        return new JAXBElement<ProcessWorkCapabilityType>(_ProcessWorkCapability_QNAME, ProcessWorkCapabilityType.class, null, value);
    }
      
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;AcknowledgeWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link AcknowledgeWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkCapability")
    public JAXBElement<AcknowledgeWorkCapabilityType> createAcknowledgeWorkCapability(AcknowledgeWorkCapabilityType value) {
        return new JAXBElement<AcknowledgeWorkCapabilityType>(_AcknowledgeWorkCapability_QNAME, AcknowledgeWorkCapabilityType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ChangeWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ChangeWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkCapability")
    public JAXBElement<ChangeWorkCapabilityType> createChangeWorkCapability(ChangeWorkCapabilityType value) {
        return new JAXBElement<ChangeWorkCapabilityType>(_ChangeWorkCapability_QNAME, ChangeWorkCapabilityType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;RespondWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link RespondWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkCapability")
    public JAXBElement<RespondWorkCapabilityType> createRespondWorkCapability(RespondWorkCapabilityType value) {
        return new JAXBElement<RespondWorkCapabilityType>(_RespondWorkCapability_QNAME, RespondWorkCapabilityType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkCapability")
    public JAXBElement<CancelWorkCapabilityType> createCancelWorkCapability(CancelWorkCapabilityType value) {
        return new JAXBElement<CancelWorkCapabilityType>(_CancelWorkCapability_QNAME, CancelWorkCapabilityType.class, null, value);
    }
     
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkCapabilityType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkCapabilityType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkCapability")
    public JAXBElement<SyncWorkCapabilityType> createSyncWorkCapability(SyncWorkCapabilityType value) {
        return new JAXBElement<SyncWorkCapabilityType>(_SyncWorkCapability_QNAME, SyncWorkCapabilityType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;GetWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link GetWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkCapabilityInformation")
    public JAXBElement<GetWorkCapabilityInformationType> createGetWorkCapabilityInformation(GetWorkCapabilityInformationType value) {
        // Get and Show for WorkCapabilityInformation are separate from Get and Show for
        // WorkCapability. Each pair has its own QName and its own type, though the names differ
        // only by the suffix.
        return new JAXBElement<GetWorkCapabilityInformationType>(_GetWorkCapabilityInformation_QNAME, GetWorkCapabilityInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ShowWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ShowWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkCapabilityInformation")
    public JAXBElement<ShowWorkCapabilityInformationType> createShowWorkCapabilityInformation(ShowWorkCapabilityInformationType value) {
        // Show returns the same kind of wrapper as Get. Only the QName decides which element name
        // appears in the XML.
        return new JAXBElement<ShowWorkCapabilityInformationType>(_ShowWorkCapabilityInformation_QNAME, ShowWorkCapabilityInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ProcessWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ProcessWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkCapabilityInformation")
    public JAXBElement<ProcessWorkCapabilityInformationType> createProcessWorkCapabilityInformation(ProcessWorkCapabilityInformationType value) {
        return new JAXBElement<ProcessWorkCapabilityInformationType>(_ProcessWorkCapabilityInformation_QNAME, ProcessWorkCapabilityInformationType.class, null, value);
    }
       
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;AcknowledgeWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link AcknowledgeWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkCapabilityInformation")
    public JAXBElement<AcknowledgeWorkCapabilityInformationType> createAcknowledgeWorkCapabilityInformation(AcknowledgeWorkCapabilityInformationType value) {
        return new JAXBElement<AcknowledgeWorkCapabilityInformationType>(_AcknowledgeWorkCapabilityInformation_QNAME, AcknowledgeWorkCapabilityInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;ChangeWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link ChangeWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkCapabilityInformation")
    public JAXBElement<ChangeWorkCapabilityInformationType> createChangeWorkCapabilityInformation(ChangeWorkCapabilityInformationType value) {
        return new JAXBElement<ChangeWorkCapabilityInformationType>(_ChangeWorkCapabilityInformation_QNAME, ChangeWorkCapabilityInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;RespondWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link RespondWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkCapabilityInformation")
    public JAXBElement<RespondWorkCapabilityInformationType> createRespondWorkCapabilityInformation(RespondWorkCapabilityInformationType value) {
        return new JAXBElement<RespondWorkCapabilityInformationType>(_RespondWorkCapabilityInformation_QNAME, RespondWorkCapabilityInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;CancelWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link CancelWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "CancelWorkCapabilityInformation")
    public JAXBElement<CancelWorkCapabilityInformationType> createCancelWorkCapabilityInformation(CancelWorkCapabilityInformationType value) {
        return new JAXBElement<CancelWorkCapabilityInformationType>(_CancelWorkCapabilityInformation_QNAME, CancelWorkCapabilityInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;SyncWorkCapabilityInformationType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link SyncWorkCapabilityInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "SyncWorkCapabilityInformation")
    public JAXBElement<SyncWorkCapabilityInformationType> createSyncWorkCapabilityInformation(SyncWorkCapabilityInformationType value) {
        return new JAXBElement<SyncWorkCapabilityInformationType>(_SyncWorkCapabilityInformation_QNAME, SyncWorkCapabilityInformationType.class, null, value);
    }
    
    /**
     * Méthode de fabrique pour créer une instance de JAXBElement&lt;WorkPerformanceType&gt;.
     * 
     * @param value
     *     Valeur Java de l'élément.
     * @return
     *     instance de JAXBElement de {@link JAXBElement }{@code <}{@link WorkPerformanceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkPerformance")
    public JAXBElement<WorkPerformanceType> createWorkPerformance(WorkPerformanceType value) {
        // WorkPerformance is a bare noun like WorkCapability and wraps its type directly. Its verb
        // forms follow it in the same order as the other nouns.
        return new JAXBElement<WorkPerformanceType>(_WorkPerformance_QNAME, WorkPerformanceType.class, null, value);
    }
    
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WorkResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "WorkResponse")
    public JAXBElement<WorkResponseType> createWorkResponse(WorkResponseType value) {
        return new JAXBElement<WorkResponseType>(_WorkResponse_QNAME, WorkResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JobResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "JobResponse")
    public JAXBElement<JobResponseType> createJobResponse(JobResponseType value) {
        return new JAXBElement<JobResponseType>(_JobResponse_QNAME, JobResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "GetWorkPerformance")
    public JAXBElement<GetWorkPerformanceType> createGetWorkPerformance(GetWorkPerformanceType value) {
        return new JAXBElement<GetWorkPerformanceType>(_GetWorkPerformance_QNAME, GetWorkPerformanceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ShowWorkPerformance")
    public JAXBElement<ShowWorkPerformanceType> createShowWorkPerformance(ShowWorkPerformanceType value) {
        return new JAXBElement<ShowWorkPerformanceType>(_ShowWorkPerformance_QNAME, ShowWorkPerformanceType.class, null, value);
    }
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ProcessWorkPerformance")
    public JAXBElement<ProcessWorkPerformanceType> createProcessWorkPerformance(ProcessWorkPerformanceType value) {
        return new JAXBElement<ProcessWorkPerformanceType>(_ProcessWorkPerformance_QNAME, ProcessWorkPerformanceType.class, null, value);
    }
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcknowledgeWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "AcknowledgeWorkPerformance")
    public JAXBElement<AcknowledgeWorkPerformanceType> createAcknowledgeWorkPerformance(AcknowledgeWorkPerformanceType value) {
        return new JAXBElement<AcknowledgeWorkPerformanceType>(_AcknowledgeWorkPerformance_QNAME, AcknowledgeWorkPerformanceType.class, null, value);
    }
       /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangeWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "ChangeWorkPerformance")
    public JAXBElement<ChangeWorkPerformanceType> createChangeWorkPerformance(ChangeWorkPerformanceType value) {
        return new JAXBElement<ChangeWorkPerformanceType>(_ChangeWorkPerformance_QNAME, ChangeWorkPerformanceType.class, null, value);
    }
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RespondWorkPerformanceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.mesa.org/xml/B2MML-V0600", name = "RespondWorkPerformance")
    public JAXBElement<RespondWorkPerformanceType> createRespondWorkPerformance(RespondWorkPerformanceType value) {
        return new JAXBElement<RespondWorkPerformanceType>(_RespondWorkPerformance_QNAME, RespondWorkPerformanceType.class, null, value);
    }
}
