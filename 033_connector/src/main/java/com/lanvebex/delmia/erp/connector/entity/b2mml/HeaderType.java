package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for HeaderType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="HeaderType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}ModificationLog" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}ApprovalHistory" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}EffectiveDate" minOccurs="0"/>
 *         &lt;element ref="{}ExpirationDate" minOccurs="0"/>
 *         &lt;element ref="{}ProductID" minOccurs="0"/>
 *         &lt;element ref="{}ProductName" minOccurs="0"/>
 *         &lt;element ref="{}BatchSize" minOccurs="0"/>
 *         &lt;element ref="{}ActualProductProduced" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}Status" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", propOrder = {
    "modificationLog",
    "approvalHistory",
    "effectiveDate",
    "expirationDate",
    "productID",
    "productName",
    "batchSize",
    "actualProductProduced",
    "status"
})
public class HeaderType {

    // Fields are bound directly, so each field name must match its propOrder entry. Marshalled
    // elements follow that order: both logs first, then the dates, the product fields, batch size,
    // produced products and status.
    @XmlElement(name = "ModificationLog")
    protected List<ModificationLogType> modificationLog;
    @XmlElement(name = "ApprovalHistory")
    protected List<ApprovalHistoryType> approvalHistory;
    // The optional single elements below are all independent. Each one that is null is simply left
    // out on marshal.
    @XmlElement(name = "EffectiveDate")
    protected EffectiveDateType effectiveDate;
    @XmlElement(name = "ExpirationDate")
    protected ExpirationDateType expirationDate;
    @XmlElement(name = "ProductID")
    protected ProductIDType productID;
    @XmlElement(name = "ProductName")
    protected ProductNameType productName;
    @XmlElement(name = "BatchSize")
    protected BatchSizeType batchSize;
    @XmlElement(name = "ActualProductProduced")
    protected List<ActualProductProducedType> actualProductProduced;
    // The field is named status but holds the Status element as BatchStatusType. Renaming it means
    // changing the propOrder entry too.
    @XmlElement(name = "Status")
    protected BatchStatusType status;

    /**
     * Gets the value of the modificationLog property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the modificationLog property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getModificationLog().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ModificationLogType }
     * </p>
     *
     *
     */
    public List<ModificationLogType> getModificationLog() {
        // Never returns null. The first call stores a new empty list, and entries keep document
        // order.
        if (modificationLog == null) {
            modificationLog = new ArrayList<>();
        }
        return this.modificationLog;
    }

    /**
     * Gets the value of the approvalHistory property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the approvalHistory property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getApprovalHistory().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ApprovalHistoryType }
     * </p>
     *
     *
     */
    public List<ApprovalHistoryType> getApprovalHistory() {
        // Never returns null. Changes to the returned list show up in the next marshal.
        if (approvalHistory == null) {
            approvalHistory = new ArrayList<>();
        }
        return this.approvalHistory;
    }

    /**
     * Gets the value of the effectiveDate property.
     *
     * possible object is
     * {@link EffectiveDateType }
     *
     */
    public EffectiveDateType getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Sets the value of the effectiveDate property.
     *
     * allowed object is
     * {@link EffectiveDateType }
     *
     */
    public void setEffectiveDate(EffectiveDateType value) {
        // Passing null drops EffectiveDate from the next marshal output.
        this.effectiveDate = value;
    }

    /**
     * Gets the value of the expirationDate property.
     *
     * possible object is
     * {@link ExpirationDateType }
     *
     */
    public ExpirationDateType getExpirationDate() {
        return expirationDate;
    }

    /**
     * Sets the value of the expirationDate property.
     *
     * allowed object is
     * {@link ExpirationDateType }
     *
     */
    public void setExpirationDate(ExpirationDateType value) {
        // Passing null drops ExpirationDate from the next marshal output.
        this.expirationDate = value;
    }

    /**
     * Gets the value of the productID property.
     *
     * possible object is
     * {@link ProductIDType }
     *
     */
    public ProductIDType getProductID() {
        return productID;
    }

    /**
     * Sets the value of the productID property.
     *
     * allowed object is
     * {@link ProductIDType }
     *
     */
    public void setProductID(ProductIDType value) {
        this.productID = value;
    }

    /**
     * Gets the value of the productName property.
     *
     * possible object is
     * {@link ProductNameType }
     *
     */
    public ProductNameType getProductName() {
        return productName;
    }

    /**
     * Sets the value of the productName property.
     *
     * allowed object is
     * {@link ProductNameType }
     *
     */
    public void setProductName(ProductNameType value) {
        this.productName = value;
    }

    /**
     * Gets the value of the batchSize property.
     *
     * possible object is
     * {@link BatchSizeType }
     *
     */
    public BatchSizeType getBatchSize() {
        return batchSize;
    }

    /**
     * Sets the value of the batchSize property.
     *
     * allowed object is
     * {@link BatchSizeType }
     *
     */
    public void setBatchSize(BatchSizeType value) {
        this.batchSize = value;
    }

    /**
     * Gets the value of the actualProductProduced property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the actualProductProduced property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getActualProductProduced().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ActualProductProducedType }
     * </p>
     *
     *
     */
    public List<ActualProductProducedType> getActualProductProduced() {
        // Never returns null. An absent ActualProductProduced element and an empty list look the
        // same here.
        if (actualProductProduced == null) {
            actualProductProduced = new ArrayList<>();
        }
        return this.actualProductProduced;
    }

    /**
     * Gets the value of the status property.
     *
     * possible object is
     * {@link BatchStatusType }
     *
     */
    public BatchStatusType getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * allowed object is
     * {@link BatchStatusType }
     *
     */
    public void setStatus(BatchStatusType value) {
        this.status = value;
    }

}
