package com.lanvebex.delmia.ppr.nav.structure_view.json;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class StructureViewJsonObjectBuilder extends ENOXJsonObjectBuilder
{
    
    private static final char                CHAR_DOUBLE_QUOTE                = '"';
    
    private static final char                CHAR_RIGHT_CURLY_BRACKET         = '}';
    
    private static final char                CHAR_LEFT_CURLY_BRACKET          = '{';
    
    private static final String              STRING_DOUBLE_QUOTE              = "\"";
    
    private static final String              STRING_COMMA_AND_DOUBLE_QUOTE    = ",\"";
    
    private static final String              JSON_STRING_KEY_VAL_SEPARATOR    = "\":\"";                                           // pattern - ":"
    
    private static final String              JSON_PRIMITIVE_KEY_VAL_SEPARATOR = "\":";                                            // pattern - ":
    
    /**
     * <b>_internalStringBuilder</b> - Internal string builder which is used for adding key-values.<br>
     * {} - braces of json are not added here. They are added in {@link #getJSONObjectString()} method.
     */
    StringBuilder _internalStringBuilder = null;
    
    public StructureViewJsonObjectBuilder()
    {
        _internalStringBuilder = new StringBuilder();
    }
    
    /**
     * Initialise the StructureViewJsonObjectBuilder with values present in Map.
     * 
     * @param map
     */
    public StructureViewJsonObjectBuilder(Map<String, ?> map)
    {
        this();
        add(map);
    }
    
    /**
     * Adds String type key-value to json.
     * <br></br><br></br>
     * <b>NOTE:</b> The passed value is escaped by {@link #escape(String)}. Put the value as is.
     */
    @Override
    public void add(String key, String value)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_STRING_KEY_VAL_SEPARATOR).append(this.escape(value)).append(CHAR_DOUBLE_QUOTE);
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds the elements of map to json.
     * <br></br><br></br>
     * <b>NOTE:</b> The passed values are escaped by {@link #escape(String)} wherever their type is String, except JsonObject. Put the value of JsonObject type as is.
     */
    @Override
    public void add(Map<String, ?> map)
    {
        map.forEach((key, value) -> {
            this.add(key, value);
        });
    }
    
    /**
     * Adds the value through the matching typed add method. Values of any other non-null type are converted into String and escaped by {@link #escape(String)}.
     */
    @Override
    public void add(String key, Object o)
    {
        if (o instanceof String)
        {
            this.add(key, (String) o);
        }
        else if (o instanceof BigInteger)
        {
            this.add(key, (BigInteger) o);
        }
        else if (o instanceof BigDecimal)
        {
            this.add(key, (BigDecimal) o);
        }
        else if (o instanceof Integer)
        {
            this.add(key, ((Integer) o).intValue());
        }
        else if (o instanceof Long)
        {
            this.add(key, ((Long) o).longValue());
        }
        else if (o instanceof Double)
        {
            this.add(key, ((Double) o).doubleValue());
        }
        else if (o instanceof Boolean)
        {
            this.add(key, ((Boolean) o).booleanValue());
        }
        else if (o instanceof Short)
        {
            this.add(key, ((Short) o).shortValue());
        }
        else if (o instanceof Float)
        {
            this.add(key, ((Float) o).floatValue());
        }
        else if (o instanceof StructureViewJsonObjectBuilder)
        {
            this.add(key, (StructureViewJsonObjectBuilder) o);
        }
        else if (o instanceof JsonObject)
        {
            this.add(key, (JsonObject) o);
        }
        else if (o instanceof JsonArray)
        {
            this.add(key, (JsonArray) o);
        }
        else if (o instanceof JsonValue)
        {
            this.add(key, (JsonValue) o);
        }
        else if (o instanceof StructureViewJsonArrayBuilder)
        {
            this.add(key, (StructureViewJsonArrayBuilder) o);
        }
        else if (o instanceof List)
        {
            add(key, (List<?>) o);
        }
        else if (o instanceof Map)
        {
            Map<?, ?> inputMap = (Map<?, ?>) o;
            StructureViewJsonObjectBuilder mapBuilder = new StructureViewJsonObjectBuilder();
            for (Object mapKey : inputMap.keySet())
            {
                if (mapKey instanceof String)
                {
                    String strKey = (String) mapKey;
                    mapBuilder.add(strKey, inputMap.get(strKey));
                }
            }
            add(key, mapBuilder);
        }
        else if (o != null)
        {
            this.add(key, o.toString());
        }
    }
    
    /**
     * Adds a key and its corresponding JsonObject value as pair.
     * <br></br><br></br>
     * <b>NOTE:</b> Put the value of JsonObject type as is, no conversion will happen.
     * 
     * @param key
     * @param jsonObject
     */
    @Override
    public void add(String key, JsonObject jsonObject)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(jsonObject);
        
        _internalStringBuilder.append(jsonKeyVal);
    }

    /**
     * Adds a key and its corresponding JsonArray value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     * @param jsonArray - For builder to take as string. NULL should not be used as argument.
     */
    public void add(String key, JsonArray jsonArray)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(jsonArray);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding JsonValue as pair.
     * <br></br><br></br>
     * <b>NOTE:</b> Put the value of JSONValue type as is, no conversion will happen.
     * 
     * @param key
     * @param jsonValue
     */
    public void add(String key, JsonValue jsonValue)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(jsonValue);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding BigInteger value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     * @param bigInteger - For builder to take as string. NULL should not be used as argument.
     */
    public void add(String key, BigInteger bigInteger)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(bigInteger);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding BigDecimal value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     * @param bigDecimal - For builder to take as string. NULL should not be used as argument.
     */
    public void add(String key, BigDecimal bigDecimal)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(bigDecimal);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding int value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     */
    @Override
    public void add(String key, int value)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(value);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding long value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     */
    public void add(String key, long value)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(value);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding double value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     */
    @Override
    public void add(String key, double value)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(value);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding boolean value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     */
    @Override
    public void add(String key, boolean value)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(value);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding short value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     */
    public void add(String key, short value)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(value);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding float value as pair.
     * 
     * key json string should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by the
     * internal string builder.
     * 
     * @param key - UTF-8 formatted key.
     */
    public void add(String key, float value)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(value);
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding JsonObjectBuilder value as pair.
     * 
     * @param key - key should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by
     *            the internal string builder.
     * @param soBuilder - For builder to take as string. NULL should not be used as argument.
     */
    public void add(String key, StructureViewJsonObjectBuilder soBuilder)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(soBuilder.getJSONObjectString());
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Adds a key and its corresponding JsonArrayBuilder value as pair.
     * 
     * @param key - key should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by
     *            the internal string builder.
     * @param saBuilder - For builder to take as string. NULL should not be used as argument.
     */
    public void add(String key, StructureViewJsonArrayBuilder saBuilder)
    {
        StringBuilder jsonKeyVal = new StringBuilder(addValueGetStart());
        jsonKeyVal.append(key).append(JSON_PRIMITIVE_KEY_VAL_SEPARATOR).append(saBuilder.getJSONArrayString());
        
        _internalStringBuilder.append(jsonKeyVal);
    }
    
    /**
     * Returns Json string from whatever was added using add() method.
     * 
     * If no string has been added, then this method will return "{}" which is an empty JSON string.
     * 
     * @return JSON string
     */
    @Override
    public String getJSONObjectString()
    {
        return (_internalStringBuilder.length() == 0 ? new StringBuilder(2).append(CHAR_LEFT_CURLY_BRACKET).append(CHAR_RIGHT_CURLY_BRACKET).toString()
                : (new StringBuilder(1).append(CHAR_LEFT_CURLY_BRACKET).append(_internalStringBuilder.toString()).append(CHAR_RIGHT_CURLY_BRACKET)).toString());
    }
    
    /**
     * Returns true if there is no pair of key and value added, else returns false.
     * 
     * @return boolean
     */
    public boolean isEmpty()
    {
        return (_internalStringBuilder.length() == 0);
    }
    
    /**
     * Sets it to the builder to empty state by deleting all added pairs of key and values.
     */
    public void setEmpty()
    {
        _internalStringBuilder.setLength(0);
    }
    
    /**
     * Adds a key and its corresponding List value as pair in form of Json Array. A null or empty list is not added.
     * 
     * @param key - key should be UTF-8 formatted else developer using this builder has to take care of UTF-8 formatting. Values are taken "as is", no UTF-8 formatting of key would be done by
     *            the internal string builder.
     * @param list - elements of the Json Array for the key.
     */
    private void add(String key, List<?> list)
    {
        if (list == null || list.isEmpty())
            return;
        else
        {
            StructureViewJsonArrayBuilder jsonArrayBuilder = new StructureViewJsonArrayBuilder(list);
            this.add(key, jsonArrayBuilder);
        }
    }
    
    private String addValueGetStart()
    {
        return (_internalStringBuilder.length() == 0 ? (new StringBuilder(STRING_DOUBLE_QUOTE)).toString() : STRING_COMMA_AND_DOUBLE_QUOTE);
    }
}
