/*
 * Declares the single operation that obtains a CSRF token wrapped in a Result.
 */
package com.lanvebex.delmia.apriso.connector.integrator.space;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.space.entity.Csrf;

public interface ICsrfService {
    Result<Csrf> GetCsrfToken();
}
