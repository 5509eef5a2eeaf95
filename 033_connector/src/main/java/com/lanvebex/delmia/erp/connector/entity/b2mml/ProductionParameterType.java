package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ProductionParameterType complex type.
 * <p>
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ProductionParameterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ProductSegmentID" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ProcessSegmentID" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Parameter" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductionParameterType", propOrder = {
        "productSegmentID",
        "processSegmentID",
        "parameter"
})
public class ProductionParameterType {

    // All three elements are optional, so a new instance marshals as an empty element. The setter
    // takes ProductSegmentIDType, a subclass of IdentifierType, so a plain IdentifierType does not
    // fit.
    @XmlElement(name = "ProductSegmentID")
    protected ProductSegmentIDType productSegmentID;
    // Optional. It is written between ProductSegmentID and Parameter, whatever order the setters
    // were called in.
    @XmlElement(name = "ProcessSegmentID")
    protected ProcessSegmentIDType processSegmentID;
    // Holds a single parameter, not a list. Setting it again replaces the earlier value.
    @XmlElement(name = "Parameter")
    protected ParameterType parameter;

    /**
     * Obtient la valeur de la propri√©t√© productSegmentID.
     * 
     * @return
     *     possible object is
     *     {@link ProductSegmentIDType }
     *     
     */
    public ProductSegmentIDType getProductSegmentID() {
        return productSegmentID;
    }

    /**
     * D√©finit la valeur de la propri√©t√© productSegmentID.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductSegmentIDType }
     *     
     */
    public void setProductSegmentID(ProductSegmentIDType value) {
        this.productSegmentID = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© processSegmentID.
     * 
     * @return
     *     possible object is
     *     {@link ProcessSegmentIDType }
     *     
     */
    public ProcessSegmentIDType getProcessSegmentID() {
        return processSegmentID;
    }

    /**
     * D√©finit la valeur de la propri√©t√© processSegmentID.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessSegmentIDType }
     *     
     */
    public void setProcessSegmentID(ProcessSegmentIDType value) {
        this.processSegmentID = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© parameter.
     * 
     * @return
     *     possible object is
     *     {@link ParameterType }
     *     
     */
    public ParameterType getParameter() {
        return parameter;
    }

    /**
     * D√©finit la valeur de la propri√©t√© parameter.
     * 
     * @param value
     *     allowed object is
     *     {@link ParameterType }
     *     
     */
    public void setParameter(ParameterType value) {
        this.parameter = value;
    }

}
