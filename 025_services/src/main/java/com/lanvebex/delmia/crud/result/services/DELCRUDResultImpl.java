/*
 * Collects what a CRUD corpus call produces: the temporary-to-persistent id mapping, per-id
 * inputs, attributes, occurrence paths grouped by root id, timestamped traces, a status and
 * exceptions. It serves both the corpus result interface and DELCRUDResultItf. Writers such as
 * setIdForTempId, setAttributes, addOccPaths, addToTraceln and addException fill the maps. Readers
 * return either read-only views, the live maps (the getRef methods), or copies into a collection
 * the caller supplies. Exceptions are stored by action, code and id, and are wrapped in
 * DELCRUDExceptionAdapter only when read as DELCRUDExceptionItf.
 */
package com.lanvebex.delmia.crud.result.services;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.exception.itf.DELCRUDCorpusExceptionItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.DELCRUDExceptionAdapter;
import com.lanvebex.delmia.crud.services.exception.itf.DELCRUDExceptionItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDProvidedVersionItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Result object storing result of CRUD Corpus capability calls
 */
public class DELCRUDResultImpl implements DELCRUDResultItf, DELCRUDCorpusResultItf
{
  DELCRUDSupportedModeler  m_Modeler;
  DELCRUDProvidedVersionItf m_CRUDVersionItf;

  Map<String, String> m_IdMapping = new HashMap<String, String>(); // Maps temporary ids to persistent ids
  Map<String, Map<String, List<Object>>> m_InputMapping = new HashMap<String, Map<String, List<Object>>>(); // Internal
                                                                                                            // input
                                                                                                            // mapping
  Map<String, List<List<String>>> m_OccPathsByRootPId = new LinkedHashMap<String, List<List<String>>>(); // OccPaths,
                                                                                                        // grouped by
                                                                                                        // root PId
  Map<String, Map<String, Object>> m_AttributesByPId = new LinkedHashMap<String, Map<String, Object>>();
  Map<String, Map<Long, List<String>>> m_TracesByKind = new HashMap<>(); // Map containing traces, grouped by kind, then
                                                                         // timestamp

  Object m_Context;
  /**
   * With the four-argument constructor this is the caller's own map, so setOption writes into it;
   * the five-argument constructor keeps a private copy instead.
   */
  Map<String, Object>  m_Options;

  /**
   * Starts as success with an empty message; setStatus and copyResult replace the whole pair
   * rather than changing it.
   */
  SimpleImmutableEntry<CRUDStatusCode, String> m_Status = new SimpleImmutableEntry<CRUDStatusCode, String>(
    CRUDStatusCode.CRUD_SUCCESS, "");

  /* exceptions organized by action, error code and id (mid) */
  Map<String, Map<String, Map<String, List<DELCRUDCorpusExceptionItf>>>> m_Exceptions = new LinkedHashMap<String, Map<String, Map<String, List<DELCRUDCorpusExceptionItf>>>>();

  /**
   * Constructor
   * 
   * @param i_CRUDVersion CRUD API provided version corpus for which this result is used
   * @param modeler Modeler used by the call.
   * @param context Context object
   * @param options Options for the call
   */
  public DELCRUDResultImpl(DELCRUDProvidedVersionItf i_CRUDVersion, DELCRUDSupportedModeler modeler, Object context, Map<String, Object> options)
  {
    m_Context = context;
    m_Options = options;
    m_Modeler = modeler;
    m_CRUDVersionItf = i_CRUDVersion;
  }

  public DELCRUDResultImpl(DELCRUDProvidedVersionItf i_CRUDVersion, DELCRUDSupportedModeler modeler, Object context,
    Map<String, Object> options, Map<String, String> idMapping)
  {
    m_Context = context;
    m_Modeler = modeler;
    m_CRUDVersionItf = i_CRUDVersion;
    // Copies the options and the id mapping, so later setOption or setIdForTempId calls do not
    // reach the caller's maps; both arguments must be non-null, because the HashMap copy
    // constructor and putAll throw on null.
    m_Options = new HashMap<String, Object>(options);
    m_IdMapping.putAll(idMapping);
  }

