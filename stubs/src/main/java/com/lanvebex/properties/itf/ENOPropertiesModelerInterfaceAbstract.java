// Stand-in for the platform: base of the modelers that check the attributes of an interface (extension).
package com.lanvebex.properties.itf;

import com.lanvebex.properties.models.NotificationBase;
import java.util.Map;
import matrix.db.Context;

public abstract class ENOPropertiesModelerInterfaceAbstract {

    public abstract NotificationBase checkAttributesForCommit(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes);

    public abstract NotificationBase checkAttributesForRead(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes);
}
