/*
 * Answers four read requests for resources and resource instances: one resource by id, a paged
 * list of resources, one resource instance by id, and the instances found under a resource. Each
 * method builds a GenericResourceResult around a mask from GenericResourceDefaultMask. It passes
 * that result to a fetch, search, navigate or expand helper, which fills it in place. The method
 * then checks the returned taxonomies and copies attribute values into data transfer objects
 * through invokeSetter, matching DTO field names to the mask's generic attribute names. Referenced
 * ids become ObjectReference links built from the 3dspace service URL and a relative path.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ObjectReference;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util.ServiceUtil;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResource;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResourceInstance;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResourceInstances;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResources;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

/**
 * Class responsible to searching resources based on some filter.
 */
public class GenericResourceNavigationController {

	/**
	 * Splits a taxonomy value so its last segment becomes the type; a value ending in
	 * "interfaces/Resource/X" gives the type "X".
	 */
	private static final String INTERFACE_SPLIT_TOKEN = "/";
	private static final String INTERFACE_RESOURCE = "interfaces/Resource";
	private static final String INTERFACE_SERIALNUM = "interfaces/DELSerialNumber";
	/**
	 * Upper bound handed to validateTopQueryParam for the page size.
	 */
	private final static int TOP_MAXVALUE = 100;	

	/**
	 * Get detail of a Resource object.
	 * 
	 * @param context
	 * @param id : Resource internal id.
	 * @return GenericResource object
	 * @throws Exception
	 */
	public static GenericResource getResource(final Context context, final String id) throws Exception {
		// Stays null only on the early returns; every path past the checks assigns a new
		// GenericResource.
		GenericResource genericResource = null;
		// Using default Mask to fetch Resource
		final GenericResourceResult matrixDBResult =
				new GenericResourceResult(GenericResourceDefaultMask.getResourceDefaultMask());

		// Fills matrixDBResult in place, and the default resource mask decides which attributes
		// come back.
		GenericResourceFetch.fetchGenericResourceResult(context, id, matrixDBResult);
		// Result-DAO is empty, resource does not exist
		if (matrixDBResult.isEmpty()) {
			return null;
		}
		// Result-DAO populated, we build our data transfer Resource
		if (!matrixDBResult.isEmpty()) {
			// Only the first record is read, even if the fetch returned several.
			final GenericResourceData genericResourceDAO = matrixDBResult.getGenericResource().get(0);
			// A record whose taxonomies do not match the mask is answered with null, the same
			// answer as a missing resource.
			if(!genericResourceDAO.is3DSpaceObjectMatchedWithMaskTaxonomies(matrixDBResult.getMask())) {
				return null;
			}

			// A VPMReference that is not also a resource is rejected, so plain references are not
			// returned through this endpoint.
			if(genericResourceDAO.isVPMReference3DSpaceObject(matrixDBResult.getMask()) && !genericResourceDAO.isResource(matrixDBResult.getMask())) {
				return null;
			}

			genericResource = new GenericResource(id);
			// getDeclaredFields covers only fields declared in GenericResource, and a field is set
			// only when its name is also a generic attribute name in the mask.
			final Field[] fields = GenericResource.class.getDeclaredFields();
			for (Field field : fields) {
				if (matrixDBResult.getDefinedAttributeGenericNameList().contains(field.getName())) {
					// The first value is passed as a String, so the setter for that property must
					// take a String or the reflective call fails.
					invokeSetter(genericResource, field.getName(), genericResourceDAO.getFirstAttributeValueAsString(field.getName()));
				}
			}
			// The values of this attribute are taxonomy paths, and they decide both the type and
			// the asset flag below.
			AttributeValue attrVal = 
					genericResourceDAO.searchAttributeValue(Attribute.RESOURCE_TYPE_ISASSET.getAttributeGenericName());
			// Stays false unless some taxonomy value contains the serial number interface path.
			genericResource.setIsAsset(false);//default
			// Each value is tested for both interfaces; if several values contain the resource
			// interface, the last one sets the type.
			for(Object objParentType:attrVal.getAttributeValueObjectList()) {
				String str=String.valueOf(objParentType);
				if(str.contains(INTERFACE_RESOURCE)) {
					//"type" will be key in responce
					String array[] = str.split(INTERFACE_SPLIT_TOKEN);
					genericResource.setType(array[array.length-1]);
				}
				if(str.contains(INTERFACE_SERIALNUM)) {
					genericResource.setIsAsset(true);
				}
			}
		}
		return genericResource;
	}

