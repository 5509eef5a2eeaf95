/*
 * Lets index search results carry relation targets read from a serialized path. transformAttrKeys
 * asks the index for the pathsr property in place of every requested attribute.
 * reverseTransformAttrs then handles each returned id: it climbs the declarative type chain to
 * gather attribute-to-role-name mappings from a static table, turns each role name into a numeric
 * role ID, and pulls the ids stored under that role out of pathsr. Those id lists replace the
 * attribute values, and each attribute filled this way is recorded per id in the shared
 * intl_relation_attributes option of the result.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceSRServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusPathSR;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class DELMIACRUDIndexProcAttrTransformToPathSR extends DELMIACRUDAttrTransformAdapter {
    /**
     * The CLOGGER.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    /**
     * Keyed by conceptual type name, then by attribute name, giving the role name whose pathsr
     * entries hold that attribute's targets. Keys are matched against the conceptual name of an
     * id's type and of each of its ancestors, so a mapping on a parent type also serves its
     * subtypes.
     */
    private static Map<String, Map<String, String>> roleNamesMappingByType = new HashMap<>();

    static {
        // Add specific role names
        addRoleMapping("dsprcs:MfgProcess", "assetContext", "DEL_ContextForPreassignment");
        addRoleMapping("DELLmiHeaderWorkPlanReference", "assetContext", "DEL_ContextForPreassignment");
        addRoleMapping("DELLmiServiceHeaderWorkPlanReference", "assetContext", "DEL_ContextForPreassignment");
        addRoleMapping("DELLmiServiceWorkPlanSystemReference", "assetContext", "DEL_ContextForPreassignment");
        addRoleMapping("DELLmiWorkPlanSystemReference", "contextForResourcePositioning", "DEL_ContextForResourcePositioning");
        addRoleMapping("RFLPLMImplementConnection", "operationOcc", "PLM_ImplementLink_Source");
        addRoleMapping("RFLPLMImplementConnection", "itemOcc", "PLM_ImplementLink_Target");
        addRoleMapping("RFLPLMImplementConnection", "ScopeContext", "PLM_ImplementLink_Source");
        addRoleMapping("RFLPLMImplementConnection", "itemRef", "PLM_ImplementLink_Target");
        addRoleMapping("dsprcs:ItemSpecification", "assignmentFilter_Target", "PLM_AssignmentFilter_Target");
        addRoleMapping("dsprcs:ItemSpecification", "operationOcc", "PLM_ImplementLink_Source");
        addRoleMapping("dsprcs:ItemSpecification", "itemOcc", "PLM_ImplementLink_Target");
        addRoleMapping("dsprcs:ItemSpecification", "ScopeContext", "PLM_ImplementLink_Source");
        addRoleMapping("dsprcs:ItemSpecification", "itemRef", "PLM_ImplementLink_Target");
        addRoleMapping("dsprcs:TimeConstraint", "fromOperationOcc", "DEL_LinkToConstrainingObject");
        addRoleMapping("dsprcs:TimeConstraint", "toOperationOcc", "DEL_LinkToConstrainedObject");
        addRoleMapping("dsprcs:PrimaryCapableResource", "dependsOn", "DEL_DependsOnCapableResource");
        addRoleMapping("dsprcs:PrimaryCapableResource", "refPositionSubRscForBuildUpPos", "DEL_RefPositionSubRscForBuildUpPos");
        addRoleMapping("dsprcs:PrimaryCapableResource", "refPositionSubRscForRscPos", "DEL_RefPositionSubRscForRscPos");
        addRoleMapping("dsprcs:PrimaryCapableResource", "subRscForWki", "DEL_SubRscForWki");
        addRoleMapping("dsprcs:PrimaryCapableResource", "document", "DEL_LinkToDocument");
        addRoleMapping("dsprcs:PrimaryCapableResource", "operationOcc", "DEL_PCU_Owner");
        addRoleMapping("dsprcs:PrimaryCapableResource", "pcu_Query", "DEL_PCU_Query");
        addRoleMapping("dsprcs:PrimaryCapableResource", "resource", "DEL_PCU_Result");
        addRoleMapping("dsprcs:PrimaryCapableResource", "parentObject", "DEL_PCU_Owner");
        addRoleMapping("DELLmiCandidateResourcesCnx", "document", "DEL_LinkToDocument");
        addRoleMapping("DELLmiCandidateResourcesCnx", "preferredCandidateResource", "DELLmi_PreferredCandidateResource");
        addRoleMapping("DELLmiCandidateResourcesCnx", "resource", "DEL_LinkToResources");
        addRoleMapping("DELLmiCandidateResourcesCnx", "operationOcc", "DEL_PCU_Owner");
        addRoleMapping("dsprcs:SecondaryCapableResource", "dependsOn", "DEL_DependsOnCapableResource");
        addRoleMapping("dsprcs:SecondaryCapableResource", "refPositionSubRscForBuildUpPos", "DEL_RefPositionSubRscForBuildUpPos");
        addRoleMapping("dsprcs:SecondaryCapableResource", "refPositionSubRscForRscPos", "DEL_RefPositionSubRscForRscPos");
        addRoleMapping("dsprcs:SecondaryCapableResource", "subRscForWki", "DEL_SubRscForWki");
        addRoleMapping("dsprcs:SecondaryCapableResource", "document", "DEL_LinkToDocument");
        addRoleMapping("dsprcs:SecondaryCapableResource", "preferredCandidateResource", "DELLmi_PreferredCandidateResource");
        addRoleMapping("dsprcs:SecondaryCapableResource", "resource", "DEL_LinkToResources");
        addRoleMapping("dsprcs:SecondaryCapableResource", "operationOcc", "DEL_PCU_Owner");
        addRoleMapping("dsprcs:PreAssignedWorkCenter", "linkToCandResourceLink", "DEL_LinkToCandResourceLink");
        addRoleMapping("dsprcs:PreAssignedWorkCenter", "document", "DEL_LinkToDocument");
        addRoleMapping("dsprcs:PreAssignedWorkCenter", "preferredCandidateResource", "DELLmi_PreferredCandidateResource");
        addRoleMapping("dsprcs:PreAssignedWorkCenter", "resource", "DEL_LinkToResources");
        addRoleMapping("dsprcs:PreAssignedWorkCenter", "operationOcc", "DEL_PCU_Owner");
        addRoleMapping("DELLmiMaterialPathCnxCust", "materialPathIN", "DEL_MaterialPathIN");
        addRoleMapping("DELLmiMaterialPathCnxCust", "materialPathOUT", "DEL_MaterialPathOUT");
        addRoleMapping("dsprcs:PrimaryResourceLinkDetail", "document", "DEL_LinkToDocument");
        addRoleMapping("dsprcs:SecondaryResourceLinkDetail", "document", "DEL_LinkToDocument");
        addRoleMapping("PLMDocConnection", "document", "DmtDocument");
    }

    /**
     * Creates the inner map for a type on its first mapping; a second call with the same type and
     * attribute replaces the earlier role name.
     */
    private static void addRoleMapping(String type, String attrName, String roleName) {
        if (!roleNamesMappingByType.containsKey(type)) {
            roleNamesMappingByType.put(type, new HashMap<>());
        }
        roleNamesMappingByType.get(type).put(attrName, roleName);
    }

    @Override
    public Map<String, List<String>> transformAttrKeys(List<String> attributeNames,
                                                       Map<String, List<Object>> mapOfAttrPIdValListWrtAttrName,
                                                       DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper,
                                                       DELCRUDCorpusResultItf result) {

        Map<String, List<String>> retVal = new HashMap<>();
        //We want only pathsr property from Index
        for (String attributeName : attributeNames) {
            // Each attribute name maps to a one-element list, so only pathsr is fetched whatever
            // the attribute; the attribute values themselves are rebuilt from it in
            // reverseTransformAttrs.
            retVal.put(attributeName, Arrays.asList("pathsr"));
        }

        return retVal;
    }

    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> mapOfAttrPropWrtAttrName,
                                                                                   List<String> listOfSPIds,
                                                                                   DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper,
                                                                                   DELCRUDCorpusResultItf result) {
        // This map is cleared for every id in the loop below, so it holds only the mappings of the
        // current id's type.
        Map<String, String> roleNames = new HashMap<>();
        // The active context is needed both for the SR services below and for each declarative
        // type lookup.
        Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
        DELMIACRUD3DSpaceSRServices srServices = DELMIACRUD3DSpaceSRServices.getSRServices(ctx);
        Map<String, Object> options = result.getOptions();
        Map<String, Set<String>> intlRelationAttributes;

        // The relation-attribute map lives in the result's options so it outlasts this call; when
        // absent it is created and registered at once, so entries added below are reachable
        // through the options.
        if (options.containsKey("intl_relation_attributes"))
            intlRelationAttributes = (Map<String, Set<String>>) options.get("intl_relation_attributes");
        else {
            intlRelationAttributes = new HashMap<>();
            result.setOption("intl_relation_attributes", intlRelationAttributes);
        }

        // A null or empty id list skips all work and still reports success.
        if (listOfSPIds != null && !listOfSPIds.isEmpty()) {
            //Process only if there are ids
            for (String id : listOfSPIds) {
                // Ids with no reference attributes in the result are skipped silently.
                Map<String, Object> attributes = result.getRefAttributes(id);
                if (attributes == null) {
                    continue;
                }

                // The id's own type name is the start of the chain walk and is also the name
                // quoted in failure and warning messages.
                String typeName = attributes.get("type").toString();
                String currentTypeName = typeName;
                roleNames.clear();

                // Walks from the type up through parent conceptual names until a type has no
                // parent. Mappings are merged child first, so where a parent maps the same
                // attribute, putAll lets the parent's role name win.
                while (true) {
                    DELCRUDDeclTypeInfoItf typeInfo = declTypesInfoGraphWrapper.getDeclTypeInfoHnd(DELCRUDSupportedModeler._Index.toString(), ctx, options, currentTypeName);

                    // A missing type anywhere in the chain ends the whole call with failure; ids
                    // after this one are not processed, while ids already handled keep their
                    // rewritten values.
                    if (typeInfo == null) {
                        return new AbstractMap.SimpleImmutableEntry<>(false, "Declarative information not found for type : " + typeName);
                    }

                    String conceptualName = typeInfo.getConceptualName();
                    if (roleNamesMappingByType.containsKey(conceptualName))
                        roleNames.putAll(roleNamesMappingByType.get(conceptualName));

                    currentTypeName = typeInfo.getParentConceptulaName();

                    if (currentTypeName == null)
                        break;
                }

                // With no mapping at all, this id is skipped with a warning, and the remaining ids
                // are still processed.
                if (roleNames.isEmpty()) {
                    result.addToTraceln("Role name mapping not found", DELCRUDTraceKind.WARNING);
                    continue;
                }

                for (String attrKey : mapOfAttrPropWrtAttrName.keySet()) {
                    // Translates the mapped role name into the numeric role ID used in pathsr
                    // keys. A null ID only skips this attribute with a warning.
                    Integer roleId = srServices.getRoleID(roleNames.get(attrKey));

                    if (roleId == null) {
                        result.addToTraceln("Role name is not valid for type : " + typeName, DELCRUDTraceKind.WARNING);
                        continue;
                    }

                    // Without pathsr there is nothing to read for this id, but the role check
                    // above has already run, so an unknown role is still traced.
                    if (!attributes.containsKey("pathsr"))
                        continue;

                    // The id's entry is created as soon as pathsr exists, so an id can end up with
                    // an empty set when no role yields ids.
                    if (!intlRelationAttributes.containsKey(id))
                        intlRelationAttributes.put(id, new HashSet<>());

                    String pathSrString = attributes.get("pathsr").toString();
                    DELCRUDCorpusPathSR pathSr = new DELCRUDCorpusPathSR(pathSrString);
                    // The role ID is prefixed to form the pathsr key: a role ID of 12 gives the
                    // key R_12, and the ids under it become the attribute value.
                    List<String> idsForRole = pathSr.getIdsForRole("R_" + roleId.toString());

                    // When the role has no ids, the attribute keeps whatever value it had and is
                    // not recorded as a relation attribute.
                    if (idsForRole.size() > 0) {
                        attributes.put(attrKey, idsForRole);
                        intlRelationAttributes.get(id).add(attrKey);
                    }
                }
            }
            // Success is reported even when ids were skipped for missing attributes, missing
            // mappings or unknown roles; only a missing type fails the call.
            return new AbstractMap.SimpleImmutableEntry<>(true, "");
        }
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }
}
