/*
 * Holds the full 3DSpace type and relation paths used for taxonomy checks and expand filters, plus
 * the resource interface path in the nested enum.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

/**
 * This ENUM is for 3Dspace objects' path.
 */
public enum Object3DSpace {
	/**
	 * The constant name itself is used as the expand type filter, so renaming a constant changes
	 * the filter.
	 */
	VPMReference("types/PLMEntity/PLMReference/PLMCoreReference/LPAbstractReference/PHYSICALAbstractReference/VPMReference"),
	VPMInstance("reltypes/PLMInstance/PLMCoreInstance/LPAbstractInstance/PHYSICALAbstractInstance/VPMInstance");

	private String objectFullPath;

	private Object3DSpace(String objectFullPath) {
		this.objectFullPath = objectFullPath;
	}

	public String getObjectFullPath() {
		return objectFullPath;
	}

	/**
	 * This inner ENUM is for 3Dspace interfaces' path.
	 */
	public enum Interface {
		/**
		 * Same path as the resource interface constant the controller matches taxonomies against.
		 */
		Resource("interfaces/Resource");
		private String interfaceFullPath;

		private Interface(String objectFullPath) {
			this.interfaceFullPath = objectFullPath;
		}

		public String getInterfaceFullPath() {
			return interfaceFullPath;
		}
	}

}
