/*
 * Declares a processor that handles a message string and reports an Outcome.
 */
package com.lanvebex.delmia.apriso.connector.itf;

import com.lanvebex.delmia.apriso.connector.Outcome;

public interface IMessageProcessor {
    Outcome Process(String message);
}
