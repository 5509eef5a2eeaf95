package com.lanvebex.delmia.erp.connector.serializer.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import jakarta.xml.bind.JAXBElement;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.xml.namespace.QName;

/**
 * A JAXBElement field (B2MML scoped elements such as UnitOfMeasure) is read and written in JSON as
 * its value alone; its QName cannot be reached by reflection on Java 17. The element read back is
 * named after the value's type without its "Type" suffix.
 */
public class JAXBElementAdapterFactory implements TypeAdapterFactory
{
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
        if (type.getRawType() != JAXBElement.class) return null;
        Type valueType = type.getType() instanceof ParameterizedType ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0] : Object.class;
        TypeAdapter<Object> valueAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(valueType));
        Class<?> valueClass = TypeToken.get(valueType).getRawType();
        return (TypeAdapter<T>) new TypeAdapter<JAXBElement>()
        {
            @Override
            public void write(JsonWriter out, JAXBElement value) throws IOException
            {
                valueAdapter.write(out, value == null ? null : value.getValue());
            }

            @Override
            public JAXBElement read(JsonReader in) throws IOException
            {
                Object value = valueAdapter.read(in);
                return value == null ? null : new JAXBElement(new QName("http://www.mesa.org/xml/B2MML-V0600",
                        valueClass.getSimpleName().replaceFirst("Type$", "")), valueClass, value);
            }
        };
    }
}
