package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * B2MML V0600 CancelEquipmentType, a transaction message type. Only the type is bound here; its
 * ApplicationArea and DataArea content is not modelled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CancelEquipmentType")
public class CancelEquipmentType {

    /**
     * Anonymous DataArea content, declared so that ObjectFactory can create it.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DataArea {
    }

}
