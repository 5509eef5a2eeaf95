// Stand-in for the platform: the kind of a model element (business object, connection, path).
package com.lanvebex.platform.model;

public enum BaseKind {
    businessobject, connection, path
}
