/*
 * Iterates over work orders in name order and loads their phases lazily, one bulk at a time. The
 * constructor wraps every business object as a work order, reads item data and public attributes
 * for all of them, then sorts the list. Each call to next() at an index that is a multiple of the
 * bulk size runs prepareBulk for the next bulk. prepareBulk expands phase connections, filters
 * them to the happy path through a flow manager built from phase time constraints, and reads all
 * phases in one call. It then splits the phases back per order and adds group dependencies to the
 * shared dependency iterable.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.conditionalFlow.DELOPBConditionalFlowManager;
import com.lanvebex.delmia.ortemspowerby.DELOPBWorkOrderService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class WorkOrderGetIterator implements Iterator<WorkOrderGet>
{
	private final static XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass()); //$NON-NLS-1$
	
	private MFContext context;
	private List<WorkOrderGet> wos = null;
	/**
	 * Default bulk size, replaced in the constructor only by a positive context value; a context
	 * bulk size of 0 keeps 500.
	 */
	private int bulkSize = 500;
	/**
	 * Index of the next order to return; when it is a multiple of bulkSize it is also the first
	 * index of a bulk still to be loaded.
	 */
	private int currentIndex;
	private FlowIterable filteredFlows;
	private WOGroupDependencyIterable dependencies;

	public WorkOrderGetIterator(MFContext iContext, List<INavBusObject> filteredBOs,
			FlowIterable iFilteredFlows, WOGroupDependencyIterable iWoDependencies) throws Exception
	{
	    // Must be set before buildList, which reads the context field rather than the parameter.
	    context = iContext;
		
		if (iContext.getBulkSize() > 0)
		{
		    bulkSize = iContext.getBulkSize();
		}
		
		wos = buildList(filteredBOs);
		currentIndex = 0;
		filteredFlows = iFilteredFlows;
		dependencies = iWoDependencies;
	}

	/**
	 * Item data and public attributes are read in two calls over the whole list, while phases wait
	 * for prepareBulk.
	 */
	private List<WorkOrderGet> buildList(List<INavBusObject> filteredBOs) throws Exception
	{
		List<WorkOrderGet> wos = new ArrayList<>(filteredBOs.size());
		
		for (INavBusObject inWOBusObject : filteredBOs)
		{
		    wos.add(new WorkOrderGet(context, inWOBusObject));
        }
			
	    DELOPBWorkOrderService.readItemData(context, wos);
		EntityAbstract.readPublicAttributes(context, wos);
				
        context.startPerformanceMonitoring("sortWOList"); //$NON-NLS-1$
        try
        {
	        // Sort the work orders by name
            wos.sort(Comparator.comparing(WorkOrder::getName));
        }
        finally
        {
            // Runs in finally so the monitoring started for the sort is closed even if sorting
            // throws.
            context.endPerformanceMonitoring();
        }
        
		return wos;
	}

	@Override
	public boolean hasNext()
	{
		// Entries already returned are nulled, not removed, so the size and this test stay valid.
		return (currentIndex < wos.size());
	}

	@Override
	public WorkOrderGet next()
	{
		// Past the end this null is returned.
		WorkOrderGet nextValue = null; 
				
		if (hasNext())
		{
			// Must run before the get below, because it sets phases on the orders of the bulk that
			// starts at currentIndex.
			prepareBulk();
			
			nextValue = wos.get(currentIndex);
			// Drops the list's reference to the returned order; later bulks read only indices at
			// or after currentIndex, so they never meet these nulls.
			wos.set(currentIndex, null);
			currentIndex++;	
		}				
    	 
		return nextValue;
	}

	private void prepareBulk()
	{
		// With bulkSize 500 and 1200 orders, bulks load at indices 0, 500 and 1000, and the last
		// one covers the remaining 200 because every loop also stops at wos.size().
		if ((currentIndex % bulkSize == 0))
		{
			List<INavBusObject> wosBusObjects = new ArrayList<>();
			for (int wosBusObjectIdx = 0; wosBusObjectIdx < bulkSize && (wosBusObjectIdx+currentIndex) < wos.size() ; wosBusObjectIdx++)
			{
				wosBusObjects.add(wos.get(currentIndex+wosBusObjectIdx).getAsNavBusObject());
			}
			
			Map<INavBusObject, List<INavBusConnection>> phaseConnectionsMap = null;

			try
			{
				// A failure here is logged and rethrown, so no order of the bulk is returned
				// without its phases.
				phaseConnectionsMap = DELOPBWorkOrderService.expandPhases(context, wosBusObjects);
			}
			catch (Exception e)
			{
				LOGGER.catching(e);
				// Wrapped as unchecked because next() cannot declare checked exceptions.
				throw new IllegalStateException(e);
			}
			
			// The flow manager is built even when the map is null; only the time constraints are
			// then missing.
			DELOPBConditionalFlowManager flowManager = initFlowManager(phaseConnectionsMap);
			
			List<INavBusConnection> phaseConnections = new ArrayList<>();
			// One count per order of the bulk, in bulk order, so the flat phaseConnections list
			// can be split back. Counts 2 and 3 give phases 0 to 1 to the first order and 2 to 4
			// to the second.
			List<Integer> connectionsPerWO = new ArrayList<>(bulkSize);
			for (int wosBusObjectIdx = 0; wosBusObjectIdx < bulkSize && (wosBusObjectIdx+currentIndex) < wos.size() ; wosBusObjectIdx++)
			{
				WorkOrderGet currentWO = wos.get(currentIndex+wosBusObjectIdx);
				
				// With a null map no counts are recorded, so the loop below sets no phases for
				// this bulk.
				if (phaseConnectionsMap != null)
				{
					List<INavBusConnection> currentWoPhaseConnections = phaseConnectionsMap.get(currentWO.getAsNavBusObject());
					
					// non happy path conditional flows are filtered out
					currentWoPhaseConnections = flowManager.filterHappyPath(currentWoPhaseConnections, currentWO.getId());		
					
					connectionsPerWO.add(currentWoPhaseConnections.size());
					phaseConnections.addAll(currentWoPhaseConnections);
				}
			}
			
			List<PhaseGet> navPhases = null;
			List<PhaseGet> phases = null;

			try
			{
				navPhases = DELOPBWorkOrderService.getPhases(context, phaseConnections);
			}
			catch (Exception e)
			{
				LOGGER.catching(e);
				throw new IllegalStateException(e);
			}
			
			// Phases are assigned only when one phase came back per connection; otherwise the
			// positional split would be misaligned, so no order of the bulk gets phases.
			if (navPhases != null && navPhases.size() == phaseConnections.size())
			{
				int phaseIndex = 0;
				for (int woIdx = 0; woIdx < connectionsPerWO.size(); woIdx++)
        		{
					// A fresh list per order, sized to its connection count.
					phases = new ArrayList<>(connectionsPerWO.get(woIdx));
					WorkOrderGet currentWO = wos.get(currentIndex+woIdx);
	        		for (int pIdx = 0; pIdx < connectionsPerWO.get(woIdx); pIdx++)
	        		{
	        			phases.add(navPhases.get(phaseIndex++));
	        		}
	        		currentWO.setPhases(phases);
        		}
			}
			
			buildWOGroupDependencies(wosBusObjects);
		}
	}

    /**
     * Collects the phase objects (targets of the phase connections) of the current bulk and reads
     * their time constraints. A failure there is only logged and leaves timeConstraints null, and
     * the manager is still created.
     */
    private DELOPBConditionalFlowManager initFlowManager(Map<INavBusObject, List<INavBusConnection>> phaseConnections)
    {
        DELOPBConditionalFlowManager ret = null;
        Map<INavBusObject, List<INavBusConnection>> timeConstraints = null; 

        if (phaseConnections != null)
        {
            List<INavBusObject> navPhases = new ArrayList<>();
            for (int wosIdx = 0; wosIdx < bulkSize && (wosIdx+currentIndex) < wos.size() ; wosIdx++)
            {                                  
                List<INavBusConnection> woPhaseConnections = phaseConnections.get(wos.get(currentIndex+wosIdx).getAsNavBusObject());
                
                for (INavBusConnection navConnection : woPhaseConnections)
                {                    
                    navPhases.add(navConnection.getTo());
                }
            }
            
            try
            {
                timeConstraints = DELOPBWorkOrderService.readTimeConstraints(context, navPhases);
            }
            catch (Exception e)
            {
                LOGGER.catching(e);
            }
        }
        
        // filteredFlows is passed through to every flow manager built for a bulk.
        ret = new DELOPBConditionalFlowManager(context, timeConstraints, filteredFlows);
        
        return ret;
    }
    
	/**
	 * Reads time constraints of the bulk's work orders themselves, not their phases, and adds one
	 * dependency per connection, made of the physical ids of the connection, its source and its
	 * target.
	 */
	private void buildWOGroupDependencies(List<INavBusObject> navBObjects)
	{
		Map<INavBusObject, List<INavBusConnection>> connections = null;
		try
		{
			connections = DELOPBWorkOrderService.readTimeConstraints(context, navBObjects);
			
            for (INavBusObject navWOPhaseBObject : connections.keySet())
            {
                List<INavBusConnection> currentWoPhaseConnections = connections.get(navWOPhaseBObject);
                
                for (INavBusConnection navConnection : currentWoPhaseConnections)
                {
                    String connectionUID = EntityAbstract.readPhysicalId(navConnection);
                    String fromUID = EntityAbstract.readPhysicalId(navConnection.getFrom());
                    String toUID = EntityAbstract.readPhysicalId(navConnection.getTo());
                    dependencies.add(new WOGroupDependency(connectionUID, fromUID, toUID));
                }
            }
		}
		catch (Exception e)
		{
			// Any failure is logged and swallowed, so a bulk may contribute only the dependencies
			// added before it.
			LOGGER.catching(e);
		}
		
	}
}
