package com.lanvebex.delmia.crud.itf;

/**
 * Enum class that define dbs type
 *
 */
public enum DB {
    /**
     * The leading underscore is needed because a Java identifier cannot start with a digit. The
     * other constants follow the same pattern.
     */
    _3DSpaceDB,
    _Index,
    _MongoDB,
    _Cassandra,
    Default
}
