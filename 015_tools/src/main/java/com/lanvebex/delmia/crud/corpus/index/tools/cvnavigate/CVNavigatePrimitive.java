/*
 * Collects one navigation mode plus any number of roles and business-object types through chained
 * add calls, and exposes them through getters.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class CVNavigatePrimitive {

    private String mode;
    private List<String> roles = new ArrayList<>();
    private List<String> boTypes = new ArrayList<>();

    /**
     * Overwrites any earlier mode instead of adding to it, and returns this so calls can chain.
     */
    public CVNavigatePrimitive addMode(String mode){
        this.mode = mode;
        return this;
    }

    public CVNavigatePrimitive addRole(String role){
        this.roles.add(role);
        return this;
    }

    public CVNavigatePrimitive addBoType(String boType){
        this.boTypes.add(boType);
        return this;
    }

    public String getMode(){
        return this.mode;
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<String> getRoles(){
        return this.roles;
    }

    public List<String> getBoTypes(){
        return this.boTypes;
    }

}