  /**
   * Method to copy all data from another {@link DELCRUDResultImpl} into this.<br/>
   * Options and context are left untouched.
   * 
   * @param other Other result from which the data has to be copied.
   */
  public void copyResult(DELCRUDResultImpl other)
  {
    // Each putAll replaces entries with the same key instead of merging them, and copies only
    // references, so afterwards both results share the inner attribute maps, path lists, trace
    // maps and exception lists; the input mapping is not copied.
    m_IdMapping.putAll(other.m_IdMapping);
    m_OccPathsByRootPId.putAll(other.m_OccPathsByRootPId);
    m_AttributesByPId.putAll(other.m_AttributesByPId);
    m_TracesByKind.putAll(other.m_TracesByKind);
    m_Exceptions.putAll(other.m_Exceptions);
    m_Status = new SimpleImmutableEntry<CRUDStatusCode, String>(other.m_Status.getKey(), other.m_Status.getValue());
  }

  @Override
  public Object getContext()
  {
    return m_Context;
  }

  @Override
  public String getCRUDVersion()
  {
    String archVersion = m_CRUDVersionItf.getArchVersion();
    return archVersion;
  }

  @Override
  public String getModeler()
  {
    return m_Modeler.toString();
  }

  @Override
  public Map<String, Object> getOptions()
  {
    // Read-only view over the live options map, so later setOption calls show through a view
    // already handed out.
    return Collections.unmodifiableMap(m_Options);
  }
  
  @Override
  public void setOption(String key, Object value)
  {
    m_Options.put(key, value);
  }

  @Override
  public CRUDStatusCode getStatusCode()
  {
    return m_Status.getKey();
  }

  @Override
  public String getStatusMessage()
  {
    return m_Status.getValue();
  }

  /**
   * @param status pair containing the status code and the associated message
   */
  public void setStatus(SimpleImmutableEntry<CRUDStatusCode, String> status)
  {
    m_Status = new SimpleImmutableEntry<CRUDStatusCode, String>(status.getKey(), status.getValue());
  }

  public Map<String, String> getMapOfIdFromTempId()
  {
    return Collections.unmodifiableMap(m_IdMapping);
  }

  @Override
  public String getIdFromTempId(String tempId)
  {
    return m_IdMapping.get(tempId);
  }

  @Override
  public String getTempIdFromPId(String pId)
  {
    // Reverse lookup by a linear scan of the whole mapping. If several temp ids map to the same
    // pId, the one returned follows HashMap iteration order, not insertion order; with t1 and t2
    // both mapped to P7, either may come back. No match gives null.
    for (Entry<String, String> entry : m_IdMapping.entrySet())
    {
      if (entry.getValue().equals(pId))
      {
        return entry.getKey();
      }
    }

    return null;
  }

  @Override
  public Set<String> getTempIdSet()
  {
    // Live key set: removing a temp id from it removes that mapping from this result.
    return m_IdMapping.keySet();
  }

  @Override
  public void setIdForTempId(String tempID, String pId)
  {
    m_IdMapping.put(tempID, pId);
  }

  @Override
  public void addInput(String pId, Map<String, List<Object>> input)
  {
    // A second call with the same pId replaces the earlier input map instead of merging its lists.
    m_InputMapping.put(pId, input);
  }

  @Override
  public Map<String, List<Object>> getInput(String pId)
  {
    return m_InputMapping.get(pId);
  }

  @Override
  public Set<String> getInputIdSet()
  {
    return m_InputMapping.keySet();
  }

  @Override
  public String getValueSeperator()
  {
    return " @@@SEP@@@ ";
  }

  @Override
  public Map<String, Object> getRefAttributes(String pId)
  {
    // Unlike getAttributes, this returns the stored map itself, so callers can edit attributes in
    // place; an unknown pId gives null.
    return m_AttributesByPId.get(pId);
  }

  @Override
  public Map<String, Map<String, Object>> getRefMapOfAttributesByPId()
  {
    // Live map, not a view: entries that callers put here become part of this result.
    return m_AttributesByPId;
  }

  @Override
  public Map<String, List<List<String>>> getRefMapOfOccPaths()
  {
    return m_OccPathsByRootPId;
  }

  /**
   * @param pId persistent id of the objects for which the attributes are to be set
   * @param attributes attributes
   */
  public void setAttributes(String pId, Map<String, Object> attributes)
  {
    m_AttributesByPId.put(pId, attributes);
  }

  /**
   * @param occPaths map containing occpaths grouped by root pId
   */
  public void addOccPaths(Map<String, List<List<String>>> occPaths)
  {
    m_OccPathsByRootPId.putAll(occPaths);
  }

