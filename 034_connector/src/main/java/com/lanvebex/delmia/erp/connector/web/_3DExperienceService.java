/*
 * Lists services, each holding the name string passed to its constructor.
 */
package com.lanvebex.delmia.erp.connector.web;

public enum _3DExperienceService
{
    _3DSpace ("3DSpace");

    public String Name;

    _3DExperienceService(String name)
    {
        Name = name;
    }
}
