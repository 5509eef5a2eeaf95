/*
 * Parses a JSON body into a DesktopPost, then at the body's closing brace either creates a desktop
 * or updates the one whose id was given. The top-level object is registered under "desktop", so
 * its keys map to DesktopPost setters, and the registered OnEnd callback makes the service call.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.DELOPBDesktopService;
import com.lanvebex.delmia.ortemspowerby.model.DesktopPost;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;

import jakarta.json.stream.JsonParser;

public class DesktopSetter extends BaseSetter {

	public DesktopPost desktop = new DesktopPost();
	public boolean creationOrUpdate;

	public DesktopSetter(MFContext mfContext) {
		this(mfContext, null);
	}

	public DesktopSetter(MFContext context, String desktopId) {
		super(context);
		this.desktop.setId(desktopId);
		// A null or empty id means creation: new DesktopSetter(ctx, "") creates a desktop, and the
		// returned id replaces the empty one.
		this.creationOrUpdate = desktopId == null || desktopId.isEmpty();
		initialize();
	}

	public void initialize() {
		addJsonPropertyObjecter("desktop", DesktopPost.class, new JsonObjectCallback(context) {

			@Override
			public void OnStart(Object parent, Object current) {
				super.OnStart(parent, current);
			}

			@Override
			public void OnEnd(Object parent, Object current) throws Exception {
				super.OnEnd(parent, current);
				if (creationOrUpdate) {
					desktop.setId(DELOPBDesktopService.createDesktop(context, desktop.getName(), desktop.isShared(),
							desktop.getContent()));
				} else {
					DELOPBDesktopService.updateDesktop(context, desktop.getId(), desktop.getName(), desktop.isShared(),
							desktop.getContent());
				}
			}
		});
	}

	public void parseInputStream(JsonParser jp) throws Exception {
		skipNext(jp, JsonParser.Event.START_OBJECT);
		// Passing this.desktop as current makes the keys fill that field directly rather than a
		// new DesktopPost.
		fillObject(jp, "desktop", this, this.desktop);
	}
}
