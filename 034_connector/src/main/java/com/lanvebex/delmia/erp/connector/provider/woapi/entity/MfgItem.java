/*
 * Manufacturing item with an id, a separate item id and a fractional quantity.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.entity;

public class MfgItem {

    public String id;
    public String mfgItemId;
    public double quantity;

}
