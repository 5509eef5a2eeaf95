// Stand-in for the platform: the result of a scope link operation.
package com.lanvebex.platform.model.services.links;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import java.util.ArrayList;
import java.util.List;

public class ScopeLinkOutputInfo {
    public enum errorStatus {
        ok, noExistingScope, invalidArg, SLAlreadyExistingBroken, SLAlreadyExistingSolved
    }

    /** One implement link touched by the scope operation. */
    public static class ImpactDiagnosis {
        private final String impactStatusValue;
        private final LinkOutputAndErrorInfo impactedILInfo;

        public ImpactDiagnosis(String impactStatusValue, LinkOutputAndErrorInfo impactedILInfo) {
            this.impactStatusValue = impactStatusValue;
            this.impactedILInfo = impactedILInfo;
        }

        public String getImpactStatusValue() {
            return impactStatusValue;
        }

        public LinkOutputAndErrorInfo getImpactedILInfo() {
            return impactedILInfo;
        }
    }

    private final errorStatus errorStatusValue;
    private final INavBusConnection connection;
    private final List<ImpactDiagnosis> impactDiagnosisList = new ArrayList<>();

    public ScopeLinkOutputInfo(errorStatus errorStatusValue, INavBusConnection connection) {
        this.errorStatusValue = errorStatusValue;
        this.connection = connection;
    }

    public errorStatus getErrorStatusValue() {
        return errorStatusValue;
    }

    public INavBusConnection getConnection() {
        return connection;
    }

    public List<ImpactDiagnosis> getImpactDiagnosisList() {
        return impactDiagnosisList;
    }
}
