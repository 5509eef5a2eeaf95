/*
 * Maps spreadsheet column headers to PLM dictionary attribute full names for resource import, and
 * supplies the header tables used to build or read such spreadsheets. setAttributes must run
 * first. It reads the supertype class, the VPMInstance relation class and a set of interfaces from
 * the dictionary, and fills the entity, instance, basic and extension maps, keyed by full name and
 * by English and user-language headers. getSchemaMappedFullName then resolves each incoming header
 * through the ignore list, the UI mapping, fixed basic columns and those maps, and records the
 * headers it cannot resolve. The getAttributes_*, getBasics and minimum-attribute methods read the
 * same maps, and getAttributes_Type fills a short-name header cache that
 * getAttributes_Relationship later reads.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IColumnMapping;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

@SuppressWarnings("unchecked")
/**
 * Class implementing a mapping between a spreadsheet column and the LF attribute:
 *
 *
 */
public class FAMItemColumnMapping implements IColumnMapping
{

    /**
     * Supertype attributes whose full name starts with PLMEntity., PLMReference. or VPMReference.,
     * keyed by full name; attributes whose short name is PLM_ExternalID are never put here.
     */
    private Map<String, IPLMDictionaryPublicAttributeItf> entityAttributeFullNameMapping = new HashMap<String, IPLMDictionaryPublicAttributeItf>();
    /**
     * The same attributes keyed by their English header and, for a non-English user whose
     * translation differs, also by the translated header, so one attribute can sit under two keys.
     */
    private Map<String, IPLMDictionaryPublicAttributeItf> entityAttributeNLSMapping = new HashMap<String, IPLMDictionaryPublicAttributeItf>();

    /**
     * VPMInstance relation attributes whose full name starts with PLMInstance., keyed by full
     * name.
     */
    private Map<String, IPLMDictionaryPublicAttributeItf> instanceAttributeFullNameMapping = new HashMap<String, IPLMDictionaryPublicAttributeItf>();
    /**
     * Instance attributes keyed by English header and, when the user-language header differs from
     * it, also by that header.
     */
    private Map<String, IPLMDictionaryPublicAttributeItf> instanceAttributeNLSMapping = new HashMap<String, IPLMDictionaryPublicAttributeItf>();

    /**
     * Per interface name, that interface's non-PLMEntity attributes keyed by English header; the
     * mere presence of an interface name here marks it as loaded, so addInterfacesToCache skips it
     * later.
     */
    private Map<String, Map<String, IPLMDictionaryPublicAttributeItf>> extensionAttributeCache = new HashMap<String, Map<String, IPLMDictionaryPublicAttributeItf>>();
    /**
     * Per interface name, the same attributes keyed by full name, searched by
     * getIPLMDictionaryPublicAttributeItf before the English-header map.
     */
    private Map<String, Map<String, IPLMDictionaryPublicAttributeItf>> extensionAttributeFullNameCache = new HashMap<String, Map<String, IPLMDictionaryPublicAttributeItf>>();
    /**
     * User-language headers of all interface attributes in one flat map, so a later interface with
     * the same translated header replaces the entry of an earlier one.
     */
    private Map<String, IPLMDictionaryPublicAttributeItf> extensionAttributeNLSCache = new HashMap<String, IPLMDictionaryPublicAttributeItf>();

    /**
     * Supertype attributes outside the three reference prefixes, keyed by full name only, with no
     * header keys.
     */
    private Map<String, IPLMDictionaryPublicAttributeItf> basicAttributeFullNameMapping = new HashMap<String, IPLMDictionaryPublicAttributeItf>();

    /**
     * Full names of entity attributes in the order setAttributes met them; a second setAttributes
     * call appends them again.
     */
    private List<String> publicEditableEntityAttributes = new  ArrayList<String>() ;
    /**
     * Stays null until getSchemaMappedFullName first fails to resolve a header;
     * isUnmappedSpreadsheetColumnsReported tests exactly this null.
     */
    private List<String> unMappedSpreadsheetColumns = null;
    /**
     * Headers that getSchemaMappedFullName returns unchanged without any lookup; if replaced by
     * null, every header counts as ignored.
     */
    private List<String> ignoreColumns = new ArrayList <String>();
    private List<String> listMandatoryAttributes = new ArrayList<String>();
    /**
     * Header text per short attribute name, filled by getAttributes_Type and read by
     * getInstanceColumnMapkey when the dictionary gives no translation.
     */
    private Map<String, String> cacheNLSValues = new HashMap<String, String>();

    /**
     * Header-to-full-name pairs chosen in the UI; getSchemaMappedFullName checks them before any
     * fixed or dictionary mapping.
     */
    private JsonObject userMappedColumnsFromUI = null;

    /**
     * Keys reported by getBasics; PLMEntity.V_discipline is a dictionary full name, and the others
     * are the fixed keys getSchemaMappedFullName also returns for matching headers.
     */
    private static final String[] basicAttributeArray =
        {
                "Level",
                "PLMEntity.V_discipline",
                "Custom Resource Type",
                "Is Execution Resource",
                "Name",
                "Revision",
                "physicalid",
                "Resource Capacity Type"
        };

    /**
     * Subset of the basic keys that getSpreadSheetMandatoryHeaders reports, resolved the same way
     * as in getBasics.
     */
    private static final String[] mandAttributeArray =
        {
                "Level",
                "PLMEntity.V_discipline"
        };

    /**
     * Compared with getName(), not the full name, to keep the external ID out of the entity maps.
     */
    private static final String plmExtenalIDStr = "PLM_ExternalID";

    /**
     * Interface appended by addInterfacesToCache and by getAttributes_Extension in create mode,
     * and read by getReferenceMinimumAttributesStringArray.
     */
    private static final String ENTERPRISE_EXTENSION_STR = "EnterpriseExtension";

