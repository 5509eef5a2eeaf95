// Stand-in for the platform: an extension called around a lifecycle command.
package com.lanvebex.lifecycle.itf;

import matrix.db.Context;

public interface ENOLifecycleExtensionItf {

    String Preprocess(Context context, String commandName, boolean objectOrigin, CompletionObject completionObject);

    String Postprocess(Context context, String commandName, boolean objectOrigin, CompletionObject completionObject);

    boolean isValidType(Context context, String type);
}
