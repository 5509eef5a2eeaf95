// Stand-in for the platform: the factory of knowledge values.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweValueFactory {

    IKweValue createString(Context context, String value);

    IKweValue createInteger(Context context, int value);

    IKweValue createReal(Context context, double value);
}
