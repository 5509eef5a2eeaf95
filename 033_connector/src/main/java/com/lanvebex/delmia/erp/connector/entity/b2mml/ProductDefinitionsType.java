package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a collection of product definition records.
 * 
 * <p>Classe Java pour ProductDefinitionsType complex type.
 * <p>
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ProductDefinitionsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ProductDefinitionRecord" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductDefinitionsType", propOrder = {
        "productDefinitionRecord"
})
public class ProductDefinitionsType {

    // This list is the only content of the type. An instance with no records marshals with no
    // child elements.
    @XmlElement(name = "ProductDefinitionRecord")
    protected List<ProductDefinitionRecordType> productDefinitionRecord;

    /**
     * Gets the value of the productDefinitionRecord property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the productDefinitionRecord property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProductDefinitionRecord().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProductDefinitionRecordType }
     * 
     * 
     */
    public List<ProductDefinitionRecordType> getProductDefinitionRecord() {
        // Never returns null. Records keep the order in which they were added or read.
        if (productDefinitionRecord == null) {
            productDefinitionRecord = new ArrayList<>();
        }
        return productDefinitionRecord;
    }

}
