// Stand-in for the platform: an extension called before, around and after a lifecycle command (second form).
package com.lanvebex.lifecycle.itf;

import matrix.db.Context;

public interface ENOLifecycleExtensionItfv2 {

    String Beforeprocess(Context context, String lifecycleKey, boolean isWEF, CompletionObject completionObject);

    String Preprocess(Context context, String lifecycleKey, boolean isWEF, CompletionObject completionObject);

    String Postprocess(Context context, String lifecycleKey, boolean isWEF, CompletionObject completionObject);

    boolean isValidType(Context context, String type);
}
