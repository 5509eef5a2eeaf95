/*
 * Loads objects in batches through a fetch service and turns each returned hit into an ObjectEntry
 * added to a GetWorkOrderData. The constructors build one list of names to select: the fixed base
 * names, then the mask's attributes for one or several 3D space types, then whatever the subclass
 * adds in initQuerySelectPredicateCustom. query splits the requested ids into batches and sends
 * each one with that same select list. It hands every answer to processFetchResult.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import matrix.db.Context;

public abstract class GetWorkOrderDataSourceFetch extends GetWorkOrderDataSource {	
	
	/**
	 * Upper bound on ids per fetch request; query cuts the id list into slices of at most this
	 * size.
	 */
	private final int CONST_MAX_FETCH = 1000;
	private Object3DSpace object3DSpace;
	private List<String> querySelectPredicate = new ArrayList<>();		
	/**
	 * Both constructors call this after the base names are in place, so subclass names always come
	 * after them. It runs before any subclass field initializer.
	 */
	abstract void initQuerySelectPredicateCustom();
		
	protected FetchInterface createFetch(Context context) throws Exception {
		return new FetchImplement(context);
	}	

	public GetWorkOrderDataSourceFetch(Mask mask, Object3DSpace object3DSpace) {
		super(mask);
		this.object3DSpace = object3DSpace;
		initQuerySelectPredicate();		
		initQuerySelectPredicateCustom();
	}	

	public GetWorkOrderDataSourceFetch(Mask mask, Collection<Object3DSpace> object3DSpaces) {
		super(mask);
		initQuerySelectPredicateForTypes(mask, object3DSpaces);
		initQuerySelectPredicateCustom();
	}
	
	void addQuerySelectPredicate(String element) {
		querySelectPredicate.add(element);
	}

	void initQuerySelectPredicate() {

		querySelectPredicate.add("type");
		querySelectPredicate.add("physicalid");
		querySelectPredicate.add("pathsr");
		
		// Names are appended as given, so a name returned for several attributes appears more than
		// once.
		for (AttributeEx at : mask.getAttributes3DSpace(object3DSpace)) {
			for ( String name : at.getAttributeNameInQuery()) {
				querySelectPredicate.add(name);
			}
		}
	}
	
	void initQuerySelectPredicateForTypes(Mask mask, Collection<Object3DSpace> object3DSpaces) {
		querySelectPredicate.add("type");
		querySelectPredicate.add("physicalid");
		querySelectPredicate.add("pathsr");		
		querySelectPredicate.add("bo.PLMEntity.PLM_ExternalID");

		for (Object3DSpace type : object3DSpaces) {
			for (AttributeEx at : this.mask.getAttributes3DSpace(type)) {
				for ( String name : at.getAttributeNameInQuery()) {
					querySelectPredicate.add(name);
				}
			}
		}

	}

	void processFetchResult(JSONAnswer jsonAnswer, GetWorkOrderData workOrderData) throws Exception {

		for (int i = 0; i < jsonAnswer.results.size(); i++) {
			JSONHit hit = (JSONHit) jsonAnswer.results.get(i);

			ObjectEntry obj = new ObjectEntry();

			// hit.attributes is cast through a raw List so its elements can be read as
			// HitAttribute. Each name and value pair goes to the entry unchanged.
			for (JSONHit.HitAttribute a : (List<JSONHit.HitAttribute>) (List) hit.attributes) {
				obj.addAttribute(a.getName(), a.getValue());
			}
			workOrderData.addObject(obj);
		}

	}
	
	public void query(Context context, Collection<String> physicalIds, GetWorkOrderData workOrderData) throws Exception {
		
		List <String> physicalids = new ArrayList<String>(physicalIds);
		int i=0;
		// With 2500 ids the batches cover 0 to 999, 1000 to 1999, then 2000 to 2499, where
		// maxFetch drops to 500 because only 500 ids remain. An empty collection sends no request
		// at all.
		while (i < physicalIds.size()) {
			
			int maxFetch = CONST_MAX_FETCH;
			if (maxFetch > physicalIds.size() - i) {
				maxFetch = physicalIds.size() - i;
			}		
		
			List <String> physicalIdBatch = new ArrayList<String>(physicalids.subList(i, i + maxFetch));
			// A new fetch object is created for every batch.
			FetchInterface fetch = createFetch(context);			
		
			FetchQueryParam fetchParam = new FetchQueryParam();
			fetchParam.setLabel("getWorkOrder");
			fetchParam.setResourceID(physicalIdBatch);
			fetchParam.setSelectPredicate(querySelectPredicate);		
			fetchParam.setWithSynthesisAttribute(false);

			long start = System.currentTimeMillis();
			JSONAnswer jsonAnswer = fetch.run(fetchParam);
			LogUtil.LogDetails(start, "Fetch All : elapsed time D ms : ");

			start = System.currentTimeMillis();
			processFetchResult(jsonAnswer, workOrderData);
			LogUtil.LogDetails(start, "Process Fetch All : elapsed time D ms : ");
			
			i += maxFetch;
		}
		
	}
	
}
