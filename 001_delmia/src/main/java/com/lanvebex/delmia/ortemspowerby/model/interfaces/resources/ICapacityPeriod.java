package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

/**
 * Mutable capacity period; duration, copies and throughput are primitive ints, so never null.
 */
public interface ICapacityPeriod {

  
  /* =====================================
   * Getters and setters for properties of a Capacity Period
   * =================================== */
  
  public int getDuration();

  
  public void setDuration(int duration);

 
  public int getCopies();

  
   public void setCopies(int copies);

 
  public int getThroughput();

  
  public void setThroughput(int throughput);
}
