package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrGetterItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrSetterItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attribute definition.
 *
 */
public class Attribute
{
    private String name = "";
    /**
     * Each of these maps holds at most one entry per DB; the builder methods put by the mapping's
     * DB, so a later entry for the same DB replaces the earlier one.
     */
    private Map<DB, DBMapping<String>>                                                          _dbMapping                  = new HashMap<>();
    private CRUDTypeDeclarativeInfo.STATES                                                      state                       = CRUDTypeDeclarativeInfo.STATES.DEFAULT;
    private Map<DB, DBMapping<Class<? extends DELMIACRUDAttrSetterItf>>>                        attributeSetters            = new HashMap<>();
    private Map<DB, DBMapping<Class<? extends DELMIACRUDAttrGetterItf>>>                        attributeGetters            = new HashMap<>();
    private Map<DB, DBMapping<Class<? extends DELMIACRUDAttrCheckerItf>>>                       attributeCheckers           = new HashMap<>();
    private Map<DB, DBMapping<Class<? extends DELMIACRUDAttrTransformItf>>>                     attributeTransforms         = new HashMap<>();
    private List<AttrDependency>                                                                _attrsDependencies          = new ArrayList<>();

    public Attribute(String name)
    {
        this.name = name;
    }

    /**
     * DB mappings and dependencies are copied into new objects, but setter, getter, checker and
     * transform entries are put by reference, so those DBMapping objects stay shared with the
     * source.
     */
    public Attribute(Attribute attribute)
    {
        name = attribute.getName();
        state = attribute.getState();
        _dbMapping = new HashMap<>();
        for(DB corpus : attribute.getDBMapping().keySet())
        {
            this._dbMapping.put(corpus, new DBMapping<>(attribute.getDBMapping().get(corpus)));
        }

        for(DB corpus : attribute.getAttributeSetters().keySet())
        {
            this.attributeSetters.put(corpus, attribute.getAttributeSetters().get(corpus));
        }

        for(DB corpus : attribute.getAttributeGetters().keySet())
        {
            this.attributeGetters.put(corpus, attribute.getAttributeGetters().get(corpus));
        }

        for(DB corpus : attribute.getAttributeCheckers().keySet())
        {
            this.attributeCheckers.put(corpus, attribute.getAttributeCheckers().get(corpus));
        }

        for(DB corpus : attribute.getAttributeTransforms().keySet())
        {
            this.attributeTransforms.put(corpus, attribute.getAttributeTransforms().get(corpus));
        }

        _attrsDependencies = new ArrayList<>();
        for(AttrDependency dependency : attribute.getAttrsDependencies())
        {
            _attrsDependencies.add(new AttrDependency(dependency));
        }
    }



    /**
     * Appends, so repeated calls accumulate dependencies; duplicates are kept here and collapse
     * later only when the names are gathered into a set per DB.
     */
    public Attribute Dependencies(AttrDependency... dependencies)
    {
        _attrsDependencies.addAll(Arrays.asList(dependencies));
        return this;
    }


    /**
     * Set dbmappings to an attribute.
     * @param mappings List of dbmapping to add <br>
     * @return the current attribute to chain calls.
     */
    public Attribute DBMapping(List<DBMapping<String>> mappings)
    {
        // A null list throws NullPointerException; two mappings for the same DB leave only the
        // last one.
        for(DBMapping<String> mapping : mappings)
        {
            this._dbMapping.put(mapping.getDB(), mapping);
        }
        return this;
    }

    /**
     * Set a list of setters to an attribute.
     * @param mappings
     * @return the current attribute to chain calls.
     */
    public Attribute Setters(List<DBMapping<Class<? extends DELMIACRUDAttrSetterItf>>> mappings)
    {
        for(DBMapping<Class<? extends DELMIACRUDAttrSetterItf>> mapping : mappings)
        {
            this.attributeSetters.put(mapping.getDB(), mapping);
        }
        return this;
    }

