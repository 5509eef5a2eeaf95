// Stand-in for the platform: the named arguments given to an out-of-the-box parameter.
package com.lanvebex.ootbConfiguration.deployment.itf;

public interface IOtbParameterArgs {

    String[] getArgumentsNames();

    String getArgument(String name);
}
