package com.lanvebex.delmia.mfgparam.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Services To Help for DicoData.
 */
public class DELMfgParamConfigurationModelServices {
	/**
	 * All methods are static. Each returns null when the context or the entity or type argument is
	 * null, so results must be checked before use.
	 */
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMfgParamConfigurationModelServices.class);
	
	 /**
     * Retrieves derivitive type from type
     * 
     * @param context
     *            -context from which the method is invoked (should not be null)
     * @param type
     *            -type to interrogate (should not be null)
     * 
     * @return derivitive type
     */
	public static List<String> getSubTypes(Context context, String type) {
		_log.info("DELMfgParamConfigurationModelServices::getSubTypes");
		_log.entry(new Object[] { context, type });

		// A null context or type returns null, not an empty list.
		if (context != null && type != null) {
			String lines[] = null;
			try {
				//get dervitive types of the Type
				String command = "print type $1 select derivative dump $2";
				// The dump separator passed as $2 is the same pipe used to split. It is escaped
				// because a bare "|" is regex alternation. Output "A|B|C" gives [A, B, C].
				lines = MqlUtil.mqlCommand(context, command, new String[] { type, "|" }).split("\\|");
			} catch (Exception e) {
				_log.debug("Error : derivatives = {}", e.getMessage());
			}
			// Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
			// remove entries.
			return Arrays.asList(lines);
		}
		return null;
	}
	
	
	
	/**
	 * Retrieves the dictionnary Entity attribute set base on the information set
	 * in the checkIn of the dictionary
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return Map of map parameter in the dictionary with all dictionary extension
	 *         structure (list Of Map(atributeName,Map(attributes,value) ) )
	 * @throws Exception
	 *               if operation fails
	 */
	public static Map<String, Object> getAllChildrenEntityAttributes(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAllChildrenNames");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			// The result maps an entity or interface name to a map holding one key, "attributes",
			// with the list of attribute names that entity declares. The root, its extensions and
			// all descendants share one key space, so a later put under an existing name replaces
			// the earlier value.
			Map<String, Object> map = new HashMap<String, Object>();

			_log.debug("Debug : dicoEntity = {}", dicoEntity.getName() );
			_log.debug("Debug : dicoEntity.isCusto = {}", dicoEntity.isCusto(context) );
			_log.debug("Debug : dicoEntity.isOOTB = {}", dicoEntity.isOOTB(context) );
			
			_log.debug("Debug : dicoEntity 46 = {}", dicoEntity.getName() );
			// -------------------------------------------------------------------------
			// add dicoEntity in the booking sheet
			// -------------------------------------------------------------------------
			Map<String, List<String>> mapTmp = new HashMap<String, List<String>>();
			List<String> list = getAttributesName(context, dicoEntity);
			
			// The root is listed only when it is not OOTB and declares at least one attribute of
			// its own; inherited attributes are not read here.
			if (! dicoEntity.isOOTB(context) && list != null && list.size() > 0) {
				mapTmp.put("attributes", list);
				map.put(dicoEntity.getName(), mapTmp);
			} 
			
			// -------------------------------------------------------------------------
			// add extension itf in the booking sheet
			// -------------------------------------------------------------------------
			List<IPLMDictionaryPublicInterfaceItf> listExtendingItf = getExtendingItf(context, dicoEntity);
			// A null list means the extensions could not be read; it is handled the same as an
			// entity without extensions.
			if (listExtendingItf != null && listExtendingItf.size() > 0) {
				_log.debug("Debug : listExtendingItf = {}", listExtendingItf.size() );
				
				for (int i = 0, size = listExtendingItf.size(); i < size; i++) {

					IPLMDictionaryPublicInterfaceItf itfTmp = listExtendingItf.get(i);

					_log.debug("Debug : itfTMP = {}", itfTmp.getName() );
					_log.debug("Debug : itfTMP.isCusto = {}", itfTmp.isCusto(context) );
					_log.debug("Debug : itfTMP.isOOTB = {}", itfTmp.isOOTB(context) );
										
					// only custo information
					if (itfTmp != null && ! itfTmp.isOOTB(context)       ) {
					_log.debug("Debug : itfTMP 69 = {}", itfTmp.getName() );
						
					List<String> listChildrenName = getAttributesName(context, itfTmp);

					if (listChildrenName != null && listChildrenName.size() > 0) {
						Map<String, Object> mapChildrenName = new HashMap<String, Object>();
						mapChildrenName.put("attributes", listChildrenName);
						map.put(itfTmp.getName(), mapChildrenName);
						}
					} //if end
				} //for end
			} // if end
			// -------------------------------------------------------------------------
			// add all children in the booking sheet
			// -------------------------------------------------------------------------
			List<IPLMDictionaryPublicEntityItf> listChildrenNames = getAllChildren(context, dicoEntity);
			// getAllChildren returns the whole sub-tree it walked, not only direct children, so
			// this loop visits every descendant it collected.
			if (listChildrenNames != null) {
				for (int kSize = 0, size = listChildrenNames.size(); kSize < size; kSize++) {

					IPLMDictionaryPublicEntityItf dicoEntityTmp = listChildrenNames.get(kSize);

					_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
					// -------------------------------------------------------------------------
					// add extension of child  in the booking sheet
					// -------------------------------------------------------------------------
					List<IPLMDictionaryPublicInterfaceItf> listChildrenExtendingItf = getExtendingItf(context, dicoEntityTmp);


			
					// The child's own entry in this block is only written when the child has
					// extensions. The block after it writes the same entry for every non-OOTB
					// child, so both paths end with one key per child.
					if (listChildrenExtendingItf != null && listChildrenExtendingItf.size() > 0) {
						_log.debug("Debug : listChildrenExtendingItf = {}", listChildrenExtendingItf.size() );

						for (int j = 0, sizeItf = listChildrenExtendingItf.size(); j < sizeItf; j++) {

							IPLMDictionaryPublicInterfaceItf itfTmp = listChildrenExtendingItf.get(j);
							_log.debug("Debug : itfTMP = {}", itfTmp.getName() );
							_log.debug("Debug : itfTMP.isCusto = {}", itfTmp.isCusto(context) );
							_log.debug("Debug : itfTMP.isOOTB = {}", itfTmp.isOOTB(context) );

							// only custo information 
							if (itfTmp != null && ! itfTmp.isOOTB(context)       ) {
							
							_log.debug("Debug : itfTMP 108 = {}", itfTmp.getName() );

							List<String> listChildrenNameTmp = getAttributesName(context, itfTmp);
							if (listChildrenNameTmp != null && listChildrenNameTmp.size() > 0) {
								Map<String, Object> mapChildrenNameTmp = new HashMap<String, Object>();
								mapChildrenNameTmp.put("attributes", listChildrenNameTmp);
								map.put(itfTmp.getName(), mapChildrenNameTmp);
								}
							} //if end
						} // for end
						_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
						_log.debug("Debug : dicoEntityTMP.isCusto = {}", dicoEntityTmp.isCusto(context) );
						_log.debug("Debug : dicoEntityTMP.isOOTB = {}", dicoEntityTmp.isOOTB(context) );
						// add dicoEntity in the booking sheet
	
						// only custo information
						if (dicoEntityTmp != null && ! dicoEntityTmp.isOOTB(context)       ) {
						
							_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
							List<String> listChildrenNameTmp = getAttributesName(context, dicoEntityTmp);
							if (listChildrenNameTmp != null && listChildrenNameTmp.size() > 0) {
								Map<String, Object> mapChildrenNameTmp = new HashMap<String, Object>();
								mapChildrenNameTmp.put("attributes", listChildrenNameTmp);
								map.put(dicoEntityTmp.getName(), mapChildrenNameTmp);
								}
							}
					} //if end

					_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
					_log.debug("Debug : dicoEntityTMP.isCusto = {}", dicoEntityTmp.isCusto(context) );
					_log.debug("Debug : dicoEntityTMP.isOOTB = {}", dicoEntityTmp.isOOTB(context) );
					// add dicoEntity in the booking sheet

					// only custo
					if (dicoEntityTmp != null && ! dicoEntityTmp.isOOTB(context)       ) {
					_log.debug("Debug : dicoEntityTMP 132 = {}", dicoEntityTmp.getName() );
					List<String> listChildrenNameTmp = getAttributesName(context, dicoEntityTmp);
					if (listChildrenNameTmp != null && listChildrenNameTmp.size() > 0) {
						Map<String, Object> mapChildrenNameTmp = new HashMap<String, Object>();
						mapChildrenNameTmp.put("attributes", listChildrenNameTmp);
						map.put(dicoEntityTmp.getName(), mapChildrenNameTmp);
						}
					}
				} // for end
			}// if end
		_log.debug("Debug : result = {}", map );
		return map;
		}
		return null;
	}
	
	
	
	
	/**
	 * Retrieves the dictionnary Entity attribute set base on the information set
	 * in the checkIn of the dictionary including OOTB and Custo
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return Map of map parameter in the dictionary with all dictionary extension
	 *         structure (list Of Map(atributeName,Map(attributes,value) ) )
	 * @throws Exception
	 *               if operation fails
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getAllChildrenEntityAttributesOOTBandCUSTO(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAllChildrenEntityAttributesOOTBandCUSTO");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			// Same key rules as getAllChildrenEntityAttributes, but each value is a map from
			// attribute name to that attribute's description map. A later put under an existing
			// name replaces the earlier value.
			Map<String, Object> map = new HashMap<String, Object>();

			_log.debug("Debug : dicoEntity = {}", dicoEntity.getName() );
			_log.debug("Debug : dicoEntity.isCusto = {}", dicoEntity.isCusto(context) );
			_log.debug("Debug : dicoEntity.isOOTB = {}", dicoEntity.isOOTB(context) );
			
			_log.debug("Debug : dicoEntity 46 = {}", dicoEntity.getName() );
			// -------------------------------------------------------------------------
			// add dicoEntity in the booking sheet
			// -------------------------------------------------------------------------
			Map<String, Object> mapTmp = getAttributesNameandNLSName(context, dicoEntity, true, false);

			
			if (mapTmp != null && mapTmp.size() > 0) {
				map.put(dicoEntity.getName(), mapTmp);
			} 
			
			// -------------------------------------------------------------------------
			// add extension itf in the booking sheet
			// -------------------------------------------------------------------------
			List<IPLMDictionaryPublicInterfaceItf> listExtendingItf = getExtendingItf(context, dicoEntity);
			if (listExtendingItf != null && listExtendingItf.size() > 0) {
				_log.debug("Debug : listExtendingItf = {}", listExtendingItf.size() );
				
				for (int i = 0, size = listExtendingItf.size(); i < size; i++) {

					IPLMDictionaryPublicInterfaceItf itfTmp = listExtendingItf.get(i);

					_log.debug("Debug : itfTMP = {}", itfTmp.getName() );
					_log.debug("Debug : itfTMP.isCusto = {}", itfTmp.isCusto(context) );
					_log.debug("Debug : itfTMP.isOOTB = {}", itfTmp.isOOTB(context) );
										
					if (itfTmp != null       ) {
					_log.debug("Debug : itfTMP 69 = {}", itfTmp.getName() );
						
					// Extension interfaces are read with their own attributes only and flagged
					// IsExtension "true". Unlike getAllChildrenEntityAttributes, OOTB interfaces
					// are kept.
					Map<String, Object> mapChildrenName =  getAttributesNameandNLSName(context, itfTmp, false, true);

					if (mapChildrenName != null && mapChildrenName.size() > 0) {
						map.put(itfTmp.getName(), mapChildrenName);
						}
					} //if end
				} //for end
			} // if end
			// -------------------------------------------------------------------------
			// add all children in the booking sheet
			// -------------------------------------------------------------------------
			List<IPLMDictionaryPublicEntityItf> listChildrenNames = getAllChildrenOOTBandCusto(context, dicoEntity);
			if (listChildrenNames != null) {
				for (int kSize = 0, size = listChildrenNames.size(); kSize < size; kSize++) {

					IPLMDictionaryPublicEntityItf dicoEntityTmp = listChildrenNames.get(kSize);

					_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
					// -------------------------------------------------------------------------
					// add extension of child  in the booking sheet
					// -------------------------------------------------------------------------
					List<IPLMDictionaryPublicInterfaceItf> listChildrenExtendingItf = getExtendingItf(context, dicoEntityTmp);


			
					if (listChildrenExtendingItf != null && listChildrenExtendingItf.size() > 0) {
						_log.debug("Debug : listChildrenExtendingItf = {}", listChildrenExtendingItf.size() );

						for (int j = 0, sizeItf = listChildrenExtendingItf.size(); j < sizeItf; j++) {

							IPLMDictionaryPublicInterfaceItf itfTmp = listChildrenExtendingItf.get(j);
							_log.debug("Debug : itfTMP = {}", itfTmp.getName() );
							_log.debug("Debug : itfTMP.isCusto = {}", itfTmp.isCusto(context) );
							_log.debug("Debug : itfTMP.isOOTB = {}", itfTmp.isOOTB(context) );

							if (itfTmp != null        ) {
							
							_log.debug("Debug : itfTMP 108 = {}", itfTmp.getName() );

							// Extensions of children are flagged IsExtension "true" as well.
							Map<String, Object> mapChildrenNameTmp =  getAttributesNameandNLSName(context, itfTmp, false, true);
							if (mapChildrenNameTmp != null && mapChildrenNameTmp.size() > 0) {
								map.put(itfTmp.getName(), mapChildrenNameTmp);
								}
							} //if end
						} // for end
						_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
						_log.debug("Debug : dicoEntityTMP.isCusto = {}", dicoEntityTmp.isCusto(context) );
						_log.debug("Debug : dicoEntityTMP.isOOTB = {}", dicoEntityTmp.isOOTB(context) );
						// add dicoEntity in the booking sheet
						if (dicoEntityTmp != null        ) {
						
							_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
							// Child entities list only the attributes they declare themselves
							// (inherited false).
							Map<String, Object> mapChildrenNameTmp =  getAttributesNameandNLSName(context, dicoEntityTmp, false, false);
							if (mapChildrenNameTmp != null && mapChildrenNameTmp.size() > 0) {
								map.put(dicoEntityTmp.getName(), mapChildrenNameTmp);
								}
							}
					} //if end

					_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
					_log.debug("Debug : dicoEntityTMP.isCusto = {}", dicoEntityTmp.isCusto(context) );
					_log.debug("Debug : dicoEntityTMP.isOOTB = {}", dicoEntityTmp.isOOTB(context) );
					// add dicoEntity in the booking sheet
					if (dicoEntityTmp != null        ) {
					_log.debug("Debug : dicoEntityTMP 132 = {}", dicoEntityTmp.getName() );
					Map<String, Object> mapChildrenNameTmp =  getAttributesNameandNLSName(context, dicoEntityTmp, false, false);
					if (mapChildrenNameTmp != null && mapChildrenNameTmp.size() > 0) {
						map.put(dicoEntityTmp.getName(), mapChildrenNameTmp);
						}
					}
				} // for end
			}// if end
		_log.debug("Debug : result = {}", map );
		return map;
		}
		return null;
	}
	
	
	
	/**
	 * Retrieves the dictionnary Entity childrenNames 
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return List of string with the children names
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<String> getAllChildrenEntityNames(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAllChildrenNames");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			List<String> listChildrenName = new ArrayList<String>();

			
			// -------------------------------------------------------------------------
			// add all children in the list
			// -------------------------------------------------------------------------
			List<IPLMDictionaryPublicEntityItf> listChildrenNames = getAllChildren(context, dicoEntity);
			// The result is null only when an argument is null. The names follow the breadth-first
			// order of getAllChildren.
			if (listChildrenNames != null) {
				for (int kSize = 0, size = listChildrenNames.size(); kSize < size; kSize++) {

					IPLMDictionaryPublicEntityItf dicoEntityTmp = listChildrenNames.get(kSize);

					_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
								

					if (dicoEntityTmp != null 		  ) {
						
					_log.debug("Debug : dicoEntityTMP.getName = {}", dicoEntityTmp.getName() );
						listChildrenName.add(dicoEntityTmp.getName());
					}
					}
				}
		_log.debug("Debug : listChildrenName = {}", listChildrenName );
		return listChildrenName;
		}
		return null;
	}

	
	/**
	 * Retrieves all the dictionnary Entity children objects
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return List of IPLMDictionaryPublicEntityItf with the children objects
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<IPLMDictionaryPublicEntityItf> getAllChildren(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAllChildren");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			// The direct children are the starting point; the loop below appends descendants to
			// this same list.
			List<IPLMDictionaryPublicEntityItf> listChildren = getChildren(context, dicoEntity);

			// the list grows while it is walked, so the whole sub-tree is collected
			for (int i = 0; i < listChildren.size(); i++) {
				IPLMDictionaryPublicEntityItf dicoEntityTmp = listChildren.get(i);
				_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
				_log.debug("Debug : dicoEntityTMP.isCusto = {}", dicoEntityTmp.isCusto(context) );
				_log.debug("Debug : dicoEntityTMP.isOOTB = {}", dicoEntityTmp.isOOTB(context) );
				// -------------------------------------------------------------------------
				// below DELWkiDataCollectPlanReference, the children of
				// DELWkiDataCollectChecklistReference are not expanded
				// -------------------------------------------------------------------------
				if (dicoEntity != null && dicoEntity.getName().equals("DELWkiDataCollectPlanReference") && dicoEntityTmp != null && dicoEntityTmp.getName().equals("DELWkiDataCollectChecklistReference") 
						) {
				}else if (dicoEntityTmp != null && ! dicoEntityTmp.isOOTB(context) ) {
					// OOTB entities are kept in the result, but their children are not read, so an
					// OOTB node ends its branch. The list comes out breadth-first: a root with
					// children A and B, where A has child C, gives [A, B, C].
					listChildren.addAll(getChildren(context, dicoEntityTmp));
				}

			}
			return listChildren;
		}
		return null;
	}
	
	
	/**
	 * Retrieves all the dictionnary Entity children objects including the OOTB and Custo Information
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return List of IPLMDictionaryPublicEntityItf with the children objects including OOTB and Custo in the branch
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<IPLMDictionaryPublicEntityItf> getAllChildrenOOTBandCusto(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAllChildrenOOTBandCusto");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			List<IPLMDictionaryPublicEntityItf> listChildren = getChildren(context, dicoEntity);

			// the list grows while it is walked, so the whole sub-tree is collected
			for (int i = 0; i < listChildren.size(); i++) {
				IPLMDictionaryPublicEntityItf dicoEntityTmp = listChildren.get(i);
				_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp.getName() );
				_log.debug("Debug : dicoEntityTMP.isCusto = {}", dicoEntityTmp.isCusto(context) );
				_log.debug("Debug : dicoEntityTMP.isOOTB = {}", dicoEntityTmp.isOOTB(context) );
				// -------------------------------------------------------------------------
				// below DELWkiDataCollectPlanReference, the children of
				// DELWkiDataCollectChecklistReference are not expanded
				// -------------------------------------------------------------------------
				if (dicoEntity != null && dicoEntity.getName().equals("DELWkiDataCollectPlanReference") && dicoEntityTmp != null && dicoEntityTmp.getName().equals("DELWkiDataCollectChecklistReference") 
						) {
				}else if (dicoEntityTmp != null ) {
					// Unlike getAllChildren, OOTB entities are expanded too, so the list holds the
					// whole sub-tree apart from the checklist case above.
					listChildren.addAll(getChildren(context, dicoEntityTmp));
				}

			}
			return listChildren;
		}
		return null;
	}
	
	

	/**
	 * Retrieves the dictionnary Entity direct children based on the dictionnary
	 * Definition
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return List of IPLMDictionaryPublicEntityItf with the children objects in the dictionary
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<IPLMDictionaryPublicEntityItf> getChildren(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getChildren");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			// This reads one level only; deeper descendants are gathered by getAllChildren and
			// getAllChildrenOOTBandCusto.
			List<IPLMDictionaryPublicEntityItf> listChildren = dicoEntity.getChildren(context);
			_log.debug("Debug : listChildren = {}", listChildren );
			return listChildren;
		}

		return null;
	}

	/**
	 * Retrieves all the dictionnary Entity extension set defined in the dictionnary
	 * Definition. The function retrieves dicoEntity itf extension AND SUB-TYPES ITF EXTENSION
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return List of extension Itf
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<IPLMDictionaryPublicInterfaceItf> getAllExtendingItf(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAllExtendingItf");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			List<IPLMDictionaryPublicInterfaceItf> listExtendingItf = getExtendingItf(context, dicoEntity);

			// The size is read once before the loop, so only one extra level is appended. For a
			// root extended by I1 and I2, where I1 is extended by J1, the result is [I1, I2, J1],
			// and J1's own extensions are not read.
			for (int i = 0, size = listExtendingItf.size(); i < size; i++) {
				IPLMDictionaryPublicEntityItf dicoEntityTmp = (IPLMDictionaryPublicEntityItf) listExtendingItf.get(i);
				_log.debug("Debug : dicoEntityTMP = {}", dicoEntityTmp);

				if (dicoEntityTmp != null) {
					listExtendingItf.addAll(getExtendingItf(context, dicoEntityTmp));
				}

			}
			return listExtendingItf;
		}
		return null;
	}
	
	/**
	 * Retrieves the dictionnary Entity extension set defined in the dictionnary
	 * Definition
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return List of extension Itf, null if they cannot be read
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<IPLMDictionaryPublicInterfaceItf> getExtendingItf(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getExtendingItf");
		_log.entry(new Object[] { context, dicoEntity });

		List<IPLMDictionaryPublicInterfaceItf> listExtendingItf = null;
		if (context != null && dicoEntity != null) {
			try {
				// Any failure while reading the extensions is logged at debug level and swallowed.
				// The method then returns null, which every caller here treats as "no extensions".
				listExtendingItf = dicoEntity.getExtendingInterfaces(context, Boolean.TRUE);
				_log.debug("Debug : listExtendingItf = {}", listExtendingItf );
			} catch (Exception e) {
			_log.debug("Error : listExtendingItf = {}", e.getMessage() );
			}
			return listExtendingItf;
		}

		return null;
	}

	/**
	 * Retrieves the dictionnary Entity attribute set base on the Dictionnary
	 * Definition
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return List of string with those name of attributes in the dictionary
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<String> getAttributesName(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAttributes");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			List<String> listAttributesName = new ArrayList<String>();
		  	// The two-argument getAttributes reads own attributes only (inherited false). Null
		  	// entries are skipped. The result is an empty list, not null, when the entity declares
		  	// none; it is null only for null arguments.
		  	List<IPLMDictionaryPublicAttributeItf> listAttributes = getAttributes(context, dicoEntity);
			_log.debug("Debug : listAttributes = {}", listAttributes );
			if (listAttributes != null) {
				int listAttributesSize = listAttributes.size();
				_log.debug("Debug : listAttributesSize = {}", listAttributesSize );
				for (int k = 0; k < listAttributesSize; k++) {
					IPLMDictionaryPublicAttributeItf attrTmp = listAttributes.get(k);
					_log.debug("Debug : attrTMP = {}", attrTmp );
				
					if (attrTmp != null) {
						_log.debug("Debug : attrTMP.getName = {}", attrTmp.getName() );
						_log.debug("Debug : attrTMP.getNLSValue = {}", attrTmp.getNLSValue(context,"") );
						
						listAttributesName.add(attrTmp.getName());
					}
				}

			}
			return listAttributesName;
		}

		return null;
	}
	
	
	
	/**
	 * Retrieves the dictionnary Entity attribute Name and NLS set base on the Dictionnary
	 * Definition
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @param bolInherited
	 *            - whether inherited attributes are included
	 * @param bolExtension
	 *            - value stored as "IsExtension" for each attribute
	 * @return Map of attribute name to a map of the attribute's description
	 * @throws Exception
	 *               if operation fails
	 */
	private static Map<String,Object>  getAttributesNameandNLSName(Context context, IPLMDictionaryPublicEntityItf dicoEntity, boolean bolInherited, boolean bolExtension) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAttributesNameandNLSName");
		_log.entry(new Object[] { context, dicoEntity });

		if (context != null && dicoEntity != null) {
			Map <String, Object> mapAttributesNameandNLSName = new HashMap<String, Object>() ;
			List<IPLMDictionaryPublicAttributeItf> listAttributes = getAttributes(context, dicoEntity, bolInherited);
			_log.debug("Debug : listAttributes = {}", listAttributes );
			// When no attribute list is available, an empty map is returned, which callers skip
			// through their size check.
			if (listAttributes != null) {
				int listAttributesSize = listAttributes.size();
				_log.debug("Debug : listAttributesSize = {}", listAttributesSize );
				for (int k = 0; k < listAttributesSize; k++) {
					IPLMDictionaryPublicAttributeItf attrTmp = listAttributes.get(k);
					_log.debug("Debug : attrTMP = {}", attrTmp );
				
					if (attrTmp != null) {
						// Log arguments are evaluated before the call whatever the log level, so
						// each of these lines still queries the dictionary when debug is off.
						_log.debug("Debug : attrTMP.getName = {}", attrTmp.getName() );
						_log.debug("Debug : attrTMP.getNLSValue = {}", attrTmp.getNLSValue(context,"") );
						_log.debug("Debug : attrTMP.getPrimitive = {}", attrTmp.getPrimitive(context) );
						_log.debug("Debug : dicoEntity.getName = {}", dicoEntity.getName() );
						_log.debug("Debug : dicoEntity.getNLSValue = {}", dicoEntity.getNLSValue(context) );
						_log.debug("Debug : attrTMP.hasRangeDefined = {}", attrTmp.hasRangeDefined(context) );
						_log.debug("Debug : attrTMP.getRange = {}", attrTmp.getRange(context) );
						_log.debug("Debug : attrTMP.hasDefault = {}", attrTmp.hasDefault(context) );
						_log.debug("Debug : attrTMP.getDefaultValue = {}", attrTmp.getDefaultValue(context) );
						_log.debug("Debug : attrTMP.getDimension = {}", attrTmp.getDimension(context) );
						_log.debug("Debug : attrTMP.getMaxLength = {}", attrTmp.getMaxLength(context) );
						_log.debug("Debug : attrTMP.getEnumName = {}", attrTmp.getEnumName(context) );
						_log.debug("Debug : attrTMP.getAuthorizedValues = {}", attrTmp.getAuthorizedValues(context) );
						_log.debug("Debug : attrTMP.getOwner = {}", attrTmp.getOwner(context) );
						_log.debug("Debug : attrTMP.getFullName = {}", attrTmp.getFullName(context) );
						
						List<String> listAuthorizedValue = new ArrayList<String>();
						List<String> listAuthorizedValueTmp = attrTmp.getAuthorizedValues(context);
						
						
						Map<String, Object> mapAttributesNameandNLSNameTmp = new HashMap<String, Object> () ;
						mapAttributesNameandNLSNameTmp.put("Name", attrTmp.getName() );
						mapAttributesNameandNLSNameTmp.put("NLSName", attrTmp.getNLSValue(context,"") );
						mapAttributesNameandNLSNameTmp.put("Type", attrTmp.getPrimitive(context) );
						mapAttributesNameandNLSNameTmp.put("DictionaryName", dicoEntity.getName() );
						mapAttributesNameandNLSNameTmp.put("DictionaryNLSName", dicoEntity.getNLSValue(context) );
						// HasRange, HasDefault and IsExtension are stored as the strings "true" or
						// "false", not as Boolean objects.
						mapAttributesNameandNLSNameTmp.put("HasRange", String.valueOf(attrTmp.hasRangeDefined(context)) );
						mapAttributesNameandNLSNameTmp.put("HasDefault", String.valueOf(attrTmp.hasDefault(context)) );
						mapAttributesNameandNLSNameTmp.put("DefaultValue", attrTmp.getDefaultValue(context) );
						mapAttributesNameandNLSNameTmp.put("Owner", attrTmp.getOwner(context) );
						mapAttributesNameandNLSNameTmp.put("FullName", attrTmp.getFullName(context) );
						// AuthorizedValue holds either the list returned by the dictionary or a
						// String when that list is null, so readers of this key must accept both a
						// List and a String.
						mapAttributesNameandNLSNameTmp.put("AuthorizedValue", (listAuthorizedValueTmp != null ? listAuthorizedValueTmp : "") );
						// IsExtension does not come from the dictionary; it repeats the caller's
						// flag. It is true for extension interfaces and false for the root and
						// child entities.
						mapAttributesNameandNLSNameTmp.put("IsExtension", String.valueOf(bolExtension) );
						// Entries are keyed by attribute name, so two attributes with the same
						// name leave only the last one read.
						mapAttributesNameandNLSName.put(attrTmp.getName(), mapAttributesNameandNLSNameTmp);
						
					}
				}

			}
			_log.debug("Debug : listAttributes = {}", mapAttributesNameandNLSName );
			return mapAttributesNameandNLSName;
		}

		return null;
	}
	
	
	

	/**
	 * Retrieves the dictionnary Entity attribute set defined in the Dictionnary
	 * Definition
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @return List of IPLMDictionaryPublicAttributeItf with those objects in
	 *         dictionary
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAttributes");
		_log.entry(new Object[] { context, dicoEntity });

		// This returns own attributes only; callers that want inherited attributes use the
		// three-argument form.
		return getAttributes(context, dicoEntity, false);
	}
	
	
	/**
	 * Retrieves the dictionnary Entity attribute set defined in the Dictionnary
	 * Definition
	 * 
	 * @param context
	 *            -context from which the method is invoked (should not be null)
	 * @param dicoEntity
	 *            - a dictionary entity object (should not be null)
	 * @param inherited
	 *            - whether inherited attributes are included
	 * @return List of IPLMDictionaryPublicAttributeItf with those objects in
	 *         dictionary
	 * @throws Exception
	 *               if operation fails
	 */
	private static List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, IPLMDictionaryPublicEntityItf dicoEntity, boolean inherited) throws Exception {
		_log.info("DELMfgParamConfigurationModelServices::getAttributes");
		_log.entry(new Object[] { context, dicoEntity, inherited });

		if (context != null && dicoEntity != null) {
			// The list is returned as the dictionary gives it, with no null filtering, so callers
			// skip null entries themselves.
			List<IPLMDictionaryPublicAttributeItf> listAttributes = dicoEntity.getAttributes(context, inherited);
			_log.debug("Debug : listAttributes = {}", listAttributes );
			return listAttributes;
		}

		return null;
	}
}
