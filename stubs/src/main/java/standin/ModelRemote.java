// Stand-in for the platform: remote object services. Local objects are described as JSON
// {"serviceName":S,"objects":[{"physicalid":..,"type":..,"kind":..,"majorid":..}]}; such a
// description is read back as remote elements.
package standin;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdRemoteObjectServices;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public final class ModelRemote implements IMdRemoteObjectServices {

    public static final ModelRemote INSTANCE = new ModelRemote();
    private static final List<String> KEYS = Arrays.asList("physicalid", "type", "kind", "majorid");

    private ModelRemote() {
    }

    @Override
    public List<String> getInfoToQueryToCreateRemoteObjects() {
        return new ArrayList<>(KEYS);
    }

    private static JsonObjectBuilder describe(String pid, String kindHint) throws CommonWebException {
        Object node = DbSelect.node(pid);
        if (node == null) {
            throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] {pid},
                    "No such object in the database");
        }
        String kind = node instanceof Store.Conn ? "connection" : kindHint != null && !kindHint.isEmpty() ? kindHint
                : "businessobject";
        return Json.createObjectBuilder().add("physicalid", pid).add("type", DbSelect.type(node)).add("kind", kind)
                .add("majorid", pid);
    }

    private static String answer(String serviceName, JsonArrayBuilder objects) {
        return Json.createObjectBuilder().add("serviceName", serviceName == null ? "3DSpace" : serviceName)
                .add("objects", objects).build().toString();
    }

    @Override
    public String getInfoToCreateRemoteObjects(Context context, String serviceName, List<Map<String, String>> objects)
            throws CommonWebException {
        JsonArrayBuilder a = Json.createArrayBuilder();
        for (Map<String, String> m : objects) {
            String pid = m.getOrDefault("physicalid", m.get("physicalId"));
            a.add(describe(pid, m.get("kind")));
        }
        return answer(serviceName, a);
    }

    @Override
    public String getInfoToCreateRemoteObjects(Context context, String serviceName, List<String> busPhysicalIds,
            List<String> relPhysicalIds) throws CommonWebException {
        JsonArrayBuilder a = Json.createArrayBuilder();
        for (String pid : busPhysicalIds == null ? List.<String>of() : busPhysicalIds) {
            a.add(describe(pid, "businessobject"));
        }
        for (String pid : relPhysicalIds == null ? List.<String>of() : relPhysicalIds) {
            a.add(describe(pid, "connection"));
        }
        return answer(serviceName, a);
    }

    private static IRemoteNavBusInfo remote(String pid, String type, String kind, String service) {
        return new RemoteNavBusImpl(pid, type, "connection".equals(kind) ? BaseKind.connection : BaseKind.businessobject,
                service);
    }

    @Override
    public List<IUniversalNavBus> createRemoteNavBus(Context context, String content) throws CommonWebException {
        List<IUniversalNavBus> out = new ArrayList<>();
        try {
            JsonObject o = Json.createReader(new StringReader(content)).readObject();
            String service = o.getString("serviceName", "3DSpace");
            for (JsonValue v : o.getJsonArray("objects")) {
                JsonObject e = v.asJsonObject();
                out.add(remote(e.getString("physicalid"), e.getString("type", null), e.getString("kind", null), service));
            }
        } catch (RuntimeException e) {
            throw new CommonWebException("Unreadable remote object description", e);
        }
        return out;
    }
}
