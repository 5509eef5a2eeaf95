/*
 * Loads the lifecycle option rules for one modeler and finds the rule that applies to a type,
 * option name and command. The constructor gets the modeler service registered under the key and
 * asks it to read the options; if the read fails or returns no options, a JSON resource from the
 * classpath is parsed instead. Each rule container is turned into a rule by the same service, and
 * getOption searches that list in order.
 */
package com.lanvebex.delmia.lifecycle_infra.tools;

import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsModelerItf;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;
import com.lanvebex.delmia.param_infra.parser.DELLifecycleOptionsParser;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsModelerProvider;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsResult;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsRulePropertiesContainer;
import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELLifecycleCompletionOptionsLoader {
    
	private static final XLogger _log = XLoggerFactory.getXLogger(DELLifecycleCompletionOptionsLoader.class);

	public static final String MODELERS = "modelers";
	public static final String AUTH_CMD = "commands_options";
	public static final String KEY = "key";
	public static final String TYPES = "types";
	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String OPT = "options";
	
    public Context context;
    
    /**
     * Used for both the read and the container-to-rule conversion, so both paths produce rules the
     * same way.
     */
    private DELLifecycleOptionsModelerItf modelerService;
    private List<DELLifecycleOptionsRuleItf> ruleList;
	
	
	public DELLifecycleCompletionOptionsLoader (String modelerKey, String defaultOptionsFile, Context context) throws Exception {
		
		_log.info( "DELLifecycleCompletionOptionsLoader");
		_log.entry(modelerKey,defaultOptionsFile,context);

		this.modelerService = DELLifecycleOptionsModelerProvider.getModelerImpl(modelerKey);
		
		_log.debug("Debug : modelerService  = {}",modelerService);
		
		this.context = context;
		
		List<DELLifecycleOptionsRulePropertiesContainer> lstRuleContainer = new ArrayList<DELLifecycleOptionsRulePropertiesContainer>();
		
		DELLifecycleOptionsResult modelerResult = modelerService.read(context);
		
		_log.debug("Debug : result  = {}",modelerResult);
		
		// The fallback is taken when the read reports failure or succeeds with an empty list.
		if ( modelerResult.isSuccess() && !modelerResult.getOptions().isEmpty() ) {
			
			//use the options read by the modeler service
			lstRuleContainer = modelerResult.getOptions();
			
		} else {
		
		  //fall back to the default options resource file
		  JsonObject jObj = this.getDefaultOptions(defaultOptionsFile);
		  // The parser takes text, so the loaded JSON object is serialized back to a string.
		  lstRuleContainer = DELLifecycleOptionsParser.convertFromJsonRscFileToLCOptionsItf(jObj.toString());
		}
		
		this.ruleList = new ArrayList<DELLifecycleOptionsRuleItf>();
		
		 
		// One rule per container, in container order, which sets the search order in getOption.
		for( DELLifecycleOptionsRulePropertiesContainer container : lstRuleContainer ) {
			
			this.ruleList.add(modelerService.getRuleFromContainer(container));
		}
		
		_log.debug("Debug : this.ruleList  = {}",ruleList);

	}
	
	/**
	 * Resolves the name on this class's class loader and throws when no such resource exists. The
	 * try-with-resources closes the reader and the stream even when parsing fails.
	 */
	private JsonObject getDefaultOptions(String fileName) throws Exception {
		
		_log.info( "DELLifecycleCompletionOptionsLoader::getDefaultOptions");
		_log.entry(fileName);
		
		ClassLoader classLoader = this.getClass().getClassLoader();

        InputStream is = classLoader.getResourceAsStream(fileName);
        
        _log.debug("Debug : is = {}",is);
        
        if(is == null){
        	throw new Exception("unable to get option file resource as a stream");
        }
        
        try (InputStream in = is; JsonReader reader = Json.createReader(in)) {
        	return reader.readObject();
        }
	}
	
	/**
	 * Returns the first rule in list order whose command and name equal the arguments exactly and
	 * whose type equals the given type or is one the given type is a kind of. A rule on a parent
	 * type therefore also covers its subtypes, so a more specific rule only wins if it comes
	 * earlier. Example: rules for A then B, with B a kind of A; asking for B returns the A rule.
	 */
	public DELLifecycleOptionsRuleItf getOption(String type, String name, String commandName) {
		
		_log.info( "DELLifecycleCompletionOptionsLoader::getOption");
		_log.entry(type,name,commandName);
		_log.debug("Debug : this.ruleList = {}",ruleList);
        
		for(DELLifecycleOptionsRuleItf rule : ruleList) {
			
			_log.debug("Debug : rule = {}",rule);
			
			DELLifecycleOptionsRulePropertiesContainer container = rule.getOptionsRulesContainer();
			
			_log.debug("Debug : DELLifeCycleCouplingCommonServices.isaKindOf(this.context, type, container.getType())) = {}",DELLifeCycleCouplingCommonServices.isaKindOf(this.context, type, container.getType()));
			_log.debug("Debug : container.getCommand() = {}",container.getCommand());
			_log.debug("Debug : container.getName() = {}",container.getName());
			_log.debug("Debug : container.getType() = {}",container.getType());
			_log.debug("Debug : command = {}",commandName);
			_log.debug("Debug : name = {}",name);
			_log.debug("Debug : type) = {}",type);
			
			if( container.getCommand().equals(commandName) && container.getName().equals(name)
					&& (container.getType().equals(type) || DELLifeCycleCouplingCommonServices.isaKindOf(this.context, type, container.getType()) ) 	) {
                return rule;
			}
		}
		
		// No rule matches this type, name and command
		return null;
	}

	
}
