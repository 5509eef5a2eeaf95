// Stand-in for the platform: a handle on a business object touched by a change.
package com.lanvebex.enovia.changecommon.interfaces;

public interface IBusinessObjectHandler extends IResourceHandler {

    String getType();

    String getPhysicalId();
}
