package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util;

import java.util.StringTokenizer;

/**
 * Utility functions for parsing semantic relation returned by fetch
 */
public class SemanticRelationParser {

    /**
     * Get the last element of the Path in form of: .sr.SemanticRelation[_skryTRILL-GigoMbTqB9Tx+1CIh_] . <br>
     * SR, SL, speakerLabel_skryTRILL-GigoMbTqB9Tx+1CIh_, SR, RF, refId, SR, PS, pathId_VPMRef1, pathId_VPMRef2,..., pathId_VPMRefN, PE<br>
     * Get the last pathId_VPMRefN in the SR<br>
     * @param semanticRelation A semantic relation string
     * @param speakerLabel A speaker label
     * @return id encode in pathId_VPMRef
     */
    public static String getLastIdInSemanticRelation(String semanticRelation, String speakerLabel) {
        // Tokens split on whitespace. Parsing skips past speakerLabel, then past "PS", and keeps
        // the last token seen before "PE". For "... PS a b c PE", the result is "c". It stays null
        // when "PE" directly follows "PS".
        String lastId = null;
        StringTokenizer st = new StringTokenizer(semanticRelation);
        while (st.hasMoreTokens() && !st.nextToken().equals(speakerLabel));
        while (st.hasMoreTokens() && !st.nextToken().equals("PS"));
        // Throws NoSuchElementException if no token follows the "PS" search.
        String pathSeg = st.nextToken();
        while (st.hasMoreTokens() && !pathSeg.equals("PE")) {
            lastId = pathSeg;
            pathSeg = st.nextToken();
        }
        return lastId;
    }
}
