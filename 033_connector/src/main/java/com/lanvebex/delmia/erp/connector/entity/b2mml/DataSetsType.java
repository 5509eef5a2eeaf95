/*
 * Groups any number of data sets under one element. getDataSet creates the list on the first call
 * and returns it live, so callers add data sets through it because there is no setter.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSetsType", propOrder = {
    "dataSet"
})
public class DataSetsType {

    @XmlElement(name = "DataSet")
    protected List<DataSetType> dataSet;

    public List<DataSetType> getDataSet() {
        if (dataSet == null) {
            dataSet = new ArrayList<DataSetType>();
        }
        return this.dataSet;
    }

}
