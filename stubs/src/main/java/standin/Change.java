// Stand-in for the platform: change actions on the store. A change action is an object of type
// "Change Action"; each realized change is an object of type "Realized Change" linked from it by a
// "Realized Changes" connection, with attributes where, operations (comma separated), and
// before/after (physical id) with beforeType/afterType and beforeKind/afterKind ("object" or
// "relationship"), so the change still names resources deleted since.
package standin;

import com.lanvebex.enovia.change.factory.IPublicChangeActionFactory;
import com.lanvebex.enovia.change.interfaces.changeaction.IPublicChangeAction;
import com.lanvebex.enovia.change.interfaces.changeaction.IPublicRealizedChange;
import com.lanvebex.enovia.changecommon.interfaces.IBusinessObjectHandler;
import com.lanvebex.enovia.changecommon.interfaces.IRelationshipHandler;
import com.lanvebex.enovia.changecommon.interfaces.IResourceHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

public final class Change {

    private static final String CHANGE_ACTION = "Change Action";
    private static final String REALIZED_CHANGE = "Realized Change";
    private static final String REALIZED_CHANGES = "Realized Changes";

    private Change() {
    }

    public static IPublicChangeActionFactory actionFactory() {
        return (context, id) -> {
            Store.BusObj ca = Store.get().object(id);
            if (ca == null || !CHANGE_ACTION.equals(ca.type)) {
                throw new MatrixException("Change action " + id + " not found");
            }
            return ctx -> realizedChanges(ca.physicalId);
        };
    }

    private static List<IPublicRealizedChange> realizedChanges(String caId) {
        List<IPublicRealizedChange> result = new ArrayList<>();
        for (Store.Conn c : Store.get().from(caId)) {
            Store.BusObj rc = Store.get().object(c.to);
            if (REALIZED_CHANGES.equals(c.type) && rc != null && REALIZED_CHANGE.equals(rc.type)) {
                result.add(new Realized(rc));
            }
        }
        return result;
    }

    private static final class Realized implements IPublicRealizedChange {
        private final Store.BusObj rc;

        Realized(Store.BusObj rc) {
            this.rc = rc;
        }

        @Override
        public BusinessObject getWhereObject(Context context) throws MatrixException {
            String where = rc.attributes.get("where");
            return where == null || where.isEmpty() ? null : new BusinessObject(where);
        }

        @Override
        public List<String> getOperations(Context context) {
            String ops = rc.attributes.getOrDefault("operations", "");
            return Arrays.stream(ops.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                    .collect(Collectors.toCollection(ArrayList::new));
        }

        @Override
        public IResourceHandler getBeforeHandler() {
            return handler("before");
        }

        @Override
        public IResourceHandler getAfterHandler() {
            return handler("after");
        }

        private IResourceHandler handler(String side) {
            String id = rc.attributes.get(side);
            if (id == null || id.isEmpty()) {
                return null;
            }
            String type = rc.attributes.get(side + "Type");
            if ("relationship".equals(rc.attributes.get(side + "Kind"))) {
                return new RelHandler(type, id);
            }
            return new ObjHandler(type, id);
        }
    }

    private static final class ObjHandler implements IBusinessObjectHandler {
        private final String type, id;

        ObjHandler(String type, String id) {
            this.type = type;
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public String getPhysicalId() {
            return id;
        }

        public IBusinessObjectHandler getAsBusinessObjectHandler() {
            return this;
        }

        public IRelationshipHandler getAsRelationshipHandler() {
            return null;
        }
    }

    private static final class RelHandler implements IRelationshipHandler {
        private final String type, id;

        RelHandler(String type, String id) {
            this.type = type;
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public String getPhysicalId() {
            return id;
        }

        public IBusinessObjectHandler getAsBusinessObjectHandler() {
            return null;
        }

        public IRelationshipHandler getAsRelationshipHandler() {
            return this;
        }
    }
}
