package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.graph.graph;
import com.lanvebex.delmia.DELWebInfrastructure.graph.graphWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profiler Util class
 */
public class Profiler extends graph
{
	/**
	 * Every static method works on this one shared instance.
	 */
	private static Profiler _singleton = new Profiler(); 

	private static final String s_TotalElapsedTime  = "TotalElapsedTimeInSec";
	private static final String s_NoOfCalls         = "NoOfCalls";
	private static final String s_AverageElapsedTime= "AverageElapsedTimeInSec";
	private static final String s_StartTime         = "Temp_StartTime";

	private static boolean m_bPrintOutEachElapsedTime = false;
	private static boolean m_bActive                  = false;
	
    public static boolean getActiveFlag() 
    {
    	return m_bActive;
    }
    
    public static void setActiveFlag(boolean bActiveFlagValue) 
    {
    	m_bActive = bActiveFlagValue;
    }
	
	/**
	 * singleton pattern
	 * @return class instance
	 */
	private static Profiler getSingleton ()
	{
		return _singleton;
	}
	
	/**
	 * initialize. should be called before the main routine starts.
	 */
	public static void initialize ()
	{
		_singleton.clear();
	}

	/**
	 * Called at a function starting point for the function timing under a group,
	 * the method name is taken from the calling method
	 * Usage 
	 * Profiler.startThisFunctionTimer("ConfigAppSrv"); 
	 *
	 * @param group name
	 */
	public static void startThisFunctionTimer (String group)
	{
	   // index 2 is the method that called this one
	   String method = Thread.currentThread().getStackTrace()[2].getMethodName();
	   startFunctionTimer(group, method);
	}

	/**
	 * Called at a function starting point for the function timing under a group
	 * Usage 
	 * Profiler.startFunctionTimer("ConfigAppSrv", "<function name here>"); 
	 *
	 * @param group name
	 * @param method method name
	 */
	public static synchronized void startFunctionTimer (String group, String method, boolean... bPrintOutVertexInfoToLog)
	{
		Profiler prf = getSingleton();
		
		// Timing is skipped while the profiler is inactive, except for the group "Profiler_Test",
		// which always records.
		if(!m_bActive && !"Profiler_Test".equals(group))
		{
			return;
		}

		String s = group + "::" + method;

		// The first start of a key creates its entry with a Double total of 0.0 and an Integer
		// count of 0. endFunctionTimer casts to exactly these types.
		if (!prf.VE.containsKey(s))
		{
			Map<String, Object> mapAttributes = new ConcurrentHashMap<String, Object>();
			mapAttributes.put(s_TotalElapsedTime, 0.0);
			mapAttributes.put(s_NoOfCalls, 0);
			prf.addVtx(s, mapAttributes);
		}

		Map<String, Object> mapAttributes = prf.getEntity(s);
		
		// Start times form a stack per key. Nested or recursive calls of the same method each pair
		// their end with the latest start.
		List<Long> list = (List<Long>)mapAttributes.get(s_StartTime);
		if (list == null)
		{
			list = new ArrayList<Long>();
			mapAttributes.put(s_StartTime, list);
		}

		// store current start time
		list.add(System.currentTimeMillis());  

		if(bPrintOutVertexInfoToLog.length>0 && bPrintOutVertexInfoToLog[0])
		{
			WebAppLog.log(s + " starts ");
		}
		
		return ;
	}

	/**
	 * Called at a function end point for the function timing,
	 * the method name is taken from the calling method
	 * Usage 
	 * Profiler.endThisFunctionTimer("ConfigAppSrv"); 
	 *
	 * @param group name
	 * @throws DELWebInfrastructureException 
	 */
	public static void endThisFunctionTimer (String group) throws DELWebInfrastructureException
	{
		if(!m_bActive && !"Profiler_Test".equals(group))
		{
			return;
		}
		
		// Index 0 is getStackTrace and index 1 is this method, so index 2 is the caller being
		// timed.
		String method = Thread.currentThread().getStackTrace()[2].getMethodName();
		endFunctionTimer(group, method);
	}

	/**
	 * Set on/off for printing out each elapsed time by endFunctionTimer method
	 * Usage 
	 * Profiler.setPrintOutEachElapsedTime(true); 
	 *
	 * @param bFlag
	 */
	public static void setPrintOutEachElapsedTime (boolean bFlag)
	{
		m_bPrintOutEachElapsedTime = bFlag;
	}

