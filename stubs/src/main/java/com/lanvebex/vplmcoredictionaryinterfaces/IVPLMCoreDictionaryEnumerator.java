// Stand-in for the platform: one enumerator (name and value) of a dictionary enum.
package com.lanvebex.vplmcoredictionaryinterfaces;

import matrix.db.Context;

public interface IVPLMCoreDictionaryEnumerator {

    String getName(Context context);

    String getValue();
}
