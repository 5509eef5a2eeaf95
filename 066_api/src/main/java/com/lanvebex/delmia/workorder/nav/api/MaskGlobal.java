package com.lanvebex.delmia.workorder.nav.api;

/**
 * The mask holding every entry of {@link AttributeMap}. It is no mask a caller can ask for by name;
 * it serves as the registry of predefined attributes and as the last-resort mask of dynamic masks.
 */
public class MaskGlobal extends Mask {

	public MaskGlobal() {
		super("Global");
	}

	@Override
	protected void initLogicalObjectOutputNameMap() {
		addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "itemSpecifications");
	}

	/**
	 * Entries are added in AttributeKey order. Keys sharing a logical name on the same logical
	 * object replace the earlier one in its position, so the later key wins: the _GMT date over the
	 * plain one, the connection id over the resource id for "id", the item specification over the
	 * manufactured item instance. Entries whose extractor names no 3DSpace object (the operation
	 * quantity units) cannot be queried and are left out.
	 */
	@Override
	protected void initMask() {
		for (AttributeKey key : AttributeKey.values()) {
			AttributeEx attributeEx = AttributeMap.getAttribute(key);
			if (attributeEx != null && !attributeEx.getObjectInQuery().contains(null)) {
				addEntry(attributeEx);
			}
		}
	}
}
