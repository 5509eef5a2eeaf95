// Stand-in for the platform: a handle on a resource (object or relationship) touched by a change.
package com.lanvebex.enovia.changecommon.interfaces;

public interface IResourceHandler {

    IBusinessObjectHandler getAsBusinessObjectHandler();

    IRelationshipHandler getAsRelationshipHandler();
}
