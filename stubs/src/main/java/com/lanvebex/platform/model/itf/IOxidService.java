// Stand-in for the platform: builds Oxids from physical ids.
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import java.util.List;
import matrix.db.Context;
import matrix.util.MatrixException;

public interface IOxidService {
    Oxid getOxidFromPid(Context context, String physicalId) throws CommonWebException, MatrixException;

    Oxid getOxidFromPidAndKind(Context context, String physicalId, BaseKind kind) throws CommonWebException, MatrixException;

    List<Oxid> getOxidsFromPids(Context context, List<String> physicalIds) throws CommonWebException, MatrixException;

    List<Oxid> getOxidsFromPidsAndKinds(Context context, List<String> physicalIds, List<BaseKind> kinds)
            throws CommonWebException, MatrixException;
}
