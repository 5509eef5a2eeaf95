package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Mapping of resource classes to resource types<BR />
 * A ResourceType may be composite of several resource classes
 */
public enum ResourceType {
    /**
     * Each constant lists the resource class names it matches, and Convert compares them without
     * regard to case. UNKNOWN's empty name is also stored as a key, but Convert returns UNKNOWN
     * for empty input before it reaches the map.
     */
    CONTROL_DEVICE("ControlDevice"),
    CONVEYOR("Conveyor"),
    INDUSTRIAL_MACHINE("IndustrialMachine"),
    INSPECT("Inspect"),
    LOGIC_CONTROLLER("LogicController"),
    NC_MACHINE("NCMachine"),
    ORGANIZATIONAL("Organizational"),
    PATHWAY("DELRmiPathway"),
    POOL("Pool"),
    RESOURCE_AREA("Area"),
    RESOURCE_MANUFACTURING_SETUP("ManufacturingSetup"),
    ROBOT("Robot"),
    SENSOR("Sensor"),
    TOOL_DEVICE("ToolDevice"),
    TRANSPORT("Transport"),
    USER_DEFINED("UserDefined"),
    WORKER("ErgoHuman"),
    WORK_CENTER("WorkCenter"),
    STORAGE("Storage"),
    CELL("Cell"),
    UNKNOWN("");

    /**
     * Matching mapping per resource type
     * a resource may be composite of several types
     */
    private String[] _types;

    /**
     * Accepting one or several resourceClass per resource type
     */
    private ResourceType(String... types) {
        _types = types;
    }

    /**
     * Helper to retrieve class names associated to this resource type entry
     */
    protected String[] GetTypes() { return _types; }

    // reverse name lookup resolution map used to quickly identify physical resource type by resource class
    private static final Map<String, ResourceType> _lookup = new HashMap<>();

    // populate resources types from resource class names
    static {
        // This runs after every constant is built, so each _types array is already set. If two
        // constants share a class name, the later constant overwrites the earlier one in the map.
        for (ResourceType g : ResourceType.values()) {
            // Keys are stored lower-cased, for example "DELRmiPathway" becomes "delrmipathway" and
            // maps to PATHWAY.
            Stream.of(g._types).forEach(t -> _lookup.put(t.toLowerCase(), g));
        }
    }

    /**
     * Convert a resource class to a Resource Type
     * @param resourceClass Resource class to convert
     * @return Related resource type if supported otherwise Unknown
     */
    public static ResourceType Convert(String resourceClass) {
        if (Strings.isNullOrEmpty(resourceClass)) {
            return UNKNOWN;
        }
        // GOTCHA: lower cased matching is assumed for entries stored in lookup dictionary, ensure coherent comparison !!!
        var type = resourceClass.trim().toLowerCase();
        return _lookup.containsKey(type) ? _lookup.get(type) : UNKNOWN;
    }
}
