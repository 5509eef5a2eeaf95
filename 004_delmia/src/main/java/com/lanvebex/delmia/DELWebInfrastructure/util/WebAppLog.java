package com.lanvebex.delmia.DELWebInfrastructure.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for having Logging methods.
 */
public class WebAppLog {
    private final static Logger LOGGER = LoggerFactory.getLogger( WebAppLog.class );

    final public static String LOG_PRIORITY_ERROR = "error";
    final public static String LOG_PRIORITY_INFO = "info";
    
    
    /**
     * Will log the given String.  Writes out to standard output if ADL_ODT_IN is set.
     *
     * @param s
     */
    public static void log( String s ) {
        log( s, LOG_PRIORITY_INFO );
    }
    
    /**
     * Will log the given String with the given priority.  Writes out to standard output if ADL_ODT_IN is set.
     *
     * @param s 
     * @param priority
     */
    public static void log( String s, String priority ) {
        // A null message is dropped without output.
        if( null == s ) return;
        
        final String ADL_ODT_IN = System.getenv("ADL_ODT_IN");
        
        // When ADL_ODT_IN is non-empty, messages of every priority go only to standard output and
        // bypass the logger.
        if (ADL_ODT_IN != null && !ADL_ODT_IN.isEmpty()) {
            System.out.println( s );
        }
        else if ( WebAppLog.LOG_PRIORITY_ERROR.equals(priority) ) {
            LOGGER.error( s );
                    } else {
            LOGGER.info( s );
        }
    }
    
    /**
     * Handler used as catch handler for exception and Error.
     * 
     * @param t
     */
    public static void Catch(Throwable t) {
        t.printStackTrace();
    }
    
    /**
     * Will log out the stack trace of the exception.
     * 
     * @param e
     */
    public static void logStackTrace( Exception e ) {
        // Prints to standard error, not through LOGGER, so it ignores the logging configuration.
        e.printStackTrace();
    }
}
