// Stand-in for the platform: versioning on the store. A new version is a copy of its source
// object (type, policy, owner, attributes, interfaces) named "<source name>-<n>", linked to the
// source by a "VersionOf" connection whose "semantic" attribute holds the relation type.
package standin;

import com.lanvebex.enovia.versioning.interfaces.IRequestAddVersion;
import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;

public final class Versioning implements IVersioningServices {

    private static final String VERSION_OF = "VersionOf";

    private static final class Request implements IRequestAddVersion {
        final Map<String, String> attributes;
        final Map<String, ENOVersioningSemanticRelationType> semantics;
        String newVersionId;

        Request(Map<String, String> attributes, Map<String, ENOVersioningSemanticRelationType> semantics) {
            this.attributes = attributes == null ? new HashMap<>() : new HashMap<>(attributes);
            this.semantics = semantics == null ? new HashMap<>() : new HashMap<>(semantics);
        }

        @Override
        public String getNewVersionId() {
            return newVersionId;
        }
    }

    @Override
    public IRequestAddVersion newRequestAddVersion(Map<String, String> attributes,
            Map<String, ENOVersioningSemanticRelationType> semanticRelations) throws ENOVersioningException {
        return new Request(attributes, semanticRelations);
    }

    @Override
    public void addVersions(Context context, Map<String, IRequestAddVersion> requests) throws ENOVersioningException {
        Store store = Store.get();
        for (Map.Entry<String, IRequestAddVersion> e : requests.entrySet()) {
            Store.BusObj source = store.object(e.getKey());
            if (source == null) {
                throw new ENOVersioningException("Object " + e.getKey() + " not found");
            }
            if (!(e.getValue() instanceof Request)) {
                throw new ENOVersioningException("Unknown request for " + e.getKey());
            }
            Request request = (Request) e.getValue();
            ENOVersioningSemanticRelationType semantic = request.semantics.get(source.physicalId);
            if (semantic == null) {
                throw new ENOVersioningException("No semantic relation given for " + e.getKey());
            }
            int n = store.connections(c -> VERSION_OF.equals(c.type) && c.to.equals(source.physicalId)).size() + 1;
            Store.BusObj copy = store.createObject(source.type, source.name + "-" + n, source.revision,
                    source.policy, source.current, context.getUser());
            copy.organization = source.organization;
            copy.project = source.project;
            source.attributes.forEach((k, v) -> store.setAttribute(copy, k, v));
            request.attributes.forEach((k, v) -> store.setAttribute(copy, k, v));
            source.interfaces.forEach(i -> store.addInterface(copy.interfaces, i));
            Store.Conn link = store.connect(VERSION_OF, copy.physicalId, source.physicalId);
            store.setAttribute(link, "semantic", semantic.name());
            request.newVersionId = copy.physicalId;
        }
    }
}
