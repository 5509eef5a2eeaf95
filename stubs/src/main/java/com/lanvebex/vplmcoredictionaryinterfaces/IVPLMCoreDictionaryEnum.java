// Stand-in for the platform: an enum of a dictionary modeler.
package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

import matrix.db.Context;

public interface IVPLMCoreDictionaryEnum {

    String getName(Context context);

    List<IVPLMCoreDictionaryEnumerator> getEnumerators();
}
