package com.lanvebex.delmia.crud.corpus.index.tools.transform;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDUIAttributes3DSpaceTransform;

/**
 * UI attribute transformation for the Index.
 * 
 *
 */
public class DELCRUDUIAttributesIndexTransform
extends DELCRUDUIAttributes3DSpaceTransform
{
  // Nothing
  // All methods are in the parent
}
