package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for FormulaType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="FormulaType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Parameter" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormulaType", propOrder = {
    "parameter"
})
public class FormulaType {

    // Each Parameter element becomes one BatchParameterType entry, in document order. The field
    // name must stay equal to "parameter" in propOrder.
    @XmlElement(name = "Parameter")
    protected List<BatchParameterType> parameter;

    /**
     * Gets the value of the parameter property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the parameter property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getParameter().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BatchParameterType }
     * </p>
     *
     *
     */
    public List<BatchParameterType> getParameter() {
        // Never returns null. Entries added to the returned list are written as Parameter elements
        // on the next marshal.
        if (parameter == null) {
            parameter = new ArrayList<>();
        }
        return this.parameter;
    }

}
