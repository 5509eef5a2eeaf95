// Stand-in for the platform: prepares a file check-in (store and ticket).
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.CommonWebException;
import matrix.db.Context;
import matrix.db.TicketWrapper;

public interface IStreamPreCheckin {
    String getStore(Context context, String type) throws CommonWebException;

    TicketWrapper getCheckInTicket(Context context, String store, int count) throws CommonWebException;
}
