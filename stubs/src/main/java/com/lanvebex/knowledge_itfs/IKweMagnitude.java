// Stand-in for the platform: a magnitude (physical quantity) and its units.
package com.lanvebex.knowledge_itfs;

public interface IKweMagnitude {

    String getName();

    IKweUnit getMKSUnit();

    IKweUnit[] getUnits();
}
