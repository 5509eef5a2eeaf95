package com.lanvebex.delmia.DELWebAssetMgmtImportExport.kernel;

/**
 * Nominal kernel class for Import Structure Kernel.
 */
public class ImportStructureKernel {

}
