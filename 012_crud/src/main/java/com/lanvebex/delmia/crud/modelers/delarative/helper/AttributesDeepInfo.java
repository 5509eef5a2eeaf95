package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingGraph;
import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingNode;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrGetterItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrSetterItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Attributes deep information, stores declared info and builds a graph of setters ordered by their dependencies.
 */
class AttributesDeepInfo
{
    private Map<String,Attribute>                       processedAttributesForThisDB                = new HashMap<>(); //The conceptual attributes processed.

    private Map<String, String>                         attributeExposure                           = new HashMap<>(); // The mapping between conceptual type name and exposure name
    private Map<String, String>                         exposureToAttributeName                     = new HashMap<>(); //The mapping between exposed name and conceptual type name

    private Set<String>                                 supportedAttributes                         = new HashSet<>(); //The read attributes compatible to this corpus
    private Set<String>                                 mandatoryAttributes                         = new HashSet<>(); //The mandatory attribute for this corpus
    private Set<String>                                 forbiddenAttributes                         = new HashSet<>(); //The forbidden attributes for this corpus

    private ImplPriorityNonLoopingGraph<DELMIACRUDAttrSetterItf> _graphOfSetters                            = new ImplPriorityNonLoopingGraph<>();
    private Map<String,Integer>                                   mapOfNodeIdFromExposedAttrName            = new HashMap<>();
    private Map<Integer, String>                                  mapOfExposedAttrNameFromNodeId            = new HashMap<>();

    private Map<String,DELMIACRUDAttrSetterItf>                    attributesSetters                         = new HashMap<>(); //The attribute setters of the attribute filed in this entry for this DB.
    private Map<String, DELMIACRUDAttrGetterItf>                   attributesGetters                         = new HashMap<>(); //The attribute getters of the attribute filed in this entry for this DB.
    private Map<String,DELMIACRUDAttrCheckerItf>                   attributesCheckers                        = new HashMap<>(); //The attribute checkers of the attribute filed in this entry for this DB.
    private Map<String, DELMIACRUDAttrTransformItf>                attributesTransforms                      = new HashMap<>(); //The attribute transforms of the attribute filed in this entry for this DB.

    private DB                                                    _db                       = DB.Default;

    /**
     * One instance per DB; every lookup into an attribute's per-DB maps uses this DB.
     */
    AttributesDeepInfo(DB db)
    {
        _db = db;
    }

