/*
 * Declares which attributes a request reads and indexes them by 3DSpace target and by logical
 * object for the lookups. The constructor fixes the order: the attribute map is initialised, the
 * subclass's initMask fills entries through addEntry, initLogicalObjectOutputNameMap sets JSON
 * name overrides, and initTranslation builds both indexes and sorts each target into the relation
 * or business-object type sets. Every lookup reads those indexes, so an entry added after
 * construction is never indexed.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class Mask {
	public static final String DEFAULTNAME = "Default";

	/**
	 * Keyed by each attribute's logical key, so a second addEntry with the same key replaces the
	 * first but keeps its position; insertion order sets the order of every translation list.
	 */
	private final LinkedHashMap<String, AttributeEx> entries = new LinkedHashMap<String, AttributeEx>();
	/**
	 * Filled only by addLogicalObjectOutputName; a kind with no override gives null from
	 * getLogicalObjectOutputName.
	 */
	private HashMap<LogicalObject, String> logicalObjectOutputNameMap = new HashMap<>();
	private String name;
	private CorpusType rootCorpusType = null;
	// catch the set of 3DSpace Business Object (no extension) to read
	private final HashSet<Object3DSpace> setBoFilterTypes = new HashSet<>();
	/**
	 * Business-object targets found by initTranslation, holding the same members as
	 * setBoFilterTypes right after construction.
	 */
	private final HashSet<Object3DSpace> setBoTypes = new HashSet<>();
	// catch the set of 3DSpace Relation
	private final HashSet<Object3DSpace> setRoTypes = new HashSet<>();

	/**
	 * Maps a target name, Object3DSpace.toString(), to the attributes that query it; an attribute
	 * querying two targets sits in both lists.
	 */
	private final HashMap<String, List<AttributeEx>> transTable3DSpace = new HashMap<String, List<AttributeEx>>();
	/**
	 * Maps a logical object to its attributes in entry order.
	 */
	private final HashMap<LogicalObject, List<AttributeEx>> transTableObjLogical = new HashMap<LogicalObject, List<AttributeEx>>();

	protected Mask(String name) {
		this.name = name;
		AttributeMap.InitilizeAttributesMap();
		// These abstract hooks run inside the superclass constructor, so a subclass's own field
		// initialisers have not run yet when they execute.
		initMask();
		initLogicalObjectOutputNameMap();
		initTranslation();
	}

	/**
	 * True as soon as any attribute of the kind lists the given 3DSpace object in its query set;
	 * false when the kind has no attributes.
	 */
	public boolean checkLogicalObjectRequires3DSObject(LogicalObject logicalObject, Object3DSpace Object3DSpace) {

		List<AttributeEx> vAttributesEx = transTableObjLogical.get(logicalObject);
		boolean bFound = false;
		if (null != vAttributesEx) {

			Iterator<AttributeEx> itVAttributesConvert = vAttributesEx.iterator();

			while (!bFound && itVAttributesConvert.hasNext()) {
				bFound = itVAttributesConvert.next().getObjectInQuery().contains(Object3DSpace);
			}
		}
		return bFound;
	}

	public AttributeEx getAttributeEx(LogicalObject logicalObject, String logicalAttributeName) {

		AttributeEx attrEx = null;
		// Returns the first attribute of the kind whose logical name matches, or null when none
		// does or the kind has no attributes.
		List<AttributeEx> vAttributesEx = transTableObjLogical.get(logicalObject);
		if (null != vAttributesEx) {

			Iterator<AttributeEx> itVAttributesConvert = vAttributesEx.iterator();

			AttributeEx itAttr;
			boolean bLoop = true;
			while (bLoop && itVAttributesConvert.hasNext()) {
				itAttr = itVAttributesConvert.next();
				if (itAttr.getAttributeLogical().equals(logicalAttributeName)) {
					attrEx = itAttr;
					bLoop = false;
				}
			}
		}

		return attrEx;
	}

	public Collection<AttributeEx> getAttributeEx(LogicalObject logicalObject) {
		// Returns the kind's stored list itself, not a copy, or an immutable empty list when the
		// kind has none.
		Collection<AttributeEx> attrEx = transTableObjLogical.get(logicalObject);
		if (attrEx == null)
			return Collections.emptyList();
		return attrEx;
	}

	/*
	 * Get the attributes for a 3DS Object
	 */
	public Collection<AttributeEx> getAttributes(String type3DS) {
		// Lookup is by target name, so an Object3DSpace and its toString() reach the same list; a
		// null type3DS throws NullPointerException.
		Collection<AttributeEx> attrEx = transTable3DSpace.get(type3DS.toString());
		if (attrEx == null)
			return Collections.emptyList();
		return attrEx;
	}

	/*
	 * Get the attributes for a 3DS Object
	 */
	public Collection<AttributeEx> getAttributes3DSpace(Object3DSpace object3DSpace) {
		return getAttributes(object3DSpace.toString());
	}

	/*
	 * Gets the Attributes from Logical Object
	 */
	public Collection<AttributeEx> getAttributesLogical(LogicalObject logicalObject) {
		// Same lookup and empty-list rule as getAttributeEx(LogicalObject).
		Collection<AttributeEx> attrEx = transTableObjLogical.get(logicalObject);
		if (attrEx == null)
			return Collections.emptyList();
		return attrEx;
	}

	/**
	 * The getters return the mask's own sets, so changes made through them affect later
	 * IsBoTypeRequired and IsRoTypeRequired checks.
	 */
	public HashSet<Object3DSpace> getBoFilterTypes() {
		return setBoFilterTypes;
	}

	public HashSet<Object3DSpace> getBoTypes() {
		return setBoTypes;
	}

	public String getLogicalObjectOutputName(LogicalObject logicalObject) {
		return logicalObjectOutputNameMap.get(logicalObject);
	}

	public String getName() {
		return name;
	}

	public HashSet<Object3DSpace> getRoTypes() {
		return setRoTypes;
	}

	public Boolean IsBoTypeRequired(Object3DSpace objectType3DSpace) {
		// Membership test on the set built by initTranslation; the boxed result is never null.
		if (setBoTypes.contains(objectType3DSpace)) {
			return true;
		} else {
			return false;
		}
	}

	public Boolean IsRoTypeRequired(Object3DSpace relationType3DSpace) {
		if (setRoTypes.contains(relationType3DSpace)) {
			return true;
		} else {
			return false;
		}
	}

	protected abstract void initLogicalObjectOutputNameMap();

	protected abstract void initMask();

	/**
	 * Makes two passes over entries: the first groups attributes by each 3DSpace target and
	 * classifies a target the first time it appears, and the second groups them by logical object.
	 * The tables are only appended to, so it must run once.
	 */
	protected void initTranslation() {

		List<AttributeEx> vAttributesEx;

		// 3DSpace target management, create table for each 3DSpace Object, existence
		// and/or Existence of relation by calling IsRelationType
		Iterator<AttributeEx> itEntries = entries.values().iterator();
		while (itEntries.hasNext()) {

			AttributeEx a = itEntries.next();
			Iterator<Object3DSpace> iterAttrObjectInQuery = a.getObjectInQuery().iterator();

			while (iterAttrObjectInQuery.hasNext()) {

				Object3DSpace currentObjectInQuert = iterAttrObjectInQuery.next();
				String target3DSpace = currentObjectInQuert.toString();

				vAttributesEx = transTable3DSpace.get(target3DSpace);
				// create the new target 3D Space table of attributes
				if (null == vAttributesEx) {
					vAttributesEx = new ArrayList<AttributeEx>();
					transTable3DSpace.put(target3DSpace, vAttributesEx);
					// manage the sets of 3DSpace concept
					if (TypeUtil.IsRelationType(target3DSpace)) {
						this.setRoTypes.add(currentObjectInQuert);
					} else {
						this.setBoTypes.add(currentObjectInQuert);
						// every business object type is also put into the filter set
						this.setBoFilterTypes.add(currentObjectInQuert);
					}

				}
				// An attribute querying targets A and B is appended to both A's and B's lists.
				vAttributesEx.add(a);
			}
		}

		itEntries = entries.values().iterator();
		while (itEntries.hasNext()) {

			AttributeEx a = itEntries.next();
			// Objects manipulated by the mask activity
			LogicalObject currentLogicalObject = a.getLogicalObject();
			List<AttributeEx> vAttributesConvert = transTableObjLogical.get(currentLogicalObject);
			// create the new Logical Object of attributes Query table
			if (null == vAttributesConvert) {
				vAttributesConvert = new ArrayList<AttributeEx>();
				transTableObjLogical.put(currentLogicalObject, vAttributesConvert);
			}
			vAttributesConvert.add(a);
		}

	}

	protected void addEntry(AttributeEx attributeEx) {
		// Useful only while initMask runs, since initTranslation indexes entries once, right after
		// it in the constructor.
		entries.put(attributeEx.getKeyLogical(), attributeEx);
	}

	protected void addLogicalObjectOutputName(LogicalObject logicalObject, String jsonOutputName) {
		// A later call for the same kind overwrites the earlier name.
		logicalObjectOutputNameMap.put(logicalObject, jsonOutputName);
	}

	public void setRootCorpusType(CorpusType rootCorpusType) {
		this.rootCorpusType = rootCorpusType;
	}

	public CorpusType getRootCorpusType() {
		return this.rootCorpusType;
	}
}
