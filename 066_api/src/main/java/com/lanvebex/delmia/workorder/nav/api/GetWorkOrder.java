package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import matrix.db.Context;

/**
 * This class returns lists of ManufacturingOperations from WorkOrders
 */
public class GetWorkOrder {

    /**
     * Used only by the overloads that take a mask name; the overloads that take a Mask never read
     * it.
     */
    private MaskSet masks; // Mask XML parsed data

    /**
     * @param mask set of masks used to resolve mask names
     */
    public GetWorkOrder(MaskSet mask) {
        this.masks = mask;
    }

    /**
     * @param context  3dspace context
     * @param maskName mask name
     * @param woList list of WorkOrders physicalIds
     * @return this class includes all commands to execure GetWorkOrder
     * @throws Exception generic errors
     */
    public GetWorkOrderResult get(Context context, String maskName, Collection<String> woList) throws Exception {

        Mask mask = masks.getMask(maskName);
        if (mask == null) {
            throw new Exception("Cannot find mask '" + maskName + "'");
        }
        long t0 = System.currentTimeMillis();
        // Expand the work orders of the list into WorkOrderData
        GetWorkOrderData workOrderData = new GetWorkOrderData();
        // The expansion fills workOrderData in place, so the result below can only be built after
        // this call returns.
        expandAndProcessWorkOrderDataResponse(context, mask, woList, workOrderData);
        LogUtil.LogDetails(t0, "Queries for all GetWorkOrder: count: " + woList.size() + " Total elapsed time A: ");

        long t1 = System.currentTimeMillis();
        // Unlike the overload that takes a Mask, the requested ids are not passed to the result.
        GetWorkOrderResult woResult = new GetWorkOrderResult(workOrderData, mask);
        LogUtil.LogDetails(t1, "Finalize  GetWorkOrderResult: Total elapsed time A ms: ");

        return woResult;
    }
    
    /**
     * Entry point to get Work orders from mask and a list of solutions ids
     *
     * @param context to connect to 3Ds
     * @param woList  list of solutions for MBOM-PBS work orders
     * @param mask    mask data
     * @return a list of workorder
     */
    public GetWorkOrderResult get(Context context, Collection<String> woList, Mask mask) throws Exception {

        long t0 = System.currentTimeMillis();
        // Expand the work orders of the list into WorkOrderData
        GetWorkOrderData workOrderData = new GetWorkOrderData();
        expandAndProcessWorkOrderDataResponse(context, mask, woList, workOrderData);
        LogUtil.LogDetails(t0, "Queries for all GetWorkOrder: count: " + woList.size() + " Total elapsed time A: ");

        long t1 = System.currentTimeMillis();
        // The requested ids are passed on so the result can relate to what was asked for, not only
        // to what expansion returned.
        GetWorkOrderResult woResult = new GetWorkOrderResult(workOrderData, woList, mask);
        LogUtil.LogDetails(t1, "Finalize  GetWorkOrderResult: Total elapsed time A ms: ");

        return woResult;
    }

    /**
     * Entry point to get Work orders from mask and a list of solutions ids
     *
     * @param context to connect to 3Ds
     * @param nameMask    mask name
     * @return a list of workorder
     */
    public GetOperationResult getWorkOrderOperations(Context context, String nameMask, List<String> woIds) throws Exception {
        Mask mask = masks.getMask(nameMask);

        // Fails before any query runs, so an unknown mask name costs no database access.
        if (mask == null) {
            throw new Exception("Cannot find mask '" + nameMask + "'");
        }

        GetWorkOrderData workOrderData = new GetWorkOrderData();

        long t0;
        // Navigation to get work orders : need this because the list given corresponds to processing.
        t0 = System.currentTimeMillis();
        // The given ids are processing orders, so navigation first collects their parent ids into
        // this set; the set, not woIds, is then expanded.
        HashSet<String> resultWorkCenterIds = new HashSet<>();
        navigateToGetWorkOrders(context, mask, woIds, workOrderData, resultWorkCenterIds);
        LogUtil.LogDetails(t0, "Navigate to get ParentWorkOrders: elapsed time ms: ");

        t0 = System.currentTimeMillis();
        // Runs even when navigation found nothing, in which case an empty set is expanded.
        expandAndProcessWorkOrderDataResponse(context, mask, resultWorkCenterIds, workOrderData);
        LogUtil.LogDetails(t0, "Queries for all GetWorkOrderOperation: count: "+resultWorkCenterIds.size()+" elapsed time: ");

        t0 = System.currentTimeMillis();
        // Finalize the data/result
        GetOperationResult woResult = new GetOperationResult(workOrderData, mask, woIds);
        LogUtil.LogDetails(t0, "Finalize  GetOperationResult: elapsed time ms: ");

        return woResult;
    }

