// Stand-in for the platform: hands out the file pre-check-in services.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.itf.IStreamPreCheckin;
import standin.ModelStreams;

public class StreamManagementProvider {
    public static IStreamPreCheckin getPrecheckinServices() {
        return ModelStreams.INSTANCE;
    }
}
