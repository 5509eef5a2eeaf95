package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.process.attributes.transforms.DELExtTargetValuesPossibleValueTransform;

/**
 * Exposes the possible values within the index.
 * 
 * This functionality is handled by the already implemented DELExtTargetValuesPossibleValueTransform transform. Nothing done here.
 */
public class DataCollectRowAttrPossibleValuesIndexTransform extends DELExtTargetValuesPossibleValueTransform {}
