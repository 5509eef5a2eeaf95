package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for EventsType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="EventsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Event" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventsType", propOrder = {
    "event"
})
public class EventsType {

    // Each Event element becomes one entry, kept in document order and held as SingleEventType.
    // The field name must stay equal to "event" in propOrder.
    @XmlElement(name = "Event")
    protected List<SingleEventType> event;

    /**
     * Gets the value of the event property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the event property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getEvent().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SingleEventType }
     * </p>
     *
     *
     */
    public List<SingleEventType> getEvent() {
        // Never returns null. The first call stores a new empty list, so a read-only call on an
        // empty document still allocates one.
        if (event == null) {
            event = new ArrayList<>();
        }
        return this.event;
    }

}