	/**
	 * @param context
	 * @param skip    - use for paging
	 * @param top     - use for paging
	 * @throws Exception
	 */
	public static List<GenericResources> getResources(final Context context, String skip, String top) throws Exception {

		List<GenericResources> genericResourcesList = new ArrayList<>();
		// Both paging values are turned into ints here, before any search runs.
		int reqTop = CommonValidation.validateTopQueryParam(top, TOP_MAXVALUE);

		int reqSkip = CommonValidation.validateSkipQueryParam(skip);

		final GenericResourceResult matrixDBResult = new GenericResourceResult(
				GenericResourceDefaultMask.getResourcesSearchDefaultMask());

		GenericResourceSearch.searchGenericResourceResult(context, matrixDBResult, reqSkip, reqTop);
		// A search that answered with an error fails like one that threw, not as a short list.
		if (matrixDBResult.hasError()) {
			throw new FederatedSearchException("The resource search answered with an error");
		}

		if (!matrixDBResult.isEmpty()) {
			// Fields are read once and reused for every hit.
			final Field[] fields = GenericResources.class.getDeclaredFields();

			for (GenericResourceData genericResourceDAO : matrixDBResult.getGenericResource()) {
				GenericResources genericResources = new GenericResources();
				for (Field field : fields) {
					String value = genericResourceDAO.getFirstAttributeValueAsString(field.getName());
					// In this loop only fields whose mask attribute is a referenced object are
					// set; a field with a non-null plain value is skipped.
					if (value != null
							&& matrixDBResult.getMask().searchAttributeByGenericName(field.getName()).getAttributeType()
									.equals(AttributeType.REFERENCED_OBJECT)) {
						// For a value "ABC" the link path is
						// "/resources/v0/modeler/dsrsc/dsrsc:Resource/ABC", typed
						// "dsrsc:Resource".
						invokeSetter(genericResources, field.getName(),
								new ObjectReference(ServiceUtil.getServiceURL(context, "3dspace"),
										ReferencedObject.GET_RESOURCE_SINGLE.getType(), value,
										ReferencedObject.GET_RESOURCE_SINGLE.getRelativePath() + value));
					}
				}
				AttributeValue attrVal = 
						genericResourceDAO.searchAttributeValue(Attribute.RESOURCE_TYPE_ISASSET.getAttributeGenericName());
				genericResources.setIsAsset(false);//default
				for(Object objParentType:attrVal.getAttributeValueObjectList()) {
					String str=String.valueOf(objParentType);
					if(str.contains(INTERFACE_RESOURCE)) {
						//"type" will be key in responce
						String array[] = str.split(INTERFACE_SPLIT_TOKEN);
						genericResources.setType(array[array.length-1]);
					}
					if(str.contains(INTERFACE_SERIALNUM)) {
						genericResources.setIsAsset(true);
					}
				}
				// One DTO is added per record, in the order the search returned them.
				genericResourcesList.add(genericResources);

			}

		}
		// An empty list means no hits; a search error has already thrown above.
		return genericResourcesList;
	}

	/**
	 * Get detail of a ResourceInstance object
	 * 
	 * @param context
	 * @param Id      - Resource instance internal id
	 * @return GenericResourceInstance object
	 * @throws Exception
	 */
	public static GenericResourceInstance getResourceInstance(final Context context, final String Id) throws Exception {
		GenericResourceInstance genericResourceInstance = null;

		// This first pass only checks access through navigation; the data returned comes from the
		// second fetch below.
		final GenericResourceResult matrixDBResult = new GenericResourceResult(
				GenericResourceDefaultMask.getResourceNavigateDefaultMask());
		// resourceInstanceId expected as input in relation
		GenericResourceNavigate.navigateGenericResourceResult(context, Id, matrixDBResult);
		// security validation for resource instance
		if (matrixDBResult.isEmpty()) {
			return null;
		}
		//security validation
		if (!matrixDBResult.isEmpty()) {			
			// Every navigated record must pass both checks, and the first one that fails returns
			// null for the whole request.
			for (GenericResourceData genericResourceDAO : matrixDBResult.getGenericResource()) {
				Attribute attrInput = Attribute.NAVIGATE_INPUT_RESOURCEINSTANCE_TAXONOMIES;
				// The input side of the navigation must carry the resource instance taxonomy path.
				if(!genericResourceDAO.is3DSpaceObjectMatched(attrInput.getAttributeGenericName(), 
						attrInput.getObject3DSpace().getObjectFullPath())) {
					return null;
				}

				String attOutput = Attribute.NAVIGATE_OUTPUT_RESOURCE_TAXONOMIES.getAttributeGenericName();
				// The output side may not be a VPMReference that lacks the resource taxonomy.
				if(genericResourceDAO.isVPMReference3DSpaceObject(attOutput) && !genericResourceDAO.isResource(attOutput)) {
					return null;
				}
			}
		}

		// fetching complete data for resource instance
		final GenericResourceResult matrixDBResultInstance = new GenericResourceResult(
				GenericResourceDefaultMask.getResourceInstanceDefaultMask());
		// A separate fetch with the instance mask, unrelated to the navigation result above.
		GenericResourceFetch.fetchGenericResourceResult(context, Id, matrixDBResultInstance);
		// Result-DAO is empty, resourceInstanceddoes not exist
		if (matrixDBResultInstance.isEmpty()) {
			return null;
		}
		// Result-DAO populated, we build our data transfer ResourceInstance
		if (!matrixDBResultInstance.isEmpty()) {
			// As in getResource, only the first record is used.
			GenericResourceData genericResourceDAO = matrixDBResultInstance.getGenericResource().get(0);
			genericResourceInstance = new GenericResourceInstance(Id);
			final Field[] fields = GenericResourceInstance.class.getDeclaredFields();
			for (Field field : fields) {
				String value = genericResourceDAO.getFirstAttributeValueAsString(field.getName());
				// Null values leave the field at its default.
				if (value != null) {
					// Referenced-object attributes become links to the single-resource endpoint;
					// all others are set as the raw String.
					if (matrixDBResultInstance.getMask().searchAttributeByGenericName(field.getName())
							.getAttributeType().equals(AttributeType.REFERENCED_OBJECT)) {
						invokeSetter(genericResourceInstance, field.getName(),
								new ObjectReference(ServiceUtil.getServiceURL(context, "3dspace"),
										ReferencedObject.GET_RESOURCE_SINGLE.getType(), value,
										ReferencedObject.GET_RESOURCE_SINGLE.getRelativePath() + value));
					} else {
						invokeSetter(genericResourceInstance, field.getName(), value);
					}
				}
			}
		}

		return genericResourceInstance;
	}

