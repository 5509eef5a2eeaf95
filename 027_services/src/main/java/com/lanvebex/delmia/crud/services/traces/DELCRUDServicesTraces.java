package com.lanvebex.delmia.crud.services.traces;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Classe servant a enregistrer et afficher les traces
 */
public class DELCRUDServicesTraces {

	//Les traces (kind -> timestamp -> traces)
	static Map<String, Map<Long, List<String>>> tracesByKind = new HashMap<String, Map<Long, List<String>>>();


	/**
	 * Rajoute une trace dans un flux donne
	 * @param a_Trace : Trace a sauvegarder
	 * @param a_TraceKind : Kind de flux
	 */
	public static void addToTraceln(String a_Trace, DELCRUDTraceKind a_TraceKind)
	{
		//On recupere le temps actuel en millisecondes
		long l_timestamp = System.currentTimeMillis();

		// A null kind throws NullPointerException here before anything is stored.
		String l_TraceKind = a_TraceKind.toString();

		//Si on n'avait pas encore trace dans ce kind
		if(!tracesByKind.containsKey(l_TraceKind))
		{
			// The per-kind map is created on the first trace of that kind.
			tracesByKind.put(l_TraceKind, new HashMap<Long, List<String>>());
		}

		//Si on n'avait pas encore trace a ce temps dans ce kind
		if(!tracesByKind.get(l_TraceKind).containsKey(l_timestamp))
		{
			// Traces added within the same millisecond share one list, so two calls in that
			// millisecond give one key with two entries, in call order.
			tracesByKind.get(l_TraceKind).put(l_timestamp, new ArrayList<String>());
		}

		tracesByKind.get(l_TraceKind).get(l_timestamp).add(a_Trace);

	}

	/**
	 * Retourne un Getteur sur les traces enregistrees par kind
	 * @return Getteur sur les traces enregistrees par kind
	 */
	public static Map<String, Map<Long, List<String>>> getTracesByKind()
	{
		// Only the outer map is read-only; the inner maps and lists stay the live modifiable ones.
		return Collections.unmodifiableMap(tracesByKind);
	}


	/**
	 * Fonction d'affichage des traces par kind
	 */
	public static void printTraces()
	{
		//Pour tous les types de kinds
		for(String it_Kind : tracesByKind.keySet())
		{
			System.out.println();
			System.out.println("----------------------------------------------------------------------------------------------------");
			System.out.println("-------------------------------------- "+it_Kind+" Traces -------------------------------------");
			System.out.println("----------------------------------------------------------------------------------------------------");
			Map<Long, List<String>> l_Traces = tracesByKind.get(it_Kind);


			//On parcourt les timestamps
			for(Long it_TimeStamp : new TreeSet<Long>(l_Traces.keySet()))
			{
				for(String it_Trace : l_Traces.get(it_TimeStamp))
				{
					// Date.toString uses the default time zone and shows seconds only, so traces a
					// few milliseconds apart print the same time.
					System.out.println(new Date(it_TimeStamp)+" : "+it_Trace);
				}
			}
		}
	}

}
