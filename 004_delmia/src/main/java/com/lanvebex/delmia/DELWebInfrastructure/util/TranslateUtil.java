package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.matrixone.apps.common.util.ComponentsUIUtil;
import com.matrixone.apps.framework.ui.UIUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * TranslateUtil class is used to Translate a String and cache it
 *
 */
public class TranslateUtil {
    /**
     * Accesses to m_Maps lock on the map itself, and that lock is held across file reads and
     * writes. Java monitors are reentrant, so registerTranslationInJsonFile can call loadJsonMap
     * while holding it.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TranslateUtil.class);

    /**
     * Server Scope.
     */
    public static final String S_Server      = "SERVER";
    public static final String TRANSLATE_BASE_RESOURCE_FILE = "DELWebInfrastructure";
    protected static final String APP_NAME = "IFW"; 
    /**
     * A single static flag shared by all requests and instances. Each request that checks
     * property-file generation overwrites it, and it keeps its last value until the next check.
     */
    private static boolean flag_GEN_PROPERTY_FILE = false;

    // Language map to hold the JSON.  Accesses need to be synchronized via "m_Maps".
    final static Map<String, JsonObject> m_Maps = new Hashtable<>( );

    // Cache keys used to store the language of a request.
    private static final String _LANGUAGE_KEY = "DELWEB_Language";
    private static final String _DELWEB_NAME = "DELWEB";

    private String  translateBaseResourceFile = "";
    
    public TranslateUtil(String translateBaseResourceFile) {
        this.translateBaseResourceFile = translateBaseResourceFile;
    }
    
    /**
     * Enum for supported language.
     *
     */
    public enum language {
        EN("en"),
        FR("fr"),
        DE("de"),
        JA("ja"),
        IT("it"),
        ES("es"),
        ZH_CN("zh-cn");

        private String _value;

        language(String value) {
            this._value = value;
        }

        @Override
        public String toString() {
            return _value;
        }

        /**
         * Matches when a language's code starts with the lowercased input and the input has at
         * least two characters. So "zh" gives ZH_CN, but "en-us" gives null because "en" does not
         * start with "en-us". Values are tried in declaration order and the first match wins.
         */
        public static language fromString(String valuelanguage) {
            int len = valuelanguage.length();

            for (language lang : language.values()) {
                if (lang._value.startsWith(valuelanguage.toLowerCase(java.util.Locale.US)) && len >= 2) {
                    return lang;
                }
            }

            return null;
        }
    }
    
    

    /**
    * @param app
    * @param local
    * @return
    * Returns the apps translation
     */
    public String getAppTranslation(String app, String local) {
        String retHashMapString = "{}";
        
        // Creates the temp directory before the cache file path inside it is used.
        String tempdir = FileUtil.getTempDir(app);
        FileUtil.createDir(tempdir);
        String languageName                = local;
        // The locale may come as a path. Only the part after the last '/' is kept, so "x/en-US"
        // becomes "en-US" and then "en".
        if ( languageName.indexOf('/') >= 0 ) {
            languageName = languageName.substring( languageName.lastIndexOf('/') + 1, languageName.length() );
        } 
        
        languageName = getSimpleLanguageName(languageName);
        String fileNameString = FileUtil.getTempFilePathNoExt(app, languageName) + ".json";
        
        // A cache file no newer than its properties resource is dropped, so loadJsonMap rebuilds
        // the entry as empty.
        if ( needToDeleteJsonCacheFile( fileNameString, languageName ) ) {
            FileUtil.deleteFile( fileNameString );
        }
        
        try {
            loadJsonMap( fileNameString, app );
        } catch ( Exception e ) {
            //Only catching the error here - if the call fails, this will just end up returning an empty object.
            WebAppLog.logStackTrace( e );
        } finally {
            // Runs even if loading failed. loadJsonMap puts an empty object first, so the result
            // is "{}" rather than an error.
            synchronized( m_Maps ) {
                if( m_Maps.containsKey( fileNameString ) )
                    retHashMapString = m_Maps.get( fileNameString ).toString();
            }
        }
        
        return retHashMapString;
    }

    /**
     * Translates the String into specified language.
     * 
     * @param request
     * @param key
     *            String to be tranlsated
     * @param args
     * @return translated string
     */
    public String TranslateString(HttpServletRequest request, String key, String[] args) {
        return TranslateString(request, key, args, true);// default is true to close context
    }

