/*
 * Reads a quantity attribute on each input object and stores its value with the magnitude name and
 * MKS unit symbol taken from the attribute's dimension. Subclasses supply the attribute name, the
 * extension names to search and the object kind used to resolve PIDs. For each PID, the qualified
 * attributes are read in one call. The first non-empty value is parsed as a double and described
 * through the knowledge dictionary, and the result map is merged into the shared crud result under
 * the pair's key.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public abstract class AttributeQuantityMagnitudeUnitGetter extends DELMIACRUDAttrGetterAdapter {

	protected abstract String getQuantityAttributeName();

	protected abstract String[] getExtensionNames();

	protected abstract BaseKind getObjectKind();

	@Override
	public Pair<Boolean, String> getAttribute(Context ctx, DELMIACRUDResultImpl crudResult,
			Pair<String, List<String>> attPIDs) throws Exception {
		try {
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();
			IOxidService iOxidService = IdentificationServicesProvider.getOxidService();

			// get the public dictionary
			IPLMDictionaryPublicItf dictionaryPublic = new IPLMDictionaryPublicFactory().getDictionary();

			// get attributes services
			IAttributesAccess attributeServices = BrowseServicesProvider.getAttributesAccessServices();

			for (String id : attPIDs.getValue()) {
				// get the oxid from PID
				Oxid oxid_Quantity = iOxidService.getOxidFromPidAndKind(ctx, id, getObjectKind());
				// get the business object with the id
				INavBusObject busobject_Quantity = busProvider.createNavBusObject(ctx, oxid_Quantity);

				// Attributes are qualified as extension plus "." plus the quantity name; for
				// example, extension "ExtA" with name "Quantity" gives "ExtA.Quantity". Their list
				// order follows getExtensionNames, which decides precedence below.
				String[] extension = getExtensionNames();
				List<IPLMDictionaryPublicAttributeItf> columnAttribute = new ArrayList<IPLMDictionaryPublicAttributeItf>();

				for (String s : extension) {
					IPLMDictionaryPublicInterfaceItf interfacePublicResource1 = dictionaryPublic.getInterface(ctx, s);
					IPLMDictionaryPublicAttributeItf attribute1 = interfacePublicResource1.getAttribute(ctx, s + "." + getQuantityAttributeName());
					columnAttribute.add(attribute1);
				}

				Map<IPLMDictionaryPublicAttributeItf, Object> attObjectQuantity = attributeServices
						.getNavBusPublicAttributes(ctx, busobject_Quantity, columnAttribute);
				// the first extension with a non-empty value wins
				for (IPLMDictionaryPublicAttributeItf attribute : columnAttribute) {
					Object object = attObjectQuantity.get(attribute);
					// A null or empty value moves on to the next extension; a PID where none has a
					// value gets nothing written.
					if (object != null && object.toString().length()>0) {
						String tempID = crudResult.getTempIdFromPId(id);
						if (tempID == null) {
							tempID = id;
						}
						Map<String, Object> attributesMap = crudResult.getAttributes(tempID);
						if (attributesMap == null) {
							attributesMap = new HashMap<String, Object>();
						}
						// Double.valueOf throws NumberFormatException for text that is not a
						// number, which the catch turns into a failed read, so quantity is never
						// null here.
						Double quantity = Double.valueOf(object.toString());
						// get the magnitude objects
						IKweDictionary kwedir = KweInterfacesServices.getKweDictionary();
						// The magnitude is looked up from the dimension of the attribute that held
						// the value. Without a magnitude, the map carries only the value, since
						// the unit comes from the magnitude.
						IKweMagnitude magnitude = kwedir.findMagnitude(ctx, attribute.getDimension(ctx));
						IKweUnit unit = null;
						if (magnitude != null)
						{
							unit = magnitude.getMKSUnit();
						}
						Map<String, Object> map = new HashMap<String, Object>();
						if (quantity != null) {
							map.put("value", quantity);
						}
						if (magnitude != null) {
							map.put("magnitude", magnitude.getName());
						}
						if (unit != null) {
							map.put("unit", unit.getSymbol());
						}
						attributesMap.put(attPIDs.getKey(), map);
						crudResult.setAttributes(tempID, attributesMap);
						// Stops after the first match so a later extension cannot overwrite it.
						break;
					}
				}
			}
		} catch (Exception err) {
			// Earlier PIDs keep their stored maps, and the exception text is returned with false.
			return new Pair<Boolean, String>(false, "Read failed " + err.toString());
		}

		return new Pair<Boolean, String>(true, "");
	}

}
