/*
 * Binds a date-time element whose text is the value and whose format is an optional attribute. The
 * many named date and time types listed below reuse this mapping as subclasses.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateTimeType", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Listing the subclasses lets a binding context created from this class also bind each of
    // them, including when one appears in place of this type.
    ActualEndTimeType.class,
    ActualStartTimeType.class,
    ApprovalDateType.class,
    CreateDateType.class,
    EffectiveDateType.class,
    ExpirationDateType.class,
    FinalApprovalDateType.class,
    ModifiedDateType.class,
    RequestedEndTimeType.class,
    RequestedStartTimeType.class,
    ScheduleEndTimeType.class,
    ScheduleStartTimeType.class,
    StartConditionType.class,
    VersionDateType.class,
    ActualFinishTimeType.class,
    EarliestStartTimeType.class,
    EndTimeType.class,
    ExpirationTimeType.class,
    LatestEndTimeType.class,
    PlannedFinishTimeType.class,
    PlannedStartTimeType.class,
    PublishedDateType.class,
    RequestedCompletionDateType.class,
    StartTimeType.class,
    StatusTimeType.class,
    TestDateTimeType.class
})
public class DateTimeType {

    // The element text is parsed as an xs:dateTime into an XMLGregorianCalendar. Because this
    // class maps its text content, any field added here or in a subclass must be an attribute, not
    // an element.
    @XmlValue
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar value;
    // The format attribute is only stored, and nothing in this class uses it to parse or print the
    // value.
    @XmlAttribute(name = "format")
    protected String format;

    public XMLGregorianCalendar getValue() {
        return value;
    }

    public void setValue(XMLGregorianCalendar value) {
        this.value = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

}
