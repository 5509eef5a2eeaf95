package com.lanvebex.delmia.crud.services.base.constants;

/**
 * This enum contains CRUD related actions
 *
 */
public enum DELCRUDAction {

	/**
	 * Declaration order fixes values() and ordinal(); reordering changes both.
	 */
	Delete,
	Create,
	Update,
	Read,
	Expand,
	Navigate,
	Search
	
}
