// Stand-in for the platform: a unit of a magnitude.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweUnit {

    String getName();

    String getSymbol();

    String getNLSName(Context context);

    /** A value in this unit, in the MKS unit of its magnitude. */
    double convert(double value);

    /** An MKS value, in this unit. */
    double value(double mksValue);
}
