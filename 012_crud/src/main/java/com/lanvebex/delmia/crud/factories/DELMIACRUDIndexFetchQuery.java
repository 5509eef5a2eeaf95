/*
 * Fetches attribute values for given physical ids from the index through CVFetch.
 * executeFetchAction builds fetchParam from the request's TYPE, SELECT_ATTRS and ID entries, runs
 * the fetch into resultFetch, and parseFetchQueryOutput stores each hit's attributes in ioData
 * keyed by physicalid. The two static helpers run standalone fetches and return maps keyed by
 * physicalid, printing any exception and returning what was collected so far.
 */
package com.lanvebex.delmia.crud.factories;

import com.lanvebex.cv.query.fetch.CVFetch;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDConceptualTypeImplMapping;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.services.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class DELMIACRUDIndexFetchQuery {
	Context context;
	DELMIACRUDResultImpl ioData;
	Map<String, List<Object>> iData;
	/**
	 * Set by executeFetchAction and read by parseFetchQueryOutput.
	 */
	JSONAnswer 								resultFetch;
	/**
	 * Filled by prepareFetchQueryPayload; executeFetchAction passes it to the fetch.
	 */
	FetchQueryParam            fetchParam=new FetchQueryParam();
	
	static final String key_pid    = "physicalid";
	public static final String resourceId = "resourceid";
	public static final String key_to     = "to.physicalid";
	public static final String key_from   = "from.physicalid";
	  
	DELMIACRUDIndexFetchQuery(Context mContext,DELMIACRUDResultImpl ioData,Map<String, List<Object>> iData){
		this.context=mContext;
		this.ioData=ioData;
		this.iData=iData;
	}
	
	/**
	 * Uses the first TYPE entry to choose the bo or ro prefix and fails with "Invalid type" when
	 * no declarative info exists. Conceptual attributes are skipped and already-prefixed ones
	 * kept; for others whose full-name lookup yields B for attribute A, the predicate becomes bo.B
	 * and A -> bo.B is recorded. Unlike the expand path, extension attributes get no itf.
	 * handling.
	 */
	protected Pair<Boolean,String>  prepareFetchQueryPayload()
	{	
		List<String> selPred = new ArrayList<String>();
		Map<String, String> transformedAttrKeys = new HashMap<String, String>();

		String type = this.iData.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0).toString();
		BaseKind bKind = DELMIACRUDCommonServices.getTypeKind(context, type);
		String pre_attr = "bo";
		if(BaseKind.connection.equals(bKind)) {
			pre_attr = "ro";			
		}
		List<Object> selAttr=this.iData.get(DELMIACRUDItf.READ.FETCH_IPKEYS.SELECT_ATTRS.toString());
		CRUDTypeDeclarativeDeepInfo typeInfo = DELMIACRUDConceptualTypeImplMapping.getTypeDeclarativeDeepInfo(context, type, DB._Index, ioData.getCRUDVersion());
		if (typeInfo == null)
			return new Pair<Boolean,String>(false, "Invalid type");
		for(Object attribute : selAttr) 
		{
			String attributeName = attribute.toString();
			if(typeInfo.isConceptualAttribute(attributeName)) {
				continue;
			}
			//If the select predicate contain bo or ro prefix, then no need to transform
			if(attributeName.indexOf(pre_attr + ".")==0) {
				selPred.add(attributeName);
				continue;
			}
			String newAttrName = DELMIACRUDCommonServices.getFullAttrName(context, type, attributeName);
			if((newAttrName != null) && (attributeName.contains(".") || !newAttrName.equals(attributeName)))
			{
				String shortname = pre_attr + "." + newAttrName;
				transformedAttrKeys.put(attributeName, shortname);
				attributeName = shortname;
			}	
			selPred.add(attributeName);
		}
		if(transformedAttrKeys.size()>0) 
		{
			this.ioData.setTransformedAttrKeys(type, transformedAttrKeys);
		}
		List<String> ids = new ArrayList<String>();
		// Every requested id is sent as a resource id in string form.
		for (Object id : this.iData.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()))
			ids.add(id.toString());
		fetchParam.setLabel("CRUDIndexFetch");
		fetchParam.setResourceID(ids);
		fetchParam.setSelectPredicate(selPred);
		return new Pair<Boolean,String>(true,"");
	}
	
	/**
	 * Fails early if the payload cannot be built; fetch errors return false with the exception
	 * text, otherwise the parse result is returned.
	 */
	public Pair<Boolean,String> executeFetchAction()
	{
		Pair<Boolean,String> retInfo=this.prepareFetchQueryPayload();
		if(!retInfo.getKey())
		{
			return retInfo;
		}
		CVFetch 	pfetch;
		try {
			pfetch = new CVFetch(this.context);
			resultFetch=pfetch.run(fetchParam);
		} catch (FederatedSearchException | IOException e) {
			e.printStackTrace();
			return new Pair<Boolean,String>(false,e.toString());
		}
		return parseFetchQueryOutput();
	}

	/**
	 * A repeated attribute name becomes a list in arrival order, as in the expand parser. Hits
	 * without physicalid are not stored.
	 */
	protected Pair<Boolean, String> parseFetchQueryOutput() {
		for (int i = 0; i < resultFetch.results.size(); i++){
			JSONHit jsonHit = resultFetch.results.get(i);
			Map<String, Object> iso_attrs = new HashMap<>();
			for(JSONHit.HitAttribute attr: jsonHit.attributes) {
				String name = attr.getName();
				String value = attr.getValue();
				if (iso_attrs.containsKey(name))
            	{
				    Object old = iso_attrs.get(name);
            		if (old instanceof String)
            		{
            			iso_attrs.put(name, new ArrayList<>(Arrays.asList(old, value)));
            		}
            		else
            		{
            			((List)old).add(value);
            		}	
				}
				else
				{
					iso_attrs.put(name, value);
				}
			}
			if (iso_attrs.containsKey(key_pid)) {
				String pid = iso_attrs.get(key_pid).toString();
				this.ioData.setAttributes(pid,iso_attrs);
			}
		}
		return new Pair<Boolean,String>(true,"");
	}
    /**
     * Fetches from, to and physicalid for the given ids and keeps only hits carrying all three. A
     * repeated name keeps its last value, since put overwrites. On any exception the trace is
     * printed and the entries gathered so far are returned.
     */
    public static Map<String, Map<String, Object>> getInstInfo(Context context, Set<String> bo_pids) {
        List<String> select_predicate = new ArrayList<>(Arrays.asList(
            key_from, key_to, key_pid
            ));
        FetchQueryParam fparam = new FetchQueryParam();
	    fparam.setLabel("CRUDIndexFetch");
	    fparam.setResourceID(bo_pids);
	    fparam.setSelectPredicate(select_predicate);
        CVFetch pfetch;
        Map<String, Map<String, Object>> result = new HashMap<> ();
        try {
            pfetch = new CVFetch(context);
            JSONAnswer resultFetch = pfetch.run(fparam);
            for (int i = 0; i < resultFetch.results.size(); i++){
                JSONHit jsonHit = resultFetch.results.get(i);
                Map<String, Object> attrs = new HashMap<> ();
                for(JSONHit.HitAttribute attr: jsonHit.attributes) {
                    String name = attr.getName();
                    String value = attr.getValue();
                    attrs.put(name, value);
                }
                if (attrs.containsKey(key_pid) && attrs.containsKey(key_from) && attrs.containsKey(key_to)) {
                    String pid = attrs.get(key_pid).toString();
                    result.put(pid, attrs);
                }
            }
	    } catch (Exception e) {
            e.printStackTrace();
	    }
        return result;
        
    }
    /**
     * Fetches physicalid plus the requested properties for the given ids. Hits without physicalid
     * are skipped, and a repeated name keeps its last value. Exceptions are printed and the
     * partial map is returned.
     */
    public static Map<String, Map<String, Object>> getProperties
        (Context context, Set<String> bo_pids, List<String> props) {
        List<String> select_predicate = new ArrayList<>(Arrays.asList(
            key_pid
            ));
        select_predicate.addAll(props);
        FetchQueryParam fparam = new FetchQueryParam();
	    fparam.setLabel("CRUDIndexFetch");
	    fparam.setResourceID(bo_pids);
	    fparam.setSelectPredicate(select_predicate);
        CVFetch pfetch;
        Map<String, Map<String, Object>> result = new HashMap<> ();
        try {
            pfetch = new CVFetch(context);
            JSONAnswer resultFetch = pfetch.run(fparam);
            for (int i = 0; i < resultFetch.results.size(); i++){
                JSONHit jsonHit = resultFetch.results.get(i);
                Map<String, Object> attrs = new HashMap<> ();
                for(JSONHit.HitAttribute attr: jsonHit.attributes) {
                    String name = attr.getName();
                    String value = attr.getValue();
                    attrs.put(name, value);
                }
                if (attrs.containsKey(key_pid)) {
                    String pid = attrs.get(key_pid).toString();
                    result.put(pid, attrs);
                }
            }
	    } catch (Exception e) {
            e.printStackTrace();
	    }
        return result;
    }
}
