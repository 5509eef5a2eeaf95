package com.lanvebex.delmia.erp.connector.security.cas;

/**
 * Represents an object exposing services to get informations about
 * User's Login
 *
 */
public interface ICasManager
{

	/**
	 * Return a Proxy Ticket for the specified Service
	 *
	 * @param service
	 *            CAS Service Name for which the ticket is requested
	 * @return String Proxy Ticket to be passed along to the CAS Proxy Service
	 */
	String GetTicket(String service);
}
