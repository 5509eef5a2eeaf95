/*
 * Kinds of quantity measure; each is the default magnitude for a new CreateOrderDTO.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public enum Magnitude {
    each,
    weight,
    volume,
    length,
    area
}