    /**
     *
     * Class implementing a mapping between a spreadsheet column and the LF attribute:
     *
     * Initializes the various attributes required for import for example mandatory attributes
     *
     * @param context the matrix context object
     * @param currentRequest the http servlet request object
     * @param plmSupertype the super type
     * @param plmSubtype the sub type
     *
     * @return void
     *
     * @throws DELWebAssetMgmtException
     */
    @Override
    public void setAttributes(Context context, HttpServletRequest currentRequest, String plmSupertype, String plmSubtype) throws DELWebAssetMgmtException
    {
        List<IPLMDictionaryPublicAttributeItf> entityAttributeList = null;

        IPLMDictionaryPublicAttributeItf plmDicAttribute = null;

        String referenceColumnMapkey_EnglishStr = null;
        String referenceColumnMapkeyStr = null;

        String strMyLang = null;

        try
        {
           IPLMDictionaryPublicFactory plmDicFactory = new IPLMDictionaryPublicFactory();
           // The dictionary class of the supertype supplies every reference and basic attribute
           // sorted below; the second argument true is passed to getAttributes as given.
           entityAttributeList = plmDicFactory.getDictionary().getClass(context, plmSupertype).getAttributes(context, true);

           // get language of current user
           if (null != currentRequest) {
               // With a request the language comes from TranslateUtil; without one it comes from
               // the context locale, so calls made without a request still get translated keys.
               strMyLang = TranslateUtil.getLanguage(context, currentRequest, false);
           } else {
               strMyLang = context.getLocale().getLanguage();
           }
           // end: get language of current user

           for (int i = 0; i < ImportUtil.getSize(entityAttributeList); i++) {
               plmDicAttribute = entityAttributeList.get(i);
               // The English key is computed for every attribute, including those that end up only
               // in the basic map, where it is not used.
               referenceColumnMapkey_EnglishStr = getReferenceColumnMapkey_English(context, plmDicAttribute, plmSupertype);

               // The prefix picks the map: an attribute whose full name starts with PLMReference.
               // goes to the entity maps, while one with any other prefix goes only to the basic
               // map under its full name.
               if (plmDicAttribute.getFullName(context).startsWith("PLMEntity.") || plmDicAttribute.getFullName(context).startsWith("PLMReference.") || plmDicAttribute.getFullName(context).startsWith("VPMReference.")) {
                   // PLM_ExternalID is skipped entirely, neither entity nor basic, so no supertype
                   // lookup can return it.
                   if (!(plmDicAttribute.getName().equals(plmExtenalIDStr))) {
                       entityAttributeFullNameMapping.put(plmDicAttribute.getFullName(context), plmDicAttribute);

                       // English.
                       entityAttributeNLSMapping.put(referenceColumnMapkey_EnglishStr, plmDicAttribute);
                       // End: English.

                       // current language
                       if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                           // The translated header is added only when it differs from the English
                           // one, so an untranslated attribute keeps a single header key and is
                           // not stored twice under the same text.
                           try {
                               referenceColumnMapkeyStr = ImportUtil.getReferenceColumnMapkey(context, plmDicAttribute,
                                       referenceColumnMapkey_EnglishStr, strMyLang);

                               if (!referenceColumnMapkey_EnglishStr.equals(referenceColumnMapkeyStr)) {
                                   entityAttributeNLSMapping.put(referenceColumnMapkeyStr, plmDicAttribute);
                               }
                           } catch (Exception ex) {
                               throw new DELWebAssetMgmtException(ex);
                           }
                       }
                       // End: current language

                       publicEditableEntityAttributes.add(plmDicAttribute.getFullName(context));
                    }
               } else {
                   // basic attributes
                   basicAttributeFullNameMapping.put(plmDicAttribute.getFullName(context), plmDicAttribute);
               }
           }

           // instance attributes
           entityAttributeList = plmDicFactory.getDictionary().getRelationClass(context, "VPMInstance", true).getAttributes(context, true);
           for (int i = 0; i < ImportUtil.getSize(entityAttributeList); i++) {
               plmDicAttribute = entityAttributeList.get(i);
               // Only PLMInstance. attributes of the relation class are kept; unlike the reference
               // loop, PLM_ExternalID is kept here.
               if (plmDicAttribute.getFullName(context).startsWith("PLMInstance.")) {
                   // For an attribute whose full name contains PLM_ExternalID the English key is a
                   // FAM resource text rather than the short name; see
                   // getInstanceColumnMapkey_English.
                   referenceColumnMapkey_EnglishStr = getInstanceColumnMapkey_English(context, plmDicAttribute);

                   instanceAttributeFullNameMapping.put(plmDicAttribute.getFullName(context), plmDicAttribute);

                   // English
                   instanceAttributeNLSMapping.put(referenceColumnMapkey_EnglishStr, plmDicAttribute);
                   // End: English

                   // current language
                   if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                       try {
                           referenceColumnMapkeyStr = ImportUtil.getReferenceColumnMapkey(context, plmDicAttribute,
                                   referenceColumnMapkey_EnglishStr, strMyLang);

                           if (!referenceColumnMapkey_EnglishStr.equals(referenceColumnMapkeyStr)) {
                               instanceAttributeNLSMapping.put(referenceColumnMapkeyStr, plmDicAttribute);
                           }
                       } catch (Exception ex) {
                           throw new DELWebAssetMgmtException(ex);
                       }
                   }
                   // End: current language
               }
           }

