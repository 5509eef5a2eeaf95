/*
 * Reuses CodeType's mapping unchanged and registers DepictionType through XmlSeeAlso so the
 * binding context also knows that subtype.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Depiction1Type")
@XmlSeeAlso({
    DepictionType.class
})
public class Depiction1Type
    extends CodeType
{


}
