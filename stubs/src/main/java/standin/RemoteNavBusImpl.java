// Stand-in for the platform: an element held by another service (physicalid, type, kind, service name).
package standin;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;

public class RemoteNavBusImpl implements IRemoteNavBusInfo {
    private final String physicalId, type, serviceName;
    private final BaseKind kind;

    public RemoteNavBusImpl(String physicalId, String type, BaseKind kind, String serviceName) {
        this.physicalId = physicalId;
        this.type = type;
        this.kind = kind;
        this.serviceName = serviceName;
    }

    @Override
    public Oxid getOxid() {
        return new Oxid(physicalId, type, kind);
    }

    @Override
    public String getPhysicalid() {
        return physicalId;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public BaseKind getKind() {
        return kind;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String toString() {
        return serviceName + ":" + type + " " + physicalId;
    }
}
