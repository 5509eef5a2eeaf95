// Stand-in for the platform: one realized change of a change action (where it happened, what
// operations, and the objects before and after).
package com.lanvebex.enovia.change.interfaces.changeaction;

import com.lanvebex.enovia.changecommon.interfaces.IResourceHandler;
import java.util.List;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPublicRealizedChange {

    BusinessObject getWhereObject(Context context) throws MatrixException;

    List<String> getOperations(Context context) throws MatrixException;

    IResourceHandler getBeforeHandler();

    IResourceHandler getAfterHandler();
}
