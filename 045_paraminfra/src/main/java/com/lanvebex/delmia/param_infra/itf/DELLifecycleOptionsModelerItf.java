/*
 * Contract for a modeler that saves, reads and checks lists of lifecycle rule option containers
 * under one modeler key. save and read report through DELLifecycleOptionsResult, and
 * checkConsistency reports through DELLifecycleOptionsConsistencyResult. ruleMap maps string keys
 * to rule implementation classes. getRuleFromContainer turns one container into a rule object,
 * throwing DELLifecycleOptionsImplementationException when it cannot.
 */
package com.lanvebex.delmia.param_infra.itf;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;
import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsImplementationException;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsConsistencyResult;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsResult;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsRulePropertiesContainer;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface DELLifecycleOptionsModelerItf {
    /** Modeler key rules prefix */
    public static final String MODKEY_PREFIX = "DELLifecycleCouplingParam_";
    /** MBOM expert modeler key */
    public static final String MBOM_MODELER_KEY = MODKEY_PREFIX + "MBOM";
    /** Work order expert modeler key */
    public static final String WORKORDER_MODELER_KEY = MODKEY_PREFIX + "Workorder";
    /** Manufacturing Process expert modeler key */
    public static final String PROCESS_MODELER_KEY = MODKEY_PREFIX + "Process";

    DELLifecycleOptionsResult save(List<DELLifecycleOptionsRulePropertiesContainer> list, Context context);

    DELLifecycleOptionsResult read(Context context);

    DELLifecycleOptionsConsistencyResult checkConsistency(List<DELLifecycleOptionsRulePropertiesContainer> list, Context context);

    String getModelerKey();

    Map<String, Class<? extends DELLifecycleOptionsRuleBaseImpl>> ruleMap();

    DELLifecycleOptionsRuleItf getRuleFromContainer(final DELLifecycleOptionsRulePropertiesContainer container)
            throws DELLifecycleOptionsImplementationException;
}
