// Stand-in for the platform: the objects a lifecycle command acts on, keyed by physical id.
package com.lanvebex.lifecycle.itf;

import java.util.Hashtable;

public class CompletionObject {

    private final Hashtable<String, CompletionData> completionTable = new Hashtable<>();

    public Hashtable<String, CompletionData> getCompletionTable() {
        return completionTable;
    }
}
