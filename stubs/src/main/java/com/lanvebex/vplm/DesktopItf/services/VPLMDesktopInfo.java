// Stand-in for the platform: desktop settings saved on a production plan (each desktop is a
// DELORTDesktopInfo connection on the plan holding name, shared flag, settings and owner).
package com.lanvebex.vplm.DesktopItf.services;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VPLMDesktopInfo {

    static final String TYPE = "DELORTDesktopInfo";

    private VPLMDesktopInfo() {
    }

    public static INavBusConnection createDesktopInfo(Context ctx, INavBusObject plan, String name, boolean shared, String settings) {
        Store.Conn c = Ppr.link(TYPE, plan, plan, null);
        if (c == null) {
            throw new IllegalArgumentException("No production plan " + Ppr.pid(plan));
        }
        Ppr.set(c.physicalId, "V_DesktopName", name);
        Ppr.set(c.physicalId, "V_IsShared", shared);
        Ppr.set(c.physicalId, "V_Settings", settings);
        Ppr.set(c.physicalId, "V_Owner", ctx.getUser());
        return Ppr.nav(c.physicalId);
    }

    public static void setDesktopName(Context ctx, INavBusConnection desktop, String name) {
        Ppr.set(desktop, "V_DesktopName", name);
    }

    public static void setDesktopIsShared(Context ctx, INavBusConnection desktop, Boolean shared) {
        Ppr.set(desktop, "V_IsShared", shared);
    }

    public static void setDesktopSettings(Context ctx, INavBusConnection desktop, String settings) {
        Ppr.set(desktop, "V_Settings", settings);
    }

    public static Map<INavBusConnection, String> getDesktopSettings(Context ctx, List<? extends INavBusConnection> desktops) {
        return Ppr.readMap(desktops, "V_Settings");
    }

    public static Map<INavBusConnection, String> getDesktopOwner(Context ctx, List<? extends INavBusConnection> desktops) {
        return Ppr.readMap(desktops, "V_Owner");
    }

    public static void removeDesktopInfos(Context ctx, List<? extends INavBusConnection> desktops) {
        desktops.forEach(Ppr::delete);
    }

    /** The desktops of the plan: the user's own ones when onlyOwn, plus the shared ones when withShared. */
    public static List<INavBusConnection> getDesktopInfosFromProductionPlan(Context ctx, INavBusObject plan, boolean onlyOwn,
            boolean withShared) {
        List<INavBusConnection> r = new ArrayList<>();
        for (Store.Conn c : Ppr.out(plan, TYPE)) {
            boolean own = ctx.getUser() != null && ctx.getUser().equals(Ppr.get(c.physicalId, "V_Owner"));
            boolean shared = "true".equals(Ppr.get(c.physicalId, "V_IsShared"));
            if (own || (!onlyOwn && withShared && shared) || (!onlyOwn && !withShared)) {
                r.add(Ppr.nav(c.physicalId));
            }
        }
        return r;
    }
}
