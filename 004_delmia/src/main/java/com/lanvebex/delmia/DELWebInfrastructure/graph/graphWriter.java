/*
 * Renders a graph as readable text: attr2str prints an attribute map with its keys sorted, v2str
 * prefixes that with the entity ID, and V2str lists every vertex in sorted ID order under a header
 * giving the vertex count. Only the first optional key attribute passed to the constructor is
 * kept.
 */
package com.lanvebex.delmia.DELWebInfrastructure.graph;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class graphWriter {

	graph G;
	String VtxKeyAttribute =null;
	
	public graphWriter(graph g, String... VertexKeyAttribute){
		G=g;
		if(VertexKeyAttribute.length>0)
			VtxKeyAttribute=VertexKeyAttribute[0];
	}

	public String v2str(String ID) {
		// An unknown ID prints as the ID followed by a colon and nothing else, since attr2str
		// returns an empty string for null.
		return String.format("%s: %s", ID, attr2str(G.VE.get(ID)));
	}

	public String V2str() throws DELWebInfrastructureException {
		String s = "";
		String[] Vs = G.getVtxs(null);
		s+=String.format("\n########### Vertices, |V|=%d #############\n", Vs.length);
		Arrays.sort(Vs);
		for (String V:Vs)
			s+=v2str(V)+"\n";
		return s;
	}
	
	public static String attr2str(Map<String, Object> attributes) {
		String s ="";
		if(attributes==null || attributes.isEmpty())
			return s;
		else{
			s+="{";
			List<String> keys= new ArrayList<String>(attributes.keySet());
			Collections.sort(keys);
			for(int i=0; i<keys.size();i++){
				String k = keys.get(i);
				if(i>0)
					s+=", ";
				// Example: a map {x=1, id=a} prints as {id:a, x:1}.
				s+=String.format("%s:%s", k, attributes.get(k).toString());
			}
			s+="}";
		}
		return s;
	}
}
