package com.lanvebex.delmia.crud.services.base.constants;

/**
 * This enum contains architectural versions
 *
 */
public enum DELCRUDArchVersion {

	/**
	 * Declaration order sets ordinal() and compareTo(); append new versions after VERSION_4.
	 */
	VERSION_1,
	VERSION_2,
	VERSION_3,
	VERSION_4
	
}
