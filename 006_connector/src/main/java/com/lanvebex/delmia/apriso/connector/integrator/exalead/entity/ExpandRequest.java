/*
 * Immutable top-level expand request pairing an ExpandBatch with an ExpandOutputs; both may be
 * null and are returned unchanged by their getters.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class ExpandRequest {
    private final ExpandBatch batch;
    private final ExpandOutputs outputs;
    public ExpandRequest(){ this(null,null);}

    public ExpandRequest(ExpandBatch batch, ExpandOutputs outputs) {
        this.batch = batch;
        this.outputs = outputs;
    }

    public ExpandBatch getBatch() {
        return batch;
    }

    public ExpandOutputs getOutputs() {return outputs;}
}