    /**
     * Process an attribute from a declarative model.
     * @param attribute
     */
    protected void processAttribute(Attribute attribute)
    {

        // Recorded before the mapping check, so an attribute skipped for this DB can still be
        // found as a dependency; an attribute with an already used name replaces the earlier one.
        processedAttributesForThisDB.put(attribute.getName(),attribute);

        //The mapping is blank when other DBs are mapped but not this one; the attribute is then ignored for this DB
        boolean isMappingBlank = false;
        boolean isMappingEmpty = false;

        DBMapping mapping = attribute.getDBMapping().get(_db);
        isMappingEmpty = attribute.getDBMapping().isEmpty();
        // Example: mappings only for two other DBs give blank, so the attribute is skipped; no
        // mappings at all give not blank, and it is processed with an empty exposed name.
        isMappingBlank = (mapping == null && isMappingEmpty == false);


        String exposedName = "";
        if(mapping != null)
        {
            // Without a mapping for this DB the exposed name stays empty, so only the conceptual
            // name is registered below.
            exposedName = (String) mapping.getMapping();
        }

        if (!isMappingBlank)
        {
            // Get the setters
            DBMapping setter = attribute.getAttributeSetters().get(_db);
            DBMapping getter = attribute.getAttributeGetters().get(_db);
            DBMapping checker = attribute.getAttributeCheckers().get(_db);
            DBMapping transform = attribute.getAttributeTransforms().get(_db);

            // Forbidden attributes get no setter, getter, checker or transform and never become
            // supported.
            if (attribute.getState().equals(CRUDTypeDeclarativeInfo.STATES.FORBIDDEN))
            {
                forbiddenAttributes.add(attribute.getName());
                if(!exposedName.isEmpty())
                {
                    forbiddenAttributes.add(exposedName);
                }
            }
            else
            {
                //check if exposed name is not empty than add to supported attribute
                supportedAttributes.add(attribute.getName());
                if(!exposedName.isEmpty())
                {
                    supportedAttributes.add(exposedName);
                    // If two attributes share an exposed name, the later one wins in the reverse
                    // map.
                    attributeExposure.put(attribute.getName(), exposedName);
                    exposureToAttributeName.put(exposedName,attribute.getName());
                }

                if (attribute.getState().equals(CRUDTypeDeclarativeInfo.STATES.MANDATORY))
                {
                    // A mandatory attribute is also in the supported set.
                    mandatoryAttributes.add(attribute.getName());
                }

                // Each helper is created in its own try, so one failing class still lets the
                // others be created; a failure leaves no entry and only a stack trace. newInstance
                // needs an accessible no-argument constructor, and exceptions thrown by that
                // constructor are not caught here.
                try
                {
                    //If we have a defined setter and we are able to get effective class
                    if(setter != null)
                    {
                        Class<DELMIACRUDAttrSetterItf> c =  (Class<DELMIACRUDAttrSetterItf>) setter.getMapping();
                        if(c != null)
                        {
                            DELMIACRUDAttrSetterItf setterCall = c.newInstance();
                            if(setterCall != null)
                            {
                                //Keyed by the conceptual attribute name.
                                attributesSetters.put(attribute.getName(), setterCall);
                            }
                        }

                    }
                }
                catch (InstantiationException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }

                try
                {
                    //If we have a defined getter and we are able to get effective class
                    if(getter != null)
                    {
                        Class<DELMIACRUDAttrGetterItf> c =  (Class<DELMIACRUDAttrGetterItf>) getter.getMapping();
                        if(c != null)
                        {
                            DELMIACRUDAttrGetterItf getterCall = c.newInstance();
                            if(getterCall != null)
                            {
                                //Keyed by the conceptual attribute name.
                                attributesGetters.put(attribute.getName(), getterCall);
                            }
                        }

                    }
                }
                catch (InstantiationException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }

                try
                {
                    //Create Checkers
                    //If we have a defined checker and we are able to get effective class
                    if(checker != null)
                    {
                        Class<DELMIACRUDAttrCheckerItf> c =  (Class<DELMIACRUDAttrCheckerItf>) checker.getMapping();
                        if(c != null)
                        {
                            DELMIACRUDAttrCheckerItf checkerCall = c.newInstance();
                            if(checkerCall != null)
                            {
                                //Keyed by the conceptual attribute name.
                                attributesCheckers.put(attribute.getName(), checkerCall);
                            }
                        }
                    }
                }
                catch (InstantiationException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }

                try
                {
                    //Create Transforms
                    if(transform != null)
                    {
                        Class<DELMIACRUDAttrTransformItf> c =  (Class<DELMIACRUDAttrTransformItf>) transform.getMapping();
                        if(c != null)
                        {
                            DELMIACRUDAttrTransformItf transformCall = c.newInstance();
                            if(transformCall != null)
                            {
                                //Keyed by the conceptual attribute name.
                                attributesTransforms.put(attribute.getName(), transformCall);
                            }
                        }
                    }
                }
                catch (InstantiationException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * add node to graph recursively
     * @param attribute the current attribute
     * @param currentGraphSetterNodes the current setter nodes graph
     */
    protected void addNodeToGraphRecursively(Attribute attribute,Map<String,Integer> currentGraphSetterNodes)
    {
        // Only attributes with a setter for this DB become nodes; others return without touching
        // currentGraphSetterNodes.
        if(attributesSetters.get(attribute.getName()) != null)
        {
            //Process dependencies.

            List<AttrDependency> attributeDependencies = attribute.getAttrsDependencies();
            // A set, so a dependency declared both for this DB and for Default yields a single
            // edge.
            Set<String> matchingAttrsDepsNames = new HashSet<>();
            for(AttrDependency depAttr : attributeDependencies)
            {
                //Keep dependencies declared for this DB or for any DB
                if(depAttr.getDB().equals(_db) || depAttr.getDB().equals(DB.Default))
                {
                    matchingAttrsDepsNames.add(depAttr.getAttrConceptualTypeDep());
                }
            }

            List<Pair<Integer,List<String>>> nodeIdAndAdjacentAttributeNames = new ArrayList<>();
            for(String attrDepName : matchingAttrsDepsNames)
            {
                // A dependency naming an attribute that was never processed is dropped.
                Attribute depDbAttribute = processedAttributesForThisDB.get(attrDepName);
                if(depDbAttribute == null)
                {
                    continue;
                }

                // Dependencies must not loop: a node is recorded only after all its dependencies,
                // so a cycle keeps recursing here.
                if(currentGraphSetterNodes.containsKey(depDbAttribute.getName()) == false)
                {
                    addNodeToGraphRecursively(depDbAttribute, currentGraphSetterNodes);
                }

                Integer nodeIdAttrDep = currentGraphSetterNodes.get(depDbAttribute.getName());
                //A dependency without setter has no node in the graph
                if(nodeIdAttrDep == null)
                {
                    continue;
                }
                // The name list on each edge is left empty.
                nodeIdAndAdjacentAttributeNames.add(new Pair<Integer,List<String>>(nodeIdAttrDep, new ArrayList<>()));
            }

            // Added only after all its dependencies, so every edge refers to an existing node id.
            int newNodeId = addSetterToGraph(attribute, nodeIdAndAdjacentAttributeNames);
            String attrName = attribute.getName();
            mapOfNodeIdFromExposedAttrName.put(attrName, newNodeId);
            mapOfExposedAttrNameFromNodeId.put(newNodeId, attrName);
            currentGraphSetterNodes.put(attribute.getName(),newNodeId);
        }
    }

    /**
     * get graph of setters
     * @return graph
     */
    protected ImplPriorityNonLoopingGraph<DELMIACRUDAttrSetterItf> getFullGraphOfSetters()
    {
        return _graphOfSetters;
    }

    /**
     * get node id from the exposed attribute name
     * @param name The exposed attribute name
     * @return node id
     */
    protected int getNodeIdFromAttrName(String name)
    {
        // -1 when the name has no setter node. Keys are conceptual attribute names.
        int attNodeId = -1;
        if(mapOfNodeIdFromExposedAttrName.containsKey(name))
        {
            attNodeId = mapOfNodeIdFromExposedAttrName.get(name);
        }
        return attNodeId;
    }

    /**
     * get exposed attribute name from node id
     * @param attrNodeId the node id of the attribute.
     * @return the corresponding attribute name
     */
    protected String getAttrNameFromNodeId(int attrNodeId)
    {
        // Empty string when the id has no node.
        String attributeName = "";
        if(mapOfExposedAttrNameFromNodeId.containsKey(attrNodeId))
        {
            attributeName = mapOfExposedAttrNameFromNodeId.get(attrNodeId);
        }
        return attributeName;
    }


    // -------------------- SOME USED GETTERS

    /**
     * Get the mapping between conceptual attribute names and exposed names.
     * @return map
     */
    protected Map<String, String> getAttributeExposure()
    {
        return attributeExposure;
    }

    /**
     * Get the mapping between exposed names and conceptual attribute names.
     * @return map
     */
    protected Map<String, String> getExposureToAttributeName()
    {
        return exposureToAttributeName;
    }

    /**
     * Get all the supported attributes
     * @return set
     */
    protected Set<String> getSupportedAttributes()
    {
        return supportedAttributes;
    }

    /**
     * Get all mandatory attributes
     * @return set
     */
    protected Set<String> getMandatoryAttributes()
    {
        return mandatoryAttributes;
    }

    /**
     * Get all forbidden attributes
     * @return set
     */
    protected Set<String> getForbiddenAttributes()
    {
        return forbiddenAttributes;
    }

    /**
     * Gets the map of attributes setters
     * @return map
     */
    protected Map<String,DELMIACRUDAttrSetterItf> getAttributesSetters()
    {
        return attributesSetters;
    }

    /**
     * Gets the attributes getters
     * @return map
     */
    protected Map<String,DELMIACRUDAttrGetterItf> getAttributesGetters()
    {
        return attributesGetters;
    }

    /**
     * Gets the map of attributes with checkers
     * @return map
     */
    protected Map<String,DELMIACRUDAttrCheckerItf> getAttributesCheckers()
    {
        return attributesCheckers;
    }

    /**
     * Gets map of attributes with transforms
     * @return map
     */
    protected Map<String,DELMIACRUDAttrTransformItf> getAttributesTransforms()
    {
        return attributesTransforms;
    }


    /**
     * Add provided setter to graph of setters and return a nodeId of setter in graph
     * @param attributeToConsiderAsNode Attribute whose setter is added as a node, can be null
     * @param attributesDependenciesNodeId Node ids and attribute names of the nodes
     *                                      to set as prerequise nodes to execute this one.
     * @return the created Node id in graph
     */
    protected Integer addSetterToGraph(Attribute attributeToConsiderAsNode, List<Pair<Integer,List<String>>> attributesDependenciesNodeId)
    {
        // -1 when no attribute is given; an attribute without a setter still gets a node, holding
        // null.
        Integer nodeId = -1;
        if(attributeToConsiderAsNode == null)
        {
            return nodeId;
        }
        String attrNameId = attributeToConsiderAsNode.getName();
            DELMIACRUDAttrSetterItf attributeSetter = attributesSetters.get(attrNameId);
            ImplPriorityNonLoopingNode<DELMIACRUDAttrSetterItf> nodeAdded = new ImplPriorityNonLoopingNode<DELMIACRUDAttrSetterItf>(attributeSetter);
            _graphOfSetters.addNode(nodeAdded);
            nodeId = nodeAdded.getId();
            if(attributesDependenciesNodeId != null)
            {
                for(int i = 0 ; i < attributesDependenciesNodeId.size(); i++)
                {
                    Pair<Integer, List<String>> depNodeNamesValues = attributesDependenciesNodeId.get(i);
                    int depNodeIds = depNodeNamesValues.getKey();
                    // Registers each listed node as a prerequisite of the new node, with the
                    // pair's name list.
                    _graphOfSetters.addDependency(nodeId, depNodeIds, depNodeNamesValues.getValue());
                }
            }
        return nodeId;
    }

    /**
     * Launch resolution of dependencies.
     */
    protected void resolveAttrsDependencies()
    {

        // Shared across the loop so an attribute already added as a dependency is not added again.
        Map<String,Integer> currentGraphSetterNodes = new HashMap<>();
        for(String attribute : processedAttributesForThisDB.keySet())
        {
            if(currentGraphSetterNodes.containsKey(attribute) == false)
            {
                addNodeToGraphRecursively(processedAttributesForThisDB.get(attribute),currentGraphSetterNodes);
            }
        }
        //Resolve dependency once for all nodes.
        _graphOfSetters.solveGraph();
    }


}
