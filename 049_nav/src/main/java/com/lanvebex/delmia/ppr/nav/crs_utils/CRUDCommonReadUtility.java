package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewHelper;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewMetaTypeField;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Shared state for read utilities. processMaskAndStoreFieldsInformation fills fieldsMap and must
 * run before the build methods; otherwise they see no fields and collect no ids or parent paths.
 */
public class CRUDCommonReadUtility {

    protected static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");

    private Context iContext;
    private HttpServletRequest httpServeletRequest;
    private String dbToQuery;
    private CommonCRUDProvider.CRUDVersion crudVersion;
    private String metaType;
    private String maskName;
    private Set<String> fields;
    protected CommonResourceHandler commonResourceHandler;
    private ICorpusSpecificRegistry corpusSpecificReg = null;
    /**
     * Insertion order is kept: mask fields first, then "cestamp". This is the order in which keys
     * are added to the response builder.
     */
    private Map<String, StructureViewMetaTypeField> fieldsMap = new LinkedHashMap<>();
    private List<String> transformationFieldsAttrsToQuery = new ArrayList<>();

    /**
     * CRUDCommonReadUtility default constructor to initialize common protected
     * variable for read utilities and internal classes
     *
     * @param iContext
     *            Context of type Object
     * @param httpServeletRequest
     *            HttpServeletRequest
     * @param crudVersion
     *            CRUDVersion db version for CRUD provider
     * @param dbToQuery
     *            Database to query
     * @param commonResourceHandler
     *            CommonResourceHandler object
     * @param metaType
     *            MetaType of object or metadata
     * @param maskName
     *            Value of m_options or mask passed in request
     * @param fields
     *            Attributes or fields provided in request
     * @param corpusSpecificReg
     *            ICorpusSpecificRegistry object
     */
    public CRUDCommonReadUtility(Context iContext, HttpServletRequest httpServeletRequest, CommonCRUDProvider.CRUDVersion crudVersion, String dbToQuery, CommonResourceHandler commonResourceHandler, String metaType,
            String maskName, Set<String> fields, ICorpusSpecificRegistry corpusSpecificReg) throws Exception {
        this.iContext = iContext;
        this.httpServeletRequest = httpServeletRequest;
        this.crudVersion = crudVersion;
        this.dbToQuery = dbToQuery;
        this.commonResourceHandler = commonResourceHandler;
        this.metaType = metaType;
        this.maskName = maskName;
        this.fields = fields;
        this.corpusSpecificReg = corpusSpecificReg;

    }

    /**
     * Build Linkable Data from a response map
     *
     * @param capturedResponseList
     *            Map of String to Map<String, Object>
     * @return DELPPRLinkableData
     */
    protected DELPPRLinkableData buildAllLinkableDataFromResponse(Map<String, Map<String, Object>> capturedResponseList) {
        // Collects ids from referenced-object fields across all responses, plus those fields'
        // parent paths for the db named by dbToQuery. Any other db value adds no paths. The sets
        // drop duplicate ids and paths.
        Set linkableIDs = new HashSet<>();
        Set parentPathSet = new HashSet<>();

        // construct linkable Data
        for (String res : capturedResponseList.keySet()) {
            Map resMap = capturedResponseList.get(res);
            if (resMap != null) {
                for (Map.Entry<String, StructureViewMetaTypeField> e : fieldsMap.entrySet()) {
                    if (e.getValue().isReferencedObject()) {
                        Object linkedIds = resMap.get(e.getKey());
                        if (linkedIds == null) {
                            continue;
                        }
                        if (linkedIds instanceof String || e.getValue().isSingleValued()) {
                            // A plain String or a single-valued field contributes one id; a list
                            // contributes only its first element.
                            if (!(linkedIds instanceof List && ((List) linkedIds).isEmpty())) {
                                String linkedId = (String) (linkedIds instanceof List && ((List) linkedIds).size() > 0 ? ((List) linkedIds).get(0) : linkedIds);
                                linkableIDs.add(linkedId);
                            }
                        } else {
                            // collect all linkableIDs for this field,
                            if (!((List) linkedIds).isEmpty()) {
                                linkableIDs.addAll((List) linkedIds);
                            }
                        }
                        // collect parent paths array
                        List parentPathsArray = null;
                        if (dbToQuery.equals(CommonCRUDProvider.DB_3DSpace)) {
                            parentPathsArray = e.getValue().get3dspaceParentPaths();
                        } else if (dbToQuery.equals(CommonCRUDProvider.DB_Index)) {
                            parentPathsArray = e.getValue().getIndexParentPaths();

                        }
                        if (parentPathsArray != null && !parentPathsArray.isEmpty()) {
                            parentPathSet.addAll(parentPathsArray);
                        }

                    }
                }
            }
        }
        DELPPRLinkableData data = new DELPPRLinkableData(iContext, linkableIDs, dbToQuery, (String[]) parentPathSet.toArray(new String[] {}));

        return data;
    }

