/*
 * Names the Correction code element as its own XML type and takes its whole mapping from CodeType.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionType")
public class CorrectionType
    extends CodeType
{


}
