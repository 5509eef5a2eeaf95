/*
 * Work order built from posted data, which holds an action, a quantity and posted phases and
 * defers its id until the action is known. While the action is null or "create", setId keeps the
 * id in tempId; setting any other action promotes tempId to the real id. createBO creates the
 * business object, sets its order quantity, attaches it to its parent and maps tempId to the new
 * id.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhasePost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IWorkOrderPost;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("nls")
public class WorkOrderPost extends WorkOrder implements IWorkOrderPost
{
	/**
	 * Static cache shared by all instances: the first call fills it from the superclass, later
	 * calls reuse the same list.
	 */
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;
	
	private String action = null;
	private String tempId = null;
	private int quantity;
	private List<IPhasePost> phases = new ArrayList<>();
	
	public WorkOrderPost(MFContext iContext)
	{
		super(iContext);
	}
	
	@Override
	public void BuildAttributeList()
	{
		LOGGER.entry();

		if(internalAttributeList == null)
		{
			LOGGER.debug("Initialize attribute list.");
		    super.BuildAttributeList();
		    internalAttributeList = attributeList;
		}
		else
		{
			LOGGER.debug("Reuse attribute list.");
		    attributeList = internalAttributeList;
		}

		LOGGER.exit();
	}
	
	public String getAction()
	{
		return action;
	}
	
	@Override
	public void setAction(String iAction)
	{
		action = iAction;
		
		// In case of update or remove, keep the real id, not the temporary one
		if (!"create".equals(iAction))
		{
			if (tempId != null)
			{
				super.setId(tempId);
			}
		}
	}

	@Override
	public void setId(String iId)
	{
		// In case of create, keep it in a temporary attribute.
		if (action == null || "create".equals(action))
		{
			tempId = iId;
		}
		else
		{
			super.setId(iId);
		}
	}

	@Override
	public void setQuantity(int iQuantity)
	{
		quantity = iQuantity;
	}

	@Override
	public List<IPhasePost> getPhases()
	{
		return phases;
	}

	public void createBO(INavBusObject removeObject) throws Exception
	{	
		INavBusObject newWOBO = createBO("DELLmiWorkOrderReference", null);	
		context.processAttributesAccess.setOrderQuantity(context, newWOBO, quantity);
		attachToParent(context, removeObject);
		// Maps the id received with the post to the id of the created object; tempId stays null if
		// setId was never called.
		context.addMappingNewId(tempId, getId());
	}	
}
