/*
 * Holds ten integer counters for Xalan XSLT extension calls, plus a numbering of program names;
 * every counter call acts on the slot last chosen by counternum, slot 0 by default.
 */
package com.lanvebex.delmia.XSLExtensions;

import java.util.Hashtable;

import org.apache.xalan.extensions.XSLProcessorContext;
import org.w3c.dom.Element;

//Define a class containing the method which has the capability of incrementing integer counters in an XSL
public class NumberIncrement {
	/**
	 * Slot indices run 0 to 9 across all three arrays.
	 */
	int[] startNum = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	int[] numIncrement = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	int[] currentNum = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	int counterNum = 0;

	Hashtable progNameNumHTab = new Hashtable();
	int progNum = 0;

	public void startnum(int start) {
		startNum[counterNum] = start;
	}

	public void startnum(XSLProcessorContext c, Element elem) {
		startNum[counterNum] = Integer.parseInt(elem.getAttribute("start"));
	}

	public void increment(XSLProcessorContext c, Element elem) {
		numIncrement[counterNum] = Integer.parseInt(elem.getAttribute("inc"));
	}

	public void counternum(XSLProcessorContext c, Element elem) {
		counterNum = Integer.parseInt(elem.getAttribute("counter"));
	}

	public double next() {
		// The increment is added before returning, so after reset with start 5 and inc 2, next
		// gives 7.
		currentNum[counterNum] += numIncrement[counterNum];

		return currentNum[counterNum];
	}

	public double current() {
		return currentNum[counterNum];
	}

	public void reset(XSLProcessorContext c, Element elem) {
		currentNum[counterNum] = startNum[counterNum];
	}

	public String getProgramNum(String pName) {
		// Unseen names get the next number, first "1", then "2"; repeats return their stored
		// number.
		if (progNameNumHTab.containsKey(pName) == false) {
			progNameNumHTab.put(pName, String.valueOf(++progNum));
		}

		return (String) progNameNumHTab.get(pName);
	}
}
