/*
 * Sets the use case on process instance connections, one per graph id in the input map. A static
 * block obtains the MBOM extension management interface once, and setUpdateAttrs reuses it. For
 * each id, the temporary id is resolved, the connection is loaded, and the first value under the
 * use-case key is converted to the UseCase enum and applied. Any exception ends the loop and
 * returns false.
 */
package com.lanvebex.delmia.crud.mbom.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.mbom.itf.IMBOMExtensionMngt;
import com.lanvebex.platform.model.mbom.services.MBOMExtensionProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeProcessInstanceContinuousUseCaseSetter extends DELMIACRUDAttrSetterAdapter  {


	/**
	 * Holds the extension management interface despite its name. It stays null if the provider
	 * throws, which makes each later set call fail and return false.
	 */
	private static IMBOMExtensionMngt _mbomHowToAuthItf = null;

	static {
		try {
			_mbomHowToAuthItf = MBOMExtensionProvider.getMBOMExtensionItf();
		} catch (Exception e) {
			System.out.println("AttributeProcessInstanceContinuousUseCaseSetter not able to intialize IMBOMHowToCnxAuthItf");
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> infos,
			DELCRUDDeclTypesInfoGraphWrapperItf gw2Process, DELCRUDCorpusResultItf itfResult) {

		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(itfResult.getContext());
		
		try {
			
			for (String gwId : infos.keySet()) {
						
				// Retrieve id of element to set the value for
				String idToUse = itfResult.getIdFromTempId(gwId);
				// Without a temporary-id mapping, gwId is used directly as the connection id.
				if (idToUse == null) {
					idToUse = gwId;
				}
				
				// Get INav business connection from object
				INavBusConnection pinstCnx = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(ctx, idToUse);
				
				 String ucString = infos.get(gwId).get("DELFmiUseCaseExt.V_UseCase").get(0).toString();
				 // valueOf needs the exact constant name; any other string throws
				 // IllegalArgumentException, and the catch returns false.
				 IMBOMExtensionMngt.UseCase uc = IMBOMExtensionMngt.UseCase.valueOf(ucString);
				_mbomHowToAuthItf.setUseCase(ctx, pinstCnx, uc);

			}
			
		} catch(Exception e) {
			e.printStackTrace();
			// Ids processed before the failure keep their use case, and the rest are skipped.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "");
		}
		
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
