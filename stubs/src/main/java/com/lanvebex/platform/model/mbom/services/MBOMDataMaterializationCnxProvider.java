// Stand-in for the platform: provider of the data materialization (resulting engineering item) link services.
package com.lanvebex.platform.model.mbom.services;

import com.lanvebex.platform.model.mbom.itf.IMBOMDataMaterializationCnxAuthItf;
import com.lanvebex.platform.model.mbom.itf.IMBOMDataMaterializationCnxNavItf;

public final class MBOMDataMaterializationCnxProvider {

    private MBOMDataMaterializationCnxProvider() {
    }

    public static IMBOMDataMaterializationCnxAuthItf getMBOMDataMaterializationCnxAuthItf() {
        return new IMBOMDataMaterializationCnxAuthItf() {
        };
    }

    public static IMBOMDataMaterializationCnxNavItf getMBOMDataMaterializationCnxNavItf() {
        return new IMBOMDataMaterializationCnxNavItf() {
        };
    }
}