    /**
     * Entry point to get Work orders functions from mask and a list of functions ids
     *
     * @param context      to connect to 3Ds
     * @param funcWOIdList list of functions (id of WorkOrder) for MBOM-PBS work orders functions
     * @param mask         mask data
     * @return a list of workorder functions
     */
    public GetOperationResult getWorkOrderOperations(Context context, List<String> funcWOIdList, Mask mask) throws Exception {

        GetWorkOrderData workOrderData = new GetWorkOrderData();

        long t0;

        // Navigation to get work orders : need this because the list given corresponds to processing.
        t0 = System.currentTimeMillis();
        HashSet<String> resultWorkCenterIds = new HashSet<>();
        navigateToGetWorkOrders(context, mask, funcWOIdList, workOrderData, resultWorkCenterIds);
        LogUtil.LogDetails(t0, "Navigate to get ParentWorkOrders: elapsed time ms: ");

        t0 = System.currentTimeMillis();
        expandAndProcessWorkOrderDataResponse(context, mask, resultWorkCenterIds, workOrderData);
        LogUtil.LogDetails(t0, "Queries for all GetWorkOrderOperation: count: "+resultWorkCenterIds.size()+" elapsed time: ");

        t0 = System.currentTimeMillis();
        // Finalize the data/result
        GetOperationResult woResult = new GetOperationResult(workOrderData, mask, funcWOIdList);
        LogUtil.LogDetails(t0, "Finalize  GetOperationResult: elapsed time ms: ");
        return woResult;
    }

    /**
     * Entry point to get production plans from mask and a list of production plan ids
     *
     * @param context to connect to 3Ds
     * @return a list of production plans
     */
    public GetProductionPlanResult getProductionPlans(Context context, String nameMask, List<String> ppList) throws Exception {
        Mask mask = masks.getMask(nameMask);

        if (mask == null) {
            throw new Exception("Cannot find mask '" + nameMask + "'");
        }


        GetWorkOrderData workOrderData = new GetWorkOrderData();

        // Production plans use only the plain expansion: no navigation, fetch-all or function
        // expansion follows.
        expandAndProcessProductionPlanDataResponse(context, mask, ppList, workOrderData);

        // Finalize the data/result
        GetProductionPlanResult productionPlanResult = new GetProductionPlanResult(workOrderData, mask, ppList);

        return productionPlanResult;
    }

    /**
     * Entry point to get production plans from mask and a list of solutions ids
     *
     * @param context to connect to 3Ds
     * @param woList  list of solutions for MBOM-PBS work orders
     * @param mask    mask data
     * @return a list of production plans
     */
    public GetProductionPlanResult getProductionPlans(Context context, List<String> woList, Mask mask) throws Exception {

        long t0 = System.currentTimeMillis();
        // Expand the work orders of the list into WorkOrderData
        GetWorkOrderData workOrderData = new GetWorkOrderData();
        expandAndProcessWorkOrderDataResponse(context, mask, woList, workOrderData);
        LogUtil.LogDetails(t0, "Queries for all GetWorkOrder: count: " + woList.size() + " Total elapsed time A: ");

        long t1 = System.currentTimeMillis();
        // Built from a work order expansion, unlike the name-based overload, which uses the
        // production plan expansion.
        GetProductionPlanResult planResult = new GetProductionPlanResult(workOrderData, mask, woList);
        LogUtil.LogDetails(t1, "Finalize  GetWorkOrderResult: Total elapsed time A ms: ");

        return planResult;
    }

    /**
     * Perform a work order query and processing
     *
     * @param context       to connect to 3Ds
     * @param mask          target mask
     * @param setPI         to process
     * @param workOrderData container for work orders
     */
    private void expandAndProcessWorkOrderDataResponse(Context context, Mask mask, Collection<String> setPI, GetWorkOrderData workOrderData) throws Exception {

        // The steps run in a fixed order: expand, then optional navigations that add ids to
        // fetchPIList, then fetch-all, then function expansion. Fetch-all receives funcRefPIList
        // and may add to it, so it must run before the function expansion.
        GetWorkOrderDataSourceExpandDynamic expanderINS = new GetWorkOrderDataSourceExpandDynamic(mask);
        long t0;

        // Perform the expansion, returns list of result to fetch and funtions to process later
        HashSet<String> fetchPIList = new HashSet<>();
        HashSet<String> extraPIList = new HashSet<>();
        HashSet<String> funcRefPIList = new HashSet<>();
        HashSet<String> resultWorkCenterIds = new HashSet<>();

        t0 = System.currentTimeMillis();
		// Fills workOrderData and the four sets: ids to fetch, extra ids, function references and
		// work center ids.
		expanderINS.query(context, setPI, workOrderData, fetchPIList, extraPIList, funcRefPIList, resultWorkCenterIds); // query
        LogUtil.LogDetails(t0, "Expand base work orders + processings: elapsed time B: ");

        // Work center navigation runs only when the mask asks for WORK_CENTER and the expansion
        // returned at least one id. Its results are added to fetchPIList.
        if (TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.WORK_CENTER)) {
            if (!resultWorkCenterIds.isEmpty()) {
                t0 = System.currentTimeMillis();
                GetWorkOrderDataSourceNavigateReference fetcherNavRef = new GetWorkOrderDataSourceNavigateReference(mask);
                fetcherNavRef.query(context, resultWorkCenterIds, workOrderData, fetchPIList);
                LogUtil.LogDetails(t0, "Navigate to get Parent Workcenter:  elapsed time B: ");
            }
        }

