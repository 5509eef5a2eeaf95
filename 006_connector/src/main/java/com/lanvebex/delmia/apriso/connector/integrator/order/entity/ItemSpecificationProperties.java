package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

/**
 * quantity is a bare double; quantityUoM carries its unit and may be null.
 */
public class ItemSpecificationProperties {
    private String id;
    private String mfgItemInstanceId;
    private String mfgItemId;
    private String engItemId;
    private double quantity;
    private String quantityUoM;
    private String name;
    private String plmExternalId;
    private String description;
    private Boolean isSerialTracked;
    private Boolean isLotTracked;
    private String usage;
    private String linkUsage;
    private String versionMajor;
    private String versionMinor;

    /**
     * quantity starts at 0.0, and all other fields, including both tracking flags, start null.
     */
    public ItemSpecificationProperties() {
        this(null, null, null, null, 0.0, null, null,
                null, null, null, null, null,null,
                null, null);
    }

    /**
     * @param id The id of the item specification.
     * @param mfgItemInstanceId Mfg Item Instance Id.
     * @param mfgItemId Mfg Item ID.
     * @param engItemId Eng Item ID.
     * @param quantity Quantity of the item.
     * @param quantityUoM UoM for quantity
     * @param name Name of the item.
     * @param plmExternalId PLM external ID of the item.
     * @param description Description of the item.
     * @param isSerialTracked If true, indicates that this item is serial tracked
     * @param isLotTracked If true, indicates that this item is lot tracked.
     * @param usage Usage of the item.
     * @param linkUsage Link usage of the item.
     * @param versionMajor Major Version of the item.
     * @param versionMinor Minor Version of the item.
     */

    public ItemSpecificationProperties(String id, String mfgItemInstanceId, String mfgItemId, String engItemId
                                     , double quantity, String quantityUoM, String name, String plmExternalId
                                     , String description, Boolean isSerialTracked, Boolean isLotTracked,
                                     String usage, String linkUsage, String versionMajor, String versionMinor) {
        // Positional callers must pass isSerialTracked before isLotTracked. Swapping the two
        // Booleans still compiles and swaps the flags. The assignments below set them in the other
        // order, which does not change the result.
        this.id = id;
        this.mfgItemInstanceId = mfgItemInstanceId;
        this.mfgItemId = mfgItemId;
        this.engItemId = engItemId;
        this.quantity = quantity;
        this.quantityUoM = quantityUoM;
        this.name = name;
        this.plmExternalId = plmExternalId;
        this.description = description;
        this.isLotTracked = isLotTracked;
        this.isSerialTracked= isSerialTracked;
        this.usage = usage;
        this.linkUsage = linkUsage;
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
    }

    public String getId() { return id; }

    public String getMfgItemInstanceId() { return mfgItemInstanceId; }

    public String getMfgItemId() { return mfgItemId; }

    public String getEngItemId() { return  engItemId; }

    public double getQuantity() { return quantity; }

    public String getQuantityUoM() { return quantityUoM; }

    public String getName() { return name; }

    public String getPlmExternalId() { return plmExternalId; }

    public String getDescription() { return description; }

    /**
     * Boxed Boolean that may be null, so using it directly as a condition throws
     * NullPointerException.
     */
    public Boolean getIsSerialTracked() { return  isSerialTracked; }

    public Boolean getIsLotTracked() { return isLotTracked; }

    public String getUsage() { return usage; }

    public  String getLinkUsage() {return  linkUsage; }

    public String getVersionMajor() { return versionMajor;}

    public String getVersionMinor() { return versionMinor; }
}
