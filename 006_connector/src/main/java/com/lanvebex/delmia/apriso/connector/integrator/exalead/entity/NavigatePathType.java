/*
 * Enum of four navigation path kinds, each tied to a lower-case string that toString returns; a
 * static map from that string to its constant backs Convert.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import java.util.HashMap;
import java.util.Map;

public enum NavigatePathType {
    NAVIGATE_TO_REL("navigate_to_rel"),
    NAVIGATE_FROM_REL("navigate_from_rel"),
    NAVIGATE_TO_SR("navigate_to_sr"),
    NAVIGATE_FROM_SR("navigate_from_sr");

    private String _pathType;
    private static final Map<String, NavigatePathType> _lookup = new HashMap<>();
    /**
     * Runs after all constants exist, which is why the map is filled here rather than in the
     * constructor.
     */
    static
    {
        for (NavigatePathType e : NavigatePathType.values())
        {
            _lookup.put(e.toString(), e);
        }
    }
    public String toString()
    {
        return this._pathType;
    }
    NavigatePathType(String pathType)
    {
        _pathType = pathType;
    }

    /**
     * Convert("navigate_to_rel") returns NAVIGATE_TO_REL, while the constant name
     * "NAVIGATE_TO_REL" or null throws IllegalArgumentException.
     */
    public static NavigatePathType Convert(String name){
        if(_lookup.containsKey(name)){
            return _lookup.get(name);
        }
        throw new IllegalArgumentException("No NavigatePathType with name: " + name );
    }
}
