/*
 * Enumerates the CRUD service versions on offer, each pairing an architecture version, the fully
 * qualified name of an implementation class, and the corpus names it supports with their accepted
 * versions. The constructor folds the corpus/version pairs into a map from corpus name to a set of
 * versions, which the getters return. The getCRUDServicesImpl overloads load the implementation
 * class by name at run time, check that it implements DELCRUDServicesItf, and call its
 * (DELCRUDProvidedVersionItf, String, Object, Map) constructor with this constant, the container
 * id, a context and a parameter map. Any reflection failure is printed and gives a null result.
 */
package com.lanvebex.delmia.crud.services.provided.versions;

import com.lanvebex.delmia.crud.services.itf.DELCRUDProvidedVersionItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum DELCRUDProvidedVersions implements DELCRUDProvidedVersionItf {

	/**
	 * Every constant here uses "VERSION_4" and the same implementation class; they differ only in
	 * which corpora they list, each at version "2.0".
	 */
	CRUD_VERSION_MBOM("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("MBOM_CORPUS","2.0"))), 
	CRUD_VERSION_PROCESS("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("MBOM_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("PROCESS_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("RESOURCE_CORPUS","2.0"))), 
	CRUD_VERSION_RESOURCE("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("MBOM_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("PROCESS_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("RESOURCE_CORPUS","2.0"))),
	CRUD_VERSION_RESOURCE_ONLY("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("RESOURCE_CORPUS","2.0"))),
	CRUD_VERSION_WORKORDER("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("MBOM_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("PROCESS_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("WORKORDER_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("RESOURCE_CORPUS","2.0"))),
	CRUD_VERSION_MOM_WORKORDER_ONLY("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("MBOM_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("PROCESS_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("MOM_WORKORDER_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("RESOURCE_CORPUS","2.0"))),
	CRUD_VERSION_MOM_WORKORDERSTEP_ONLY("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("MOM_WORKORDERSTEP_CORPUS","2.0"))),
	CRUD_VERSION_WORKINSTRUCTION_ONLY("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("WORKINSTRUCTION_CORPUS","2.0"))), 
	CRUD_VERSION_TRANSLATION("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("MBOM_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("PROCESS_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("RESOURCE_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("TRANSLATION_CORPUS","2.0"))),  
	CRUD_VERSION_4("VERSION_4", "com.lanvebex.delmia.crud.services.impl_v4.DELCRUDServicesImpl_V4", Arrays.asList(new SimpleImmutableEntry<String, String>("MBOM_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("PROCESS_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("WORKORDER_CORPUS","2.0"), new SimpleImmutableEntry<String, String>("RESOURCE_CORPUS","2.0")));

	/**
	 * Set from toString(), which for this enum is the constant name, e.g. "CRUD_VERSION_4".
	 */
	String m_Name;
	String m_ArchiVersion;
	String m_ArchImplClass;
	/**
	 * Corpus name to the set of accepted versions, filled once by the constructor.
	 */
	Map<String,Set<String>> m_SupportedCorpusMap;

	/**
	 * A repeated corpus key adds to one shared set, and a repeated version for the same key is
	 * kept once. For example, CRUD_VERSION_MBOM yields {MBOM_CORPUS=[2.0]}, and an empty list
	 * would leave the map empty.
	 */
	DELCRUDProvidedVersions(String archiVersion, String archImplClass, List<SimpleImmutableEntry<String, String>> supportedCorpusConfig)
	{
		m_SupportedCorpusMap=new HashMap<String,Set<String>>();
		// toString() is usable here because Enum's own constructor sets the name before this body
		// runs.
		m_Name=this.toString();
		m_ArchiVersion=archiVersion;
		m_ArchImplClass=archImplClass;
		for(SimpleImmutableEntry<String,String> oneEntry : supportedCorpusConfig)
		{
			// Creates the set the first time a key appears, so the add on the next line never
			// meets a null set.
			if(!m_SupportedCorpusMap.containsKey(oneEntry.getKey()))
				m_SupportedCorpusMap.put(oneEntry.getKey(), new HashSet<String>());
			m_SupportedCorpusMap.get(oneEntry.getKey()).add(oneEntry.getValue());
		}
	}

	@Override
	public String getName() {
		return m_Name;
	}
	
	@Override
	public String getArchVersion() {
		return m_ArchiVersion;
	}
	
	@Override
	public String getArchImplClass() {
		return m_ArchImplClass;
	}
	
	@Override
	public Map<String, Set<String>> getSupportedCorpusMap() {
		// Returns the map the constant holds, so a change made by a caller is seen by every later
		// user of this constant.
		return m_SupportedCorpusMap;
	}

	/**
	 * Passes null as the context and a fresh empty HashMap as the parameters. It returns null if
	 * the class is not found, does not implement DELCRUDServicesItf, has no matching four-argument
	 * constructor, or that constructor throws.
	 */
	public DELCRUDServicesItf getCRUDServicesImpl(String containerId) {
		try {
			Class<?> implClass = Class.forName(m_ArchImplClass);
			// This check makes the cast below succeed. A class that fails it falls through to null
			// with nothing printed.
			if(DELCRUDServicesItf.class.isAssignableFrom(implClass))
			{
				// getDeclaredConstructor also finds non-public constructors, but newInstance on an
				// inaccessible one throws IllegalAccessException, which the catch below handles.
				Constructor<?> constructor = implClass.getDeclaredConstructor(DELCRUDProvidedVersionItf.class, String.class, Object.class, Map.class);
				return (DELCRUDServicesItf) constructor.newInstance(this, containerId, null, new HashMap<String, Object>());
			}
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException | ClassNotFoundException e) {
			// The error is only printed to standard error, so callers must check for a null
			// result.
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * Same as the one-argument form, but passes the caller's context and still creates an empty
	 * parameter map.
	 */
	public DELCRUDServicesItf getCRUDServicesImpl(String containerId, Object iEngContext) {
		try {
			Class<?> implClass = Class.forName(m_ArchImplClass);
			if(DELCRUDServicesItf.class.isAssignableFrom(implClass))
			{
				Constructor<?> constructor = implClass.getDeclaredConstructor(DELCRUDProvidedVersionItf.class, String.class, Object.class, Map.class);
				return (DELCRUDServicesItf) constructor.newInstance(this, containerId, iEngContext, new HashMap<String, Object>());
			}
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
		
	}

	/**
	 * Passes a null context and hands the caller's map through unchanged, including a null map.
	 */
	public DELCRUDServicesItf getCRUDServicesImpl(String containerId, Map<String, Object> miscParamsMap) {
		try {
			Class<?> implClass = Class.forName(m_ArchImplClass);
			if(DELCRUDServicesItf.class.isAssignableFrom(implClass))
			{
				Constructor<?> constructor = implClass.getDeclaredConstructor(DELCRUDProvidedVersionItf.class, String.class, Object.class, Map.class);
				return (DELCRUDServicesItf) constructor.newInstance(this, containerId, null, miscParamsMap);
			}
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * The most general form; the other three overloads repeat this body with fixed values in place
	 * of a context or map.
	 */
	public DELCRUDServicesItf getCRUDServicesImpl(String containerId, Object iEngContext, Map<String, Object> miscParamsMap) {
		try {
			Class<?> implClass = Class.forName(m_ArchImplClass);
			if(DELCRUDServicesItf.class.isAssignableFrom(implClass))
			{
				Constructor<?> constructor = implClass.getDeclaredConstructor(DELCRUDProvidedVersionItf.class, String.class, Object.class, Map.class);
				return (DELCRUDServicesItf) constructor.newInstance(this, containerId, iEngContext, miscParamsMap);
			}
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
		
	}
}
