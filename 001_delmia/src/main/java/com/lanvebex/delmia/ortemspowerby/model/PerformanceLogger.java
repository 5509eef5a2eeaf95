/*
 * Times named code sections and logs per-name statistics through the class logger. Start pushes a
 * section onto a shared stack and stamps its start time, and End or Step pops the innermost
 * section and adds the elapsed time to that name's totals, so each Start must be matched by one
 * End or Step in nested order. Names are reported in the order they were first started, with the
 * nesting depth seen at that first start.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class PerformanceLogger {
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Holds one name's totals in nanoseconds. Its own stack of start stamps lets the same name be
	 * open several times at once, as in recursion, with each End closing the latest Start.
	 */
	private class MethodStatistics{
		private static final int nanoToMsFactor = 1000000;
		
		private String name;
		private long maxDuration = 0;
		private long minDuration = Long.MAX_VALUE;
		private long totalDuration = 0;
		private long callCount = 0;
		private Stack<Long> lastStart;
		/**
		 * Fixed when the name is first seen; later calls at other depths keep this value.
		 */
		private int callDepth; 
		
		public MethodStatistics(String name, int callDepth) {
			this.name = name;
			this.callDepth = callDepth;
			lastStart = new Stack<Long>();
		}
		
		public void Start() {
			lastStart.push(System.nanoTime());
		}
		
		public void End() {
			long diff = System.nanoTime() - lastStart.pop();
			// update statistics...
			totalDuration += diff;
			maxDuration = (maxDuration < diff ? diff : maxDuration);
			minDuration = (minDuration > diff ? diff : minDuration);
			callCount++;
		}
		
		public String getStatistics() {
			// Durations become whole milliseconds by integer division, and the average divides the
			// total first, then the count: 5,500,000 ns over 2 calls gives 5 ms, then 2 ms. The
			// zero-count check avoids dividing by zero.
			return String.format(logLineTemplate, depthPrefix() + name, callDepth, callCount, (callCount == 0 ? 0 : totalDuration / nanoToMsFactor / callCount), minDuration / nanoToMsFactor, maxDuration / nanoToMsFactor, totalDuration / nanoToMsFactor);
		}
		
		private String depthPrefix() {
			String result = "";
			if (callDepth > 0) {
				// Two spaces per level, so depth 2 indents the name by four spaces.
				for(int i=0; i<callDepth; i++)
					result += "  ";
			}
			return result;
		}
		
	}
	
	private static final String headerLineTemplate = "%s;%s;%s;%s;%s;%s;%s;";
	private static final String logLineTemplate = "%s;%d;%d;%d;%d;%d;%d;";
	private Stack<MethodStatistics> methodStack;
	private Map<String, MethodStatistics> methodMap;
	private List<String> callOrder;
	long start = 0;
	
	public PerformanceLogger() {
		methodStack = new Stack<MethodStatistics>();
		methodMap = new HashMap<String, MethodStatistics>();
		callOrder = new LinkedList<String>();
	}
	
	public void Start(String methodName) {
		MethodStatistics methodStats = methodMap.get(methodName);
		if (methodStats == null) {
			// Depth is the number of sections open right now, so a name first started inside one
			// other section gets depth 1.
			methodStats = new MethodStatistics(methodName, methodStack.size());
			callOrder.add(methodName);
			methodMap.put(methodName, methodStats);
		}
		methodStats.Start();
		methodStack.push(methodStats);
	}

/**
 * Ends the last started
 * Starts a new call for the new methodName
 */	
	public void Step(String methodName) {
		// Closing before starting keeps the stack depth unchanged, so the new name sits at the
		// same level as the one it replaces; on an empty stack pop throws EmptyStackException.
		methodStack.pop().End();
		Start(methodName);
	}
	

	public void End() {
		methodStack.pop().End();
	}
	

	public String getHeader() {
		return String.format(headerLineTemplate, "Method", "Depth", "Call Count", "Avg. dur.", "Min dur.", "Max dur.", "Tot. dur");
	}
	
	public void LogStatistics(boolean forceWrite) {
		out(forceWrite, "========= Performance statistics =========");
		if (!callOrder.isEmpty()) {
			out(forceWrite, getHeader());
			for (String name : callOrder) {
				out(forceWrite, methodMap.get(name).getStatistics());
			}
		} else
			out(forceWrite, "Performance statistics contains no record.");
	
	}

	private void out(boolean forceWrite, String output) {
		LOGGER.info(output);
	}
}
