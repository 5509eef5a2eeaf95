// Stand-in for the platform: entry point of the public change management services.
package com.lanvebex.enovia.change.factory;

import standin.Change;

public interface IPublicChangeFactory {

    static IPublicChangeActionFactory createChangeActionFactory() {
        return Change.actionFactory();
    }
}