    /**
     * Translates the String into specified language.
     * 
     * @param request
     * @param key
     *            String to be tranlsated
     * @param args
     * @param closeContext
     *            - whether the context is closed after the translation.
     * @return translated string
     */
    public String TranslateString(HttpServletRequest request, String key, String[] args, boolean closeContext) {

        String translateString = key;
        Context corp = null;
        try {
            // Failures here are logged, and the untranslated key is returned.
            corp = ContextUtil.getStableContext(request);
            String language = request.getHeader("Accept-Language");
            language = (null != language && !language.isEmpty()) ? UIUtil.getLanguage(language) : "";
            
            //
            // Without an "Accept-Language" header, fall back to the language
            // cached for this request.
            //
            if ( null == language || language.isEmpty() ) {
                language = getCachedLanguage( request );
            }
            translateString = getTranslateString(corp, request, APP_NAME, language, S_Server, key, args);
        } catch (Exception e) {
            LOGGER.warn("WARNING: Exception during translation for source string:" + key + "\n" + e.getLocalizedMessage());
            WebAppLog.logStackTrace(e);
        }

        // Closing happens after the catch, so it also runs when the translation threw.
        if (closeContext) ContextUtil.closeContext(corp);
        return translateString;
    }

    public String getTranslateString( Context corp, HttpServletRequest request, String baseResourceFile, String local, String scope, String key, String[] args) throws DELWebInfrastructureException{
        String translateString = "";
        String language = local;
        final String baseFileName = (baseResourceFile != null) 
                                        ? baseResourceFile 
                                        : APP_NAME;
        // The full language (e.g. "en-US") is passed to the lookup. Only the simple code ("en")
        // names the resource and cache files.
        final String langcode = getSimpleLanguageName(language);
        final String resourceFile = (translateBaseResourceFile != null && !translateBaseResourceFile.isEmpty()) 
                                        ? translateBaseResourceFile 
                                        : TRANSLATE_BASE_RESOURCE_FILE;

        WebAppLog.log( "~~~~~~~~~~~~~ DEV1 debug Given Key " + key );
        // non-word characters of the key are replaced to build the property key
        final String WholeKey = resourceFile + "." + scope + "." + key.replaceAll("\\W", "_");
        WebAppLog.log( "~~~~~~~~~~~~~ DEV1 debug Whole Key " + WholeKey );

        try {
            translateString = ComponentsUIUtil.getI18NString(corp, language, getTranslationsPropertiesFileName(langcode), WholeKey, args);
            WebAppLog.log( "~~~~~ DEV1 debug ComponentsUIUtil.getI18NString " + translateString );
        }catch (Exception e) {
            WebAppLog.logStackTrace( e );
            throw new DELWebInfrastructureException( e );
        }
        
        String propertyFileNameStrNoExt = getTempPropertyFilePath();
        // A lookup result equal to the property key means no entry was found. The raw key is then
        // used as the text.
        if (WholeKey.equals(translateString)) // not tranlsated
        {
            WebAppLog.log( "WholeKey is the same as translated!" );
            translateString = key;
            try {
                WebAppLog.log( "IsAddingPropertiesFileEnabled: " + IsAddingPropertiesFileEnabled( language, request ) );
                // Generation is allowed only when there is a request, the flag or ADL_ODT_IN
                // enables it, and the language starts with "en".
                if (null != request && IsAddingPropertiesFileEnabled( language, request ) )
                {
                    WebAppLog.log( "IsAddingPropertiesFileCondition: " + IsAddingPropertiesFileCondition(language, propertyFileNameStrNoExt, WholeKey, WholeKey) );
                    if (IsAddingPropertiesFileCondition(language, propertyFileNameStrNoExt, WholeKey, WholeKey))
                    {
                        registerTranslationInPropertyFile(propertyFileNameStrNoExt, WholeKey, translateString);
                        }
                    // The marker is added whenever generation is enabled, even if the key was
                    // already in the properties file.
                    translateString = "NLSTEST - " + translateString + " - NLSTEST";  // Marks untranslated strings.
                }
            } catch (java.io.IOException e) {
                WebAppLog.logStackTrace( e );
                throw new DELWebInfrastructureException( e );
            }
        }

        // The value stored in the JSON cache; with arguments it is the unformatted translation
        String jsonValue = translateString;
        // With arguments, translateString is already formatted. The JSON cache gets the
        // unformatted text, looked up with no arguments, so the client can fill in values itself.
        if(null != args && args.length != 0){
            try {
                final String translateStringResult = ComponentsUIUtil.getI18NString(corp,language,resourceFile + "StringResource_" + langcode,WholeKey, new String[0]);
                if (!WholeKey.equals(translateStringResult)) jsonValue = translateStringResult;
            }catch(Exception e){
                WebAppLog.logStackTrace( e );
                throw new DELWebInfrastructureException( e );
            }           
        }
        
        //Register the translation in the JSON cache file.
        String fileNameString = FileUtil.getTempFilePathNoExt(baseFileName, langcode) + ".json";
        WebAppLog.log( "getTranslateString - App = " + baseFileName + ", languageStr = " + language + ", file_nameString = " + fileNameString );
        // Only keys not yet in the cache file are added. An existing key keeps its first stored
        // value.
        registerTranslationInJsonFile(baseFileName, fileNameString, key, jsonValue);
        return translateString;
    }
    
