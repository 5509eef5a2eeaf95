/*
 * Takes its whole mapping from CodeType and, through XmlSeeAlso, makes DependencyType known
 * wherever this type is bound.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Dependency1Type")
@XmlSeeAlso({
    DependencyType.class
})
public class Dependency1Type
    extends CodeType
{


}
