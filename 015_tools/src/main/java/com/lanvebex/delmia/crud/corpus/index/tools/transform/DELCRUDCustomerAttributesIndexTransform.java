package com.lanvebex.delmia.crud.corpus.index.tools.transform;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDCustomerAttrs3DSpaceTransform;

/**
 * Customer attribute transformation for the Index.
 *
 */
public class DELCRUDCustomerAttributesIndexTransform
extends DELCRUDCustomerAttrs3DSpaceTransform
{
  // Nothing
  // All methods are in the parent
}
