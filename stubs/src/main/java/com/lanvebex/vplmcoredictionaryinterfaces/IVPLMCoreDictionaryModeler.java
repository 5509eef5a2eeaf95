// Stand-in for the platform: a modeler of the VPLM core dictionary.
package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IVPLMCoreDictionaryModeler {

    List<IVPLMCoreDictionaryEnum> getEnums(Context context) throws MatrixException;
}
