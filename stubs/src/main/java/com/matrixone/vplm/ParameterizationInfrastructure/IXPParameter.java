// Stand-in for the platform: a parameterization parameter. Its state is a list of arguments
// (with labels) that the platform saves and hands back through setArguments.
package com.matrixone.vplm.ParameterizationInfrastructure;

public interface IXPParameter {
    String[] getArgumentsLabels();

    String[] getArguments();

    int setArguments(String[] arguments);

    boolean isConflictual(IXPParameter parameter);

    String getDomainID();

    String getFamilyID();

    String getParameterID();

    String getArgumentID();

    boolean isDeployed();
}
