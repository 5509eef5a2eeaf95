package com.lanvebex.delmia.erp.connector.security.cas;

import com.lanvebex.delmia.erp.connector.Log;

import jakarta.servlet.http.HttpSession;

import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.validation.Assertion;

/**
 * Default implementation of {@link ICasManager}
 *
 * <p>
 * Retrieve information about CAS ticket once validated by the Security Filter at Login Phase
 * </p>
 */
public class CasManager implements ICasManager
{

	private final HttpSession _session;
  private final Log _log = new Log(CasManager.class);

  /**
	 * Constructor
	 *
	 * @param session
	 *            HttpSession containing data related to CAS Session
	 * @throws IllegalArgumentException
	 *             if {@code session} is {@code null}.
	 */
	public CasManager(HttpSession session)
	{
		super();
		// Failing fast on null keeps later session reads from failing.
		if (session == null)
		{
			throw new IllegalArgumentException();
		}
		_session = session;
	}

	@Override
	public String GetTicket(String service)
	{
    this._log.Entry(service);
		// The CAS client filter stores the validated assertion under this key; it is null before
		// validation.
		Assertion assertion = (Assertion) _session.getAttribute("_const_cas_assertion_");
    AttributePrincipal principal = assertion.getPrincipal();
		// Requests a proxy ticket for the given service.
		return principal.getProxyTicketFor(service);
	}

}