    /**
     * Builds up and returns the correct properties file name to be looked into.
     * @param langcode
     * @return
     */
    private String getTranslationsPropertiesFileName( String langcode ) {
        final String resourceFile = (translateBaseResourceFile != null && !translateBaseResourceFile.isEmpty()) 
                ? translateBaseResourceFile 
                        : TRANSLATE_BASE_RESOURCE_FILE;
        return resourceFile + "StringResource_" + langcode;
    }

    
    /**
     * Returns "" when corp is null. Each header line is split on ',' and any ";q=" part is
     * dropped. A full tag is tried first, then its first two letters, so "fr-CH;q=0.9" gives "fr".
     * A break exits only the inner loop, so a later header line that matches replaces s. After
     * that come the context locale, the cached language, then "en".
     */
    public static String getLanguage(final Context corp, final HttpServletRequest request, boolean IsLong)  throws DELWebInfrastructureException {
        language lang = null;

        String s = "";
        if (corp != null) {
            Enumeration<?> headerNames = request.getHeaders("Accept-Language");
            String locale = "";
            while (null != headerNames && headerNames.hasMoreElements()) {
                String _s = (String) headerNames.nextElement();
                String[] values = _s.split(",");
                for (int i = 0; i < values.length; i++) {
                    lang = language.fromString(values[i].split(";")[0].trim());

                    if (lang != null) {
                        s = lang._value;
                        break;
                    } else {
                        String param = "";
                        if (values[i].split(";")[0].trim().length() >= 2) {
                            param = values[i].split(";")[0].trim().substring(0, 2);
                        }
                        lang = language.fromString(param);
                        if (lang != null) {
                            s = lang._value;
                            break;
                        }
                    }
                }
            }
            if (null == s || s.isEmpty()) s = corp.getLocale().getLanguage();
            if (null == s || s.isEmpty()) s = getCachedLanguage( request );
            if (null == s || s.isEmpty()) s = "en";

            // The short form is truncated to two letters, so "zh-cn" becomes "zh".
            if ((IsLong == false) && (s.length() >= 2)) {
                s = s.substring(0, 2);
            }
        }
        return s;
    }
    
    /**
     * Will shorten langauges such as en-US to en
     * @param language
     * @return
     */
    public static String getSimpleLanguageName( String language ) {
        // "en-US" gives "en". A value without '-' is returned unchanged.
        String[] langs = (null != language) ? language.split("-") : new String[0];
        if (langs.length > 0) return langs[0];
        if (null != language) return language;
        return "null";
    }
    
    private static void set_flag_GEN_PROPERTY_FILE(boolean v){
        flag_GEN_PROPERTY_FILE = v;
    }
    
    private static boolean get_flag_GEN_PROPERTY_FILE(){
        return flag_GEN_PROPERTY_FILE;
    }
    
    /**
     * @param languageStr
     * @param request
     * @return
     * @throws IOException
     */
    private static boolean IsAddingPropertiesFileEnabled(String languageStr, HttpServletRequest request)  throws IOException {
        if(null != request) {
            // see if the flag should be on/off for gen property file based on
            // global cache.
            try {
                Object result = CacheManagerUtil.get(request, "GlobalCache");

                String sGEN_PROPERTY_FILE = "FALSE";
                Map<String, String> globalCache = null;
                if (result != null) {
                    globalCache = (Map) result;
                }
                if (globalCache != null && globalCache.containsKey("GEN_PROPERTY_FILE")) {
                    sGEN_PROPERTY_FILE = globalCache.get("GEN_PROPERTY_FILE");
                }

                // Only "TRUE" (any case) or "1" turns the flag on. A missing entry sets it off.
                set_flag_GEN_PROPERTY_FILE("TRUE".equalsIgnoreCase( sGEN_PROPERTY_FILE ) || "1".equals( sGEN_PROPERTY_FILE ) );

            } catch (DELWebInfrastructureException e) {
                // On a cache error the flag keeps its previous value.
                WebAppLog.log( "TranslateUtil::IsAddingPropertiesFileEnabled: " + e.getMessage() );
            }
        }

        return IsAddingPropertiesFileEnabled( languageStr);
    }
    
