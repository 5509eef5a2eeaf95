/*
 * Supplies level "-1" and level info "-" to EngineeringItemReportsAbstraction, which builds the
 * report.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl;

public final class EngineeringItemQualifiedAsFinalReports extends EngineeringItemReportsAbstraction
{
	@Override
	protected final String getLevel()
	{
		return "-1";
	}

	@Override
	protected final String getLevelInfo()
	{
		return "-";
	}
}
