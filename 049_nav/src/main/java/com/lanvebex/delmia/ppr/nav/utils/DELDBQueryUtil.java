/*
 * Runs database queries that return lists of physical ids, each cut to a page window. searchItems
 * ANDs the search form values, an optional physical-id matchlist and an optional zone filter into
 * one where clause, runs a findObjects query and slices the result. getAllContentIds expands one
 * level of related objects or relationships from a given object and keeps each physical id once.
 * The four-argument form first checks the namespace and identifier, then applies the same skip/top
 * window through getFilteredPhysicalIdList.
 */
package com.lanvebex.delmia.ppr.nav.utils;

import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceHandler;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceUtil;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class DELDBQueryUtil {

	/**
	 * In the paging below, pageSize acts as the number of rows skipped and pageNumber as the
	 * number of rows taken; any failure, including a malformed key or a null argument, is rethrown
	 * as a RuntimeException.
	 */
	public static List<String> searchItems(Context context, List<String> constraintPhysicalIds, String searchObjectType,
			Map<String, String> searchFormValues, int pageNumber, int pageSize, 
			StringList objectSelects, String checkoutZoneFilterWhereClause, int maxPageSize) {
        List<String> physicalIdLst = new ArrayList<String>();

        try {
            String whereClause = null;

			for (Iterator<Map.Entry<String, String>> iterator = searchFormValues.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry<String, String> entry = iterator.next();
				String attKey = entry.getKey();
				String searchValue = entry.getValue();
				String whereOperator = "";

				if (whereClause != null)
					whereOperator = whereClause + " AND ";
				else
					whereOperator = "";

				// A key with a comma must hold a bracketed list such as attribute[A,B]; without
				// brackets the substring call throws. With value v it yields ((attribute[A] ==
				// "v") OR (attribute[B] == "v")).
				if (attKey.contains(",")) {
					String attribute = attKey.substring(attKey.indexOf("[") + 1, attKey.indexOf("]"));
					String arr[] = attribute.split(",");
					whereOperator = whereOperator + "(";

					for (int index = 0; index < arr.length; index++) {
						whereOperator = whereOperator + "(attribute[" + arr[index] + "] "
								+ getValuePattren(searchValue);
						if (index <= arr.length - 2)
							whereOperator = whereOperator + " OR ";
					}
					whereOperator = whereOperator + ")";
					whereClause = whereOperator;
				} else {
					whereOperator = whereOperator + "(" + attKey + " ";
					if (searchValue.indexOf("*") >= 0)
						whereOperator = whereOperator + "match ";
					else
						whereOperator = whereOperator + "== ";

					// The value is quoted with the quote mark it does not hold (the where syntax has no
					// escape), so a value such as 12" keeps its double quote.
					String quote = searchValue.contains("\"") ? "'" : "\"";
					whereOperator = whereOperator + quote + searchValue.replace(quote, "") + quote + ")";
					whereClause = whereOperator;
				}
			}

            // For ids id1 and id2 this appends physicalid matchlist 'id1,id2' ','; the last quoted
            // comma is the list separator. The first id always sets whereClause, so later ids
            // always have a clause to extend.
            if (constraintPhysicalIds.size() > 0) {
                int constraintPhysicalIdSize = constraintPhysicalIds.size();
                for (int index = 0; index < constraintPhysicalIdSize; index++) {
                    String physicalIdWhere = constraintPhysicalIds.get(index);

                    if (index == 0) {
                        if (whereClause == null)
                            whereClause = "physicalid matchlist '" + physicalIdWhere;
                        else
                            whereClause = whereClause + " AND physicalid matchlist '" + physicalIdWhere;
                    } else if (whereClause != null)
                        whereClause = whereClause + "," + physicalIdWhere;
                }
                whereClause = whereClause + "' ','";
            }

            if ((checkoutZoneFilterWhereClause != null) && (!checkoutZoneFilterWhereClause.isEmpty()))
                if (whereClause == null)
                    whereClause = checkoutZoneFilterWhereClause;
                else {
                    whereClause = whereClause + " AND " + checkoutZoneFilterWhereClause;
                }

            context.getVault().getName();
            StringList objSelList = new StringList();
            objSelList.add("physicalid");

            // Both zero caps the query at 10 rows; only pageNumber set caps it at pageNumber;
            // otherwise 0 is passed. The cast to short wraps values above 32767.
            int limitValue = 0;
            if ((pageNumber == 0) && (pageSize == 0))
                limitValue = 10;
            else if ((pageSize == 0) && (pageNumber != 0))
                limitValue = pageNumber;
            else
                limitValue = 0;

            MapList accessibleObjList = DomainObject.findObjects(context, searchObjectType, null, null, null, "*",
                    whereClause, null, true, objSelList, (short) limitValue, null, null, null, objectSelects);

            int startPosition = 0;
            int endPosition = 0;

            // Example: 50 rows, skip (pageSize) 10, take (pageNumber) 5, maxPageSize 100 gives
            // rows 10 to 14. Take 0 runs to the end, or to skip plus maxPageSize when more than
            // maxPageSize rows remain. A skip at or past the row count gives an empty window. With
            // neither set, the first maxPageSize rows are used.
            if ((pageNumber > 0) || (pageSize > 0)) {
                if (accessibleObjList.size() > pageSize) {
                    int pageSizeWithLimit = accessibleObjList.size() - pageSize;
                    if (pageSizeWithLimit > maxPageSize) {
                        startPosition = pageSize;
                        if ((pageNumber > 0) && (pageNumber < pageSizeWithLimit))
                            endPosition = pageSize + pageNumber;
                        else
                            endPosition = pageSize + maxPageSize;
                    } else {
                        startPosition = pageSize;
                        if ((pageNumber > 0) && (pageNumber < pageSizeWithLimit))
                            endPosition = pageSize + pageNumber;
                        else
                            endPosition = accessibleObjList.size();
                    }
                } else {
                    startPosition = accessibleObjList.size();
                    endPosition = startPosition;
                }
            } else if (accessibleObjList.size() > maxPageSize) {
                endPosition = maxPageSize;
            } else {
                endPosition = accessibleObjList.size();
            }

            if (accessibleObjList.size() > 0) {
                for (int startPositionIndex = startPosition; startPositionIndex < endPosition; startPositionIndex++) {
                    Map<String, String> accessibledObjMap = (HashMap) accessibleObjList.get(startPositionIndex);
                    if (accessibledObjMap.containsKey("physicalid")) {
                        String physicalObjectId = accessibledObjMap.get("physicalid");
                        physicalIdLst.add(physicalObjectId);
                    }
                }
            }
        } catch (Exception exception) {
            // A null message leaves the message empty; otherwise the exception class name and
            // single quotes are stripped, and the original exception stays attached as the cause.
            String errMsg = "";

            String exceptionMessage = exception.getLocalizedMessage();
            if (exceptionMessage != null) {
                exceptionMessage = exceptionMessage.replace("java.lang.Exception", "");
                errMsg = exceptionMessage.replaceAll("\\'", "");
            }
            throw new RuntimeException(errMsg, exception);
        }
        return physicalIdLst;
	}

	/**
	 * Returns the operator, the quoted value and a closing parenthesis, so the caller must already
	 * have opened one. A value holding both quote kinds loses its single quotes: 12" x'y becomes
	 * '12" xy'.
	 */
	private static String getValuePattren(String searchValue) {
		String whereOperator = null;
		if (searchValue.indexOf("*") >= 0)
			whereOperator = "match ";
		else
			whereOperator = "== ";
		String quote = searchValue.contains("\"") ? "'" : "\"";
		whereOperator = whereOperator + quote + searchValue.replace(quote, "") + quote + ")";
		return whereOperator;
	}
	
	/**
	 * Flattens the key's values over all rows: String values are added one each, StringList values
	 * are added whole and other types are skipped. A null list gives an empty result.
	 */
	private static List<String> getStringListFromMapList(MapList list, String key)
	{
		int size = list == null ? 0: list.size();
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < size; i++)
		{
			Object obj = ((Map<?, ?>)list.get(i)).get(key);
			if (obj instanceof String)
			{
				String val = (String)obj;
				if (val != null)
					result.add(val);
				else
					result.add("");
			}
			else if (obj instanceof StringList)
			{
				result.addAll((StringList)obj);
			}
		}
		return result;
	}
	
	/**
	 * The parsed type decides which side is filtered: a relationship type matches any object
	 * through that relationship and reads the relationship's physicalid, and any other type
	 * matches any relationship to objects of that type. A MatrixException is printed and rethrown,
	 * while other exceptions are only printed and the ids gathered so far are returned.
	 */
	public static List<String> getAllContentIds(Context context, String objectId, String metaDataName) throws MatrixException
	{
		List<String> idList = new ArrayList<String>();
		String objectType = DELDBQueryUtil.ANY;
		String relationshipType = DELDBQueryUtil.ANY;
		String objectWhere = null;
		String relationshipWhere = null;
		
		StringList objectSelectList = new StringList();
		StringList relSelectList = new StringList();
		
		try {
			String dataType = CommonMiscUtil.getParsedBETypeFromMetaType(context, metaDataName);
			if (CommonMiscUtil.isRelType(context, dataType))
			{
				relationshipType = dataType;
				relSelectList.add(DELDBQueryUtil.SELECT_PHYSICAL_ID);
				relationshipWhere = DELDBQueryUtil.EMPTY_STRING;
			}
			else
			{
				objectType = dataType;
				objectSelectList.add(DELDBQueryUtil.SELECT_PHYSICAL_ID);
				objectWhere = DELDBQueryUtil.EMPTY_STRING;
			}
			DomainObject object = new DomainObject(objectId);
			MapList list = object.getRelatedObjects(context, relationshipType, objectType, objectSelectList, relSelectList, false, 
					 								true, DELDBQueryUtil.GET_RELATED_OBJECT_LEVEL, objectWhere, relationshipWhere, 0);
			
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				Map<?, ?> objectMap = (Map<?, ?>)iterator.next();
				String pid = (String)objectMap.get(DELDBQueryUtil.SELECT_PHYSICAL_ID);
				// contains() is a linear scan, so removing duplicates costs quadratic time but
				// keeps first-seen order.
				if (!idList.contains(pid))
					idList.add(pid);
			}
		} catch (MatrixException e) {
			String errMsg = e.getLocalizedMessage();
			System.out.println("Error ==> " + errMsg);
			throw e;
		} catch (Exception e) {
                    e.printStackTrace();
        }
		
		return idList;
	}
	
	public static List<String> getAllContentIds(Context context, 
			 									String namespace, String identifier, 
			 									String metaDataName, int top, int skip,  
			 									int defaultMaxPageSize, CommonResourceHandler resHandler) throws Exception
	{
		// A failed class and type check becomes a 404 whose message comes from the internal
		// resource handler.
		if ((!CommonMiscUtil.checkClassesTypes(context, namespace, identifier))) {
	        throw new ENOXException(404, 
								    CommonResourceUtil
								    					.getENOInternalResourceHandler()
								    					.getTranslation(context, "CRS.internal.URINotFound", new String[0]));
	    }
		CommonMiscUtil.parseAndValidateTopAndSkip(context, top, skip, defaultMaxPageSize, resHandler);
		// The identifier is used as the object id whose related content is listed.
		List<String> phyIdList = getAllContentIds(context, identifier, metaDataName);
		if ((phyIdList == null) || (phyIdList.isEmpty())) {
			return new ArrayList<String>();
		}
		/*
		 * Support for top skip in here
		 * */
		phyIdList = getFilteredPhysicalIdList(top, skip, defaultMaxPageSize, phyIdList);
		
		return phyIdList;
	}

	/**
	 * Works like the paging in searchItems, with skip as the offset and top as the count; a top of
	 * zero, below zero or covering the rest takes everything left, capped at defaultMaxPageSize.
	 * Example: 30 ids, skip 5, top 0, default 20 gives ids 5 to 24. The window assumes skip is not
	 * negative.
	 */
	private static List<String> getFilteredPhysicalIdList(int top, int skip, 
												   		  int defaultMaxPageSize, List<String> phyIdList) {
		int startIndex = 0;
	    int maxIndex = 0;
	    List<String> allContentIdsResult = new ArrayList<String>();
	    if ((top > 0) || (skip > 0))
	    {
	      if (phyIdList.size() > skip)
	      {
	        int listSize = phyIdList.size() - skip;
	        if (listSize > defaultMaxPageSize)
	        {
	          startIndex = skip;
	          if ((top <= 0) || (top >= listSize)) {
	            maxIndex = skip + defaultMaxPageSize;
	          } else {
	            maxIndex = skip + top;
	          }
	        }
	        else
	        {
	          startIndex = skip;
	          if ((top <= 0) || (top >= listSize)) {
	            maxIndex = phyIdList.size();
	          } else {
	            maxIndex = skip + top;
	          }
	        }
	      }
	      else
	      {
	        startIndex = phyIdList.size();
	        maxIndex = startIndex;
	      }
	    }
	    else
	    {
	      startIndex = 0;
	      if (phyIdList.size() > defaultMaxPageSize) {
	        maxIndex = defaultMaxPageSize;
	      } else
	        maxIndex = phyIdList.size();
	    }
	    if (phyIdList.size() > 0) {
	      for (int index = startIndex; index < maxIndex; index++) {
	        String physicalOid = phyIdList.get(index);
	        allContentIdsResult.add(physicalOid);
	      }
	    }
		return allContentIdsResult;
	}
	
	/**
	 * The wildcard pattern used for the side of the expansion that is not filtered.
	 */
	private static final String ANY = "*";
	private static final String EMPTY_STRING = "";
	private static final String SELECT_PHYSICAL_ID = "physicalid";
	private static final short GET_RELATED_OBJECT_LEVEL = 1;
}
