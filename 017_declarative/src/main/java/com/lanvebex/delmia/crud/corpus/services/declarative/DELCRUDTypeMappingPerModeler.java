/*
 * Pairs a mapped target name with the no-argument constructor of a behavior class that is loaded
 * by name and must implement DELMIACRUDByConceptualTypeItf. Constructors are cached in a static
 * map keyed by class name, so a later mapping of the same class skips loading and checking until
 * the cache is reset.
 */
package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDByConceptualTypeItf;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesException;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class DELCRUDTypeMappingPerModeler {

	String m_MappedName;
	Constructor<?> m_TypeBehaviorCnst;
	static Map<String, Constructor<?>> cachedTypeBehaviorCnst = new HashMap<>();



	  String getMappedName() {
		return m_MappedName;
	}
	  Constructor<?> getTypeBehaviorCnst() {
		return m_TypeBehaviorCnst;
	}
	  static void resetCachedBehaviorsCnst(){
		// Replaces the map, so each class name is loaded and checked again on its next mapping.
		cachedTypeBehaviorCnst = new HashMap<>();
	}

	  
	  
	/**
	 * Type mapping per modeler
	 * 
	 * @throws Exception
	 */
	DELCRUDTypeMappingPerModeler(String iTargetName, String iClassName) throws Exception {
		m_MappedName = iTargetName;

		Constructor<?> typeBehaviorCnst;
		try {
			// REUSE CONSTRUCTORS INSTANCES
			if (cachedTypeBehaviorCnst.containsKey(iClassName)) {
				// A cached constructor passed the interface check when it was stored.
				typeBehaviorCnst = cachedTypeBehaviorCnst.get(iClassName);
			} else {
				Class<?> aClZ = Class.forName(iClassName);
				if (!DELMIACRUDByConceptualTypeItf.class.isAssignableFrom(aClZ)) {
					throw DELCRUDServicesLogger.createExp(DELCRUDServicesException.ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(),
							"Set type behavior => " + iClassName + " can't be assignable to  DELMIACRUDByConceptualTypeItf");
				}
				// Throws NoSuchMethodException when the class has no no-argument constructor; the
				// catch below wraps it.
				typeBehaviorCnst = aClZ.getDeclaredConstructor();
				cachedTypeBehaviorCnst.put(iClassName, typeBehaviorCnst);

			}
			m_TypeBehaviorCnst = typeBehaviorCnst;
		} catch (Exception exc) {
			// Any failure, including the interface error thrown above, is wrapped again with the
			// same error code.
			throw DELCRUDServicesLogger.createExp(DELCRUDServicesException.ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(),
					"Set type behavior => " + iClassName + " type behavior initializtion failed", exc);
		}
	}
}
