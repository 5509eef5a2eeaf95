// Stand-in for the platform: the base of parameterization parameter plug-ins.
package com.matrixone.vplm.ParameterizationInfrastructure;

import matrix.db.Context;
import standin.Parameterization;

public abstract class XPParameterBase implements IXPParameter {
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** True when a parameter of this class and arguments is deployed in its domain. */
    @Override
    public boolean isDeployed() {
        return getDomainID() != null && Parameterization.isDeployed(getDomainID(), this);
    }

    /** The arguments as "{" followed by one "label=value" line per argument. */
    public String getRawArguments() {
        String[] labels = getArgumentsLabels();
        String[] values = getArguments();
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < values.length; i++) {
            out.append('\n').append(labels != null && i < labels.length ? labels[i] : String.valueOf(i)).append('=').append(values[i]);
        }
        return out.toString();
    }
}
