// Stand-in for the platform: hands out the check-in information builder and the check-in service.
package com.lanvebex.platform.model.services;

import standin.ModelStreams;

public class StreamCommonCheckinProvider {
    public static ModelStreams.Builder getStreamCheckinInfosBuilder() {
        return new ModelStreams.Builder();
    }

    public static ModelStreams.Checkin getStreamCommonCheckin() {
        return new ModelStreams.Checkin();
    }
}
