package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * B2MML V0600 EquipmentIDType, an extension of IdentifierType with no content of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EquipmentIDType")
public class EquipmentIDType
    extends IdentifierType
{

}
