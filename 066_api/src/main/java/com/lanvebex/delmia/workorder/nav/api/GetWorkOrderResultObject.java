/*
 * Holds one result object's attributes, keyed by logical name and filled from an object entry
 * according to a mask. It also holds child documents keyed by entry id. The constructor stores the
 * logical object and mask, then copies attributes, so subclasses that adjust attributes must do so
 * after super. getAttributes returns them in the mask's order for this logical object.
 * translateTreeOrderToLogicalSeqeunce turns numeric sequence values into 1-based ranks across a
 * group of sibling objects. Extraction failures are not thrown; they are tagged and appended to a
 * list the caller supplies.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import matrix.util.Pair;

public class GetWorkOrderResultObject {
	
	private Mask mask;
	private LogicalObject logicalObjectName;
	/**
	 * Keyed by logical attribute name; storing the same name again replaces the earlier attribute.
	 */
	private final HashMap<String, GetWorkOrderResultAttribute> attributes = new HashMap<String, GetWorkOrderResultAttribute>();
	/**
	 * Keyed by the document entry's id so that addDocuments can return an existing child.
	 */
	final HashMap<String, GetWorkOrderResultDocument> documents = new HashMap<String, GetWorkOrderResultDocument>();
	
	public void copyAttributes(Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		// The mask is asked for the attributes of the entry's parent type, as resolved by
		// TypeInfoDictionary, not of the entry's own type.
		Collection<AttributeEx> listParentTypes = mask.getAttributes(TypeInfoDictionary.getParentType(entry.getType()));
		for(AttributeEx attr:listParentTypes ) {
			// The value and the exception in the pair are handled independently: a value is stored
			// if present, and an exception is recorded if present, even when both are set.
			Pair<AttributeValue, CreateAttributeException> val = attr.extract(entry);
			AttributeValue attrVal = val.getKey();
			if ( attrVal!=null ) {
				attributes.put(attr.getAttributeLogical(), new GetWorkOrderResultAttribute(attr.getAttributeLogical(), attrVal));
			}
			CreateAttributeException exception = val.getValue();
			if ( exception !=null ) {
				exception.setAttributeName(attr.getAttributeLogical());
				// The object name comes from the attribute's logical object, not from this result
				// object's logical object.
				exception.setObjectName(attr.getLogicalObject().getTypeLogical());
				// The caller's list must be non-null and mutable, because failures are appended,
				// never thrown.
				exceptions.add(exception);
			}
		}
	}
	
	/**
	 * A null name or value is silently ignored. An existing attribute with the same name is
	 * replaced.
	 */
	public void addAttribue(String logicalName, AttributeValue val) {
		if ( logicalName !=null && val !=null ) {
			attributes.put(logicalName, new GetWorkOrderResultAttribute(logicalName, val));
		}
	}
	
	/**
	 * Returns null when the name was never stored; callers in this code check for null before use.
	 */
	public GetWorkOrderResultAttribute getAttributeByLogicalName(String logicalName) {
		GetWorkOrderResultAttribute resAttr = attributes.get(logicalName);
		return resAttr;
	}
	
	/**
	 * Same as copyAttributes, but the caller names the logical type instead of deriving the parent
	 * type from the entry.
	 */
	public void copyAttributesUsingLogicalType(String lType, Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		Collection<AttributeEx> listParentTypes = mask.getAttributes(lType);
		for(AttributeEx attr:listParentTypes ) {
			Pair<AttributeValue, CreateAttributeException> val = attr.extract(entry);
			AttributeValue attrVal = val.getKey();
			if ( attrVal!=null ) {
				attributes.put(attr.getAttributeLogical(), new GetWorkOrderResultAttribute(attr.getAttributeLogical(), attrVal));
			}
			CreateAttributeException exception = val.getValue();
			if ( exception !=null ) {
				exception.setAttributeName(attr.getAttributeLogical());
				exception.setObjectName(attr.getLogicalObject().getTypeLogical());
				exceptions.add(exception);
			}
		}
	}
	
	protected Collection<GetWorkOrderResultAttribute> getAttributesSortedByMaskObjLogical(Mask mask, LogicalObject logObjName) {
		List<GetWorkOrderResultAttribute> outAtts = new ArrayList<GetWorkOrderResultAttribute>();
		// Output order follows this mask collection. Stored attributes that the mask does not list
		// for logObjName are left out, and mask entries with no stored value are skipped.
		Collection<AttributeEx> inputAtts = mask.getAttributesLogical(logObjName);
		for(AttributeEx attrEx:inputAtts) {
			GetWorkOrderResultAttribute resAttr = attributes.get(attrEx.getAttributeLogical());
			if ( resAttr != null ) {
				outAtts.add(resAttr);
			}
		}
		return outAtts;
	}
	
	public Collection<GetWorkOrderResultAttribute> getAttributes() {
		return getAttributesSortedByMaskObjLogical(this.mask, this.logicalObjectName);
	}
	
	public GetWorkOrderResultObject(LogicalObject logObjName, Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		this.logicalObjectName = logObjName;
		// The mask is assigned before copyAttributes runs, since the copy reads this.mask.
		this.mask = mask;
		copyAttributes(this.mask, entry, exceptions);	//copy all attributes indicated in mask
	}
	
	public GetWorkOrderResultDocument addDocuments(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultDocument doc = null;
		String docId = myEntry.getId();
		// A repeated id returns the first document. The new mask and entry are ignored, and
		// nothing is appended to exceptions.
		doc = documents.get(docId);
		
		if ( doc == null ) {
			doc = new GetWorkOrderResultDocument(myMask, myEntry, exceptions);
			documents.put(docId, doc);
		} 
		return doc;
	}
	
	public Collection<GetWorkOrderResultDocument> getDocuments() {
		// Live view of the map values; HashMap gives no stable order.
		return documents.values();
	}
	
	/**
	 * Translate the tree order sequence attribute values of the given objects to their 1-based logical positions
	 * @param resObjs
	 */
	public void translateTreeOrderToLogicalSeqeunce(List<? extends GetWorkOrderResultObject> resObjs) {		
		List<Double> treeSeqVals = this.getSortedListTreeOrderForResultObjects(resObjs);
		// Example: sequences 20.0, 5.0 and 12.5 sort to [5.0, 12.5, 20.0], so they become 3, 1 and
		// 2. Equal values share the first matching index, so [5, 5, 7] becomes 1, 1, 3. A
		// non-numeric value throws NumberFormatException.
		if (treeSeqVals.size() > 0) 
		{	
			GetWorkOrderResultAttribute sequenceAttr;
			for (GetWorkOrderResultObject resObj : resObjs) 
			{
				sequenceAttr = resObj.getAttributeByLogicalName("sequence");
				if ( sequenceAttr !=null ) {
					double treeOrderVal = Double.valueOf(sequenceAttr.getValue()).doubleValue();
					// The lookup boxes the double and matches with Double.equals against the
					// sorted list built from these same objects.
					int logicalOrderVal = treeSeqVals.indexOf(treeOrderVal);
					if (logicalOrderVal != -1) 
					{
						// The string tree-order value is replaced by an integer rank, so later
						// reads see the rank.
						sequenceAttr.setValue(new AttributeValueInteger(logicalOrderVal+1));
					}
				}
			}
		}
	}
	
	private List<Double> getSortedListTreeOrderForResultObjects(Collection<? extends GetWorkOrderResultObject> resultObjs) {
		// Collect tree order values, sorted for lookup later
		List<Double> treeSeqVals = new ArrayList<Double>();
		GetWorkOrderResultAttribute sequenceAttr;
		for(GetWorkOrderResultObject obj:resultObjs) {
			sequenceAttr = obj.getAttributeByLogicalName("sequence");
			if ( sequenceAttr != null ) {
				// Only objects that have a sequence attribute contribute, and they are sorted
				// ascending to give rank order.
				Double myDoubleVal = Double.valueOf( Double.valueOf(sequenceAttr.getValue()).doubleValue());
				treeSeqVals.add(myDoubleVal);
			}
		}
		Collections.sort(treeSeqVals);
		return treeSeqVals;
	}
	
	public boolean isAttributeSet() {
		// True once at least one attribute was stored by copying or by addAttribue.
		if ( attributes.isEmpty() ) {
			return false;
		}
		return true;
	}

	public Mask getMask() {
		return mask;
	}

}
