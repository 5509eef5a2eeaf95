/*
 * Keeps per-application caches in the HTTP session: each application key names a session attribute
 * holding a ConcurrentHashMap of entries, and a nested map in that cache records when each entry
 * was last read or written. The first access for a key creates the cache and starts a daemon Timer
 * that removes entries untouched for more than an hour. The graph cache and the partial-instance
 * cache live in the same map and are created on first read. The two-argument put and get take the
 * application key from the request's APP_NAME parameter.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.graph.graphPLM;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructureLite.DELWebNavBusObject.implement.DELWebNavBusObject;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManagerUtil 
{
   /**
    * Attribute name under which a graph entity, or a partial-instance map, holds its
    * DELWebNavBusObject.
    */
   protected static final String DataKey="_Data_";  
   /**
    * The time-stamp map is stored inside the application cache itself, next to the data entries it
    * tracks.
    */
   protected static  final String ApplicationTimeStampKey = "AccessTimes";
   /**
    * Checks run every 10 minutes, so an entry is removed on the first check after it has been idle
    * for an hour. That is 60 to 70 minutes after its last access.
    */
   protected static  final long   Max_Time_To_Keep_Stale_Entry = 3600000L; // 1 hour in milliseconds
   protected static  final long   Frequency_To_Check_For_Stale_Entry = 600000L; // 10 minutes in milliseconds
   protected static final String GraphCacheKey = "GraphCache";    
   protected static final String PartialInstanceCacheKey = "PartialInstanceCache";  
   protected static final String ChildrenCachedKey = "ChildrenCached";
   protected static final String AllExtensionsOpendKey = "AllExtensionsOpened";
   protected static final String IsResourceKey = "isResource";
   protected static final String IsMBOMKey = "isMBOM";
   protected static final String inputArgumentInvalidStr = "An Input Argument is invalid";
   protected static final String uncheckedStr = "unchecked";
   protected static final String looseCouplingStr = "PMD.LooseCoupling";
   protected static final String errorRetrievingResourceInterfaceStr = "ERROR in retrieving the resource interface";
   
   public static void put(final HttpServletRequest Request,final String Key, final Object Value) throws DELWebInfrastructureException
   { 
	   put(Request, DELWebInfrastructureBaseRestService.getStringParameter(Request, "APP_NAME"),Key,Value);
   }
   
   public static void put(final HttpServletRequest Request,
		   			   final String ApplicationKey,
		   			   final String Key,
		   			   final Object Value) throws DELWebInfrastructureException
   {
	   try
	   {
		   // This exception is raised inside the try and caught by the catch below, as is any
		   // other failure. Invalid arguments are therefore dropped with no exception reaching the
		   // caller, despite the throws clause.
		   if((Request == null)||(Key == null)|| (ApplicationKey == null) || (Value == null) || (Key.isEmpty()) || ApplicationKey.isEmpty()) 
		   {
			   throw new DELWebInfrastructureException(inputArgumentInvalidStr);
		   }

		   ConcurrentHashMap<String,Object> AppCache  = getApplicationCache(Request,ApplicationKey);  

	       // Both put and get refresh the key's time stamp, so reading an entry also keeps it from
	       // expiring.
	       updateTimeStamp(Request, ApplicationKey, Key);	       

	       AppCache.put( Key, Value);
   	   }
   	   catch(Exception e)
	   {
		   // just do nothing...
	   }

   }
   
   public static Object get(final HttpServletRequest Request, final String Key) throws DELWebInfrastructureException
   { 
		return get(Request,  DELWebInfrastructureBaseRestService.getStringParameter(Request, "APP_NAME"),Key);
   }
   
   /**
    * Returns null for a missing key and also for invalid arguments or any failure, because the
    * catch swallows them. The time stamp is written even when the key has no value, and the stale
    * check removes that stamp after an hour.
    */
   public static Object get(final HttpServletRequest Request, final String ApplicationKey, final String Key) throws DELWebInfrastructureException
   { 
      try 
      {
		   if((Request == null) || (Key == null) || (ApplicationKey == null) || (Key.isEmpty()) || (ApplicationKey.isEmpty())) 
		   {
			   throw new DELWebInfrastructureException(inputArgumentInvalidStr);
		   }
			   
	   	   ConcurrentHashMap<String,Object> AppCache = getApplicationCache(Request,ApplicationKey); 
	   
	       updateTimeStamp(Request, ApplicationKey, Key);
	       
	       return AppCache.get(Key);
      } 
      catch(Exception e)
      {
    	  
      }      
      
      return null;
   }

   public static void clearApplicationCache(final HttpServletRequest Request, final String ApplicationKey) throws DELWebInfrastructureException
   {
	   try
	   {
		   if((Request == null) || (ApplicationKey == null) || (ApplicationKey.isEmpty()))
		   {
			   throw new DELWebInfrastructureException(inputArgumentInvalidStr);
		   }

		   // Dropping the attribute discards the data and the time stamps together. The
		   // maintenance timer stays in its own session attribute and keeps running, finding
		   // nothing until the next getApplicationCache call creates a new cache and cancels that
		   // timer. getSession(true) creates a session if none exists.
		   Request.getSession(true).removeAttribute(ApplicationKey);
	   }
	   catch(Exception e)
	   {
		   // just do nothing...
	   }
   }

   protected static void updateTimeStamp(final HttpServletRequest Request, final String ApplicationKey,
		   final String Key) throws DELWebInfrastructureException
   {
      if((Request == null)||(Key == null)|| (ApplicationKey == null) || ("".equals(Key)) || ("".equals(ApplicationKey))) 
	  {
		   throw new DELWebInfrastructureException(inputArgumentInvalidStr);
	  }
      
      // getApplicationTimeStampCache creates the time-stamp map on first use, so this never writes
      // to a missing map.
      getApplicationTimeStampCache(Request,ApplicationKey).put(Key, new Date());   
   }  

   @SuppressWarnings(uncheckedStr)
   protected static void ClearStaleEntries(final HttpSession Session, final String ApplicationKey) throws DELWebInfrastructureException
   {
	   // Runs on the maintenance timer's thread rather than in a request, which is why it takes
	   // the session instead of a request.
	   if((Session == null)||(ApplicationKey == null) || ("".equals(ApplicationKey))) 
	   {
		   throw new DELWebInfrastructureException(inputArgumentInvalidStr);
	   }
	   
	   ConcurrentHashMap<String,Object> AppCache = (ConcurrentHashMap<String,Object>)Session.getAttribute(ApplicationKey);
	   
	   if(AppCache == null)
		   return;
	   	   
	   ConcurrentHashMap<String,Date>   TSCache = (ConcurrentHashMap<String,Date>)AppCache.get(ApplicationTimeStampKey);
	   
	   if(TSCache == null)
		   return;
	   
	   // The ConcurrentHashMap key-set iterator tolerates removals made during the loop. For
	   // example, a key stamped at minute 0 and checked at minute 65 gives 3,900,000 ms, which
	   // exceeds 3,600,000, so the key is removed from both maps.
	   for(String Key:TSCache.keySet())
	   {
		   Date Now = new Date();
		   Date CacheTime = TSCache.get(Key);
		   
		   if((Now.getTime() - CacheTime.getTime()) > Max_Time_To_Keep_Stale_Entry) 
		   {
			   AppCache.remove(Key);
			   TSCache.remove(Key);
		   }
	   }
   }
   
   @SuppressWarnings(uncheckedStr)
   protected static ConcurrentHashMap<String,Date> getApplicationTimeStampCache(final HttpServletRequest Request, final String ApplicationKey) throws DELWebInfrastructureException
   { 
	   if((Request == null)||(ApplicationKey == null) || ("".equals(ApplicationKey))) 
	   {
		   throw new DELWebInfrastructureException(inputArgumentInvalidStr);
	   }
	   
       ConcurrentHashMap<String,Object> AppCache = getApplicationCache(Request,ApplicationKey);
   
       // putIfAbsent lets two concurrent requests share a single time-stamp map for the
       // application. The map uses a load factor of 1.0 and a concurrency level of 2.
       AppCache.putIfAbsent( ApplicationTimeStampKey,(Object)(new ConcurrentHashMap<String,Date>(16, 1.0F, 2)) );
       
       Object o;
       // Guards against some other value having been stored under the same key.
       if( !( ( o=AppCache.get(ApplicationTimeStampKey) ) instanceof ConcurrentHashMap) )
       {
		  throw new DELWebInfrastructureException("The time stamp cache object is of the wrong type");
       }
       
       return (ConcurrentHashMap<String,Date>)(o);
   }

   @SuppressWarnings(uncheckedStr)
   protected static ConcurrentHashMap<String,Object> getApplicationCache(final HttpServletRequest Request,
		   final String ApplicationKey) throws DELWebInfrastructureException
   {	   
	   if((Request == null) || (ApplicationKey == null) || (ApplicationKey.isEmpty())) 
	   {
		   throw new DELWebInfrastructureException(inputArgumentInvalidStr);
	   }
	
	   ConcurrentHashMap<String,Object> AppCache = null;
       Object                           o;    
       // getSession(true) creates the session if needed. The null check below returns null in that
       // case.
       HttpSession Session = Request.getSession(true);
	
	   if (Session == null)
	   {
		   return AppCache;
	   }
	
       // A missing attribute means this is the first access for the key. The cache is created and
       // stored, and a maintenance timer is started for it.
       if((o=Session.getAttribute(ApplicationKey))==null)
       {
    	  
          AppCache=new ConcurrentHashMap<String,Object>(16, 1.0F, 2);
         
          Session.setAttribute(ApplicationKey,(Object)AppCache);
          
		  /*
		   * Maintenance task that clears stale entries of this application cache
		   * each time the check interval has elapsed, until the session is invalidated
		   * or a new cache for this application key replaces it.
		   */
          TimerTask Clear = new TimerTask() {
                              // The timer runs outside any request, so the task keeps its own
                              // reference to the session.
                              private final HttpSession ThisSession = Session;
                              
                              @Override
                              public void run() 
                              {
                                 try 
                                 {
                                 	// Under the servlet API, getAttribute on an invalidated
                                 	// session throws IllegalStateException, and the catch below
                                 	// uses that to end the task.
                                 	ClearStaleEntries(ThisSession,ApplicationKey);
                                 }
                                 catch(IllegalStateException e)
                                 {
                                	 cancel(); // the session is invalidated
                                 }
                                 catch(Exception e)
                                 {
                                	 WebAppLog.logStackTrace(e);
                                 }
                              }
                            };
                            
          // A daemon timer thread does not keep the JVM alive. Each newly created cache gets its
          // own thread.
          Timer MaintenanceTimer = new Timer(true);
          
          // Runs every 10 minutes, the first time 10 minutes after the cache is created.
          MaintenanceTimer.schedule(Clear,Frequency_To_Check_For_Stale_Entry,Frequency_To_Check_For_Stale_Entry);
          
          // Stored per application key; the timer of the cache this one replaces is cancelled.
          Object OldTimer = Session.getAttribute("CacheManagerMaintainenceTimer" + ApplicationKey);
          if(OldTimer instanceof Timer) ((Timer)OldTimer).cancel();
          Session.setAttribute("CacheManagerMaintainenceTimer" + ApplicationKey,(Object)MaintenanceTimer);
       }
       else 
       {
		   // Any other value stored under the application key is rejected, not overwritten.
		   if(!((o) instanceof ConcurrentHashMap))
		   {
			  throw new DELWebInfrastructureException("The top level cache object is of the wrong type");
		   }
		   AppCache=(ConcurrentHashMap<String,Object>)(o);
       }
       
       return AppCache;
   } 
  
   // graph cache related functions
   protected static void initGraphCache(final HttpServletRequest Request, final String ApplicationKey) throws DELWebInfrastructureException
   {
	  // The graph is stored through put, so it gets a time stamp and expires like any other entry.
	  CacheManagerUtil.put(Request, ApplicationKey, GraphCacheKey, (Object)(new graphPLM()));
   }
   
   protected static void initPartialInstanceCache(final HttpServletRequest Request, final String ApplicationKey) throws DELWebInfrastructureException
   {
	  CacheManagerUtil.put(Request, ApplicationKey, PartialInstanceCacheKey, (Object)(new ConcurrentHashMap<String,Object>()));
   }
   
   @SuppressWarnings(uncheckedStr)
   public static graphPLM getGraphCache(final HttpServletRequest Request, final String ApplicationKey) throws DELWebInfrastructureException
   {
	  // Created lazily. If the put fails silently, the second get also returns null and so does
	  // this method.
	  Object o = CacheManagerUtil.get(Request, ApplicationKey, GraphCacheKey);
	  
	  if(o == null)
	  {
		 initGraphCache(Request, ApplicationKey);
		 o = CacheManagerUtil.get(Request, ApplicationKey, GraphCacheKey);
	  }
		
	  return (graphPLM)(o);
   }
   
   public static void clearGraphCache(final HttpServletRequest Request, final String ApplicationKey) throws DELWebInfrastructureException
   {
	  // Calling getGraphCache here may create a new graph just so it can be cleared.
	  graphPLM g = getGraphCache(Request, ApplicationKey);
	   
      // g is null when the lazy creation in getGraphCache failed.
      if( g != null)
         g.clear();
   }
   
   @SuppressWarnings(uncheckedStr)
   protected static ConcurrentHashMap<String,Object> getPartialInstanceCache(final HttpServletRequest Request, final String ApplicationKey) throws DELWebInfrastructureException
   {
	  Object o = CacheManagerUtil.get(Request, ApplicationKey, PartialInstanceCacheKey);
	  
	  if(o == null) 
	  {
		  initPartialInstanceCache(Request, ApplicationKey);
		  o = CacheManagerUtil.get(Request, ApplicationKey, PartialInstanceCacheKey);
	  }
		  
	  return (ConcurrentHashMap<String,Object>)(o);
   }
   
   /**
    * Locks the graph because the same graphPLM is shared by every request of the session. Returns
    * null unless the ID exists and is a vertex.
    */
   protected static DELWebNavBusObject getReferenceByPhysicalID(graphPLM G, String PhysicalID) throws DELWebInfrastructureException
   {
	   DELWebNavBusObject Ref = null;
	   
	   synchronized(G)
	   {
		   if(G.containsId(PhysicalID) && G.isVtx(PhysicalID))
		   {
			   Ref = (DELWebNavBusObject)(G.getEntityAttribute(PhysicalID,DataKey));   	
		   }
	   }
	   
	   return Ref; 
   }
   
   /**
    * Looks for instances first among the graph's edges and then in the partial-instance cache.
    * That cache maps each physical ID to a map whose DataKey entry holds the object. The graph
    * lock stays held during the fallback, and the fallback may create the partial-instance cache.
    */
   protected static DELWebNavBusObject getInstanceByPhysicalID(graphPLM G, String PhysicalID,
		   										 final HttpServletRequest Request, final String ApplicationKey) throws DELWebInfrastructureException
   {
	   DELWebNavBusObject Ref = null;
	   
	   synchronized(G)
	   {
		   if(G.containsId(PhysicalID) && G.isEdge(PhysicalID))
		   {
			   Ref = (DELWebNavBusObject)(G.getEntityAttribute(PhysicalID,DataKey));   	
		   }
		   else
		   {
		       Object Temp = null;
		       @SuppressWarnings(uncheckedStr)
			   ConcurrentHashMap<String,Object> PartialInstanceCache = 
								getPartialInstanceCache(Request, ApplicationKey);
			   
				if((PartialInstanceCache != null) && 
					(PartialInstanceCache.containsKey(PhysicalID)==true))
				{
			   	  // Each partial-instance value is cast to a map before its DataKey entry is read.
			   	  Ref=(DELWebNavBusObject)(((ConcurrentHashMap)(PartialInstanceCache.get(PhysicalID))).get(DataKey));
				}	   		  
		   }
	   }
	   
	   return Ref; 
   }
}
