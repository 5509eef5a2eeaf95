// Stand-in for the platform: the VPLM core dictionary.
package com.lanvebex.vplmcoredictionaryinterfaces;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IVPLMCoreDictionary {

    /** The modeler of that name; a modeler without enums when the data has none. */
    IVPLMCoreDictionaryModeler getModeler(Context context, String name) throws MatrixException;
}
