// Stand-in for the platform: how a new version relates to the object it comes from.
package com.lanvebex.enovia.versioning.util;

public enum ENOVersioningSemanticRelationType {
    NEW
}
