/*
 * Converts lifecycle rule option containers between several formats: the web app's JSON, a
 * pipe-separated text page, a JSON resource file, and parameter strings for the
 * DELMBOMLifeCycleRulesTreeListView setting together with their key/value map form. Each public
 * conversion wraps runtime failures such as a missing key, a wrong JSON type or a bad cast into
 * DELLifecycleOptionsParseException. The page writer and page reader form a round trip in which
 * option values come back as strings. The two JSON-building methods first group containers into
 * maps, render them with Map.toString, and then re-quote that text as JSON through
 * createJsonObjectFromStringifiedMap. getDefaultActivationValue supplies per-rule default options
 * when a source carries none.
 */
package com.lanvebex.delmia.param_infra.parser;

import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsParseException;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsRulePropertiesContainer;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Utility class to convert different data format into others
 */
public class DELLifecycleOptionsParser {
    /** current version */
    public static final String version = "1.0.0";

    /**
     * Convert a JsonArray from website into a list of DELLifecycleOptionsRulePropertiesContainer
     *
     * @param array            JsonArray from website
     * @return a list of DELLifecycleOptionsRulePropertiesContainer
     * @throws DELLifecycleOptionsParseException in case it couldn't parse
     */
    public static List<DELLifecycleOptionsRulePropertiesContainer> convertFromWebToLCOptionsItf(JsonArray array)
            throws DELLifecycleOptionsParseException {
        List<DELLifecycleOptionsRulePropertiesContainer> result = new ArrayList<>();
        String type;
        String lc_rule;
        String lc_command;
        Map<String, Object> lc_options;

        try {
            // Each element must be an object with string arrays LC_Rules and commands and a string
            // type; one container is made per rule-command pair. For example, type T with rules
            // [LC_SpecificationDocument] and commands [A, B] gives two containers, both with
            // options {isActivated=true}.
            for (JsonValue elem : array) {
                JsonObject potentialObject = (JsonObject) elem;
                JsonArray lc_rules = potentialObject.getJsonArray("LC_Rules");
                JsonArray lc_commands = potentialObject.getJsonArray("commands");
                type = potentialObject.getString("type");

                for (JsonValue e_item : lc_rules) {
                    lc_rule = ((JsonString) e_item).getString();

                    for (JsonValue c_item : lc_commands) {
                        lc_command = ((JsonString) c_item).getString();
                        // A fresh default map is fetched for each container, so containers built
                        // here never share an options map.
                        lc_options = getDefaultActivationValue(lc_rule);
                        DELLifecycleOptionsRulePropertiesContainer container = new DELLifecycleOptionsRulePropertiesContainer(lc_rule,
                                type, lc_command, lc_options);

                        // Duplicates across elements are skipped according to the container's
                        // equals, which keeps first-seen order.
                        if (!result.contains(container)) {
                            result.add(container);
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // Failures here, such as an element that is not an object or a missing LC_Rules array,
            // surface with the original message.
            throw new DELLifecycleOptionsParseException(e.getMessage());
        }
    }

    /**
     * Convert a list of DELLifecycleOptionsRulePropertiesContainer into a JsonObject
     *
     * @param options list of option containers
     * @param key     the modeler key
     * @return a <code>JsonObject</code> dedicated to the webapp
     * @throws DELLifecycleOptionsParseException in case an error occurred
     */
    public static JsonObject convertFromLCOptionsItfToWeb(List<DELLifecycleOptionsRulePropertiesContainer> options, String key)
            throws DELLifecycleOptionsParseException {
        // stack holds one map per distinct type, with the keys type, commands and LC_Rules.
        // Commands and rules are merged per type, so the output does not record which rule goes
        // with which command, and options are not carried over.
        List<Map<String, Object>> stack = new ArrayList<>();

        try {
            for (DELLifecycleOptionsRulePropertiesContainer elem : options) {
                int index = -1;
                List<String> commands = new ArrayList<>();
                List<String> rules = new ArrayList<>();
                String type = "";
                // When no group matches, a new empty map is returned, indexOf gives -1, and the
                // map is appended as a new group.
                Map<String, Object> filteredValue = stack.stream().filter(e -> e.get("type").equals(elem.getType())).findAny()
                        .orElse(new HashMap<>());
                index = stack.indexOf(filteredValue);

                if (filteredValue.containsKey("commands")) {
                    commands = (List<String>) filteredValue.get("commands");
                }

                if (filteredValue.containsKey("LC_Rules")) {
                    rules = (List<String>) filteredValue.get("LC_Rules");
                }

                if (filteredValue.containsKey("type")) {
                    type = (String) filteredValue.get("type");
                } else {
                    type = elem.getType();
                }

                if (!commands.contains(elem.getCommand())) {
                    commands.add(elem.getCommand());
                }

                if (!rules.contains(elem.getName())) {
                    rules.add(elem.getName());
                }

                filteredValue.put("commands", commands);
                filteredValue.put("LC_Rules", rules);
                filteredValue.put("type", type);

                // Removing and re-appending moves an updated group to the end, so groups are
                // ordered by their last update: types T, U, T give the order U, T.
                if (index != -1) {
                    stack.remove(index);
                }
                stack.add(filteredValue);
            }
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException("couldn't parse DELLifecycleOptionsRulePropertiesContainer list: \n" + e.getMessage());
        }

        // result object
        JsonObject result;
        try {
            final JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            final JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
            for (Map<String, Object> map : stack) {
                // Each value becomes text, so buf.toString() reads like {commands=[A, B],
                // LC_Rules=[R1], type=T} before it is re-quoted as JSON.
                HashMap<String, String> buf = new HashMap<>();
                map.forEach((k, v) -> {
                    buf.put(k, v.toString());
                });
                JsonObject objectToAdd = createJsonObjectFromStringifiedMap(buf.toString());
                jsonArrayBuilder.add(objectToAdd);
            }
            // Output shape is {modelerKey, version, parameters:[...]}, with one parameters entry
            // per type group.
            result = jsonObjectBuilder.add("modelerKey", key).add("version", version).add("parameters", jsonArrayBuilder.build()).build();
            return result;
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException("an error occurred while building the json output: \n" + e.getMessage());
        }
    }

    /**
     * create a JsonObject from a stringified map
     *
     * @param mapStr the stringified map as input
     * @return a json object
     * @throws DELLifecycleOptionsParseException in case an error occurred
     */
    private static JsonObject createJsonObjectFromStringifiedMap(String mapStr) throws DELLifecycleOptionsParseException {
        String jsonStr = "";
        try {
            // Each run of letters, digits, underscores or whitespace is quoted and trimmed, while
            // braces, brackets, colons and commas stay as JSON punctuation. For example, {type=T,
            // commands=[A, B]} becomes {"type":"T","commands":["A","B"]}, and true or 0 become the
            // strings "true" and "0".
            final Pattern pattern = Pattern.compile("[\\w\\s]+");
            final Matcher matcher = pattern.matcher(mapStr.replace("=", ":"));
            StringBuffer matchResult = new StringBuffer();
            while (matcher.find()) {
                matcher.appendReplacement(matchResult, String.format("\"%s\"", matcher.group().trim()));
            }
            // appendTail copies the closing brace and any text after the last match.
            matcher.appendTail(matchResult);

            jsonStr = matchResult.toString();
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException(e.getMessage());
        }

        // Keys and values must consist of letters, digits, underscores and spaces; any other
        // character stays unquoted, and this parse then raises a parse exception.
        return DELLifecycleOptionsParser.readJsonObject(jsonStr);
    }

    /**
     * based on the <code>ruleName</code> a different default value is returned
     *
     * @param ruleName the rule
     * @return default values
     */
    private static Map<String, Object> getDefaultActivationValue(String ruleName) {
        // Any other rule gets an empty mutable map.
        Map<String, Object> result = new HashMap<>();

        // Switching on a null rule name throws NullPointerException.
        switch (ruleName) {
        case DELLifecycleOptionsRuleItf.LC_EXPANDMBOMSTRUCTURE:
            result.put("isActivated", true);
            result.put("depth", 0);
            break;

        case DELLifecycleOptionsRuleItf.LC_RESULTINGPRODUCT:
            result.put("computed", true);
            result.put("set", false);
            break;

        // Both rule names fall through to the same single isActivated default.
        case DELLifecycleOptionsRuleItf.LC_SPECDOC:
        case DELLifecycleOptionsRuleItf.LC_ORGANISATIONALRSC:
            result.put("isActivated", true);
            break;

        case DELLifecycleOptionsRuleItf.LC_WOAGGREGATION:
            result.put("autoStart", true);
            result.put("autoComplete", true);
            break;

        default:
            break;
        }
        // else return the empty map
        return result;
    }

    /**
     * Convert a list of DELLifecycleOptionsRulePropertiesContainer into a page format
     *
     * @param options list of option containers
     * @return a <code>String</code> to be saved on a mql page
     * @throws DELLifecycleOptionsParseException in case an error occurred
     */
    public static String convertFromLCOptionsItfToPage(List<DELLifecycleOptionsRulePropertiesContainer> options)
            throws DELLifecycleOptionsParseException {
        String tmp = "";
        try {
            StringBuilder result = new StringBuilder("");

            for (DELLifecycleOptionsRulePropertiesContainer opt : options) {
                // One line per container in the form type | command | name | {k=v, ...}, e.g. T |
                // CmdA | LC_ExpandMbomStructure | {depth=0, isActivated=true}. The key order of
                // the options part follows Map.toString, and an empty list yields an empty string.
                result.append(String.format("%s | %s | %s | %s", opt.getType(), opt.getCommand(), opt.getName(),
                        opt.getOptions().toString()) + "\n");
            }

            tmp = result.toString();
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException(e.getMessage());
        }

        return tmp;
    }

    /**
     * Convert a json string file into a List of <code>DELLifecycleOptionsRulePropertiesContainer</code>
     *
     * @param rscFile the string content to parse
     * @return a List of <code>DELLifecycleOptionsRulePropertiesContainer</code>
     * @throws DELLifecycleOptionsParseException in case of an error
     */
    public static List<DELLifecycleOptionsRulePropertiesContainer> convertFromJsonRscFileToLCOptionsItf(String rscFile)
            throws DELLifecycleOptionsParseException {
        List<DELLifecycleOptionsRulePropertiesContainer> result = new ArrayList<>();
        Map<String, Object> lc_options;
        try {
            // Expected input looks like {types:[{key:T, commands_options:[{key:Cmd,
            // LC_X:{opt:v}}]}]}. Each property of a commands_options entry other than key is read
            // as a rule name whose value is an object of string options.
            JsonObject rule = DELLifecycleOptionsParser.readJsonObject(rscFile);
            for (JsonValue obj : rule.getJsonArray("types")) {
                JsonObject tmp = (JsonObject) obj;
                String type = tmp.getString("key");

                for (JsonValue obj_opt : tmp.getJsonArray("commands_options")) {
                    JsonObject rule_opt = (JsonObject) obj_opt;
                    String lc_commandName = rule_opt.getString("key");

                    for (String key : rule_opt.keySet()) {
                        if (!key.equals("key")) {
                            // A non-object rule value fails this cast, and a non-string option
                            // fails getString inside convertOptionsFromJsonToMap; the catch below
                            // reports both as parse exceptions.
                            lc_options = convertOptionsFromJsonToMap((JsonObject) rule_opt.get(key));
                            result.add(new DELLifecycleOptionsRulePropertiesContainer(key, type, lc_commandName, lc_options));
                        }
                    }
                }
            }

            return result;
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException(e.getMessage());
        }
    }

    /**
     * Convert a string content into a List of <code>DELLifecycleOptionsRulePropertiesContainer</code>
     *
     * @param pageContent the string content to parse
     * @return a List of <code>DELLifecycleOptionsRulePropertiesContainer</code>
     * @throws DELLifecycleOptionsParseException in case of an error
     */
    public static List<DELLifecycleOptionsRulePropertiesContainer> convertFromPageToLCOptionsItf(String pageContent)
            throws DELLifecycleOptionsParseException {
        List<DELLifecycleOptionsRulePropertiesContainer> result = new ArrayList<>();
        String[] parameter_lines = null;
        String type;
        String lc_command;
        String lc_name;
        Map<String, Object> lc_options;

        try {
            // This reverses convertFromLCOptionsItfToPage. Lines with fewer than three
            // pipe-separated fields, such as blank lines, are skipped. Options parsed back by
            // convertWithStream are all strings, so depth=0 returns as "0".
            parameter_lines = pageContent.split("\n");
            for (String line : parameter_lines) {
                String[] values = line.split("\\|");

                if (values.length > 2) {
                    type = values[0].trim();
                    lc_command = values[1].trim();
                    lc_name = values[2].trim();
                    // A line without a fourth field gets an empty options map, not the rule
                    // defaults.
                    lc_options = values.length > 3 ? convertWithStream(values[3].trim()) : new HashMap<>();

                    result.add(new DELLifecycleOptionsRulePropertiesContainer(lc_name, type, lc_command, lc_options));
                }
            }

            return result;
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException(e.getMessage());
        }
    }

    /**
     * convert the content into DELMBOMLifeCycleRulesTreeListView format
     *
     * @param options the options list to be parsed
     * @return the list of results
     * @throws DELLifecycleOptionsParseException an error occurred
     */
    public static List<String> convertFromLCOptionsItfToXPParam(List<DELLifecycleOptionsRulePropertiesContainer> options)
            throws DELLifecycleOptionsParseException {
        List<String> result = new ArrayList<>();

        List<Map<String, Object>> stack = new ArrayList<>();

        try {
            for (DELLifecycleOptionsRulePropertiesContainer elem : options) {
                int index = -1;
                String type = "";
                String name = "";
                // Containers are grouped by type and rule name together. Each group gets Type,
                // LifeCycleRules, one option_<key> entry per option, and one entry set to true per
                // command. For example, rule R of type T with commands A and B and option depth=0
                // gives {Type=T, LifeCycleRules=R, option_depth=0, A=true, B=true}.
                Map<String, Object> filteredValue = stack.stream().filter(e -> e.get("Type").equals(elem.getType()))
                        .filter(e -> e.get("LifeCycleRules").equals(elem.getName())).findAny().orElse(new HashMap<>());
                index = stack.indexOf(filteredValue);

                if (filteredValue.containsKey("Type")) {
                    type = (String) filteredValue.get("Type");
                } else {
                    type = elem.getType();
                }

                if (filteredValue.containsKey("LifeCycleRules")) {
                    name = (String) filteredValue.get("LifeCycleRules");
                } else {
                    name = elem.getName();
                }

                // parsing options into map with key option_*
                for (Map.Entry<String, Object> entry : elem.getOptions().entrySet()) {
                    String optionsKey = entry.getKey();
                    Object optionsValue = entry.getValue();
                    filteredValue.put("option_" + optionsKey, optionsValue);
                }

                String commandName = elem.getCommand();
                filteredValue.put("Type", type);
                filteredValue.put("LifeCycleRules", name);
                filteredValue.put(commandName, true);

                if (index != -1) {
                    stack.remove(index);
                }
                stack.add(filteredValue);
            }
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException("couldn't parse DELLifecycleOptionsRulePropertiesContainer list: \n" + e.getMessage());
        }

        try {
            final JsonArrayBuilder jsonArrayBuilderE6B = Json.createArrayBuilder();
            final JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
            final JsonObjectBuilder jsonObjectBuilderE6B = Json.createObjectBuilder();
            // Each group becomes one JSON string that wraps its params object in fixed domain,
            // family, parameter and argument fields, so the result has one string per group.
            for (Map<String, Object> map : stack) {
                HashMap<String, String> buf = new HashMap<>();
                map.forEach((k, v) -> {
                    buf.put(k, v.toString());
                });

                // params
                JsonObject objectToAdd = createJsonObjectFromStringifiedMap(buf.toString());

                // e6b
                result.add(jsonObjectBuilder
                        .add("domain", "DELPPRLifeCycleSyncManagement")
                        .add("family", "DELLifeCycleRulesLayoutView")
                        .add("parameter", "DELMBOMLifeCycleRulesTreeListView")
                        .add("argument", "DELMBOMLifeCycleRulesTreeListViewArg")
                        .add("params", objectToAdd)

                        .build().toString());
            }

            return result;
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException(e.getMessage());
        }
    }

    /**
     * Covert a map to <code>DELLifecycleOptionsRulePropertiesContainer</code> List
     *
     * @param params the map to be parsed
     * @return the list of containers
     * @throws DELLifecycleOptionsParseException in case an error occurred
     */
    public static List<DELLifecycleOptionsRulePropertiesContainer> convertXPParamValueToLCOptions(Map<String, Object> params)
            throws DELLifecycleOptionsParseException {
        List<DELLifecycleOptionsRulePropertiesContainer> result = new ArrayList<>();
        String type = "";
        String rule = "";

        try {
            Map<String, Object> options = new HashMap<>();
            List<String> commands = new ArrayList<>();

            // This reverses the params built by convertFromLCOptionsItfToXPParam. Type and
            // LifeCycleRules give the rule identity. Keys starting with option_ give options with
            // the prefix cut, so option_depth becomes depth. Every other key except isDeployed
            // becomes a command name, whatever its value.
            for (Map.Entry<String, Object> map : params.entrySet()) {
                String entryKey = map.getKey();
                Object entryValue = map.getValue();

                if (entryKey.equals("Type") && entryValue instanceof String) {
                    type = (String) entryValue;
                }

                if (entryKey.equals("LifeCycleRules") && entryValue instanceof String) {
                    rule = (String) entryValue;
                }

                // Any key that contains option_ is kept out of commands, but only keys that start
                // with it and are longer than seven characters become options.
                if (entryKey.length() > 7 && entryKey.substring(0, 7).equals("option_")) {
                    options.put(entryKey.substring(7), entryValue);
                }

                if (!entryKey.equals("Type") && !entryKey.equals("LifeCycleRules") && !entryKey.equals("isDeployed")
                        && !entryKey.contains("option_")) {
                    commands.add(entryKey);
                }
            }

            // Unless both Type and LifeCycleRules are present as strings, an empty list is
            // returned.
            if (!type.equals("") && !rule.equals("")) {
                for (String commandName : commands) {
                    // Defaults are fetched only while the map holds no options, and the same
                    // options map object is passed to every container built in this loop.
                    if (options.size() <= 0) {
                        options = DELLifecycleOptionsParser.getDefaultActivationValue(rule);
                    }
                    result.add(new DELLifecycleOptionsRulePropertiesContainer(rule, type, commandName, options));
                }
            }

        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException(e.getMessage());
        }

        return result;
    }

    /**
     * parse a string into a map
     *
     * @param str input string to be parsed
     * @return <code>HashMap<String,Object></code> as the parsed String
     */
    public static Map<String, Object> convertWithStream(String str) {
        Map<String, Object> res = new HashMap<>();

        // The first and last characters, expected to be braces, are dropped. The rest is split on
        // commas, blank pieces are ignored, and each piece is split on = with both sides trimmed.
        // So {a=1, b=x} gives {a="1", b="x"}, and {} gives an empty map.
        String resStr = str.substring(1, str.length() - 1);
        // A piece without = throws ArrayIndexOutOfBoundsException, a repeated key makes
        // Collectors.toMap throw IllegalStateException, and a value keeps only the text up to a
        // second = sign.
        res = Arrays.stream(resStr.split(",")).filter(entry -> !entry.trim().isEmpty()).map(entry -> entry.split("="))
                .collect(Collectors.toMap(x -> x[0].trim(), x -> x[1].trim()));

        return res;
    }

    /**
     * convert an input Json Object to a HashMap<String,Object>
     *
     * @param opt the Json Object to be parsed
     * @return HashMap<String, Object>
     */
    private static Map<String, Object> convertOptionsFromJsonToMap(JsonObject opt) {
        Map<String, Object> result = new HashMap<>();

        for (String e : opt.keySet()) {
            // getString accepts only JSON strings, so a number or boolean option raises
            // ClassCastException.
            result.put(e, opt.getString(e));
        }

        return result;
    }

    /**
     * get a JsonObject object from inputStream or String
     *
     * @param myObj the Object to be parsed
     * @return the JsonObject result
     * @throws DELLifecycleOptionsParseException if the input object was neither a String nor an InputStream
     */
    public static JsonObject readJsonObject(Object myObj) throws DELLifecycleOptionsParseException {
        JsonReader rdr;
        // Only InputStream and String inputs are accepted; anything else, including null, is
        // rejected before a reader is created.
        if (myObj instanceof InputStream) {
            rdr = Json.createReader((InputStream) myObj);
        } else if (myObj instanceof String) {
            rdr = Json.createReader(new StringReader((String) myObj));
        } else {
            throw new DELLifecycleOptionsParseException("The input object is neither a String nor an InputStream, this format is not supported");
        }

        // try-with-resources closes the reader, and with it the underlying input, even when
        // reading fails; readObject fails when the top-level value is not a JSON object.
        try (JsonReader reader = rdr) {
            JsonObject obj = rdr.readObject();
            return obj;
        } catch (Exception e) {
            // The message embeds the full input for a String, or the stream's toString for an
            // InputStream.
            throw new DELLifecycleOptionsParseException("impossible to read input : " + myObj.toString() + "\n" + e.getMessage());
        }
    }

    /**
     * get a JsonArray object from inputStream or String
     *
     * @param myObj the Object to be parsed
     * @return the JsonArray result
     * @throws DELLifecycleOptionsParseException if the input object was neither a String nor an InputStream
     */
    public static JsonArray readJsonArray(Object myObj) throws DELLifecycleOptionsParseException {
        JsonReader rdr;
        if (myObj instanceof InputStream) {
            rdr = Json.createReader((InputStream) myObj);
        } else if (myObj instanceof String) {
            rdr = Json.createReader(new StringReader((String) myObj));
        } else {
            throw new DELLifecycleOptionsParseException("The input object is neither a String nor an InputStream, this format is not supported");
        }

        // Same steps as readJsonObject, but the top-level value must be a JSON array.
        try (JsonReader reader = rdr) {
            JsonArray obj = rdr.readArray();
            return obj;
        } catch (Exception e) {
            throw new DELLifecycleOptionsParseException("impossible to read input : " + myObj.toString() + "\n" + e.getMessage());
        }
    }
}
