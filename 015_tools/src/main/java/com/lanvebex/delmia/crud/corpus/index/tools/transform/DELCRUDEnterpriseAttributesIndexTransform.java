package com.lanvebex.delmia.crud.corpus.index.tools.transform;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDEnterpriseAttrs3DSpaceTransform;

/**
 * Enterprise attribute transformation for the Index.
 *
 */
public class DELCRUDEnterpriseAttributesIndexTransform
extends DELCRUDEnterpriseAttrs3DSpaceTransform
{
  // Nothing
  // All methods are in the parent
}