  @Override
  public Map<String, Object> getAttributes(String pId)
  {
    // The containsKey check keeps an unknown pId from reaching unmodifiableMap, which throws on
    // null; such a pId gets null instead.
    if (m_AttributesByPId.containsKey(pId))
    {
      return Collections.unmodifiableMap(m_AttributesByPId.get(pId));
    }

    return null;
  }

  @Override
  public Map<String, Map<String, Object>> getMapOfAttributesByPId()
  {
    // Read-only at the outer level only; the inner attribute maps come back as stored and can
    // still be edited.
    return Collections.unmodifiableMap(m_AttributesByPId);
  }

  @Override
  public List<List<String>> getOccPaths()
  {
    // Flattens in root insertion order, because the backing map is a LinkedHashMap. For example,
    // root A with two paths added before root B with one gives a three-element list with A's paths
    // first. The outer list is new on each call, but the path lists inside it are shared.
    List<List<String>> paths = new ArrayList<List<String>>();
    for (String rootPId : m_OccPathsByRootPId.keySet())
    {
      paths.addAll(m_OccPathsByRootPId.get(rootPId));
    }

    return Collections.unmodifiableList(paths);
  }

  @Override
  @Deprecated
  public void getMapOfAttributesByPId(Map<String, Map<String, String>> mapOfAttributesByPId)
  {
    // Same content as getMapOfAttributesByPId(), the values as strings, added to the caller's map.
    for (String pId : m_AttributesByPId.keySet())
    {
      Map<String, String> attributes = new HashMap<String, String>();
      for (Entry<String, Object> attribute : m_AttributesByPId.get(pId).entrySet())
      {
        // Null attribute values stay null rather than becoming the string "null"; other values use
        // toString.
        attributes.put(attribute.getKey(), attribute.getValue() == null ? null : attribute.getValue().toString());
      }
      // Replaces any entry the caller already had for the same pId.
      mapOfAttributesByPId.put(pId, attributes);
    }
  }

  @Override
  @Deprecated
  public void getOccPaths(List<List<String>> occPaths)
  {
    // Appends to the caller's list in root insertion order and leaves its existing entries in
    // place.
    for (String rootPId : m_OccPathsByRootPId.keySet())
    {
      occPaths.addAll(m_OccPathsByRootPId.get(rootPId));
    }
  }

  @Override
  public void addToTraceln(String message, DELCRUDTraceKind traceKind)
  {
    // Traces are grouped by millisecond, so messages logged in the same millisecond share one list
    // in call order; two calls at 1000 give {1000: [first, second]}.
    long timestamp = System.currentTimeMillis();

    String kindId = traceKind.toString();
    if (!m_TracesByKind.containsKey(kindId))
    {
      m_TracesByKind.put(kindId, new HashMap<Long, List<String>>());
    }

    if (!m_TracesByKind.get(kindId).containsKey(timestamp))
    {
      m_TracesByKind.get(kindId).put(timestamp, new ArrayList<String>());
    }

    m_TracesByKind.get(kindId).get(timestamp).add(message);
  }

  @Override
  public Map<String, Map<Long, List<String>>> getTracesByKind()
  {
    // Both trace getters return this same read-only view; the inner timestamp maps and lists stay
    // editable.
    return Collections.unmodifiableMap(m_TracesByKind);
  }

  @Override
  public Map<String, Map<Long, List<String>>> getCRUDTracesByKind()
  {
    return Collections.unmodifiableMap(m_TracesByKind);
  }

  List<DELCRUDCorpusExceptionItf> getOwnExceptions()
  {
    List<DELCRUDCorpusExceptionItf> own = new ArrayList<DELCRUDCorpusExceptionItf>();
    // Walks action, then code, then id, in each level's iteration order; levels built by
    // addException keep first-insertion order. A new list is built on every call.
    for (Map<String, Map<String, List<DELCRUDCorpusExceptionItf>>> byCode : m_Exceptions.values())
    {
      for (Map<String, List<DELCRUDCorpusExceptionItf>> byId : byCode.values())
      {
        for (List<DELCRUDCorpusExceptionItf> list : byId.values())
        {
          own.addAll(list);
        }
      }
    }
    return own;
  }

  /**
   * @param traces Map of Traces, grouped by trace kind, then by timestamp. Added to the current traces.
   */
  public void addTracesbyKind(Map<String, Map<Long, List<String>>> traces)
  {
    // putAll replaces any kind already present with the incoming timestamp map for that kind, so
    // this result no longer reaches the earlier traces of that kind.
    m_TracesByKind.putAll(traces);
  }

