/*
 * Contract for fetching a CSRF token, returned in a Result with its Outcome.
 */
package com.lanvebex.delmia.erp.connector.provider;

import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.provider.enovia.entity.Csrf;

public interface IEnoviaProvider {

  Result<Csrf> GetEnoCsrfToken();
}
