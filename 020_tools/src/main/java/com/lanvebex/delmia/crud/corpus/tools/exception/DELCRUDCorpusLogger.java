/*
 * Wraps an SLF4J extended logger picked by one of a fixed set of log names, and keeps one logger
 * per name in a static cache shared by all instances. Most methods pass straight through to that
 * logger. The two exception helpers log the exception and turn it into a failed (false, message)
 * pair that callers return as their own result. logAndRegExcep also prints the extra values of
 * corpus exceptions and adds those exceptions to the given result.
 */
package com.lanvebex.delmia.crud.corpus.tools.exception;

import com.lanvebex.delmia.crud.corpus.services.exception.itf.DELCRUDCorpusExceptionItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELCRUDCorpusLogger {

	public static enum LOG_NAMES{
		MBOM_CORPUS_LOG("MBOMCorpus"),
		PROCESS_CORPUS_LOG("ProcessCorpus"),
		RESOURCE_CORPUS_LOG("ResourceCorpus"),
		WORKORDER_CORPUS_LOG("WorkorderCorpus"),
		TRANSLATION_CORPUS_LOG("TranslationCorpus"),
		CORPUS_TOOLS_LOG("CorpusTools");
		
		/**
		 * This is the logger name used when the logger is created; toString returns it, so the
		 * constant can stand in for a name string.
		 */
		String value;
		private LOG_NAMES(String p_Value)
		{
			value = p_Value;
		}
		public String toString(){
			return value;
		}
	}
	
	/**
	 * It is a ConcurrentHashMap, so instances built on different threads can read and fill the
	 * cache without extra locking.
	 */
	static Map<LOG_NAMES, XLogger> cachedLoggerMap = new ConcurrentHashMap<>();
	XLogger m_Logger;
	
	public DELCRUDCorpusLogger(LOG_NAMES p_CorpusLogName){
		// A name already in the cache reuses its logger, so the factory is asked only for names
		// not yet seen.
		if(cachedLoggerMap.containsKey(p_CorpusLogName)){
			m_Logger =  cachedLoggerMap.get(p_CorpusLogName);
		}
		else{
			m_Logger = XLoggerFactory.getXLogger(p_CorpusLogName.toString());
			cachedLoggerMap.put(p_CorpusLogName, m_Logger);	
		}
	}
	public XLogger getLogger(){
		return m_Logger;
	}
	public void catching(Exception p_Ex){
		m_Logger.catching(p_Ex);
	}
	
	public void info(String p_Msg){
		m_Logger.info(p_Msg);
	}
	
	public void error(String p_Msg){
		m_Logger.error(p_Msg);
	}
	
	public void debug(String p_Msg){
		m_Logger.debug(p_Msg);
	}
	public void debug(String p_Msg, Object...p_Obj){
		m_Logger.debug(p_Msg, p_Obj);
	}
	
	public void entry(Object... p_Arg){
		m_Logger.entry(p_Arg);
	}
	public void exit(Object... p_Arg){
		m_Logger.exit(p_Arg);
	}
	
	/**
	 * Only logs: nothing is added to the result, unlike logAndRegExcep. The key is always false
	 * and the value is the exception message, which may be null.
	 */
	public SimpleImmutableEntry<Boolean, String> logExcep(DELCRUDCorpusResultItf p_corpusResult, Exception p_Ex){
		m_Logger.catching(p_Ex);
		return new SimpleImmutableEntry<Boolean, String>(false, p_Ex.getMessage());
	}
	
	public SimpleImmutableEntry<Boolean, String> logAndRegExcep(DELCRUDCorpusResultItf p_corpusResult, Exception p_Ex){
		m_Logger.catching(p_Ex);
		// Only exceptions implementing the corpus exception interface carry extra values and can
		// be registered on the result; any other exception is only logged.
		if(DELCRUDCorpusExceptionItf.class.isAssignableFrom(p_Ex.getClass())){
			DELCRUDCorpusExceptionItf ex = (DELCRUDCorpusExceptionItf)p_Ex;
			m_Logger.error("---------------- Extended error information ----------------");
			m_Logger.error(ex.getParameterizedValues().toString());

			p_corpusResult.addException(ex);
		}
		return new SimpleImmutableEntry<Boolean, String>(false, p_Ex.getMessage());
	}
}
