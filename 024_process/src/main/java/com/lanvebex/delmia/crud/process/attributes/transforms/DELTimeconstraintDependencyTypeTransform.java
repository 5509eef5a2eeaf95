/*
 * Configures the enum transform for dsprcs:TimeConstraint, filling the inherited value-range map
 * from the dependency-type checker's enum map so conversion uses the same entries the checker
 * holds.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.AttributeENUMTransform;
import com.lanvebex.delmia.crud.process.attributes.checkers.DELTimeconstraintDependencyTypeChecker;

/**
 * Transformation of Time Constraint Dependency Type.
 */
public class DELTimeconstraintDependencyTypeTransform extends AttributeENUMTransform {

	public DELTimeconstraintDependencyTypeTransform() {
		super();
		this.enumAttributeValueRangeMap.putAll(DELTimeconstraintDependencyTypeChecker.enumAttributeValueEnumMap);
		this.typeName = "dsprcs:TimeConstraint";
	}

}
