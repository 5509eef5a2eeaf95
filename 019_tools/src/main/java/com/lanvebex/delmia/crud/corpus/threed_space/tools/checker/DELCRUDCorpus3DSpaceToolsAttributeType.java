/*
 * Lists the value kinds an attribute can take in these checkers.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.checker;

public enum DELCRUDCorpus3DSpaceToolsAttributeType
{
    INTEGER, DOUBLE, BOOLEAN, STRING, MAP;
}
