// Stand-in for the platform: the base of parameterization handler plug-ins. Parameters are kept
// in the store's parameterization values of their domain, first stored, then deployed.
// A handler serves the domain it was looked up for (ParameterizationProperties), else every
// domain the loaded definitions give it, plus the domains it wrote to.
package com.matrixone.vplm.ParameterizationInfrastructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import matrix.db.Context;
import standin.Parameterization;

public abstract class XPHandlerBase implements IXPHandler {
    private Context context;
    private final String bound;
    private final Set<String> written = new LinkedHashSet<>();
    private IXPParameter[] parameters = new IXPParameter[0];

    public XPHandlerBase() {
        bound = Parameterization.boundDomain(getClass().getName());
    }

    public XPHandlerBase(Context context) {
        this();
        this.context = context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /** Loads the stored and deployed parameters as the handler's current parameters. */
    public int getData(IXPHandler handler) {
        parameters = read(handler);
        return 0;
    }

    public IXPParameter[] read(IXPHandler handler) {
        List<IXPParameter> all = new ArrayList<>(Arrays.asList(list(Parameterization.STORED)));
        all.addAll(Arrays.asList(list(Parameterization.DEPLOYED)));
        return all.toArray(new IXPParameter[0]);
    }

    /** Drops the stored, not deployed parameters and the current ones. */
    public int reset(IXPHandler handler) {
        for (String domain : domains()) {
            Parameterization.removeAll(domain, Parameterization.STORED);
        }
        parameters = new IXPParameter[0];
        return 0;
    }

    public int store(IXPHandler handler, IXPParameter[] toStore) {
        if (toStore == null) {
            return 1;
        }
        for (IXPParameter p : toStore) {
            if (p != null) {
                written.add(domainOf(p));
                Parameterization.save(domainOf(p), p);
            }
        }
        return 0;
    }

    /** Deploys every stored parameter of the handler's domains. */
    public int deploy(IXPHandler handler) {
        for (String domain : domains()) {
            Parameterization.deployAll(domain);
        }
        return 0;
    }

    public int deleteParameter(IXPParameter parameter) {
        if (parameter == null) {
            return 1;
        }
        return Parameterization.remove(domainOf(parameter), parameter) ? 0 : 1;
    }

    public int deleteParameters(IXPParameter[] toDelete) {
        int result = 0;
        for (IXPParameter p : toDelete == null ? new IXPParameter[0] : toDelete) {
            if (p != null && deleteParameter(p) != 0) {
                result = 1;
            }
        }
        return result;
    }

    public int deleteAllParameters() {
        for (String domain : domains()) {
            Parameterization.removeAll(domain, null);
        }
        parameters = new IXPParameter[0];
        return 0;
    }

    public IXPParameter[] getParameters() {
        return parameters;
    }

    public IXPParameter[] getNotDeployedParameters() {
        return list(Parameterization.STORED);
    }

    public IXPParameter[] getDeployedParameters() {
        return list(Parameterization.DEPLOYED);
    }

    private IXPParameter[] list(String state) {
        List<IXPParameter> out = new ArrayList<>();
        for (String domain : domains()) {
            out.addAll(Parameterization.load(domain, state, context));
        }
        return out.toArray(new IXPParameter[0]);
    }

    private Set<String> domains() {
        Set<String> all = new LinkedHashSet<>();
        if (bound != null) {
            all.add(bound);
        } else {
            all.addAll(Parameterization.domainsOfHandler(getClass().getName()));
        }
        all.addAll(written);
        return all;
    }

    private String domainOf(IXPParameter p) {
        String domain = p.getDomainID();
        if (domain == null || domain.isEmpty()) {
            Set<String> mine = domains();
            domain = mine.isEmpty() ? "" : mine.iterator().next();
        }
        return domain;
    }
}
