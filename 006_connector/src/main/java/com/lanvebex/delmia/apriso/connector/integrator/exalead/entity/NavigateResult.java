/*
 * Immutable pairing of one input object, a map from string keys to arbitrary values, with its
 * NavigateOutput; both are stored and returned as given and may be null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import java.util.Map;

public class NavigateResult {
    private final Map<String,Object> input_object;
    private final NavigateOutput outputs;

    public NavigateResult(){
        this(null,null);
    }

    public NavigateResult(Map<String,Object> input_object, NavigateOutput outputs) {
        this.input_object = input_object;
        this.outputs = outputs;
    }

    public Map<String,Object> getInputObject() {
        return input_object;
    }

    public NavigateOutput getOutputs() {
        return outputs;
    }
}
