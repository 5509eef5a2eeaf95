// Stand-in for the platform: com.matrixone.apps.domain.util.MapList, a list of maps (one map of
// select values per object).
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class MapList extends ArrayList<Map> {
}
