// Stand-in for the platform: one attribute of an object as shown by the properties panel.
package com.lanvebex.properties.itf;

public abstract class AttributeElementAbstract {

    protected boolean readOnly;

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
