// Stand-in for the platform: translates the corpus registry's own messages ("CRS.internal.*").
package com.lanvebex.enovia.xapps.translation;

public class ENOInternalResourceHandler extends ENOCommonResourceHandler {
}
