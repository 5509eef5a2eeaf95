/*
 * Parses a space-separated token sequence into lists of ids grouped by role. A token matching
 * ROLE_PATTERN selects the current role, "PS" opens a path and "PE" closes it and clears the role.
 * Tokens are recorded only while a path is open and a role is set. Callers then read the ids per
 * role or the set of roles seen.
 */
package com.lanvebex.delmia.ppr.nav.attributeExtractors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class PathSR {
	public static final String R_51 = "R_51";
	public static final String R_52 = "R_52";
	public static final String R_203 = "R_203";
	public static final String R_204 = "R_204";
	public static final String R_302 = "R_302";
	public static final String R_87 = "R_87";
	public static final String R_307 = "R_307";
	public static final String R_308 = "R_308";
	public static final String R_460 = "R_460";
	public static final String R_247 = "R_247";
	public static final String R_461 = "R_461";
	public static final String SEP = "SEP";
	public static final String PE = "PE";
	public static final String PS = "PS";

	public static final String ROLE_PATTERN = "^R_[0-9]+";

	private HashMap<String, List<String>> roleIdMap = new HashMap<>();

	private void addId(String role, String resId) {
		List<String> resources = roleIdMap.get(role);
		if (resources == null) {
			resources = new ArrayList<String>();
			roleIdMap.put(role, resources);
		}
		resources.add(resId);
	}

	/**
	 * An unknown role yields the shared immutable empty list rather than null, so callers can
	 * iterate without a check.
	 */
	public List<String> getIdsForRole(String role) {
		List<String> ids = roleIdMap.get(role);
		if (ids == null) {
			ids = Collections.emptyList();
		}
		return ids;
	}

	/**
	 * Returns the live key view of roleIdMap, not a copy.
	 */
	public Set<String> getRoleIds() {
		return roleIdMap.keySet();
	}

	/**
	 * Example: "PS R_51 a b PE" records R_51 -> [R_51, a, b], because the role token itself passes
	 * the open-path check after becoming currRole.
	 */
	public PathSR(String idSequence) {
		String[] tokens = idSequence.split(" ");
		String currRole = "";
		boolean startOfPath = false;
		int index = 0;
		while (index < tokens.length) {
			String currToken = tokens[index];
			if (Pattern.matches(ROLE_PATTERN, currToken)) {
				currRole = currToken;
			} else if (currToken.equals("PS")) {
				startOfPath = true;
				index++;
				continue;
			} else if (currToken.equals("PE")) {
				startOfPath = false;
				currRole = "";
			}
			if (startOfPath && !currRole.isEmpty()) {
				addId(currRole, currToken);
			}
			index++;
		}
	}
}
