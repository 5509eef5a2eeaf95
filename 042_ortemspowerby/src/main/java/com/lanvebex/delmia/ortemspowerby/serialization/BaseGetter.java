/*
 * Streams a JSON response body: write either emits a fixed version object or serializes a
 * caller-given object by reflection. parseClassForJson turns a class's no-argument getters into
 * named properties and caches that list per class in a static map shared by all instances, which
 * any instance built with a debug-enabled context clears. writeJoValue picks how to write each
 * value from its type and recurses through writeJoObject, writeJoIterable and writeJoMap for
 * nested beans, collections and maps. Each writeJoValue call is wrapped in the context's
 * performance monitoring, and failures other than JsonWebApplicationException become a 500 error
 * with code DEL001.3.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.platform.restServices.JsonWebApplicationException;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.json.stream.JsonGenerator;
import jakarta.json.stream.JsonGeneratorFactory;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class BaseGetter implements StreamingOutput {
    /**
     * Pairs a getter with the JSON property name it is written under; parseClassForJson sets both
     * fields once, when it builds the list.
     */
    protected static class MethodInspector {
        public Method method;

        public String name;
    }

    protected final static XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

    /**
     * Shared across every instance and thread; a class's list is put only after it is fully built
     * and sorted. Two threads parsing the same class at once each build a list, and the later put
     * replaces the earlier one.
     */
    protected final static Map<Class<?>, List<MethodInspector>> methodListers = new ConcurrentHashMap<Class<?>, List<MethodInspector>>();

    /**
     * write creates a new generator from this factory on each call.
     */
    protected JsonGeneratorFactory JSON_FACTORY;

    /**
     * When set, write serializes this object in place of the version payload.
     */
    private Object anonymousObject = null;

    protected MFContext context;

    public BaseGetter(JsonGeneratorFactory jgf, MFContext catcherParamsValidator) {
        super();
        JSON_FACTORY = jgf;
        this.context = catcherParamsValidator;
        
        // Debug mode empties the whole shared cache, so every class is parsed again the next time
        // it is serialized.
        if (catcherParamsValidator.isDebugEnable()) {
            methodListers.clear();
        }
    }

    /**
     * Serializes the given object instead of the default version payload
     * @param jgf
     * @param apERPContextCatcherParamsValidator
     * @param anonymousObject
     */
    public BaseGetter(JsonGeneratorFactory jgf, MFContext apERPContextCatcherParamsValidator, Object anonymousObject) {
        super();
        JSON_FACTORY = jgf;
        this.context = apERPContextCatcherParamsValidator;
        this.anonymousObject = anonymousObject;
        if (apERPContextCatcherParamsValidator.isDebugEnable()) {
            methodListers.clear();
        }
    }

    @SuppressWarnings("resource")
    public void write(final OutputStream output) throws IOException, WebApplicationException {
        // The finally block flushes and then closes the generator, and closing a JsonGenerator
        // also closes the wrapped output stream.
        JsonGenerator jg = JSON_FACTORY.createGenerator(new BufferedOutputStream(output));
        try {
            if (anonymousObject != null) {
                // The root is written with no name, so a bean, map or iterable becomes the
                // top-level JSON value.
                writeJoValue(jg, null, anonymousObject.getClass(), anonymousObject);
            } else {
                jg.writeStartObject();
                jg.write("version", "1.0");
                jg.writeEnd();
            }
            // Statistics are logged only after a successful write; if serialization throws, this
            // line is skipped but the generator is still flushed and closed.
            context.logPerformanceStatistics();
        } finally {
            jg.flush();
            jg.close();
        }
    }

    /**
     * Returns the cached list when there is one; otherwise builds it, sorts it and caches it, so
     * later calls for the same class do no reflection.
     */
    public static List<MethodInspector> parseClassForJson(Class<?> clazz) {
        List<MethodInspector> response = methodListers.get(clazz);
        if (response == null) {
            response = new ArrayList<MethodInspector>();
            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                // Only public instance methods without parameters qualify; getClass is left out so
                // that every bean does not gain a "class" property.
                if (!Modifier.isStatic(method.getModifiers()) && !method.getName().equalsIgnoreCase("getClass")
                        && (method.getParameterCount() <= 0)) {
                    XmlTransient xmlT = method.getAnnotation(XmlTransient.class);
                    XmlElement xmlE = method.getAnnotation(XmlElement.class);
                    String methode = null;
                    // An XmlTransient method is excluded even when it also has an XmlElement name;
                    // that name is still logged, but the method is never added.
                    boolean methodeOK = xmlT == null;
                    if (xmlE != null) {
                        // "##default" is the annotation's default for name, meaning no explicit
                        // name was given, so the name is derived from the method name instead.
                        if (!xmlE.name().equals("##default")) {
                            methode = xmlE.name();
                            LOGGER.debug("[APS-OPB] ModelExposition " + methode + " " + (methodeOK ? "true" : "false"));
                        }
                    }
                    if (methodeOK && (methode == null || methode.length() == 0)) {
                        methode = method.getName();
                        // Examples: getStartDate gives startDate, isActive gives active, and a
                        // method with neither prefix, such as toString or hashCode, is dropped.
                        if (methode.startsWith("get"))
                            methode = methode.substring(3);
                        else if (methode.startsWith("is"))
                            methode = methode.substring(2);
                        else {
                            methode = null;
                            methodeOK = false;
                        }
                        if (methode != null) {
                            char chars[] = methode.toCharArray();
                            chars[0] = Character.toLowerCase(chars[0]);
                            methode = new String(chars);
                        }
                    }
                    // Names must be unique: when two getters map to the same name (getFoo and
                    // isFoo both give foo), the one getMethods returns first is kept.
                    if (methodeOK && methode != null && methode.length() > 0) {
                        boolean found = false;
                        Iterator<MethodInspector> it = response.iterator();
                        while (it.hasNext()) {
                            if (it.next().name.equals(methode)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            MethodInspector methodInspector = new MethodInspector();
                            methodInspector.name = methode;
                            methodInspector.method = method;
                            response.add(methodInspector);
                        }
                    } else if (methodeOK) {
                        // Reached only for methods that are not XmlTransient but still got no
                        // property name.
                        LOGGER.debug("[APS-OPB]Unable to expose Method " + clazz.toString() + "." + method.getName() + "()");
                    }
                }
            }
            // Properties listed in propOrder follow its order; unlisted names get index -1, so
            // they sort ahead of every listed one, and ties sort alphabetically. With propOrder
            // {"b","a"} and properties a, b, c the order is c, b, a; the default propOrder {""}
            // lists no property, which gives plain alphabetical order. Without XmlType the order
            // is whatever getMethods returns.
            XmlType xmlt = clazz.getAnnotation(XmlType.class);
            if (xmlt != null) {
                final List<String> orderedNames = Arrays.asList(xmlt.propOrder());
                response.sort(new Comparator<MethodInspector>() {
                    @Override
                    public int compare(MethodInspector o1, MethodInspector o2) {
                        int diff = orderedNames.indexOf(o1.name) - orderedNames.indexOf(o2.name);
                        if (diff == 0) {
                            diff = o1.name.compareTo(o2.name);
                        }
                        return diff;
                    }
                });
            }
            // Cached only after sorting, so readers of the map never see a partly built list.
            methodListers.put(clazz, response);
        }
        return response;
    }

    /**
     * A null object writes nothing, not even its key. Each getter is invoked in list order, and
     * its value is written according to the getter's declared return type rather than the value's
     * runtime class.
     */
    protected void writeJoObject(final JsonGenerator jg, final String id, List<MethodInspector> listMethodForJson,
            final Object object) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (object != null) {
            if (listMethodForJson == null) {
                listMethodForJson = parseClassForJson(object.getClass());
            }
            if (id == null)
                jg.writeStartObject();
            else
                jg.writeStartObject(id);
            try {
                for (MethodInspector methodInspector : listMethodForJson) {
                    // Because the declared type decides, a getter declared as Object is written as
                    // a nested object through its value's getters, even when it holds a string or
                    // a number.
                    Class<?> retour = methodInspector.method.getReturnType();
                    // An exception thrown inside a getter arrives wrapped in
                    // InvocationTargetException; writeJoValue turns it into a 500 error.
                    Object value = methodInspector.method.invoke(object);
                    writeJoValue(jg, methodInspector.name, retour, value);
                }
            } finally {
                // Closes the object even when a getter throws, so the object is ended before the
                // exception propagates.
                jg.writeEnd();
            }
        }
    }

    /**
     * Always writes an array, and a null iterable gives an empty one. A string or number element
     * is written as its value, and any other non-null element as an object through its getters.
     * Null elements are skipped.
     */
    protected void writeJoIterable(final JsonGenerator jg, final String id, List<MethodInspector> listMethodForJson,
            final Object objects) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (id == null)
            jg.writeStartArray();
        else
            jg.writeStartArray(id);
        try {
            if (objects != null) {
                Iterable<?> listObject = (Iterable<?>) objects;
                if (listObject != null) {
                    Iterator<?> recuperator = listObject.iterator();
                    if (recuperator != null) {
                        while (recuperator.hasNext()) {
                            Object object = recuperator.next();
                            if (object instanceof String) {
                                jg.write((String) object);
                            } else if (object instanceof Number) {
                                jg.write(Json.createValue((Number) object));
                            } else if (object != null) {
                                // The getter list is taken from the first object element and
                                // reused for all later ones. Later elements must therefore have
                                // those methods, or invoke fails and the write ends as a 500
                                // error.
                                if (listMethodForJson == null) {
                                    listMethodForJson = parseClassForJson(object.getClass());
                                }
                                writeJoObject(jg, null, listMethodForJson, object);
                            }
                        }
                    }
                }
            }
        } finally {
            jg.writeEnd();
        }
    }

    /**
     * Unlike bean properties, map values are dispatched on their runtime class, and keys are
     * written through toString. The list parameter is not used.
     */
    protected void writeJoMap(final JsonGenerator jg, final String id, List<MethodInspector> parseClassForJson, final Object object)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (id == null)
            jg.writeStartObject();
        else
            jg.writeStartObject(id);
        try {
            if (object != null) {
                @SuppressWarnings("rawtypes")
                Map mappedObject = (Map) object;
                if (mappedObject != null) {
                    Iterator<?> i = mappedObject.entrySet().iterator();
                    while (i.hasNext()) {
                        Map.Entry<?, ?> lign = (Map.Entry<?, ?>) i.next();
                        // null values are skipped by writeJoValue
                        Class<?> valueClass = lign.getValue() == null ? null : lign.getValue().getClass();
                        writeJoValue(jg, lign.getKey().toString(), valueClass, lign.getValue());
                    }
                }
            }
        } finally {
            jg.writeEnd();
        }
    }

    /**
     * The order of the checks matters: JsonObject is also a Map and JsonArray is also an Iterable,
     * so the JsonValue check must come before the Map and Iterable ones, or JSON values would go
     * through the reflective writers. Types not matched by any earlier branch are written as
     * beans.
     */
    public void writeJoValue(JsonGenerator jg, String name, Class<?> retour, Object value) {
        // Each start is matched by the end in the finally block, so monitoring calls nest the same
        // way the recursion does.
        context.startPerformanceMonitoring("writeJoValue " + name);
        try {
            if (value == null) {
                // null values are not written
            } else if (String.class == retour) {
                jg.write(name, (String) value);
            } else if (int.class == retour || Integer.class == retour) {
                jg.write(name, (Integer) value);
            } else if (byte.class == retour || Byte.class == retour) {
                jg.write(name, (Byte) value);
            } else if (short.class == retour || Short.class == retour) {
                jg.write(name, (Short) value);
            } else if (long.class == retour || Long.class == retour) {
                jg.write(name, (Long) value);
            } else if (float.class == retour || Float.class == retour) {
                jg.write(name, (Float) value);
            } else if (double.class == retour || Double.class == retour) {
                jg.write(name, (Double) value);
            } else if (char.class == retour || Character.class == retour) {
                jg.write(name, (Character) value);
            } else if (boolean.class == retour || Boolean.class == retour) {
                jg.write(name, (Boolean) value);
            } else if (JsonValue.class.isAssignableFrom(retour)) {
                writeJoValue(jg, name, (JsonValue) value);
            } else if (Map.class.isAssignableFrom(retour)) {
                writeJoMap(jg, name, null, value);
            } else if (Iterable.class.isAssignableFrom(retour)) {
                writeJoIterable(jg, name, null, value);
            } else {
                writeJoObject(jg, name, null, value);
            }
        } catch (Exception e) {
            // A JsonWebApplicationException is rethrown unchanged, so a 500 raised at a deep level
            // passes through every outer level as the same exception, logged only once, with its
            // status and code kept.
            if (e instanceof JsonWebApplicationException) {
                throw (JsonWebApplicationException) e;
            } else {
                LOGGER.catching(e);
                throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.3",
                        e.getMessage());
            }
        } finally {
            context.endPerformanceMonitoring();
        }
    }

    /**
     * When attribut is null, the value is written with no name.
     */
    protected static void writeJoValue(final JsonGenerator jg, final String attribut, final JsonValue jsvalue) {
        // Arrays and objects are copied one element at a time, so a named value can be opened
        // under its key; the nested elements themselves are written whole by the generator.
        switch (jsvalue.getValueType()) {
            case ARRAY:
                final JsonArray arr = (JsonArray) jsvalue;
                if (attribut == null)
                    jg.writeStartArray();
                else
                    jg.writeStartArray(attribut);
                for (final Iterator<JsonValue> it = arr.iterator(); it.hasNext();) {
                    final JsonValue ele = it.next();
                    // Inside an array, elements are written without names.
                    jg.write(ele);
                }
                jg.writeEnd();
                break;
            case OBJECT:
                final JsonObject obj = (JsonObject) jsvalue;
                if (attribut == null)
                    jg.writeStartObject();
                else
                    jg.writeStartObject(attribut);
                for (final Iterator<Map.Entry<String, JsonValue>> it = obj.entrySet().iterator(); it.hasNext();) {
                    final Map.Entry<String, JsonValue> ele = it.next();
                    // Object entries keep their original keys and are written in the JsonObject's
                    // iteration order.
                    jg.write(ele.getKey(), ele.getValue());
                }
                jg.writeEnd();
                break;
            case STRING:
                if (attribut == null)
                    jg.write((JsonString) jsvalue);
                else
                    jg.write(attribut, jsvalue);
                break;
            case NUMBER:
                if (attribut == null)
                    jg.write((JsonNumber) jsvalue);
                else
                    jg.write(attribut, jsvalue);
                break;
            case TRUE:
                if (attribut == null)
                    jg.write(true);
                else
                    jg.write(attribut, true);
                break;
            case FALSE:
                if (attribut == null)
                    jg.write(false);
                else
                    jg.write(attribut, false);
                break;
            case NULL:
                if (attribut == null)
                    jg.writeNull();
                else
                    jg.writeNull(attribut);
                break;
            default:
                break;
        }
    }

}