           setMandatoryAttributeList(context, plmSupertype);
           // Interfaces are looked up from the subtype, not the supertype, and each interface name
           // is loaded only once across calls.
           addInterfacesToCache(context, currentRequest, plmSubtype);

        }  catch(Exception e)  {
            // Any failure above, including ones already wrapped inside the loops, is wrapped again
            // in DELWebAssetMgmtException.
            throw new DELWebAssetMgmtException(e);
        }
    }

    /**
     * @param matrix context
     * @param currentRequest
     * @param columnName
     * @return the full name of the entity or relationship attribute
     * @throws DELWebAssetMgmtException
     */
    @Override
    public String getSchemaMappedFullName(Context context, HttpServletRequest currentRequest, String columnName, List<String> badgeOptionColumn) throws DELWebAssetMgmtException
    {
    	   // Language is resolved as in setAttributes: from the request when present, else from
    	   // the context locale.
    	   String strMyLang = null;

           // get language of current user
           try {
               if (currentRequest != null) {
                   strMyLang = TranslateUtil.getLanguage(context, currentRequest, false);
               } else {
                   strMyLang = context.getLocale().getLanguage();
               }
           } catch (Exception ex) {
               throw new DELWebAssetMgmtException(ex);
           }
           // end: get language of current user

           if (isColumnToBeIgnored(columnName))
           {
               // Ignored headers are returned unchanged and never recorded as unmapped.
               return columnName;
           }

           // Check if the column has been mapped by the user
           if (userMappedColumnsFromUI != null && userMappedColumnsFromUI.containsKey(columnName))
           {
               // A UI mapping wins over all fixed and dictionary mappings, even for a basic column
               // such as Name.
               String valueStr = userMappedColumnsFromUI.getString(columnName);
               return valueStr;
           }

           try
           {

               // Each fixed column is tried first by its English text, ignoring case, then for a
               // non-English user by its translation from ExportUtil.getMXI18NString; the first
               // match returns the fixed key and stops.
               if ("Level".equalsIgnoreCase(columnName)) {
                   return "Level";
               }

               // current language
               if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                   try {
                       if (ExportUtil.getMXI18NString(currentRequest, "Level").equalsIgnoreCase(columnName)) {
                           return "Level";
                       }
                   } catch(Exception ex) {
                       throw new DELWebAssetMgmtException(ex);
                   }
               }
               // end: current language

               if ("Is Execution Resource".equalsIgnoreCase(columnName)) {
                   return "Is Execution Resource";
               }

               // current language
               if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                   try {
                       if (ExportUtil.getMXI18NString(currentRequest, "Is Execution Resource").equalsIgnoreCase(columnName)) {
                           return "Is Execution Resource";
                       }
                   } catch(Exception ex) {
                       throw new DELWebAssetMgmtException(ex);
                   }
               }
               // end: current language

               // Resource Type (discipline)
               if ("Resource Type".equalsIgnoreCase(columnName)){
                  // Resource Type is the one fixed column whose returned key differs from its
                  // header text: it maps to the discipline attribute full name.
                  return "PLMEntity.V_discipline";
               }

               // current language
               if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                   try {
                       if (ExportUtil.getMXI18NString(currentRequest, "Resource Type").equalsIgnoreCase(columnName)) {
                           return "PLMEntity.V_discipline";
                       }
                   } catch(Exception ex) {
                       throw new DELWebAssetMgmtException(ex);
                   }
               }
               // end: current language

               // Resource Capacity Type
               if ("Resource Capacity Type".equalsIgnoreCase(columnName)) {
                  return "Resource Capacity Type";
               }

               // current language
               if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                   try {
                       if (ExportUtil.getMXI18NString(currentRequest, "Resource Capacity Type").equalsIgnoreCase(columnName)) {
                           return "Resource Capacity Type";
                       }
                   } catch(Exception ex) {
                       throw new DELWebAssetMgmtException(ex);
                   }
               }
               // end: current language

               // Custom Resource Type
               if ("Custom Resource Type".equalsIgnoreCase(columnName)) {
                  return "Custom Resource Type";
               }

               // current language
               if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                   try {
                       if (ExportUtil.getMXI18NString(currentRequest, "Custom Resource Type").equalsIgnoreCase(columnName)) {
                           return "Custom Resource Type";
                       }
                   } catch(Exception ex) {
                       throw new DELWebAssetMgmtException(ex);
                   }
               }
               // end: current language

               // Name
               if ("Name".equalsIgnoreCase(columnName)) {
                  return "Name";
               }

               // current language
               if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                   try {
                       if (ExportUtil.getMXI18NString(currentRequest, "Name").equalsIgnoreCase(columnName)) {
                           return "Name";
                       }
                   } catch(Exception ex) {
                       throw new DELWebAssetMgmtException(ex);
                   }
               }
               // end: current language

               // Revision
               if ("Revision".equalsIgnoreCase(columnName)) {
                  return "Revision";
               }

               // current language
               if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                   try {
                       String strNlsRevision = ExportUtil.getMXI18NString(currentRequest, "Revision");
                       // For a non-English user each call logs the language, the header and the
                       // translated Revision text.
                       WebAppLog.log("@@@@@ getSchemaMappedFullName strMyLang = " + strMyLang + ", columnName = " + columnName + ", nlsKey = " + strNlsRevision);
                       if (strNlsRevision.equalsIgnoreCase(columnName)) {
                           return "Revision";
                       }
                   } catch(Exception ex) {
                       throw new DELWebAssetMgmtException(ex);
                   }
               }
               // end: current language

               // physicalid
               if ("physicalid".equalsIgnoreCase(columnName)) {
                   return "physicalid";
               }

               // current language
               if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                   try {
                       if (ExportUtil.getMXI18NString(currentRequest, "physicalid").equalsIgnoreCase(columnName)) {
                           return "physicalid";
                       }
                   } catch(Exception ex) {
                       throw new DELWebAssetMgmtException(ex);
                   }
               }
               // end: current language

               IPLMDictionaryPublicAttributeItf plmDicAttr = getIPLMDictionaryPublicAttributeItf(context, columnName);
               // Searches all attribute maps by header or full name; see
               // getIPLMDictionaryPublicAttributeItf for the order.
               if (plmDicAttr != null) {
                   return plmDicAttr.getFullName(context);
               }

               // retry with the column name re-decoded from ISO-8859-1 bytes as UTF-8
               byte[] iso1BytesArr = columnName.getBytes(StandardCharsets.ISO_8859_1);
               // Example: an "é" sent as its two UTF-8 bytes but read as ISO-8859-1 arrives as two
               // characters; getBytes(ISO_8859_1) yields those two bytes again, and decoding them
               // as UTF-8 gives "é" for a second lookup.
               String utf8StrColumnName = new String(iso1BytesArr, StandardCharsets.UTF_8);

               IPLMDictionaryPublicAttributeItf plmDicAttr2 = getIPLMDictionaryPublicAttributeItf(context, utf8StrColumnName);
               if (plmDicAttr2 != null) {
                   return plmDicAttr2.getFullName(context);
               }

           } catch(Exception ex) {
               throw new DELWebAssetMgmtException(ex);
           }

           // Only headers that fail every step reach here; each is appended, so a header seen
           // twice is recorded twice, and the header itself is returned as the key.
           addToUnmappedSpreadsheetColumnList(columnName);
           return columnName;
    }

    /**
     * @param context the Matrix DB Context object
     * @param attributeFullName the attribute full name
     * @return the IPLMDictionaryAttributeItf object for the attribute which includes Discipline and Extensions
     *
     * @throws DELWebAssetMgmtException
     */
    @Override
    public IPLMDictionaryPublicAttributeItf getIPLMDictionaryPublicAttributeItf(Context context, String attributeFullName) throws DELWebAssetMgmtException
    {
        // Search order: entity by header then full name, instance by header then full name, basic
        // by full name, the flat translated interface headers, each interface by full name, then
        // each interface by English header; the first hit wins and null means no match.
        IPLMDictionaryPublicAttributeItf plmDicAttr = entityAttributeNLSMapping.get(attributeFullName);
        if(plmDicAttr == null) {
            plmDicAttr = entityAttributeFullNameMapping.get(attributeFullName);
        }
        if(plmDicAttr == null) {
            plmDicAttr = instanceAttributeNLSMapping.get(attributeFullName);
        }
        if(plmDicAttr == null) {
            plmDicAttr = instanceAttributeFullNameMapping.get(attributeFullName);
        }
        if(plmDicAttr == null) {
            plmDicAttr = basicAttributeFullNameMapping.get(attributeFullName);
        }
        if(plmDicAttr == null) {
            plmDicAttr = extensionAttributeNLSCache.get(attributeFullName);
        }
        if(plmDicAttr == null){
            // Interfaces are visited in HashMap order, so when two interfaces share a full name or
            // header, which attribute is returned is not fixed.
            Iterator<String> extFullNameMapIterator = extensionAttributeFullNameCache.keySet().iterator();
            while(extFullNameMapIterator.hasNext()){
                String key = extFullNameMapIterator.next();
                plmDicAttr = extensionAttributeFullNameCache.get(key).get(attributeFullName);
                if(plmDicAttr != null){
                    break;
                }
            }
        }
        if(plmDicAttr == null){
            Iterator<String> extNlsMapIterator = extensionAttributeCache.keySet().iterator();
            while(extNlsMapIterator.hasNext()){
                String key = extNlsMapIterator.next();
                plmDicAttr = extensionAttributeCache.get(key).get(attributeFullName);
                if(plmDicAttr != null){
                    break;
                }
            }
        }

        return plmDicAttr;
    }

    /**
     * @param context the context object
     * @param request the request object
     * @param preferredColumnHeaderBy column header type
     * @return the mandatory columns for the spread sheet which includes Level and Discipline
     *
     * @throws DELWebAssetMgmtException
     */
    @Override
    public Map<String, String> getSpreadSheetMandatoryHeaders(Context context, HttpServletRequest request, String preferredColumnHeaderBy) throws DELWebAssetMgmtException
    {
    	// Result is keyed by the mandatory key, for example Level, with the header text as the
    	// value.
    	Map<String, String> mapCoumnHeaders = new HashMap<String, String>();
        TranslateUtil translateUtil = new TranslateUtil("DELWebAssetMgmt");

        for(String attrFullName : mandAttributeArray) {
            // The basic map is searched first, then the entity full-name map.
            IPLMDictionaryPublicAttributeItf plmDicAttr = basicAttributeFullNameMapping.get(attrFullName);
            if(plmDicAttr == null) {
                plmDicAttr = entityAttributeFullNameMapping.get(attrFullName);
            }

            String columnName = "";
            // Without a dictionary attribute, the header comes from the DELWebAssetMgmt resources
            // under preferredColumnHeaderBy; if that or the request is null, the header stays an
            // empty string.
            if(plmDicAttr == null && preferredColumnHeaderBy != null && request != null){
                    try {
                        columnName = translateUtil.getTranslateString(context, null, preferredColumnHeaderBy,
                        		 TranslateUtil.getLanguage(context, request, false), "SERVER", attrFullName, null);

                    } catch (Exception ex) {
                        throw new DELWebAssetMgmtException(ex);
                    }
            } else if (plmDicAttr != null) {
               // A dictionary attribute gets its header from ImportUtil with type VPMReference in
               // the request language.
               columnName = getReferenceColumnMapkey( request, context, plmDicAttr, "VPMReference");
            }

            mapCoumnHeaders.put(attrFullName, columnName);
        }
        return mapCoumnHeaders;
    }

    /**
     * @return the spreadsheet columns that have no mapping in the PLM dictionary, or null if none was reported
     *
     */
    @Override
    public List<String> getUnmappedSpreadsheetColumns()
    {
        return this.unMappedSpreadsheetColumns;
    }


    @Override
    public boolean isUnmappedSpreadsheetColumnsReported()
    {
        // True once at least one header was recorded, because the list is created only just before
        // its first add.
        return (this.unMappedSpreadsheetColumns==null)?false:true;
    }

    /**
     * Sets the column headers which have been mapped by the user in the UI
     *
     * @param userMappedColumnsFromUI the JSON object mapping column headers to attribute names
     */
    @Override
    public void setUserMappedHeaderColumns(
        JsonObject userMappedColumnsFromUI) {
        // Stored as given; a later call replaces it, and null turns the UI mapping off.
        this.userMappedColumnsFromUI = userMappedColumnsFromUI;
    }

    @Override
    public void setIgnoreColumnList(List<String> ignoreColumns)
    {
        // Replaces the whole list; passing null makes isColumnToBeIgnored return true for every
        // header.
        this.ignoreColumns = ignoreColumns;

    }

    @Override
    public boolean isColumnToBeIgnored(String columnName)
    {
        // The list lookup uses equals, so matching is exact and case-sensitive, unlike the
        // fixed-column checks.
        if  (
                (ignoreColumns == null)
                    ||
                (ignoreColumns.contains(columnName))
            )
        {
            return true;
        }
        return false;
    }



    @Override
    public JsonObject getAttributes_Type(HttpServletRequest request, Context context, boolean includeLF) throws DELWebAssetMgmtException {

        JsonObjectBuilder jsonAttributeObjectBuilder = Json.createObjectBuilder();

        // An attribute stored under both English and translated keys is visited twice; the second
        // add with the same full name replaces the first, leaving one JSON entry per attribute.
        Iterator<String> entityAttrMapIterator = entityAttributeNLSMapping.keySet().iterator();
        try
            {
                while (entityAttrMapIterator.hasNext()) {
                    String mapKey = entityAttrMapIterator.next();
                    IPLMDictionaryPublicAttributeItf plmDicAttribute = entityAttributeNLSMapping.get(mapKey);
                    // The discipline attribute is left out unless includeLF is set.
                    if ("V_discipline".equals(plmDicAttribute.getName()) && !includeLF)
                        continue;
                    // Keys are full names and values are headers in the request language.
                    String referenceColumnMapkeyStr = getReferenceColumnMapkey( request, context, plmDicAttribute, "VPMReference");
                    jsonAttributeObjectBuilder.add( plmDicAttribute.getFullName(context), referenceColumnMapkeyStr);

                    // cache this to confirm to users expectation
                    // always show colum header attribute names
                    cacheNLSValues.put(plmDicAttribute.getName(), referenceColumnMapkeyStr);
                }
            }
        catch (Exception ex){
            throw new DELWebAssetMgmtException(ex);
        }

        return jsonAttributeObjectBuilder.build();
    }


    @Override
    public String[] getReferenceMinimumAttributesStringArray (Context context, JsonObject attributeListJson, String strType) throws DELWebAssetMgmtException {

        boolean bIsFound_V_Name = false;
        boolean bIsFound_PLM_ExternalID = false;
        boolean bIsFound_Revision = false;
        boolean bIsFound_V_discipline = false;

        // Collects short attribute names, each entity name at most once.
        List<String> minumumAttributesFullNameStrArr = new ArrayList<String>();

        Iterator<String> entityAttrMapIterator = entityAttributeNLSMapping.keySet().iterator();
        IPLMDictionaryPublicAttributeItf plmDicAttribute = null;
        try {
             while (entityAttrMapIterator.hasNext()) {
                 String mapKey = entityAttrMapIterator.next();
                 plmDicAttribute = entityAttributeNLSMapping.get(mapKey);
                 // An entity attribute counts when its full name is a key of attributeListJson;
                 // the contains check stops the second visit under another header key from adding
                 // it again.
                 if(attributeListJson.containsKey(plmDicAttribute.getFullName(context)) ){
                     String plmAttrName = plmDicAttribute.getName();
                     if (!minumumAttributesFullNameStrArr.contains(plmAttrName)) minumumAttributesFullNameStrArr.add(plmAttrName);

                     if ("V_Name".equals(plmAttrName)) {
                         bIsFound_V_Name = true;
                     } else if ("PLM_ExternalID".equals(plmAttrName)) {
                         // Entity maps never hold an attribute named PLM_ExternalID, so this flag
                         // stays false and PLM_ExternalID is appended on every call.
                         bIsFound_PLM_ExternalID = true;
                     } else if ("Revision".equals(plmAttrName)) {
                         bIsFound_Revision = true;
                     } else if ("V_discipline".equals(plmAttrName) ) {
                         bIsFound_V_discipline = true;
                     }
                 }

             }
        } catch (Exception ex) {
            throw new DELWebAssetMgmtException(ex);
        }

        // Missing required names follow the found ones in this fixed order; for example, a JSON
        // naming only the full name of Revision gives [Revision, V_Name, PLM_ExternalID,
        // V_discipline].
        if(bIsFound_V_Name != true){
            minumumAttributesFullNameStrArr.add("V_Name");;
        }

        if(bIsFound_PLM_ExternalID != true){
            minumumAttributesFullNameStrArr.add("PLM_ExternalID");
        }

        if(bIsFound_Revision != true){
            minumumAttributesFullNameStrArr.add("Revision");
        }

        if(bIsFound_V_discipline != true){
            minumumAttributesFullNameStrArr.add("V_discipline");
        }


        // Attributes of the interface named strType, then of EnterpriseExtension, are appended
        // when their full names are keys of the JSON; these additions are not checked against
        // names already in the list.
        if(extensionAttributeCache.containsKey(strType)){
            Map<String, IPLMDictionaryPublicAttributeItf> mapEntityAttr = extensionAttributeCache.get(strType);
            if(!mapEntityAttr.isEmpty()){
                Iterator<String> entityAttrMapIter = mapEntityAttr.keySet().iterator();
                try {
                     while (entityAttrMapIter.hasNext()) {
                         String mapKey = entityAttrMapIter.next();
                         plmDicAttribute = mapEntityAttr.get(mapKey);
                         if(attributeListJson.containsKey(plmDicAttribute.getFullName(context)) ) {
                             minumumAttributesFullNameStrArr.add(plmDicAttribute.getName());
                         }
                     }
                } catch (Exception ex) {
                    throw new DELWebAssetMgmtException(ex);
                }
            }
        }

        if(extensionAttributeCache.containsKey(ENTERPRISE_EXTENSION_STR)){
            Map<String, IPLMDictionaryPublicAttributeItf> mapEntityAttr = extensionAttributeCache.get(ENTERPRISE_EXTENSION_STR);
            if(!mapEntityAttr.isEmpty()){
                Iterator<String> entityAttrMapIter = mapEntityAttr.keySet().iterator();
                try {
                     while (entityAttrMapIter.hasNext()) {
                         String mapKey = entityAttrMapIter.next();
                         plmDicAttribute = mapEntityAttr.get(mapKey);
                         if(attributeListJson.containsKey(plmDicAttribute.getFullName(context))) {
                             minumumAttributesFullNameStrArr.add(plmDicAttribute.getName());
                         }
                     }
                } catch (Exception ex) {
                    throw new DELWebAssetMgmtException(ex);
                }
            }
        }

        return minumumAttributesFullNameStrArr.toArray(new String[minumumAttributesFullNameStrArr.size()]);
    }

    @Override
    public String getReferenceMinimumAttributes (Context context, JsonObject attributeListJson, String strType) throws DELWebAssetMgmtException {

        JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
        // Returns the same names as compact JSON array text, for example
        // ["V_Name","PLM_ExternalID"].
        for(String parameterStr : getReferenceMinimumAttributesStringArray(context, attributeListJson, strType) )
        {
            jsonArrayBuilder.add(parameterStr);
        }
        return jsonArrayBuilder.build().toString();
    }


    /*
     * Method to add list of interfaces to the cache
     * If we already come across the same interfaces, will not do this action.
     */
    public void addInterfacesToCache(Context context, HttpServletRequest request, String itemType) throws DELWebAssetMgmtException{

        List<String> interfacesList;

        try
        {
            // Derived interfaces of itemType under VPMReference and Resource, as IRPCUtil reports
            // them; the fixed interfaces below are appended to that same list.
            interfacesList  = IRPCUtil.getAllDerivedInterfaces(context, itemType, null, "VPMReference", "Resource");
            // add the serial number and enterprise extension interfaces
            interfacesList.add("DELSerialNumber");
            interfacesList.add(ENTERPRISE_EXTENSION_STR);
            // capacity interfaces
            interfacesList.add("DELCapacityRscWeight");
            interfacesList.add("DELCapacityRscEach");
            interfacesList.add("DELCapacityRscLength");
            interfacesList.add("DELCapacityRscVolume");
            interfacesList.add("DELCapacityRscArea");

            // addInterfaceAttributesToCache registers a name only when it finishes, so a name
            // listed twice or loaded in an earlier call is read from the dictionary only once.
            for (String interfaceStr : interfacesList) {
                if (!extensionAttributeCache.containsKey(interfaceStr)) {
                    // add only if the interface has not been added before
                    addInterfaceAttributesToCache(context, request, interfaceStr);
                }
            }
        }

        catch (Exception ex)
        {
                throw new DELWebAssetMgmtException(ex);
        }
    }

    /*
     * Method to cache the NLS and Fullname for each attributes of the interface
     */
    private void addInterfaceAttributesToCache (Context context, HttpServletRequest request, String interfaceNameStr) throws DELWebAssetMgmtException {

        // Built locally and stored only after every attribute succeeded, so a failing interface
        // leaves no entry and is tried again on the next call.
        Map<String, IPLMDictionaryPublicAttributeItf> mapNlsToAttribute = new HashMap<>();
        Map<String, IPLMDictionaryPublicAttributeItf> mapFullNameToAttribute = new HashMap<>();

        List<IPLMDictionaryPublicAttributeItf> attributeList = null;
        IPLMDictionaryPublicAttributeItf plmDicAttribute = null;

        String referenceColumnMapkey_EnglishStr = null;
        String referenceColumnMapkeyStr = null;

        String strMyLang = null;

        try {
            // get language of current user
            if (request != null) {
                strMyLang = TranslateUtil.getLanguage(context, request, false);
            } else {
                strMyLang = context.getLocale().getLanguage();
            }
            // end: get language of current user

            IPLMDictionaryPublicFactory plmDicFactory = new IPLMDictionaryPublicFactory();
            attributeList = plmDicFactory.getDictionary().getInterface(context, interfaceNameStr).getAttributes(context, true);
            for (int i = 0; i < ImportUtil.getSize(attributeList); i++) {
                plmDicAttribute = attributeList.get(i);

                // PLMEntity. attributes are skipped because setAttributes already maps them from
                // the supertype.
                if (!plmDicAttribute.getFullName(context).startsWith("PLMEntity.")) {

                    // The interface name is passed as the type argument for the English header.
                    referenceColumnMapkey_EnglishStr = getReferenceColumnMapkey_English(context, plmDicAttribute, interfaceNameStr);
                    mapNlsToAttribute.put(referenceColumnMapkey_EnglishStr, plmDicAttribute);
                    mapFullNameToAttribute.put(plmDicAttribute.getFullName(context), plmDicAttribute);
                    // current language
                    if (!ImportUtil.isNullOrEmpty(strMyLang) && !"en".equals(strMyLang)) {
                        try {
                            referenceColumnMapkeyStr = ImportUtil.getReferenceColumnMapkey(context,
                                    plmDicAttribute, referenceColumnMapkey_EnglishStr, strMyLang);

                            if (!referenceColumnMapkey_EnglishStr.equals(referenceColumnMapkeyStr)) {
                                // Translated headers go to the flat shared map, not the
                                // per-interface one, so getIPLMDictionaryPublicAttributeItf finds
                                // them but getReferenceMinimumAttributesStringArray never iterates
                                // them.
                                extensionAttributeNLSCache.put(referenceColumnMapkeyStr, plmDicAttribute);
                            }
                        } catch (Exception ex) {
                            throw new DELWebAssetMgmtException(ex);
                        }
                    }
                    // End: current language
                }
            }
        } catch ( Exception e) {
            throw new DELWebAssetMgmtException(e);
        }

        this.extensionAttributeCache.put(interfaceNameStr, mapNlsToAttribute);
        this.extensionAttributeFullNameCache.put(interfaceNameStr, mapFullNameToAttribute);

    }


    @Override
    public JsonObject getAttributes_Relationship(HttpServletRequest request,Context context) throws DELWebAssetMgmtException {

        JsonObjectBuilder jsonAttributeObjectBuilder = Json.createObjectBuilder();

        // As in getAttributes_Type, an attribute under two header keys yields one JSON entry,
        // because the later add replaces the earlier.
        Iterator<String> entityAttrMapIterator = instanceAttributeNLSMapping.keySet().iterator();
        try
            {
                while (entityAttrMapIterator.hasNext()) {

                    String mapKey = entityAttrMapIterator.next();
                    IPLMDictionaryPublicAttributeItf plmDicAttribute = instanceAttributeNLSMapping.get(mapKey);

                    // The header can fall back to cacheNLSValues, so calling getAttributes_Type
                    // first changes the result for attributes without a translation.
                    String referenceColumnMapkeyStr = getInstanceColumnMapkey( request, context, plmDicAttribute);
                    jsonAttributeObjectBuilder.add( plmDicAttribute.getFullName(context), referenceColumnMapkeyStr);
                }
            }
        catch (Exception ex) {
            throw new DELWebAssetMgmtException(ex);
        }

        return jsonAttributeObjectBuilder.build();
    }


    @Override
    public String[] getInstanceMinimumAttributesStringArray (Context context, JsonObject attributeListJson) throws DELWebAssetMgmtException {

        List<String> minumumAttributesFullNameStrArr = new ArrayList<String>();

        boolean bIsFound_PLM_ExternalID = false;

        Iterator<String> entityAttrMapIterator = instanceAttributeNLSMapping.keySet().iterator();
        IPLMDictionaryPublicAttributeItf plmDicAttribute = null;

        try {
             while (entityAttrMapIterator.hasNext()) {
                 String mapKey = entityAttrMapIterator.next();
                 plmDicAttribute = instanceAttributeNLSMapping.get(mapKey);
                 // Unlike the reference case, the instance maps keep PLM_ExternalID, so this flag
                 // can be set and the name is then not appended a second time.
                 if(attributeListJson.containsKey(plmDicAttribute.getFullName(context)) ){
                     String plmAttrName = plmDicAttribute.getName();
                     if (!minumumAttributesFullNameStrArr.contains(plmAttrName)) minumumAttributesFullNameStrArr.add(plmAttrName);
                     if ("PLM_ExternalID".equals(plmAttrName))
                        bIsFound_PLM_ExternalID = true;
                 }

             }
        } catch (Exception ex) {
            throw new DELWebAssetMgmtException(ex);
        }

        if(bIsFound_PLM_ExternalID != true){
            minumumAttributesFullNameStrArr.add("PLM_ExternalID");
        }

        return minumumAttributesFullNameStrArr.toArray(new String[minumumAttributesFullNameStrArr.size()]);
    }

    @Override
    public String getInstanceMinimumAttributes(Context context, JsonObject attributeListJson) throws DELWebAssetMgmtException {

        JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
        for(String parameterStr : getInstanceMinimumAttributesStringArray(context, attributeListJson))
        {
            jsonArrayBuilder.add(parameterStr);
        }
        return jsonArrayBuilder.build().toString();
    }

    @Override
    public Map<String, IPLMDictionaryPublicAttributeItf> getExtensionAttributesItf(Context matrixContext, String discipline) throws DELWebAssetMgmtException {

        try {
            IPLMDictionaryPublicFactory plmDicFactory = new IPLMDictionaryPublicFactory();
            IPLMDictionaryPublicItf plmDicInterface = plmDicFactory.getDictionary();

            WebAppLog.log("getExtensionAttributesItf :: disciplineStr = " +  discipline);
            IPLMDictionaryPublicEntityItf plmDicInterfaceEntity = null;
            // Tries the discipline as an interface name, then as a class name; if neither exists
            // the returned map is empty.
            plmDicInterfaceEntity = plmDicInterface.getInterface(matrixContext, discipline);
            if(null == plmDicInterfaceEntity){
                plmDicInterfaceEntity = plmDicInterface.getClass(matrixContext, discipline);
            }

            // Keyed by full name, built fresh on each call and not added to any cache.
            Map<String, IPLMDictionaryPublicAttributeItf> mapExtension = new HashMap<String, IPLMDictionaryPublicAttributeItf>();

            if (plmDicInterfaceEntity != null){
                List<IPLMDictionaryPublicAttributeItf> listAttr = plmDicInterfaceEntity.getAttributes(matrixContext, true);
                for(IPLMDictionaryPublicAttributeItf attribute: listAttr){
                    mapExtension.put(attribute.getFullName(matrixContext), attribute);
                }
            }
            return mapExtension ;

        } catch (Exception e) {
            throw new DELWebAssetMgmtException(e);
        }

    }


    @Override
    public Map<String, Object> getAttributes_Extension(HttpServletRequest request, Context context, List<String> plmTypes, boolean bIsCreateMode) throws DELWebAssetMgmtException {
        if(bIsCreateMode){
            // In create mode the caller's own list gains the two interfaces, so the caller sees
            // the change and repeated calls with the same list add them again.
            plmTypes.add("DELSerialNumber");
            plmTypes.add(ENTERPRISE_EXTENSION_STR);
        }
        Map<String, Object> m2 = new HashMap<String, Object>();
        IPLMDictionaryPublicItf plmDicInterface = new IPLMDictionaryPublicFactory().getDictionary();
        try
        {
            for (String rsItem : plmTypes) {
                IPLMDictionaryPublicEntityItf plmDicInterfaceEntity = null;
                // Each name is tried as an interface first, then as a class.
                plmDicInterfaceEntity = plmDicInterface.getInterface(context, rsItem);
                if(null == plmDicInterfaceEntity){
                    plmDicInterfaceEntity = plmDicInterface.getClass(context, rsItem);
                }
                List<IPLMDictionaryPublicAttributeItf> listAttr = plmDicInterfaceEntity.getAttributes(context, true);

                 Map<String, String> m = new HashMap<String, String>();
                for(IPLMDictionaryPublicAttributeItf attribute: listAttr)
                {

                    String attributeStr = getReferenceColumnMapkey( request, context, attribute, "VPMReference");
                    m.put(attribute.getFullName(context), attributeStr);
                }

                // Result maps each type or interface name to a map of attribute full name to
                // header in the request language.
                m2.put(rsItem, m);
            }

        } catch(Exception ex) {
            throw new DELWebAssetMgmtException(ex);
        }

        return m2 ;
    }


    @Override
    public Map<String, String> getBasics(Context matrixContext, HttpServletRequest request, String preferredColumnHeaderByStr) throws DELWebAssetMgmtException {

        // Resolves each of the eight basic keys as getSpreadSheetMandatoryHeaders does: dictionary
        // header when found, else a resource translation when preferredColumnHeaderByStr and
        // request are set, else an empty string.
        Map<String, String> mapAttributes = new HashMap<String, String>();
        TranslateUtil translateUtil = new TranslateUtil("DELWebAssetMgmt");

        for(String attrFullName : basicAttributeArray) {
            IPLMDictionaryPublicAttributeItf plmDicAttr = basicAttributeFullNameMapping.get(attrFullName);

            if(plmDicAttr == null) {
                plmDicAttr = entityAttributeFullNameMapping.get(attrFullName);
            }

            String columnName = "";
            if(plmDicAttr == null && preferredColumnHeaderByStr != null && request != null){
                    try {
                        columnName = translateUtil.getTranslateString(matrixContext, null, preferredColumnHeaderByStr,
                        		 TranslateUtil.getLanguage(matrixContext, request, false), "SERVER", attrFullName, null);

                    } catch (Exception ex) {
                        throw new DELWebAssetMgmtException(ex);
                    }

            } else if (plmDicAttr != null) {
               columnName = getReferenceColumnMapkey( request, matrixContext, plmDicAttr, "VPMReference");
            }

            mapAttributes.put(attrFullName, columnName);
        }

        return mapAttributes ;
    }



    /**
     * Creates the list on first use, which is what makes isUnmappedSpreadsheetColumnsReported turn
     * true.
     */
    private void addToUnmappedSpreadsheetColumnList(String columnName)
    {
        if(unMappedSpreadsheetColumns == null)
        {
            unMappedSpreadsheetColumns = new ArrayList<String>();
        }

        unMappedSpreadsheetColumns.add(columnName);

    }

    /**
     * @param context the matrix context object
     * @param plmType the type
     * @throws DELWebAssetMgmtException
     */
    private void setMandatoryAttributeList(Context context, String plmType) throws DELWebAssetMgmtException {


        List<String> mandatoryAttributesList = new ArrayList<String>();

        this.listMandatoryAttributes.addAll(mandatoryAttributesList);

    }


    /**
     * Logic to calculate the column header  from the attribute passed in
     * if localized version is availble then return localized attribute full name
     * The service always return a mapped attribute name as per the business rule
     *
     * @param request the http servlet request object
     * @param context the matrix context object
     * @param plmDicAttribute the dictionary attribute object
     * @param type the type, example VPMInstance, VPMReference
     *
     * @return string the column header corresponding to the attribute
     *
     * @throws DELWebAssetMgmtException
     */
    private String getReferenceColumnMapkey ( HttpServletRequest request, Context context, IPLMDictionaryPublicAttributeItf plmDicAttribute, String type) throws DELWebAssetMgmtException {
        String referenceColumnMapkeyStr = null;
        String strMyLang = null;
        try {
            // The language is read from the request on every call; ImportUtil chooses the header
            // for that language and type.
            strMyLang = TranslateUtil.getLanguage(context, request, false);

            referenceColumnMapkeyStr = ImportUtil.getReferenceColumnMapkey( context, plmDicAttribute, type, strMyLang );

        }
        catch(Exception ex){
            throw new DELWebAssetMgmtException(ex);
        }

        return referenceColumnMapkeyStr;
    }

    /**
     * Logic to calculate the column header  from the attribute passed in
     * if localized version is availble then return localized attribute full name
     * The service always return a mapped attribute name as per the business rule
     *
     * @param request the http servlet request object
     * @param context the matrix context object
     * @param plmDicAttribute the dictionary attribute object
     *
     * @return string the column header corresponding to the attribute
     *
     * @throws DELWebAssetMgmtException
     */
    private String getInstanceColumnMapkey ( HttpServletRequest request, Context context, IPLMDictionaryPublicAttributeItf plmDicAttribute) throws DELWebAssetMgmtException {
        String instanceColumnMapkeyStr = null;
        String strMyLang = null;
        try {
            strMyLang = TranslateUtil.getLanguage(context, request, false);

            // The dictionary translation from the SERVER resources is taken first; when it equals
            // the short name, the header cached by getAttributes_Type is used, for example V_x
            // without translation gives a cached "X label", or "V_x" when nothing is cached.
            instanceColumnMapkeyStr = plmDicAttribute.getNLSValue(context, "SERVER", strMyLang, true);
            // if NLS for the name is same as the name then take from the local cache
            if(instanceColumnMapkeyStr.equals(plmDicAttribute.getName()))
                instanceColumnMapkeyStr = cacheNLSValues.get(plmDicAttribute.getName());

            // not found in cache also then return attribute name
            if(instanceColumnMapkeyStr == null){
                instanceColumnMapkeyStr = plmDicAttribute.getName();
            }
        }
        catch(Exception ex){
            throw new DELWebAssetMgmtException(ex);
        }
        return instanceColumnMapkeyStr;
    }

    private String getReferenceColumnMapkey_English ( Context context, IPLMDictionaryPublicAttributeItf plmDicAttribute, String type) throws DELWebAssetMgmtException {
        String referenceColumnMapkeyStr = null;

        // The fixed "en" language makes these keys the same for every user, so English headers are
        // keyed alongside any translated ones.
        referenceColumnMapkeyStr = ImportUtil.getReferenceColumnMapkey( context, plmDicAttribute, type, "en" );
        return referenceColumnMapkeyStr;
    }

    private String getInstanceColumnMapkey_English ( Context context, IPLMDictionaryPublicAttributeItf plmDicAttribute) throws DELWebAssetMgmtException {
        String instanceColumnMapkeyStr = null;

        try {
            // Any full name containing PLM_ExternalID, not only an exact match, gets the FAM
            // instance-name header from English resources; every other attribute uses its short
            // name.
            if ((plmDicAttribute.getFullName(context)).indexOf("PLM_ExternalID") > -1) {
                // Add ExternalID header
                instanceColumnMapkeyStr = ImportUtil.getEnglishNlsResources(context, "FAM",
                        "FAM.Import.Column.InstanceName");
            } else {
                instanceColumnMapkeyStr = plmDicAttribute.getName();
            }
        }
        catch(Exception ex){
            throw new DELWebAssetMgmtException(ex);
        }
        return instanceColumnMapkeyStr;
    }

}
