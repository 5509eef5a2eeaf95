// Stand-in for the platform: a change action.
package com.lanvebex.enovia.change.interfaces.changeaction;

import java.util.List;
import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPublicChangeAction {

    List<IPublicRealizedChange> retrieveRealizedChanges(Context context) throws MatrixException;
}
