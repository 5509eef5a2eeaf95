/*
 * Parses PathSR strings, made of segments joined by " Sep ", where each segment has a role token
 * and, after " PS ", a run of ids. GetRoleAndPathFromPathSR parses one segment, and
 * TranslateRoleAndPathFromPathSR feeds it the first two segments. The three public translators
 * accept a result only when both roles match an expected pair and each segment yields exactly one
 * id. ReadRoleAndPathFromPathSR instead loads every segment into a caller's map keyed by role.
 * Results go into builders, lists and maps owned by the caller, and failures are logged and
 * rethrown as a plain Exception.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.IndexServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

//*****************************************************
public class DELMfgExecPathSRServices {

	/** Get the LOGGER for log messages */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecPathSRServices.class);

	/**	Public
	*******************************************************/
	public static void TranslatePathSRPreAssigneWorkCenterLink(String PathSR_PreAssigneWorkCentertLink, StringBuilder uuidLinkWorkCenter, StringBuilder uuidLinkPredecessorLink) throws Exception {

		// Null or empty input leaves both output builders untouched, as does any role or count
		// mismatch below.
		try {
			if ((null != PathSR_PreAssigneWorkCentertLink && ! PathSR_PreAssigneWorkCentertLink.isEmpty())) {
				StringBuilder roleFirstRelation = new StringBuilder();
				StringBuilder roleSecondRelation = new StringBuilder();

				List<String>uuidsFirstRelation = new ArrayList<String>();
				List<String>uuidsSecondRelation = new ArrayList<String>();

				// Search Step
				TranslateRoleAndPathFromPathSR(PathSR_PreAssigneWorkCentertLink, roleFirstRelation, uuidsFirstRelation, roleSecondRelation, uuidsSecondRelation);

				String strRoleFirstRelation = roleFirstRelation.toString();
				String strRoleSecondRelation = roleSecondRelation.toString();
				// Both roles must match exactly and each segment must yield exactly one id: "R_203
				// 1 PS a b Sep R_247 1 PS c d" gives a and c, while a segment with more ids fails
				// the test and nothing is appended.
				if (null != strRoleFirstRelation && strRoleFirstRelation.equals("R_203") && 1 == uuidsFirstRelation.size() 
					&&null != strRoleSecondRelation && strRoleSecondRelation.equals("R_247") && 1 == uuidsSecondRelation.size()) {
					
					// Ids are appended, not set, so callers must pass empty builders or the id
					// runs into earlier content.
					uuidLinkWorkCenter.append(uuidsFirstRelation.get(0));
					uuidLinkPredecessorLink.append(uuidsSecondRelation.get(0));							
				}
			}

		}catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("TranslatePathSRMBOMLink "+e.getMessage());
		}
	}//TranslatePathSRPreAssigneWorkCenterLink

//*****************************************************
	public static void TranslatePathSRPrimaryCapableRscLink(String PathSR_PrimaryCapableRscLink, StringBuilder uuidLinkUsage, StringBuilder uuidRefOperation) throws Exception {

		try {
			if ((null != PathSR_PrimaryCapableRscLink && ! PathSR_PrimaryCapableRscLink.isEmpty())) {
				StringBuilder roleFirstRelation = new StringBuilder();
				StringBuilder roleSecondRelation = new StringBuilder();

				List<String>uuidsFirstRelation = new ArrayList<String>();
				List<String>uuidsSecondRelation = new ArrayList<String>();

				// Search Step
				TranslateRoleAndPathFromPathSR(PathSR_PrimaryCapableRscLink, roleFirstRelation, uuidsFirstRelation, roleSecondRelation, uuidsSecondRelation);

				String strRoleFirstRelation = roleFirstRelation.toString();
				String strRoleSecondRelation = roleSecondRelation.toString();
				// The first segment fills the third parameter, uuidRefOperation, and the second
				// segment fills the second parameter, uuidLinkUsage, the reverse of the parameter
				// order.
				if (null != strRoleFirstRelation && strRoleFirstRelation.equals("R_204") && 1 == uuidsFirstRelation.size() 
					&&null != strRoleSecondRelation && strRoleSecondRelation.equals("R_203") && 1 == uuidsSecondRelation.size()) {
					
					uuidRefOperation.append(uuidsFirstRelation.get(0));
					uuidLinkUsage.append(uuidsSecondRelation.get(0));							
				}
			}

		}catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("TranslatePathSRMBOMLink "+e.getMessage());
		}
	}//TranslatePathSRPrimaryCapableRscLink

