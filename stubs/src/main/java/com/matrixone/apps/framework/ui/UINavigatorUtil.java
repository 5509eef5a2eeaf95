// Stand-in for the platform: com.matrixone.apps.framework.ui.UINavigatorUtil, whether the server
// runs on the cloud (a context with a tenant other than OnPremise).
package com.matrixone.apps.framework.ui;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;
import matrix.util.MatrixException;

public class UINavigatorUtil {
    public static boolean isCloud(Context context) throws FrameworkException {
        try {
            return context.isTenant();
        } catch (MatrixException e) {
            throw new FrameworkException(e.getMessage());
        }
    }
}