	/**
	 * Called at a function end point for the function timing
	 * Usage 
	 * Profiler.endFunctionTimer("ConfigAppSrv", "<function name here>"); 
	 *
	 * @param group name
	 * @param method method name
	 * @throws DELWebInfrastructureException 
	 */
	public static synchronized void endFunctionTimer (String group, String method, boolean... bPrintOutVertexInfoToLog) throws DELWebInfrastructureException
	{
		Profiler prf = getSingleton();
		
		if(!m_bActive && !"Profiler_Test".equals(group))
		{
			return;
		}
		
		String s = group + "::" + method;

		// Ending a timer whose key was never started throws.
		if (!prf.VE.containsKey(s))
		{
			throw new DELWebInfrastructureException(s + " is not registered yet!");
		}

		// get attributes map of a vertex
		Map<String, Object> mapAttributes = prf.getEntity(s);
		
		List<Long> list = (List<Long>)mapAttributes.get(s_StartTime);
		if (list == null)
		{
			throw new DELWebInfrastructureException(s + "'s StartTime attribute value is not stored yet!");
		}

		if (list.isEmpty())
		{
			throw new DELWebInfrastructureException(s + "'s StartTime attribute value is not stored yet!");
		}

		// Pops the latest start. A start at 1000 ms ended at 3500 ms gives 2.5 seconds.
		Long aStartTImeTemp = list.get(list.size() - 1);
		list.remove(list.size() - 1);
		// The attribute is dropped once no start is pending, so doesStartTimeRemain reports only
		// timers still open.
		if (list.isEmpty())
			mapAttributes.remove(s_StartTime);

		// get elapsed time
		Double dElapsedTimeInSec = ((Long)System.currentTimeMillis() - aStartTImeTemp) / 1000.0;

		// The global print flag or the optional per-call flag logs each single elapsed time before
		// it is accumulated.
		if(m_bPrintOutEachElapsedTime || (bPrintOutVertexInfoToLog.length>0 && bPrintOutVertexInfoToLog[0]))
		{
			WebAppLog.log(s + " elapsed in " + dElapsedTimeInSec);
		}
		
		// accumulate elapsed time
		dElapsedTimeInSec += (Double)prf.getEntityAttribute(s, s_TotalElapsedTime);
		mapAttributes.put(s_TotalElapsedTime, dElapsedTimeInSec);

		// increase no of calls
		Integer iNoOfCalls = ((Integer)prf.getEntityAttribute(s, s_NoOfCalls)) + 1;
		mapAttributes.put(s_NoOfCalls, iNoOfCalls);

		// calculate average elapsed time
		Double dAverageElapsedTime = dElapsedTimeInSec / iNoOfCalls;
		mapAttributes.put(s_AverageElapsedTime, dAverageElapsedTime);
		
		return;
	}

	/**
	 * Check if any vertex has StartTime still.
	 * Usage 
	 * bFlag = Profiler.doesStartTimeRemain(); 
	 *
	 * @return bFlag
	 */
	public static boolean doesStartTimeRemain ()
	{
		Profiler prf = getSingleton();
		boolean bFlag = false;
		List<Long> list = null;
		Map<String, Object> mapAttributes = null;
		
		// Returns true if any key has a start without a matching end. Every key is scanned.
		Iterator<String> itVertex = prf.VE.keySet().iterator();

		// iterate vertexes
		while (itVertex.hasNext())
		{
			// get next vertex 
			String vku = itVertex.next();

			// get attributes map of a vertex
			mapAttributes = prf.getEntity(vku);
			
			list = (List<Long>)mapAttributes.get(s_StartTime);
			if (list != null && !list.isEmpty())
			{
				bFlag = true;
			}
		}

		return bFlag;
	}

	/**
	 * Writes the collected profile to the log when the profiler is active
	 * Usage 
	 * Profiler.printProfile(); 
	 *
	 * @throws DELWebInfrastructureException 
	 */
	public static void printProfile () throws DELWebInfrastructureException
	{
		// Unlike the timers, printing has no "Profiler_Test" exemption.
		if(!m_bActive)
		{
			return;
		}
		
		graphWriter aV2StrWriter = new graphWriter(getSingleton());
		WebAppLog.log(aV2StrWriter.V2str());
	}
}
