/*
 * Filter bound to one dictionary class that is looked up by name. Attribute names are resolved
 * against that class before the FilterInfo base stores the date filter. The class filter is then
 * marked active so that non-leaf objects are included.
 */
package com.lanvebex.delmia.ortemspowerby;

import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;

import java.lang.invoke.MethodHandles;
import java.util.Date;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class FilterClassInfo extends FilterInfo {
  private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

  private IPLMDictionaryPublicClassItf filterClass;
  private String filterClassName;
  private MFContext context;

  public FilterClassInfo(MFContext ctx, String filterClassName) throws Exception {
    context = ctx;
    this.filterClassName = filterClassName;
    // An unknown class name makes construction fail, so every instance holds a non-null
    // filterClass.
    filterClass = context.getClass(filterClassName);
    if (filterClass == null) {
      throw new Exception(String.format("Cannot find class %1$s", filterClassName));
    }
  }

  public void addDate(String attributeName, String operator, Date value) throws Exception {
    // value must be non-null, because this log call dereferences it before the base method ever
    // sees it.
    LOGGER.info("add {} Date filter for {} {} {}", filterClassName, attributeName, operator, value.toString());
    IPLMDictionaryPublicAttributeItf attr = filterClass.getAttribute(context.context, attributeName);
    if (attr == null) {
      throw new Exception(String.format("Cannot find attribute %1$s", attributeName));
    }
    addDate(attr, operator, value);
    activateClassFilter();
  }

  public void activateClassFilter() {
    // The log line is skipped once a reference type has been set through setClass.
    if (!getEqualReferenceType()) {
      LOGGER.info("activate class filter for {}", filterClassName);
    }

    // We need all objects with this class filter, even if they are not leaf objects
    setOnlyLeaf(false);
  }
}