    /**
     * Build DELPPRLinkableData from Set of fetchable IDs
     *
     * @param idsToFetchData
     *            Set of type String
     * @return DELPPRLinkableData
     */
    protected DELPPRLinkableData buildLinkableDataFromFieldsDefn(Set<String> idsToFetchData) {
        // Unlike the response-based variant, this collects parent paths from every field in
        // fieldsMap, whether or not it references objects.
        Set parentPathSet = new HashSet<>();

        // collect parent paths array
        for (Map.Entry<String, StructureViewMetaTypeField> e : fieldsMap.entrySet()) {
            List parentPathsArray = null;
            if (dbToQuery.equals(CommonCRUDProvider.DB_3DSpace)) {
                parentPathsArray = e.getValue().get3dspaceParentPaths();
            } else if (dbToQuery.equals(CommonCRUDProvider.DB_Index)) {
                parentPathsArray = e.getValue().getIndexParentPaths();
            }
            if (parentPathsArray != null && !parentPathsArray.isEmpty()) {
                parentPathSet.addAll(parentPathsArray);
            }

        }
        DELPPRLinkableData data = new DELPPRLinkableData(iContext, idsToFetchData, dbToQuery, (String[]) parentPathSet.toArray(new String[] {}));

        return data;
    }

    /**
     * Process Mask by obtaining fields defined and store mapping of
     * output-field-name to dictionary-field name along with
     * StructureViewMetaTypeField object for configuration of field found in
     * dictionary.
     *
     * @param maskName
     *            Value of m_options or mask passed in request
     * @param fields
     *            Attributes or fields provided in request
     */
    protected void processMaskAndStoreFieldsInformation(String maskName, Set<String> fields) {
        // The mask is built for the requested field names. Each mask field is looked up in the
        // dictionary by getFieldName but stored under getFieldKey, which is the output key.
        List<ENOXField> maskFieldList = (List<ENOXField>) (List) StructureViewHelper.getENOXMaskObject(iContext, maskName, new ArrayList<>(fields)).getMaskFields();
        for (ENOXField maskField : maskFieldList) {
            StructureViewMetaTypeField mtField = new StructureViewMetaTypeField();
            mtField.addENOXFieldInfo(iContext, maskField.getFieldName(), maskField, corpusSpecificReg.getFieldsDefnRegistry());
            fieldsMap.put(maskField.getFieldKey(), mtField);
            transformationFieldsAttrsToQuery.addAll(StructureViewHelper.getTransformMethodAttrsToQuery(mtField));
        }
        // "cestamp" is added only when activated for this meta type, and always after the mask
        // fields.
        if (CRSMetaTypeUtil.isCEstampActivated(iContext, metaType)) {
            fieldsMap.put("cestamp", new StructureViewMetaTypeField("cestamp"));
        }
    }

    /**
     * Create response as per configured field in dictionary against field
     * provided in mask with processing.
     *
     * @param capturedResponse
     *            Map of <String, Object>
     * @param linkableData
     *            DELPPRLinkableData
     * @return ENOXJsonObjectBuilder
     */
    protected ENOXJsonObjectBuilder buildResponseObject(Map<String, Object> capturedResponse, DELPPRLinkableData linkableData) {

        ENOXJsonObjectBuilder builder = new ENOXJsonObjectBuilder(false);

        for (Map.Entry<String, StructureViewMetaTypeField> e : fieldsMap.entrySet()) {
            Object field = capturedResponse.get(e.getKey());
            // Fields absent or null in the captured response are left out of the output object.
            if (field == null) {
                continue;
            }
            // A failed resolution is logged, and the value as it stood before the failing call is
            // written. One bad reference therefore does not fail the whole object.
            try {
                // Single-valued or String references resolve through getReferencedObject;
                // multi-valued lists resolve through getSpecifiedOccurrence.
                if (e.getValue().isReferencedObject() && (field instanceof String || e.getValue().isSingleValued())) {
                    field = field instanceof List && ((List) field).size() > 0 ? ((List) field).get(0) : field;
                    field = linkableData.getReferencedObject((String) field);
                } else if (e.getValue().isReferencedObject() && (field instanceof List)) {
                    field = linkableData.getSpecifiedOccurrence((List) field);
                }
            } catch (Exception e1) {
                _logger.catching(e1);
            }

            builder.add(e.getKey(), field);
        }

        return builder;
    }

    public CommonResourceHandler getCommonResourceHandler() {
        return commonResourceHandler;
    }

    public ICorpusSpecificRegistry getCorpusSpecificRegistry() {
        return corpusSpecificReg;
    }

    public HttpServletRequest getHttpServeletRequest() {
        return httpServeletRequest;
    }

    public CommonCRUDProvider.CRUDVersion getCrudVersion() {
        return crudVersion;
    }

    public String getDBToQuery() {
        return dbToQuery;
    }

    public Context getContext() {
        return iContext;
    }

    public String getMetaType() {
        return metaType;
    }

    public String getMaskName() {
        return maskName;
    }

    public Set<String> getFields() {
        return fields;
    }

    public Map<String, StructureViewMetaTypeField> getFieldsMap() {
        return fieldsMap;
    }

    public List<String> getTransformationFieldsAttrsToQuery() {
        return transformationFieldsAttrsToQuery;
    }

}