	/**
	 * Get the details for related Resource Instances of given Resource.
	 * 
	 * @param context
	 * @param resourceId - internal id of resource
	 */

	public static List<GenericResourceInstances> resourceGetResourceInstance(final Context context,
			String resourceId) throws Exception {
		final List<GenericResourceInstances> getResourceInstances = new ArrayList<>();

		// Collects the reference and instance records reached by expanding from resourceId.
		final GenericResourceResult matrixDBResult = new GenericResourceResult(
				GenericResourceDefaultMask.getResourceInstanceExpandDefaultMask());

		final GenericResourceExpand genericResourceExpand = new GenericResourceExpand();

		// Expand Query's value
		genericResourceExpand.setTypeFilterBo(Object3DSpace.VPMReference.name());
		genericResourceExpand.setTypeFilterRel(Object3DSpace.VPMInstance.name());

		// Attributes to fetch
		String[] attributeName = new String[3];
		// The same three selects are used for objects and relations, so both kinds of record carry
		// a physical id, a type and taxonomies.
		attributeName[0] = "physicalid";
		attributeName[1] = "type";
		attributeName[2] = "taxonomies";

		genericResourceExpand.setSelectBo(attributeName); // Attributes which will be returned as result for type pattern
															// VPMReference
		genericResourceExpand.setSelectRel(attributeName);// Attributes which will be returned as result for rel pattern
															// VPMInstance
		genericResourceExpand.setExpectedTypeCombinationList(
				Object3DSpace.VPMReference.getObjectFullPath(), 
				Object3DSpace.VPMInstance.getObjectFullPath()
				);

		// Fills matrixDBResult with the expanded records, and the queried resource itself appears
		// among them.
		genericResourceExpand.expandGenericResourceResult(context, resourceId, matrixDBResult);
		// errors are in result
		if (matrixDBResult.hasError()) {
			// An error answers null here, unlike getResources, which throws; an empty expansion
			// still gives an empty list.
			return null;
		}

		if (!matrixDBResult.isEmpty()) {

			for (GenericResourceData genericResourceDAO : matrixDBResult.getGenericResource()) {

				GenericResourceInstances getResourceInstanceObject = new GenericResourceInstances();

				String id = genericResourceDAO
						.getFirstAttributeValueAsString(Attribute.EXPAND_RESOURCEINSTANCE_ID.getAttribute3DSpaceName());
				// The record whose id equals resourceId, compared case-insensitively, is the
				// queried resource, and it must match the VPMReference path.
				if(id.toUpperCase().equals(resourceId.toUpperCase()) && !genericResourceDAO.is3DSpaceObjectMatched(
						attributeName[2],
						Object3DSpace.VPMReference.getObjectFullPath())) {
					return null;
				} else if (genericResourceDAO.isVPMReference3DSpaceObject(attributeName[2]) 
						&& !genericResourceDAO.isResource(attributeName[2])) {
					return null;
				}
				// Every record other than the queried resource is returned as a link to the
				// resource instance endpoint.
				if(!id.toUpperCase().equals(resourceId.toUpperCase())) {
					getResourceInstanceObject.setResourceInstance(
							new ObjectReference(
									ServiceUtil.getServiceURL(context, "3dspace"),
									ReferencedObject.GET_RESOURCEINSTANCE_SINGLE.getType(),
									id,
									ReferencedObject.GET_RESOURCEINSTANCE_SINGLE.getRelativePath()+id
									)
							);

					getResourceInstances.add(getResourceInstanceObject);
				}
			}
		}
		return getResourceInstances;
	}

	/**
	 * Sets a JavaBeans property by name: PropertyDescriptor needs both a getter and a setter for
	 * the name, or it throws IntrospectionException, and a value of the wrong type makes invoke
	 * throw IllegalArgumentException.
	 */
	private static void invokeSetter(final Object object, final String parameter, final Object value)
			throws IntrospectionException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {

		final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(parameter, object.getClass());
		propertyDescriptor.getWriteMethod().invoke(object, value);
	}
}
