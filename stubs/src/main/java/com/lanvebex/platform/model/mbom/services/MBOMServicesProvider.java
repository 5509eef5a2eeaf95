// Stand-in for the platform: provider of the manufacturing item (MBOM) services.
package com.lanvebex.platform.model.mbom.services;

import com.lanvebex.platform.model.mbom.itf.IMBOMAuthoringServices;
import com.lanvebex.platform.model.mbom.itf.IMBOMDeleteServices;
import com.lanvebex.platform.model.mbom.itf.IMBOMExpandProfileFactory;
import com.lanvebex.platform.model.mbom.itf.IMBOMHowToCnxAuthItf;
import com.lanvebex.platform.model.mbom.itf.IMBOMHowToCnxNavItf;
import com.lanvebex.platform.model.mbom.itf.IMBOMNavigationServices;
import com.lanvebex.platform.model.mbom.itf.IMBOMResponsibilityAuthAndNavItf;
import com.lanvebex.platform.model.mbom.itf.IMBOMSubstitutesAuthItf;
import com.lanvebex.platform.model.mbom.itf.IMBOMSubstitutesNavItf;

public final class MBOMServicesProvider {

    private MBOMServicesProvider() {
    }

    public static IMBOMAuthoringServices getAuthoringServices() {
        return new IMBOMAuthoringServices() {
        };
    }

    public static IMBOMNavigationServices getNavigationServices() {
        return new IMBOMNavigationServices() {
        };
    }

    public static IMBOMExpandProfileFactory getExpandProfileFactory() {
        return new IMBOMExpandProfileFactory() {
        };
    }

    public static IMBOMDeleteServices getMBOMDeleteServices() {
        return new IMBOMDeleteServices() {
        };
    }

    public static IMBOMHowToCnxAuthItf getMBOMHowToCnxAuthItf() {
        return new IMBOMHowToCnxAuthItf() {
        };
    }

    public static IMBOMHowToCnxNavItf getMBOMHowToCnxNavItf() {
        return new IMBOMHowToCnxNavItf() {
        };
    }

    public static IMBOMResponsibilityAuthAndNavItf getMBOMResponsibilityServices() {
        return new IMBOMResponsibilityAuthAndNavItf() {
        };
    }

    public static IMBOMSubstitutesAuthItf getMBOMSubstitutesAuthItf() {
        return new IMBOMSubstitutesAuthItf() {
        };
    }

    public static IMBOMSubstitutesNavItf getSubstituteNavServices() {
        return new IMBOMSubstitutesNavItf() {
        };
    }
}