//*****************************************************
	public static void TranslatePathSRSecondaryCapableRscLink(String PathSR_SecondaryCapableRscLink, StringBuilder uuidLinkResource, StringBuilder uuidLinkUsage) throws Exception {

		try {
			if ((null != PathSR_SecondaryCapableRscLink && ! PathSR_SecondaryCapableRscLink.isEmpty())) {
				StringBuilder roleFirstRelation = new StringBuilder();
				StringBuilder roleSecondRelation = new StringBuilder();

				List<String>uuidsFirstRelation = new ArrayList<String>();
				List<String>uuidsSecondRelation = new ArrayList<String>();

				// Search Step
				TranslateRoleAndPathFromPathSR(PathSR_SecondaryCapableRscLink, roleFirstRelation, uuidsFirstRelation, roleSecondRelation, uuidsSecondRelation);

				String strRoleFirstRelation = roleFirstRelation.toString();
				String strRoleSecondRelation = roleSecondRelation.toString();
				// The same reversal applies: the R_247 segment's id goes to uuidLinkUsage, the
				// third parameter, and the R_461 segment's id goes to uuidLinkResource.
				if (null != strRoleFirstRelation && strRoleFirstRelation.equals("R_247") && 1 == uuidsFirstRelation.size() 
					&&null != strRoleSecondRelation && strRoleSecondRelation.equals("R_461") && 1 == uuidsSecondRelation.size()) {
					
					uuidLinkUsage.append(uuidsFirstRelation.get(0));
					uuidLinkResource.append(uuidsSecondRelation.get(0));							
				}
			}

		}catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("TranslatePathSRMBOMLink "+e.getMessage());
		}
	}//TranslatePathSRSecondaryCapableRscLink


//*****************************************************
	private static void TranslateRoleAndPathFromPathSR(String pathsr, StringBuilder roleFirstRelation, List<String>uuidsFirstRelation, StringBuilder roleSecondRelation, List<String>uuidsSecondRelation) throws Exception {

		LOGGER.debug("------TranslateRoleAndPathFromPathSR---------");

		try {
			if (null != pathsr && ! pathsr.isEmpty()) {
				// The parts of the PathSR are separated by " Sep "
				String[] arrayPathSR = pathsr.split(" Sep ");
				// A string made only of separators splits to an empty array, so this check keeps
				// the index below in range.
				if (arrayPathSR.length > 0) {
					GetRoleAndPathFromPathSR(arrayPathSR[0], roleFirstRelation, uuidsFirstRelation);
					// The second segment is parsed only when there are exactly two; with three or
					// more, the second role stays empty and every translator's role test fails.
					if (2 == arrayPathSR.length) 
						GetRoleAndPathFromPathSR(arrayPathSR[1], roleSecondRelation, uuidsSecondRelation);
				}
			}
		}catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("TranslateRoleAndPathFromPathSR "+e.getMessage());
		}

	}

//*****************************************************
	public static void ReadRoleAndPathFromPathSR(String pathsr, Map<String, List<String>> ListPathSR) throws Exception {

		LOGGER.debug("------ReadRoleAndPathFromPathSR---------");

		try {
			if (null != pathsr && ! pathsr.isEmpty()) {
				// The parts of the PathSR are separated by " Sep "
				String[] arrayPathSR = pathsr.split(" Sep ");
				for(String strPath : arrayPathSR) {
					StringBuilder role = new StringBuilder();
					List<String>arrUUIDs = new ArrayList<String>();

					GetRoleAndPathFromPathSR(strPath, role, arrUUIDs);
					// The map is neither cleared nor checked: a role seen twice keeps only the ids
					// of its last segment, and an empty segment adds an entry with an empty role
					// and no ids.
					ListPathSR.put(role.toString(), arrUUIDs);
				}
			}

		}catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("ReadRoleAndPathFromPathSR "+e.getMessage());
		}
	}

//*****************************************************
	private static void GetRoleAndPathFromPathSR(String strPath, StringBuilder role, List<String>uids) throws Exception {

		LOGGER.debug("------GetRoleAndPathFromPathSR---------");

		try {
			if (null != strPath && ! strPath.isEmpty()) {
				///R_247 2 PS 12715.51231.2919241440.46072 12715.51631.2919241456.7780
				String arrayPathSR[] = strPath.split(" ");
				// A segment of only spaces splits to an empty array, so no role is set; otherwise
				// the role is the first space-separated token.
				if (arrayPathSR.length > 0) {
					role.append(arrayPathSR[0]);
					// Ids come only from the text after exactly one " PS "; with none or several,
					// the role is still set but no ids are added.
					String arrayPathPS[] = strPath.split(" PS ");
					if (2 == arrayPathPS.length) {
						String arrayPath[] = arrayPathPS[1].split(" ");
						// The last token after " PS " is skipped, so "R_247 2 PS a b" yields role
						// R_247 and ids [a], and a single token yields no ids.
						for(int i =0;i<arrayPath.length-1;i++)
							uids.add(arrayPath[i]);
					}
				}
			}

		}catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("GetRoleAndPathFromPathSR "+e.getMessage());
		}
	}
}
