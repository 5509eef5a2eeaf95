package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

/**
 * Holds one alert's values read-only: there are no setters, so every field is fixed once the
 * constructor returns.
 */
public class AlertProperties {
    private String id;
    private String name;
    private String title;
    private String description;
    private String revision;
    private String instanceId;
    private String text;
    private int showMode;
    private boolean trackConfirmation;
    private int sequence;
    private String treeOrder;

    /**
     * Leaves every string null, showMode and sequence at 0, and trackConfirmation false.
     */
    public AlertProperties() {
        this(null, null, null, null, null, null, null, 0, false, 0, null);
    }

    /**
     * @param id The id of the alert.
     * @param name Name of the alert.
     * @param title Title of the alert.
     * @param description Description of the alert.
     * @param revision Revision of the alert.
     * @param instanceId InstanceId of the alert.
     * @param text Text of alert property
     * @param showMode showMode of the alert
     * @param trackConfirmation. Is confirm by the operator?
     * @param sequence Sequence of the alert
     * @param treeOrder TreeOrder of the alert
    */
    public AlertProperties(String id, String name, String title, String description, String revision, String instanceId,
            String text, int showMode, boolean trackConfirmation, int sequence, String treeOrder) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.revision = revision;
        this.instanceId = instanceId;
        this.text = text;
        this.showMode = showMode;
        this.trackConfirmation = trackConfirmation;
        this.sequence = sequence;
        this.treeOrder = treeOrder;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRevision() {
        return revision;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getText() {
        return text;
    }

    public int getShowMode() {
        return showMode;
    }

    /**
     * Returns a primitive, so an alert built without a value reads as false, never null.
     */
    public boolean getTrackConfirmation() {
        return trackConfirmation;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTreeOrder() {
        return treeOrder;
    }
}
