package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of common recipe elements. This is useful to represent a group of
 * 			common recipe elements either in a query to the system or within a request
 * 			to the system Includes a RecipeElementRecord.
 * 
 * <p>Java class for RecipeElementsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RecipeElementsType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element ref="{http://www.mesa.org/xml/B2MML-V0600}RecipeElementRecord" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecipeElementsType", propOrder = {
    "recipeElementRecord"
})
public class RecipeElementsType {

    // The list holds zero or more records, matching minOccurs 0 and maxOccurs unbounded in the
    // schema fragment above. An absent or empty list writes no RecipeElementRecord elements.
    @XmlElement(name = "RecipeElementRecord")
    protected List<RecipeElementRecordType> recipeElementRecord;

    /**
     * Default no-arg constructor
     */
    public RecipeElementsType() {
        // JAXB uses this no-arg constructor to create instances when unmarshalling.
        super();
    }

    /**
     * Gets the value of the recipeElementRecord property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recipeElementRecord property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecipeElementRecord().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RecipeElementRecordType }
     * 
     * 
     */
    public List<RecipeElementRecordType> getRecipeElementRecord() {
        // The list is created on first call, so callers can add records without a null check. The
        // returned list is the stored one, not a copy.
        if (recipeElementRecord == null) {
            recipeElementRecord = new ArrayList<RecipeElementRecordType>();
        }
        return this.recipeElementRecord;
    }

}