    /**
     * @param languageStr
     * @return
     * @throws IOException
     */
    private static boolean IsAddingPropertiesFileEnabled(String languageStr)  throws IOException {
        final String ADL_ODT_IN = System.getenv("ADL_ODT_IN");

        // Enabled by either the global-cache flag or a non-empty ADL_ODT_IN, and then only for
        // language strings starting with "en".
        if (!get_flag_GEN_PROPERTY_FILE() && (ADL_ODT_IN == null || ADL_ODT_IN.length() == 0)) {
            return false;
        }

        return (languageStr.indexOf("en") == 0);	
    }
    
    /**
     * @param languageStr
     * @param propertyFileNameStrNoExt
     * @param key
     * @param keyAgain
     * @return
     * @throws IOException
     */
    static boolean IsAddingPropertiesFileCondition(String languageStr, String propertyFileNameStrNoExt, String key, String keyAgain) throws IOException  {
        if (!IsAddingPropertiesFileEnabled(languageStr)) {
            return false;
        }
        String file_nameString = propertyFileNameStrNoExt + ".properties";
        File f1 = new File(file_nameString);
        // No properties file yet means any key may be added.
        if(!f1.exists()) { 
            return true;
            
          }
        
        byte[] bytepath = Files.readAllBytes(Paths.get(file_nameString));
        ByteBuffer buf = ByteBuffer.wrap(bytepath);
        Charset charset = Charset.defaultCharset();
        
        // The file is decoded with the platform default charset. The key counts as present if
        // "key=" appears anywhere in the text.
        String sMultiLine = charset.decode(buf).toString();

        return (sMultiLine.indexOf( key + "=" ) < 0);
    }
    
    /**
     * @param propertyFileNameStrNoExt
     * @param key
     * @param value
     * @throws IOException
     */
    static void registerTranslationInPropertyFile(String propertyFileNameStrNoExt, String key, String value) throws IOException {
            FileWriter fw = null;
            String file_nameString = propertyFileNameStrNoExt + ".properties";
            try {
                LOGGER.warn("registerTranslationInPropertyFile::file_nameString=" + file_nameString );
                // Opened in append mode. Each call adds one "key=value" line.
                fw = new FileWriter(file_nameString, true);
                final String lineBreak = "\n";
                fw.write(key + "=" + value + lineBreak);

            } catch (IOException ex) {
                WebAppLog.log("IOException: " + ex.getMessage());
                throw ex;
            } finally {
                if (fw != null) {
                    fw.close();
                }
            }
    }
    
    /**
     * Adds the translation to the JSON cache file if the key is new.
     * 
     * @param app
     * @param file_nameString
     * @param key
     * @param value
     * @throws DELWebInfrastructureException
     */
    public static void registerTranslationInJsonFile(String app, String file_nameString, String key, String value) throws DELWebInfrastructureException {
        synchronized( m_Maps ) {
            FileWriter fw = null;

            try {
                LOGGER.warn("registerTranslationInJsonFile::file_nameString=" + file_nameString );

                // Reloads from disk on every call, so the check and the rewrite work from the
                // file's current contents.
                loadJsonMap( file_nameString, app );
                JsonObject oldList = m_Maps.get( file_nameString );
                // to escape the quotes within the text from the XML string
                key = key.replace("\"", "\\\"");

                String insertValue = value;

                // Add the entry to the json object if it's new.
                if( !oldList.containsKey( key ) ) {
                    oldList = JSONUtils.addToJsonObject( oldList, key,insertValue );
                    // The whole file is rewritten with the merged object, not appended to.
                    fw = new FileWriter(file_nameString, false);
                    fw.write( oldList.toString() );
                }
            } catch (IOException | MatrixException ex) {
                WebAppLog.logStackTrace( ex );
                throw new DELWebInfrastructureException( ex );
            } finally {
                try {
                    if (fw != null)
                        fw.close();
                } catch (Exception e) {
                    WebAppLog.logStackTrace( e );
                }
            }
        }
    }
    
