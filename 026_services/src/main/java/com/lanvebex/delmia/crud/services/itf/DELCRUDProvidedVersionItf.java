package com.lanvebex.delmia.crud.services.itf;

import java.util.Map;
import java.util.Set;

/**
 * A provided version links a name to the services class it builds, and maps each corpus name to
 * its accepted versions.
 */
public interface DELCRUDProvidedVersionItf
{
	/** @return version name (ex CRUD_VERSION_4) */
	String getName();

	/** @return version's Architecture Version (ex VERSION_4) */
	String getArchVersion();

	/** @return version's Architecture Class Implementation */
	String getArchImplClass();
	
	/**
	 *  @return corpus name to supported corpus versions 
	 */
	Map<String, Set<String>> getSupportedCorpusMap();
}
