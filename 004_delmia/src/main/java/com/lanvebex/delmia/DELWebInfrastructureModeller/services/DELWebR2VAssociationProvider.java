/*
 * Hands out one shared iDELWebR2VAssociation, created on first request by loading the
 * implementation class by name through reflection.
 */
package com.lanvebex.delmia.DELWebInfrastructureModeller.services;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructureModeller.itf.iDELWebR2VAssociation;

public class DELWebR2VAssociationProvider {

	private static final String authoringImpl = "com.lanvebex.delmia.DELWebInfrastructureModeller.implementation.DELWebR2VAssociation";
	private static iDELWebR2VAssociation  authoringItf = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance. A failed load is
	 * wrapped in DELWebInfrastructureException and leaves the field null, so the next call tries
	 * again.
	 */
	public static synchronized iDELWebR2VAssociation getR2VAssociationItf() throws DELWebInfrastructureException {
		if (authoringItf==null) {
			try {
				authoringItf = (iDELWebR2VAssociation)(Class.forName(authoringImpl).newInstance());
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
		}
		return authoringItf;
	}
}
