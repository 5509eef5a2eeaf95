/*
 * Collects JSON array elements in insertion order and renders them as JSON text on demand. Strings
 * are escaped and wrapped in double quotes as they are added, and nested builders of this package
 * are stored as the text they produce at that moment. Numbers, booleans and jakarta JSON values
 * are kept as objects. getJSONArrayString joins everything through the list's toString, so each
 * element's own toString supplies its JSON text. add(Object) routes loose values, including Lists
 * and Maps, to the typed overloads.
 */
package com.lanvebex.delmia.ppr.nav.structure_view.json;

import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class StructureViewJsonArrayBuilder extends ENOXJsonArrayBuilder
{
    
    /**
     * Each typed add overload appends exactly one entry here, holding pre-quoted strings, boxed
     * primitives, nested builder text or jakarta JSON values.
     */
    List<Object> valueList = new ArrayList<Object>();
    
    private static final char CHAR_DOUBLE_QUOTE = '"';
    
    public StructureViewJsonArrayBuilder()
    {
        
    }
    
    public StructureViewJsonArrayBuilder(List<?> array)
    {
        this();
        // Each item goes through add(Object), so inner Lists become nested arrays and null items
        // are dropped.
        add(array);
    }
    
    @Override
    public void add(List<?> jsonList)
    {
        jsonList.forEach((item) -> {
            this.add(item);
        });
    }
    
    @Override
    public void add(String stringValue)
    {
        StringBuilder jsonObjString = new StringBuilder();
        // The value is stored already quoted because getJSONArrayString prints entries as they
        // are; for example add("a") stores the text "a" including both quote marks.
        jsonObjString.append(CHAR_DOUBLE_QUOTE).append(this.escape(stringValue)).append(CHAR_DOUBLE_QUOTE);
        valueList.add(jsonObjString.toString());
    }
    
    public void add(BigDecimal value)
    {
        valueList.add(value);
    }
    
    public void add(BigInteger value)
    {
        valueList.add(value);
    }
    
    @Override
    public void add(int value)
    {
        valueList.add(value);
    }
    
    public void add(long value)
    {
        valueList.add(value);
    }
    
    @Override
    public void add(double value)
    {
        valueList.add(value);
    }
    
    @Override
    public void add(boolean value)
    {
        valueList.add(value);
    }
    
    public void add(short value)
    {
        valueList.add(value);
    }
    
    public void add(float value)
    {
        valueList.add(value);
    }
    
    public void add(Object object)
    {
        if (object instanceof String)
        {
            add((String) object);
        }
        else if (object instanceof BigInteger)
        {
            add((BigInteger) object);
        }
        else if (object instanceof BigDecimal)
        {
            add((BigDecimal) object);
        }
        else if (object instanceof Integer)
        {
            add(((Integer) object).intValue());
        }
        else if (object instanceof Long)
        {
            add(((Long) object).longValue());
        }
        else if (object instanceof Double)
        {
            add(((Double) object).doubleValue());
        }
        else if (object instanceof Boolean)
        {
            add(((Boolean) object).booleanValue());
        }
        else if (object instanceof Short)
        {
            add(((Short) object).shortValue());
        }
        else if (object instanceof Float)
        {
            add(((Float) object).floatValue());
        }
        else if (object instanceof StructureViewJsonObjectBuilder)
        {
            add((StructureViewJsonObjectBuilder) object);
        }
        else if (object instanceof StructureViewJsonArrayBuilder)
        {
            add((StructureViewJsonArrayBuilder) object);
        }
        else if (object instanceof JsonObject)
        {
            add((JsonObject) object);
        }
        else if (object instanceof JsonArray)
        {
            add((JsonArray) object);
        }
        else if (object instanceof JsonValue)
        {
            add((JsonValue) object);
        }
        else if (object instanceof List)
        {
            // A nested List gets its own builder and is stored as that builder's finished text, so
            // an empty list yields [].
            add(new StructureViewJsonArrayBuilder((List<?>) object));
        }
        else if (object instanceof Map)
        {
            // The cast assumes the Map has String keys.
            add(new StructureViewJsonObjectBuilder((Map<String, ?>) object));
        }
        else if (object != null)
        {
            // Any other non-null type falls back to its toString, which is then escaped and quoted
            // like a String; a null object adds nothing.
            add(object.toString());
        }
    }
    
    public void add(StructureViewJsonObjectBuilder structureViewJsonObjectBuilder)
    {
        // The nested text is captured at this call, so pairs added to that builder later do not
        // appear in this array.
        valueList.add(structureViewJsonObjectBuilder.getJSONObjectString());
    }
    
    public void add(StructureViewJsonArrayBuilder structureViewJsonArrayBuilder)
    {
        valueList.add(structureViewJsonArrayBuilder.getJSONArrayString());
    }
    
    @Override
    public void add(JsonObject jsonObject)
    {
        valueList.add(jsonObject);
    }
    
    public void add(JsonArray jsonArray)
    {
        valueList.add(jsonArray);
    }
    
    @Override
    public void add(JsonValue jsonValue)
    {
        valueList.add(jsonValue);
    }
    
    public String getJSONArrayString()
    {
        // For example add("a"), add(1) and add(true) render as ["a", 1, true], since
        // ArrayList.toString puts a comma and a space between entries; an empty builder renders as
        // [].
        return valueList.toString();
    }
    
    public boolean isEmpty()
    {
        return valueList.isEmpty();
    }
    
    public int size()
    {
        return valueList.size();
    }
}
