// Stand-in for the platform: a knowledge type (a dictionary type or interface, or a magnitude).
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweType {

    String getName();

    String getNLSName(Context context);

    boolean isaKindOf(String typeName);
}
