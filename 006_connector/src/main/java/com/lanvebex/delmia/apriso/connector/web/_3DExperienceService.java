/*
 * Lists the 3DEXPERIENCE services whose URLs can be requested, each with a readable display name.
 */
package com.lanvebex.delmia.apriso.connector.web;

public enum _3DExperienceService {
  _3DPassport("3DPassport"),
  _3DSpace("3DSpace"),
  _3DSwym("3DSwym"),
  FCS("FCS"),
  EXALEAD_MANAGEMENT("EXALEAD Management API");

  public String Name;
  
  _3DExperienceService(String name) {
    Name = name;
  }
}
