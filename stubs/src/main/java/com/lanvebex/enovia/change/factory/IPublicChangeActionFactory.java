// Stand-in for the platform: finds change actions.
package com.lanvebex.enovia.change.factory;

import com.lanvebex.enovia.change.interfaces.changeaction.IPublicChangeAction;
import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Retrieves change actions by identifier.
 */
public interface IPublicChangeActionFactory {

    IPublicChangeAction retrieveChangeAction(Context context, String changeActionId) throws MatrixException;
}
