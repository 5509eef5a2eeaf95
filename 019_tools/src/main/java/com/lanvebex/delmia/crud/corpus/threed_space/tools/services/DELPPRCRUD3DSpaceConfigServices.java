package com.lanvebex.delmia.crud.corpus.threed_space.tools.services;

import com.lanvebex.enovia.xapps.dsadvfilter.V1.services.dsadvfilterServices;
import com.lanvebex.vplm.config.appservices.interfaces.ConfigServicesToolbox;
import com.lanvebex.vplm.config.services.ConfigFilterBinaryServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This tool set is intended to manage Configuration
 */
public class DELPPRCRUD3DSpaceConfigServices {
    private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELPPRCRUD3DSpaceConfigServices.class);
    public static final String JSON_CFGVOLATILEFILTER = "volatileFilter";
    public static final String JSON_CFGCRITERIATYPE = "criteriaType";
    public static final String JSON_CFGCRITERIATYPECONFIG = "config";
    public static final String JSON_CFGCONFIGFILTER = "config_filter";
    public static final String JSON_CFGCONFIGFILTERID = "config_filter_id";


    /**
     * Construction Code
     */
    public DELPPRCRUD3DSpaceConfigServices() {

    }

    /**
     * Build a CfgBinary String from a build.
     * @param context context of the current user
     * @param builsBus the build object id
     * @return a CfgBinary
     */
    public static String BuildConfigBinaryFromBuild(Context context, String builsBus) throws Exception {
        // Stays null and is returned as null when the build lacks its product id, product name or
        // unit number.
        String sBinary=null;
        try {
            LOGGER.debug("------BuildConfigBinary---------");
            StringBuilder sUnitNum = new StringBuilder(); // The Unit number use to build config
            StringBuilder sProduct = new StringBuilder(); // The product name use to build config
            StringBuilder sProductPhyId = new StringBuilder(); // The product physical id
            // The three builders act as out-parameters. They are left empty when the id is empty
            // or a value is missing.
            RetrieveInfoModelFromBuild(context, builsBus, sUnitNum, sProductPhyId, sProduct); // Retrieve selected model
            String sProdPhyId = sProductPhyId.toString(); // Convert valid string
            String sProductName = sProduct.toString();// Convert valid string
            String sFilterUnit = sUnitNum.toString();// Convert valid string
            // All three values must be non-empty; otherwise no filter is compiled.
            if ((sProdPhyId != null) && (!sProdPhyId.isEmpty()) && (sProductName != null) && (!sProductName.isEmpty())
                    && (sFilterUnit != null) && (!sFilterUnit.isEmpty())) {
                // Product name and unit number are escaped before they are placed in the XML
                // attributes.
                String sConfigString = GetXmlConfigFileFromBuild(sProductName,
                        sFilterUnit); // Generate specific XML filter string
                sBinary = new ConfigFilterBinaryServices().getCompiledFilterBinary(context, sConfigString,
                        sProdPhyId);
            }
            return sBinary;
        } catch (Exception e) {
            LOGGER.catching(e);
            // The rethrown exception keeps only the message, prefixed with the method name. The
            // original type and stack trace appear only in the log.
            throw new Exception("BuildConfigBinaryFromBuild " + e.getMessage());
        }
    }

    /**
     * Create a valid xml document from a CfgSelection.
     * @param pProductName The product identification
     * @param pUnitNumber The unit number
     * @return xml string
     */
    private static String GetXmlConfigFileFromBuild(String pProductName, String pUnitNumber) throws Exception {
        String sConfig = null;
        try {
            LOGGER.debug("------GetXmlConfigFileFromBuild---------");
            // Builds one Unit series with a single value in Strict mode. For example, product "P"
            // and unit "5" give Series Name="P" holding SingleValue Value="5".
            sConfig = "<?xml version=\"1.0\"?>" +
                    "<CfgFilterExpression xmlns=\"urn:com:lanvebex:config\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xsi:schemaLocation=\"urn:com:lanvebex:config CfgFilterExpression.xsd\">" +
                    "<FilterSelection SelectionMode=\"Strict\"><Series Type=\"Unit\" Name=\"" + escapeXmlAttribute(pProductName) + "\">" +
                    "<SingleValue Value=\"" + escapeXmlAttribute(pUnitNumber) + "\"/></Series></FilterSelection></CfgFilterExpression>";

        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("GetXmlConfigFileFromBuild " + e.getMessage());
        }
        return sConfig;

    }

    /**
     * Escapes the XML special characters of an attribute value.
     */
    private static String escapeXmlAttribute(String value) {
        // A null value is returned as null.
        if (value == null) {
            return null;
        }
        // "&" is replaced first so the entities added by the later replacements are not escaped
        // again. For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Retrieve specific information from a build.
     * Appends the unit number, the product physical id and the product name to the given builders.
     */
    private static void RetrieveInfoModelFromBuild(Context context, String pBusBuild, StringBuilder sUnitNum, StringBuilder sProductPhyId, StringBuilder sProduct) throws Exception {
        try {
            LOGGER.debug("------RetrieveInfoModelFromBuild---------");
            // A null or empty build id appends nothing.
            if ((pBusBuild != null) && (!pBusBuild.isEmpty())) {
                List<String> vBuildId = new ArrayList();
                vBuildId.add(pBusBuild);

                // Get the product
                // Select properties
                StringList span_BuildSelectStringList = new StringList();
                span_BuildSelectStringList.add("relationship[Model Build].from.physicalid"); // Select the product physical id
                span_BuildSelectStringList.add("relationship[Model Build].from.name"); // Select the product name
                span_BuildSelectStringList.add("attribute[Build Unit Number]"); // Select the selected unit number
                // Only one id is queried, so at most one row is expected.
                MapList info = DomainObject.getInfo(context, vBuildId.toArray(new String[vBuildId.size()]),
                        span_BuildSelectStringList);
                // Values are appended only when all three were found, so callers see either all
                // three or none.
                String strProductPhyId = null;
                String strProductName = null;
                String strUnitNumber = null;
                Iterator<?> itMapList = info.iterator();
                Map<String, String> elemMap = null;
                // If several rows come back, the values of the last row are used.
                while (itMapList.hasNext()) {
                    elemMap = (Map<String, String>) itMapList.next();
                    strProductPhyId = elemMap.get("relationship[Model Build].from.physicalid");
                    strProductName = elemMap.get("relationship[Model Build].from.name");
                    strUnitNumber = elemMap.get("attribute[Build Unit Number]");
                }
                // Check values
                if ((strUnitNumber != null) && (strProductPhyId != null) && (strProductName != null)) {
                    // Return values to caller
                    sUnitNum.append(strUnitNumber);
                    sProductPhyId.append(strProductPhyId);
                    sProduct.append(strProductName);
                }
            }
        } catch (Exception e) {
            LOGGER.catching(e);
            throw new Exception("RetrieveInfoModelFromBuild " + e.getMessage());
        }
    }


    public static JsonObject getFilterForExpand(Context context, JsonObject jsonReceived, JsonObject contextAndOptions, JsonObject searchObject) throws Exception {
        return dsadvfilterServices.getFilterForExpand(context, jsonReceived, contextAndOptions, searchObject);
    }

    public static String mergeFiltersIntoOne(String filter1, String filter2) throws Exception {
        return ConfigServicesToolbox.getFilteringServices(null).mergeFiltersIntoOne(filter1, filter2);
    }
}
