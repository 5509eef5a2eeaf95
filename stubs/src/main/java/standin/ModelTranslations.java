// Stand-in for the platform: translations and languages. A translation is a store object of type
// PLMTranslation (attribute languageId, content kept in attributes "ref|ATTR", "comp|PID|ATTR",
// "inst|PID|ATTR" as origin + U+001F + translated) linked from the object it translates by a
// PLMTranslationLink connection. Languages are the store parameters of domain "languages" (id -> interface name).
package standin;

import com.lanvebex.platform.model.Itf.IVPLMLanguageMngt;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import com.lanvebex.platform.model.Itf.TranslationErrorCode;
import com.lanvebex.platform.model.Itf.TranslationException;
import com.lanvebex.platform.model.services.TranslatedObjectsInfo;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import matrix.db.Context;

public final class ModelTranslations implements IVPLMTranslationMngt, IVPLMLanguageMngt {

    public static final ModelTranslations INSTANCE = new ModelTranslations();
    public static final String TYPE = "PLMTranslation", LINK = "PLMTranslationLink", LANGUAGES = "languages";
    private static final String SEP = "\u001F";

    private ModelTranslations() {
    }

    private static Store store() {
        return Store.get();
    }

    private static Store.BusObj translation(String id) throws TranslationException {
        Store.BusObj t = store().object(id);
        if (t == null || !TYPE.equals(t.type)) {
            throw new TranslationException(TranslationErrorCode.TranslationNotFound, "No translation " + id);
        }
        return t;
    }

    private static void write(Store.BusObj t, TranslatedObjectsInfo info) {
        for (String k : new ArrayList<>(t.attributes.keySet())) {
            if (k.contains("|")) {
                store().setAttribute(t, k, null);
            }
        }
        info.GetTranslationForReference().forEach((a, v) -> store().setAttribute(t, "ref|" + a, String.join(SEP, v)));
        info.GetTranslationForComposed().forEach((pid, m) -> m.forEach(
                (a, v) -> store().setAttribute(t, "comp|" + pid + "|" + a, String.join(SEP, v))));
        info.GetTranslationForInstance().forEach((pid, m) -> m.forEach(
                (a, v) -> store().setAttribute(t, "inst|" + pid + "|" + a, String.join(SEP, v))));
    }

    private static TranslatedObjectsInfo read(Store.BusObj t, String referenceId) {
        TranslatedObjectsInfo info = new TranslatedObjectsInfo(referenceId);
        t.attributes.forEach((k, v) -> {
            String[] key = k.split("\\|", 3);
            String[] val = (v + SEP).split(SEP, -1);
            if (key[0].equals("ref") && key.length == 2) {
                info.SetTranslationForReference(key[1], val[0], val[1]);
            } else if (key[0].equals("comp") && key.length == 3) {
                info.SetTranslationForComposed(key[1], key[2], val[0], val[1]);
            } else if (key[0].equals("inst") && key.length == 3) {
                info.SetTranslationForInstance(key[1], key[2], val[0], val[1]);
            }
        });
        return info;
    }

    private static List<String> linked(String id) {
        List<String> out = new ArrayList<>();
        store().from(id).stream().filter(c -> LINK.equals(c.type)).forEach(c -> out.add(c.to));
        store().to(id).stream().filter(c -> LINK.equals(c.type)).forEach(c -> out.add(c.from));
        return out;
    }

    @Override
    public String createTranslation(Context context, TranslatedObjectsInfo info, Integer languageId, String policy)
            throws TranslationException {
        String ref = info.getReferenceId();
        if (store().object(ref) == null) {
            throw new TranslationException(TranslationErrorCode.ObjectNotFound, "No object " + ref);
        }
        Store.BusObj t = store().createObject(TYPE, "translation-" + Store.newId().substring(0, 8), "A", policy,
                null, context == null ? null : context.getUser());
        store().setAttribute(t, "languageId", String.valueOf(languageId));
        write(t, info);
        store().connect(LINK, ref, t.physicalId);
        return t.physicalId;
    }

    @Override
    public String replaceByNewClonedTranslation(Context context, String objectId, String translationId)
            throws TranslationException {
        Store.BusObj old = translation(translationId);
        if (!linked(translationId).contains(objectId)) {
            throw new TranslationException(TranslationErrorCode.TranslationNotConnected,
                    "Translation " + translationId + " is not connected to " + objectId);
        }
        Store.BusObj t = store().createObject(TYPE, "translation-" + Store.newId().substring(0, 8), "A", old.policy,
                old.current, context == null ? null : context.getUser());
        old.attributes.forEach((k, v) -> store().setAttribute(t, k, v));
        store().delete(translationId);
        store().connect(LINK, objectId, t.physicalId);
        return t.physicalId;
    }

    @Override
    public void updateTranslationContent(Context context, String translationId, TranslatedObjectsInfo info)
            throws TranslationException {
        write(translation(translationId), info);
    }

    @Override
    public void removeTranslation(Context context, String translationId) throws TranslationException {
        translation(translationId);
        store().delete(translationId);
    }

    @Override
    public Map<String, List<String>> getTranslatedObjets_Bulk(Context context, List<String> ids) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String id : ids) {
            List<String> l = linked(id);
            if (!l.isEmpty()) {
                out.put(id, l);
            }
        }
        return out;
    }

    @Override
    public Map<String, List<String>> getTranslations_Bulk(Context context, List<String> objectIds,
            List<String> languageIds) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String id : objectIds) {
            List<String> l = new ArrayList<>();
            for (String t : linked(id)) {
                Store.BusObj o = store().object(t);
                if (o != null && (languageIds == null || languageIds.isEmpty()
                        || languageIds.contains(o.attributes.get("languageId")))) {
                    l.add(t);
                }
            }
            out.put(id, l);
        }
        return out;
    }

    @Override
    public TranslatedObjectsInfo getTranslationContent(Context context, String objectId, String translationId)
            throws TranslationException {
        String id = translationId;
        if (id == null) {
            List<String> l = linked(objectId);
            if (l.isEmpty()) {
                return null;
            }
            id = l.get(0);
        }
        return read(translation(id), objectId);
    }

    // ---- languages ----------------------------------------------------------------------------

    @Override
    public Map<Integer, String> getAllLanguagesWithPropreties(Context context) {
        Map<Integer, String> out = new TreeMap<>();
        store().parameters(LANGUAGES).forEach((id, name) -> out.put(Integer.valueOf(id), name));
        return out;
    }

    @Override
    public Integer getLanguageCodeFromPID(Context context, String translationId) throws TranslationException {
        String v = translation(translationId).attributes.get("languageId");
        return v == null || v.equals("null") ? null : Integer.valueOf(v);
    }

    @Override
    public Integer getLanguageIDFromLanguageInterface(Context context, String languageInterface)
            throws TranslationException {
        for (Map.Entry<Integer, String> e : getAllLanguagesWithPropreties(context).entrySet()) {
            if (e.getValue().equals(languageInterface)) {
                return e.getKey();
            }
        }
        throw new TranslationException(TranslationErrorCode.LanguageNotFound, "No language " + languageInterface);
    }

    @Override
    public String getLanguageInterfaceFromLanguageID(Context context, Integer languageId) throws TranslationException {
        String name = getAllLanguagesWithPropreties(context).get(languageId);
        if (name == null) {
            throw new TranslationException(TranslationErrorCode.LanguageNotFound, "No language " + languageId);
        }
        return name;
    }
}
