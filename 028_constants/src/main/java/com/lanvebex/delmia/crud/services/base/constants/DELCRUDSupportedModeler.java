package com.lanvebex.delmia.crud.services.base.constants;

/**
 * Identifiers cannot begin with a digit, so _3DSpaceDB carries an underscore.
 */
public enum DELCRUDSupportedModeler {

	// For 3DSpace database
	_3DSpaceDB,
	
	// For index
	_Index

}
