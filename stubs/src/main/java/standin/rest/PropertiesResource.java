// Stand-in for the platform: the properties service that shows and commits an object's attributes,
// calling the properties modelers registered for its type and interfaces (standin/properties-modelers.properties).
// GET answers {"attribute": {"value": .., "readOnly": ..}}; PUT takes {"attribute": "value"} and commits.
// Attributes of the type start editable, attributes of an interface read-only until its modeler opens them.
package standin.rest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvebex.properties.itf.AttributeElementAbstract;
import com.lanvebex.properties.itf.ENOPropertiesModelerAbstract;
import com.lanvebex.properties.itf.ENOPropertiesModelerInterfaceAbstract;
import com.lanvebex.properties.itf.ENOUObjectItf;
import com.lanvebex.properties.models.NotificationBase;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import matrix.db.Context;
import standin.Dictionary;
import standin.Store;

@Path("resources/properties/{id}")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class PropertiesResource {

    /** One attribute as the modelers see it. */
    static final class Element extends AttributeElementAbstract {
        final String value;

        Element(String value, boolean readOnly) {
            this.value = value;
            this.readOnly = readOnly;
        }

        boolean isReadOnly() {
            return readOnly;
        }
    }

    record UObject(String physicalId) implements ENOUObjectItf {
    }

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @GET
    public String get(@PathParam("id") String id) throws Exception {
        return MAPPER.writeValueAsString(read(id));
    }

    @PUT
    @SuppressWarnings("unchecked")
    public String put(@PathParam("id") String id, String body) throws Exception {
        return MAPPER.writeValueAsString(commit(id, MAPPER.readValue(body, Map.class)));
    }

    static Map<String, Map<String, Object>> read(String id) throws Exception {
        Store.BusObj o = object(id);
        Map<String, Element> attributes = elements(o);
        for (Object m : modelers(o)) {
            NotificationBase n = m instanceof ENOPropertiesModelerAbstract t ? t.checkAttributesForRead(new Context(""), new UObject(id), view(attributes))
                    : ((ENOPropertiesModelerInterfaceAbstract) m).checkAttributesForRead(new Context(""), new UObject(id), view(attributes));
            refuseOn(n);
        }
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        attributes.forEach((k, e) -> out.put(k, Map.of("value", e.value == null ? "" : e.value, "readOnly", e.isReadOnly())));
        return out;
    }

    static Map<String, Map<String, Object>> commit(String id, Map<String, String> changes) throws Exception {
        Store.BusObj o = object(id);
        Map<String, Element> attributes = elements(o);
        ENOPropertiesModelerAbstract typeModeler = null;
        for (Object m : modelers(o)) {
            if (m instanceof ENOPropertiesModelerAbstract t) {
                typeModeler = t;
                refuseOn(t.checkAttributesForCommit(new Context(""), new UObject(id), view(attributes)));
            } else {
                refuseOn(((ENOPropertiesModelerInterfaceAbstract) m).checkAttributesForCommit(new Context(""), new UObject(id), view(attributes)));
            }
        }
        Map<String, AttributeElementAbstract> changed = new LinkedHashMap<>();
        for (Map.Entry<String, String> c : changes.entrySet()) {
            Element e = attributes.get(c.getKey());
            if (e == null || e.isReadOnly()) {
                throw new WebApplicationException("Attribute " + c.getKey() + " cannot be changed", Response.Status.BAD_REQUEST);
            }
            changed.put(c.getKey(), new Element(c.getValue(), false));
        }
        if (typeModeler != null && typeModeler.commitIsManaged()) {
            List<NotificationBase> notes = typeModeler.commitAttributes(new Context(""), new UObject(id), changed);
            refuseOn(notes == null || notes.isEmpty() ? null : notes.get(0));
        } else {
            changed.forEach((k, e) -> Store.get().setAttribute(o, o.attributes.containsKey(shortName(k)) ? shortName(k) : k, ((Element) e).value));
        }
        return read(id);
    }

    private static String shortName(String fullName) {
        return fullName.substring(fullName.lastIndexOf('.') + 1);
    }

    private static Store.BusObj object(String id) {
        Store.BusObj o = Store.get().object(id);
        if (o == null) {
            throw new WebApplicationException("No object " + id, Response.Status.NOT_FOUND);
        }
        return o;
    }

    private static void refuseOn(NotificationBase n) {
        if (n != null) {
            throw new WebApplicationException("Refused by the properties modeler", Response.Status.BAD_REQUEST);
        }
    }

    private static Map<String, AttributeElementAbstract> view(Map<String, Element> attributes) {
        return new LinkedHashMap<>(attributes);
    }

    /** The attributes of the type (editable) and of each interface (read-only), by full name. */
    private static Map<String, Element> elements(Store.BusObj o) {
        Map<String, Element> out = new LinkedHashMap<>();
        for (Dictionary.Attr a : Dictionary.attributes(o.type, true)) {
            out.put(a.fullName(), new Element(value(o, a), false));
        }
        for (String itf : o.interfaces) {
            for (Dictionary.Attr a : Dictionary.attributes(itf, true)) {
                out.put(a.fullName(), new Element(value(o, a), true));
            }
        }
        return out;
    }

    private static String value(Store.BusObj o, Dictionary.Attr a) {
        String v = o.attributes.containsKey(a.fullName()) ? o.attributes.get(a.fullName()) : o.attributes.get(a.name);
        return v != null ? v : a.defaultValue();
    }

    /** The modeler of the type (or its nearest ancestor that has one), then those of its interfaces. */
    private static List<Object> modelers(Store.BusObj o) throws Exception {
        Properties registry = new Properties();
        try (InputStream in = PropertiesResource.class.getResourceAsStream("/standin/properties-modelers.properties")) {
            registry.load(in);
        }
        List<Object> out = new ArrayList<>();
        List<String> lineage = new ArrayList<>(List.of(o.type));
        lineage.addAll(Dictionary.parents(o.type));
        for (String t : lineage) {
            if (registry.containsKey(t)) {
                out.add(Class.forName(registry.getProperty(t)).getDeclaredConstructor().newInstance());
                break;
            }
        }
        for (String itf : o.interfaces) {
            if (registry.containsKey(itf)) {
                out.add(Class.forName(registry.getProperty(itf)).getDeclaredConstructor().newInstance());
            }
        }
        return out;
    }
}
