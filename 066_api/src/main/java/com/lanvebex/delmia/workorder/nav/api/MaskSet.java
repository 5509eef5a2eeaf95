package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mask Set.
 * Containing corpus masks collection.
 *
 */

public class MaskSet
{
  private Map<String, Mask> masks = new HashMap<String, Mask>();

  public MaskSet(Collection<Mask> newMasks, CorpusType corpusType)
  {
    for (Mask mask : newMasks)
    {
      // Masks are keyed by name, so a later mask with the same name replaces the earlier one,
      // though both get the corpus type.
      masks.put(mask.getName(), mask);
      mask.setRootCorpusType(corpusType);
    }
  }

  /**
   * Get available mask names
   */
  public ArrayList<String> getAvailableMaskNames()
  {
    // Returns a copy in HashMap order, so the order is not stable.
    return new ArrayList<String>(masks.keySet());
  }

  /**
   * Get mask
   */
  public Mask getMask(String maskName)
  {
    // Returns null for an unknown name.
    return masks.get(maskName);
  }
  
  /**
   * Get masks
   */
  public ArrayList<Mask> getMaskList()
  {
	  return new ArrayList<Mask>(masks.values());
  }
  
  /**
   * Get mask, or build a dynamic mask when dynamic parameters are given
   */
  public Mask getMaskOrCreateDynamicMask(String maskName, DynamicParam dynamicMaskInfo)
  {
    Mask mask = getMask(maskName);
    // Without dynamic info, or for a non-dynamic mask, the registered mask (possibly null) is
    // returned unchanged.
    if (((dynamicMaskInfo != null)) && (mask instanceof MaskDynamic))
    {
      HashMap<CorpusType, HashMap<String, String>> dynaInfo = dynamicMaskInfo.getDynamicMaskInfo();
      CorpusType corpusType = mask.getRootCorpusType();
      //Build dynamic mask from supported mask
      String inheritedMaskName = dynamicMaskInfo.getInheritedMaskName();
      Mask inheritedMask = getMask(inheritedMaskName);
      DynamicMaskBuilder dynamicMaskBuilder = new DynamicMaskBuilder(dynaInfo, this, inheritedMask, corpusType);
      // A new mask is built on every call and is not added to this set.
      mask = dynamicMaskBuilder.build();
    }
    return mask;
  }
}
