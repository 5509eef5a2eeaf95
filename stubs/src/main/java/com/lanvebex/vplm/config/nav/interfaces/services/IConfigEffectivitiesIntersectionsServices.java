// Stand-in for the platform: intersection of occurrence paths with a configuration filter:
// a path is valid when each element exists and none carries an effectivity the filter excludes.
package com.lanvebex.vplm.config.nav.interfaces.services;

import com.lanvebex.vplm.config.nav.effectivity.EffectivityPathInformation.CfgEffectivityValidity;
import matrix.db.Context;
import standin.Ppr;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public interface IConfigEffectivitiesIntersectionsServices {

    class CfgPathElement {
        private final String id;

        public CfgPathElement(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    class CfgOccurenceAndFilterIntersectionReport {
        private final List<List<CfgPathElement>> paths = new ArrayList<>();
        private final List<CfgEffectivityValidity> statuses = new ArrayList<>();
        private String filter;

        public void addPath(List<CfgPathElement> path) {
            paths.add(path);
        }

        public void set_FilterCompiledForm(String filter) {
            this.filter = filter;
        }

        public List<CfgEffectivityValidity> get_statusForOccurenceList() {
            return statuses;
        }
    }

    /** Computes one status per path; an element's V_Effectivity must appear in the filter text when both are set. */
    default CfgOccurenceAndFilterIntersectionReport computeIntersectionsWithFilter(Context ctx,
            CfgOccurenceAndFilterIntersectionReport report, boolean a, boolean b) {
        report.statuses.clear();
        String filter = report.filter == null ? null
                : new String(Base64.getDecoder().decode(report.filter), StandardCharsets.UTF_8);
        for (List<CfgPathElement> path : report.paths) {
            boolean valid = true;
            for (CfgPathElement e : path) {
                String eff = Ppr.node(e.getId()) == null ? null : Ppr.get(e.getId(), "V_Effectivity");
                valid &= Ppr.node(e.getId()) != null && (eff == null || eff.isEmpty() || filter == null || filter.contains(eff));
            }
            report.statuses.add(valid ? CfgEffectivityValidity.Valid : CfgEffectivityValidity.Invalid);
        }
        return report;
    }
}
