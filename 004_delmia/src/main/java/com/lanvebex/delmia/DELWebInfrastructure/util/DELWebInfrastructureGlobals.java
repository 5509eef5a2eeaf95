/*
 * Holds the string constants shared by the DELWeb infrastructure code: type and class names,
 * element names, attribute names, a license and app name, and base names for cached files. Every
 * member is public static final, so the class has no state and is only read.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

/**
 * Global DELWeb constants.
 */
public class DELWebInfrastructureGlobals {

  //DELWebInfrastructure Category Constants
	public static final String S_System_ReferenceType = "DELSCPLogisticsSiteRef";
	public static final String S_System_InstanceType = "DELLmiGeneralSystemInstance";
	public static final String S_SystemClass = "DELLmiProductionSystem/DELLmiProductionSystemReference";
	public static final String S_Transfer_ReferenceType = "DELSCPLogisticsTransferSiteRef";
	public static final String S_Transfer_InstanceType = "DELLmiTransferSystemInstance";
    public static final String S_Resource_ReferenceType = "PRODUCTCFG/VPMReference";
	public static final String S_Resource_InstanceClass = "PRODUCTCFG/VPMInstance";
    
	// System 3DXML Constants
	public static final String S_System_Data = "Data";
	public static final String S_System_Workcenters = "Workcenters";
	public static final String S_System_Station = "Station";
	public static final String S_System_Transits = "Transits";
	public static final String S_System_Transit = "Transit";

	// Standard Attribute Constants
	public static final String S_PLM_ExternalID = "PLM_ExternalID";
	public static final String S_V_Name = "V_Name";
	public static final String S_V_description = "V_description";
	public static final String S_V_discipline = "V_discipline";
	public static final String S_V_X2DPos = "V_X2DPos";
	public static final String S_V_Y2DPos = "V_Y2DPos";
	public static final String S_V_RelativePos = "V_RelativePosition";
	public static final String S_V_Matrix = "V_matrix";
    /**
     * Equals S_Reference_Attribute_Prefix followed by S_PLM_ExternalID, so changing either of
     * those without changing this one leaves them out of step.
     */
    public static final String S_Ref_PLM_ExternalID = "__Ref_PLM_ExternalID";
    public static final String S_ID = "id";
	
    // Resource 3DXML Constants
    public static final String S_Resourse_Extension = "DELRmiResourceModel/Resource";
    public static final String S_Resource_Organizational = "Organizational";  

    public static final String S_Reference_Attribute_Prefix = "__Ref_";

    /**
     * Holds a backslash before the dot, so it matches a literal dot only where it is read as a
     * regular expression, as by String.split; a plain text search would look for both characters.
     */
    public static final String S_OID_SEPARATOR = "\\.";

    public static final String S_BASE_LICENSE ="IFW";

    public static final String ODT_APP_NAME = "ODT";
    
    // CACHED FILE Names
    public static final String CachedDerivativesFileName = "DELWeb_CachedDerivatives";
    public static final String CachedDisciplineInterfacesFileName = "DELWeb_CachedDisciplineInterfaceName";
    public static final String CachedBatchInterfacesFileName = "DELWeb_CachedBatchInterfaceName";
    public static final String IconPathFileName = "DELWeb_CachedIconPath";
    
}