    /**
     * Set a list of getters to an attribute.
     * @param mappings
     * @return the current attribute to chain calls.
     */
    public Attribute Getters(List<DBMapping<Class<? extends DELMIACRUDAttrGetterItf>>> mappings)
    {
        for(DBMapping<Class<? extends DELMIACRUDAttrGetterItf>> mapping : mappings)
        {
            this.attributeGetters.put(mapping.getDB(), mapping);
        }
        return this;
    }

    /**
     * Set a list of checkers to an attribute.
     * @param mappings
     * @return the current attribute to chain calls.
     */
    public Attribute Checkers(List<DBMapping<Class<? extends DELMIACRUDAttrCheckerItf>>> mappings)
    {
        for(DBMapping<Class<? extends DELMIACRUDAttrCheckerItf>> mapping : mappings)
        {
            this.attributeCheckers.put(mapping.getDB(), mapping);
        }
        return this;
    }

    /**
     * Set a list of transforms to an attribute.
     * @param mappings
     * @return the current attribute to chain calls.
     */
    public Attribute Transforms(List<DBMapping<Class<? extends DELMIACRUDAttrTransformItf>>> mappings)
    {
        for(DBMapping<Class<? extends DELMIACRUDAttrTransformItf>> mapping : mappings)
        {
            this.attributeTransforms.put(mapping.getDB(), mapping);
        }
        return this;
    }


    /**
     * Get DB mapping
     * @return map all db mapping
     */
    public Map<DB, DBMapping<String>> getDBMapping()
    {
        // The live map is returned, so changes through it change this attribute; the same holds
        // for the other getters.
        return _dbMapping;
    }

    /**
     * Get attribute name.
     * @return the exposed attribute name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set attribute state
     * @param state State
     * @return the current attribute to chain calls.
     * @see CRUDTypeDeclarativeInfo.STATES
     */
    public Attribute setState(CRUDTypeDeclarativeInfo.STATES state)
    {
        this.state = state;
        return this;
    }

    /**
     * Get State
     * @return The state of attribute
     * @see CRUDTypeDeclarativeInfo.STATES
     */
    public CRUDTypeDeclarativeInfo.STATES getState()
    {
        return state;
    }

    /**
     * Gets all setters provided for the current attribute.
     * @return Map of setters, where keys are DBs
     */
    public Map<DB, DBMapping<Class<? extends DELMIACRUDAttrSetterItf>>> getAttributeSetters()
    {
        return this.attributeSetters;
    }

    /**
     * Gets all getter provided for the current attribute.
     * @return Map of getters, where keys are DBs
     */
    public Map<DB, DBMapping<Class<? extends DELMIACRUDAttrGetterItf>>> getAttributeGetters()
    {
        return this.attributeGetters;
    }

    /**
     * Gets all checkers provided for the current attribute.
     * @return Map of checkers, where keys are DBs
     */
    public Map<DB, DBMapping<Class<? extends DELMIACRUDAttrCheckerItf>>> getAttributeCheckers()
    {
        return this.attributeCheckers;
    }

    /**
     * Gets all dependencies of the attributes
     * @return list of dependencies
     */
    public List<AttrDependency> getAttrsDependencies(){
        return _attrsDependencies;
    }

    /**
     * Gets all transforms provided for the current attribute.
     * @return Map of transforms, where keys are DBs
     */
    public Map<DB, DBMapping<Class<? extends DELMIACRUDAttrTransformItf>>> getAttributeTransforms()
    {
        return this.attributeTransforms;
    }


    /**
     * Converts to a string.
     * @return a string
     */
    @Override
    public String toString()
    {
     // Getters, transforms and dependencies are not included in the text.
     String finalTosStringResult = "";
     finalTosStringResult += "name : " + name + "; ";
     finalTosStringResult += "State : " + state.name() + "; ";
     finalTosStringResult += "attributeSetters : " + attributeSetters + "; ";
     finalTosStringResult += "attributeCheckers : " + attributeCheckers + "; ";
     finalTosStringResult += "_dbMapping : " + _dbMapping;
     return finalTosStringResult;
    }

}
