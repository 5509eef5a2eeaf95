package com.lanvebex.delmia.workorder.nav.api;

/**
 * This mask is used to build a dynamic mask, all attributes must be added dynamically.<br>
 * <br>First step after instantiation is to call {@link #reInitializeTranslation()} in order to init strategy translation according to UI detected state when building the dynamic mask.
 * A second call to this method is required each time the UI detected state changes.
 */
public class MaskDynamic extends Mask {

	/**
	 * This is public so callers can refer to this mask by the same name it passes to the
	 * superclass.
	 */
	public static final String MASK_NAME = "dswo.DYNAMIC";

	/**
	 * Default Constructor<br>
	 * This mask is named "dswo.DYNAMIC" like a strategies constant<br>
	 * <br>
	 * This mask starts empty and has to be fully filled with queried attributes.<br>
	 */
	public MaskDynamic() {
		super(MASK_NAME);
	}

	/**
	 * Left empty on purpose: every attribute of this mask is added by the caller after
	 * construction.
	 */
	@Override
	protected void initMask() {
	}

	@Override
	protected void initLogicalObjectOutputNameMap() {
		addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "itemSpecifications");
	}

	/**
	 * Initialize again translation to native names.<br>
	 * <br>
	 * Call this method immediately after Mask Creation then each time any detected UI state has been modified.<br>
	 */
	public void reInitializeTranslation() {
		// This exposes the inherited initTranslation publicly, because callers must rerun it after
		// construction and after each UI state change.
		initTranslation();
	}

}
