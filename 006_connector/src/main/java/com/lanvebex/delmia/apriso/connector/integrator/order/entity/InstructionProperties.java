package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

/**
 * Read-only after construction, since there are no setters.
 */
public class InstructionProperties {
    private String id;
    private String name;
    private String title;
    private String description;
    private String revision;
    private String instanceId;
    private String text;
    private int sequence;
    private String treeOrder;

    /**
     * Every string starts null and sequence starts at 0.
     */
    public InstructionProperties() {
        this(null, null, null, null, null, null, null, 0, null);
    }

    /**
     * @param id The id of the instruction.
     * @param name Name of the instruction.
     * @param title Title of the instruction.
     * @param description Description of the instruction.
     * @param revision Revision of the instruction.
     * @param instanceId InstanceId of the instruction.
     * @param text Text of the instruction
     * @param sequence Sequence of the instruction
     * @param treeOrder TreeOrder of the instruction
     */
    public InstructionProperties(String id, String name, String title, String description, String revision, String instanceId, String text, int sequence, String treeOrder) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.revision = revision;
        this.instanceId = instanceId;
        this.text = text;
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

    /**
     * Returns a primitive, so an unset sequence reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    public int getSequence() {
        return sequence;
    }

    public String getTreeOrder() {
        return treeOrder;
    }
}
