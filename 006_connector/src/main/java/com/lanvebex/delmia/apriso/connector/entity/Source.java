/*
 * A DSObject subtype that adds no members of its own.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public final class Source extends DSObject {
}
