/*
 * Collects any number of control recipe records under one element. Its only list is created on the
 * first call to getControlRecipeRecord, and callers add records to it directly.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControlRecipesType", propOrder = {
    "controlRecipeRecord"
})
public class ControlRecipesType {

    @XmlElement(name = "ControlRecipeRecord")
    protected List<ControlRecipeRecordType> controlRecipeRecord;

    // An empty list here means that no records were read or added.
    public List<ControlRecipeRecordType> getControlRecipeRecord() {
        if (controlRecipeRecord == null) {
            controlRecipeRecord = new ArrayList<ControlRecipeRecordType>();
        }
        return this.controlRecipeRecord;
    }

}
