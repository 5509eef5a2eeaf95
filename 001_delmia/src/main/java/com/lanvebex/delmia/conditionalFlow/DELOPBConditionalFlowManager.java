package com.lanvebex.delmia.conditionalFlow;

import com.lanvebex.delmia.ortemspowerby.model.EntityAbstract;
import com.lanvebex.delmia.ortemspowerby.model.Flow;
import com.lanvebex.delmia.ortemspowerby.model.FlowIterable;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.Phase;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manage build/filtering conditional flows.
 * <p>
 * Use {@link Filter} for actual selection algorithm. Add the needed translation/pre-processing by attaching connections to the flows and phases.
 */
public class DELOPBConditionalFlowManager {
    private MFContext context;
    private Map<INavBusObject, Pair<Phase,List<Flow>>> allFlows;
    private FlowIterable filteredFlows;

    /**
     * Constructor. Process all flows and insert them into this new manager.
     * @param context Database context.
     * @param flows Flows to filter in this process. They will be enhanced with connections and inserted into this manager.
     * @param filteredFlows List to push the selected flows.
     */
    public DELOPBConditionalFlowManager(MFContext context, Map<INavBusObject, List<INavBusConnection>> flows, FlowIterable filteredFlows) {
        this.context = context;
        this.allFlows = buildFlows(flows);
        this.filteredFlows = filteredFlows;        
    }
    
    /**
     * Process incoming flows to generate the business objects and readers that will be used to filter them.
     * @param flows Flows to register.
     * @return Map of phase object -> entity + incoming flows.
     * @precondition No checks are made to ensure that each phase is only registered once.
     */
    private Map<INavBusObject, Pair<Phase,List<Flow>>> buildFlows(Map<INavBusObject, List<INavBusConnection>> flows) {
        Map<INavBusObject, Pair<Phase,List<Flow>>> allFlows = new HashMap<>(flows == null ? 0 : flows.size());
        if (flows == null) {
            return allFlows;
        }
        context.startPerformanceMonitoring("buildFlows");
        try {
            List<Flow> fsFlows = new ArrayList<>();
            List<Phase> fsPhases = new ArrayList<>(flows.size());

            // build the connection map and initialize Flows
            for (INavBusObject phase : flows.keySet()) {
                Phase currentPhase = new Phase(context, phase, false);
                fsPhases.add(currentPhase);
                List<INavBusConnection> connections = flows.get(phase);
                List<Flow> inFlows = null;
                if (connections != null && !connections.isEmpty()) {
                    inFlows = new ArrayList<>(connections.size());
                    for (INavBusConnection businessConnection: connections) {
                        Flow connection = new Flow(context, businessConnection, false);
                        // assign physicalId to phase id
                        connection.setStartPhaseId(EntityAbstract.readPhysicalId(businessConnection.getFrom()));
                        connection.setEndPhaseId(EntityAbstract.readPhysicalId(businessConnection.getTo()));
                        inFlows.add(connection);
                        fsFlows.add(connection);
                    }                    
                }
                allFlows.put(phase, new Pair<>(currentPhase, inFlows));
            }

            // Needed preprocessing
            Flow.readAssociatedInterfaces(fsFlows);
            Flow.readAttributesForConditionalFlowFiltering(fsFlows);
            Phase.readAttributesForConditionalFlowFiltering(fsPhases);
        }
        finally {
            context.endPerformanceMonitoring();
        }
        return allFlows;
    }

    
    /**
     * Process execution flows where multiple flows enter the same operation. Return only one flow per previously entering flows.
     * @param steps List of BO to filter
     * @return New List of BO after filtering
     */
    public List<INavBusConnection> filterHappyPath(List<INavBusConnection> steps, String entryPointRef) {
        if (steps == null) {
            return null;
        }            
        // associated entries (and their transformed) values and organize entities accordingly
        // key: phase referenceID, value: related technical object
        Map<String, INavBusConnection> keyedSteps = new HashMap<>();
        // key: phase referenceID, value: related flows (empty or null entering the phase)
        Map<String, List<? extends IConditionalFlow>> keyedFlows = new HashMap<>();
        // key: phase referenceID, value: related maturity state if executed.
        Map<String, String> keyedStates = new HashMap<>();
        for (INavBusConnection e: steps){
            Pair<Phase,List<Flow>> entities = allFlows.get(e.getTo());
            Phase phase = entities.getKey();
            String id = phase.getReferenceId();
            phase.setInstance(e);
            keyedSteps.put(id, e);
            keyedFlows.put(id, entities.getValue());
            keyedStates.put(id, phase.getMaturity());
        }

        Filter filter = new Filter(keyedFlows, keyedStates, entryPointRef);
        filter.filterHappyPath();
        // register used flows to group using them
        for (IConditionalFlow e: filter.getSelectedFlows()) {
            filteredFlows.add((Flow)e);
        }

        // restore the non conditional operations
        List<INavBusConnection> remaining = new ArrayList<>(filter.getSelectedOperations().size());
        for (String operationId : filter.getSelectedOperations()) {
            remaining.add(keyedSteps.get(operationId));
        }

        return remaining;
    }
}
