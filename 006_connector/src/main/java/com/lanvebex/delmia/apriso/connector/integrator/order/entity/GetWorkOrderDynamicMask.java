/*
 * Builds a mask for a dynamic work-order query. Four lists collect parameter names for the work
 * order, operations, production plan and time constraint, and an inherited mask name can be set.
 * The add methods append varargs strings, and addWorkOrderCorpus puts a one-entry map into the
 * work-order list only for one of three fixed keys. The getters return the live lists, so callers
 * can change them directly.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetWorkOrderDynamicMask {
    private String inheritedMask;
    private List<Object> workOrder = new ArrayList<>();
    private List<Object> woOperation = new ArrayList<>();
    private List<Object> productionPlan = new ArrayList<>();
    private List<Object> timeConstraint = new ArrayList<>();

    /**
     * Transient and fixed; the three keys match the names of the other list fields.
     */
    private transient List<String> workOrderCorpuses = ImmutableList.of(
            "woOperation",
            "productionPlan",
            "timeConstraint"
    );

    public void setInheritedMask(String inheritedMask) {
        this.inheritedMask = inheritedMask;
    }

    public String getInheritedMask() {
        return inheritedMask;
    }

    public List<Object> getWorkOrderParameters() {
        return this.workOrder;
    }

    public List<Object> getOperationParameters() {
        return this.woOperation;
    }

    public List<Object> getProductionPlanParameters() {
        return this.productionPlan;
    }

    public List<Object> getTimeConstraintParameters() {
        return this.timeConstraint;
    }

    public void addWorkOrderParameter(String... param) {
        addParameter(this.workOrder, param);
    }

    public void addOperationParameter(String... param) {
        addParameter(this.woOperation, param);
    }

    public void addProductionPlanParameter(String... param) {
        addParameter(this.productionPlan, param);
    }

    public void addTimeConstraintParameter(String... param) {
        addParameter(this.timeConstraint, param);
    }

    private void addParameter(List<Object> parameter, String... param) {
        // A call with no arguments, such as addOperationParameter(), leaves the list unchanged;
        // null elements inside a non-empty array are still added.
        if (param == null || param.length == 0) {
            return;
        }

        Collections.addAll(parameter, param);
    }

    public void addWorkOrderCorpus(String key, String templateName) {
        // A key outside the three names, or a null or empty key, is dropped silently; templateName
        // is not checked here.
        if (Strings.isNullOrEmpty(key) || !this.workOrderCorpuses.contains(key)) {
            return;
        }

        workOrder.add(ImmutableMap.of(key, templateName));
    }
}
