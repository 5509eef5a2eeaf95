package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * B2MML V0600 EquipmentProceduralElementType. Only the type is bound here; its content is not modelled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EquipmentProceduralElementType")
public class EquipmentProceduralElementType {
}
