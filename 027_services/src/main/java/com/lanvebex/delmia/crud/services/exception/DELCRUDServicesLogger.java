package com.lanvebex.delmia.crud.services.exception;

import com.lanvebex.delmia.crud.corpus.services.exception.itf.DELCRUDCorpusExceptionItf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Logger du CRUD pour les méthodes de services
 */
public class DELCRUDServicesLogger 
{
	static final XLogger clogger = XLoggerFactory.getXLogger("DELCRUDServices");
	/**
	 * Shared by the whole JVM; only createAndRegExp adds to it and nothing here removes entries,
	 * so it holds every registered exception since class load.
	 */
	static final List<DELCRUDCorpusExceptionItf> exceptions = new ArrayList<DELCRUDCorpusExceptionItf>();


	/**
	 * Getteur sur la liste de toutes les exceptions
	 * @return liste des exceptions
	 */
	public static List<DELCRUDCorpusExceptionItf> getExceptions()
	{
		// Read-only view: it follows later additions but rejects changes made through it.
		return Collections.unmodifiableList(exceptions);
	}

	/**
	 * creation (sans l'enregistrer dans le log) d'une exception  avec un code et un message
	 * @param a_ExpectionCode : Code de l'erreur
	 * @param a_Message : Message associé à cette erreur
	 * @return L'exception créée
	 */
	public static DELCRUDServicesException createExp(String a_ExpectionCode, String a_Message)
	{
		// Neither logged nor recorded in the exception list; getExceptions will not see it.
		DELCRUDServicesException l_Exp = new DELCRUDServicesException(a_ExpectionCode, a_Message);
		return l_Exp;
	}

	/**
	 * Création (sans l'enregistrer dans le log) d'une exception avec un code, un message et la raison de l'erreur
	 * @param a_ExpectionCode : Code de l'erreur
	 * @param a_Message : Message associé à cette erreur
	 * @param a_Cause : Raison de l'erreur
	 * @return L'exception créée
	 */
	public static DELCRUDServicesException createExp(String a_ExpectionCode, 
			String a_Message,
			Exception a_Cause)
	{
		DELCRUDServicesException l_Exp = new DELCRUDServicesException(a_ExpectionCode, a_Message, a_Cause);
		return l_Exp;
	}

	/**
	 * Création d'une exception avec un code et un message et remplissage du log
	 * @param a_ExpectionCode : Code de l'erreur
	 * @param a_Message : Message associé à cette erreur
	 * @return L'exception créée
	 */
	public static DELCRUDServicesException createAndRegExp(String a_ExpectionCode, String a_Message)
	{
		DELCRUDServicesException l_Exp = new DELCRUDServicesException(a_ExpectionCode, a_Message);
		// The code goes on its own error line first, then catching logs the exception with its
		// stack trace at error level.
		clogger.error("CRUD Error Code : "+l_Exp.getCode());
		clogger.catching(l_Exp);
		// Recorded even if the caller never throws the returned exception.
		exceptions.add(l_Exp);
		return l_Exp;
	}

	/**
	 * Création d'une exception avec un code, un message et la raison de l'erreur et remplissage du log
	 * @param a_ExpectionCode : Code de l'erreur
	 * @param a_Message : Message associé à cette erreur
	 * @param a_Cause : Raison de l'erreur
	 * @return L'exception créée
	 */
	public static DELCRUDServicesException createAndRegExp(String a_ExpectionCode, 
			String a_Message, 
			Exception a_Cause)
	{
		DELCRUDServicesException l_Exp = new DELCRUDServicesException(a_ExpectionCode, a_Message, a_Cause);
		clogger.error("CRUD Error Code : "+l_Exp.getCode());
		clogger.catching(l_Exp);
		exceptions.add(l_Exp);
		return l_Exp;
	}


	/**
	 * Remplissage du log d'une exception
	 * @param a_Exception : Exception à enregistrer
	 */
	public static void catching(Exception a_Exception)
	{
		// Logging only; the exception is not added to the list returned by getExceptions.
		clogger.catching(a_Exception);
	}
	/**
	 * Remplissage du log d'un message d'erreur
	 * @param a_Message : Message à enregistrer
	 */
	public static void error(String a_Message)
	{
		clogger.error(a_Message);
	}
	/**
	 * Remplissage du log d'un message de débuggage
	 * @param a_Message : Message à enregistrer
	 */
	public static void debug(String a_Message)
	{
		clogger.debug(a_Message);
	}
	/**
	 * Remplissage du log d'un message normal
	 * @param a_Message : Message à enregistrer
	 */
	public static void info(String a_Message)
	{
		clogger.info(a_Message);
	}



}
