/*
 * Adds no members; its fields and behaviour come from AbstractResource.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public final class SecondaryResource extends AbstractResource {
}
