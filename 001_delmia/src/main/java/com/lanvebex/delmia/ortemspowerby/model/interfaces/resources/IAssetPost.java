/*
 * Write-side view of an asset: sets its id and three load thresholds, and exposes its time
 * calendar exceptions as post entries.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

import java.util.List;

public interface IAssetPost {

    public void setId(String id);

    public List<ITimeCalendarExceptionPost> getTimeCalendarExceptions();

    public void setLoadThreshold1(int loadTreshold);

    public void setLoadThreshold2(int loadTreshold);

    public void setLoadThreshold3(int loadTreshold);
}
