/*
 * Supplies "1" as both level and level info to EngineeringItemReportsAbstraction, which builds the
 * report.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl;

public final class EngineeringItemDirectReports extends EngineeringItemReportsAbstraction
{
	@Override
	protected final String getLevel()
	{
		return "1";
	}

	@Override
	protected final String getLevelInfo()
	{
		return "1";
	}
}