        if (TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.PRODUCTION_PLAN) || TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.PRODUCTION_PLAN_RESOURCE_SCOPE_LINK)) {
            // Skipped when the mask has no root corpus type or the root already is a production
            // plan.
            if (mask.getRootCorpusType() != null && mask.getRootCorpusType() != CorpusType.PRODUCTION_PLAN) {

                t0 = System.currentTimeMillis();
                HashSet<String> resultProdPlanIds = new HashSet<>();
                // Navigation starts from the ids the caller passed, not from the expanded objects.
                navigateToGetProductionPlan(context, mask, setPI, workOrderData, resultProdPlanIds);
                // Production plan ids found here are loaded by the fetch-all step below.
                fetchPIList.addAll(resultProdPlanIds);
                LogUtil.LogDetails(t0, "Navigate to get Parent Production Plan:  elapsed time B: ");

                // Resource organisation navigation starts from the production plans just found and
                // adds its ids to fetchPIList.
                if (TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.PRODUCTION_PLAN_RESOURCE_SCOPE_LINK) && resultProdPlanIds.size() > 0) {
                    t0 = System.currentTimeMillis();
                    navigateToResourcePlantOrg(context, mask, resultProdPlanIds, workOrderData, fetchPIList);
                    LogUtil.LogDetails(t0, "Navigate to get Parent Resource Org:  elapsed time B: ");
                }
            }
        }

        // trigger fetch all only if requested.
        if (!fetchPIList.isEmpty()) {
            t0 = System.currentTimeMillis();
            GetWorkOrderDataSourceFetchAll fetcherAll = new GetWorkOrderDataSourceFetchAll(mask);
            // Fetch-all runs before the function expansion because it is handed funcRefPIList and
            // may extend it.
            fetcherAll.query(context, fetchPIList, workOrderData, funcRefPIList);
            LogUtil.LogDetails(t0, "Fetch all for function reference:  count: " + fetchPIList.size() + " elapsed time B: ");
        }

        if (!funcRefPIList.isEmpty()) {
            t0 = System.currentTimeMillis();
            // Use list of result objects and call their function
            GetWorkOrderDataSourceExpandFuncReference funcExpander = new GetWorkOrderDataSourceExpandFuncReference(mask);
            funcExpander.query(context, funcRefPIList, workOrderData);
            LogUtil.LogDetails(t0, "Expand for function reference:  count: " + funcRefPIList.size() + " elapsed time B: ");
        }
    }

    /**
     * When the list is empty no query runs and resultWorkCenterIds stays empty.
     */
    private void navigateToGetWorkOrders(Context context, Mask mask, List<String> processingWOList, GetWorkOrderData workOrderData, HashSet<String> resultWorkCenterIds) throws Exception {
        // Navigation to get work orders : need this because the list given corresponds to processing.
        GetWorkOrderDataSourceNavigateReference woFetcherNavRef = new GetWorkOrderDataSourceNavigateReference(mask);
        if (!processingWOList.isEmpty()) {
            woFetcherNavRef.query(context, processingWOList, workOrderData, resultWorkCenterIds);
        }
    }


    /**
     * The set named resultWorkCenterIds receives production plan ids here. No query runs for an
     * empty input.
     */
    private void navigateToGetProductionPlan(Context context, Mask mask, Collection<String> pooList, GetWorkOrderData workOrderData, HashSet<String> resultWorkCenterIds) throws Exception {
        // Navigation to get production plan.
        GetWorkOrderDataSourceNavigateReference productionPlanFetcherNavRef = new GetWorkOrderDataSourceNavigateReference(mask);
        if (!pooList.isEmpty()) {
            productionPlanFetcherNavRef.queryProductionPlan(context, pooList, workOrderData, resultWorkCenterIds);
        }
    }


    /**
     * The results go into the caller's fetch list. No query runs for an empty input.
     */
    private void navigateToResourcePlantOrg(Context context, Mask mask, Collection<String> pooList, GetWorkOrderData workOrderData, HashSet<String> resultWorkCenterIds) throws Exception {
        // Navigation to get resource plant organization.
        GetWorkOrderDataSourceNavigateReference productionPlanFetcherNavRef = new GetWorkOrderDataSourceNavigateReference(mask);
        if (!pooList.isEmpty()) {
            productionPlanFetcherNavRef.queryResourcePlantOrg(context, pooList, workOrderData, resultWorkCenterIds);
        }
    }


    /**
     * Perform a production plan query and processing
     *
     * @param context       to connect to 3Ds
     * @param mask          target mask
     * @param setPI         to process
     * @param workOrderData container for work orders
     */
    private void expandAndProcessProductionPlanDataResponse(Context context, Mask mask, Collection<String> setPI, GetWorkOrderData workOrderData) throws Exception {

        GetWorkOrderDataSourceExpandDynamic expanderINS = new GetWorkOrderDataSourceExpandDynamic(mask);

        expanderINS.query(context, setPI, workOrderData);
    }
}
