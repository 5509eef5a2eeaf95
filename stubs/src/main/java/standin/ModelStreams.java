// Stand-in for the platform: file check-in to model objects. A ticket names a file store;
// the upload (FcsClient) answers document ids; check-in then copies each uploaded file (kept in the
// store's files under the document id) onto the object as its named file.
package standin;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IStreamCheckinInformations;
import com.lanvebex.platform.model.itf.IStreamPreCheckin;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import matrix.db.TicketWrapper;

public final class ModelStreams implements IStreamPreCheckin {

    public static final ModelStreams INSTANCE = new ModelStreams();

    private ModelStreams() {
    }

    /** One file to check in. */
    public record Info(INavBusObject getObject, String getFileName, String getCorrelationId)
            implements IStreamCheckinInformations {
    }

    /** Builds check-in informations. */
    public static final class Builder {
        public IStreamCheckinInformations buildNonCATIADocumentAuthoringStreamCheckinInfo(INavBusObject object,
                String name, String correlationId, String description, String format, String checksum) {
            return new Info(object, name, correlationId);
        }
    }

    /** Commits checked-in files onto their objects. */
    public static final class Checkin {
        public void checkin(Context context, List<IStreamCheckinInformations> infos, String documentIds)
                throws CommonWebException {
            String[] ids = documentIds == null ? new String[0] : documentIds.split("[,;\\s]+");
            for (int i = 0; i < infos.size(); i++) {
                IStreamCheckinInformations info = infos.get(i);
                String pid = NavBusObjectImpl.idOf(info.getObject());
                if (pid == null || Store.get().object(pid) == null) {
                    throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] {String.valueOf(pid)},
                            "No such object in the database");
                }
                Map<String, byte[]> uploaded = i < ids.length ? Store.get().files(ids[i]) : Map.of();
                byte[] content = uploaded.getOrDefault(info.getFileName(), uploaded.getOrDefault(info.getCorrelationId(),
                        uploaded.values().stream().findFirst().orElse(new byte[0])));
                Store.get().setFile(pid, info.getFileName(), content);
            }
        }
    }

    @Override
    public String getStore(Context context, String type) {
        return System.getProperty("standin.fileStore", "STORE");
    }

    @Override
    public TicketWrapper getCheckInTicket(Context context, String store, int count) {
        String base = System.getProperty("standin.url", "http://localhost:8080");
        return new TicketWrapper(store + ":" + count + ":" + Store.newId(), base + "/fcs/checkin");
    }
}
