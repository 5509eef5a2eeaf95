// Stand-in for the platform: a handle on a relationship touched by a change.
package com.lanvebex.enovia.changecommon.interfaces;

public interface IRelationshipHandler extends IResourceHandler {

    String getType();

    String getPhysicalId();
}