  @Override
  public List<DELCRUDCorpusExceptionItf> getCRUDExceptions()
  {
    // The exceptions added to this result, in action, code and id order.
    return Collections.unmodifiableList(getOwnExceptions());
  }

  @Override
  public Map<String, Map<String, Map<String, List<DELCRUDCorpusExceptionItf>>>> getCorpusExceptionsByAction()
  {
    return Collections.unmodifiableMap(m_Exceptions);
  }

  @Override
  public void addException(DELCRUDCorpusExceptionItf exception)
  {
    // Action, code and id become keys at three nested levels, each created on first use in
    // first-seen order. Two exceptions with action A, code C and id m1 end up as {A: {C: {m1: [e1,
    // e2]}}}.
    String action = exception.getAction();
    String code = exception.getCode();
    String mid = exception.getId();

    if (!m_Exceptions.containsKey(action))
    {
      m_Exceptions.put(action, new LinkedHashMap<String, Map<String, List<DELCRUDCorpusExceptionItf>>>());
    }
    if (!m_Exceptions.get(action).containsKey(code))
    {
      m_Exceptions.get(action).put(code, new LinkedHashMap<String, List<DELCRUDCorpusExceptionItf>>());
    }

    if (!m_Exceptions.get(action).get(code).containsKey(mid))
    {
      m_Exceptions.get(action).get(code).put(mid, new ArrayList<DELCRUDCorpusExceptionItf>());
    }

    m_Exceptions.get(action).get(code).get(mid).add(exception);
  }

  public void addExceptions(Map<String, Map<String, Map<String, List<DELCRUDCorpusExceptionItf>>>> exceptions)
  {
    // Replaces any action already present with the incoming code map rather than merging the
    // exceptions into it.
    m_Exceptions.putAll(exceptions);
  }

  @Override
  public void getCRUDExceptions(List<DELCRUDExceptionItf> crudExceptions)
  {
    // A null target is ignored. Each call wraps every stored exception in a new adapter, so two
    // calls with the same list add each exception twice.
    if (crudExceptions == null)
    {
      return;
    }

    for (DELCRUDCorpusExceptionItf corpusException : getOwnExceptions())
    {
      DELCRUDExceptionItf crudException = new DELCRUDExceptionAdapter(corpusException);
      crudExceptions.add(crudException);
    }
  }

  @Override
  public void getCorpusExceptionsByAction(Map<String, Map<String, Map<String, List<DELCRUDExceptionItf>>>> exceptionsByAction)
  {
    if (exceptionsByAction == null)
    {
      return;
    }

    // Only stored actions whose key equals some DELCRUDAction constant's toString are copied, in
    // enum declaration order rather than insertion order; keys with any other name are left out.
    for (DELCRUDAction action : DELCRUDAction.values())
    {
      String actionStr = action.toString();
      if (m_Exceptions.containsKey(actionStr))
      {
        // Merges into the caller's map: action, code and id levels that already exist are reused,
        // and new wrappers are appended to existing lists, so the caller's data is kept.
        if (!exceptionsByAction.containsKey(actionStr))
        {
          exceptionsByAction.put(actionStr, new LinkedHashMap<String, Map<String, List<DELCRUDExceptionItf>>>());
        }
        Map<String, Map<String, List<DELCRUDExceptionItf>>> exceptionsByAction_action = exceptionsByAction.get(actionStr);

        for (String code : m_Exceptions.get(actionStr).keySet())
        {
          if (!exceptionsByAction_action.containsKey(code))
          {
            exceptionsByAction_action.put(code, new LinkedHashMap<String, List<DELCRUDExceptionItf>>());
          }
          Map<String, List<DELCRUDExceptionItf>> exceptionsByAction_code = exceptionsByAction_action.get(code);

          for (String mid : m_Exceptions.get(actionStr).get(code).keySet())
          {
            if (!exceptionsByAction_code.containsKey(mid))
            {
              exceptionsByAction_code.put(mid, new ArrayList<DELCRUDExceptionItf>());
            }
            List<DELCRUDExceptionItf> exceptionsByAction_mid = exceptionsByAction_code.get(mid);

            for (DELCRUDCorpusExceptionItf exception : m_Exceptions.get(actionStr).get(code).get(mid))
            {
              // Each stored exception is added as a new DELCRUDExceptionAdapter wrapping it.
              exceptionsByAction_mid.add(new DELCRUDExceptionAdapter(exception));
            }
          }
        }
      }
    }
  }
}
