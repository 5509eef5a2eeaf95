/*
 * Reads the public attributes of all flows once, in the constructor, before iterating over the
 * list. next returns null past the end instead of throwing.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import java.util.Iterator;
import java.util.List;

public class FlowIterator implements Iterator<Flow> {
	Iterator<Flow> internalIterator;
	MFContext context;

	public FlowIterator(MFContext context, List<Flow> flows) throws Exception {
		this.context = context;
		
		EntityAbstract.readPublicAttributes(context, flows);
		
		internalIterator = flows.iterator();
	}

	@Override
	public boolean hasNext() {
		return internalIterator.hasNext();
	}

	@Override
	public Flow next() {
		if (hasNext()) {
			return internalIterator.next();
		}
		else {
			return null;
		}
	}

}
