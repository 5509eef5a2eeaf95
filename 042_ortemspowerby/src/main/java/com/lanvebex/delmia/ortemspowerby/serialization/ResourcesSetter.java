/*
 * Parses a JSON stream of resource data into asset and secondary-resource objects, then passes
 * both lists to DELOPBSerializedResourceService. The constructor registers one callback per JSON
 * property name. Each callback's OnEnd receives the parsed entity and its parent. It either adds a
 * top-level asset or secondary resource to this instance's lists, or attaches a nested exception
 * to its parent object. parseInputStream runs the parse first and only then calls the two update
 * methods, so the service gets the lists as they stand after parsing.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.DELOPBSerializedResourceService;
import com.lanvebex.delmia.ortemspowerby.model.AssetPost;
import com.lanvebex.delmia.ortemspowerby.model.CapacityExceptionPost;
import com.lanvebex.delmia.ortemspowerby.model.CycleExceptionPost;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.SecondaryResourcePost;
import com.lanvebex.delmia.ortemspowerby.model.TimeCalendarExceptionPost;

import jakarta.json.stream.JsonParser;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ResourcesSetter extends BaseSetter {
	protected final static XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	

	/**
	 * Filled by the assets and secondaryResources callbacks during parsing. Neither list is ever
	 * cleared, so a second parse on the same instance adds to the entries already there.
	 */
	private List<AssetPost> assets = new ArrayList<>();
	private List<SecondaryResourcePost> secondaryResources = new ArrayList<>();

	
	/**
	 * Returns the field itself, not a copy, so callers see and can change the parsed assets.
	 */
	public List<AssetPost> getAssets() {
		return assets;
	}



	public ResourcesSetter(MFContext context) {
		super(context);
		initialize();
	}

	public void initialize() {

		this.addJsonPropertyObjecter("assets", AssetPost.class, new JsonObjectCallback(context) {
				@Override
				public void OnEnd(Object parent, Object entity) throws Exception {
					super.OnEnd(parent, entity);
					ResourcesSetter.this.assets.add((AssetPost) entity);
				}
		});
		
		// The parent is cast to AssetPost, so a timeCalendarExceptions entry anywhere but inside
		// an asset object throws ClassCastException. The same holds for cycleExceptions and
		// capacityExceptions below, which need a SecondaryResourcePost parent.
		this.addJsonPropertyObjecter("timeCalendarExceptions", TimeCalendarExceptionPost.class, new JsonObjectCallback(context) {
				@Override
				public void OnEnd(Object parent, Object entity) throws Exception {
					super.OnEnd(parent, entity);
				    ((AssetPost)parent).getTimeCalendarExceptions().add((TimeCalendarExceptionPost) entity);
				}
		});

	   this.addJsonPropertyObjecter("secondaryResources", SecondaryResourcePost.class, new JsonObjectCallback(context) {
	       @Override
	       public void OnEnd(Object parent, Object entity) throws Exception {
	           super.OnEnd(parent, entity);
	           ResourcesSetter.this.secondaryResources.add((SecondaryResourcePost) entity);
	       }
	   });

	   this.addJsonPropertyObjecter("cycleExceptions", CycleExceptionPost.class, new JsonObjectCallback(context) {
	       @Override
	       public void OnEnd(Object parent, Object entity) throws Exception {
	           super.OnEnd(parent, entity);
	           ((SecondaryResourcePost)parent).getCycleExceptions().add((CycleExceptionPost) entity);
	       }
	   });
	   
	   this.addJsonPropertyObjecter("capacityExceptions", CapacityExceptionPost.class, new JsonObjectCallback(context) {
	       @Override
	       public void OnEnd(Object parent, Object entity) throws Exception {
	           super.OnEnd(parent, entity);
	           ((SecondaryResourcePost)parent).getCapacityExceptions().add((CapacityExceptionPost) entity);
	       }
	   });
	}

	public void parseInputStream(JsonParser parser) throws Exception  {
		// Both update calls come after the parse so they receive every collected entry; an
		// exception thrown while parsing means neither update runs.
		super.parseObject(parser, "", this);
		DELOPBSerializedResourceService.updateAssets(context, this.assets);
		DELOPBSerializedResourceService.updateSecondaryResources(context, this.secondaryResources);
	}

}
