// Stand-in for the platform: the knowledge dictionary: types, magnitudes and units.
package com.lanvebex.knowledge_itfs;

import java.util.Map;

import matrix.db.Context;

public interface IKweDictionary {

    /** A dictionary type or interface, or a magnitude, by name; null when unknown. */
    IKweType findType(Context context, String name);

    /** A magnitude by name (case ignored); null when unknown. */
    IKweMagnitude findMagnitude(Context context, String name);

    Map<String, IKweMagnitude> getMagnitudes(Context context);

    IKweUnit findUnit(Context context, String name);

    IKweUnit findUnitBySymbol(Context context, String symbol);
}
