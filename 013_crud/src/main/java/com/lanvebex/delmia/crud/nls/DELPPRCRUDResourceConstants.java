package com.lanvebex.delmia.crud.nls;

/**
 * Constants  used in the DELCRUD context to load NLS messages information.
 */
public class DELPPRCRUDResourceConstants {
	
	/**
	 * Detach historization link  success message.
	 */
	public static final String NLS_DETACHHISTOLINK_SUCCESS         = "Detach of historization link successful";
	/**
	 * Detach historization link  failed message.
	 */
	public static final String NLS_DETACHHISTOLINK_FAIL 		   ="Detach of historization link fail";
	
	/**
	 * Attach historization link  success message.
	 */
	public static final String NLS_ATTACHHISTOLINK_SUCCESS         = "Attach historization link successful";
	
	/**
	 * Attach historization link  failed message.
	 */
	public static final String NLS_ATTACHHISTOLINK_FAIL 		   ="Attach historization link fail";

	
	/**
	 * Resource not an Asset success message.
	 */
	public static final String NLS_RSCNOTASSET 		= "Resource is not an asset";
	
	/**
	 * Resource is an Asset success message.
	 */
	public static final String NLS_RSCASSET    		= "Resource is an asset";
	
	/**
	 * Instance creation  success message.
	 */
	public static final String NLS_INSTANCECREATION_SUCCESS      = "Instance creation successful";
    /**
     * Instance creation  failed message.
     */
	public static final String NLS_INSTANCECREATION_FAIL 		 ="Instance creation fail";
	
	/**
	 * Flow creation success message .
	 */
	public static final String NLS_FLOWCNX_SUCCESS         		="Resource Flow creation successful";
	
	/**
	 * Flow creation fail message .
	 */
	public static final String NLS_FLOWCNX_FAIL 		   ="Resource Flow creation  fail";
}
