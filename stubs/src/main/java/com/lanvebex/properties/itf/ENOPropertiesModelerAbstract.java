// Stand-in for the platform: base of the modelers that check and commit the attributes of a type.
package com.lanvebex.properties.itf;

import com.lanvebex.properties.models.NotificationBase;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public abstract class ENOPropertiesModelerAbstract {

    public abstract List<NotificationBase> commitAttributes(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes);

    public abstract boolean commitIsManaged();

    public abstract NotificationBase checkAttributesForCommit(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes);

    public abstract NotificationBase checkAttributesForRead(Context ctx, ENOUObjectItf obj, Map<String, AttributeElementAbstract> attributes);
}
