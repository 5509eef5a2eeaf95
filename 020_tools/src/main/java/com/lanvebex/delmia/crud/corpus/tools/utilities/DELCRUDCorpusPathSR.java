package com.lanvebex.delmia.crud.corpus.tools.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Utility class to parse SR files. Returns the ids for the input role
 *
 */
public class DELCRUDCorpusPathSR {

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_51							= "R_51";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_52							= "R_52";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_203							= "R_203";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_204							= "R_204";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_302							= "R_302";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_87							= "R_87";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_307							= "R_307";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_308							= "R_308";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_460							= "R_460";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_247							= "R_247";

	/**
	 * Role for which list of application object ids are needed.
	 */
	public final static String	R_461							= "R_461";


	public final static String	SEP								= "SEP";

	public final static String	PE								= "PE";
	public final static String	PS								= "PS";

	/**
	 * Matches strings that start with R_<number>
	 */
	public final static String	ROLE_PATTERN					= "^R_[0-9]+";

	/**
	 * Map from <Role id -> List of application object external ids>
	 */
	private HashMap<String, List<String>>	roleIdMap		= new HashMap<String, List<String>>();

	/**
	 * adds application object identified by id and role
	 * 
	 * @param role id of the role
	 * @param id application object identifier
	 */
	private void addId(String role, String id) {
		List<String> ids = this.roleIdMap.get(role);

		if (ids == null) {
			//the map does not contain an entry for this role yet
			ids = new ArrayList<String>();
			this.roleIdMap.put(role, ids);
		}

		// Ids keep their input order, and duplicates are kept.
		ids.add(id);
	}

	/**
	 * gets a list of application object identifiers for the input role id
	 * 
	 * @param role id of the role
	 * @return List of application object external ids
	 */
	public List<String> getIdsForRole(String role) {
		List<String> ids = this.roleIdMap.get(role);
		List<String> result = Collections.emptyList();

		// Returns the internal list itself. An unknown role gets an immutable empty list.
		if (ids != null) {
			result = ids;
		}

		return result;
	}

	/**
	 * gets a set of role ids
	 * 
	 * @return set of role ids
	 */
	public Set<String> getRoleIds() {
		// The key set is backed by the map, so removing from it removes the role and its ids.
		return this.roleIdMap.keySet();
	}

	/**
	 * Parses the content of the input file
	 * @param content String content of the SR file
	 */
	public DELCRUDCorpusPathSR(String content) {

		// Splitting on single spaces means repeated spaces yield empty tokens, and inside a
		// section with a role those are stored as ids too.
		String tokens[] = content.split(" "); //$NON-NLS-1$


		String role = ""; //$NON-NLS-1$
		boolean inSR = false;

		for(int index = 0; index < tokens.length; index++){
			String current = tokens[index];

			// A role token is never stored as an id, because this branch skips the add below.
			// A role set before PS still applies to the section that follows.
			if (Pattern.matches(ROLE_PATTERN, current)){
				//when current matches the expected role pattern: save the current role
				role = current;
				continue;
			}
			else if (current.equals(PS)) {
				// Skip the add so the PS marker itself is never stored.
				inSR = true;
				continue;
			}
			else if (current.equals(PE)) {
				// Clearing the role keeps the PE marker out of the ids and stops a role from
				// carrying over into the next section.
				inSR = false;
				role = "";
			}

			if (inSR && ! role.isEmpty()) {
				//we are inside a section and have role, save the id for current role
				addId(role, current);
			}
		}
	}
}
