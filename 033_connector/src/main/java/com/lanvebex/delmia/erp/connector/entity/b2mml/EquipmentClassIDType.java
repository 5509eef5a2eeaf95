package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * B2MML V0600 EquipmentClassIDType, an extension of IdentifierType with no content of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EquipmentClassIDType")
public class EquipmentClassIDType
    extends IdentifierType
{

}
