/*
 * Applies an on-hold flag to each object in a batch. A true value attaches the DELOnHold interface
 * through the process extension service, and a false value detaches it directly on the business
 * object. Each key of the input map is a temporary or real id, resolved to a navigable object of
 * the type the concrete subclass returns from getBOType. The interface check runs before either
 * change, so attaching is skipped when the interface is already there and removing is skipped when
 * it is absent. Any exception ends the batch and is reported as a false result with the exception
 * message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

public abstract class AttributeOnHoldSetter extends AttributeSettersServices {

	/**
	 * Interface name used both to recognise the on-hold state among associated interfaces and to
	 * build the interface detached in the false case.
	 */
	private static final String DEL_ON_HOLD = "DELOnHold";

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> attrsByPId,
			final DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper, final DELCRUDCorpusResultItf corpusResult) {
		try {
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			for (final String pId : attrsByPId.keySet()) {
				String id = corpusResult.getIdFromTempId(pId);
				// An id the corpus result does not know as a temporary id is used as given.
				id = (id == null) ? pId : id;
				final Oxid myOxid = new Oxid(id, getBOType(), BaseKind.businessobject);
				INavBusObject navBusObj = getNavBusProvider().createNavBusObject(context, myOxid);

				boolean isOnHold = false;
				for (final List<Object> values : attrsByPId.get(pId).values()) {
					// Each list's first value is parsed, and the list seen last wins; any text
					// other than a case-insensitive true gives false.
					isOnHold = Boolean.parseBoolean(values.get(0).toString());
				}
				if (isOnHold) {
					if (!checkOnHoldInterfaceExists(context, navBusObj)) {
						IVPLMProcessExtensionProvider.getProcessExtensionItf().setOnHoldExtension(context, navBusObj);
					}
				} else {
					if (checkOnHoldInterfaceExists(context, navBusObj)) {

						// remove DELOnHold interface
						BusinessInterface busItf = new BusinessInterface(DEL_ON_HOLD, context.getVault());
						BusinessObject busObj = new BusinessObject(myOxid.getPhysicalid());
						busObj.removeBusinessInterface(context, busItf);
					}
				}
			}

		} catch (final Exception e) {
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<>(Boolean.valueOf(false), e.getMessage());
		}
		return new AbstractMap.SimpleImmutableEntry<>(Boolean.valueOf(true), "");
	}

	/**
	 * Object type put in the Oxid that locates each object in the batch.
	 */
	protected abstract String getBOType();

	private boolean checkOnHoldInterfaceExists(Context context, INavBus navBus)
			throws CommonWebException, MatrixException {

		// check on-hold state
		List<IPLMDictionaryPublicInterfaceItf> interfaces = BrowseServicesProvider.getAttributesAccessServices()
				.getAssociatedInterfaces(context, navBus);

		boolean found = false;
		// A null list from the browse service counts as no interfaces, so the result is false.
		if (interfaces != null) {
			for (IPLMDictionaryPublicInterfaceItf publicInterfaceItf : interfaces) {
				if (DEL_ON_HOLD.equals(publicInterfaceItf.getName())) {
					found = true;
					break;
				}
			}
		}

		return found;
	}

}
