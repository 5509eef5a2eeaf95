/*
 * Holds a search filter made of per-attribute value and operator lists, an optional reference
 * class and a leaf-only flag. addDate fills both attribute maps together under the same attribute
 * key, and setClass records the class. Callers and subclasses adjust onlyLeaf. The getters return
 * the field maps themselves, not copies.
 */
package com.lanvebex.delmia.ortemspowerby;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.platform.model.services.util.Pair;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.util.DateFormatUtil;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class FilterInfo {
  private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

  private Map<IPLMDictionaryPublicAttributeItf, List<Pair<String, String>>> attributeMap = new HashMap<>();
  /**
   * Stays null until the first addDate, so getAttributeMapOperator returns null for a filter that
   * never had a date added.
   */
  private Map<IPLMDictionaryPublicAttributeItf, List<Pair<String, String>>> attributeMapOperator = null;
  private IPLMDictionaryPublicClassItf referenceType = null;
  private boolean equalReferenceType = false;

  /**
   * Defaults to leaf objects only; FilterClassInfo clears this flag when it activates a class
   * filter.
   */
  private boolean onlyLeaf = true;

  public Map<IPLMDictionaryPublicAttributeItf, List<Pair<String, String>>> getAttributeMap() {
    return attributeMap;
  }

  public Map<IPLMDictionaryPublicAttributeItf, List<Pair<String, String>>> getAttributeMapOperator() {
    return attributeMapOperator;
  }

  public IPLMDictionaryPublicClassItf getReferenceType() {
    return referenceType;
  }

  public boolean getEqualReferenceType() {
    return equalReferenceType;
  }

  public boolean getOnlyLeaf() {
    return onlyLeaf;
  }

  public void setOnlyLeaf(boolean onlyLeaf) {
    this.onlyLeaf = onlyLeaf;
  }

  private void initMap() {
    if (attributeMapOperator == null) {
      attributeMapOperator = new HashMap<>();
    }
  }

  public void setClass(IPLMDictionaryPublicClassItf cls) {
    referenceType = cls;
    // Setting a class also marks the reference type as an exact match.
    equalReferenceType = true;
  }

  public void addDate(IPLMDictionaryPublicAttributeItf attr, String operator, Date value) throws Exception {
    if ((attr == null) || (operator == null)) {
      throw new Exception("addDateFilter null parameter");
    }

    // This runs before the null-date check, so a first call with a null date still leaves an
    // empty, non-null operator map.
    initMap();
    if (value != null) {
      String dateString;
      List<Pair<String, String>> values = new ArrayList<>();
      List<Pair<String, String>> operators = new ArrayList<>();
      dateString = DateFormatUtil.parseDateIntoGeneric(value);

      LOGGER.info("addDateFilter for {} {}", operator, dateString);
      // Each pair holds the same string in both halves. put replaces any earlier lists for this
      // attribute, so only the last date added per attribute is kept, with its operator.
      values.add(new Pair<String, String>(dateString, dateString));
      operators.add(new Pair<String, String>(operator, operator));
      attributeMap.put(attr, values);
      attributeMapOperator.put(attr, operators);
    } else {
      LOGGER.warn("addDateFilter null date");
    }

    return;
  }

  @Override
  public String toString() {
    String outStr = "";

    outStr += "onlyLeaf: " + getOnlyLeaf() + "\n";
    outStr += "referenceType: " + getReferenceType() + "\n";
    outStr += "equal referenceType: " + getEqualReferenceType() + "\n";

    outStr += "attributeMap: " + getAttributeMap() + "\n";
    outStr += "attributeMapOperator: " + getAttributeMapOperator() + "\n";

    return outStr;
  }
}
