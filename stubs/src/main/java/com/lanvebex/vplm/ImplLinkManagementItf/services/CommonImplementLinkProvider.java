// Stand-in for the platform: provider of the implement and scope link services.
package com.lanvebex.vplm.ImplLinkManagementItf.services;

import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkAuthoringItf;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkNavigationItf;

public final class CommonImplementLinkProvider {

    private CommonImplementLinkProvider() {
    }

    public static ICommonImplementLinkAuthoringItf getCommonImplementLinkAuthoringItf() {
        return new ICommonImplementLinkAuthoringItf() {
        };
    }

    public static ICommonImplementLinkNavigationItf getCommonImplementLinkNavigationItf() {
        return new ICommonImplementLinkNavigationItf() {
        };
    }
}