    /**
     * Takes cacheFilePath and converts to JSON.  Places it into m_Maps.
     *
     * @param cacheFilePath
     * @param app
     * 
     * @throws IOException
     * @throws MatrixException
     * @throws DELWebInfrastructureException
     */
    static void loadJsonMap( String cacheFilePath, String app ) throws IOException, MatrixException, DELWebInfrastructureException {
        synchronized( m_Maps ) {
            final File f = new File(cacheFilePath);
            
            //setting the empty json object
            //even if an exception occurs, we won't get null exceptions if we set this first.
            m_Maps.put( cacheFilePath, Json.createObjectBuilder().build() );
            
            if (f.exists()) {
                final String jsonString = FileUtils.readFileToString(f);

                JsonObject jo = null;

                try {
                    jo = JSONUtils.getJsonObjectFromString( jsonString );
                } catch ( Exception e ) {
                    WebAppLog.logStackTrace( e );
                    
                    final DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", java.util.Locale.US);
                    final Date dt = new Date();
                    final String dateString = dateFormat.format( dt );
                    // Expects the path to end in ".json". Those five characters are cut off, and
                    // the timestamp is placed before a new ".json".
                    final String export_file_nameString = cacheFilePath.substring( 0, cacheFilePath.length() - 5 ) + 
                            dateString + ".json";  // need to strip ".json" from cached file name.
                    FileUtil.writeToFile( jsonString, export_file_nameString, false );
                    
                    WebAppLog.log(
                            "ERROR: parsing JSON string from " + cacheFilePath + ". Please see " +
                                    export_file_nameString + " for the errored file case.", WebAppLog.LOG_PRIORITY_ERROR );

                    //
                    // Error case - return an empty json to master jo object
                    //
                    
                    FileUtil.lockFile( cacheFilePath, true );
                    
                    final String newFileString = "{}";
                    FileUtil.writeToFile( newFileString, cacheFilePath, false );
                    
                    FileUtil.unlockFile( cacheFilePath );
                    
                    jo = Json.createObjectBuilder().build();  
                }
                
                m_Maps.put( cacheFilePath, jo );
            } 
        }

    }
    
    /**
     * @param cacheFilePath
     * @param languageStr
     * @return
     */
    private boolean needToDeleteJsonCacheFile( String cacheFilePath, String languageStr ) {
        boolean toRet = false;
        
        try {
            // If the resource is missing, getResource yields null. The exception is swallowed, and
            // the result is false.
            final File propertyFile = new File( 
                    Thread.currentThread().getContextClassLoader()
                        .getResource( getTranslationsPropertiesFileName( languageStr ) + ".properties").toURI() 
                    );
            final File cachedFile = new File( cacheFilePath );
            
            if ( propertyFile.exists() && cachedFile.exists() ) { 
                final long propertiesModDate = propertyFile.lastModified();
                final long cacheModDate = cachedFile.lastModified();
                
                // If the cache file is older than the properties file, we should remove cache.
                if ( cacheModDate <= propertiesModDate ) {
                    toRet = true;
                }
            }
        } catch ( Exception e ) {
            // No need to print out exception.  The resource may be missing - thus "toRet" should be false.
        }
        
        return toRet;
    }
    
    /**
     * This puts the PropertyFilePath. File name contains TranslateBaseResourceFile.
     * StringResource_ and app name.
     * 
     * @return
     */
    public static String getTempPropertyFilePath() {
        // Always uses APP_NAME and the default base resource name, whatever
        // translateBaseResourceFile this instance holds.
        return FileUtil.getTempFilePathNoExt(APP_NAME, TranslateUtil.TRANSLATE_BASE_RESOURCE_FILE + "StringResource");
    }
    
    /**
     * Will cache the language associated with this request.
     * 
     * @param request
     * @param language
     * 
     * @throws DELWebInfrastructureException
     */
    public static void cacheLanguage( final HttpServletRequest request, final String language ) throws DELWebInfrastructureException {
        CacheManagerUtil.put( request, TranslateUtil._DELWEB_NAME, TranslateUtil._LANGUAGE_KEY, language );
    }
    
    /**
     * Will get any cached language associated with this request.
     * @param request
     * 
     * @return
     * 
     * @throws DELWebInfrastructureException
     */
    public static String getCachedLanguage( final HttpServletRequest request ) throws DELWebInfrastructureException {
        return (String) CacheManagerUtil.get( request, TranslateUtil._DELWEB_NAME, TranslateUtil._LANGUAGE_KEY );
    }
}
