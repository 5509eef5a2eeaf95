/*
 * Computes a compiled configuration filter binary for a build object. BuildConfigBinaryFromBuild
 * first calls RetrieveInfoModelFromBuild, which fills three StringBuilders with the build's unit
 * number and its Model Build parent's physical id and name. It then calls
 * GetXmlConfigFileFromBuild to turn the model name and unit number into a strict filter
 * expression. Finally it passes that XML and the model id to ConfigFilterBinaryServices. Each
 * method rethrows failures as a new Exception whose message is prefixed with its own name.
 */
package com.lanvebex.delmia.crud.services;

import com.lanvebex.vplm.config.services.ConfigFilterBinaryServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELPPRCRUDConfigServices {

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELPPRCRUDConfigServices.class);
	
	/**
	 * Procédure pour créer un binaire depuis la relation Model Build
	 * @param context
	 * @param objectID
	 * @return
	 * @throws Exception
	 */
	public static String BuildConfigBinaryFromBuild(Context context,String objectID) throws Exception 
	{
		// Stays null when the build lacks any of the three values, so callers get null rather than
		// an exception in that case.
		String  toReturn               = null;
		try
		{
			LOGGER.debug("------BuildConfigBinary---------");
			// These act as output parameters. RetrieveInfoModelFromBuild appends to all three or
			// to none.
			StringBuilder pBuildUnitNumber = new StringBuilder();
			StringBuilder pObjBuildModelId = new StringBuilder();
			StringBuilder pObjBuildModelName = new StringBuilder();
			
			
			// Récupération di Unit number du build
			RetrieveInfoModelFromBuild(context,objectID,pBuildUnitNumber,pObjBuildModelId,pObjBuildModelName);
			
			String  pBuildUnitNumberStr= pBuildUnitNumber.toString();
			 String  pObjBuildModelIdStr= pObjBuildModelId.toString();
			String  pObjBuildModelNameStr= pObjBuildModelName.toString();
			//S'il y a bien un unit number
			if (null!=pBuildUnitNumberStr 
					&& !pBuildUnitNumberStr.isEmpty()
					&&null!=pObjBuildModelIdStr 
					&& !pObjBuildModelIdStr.isEmpty()
					&&null!=pObjBuildModelNameStr
					&& !pObjBuildModelNameStr.isEmpty()) {

				
				String fXMLConfigFile = GetXmlConfigFileFromBuild(pObjBuildModelNameStr,pBuildUnitNumberStr);
				
				//Calcul du Binaire
				ConfigFilterBinaryServices configBinaryServ = new ConfigFilterBinaryServices();
				// The binary is compiled against the model's physical id, not against the build id
				// given as input.
				toReturn = configBinaryServ.getCompiledFilterBinary(context,fXMLConfigFile,pObjBuildModelIdStr);
			}
			return toReturn;
		} catch (Exception exception) {
			LOGGER.catching(exception);
			// Messages nest through the calls, for example "BuildConfigBinaryFromBuild
			// RetrieveInfoModelFromBuild <original message>".
			throw new Exception("BuildConfigBinaryFromBuild "+exception.getMessage());
		}
	}



	/**
	 * Procédure pour construire la chaine XML à partir d'un model  
	 * @param pObjBuildModelName
	 * @param xUnitNumber
	 * @return
	 * @throws Exception
	 */
	private static String GetXmlConfigFileFromBuild (String pObjBuildModelName,String xUnitNumber) throws Exception
	{
		String fXMLConfigFile = null;
		try {

			LOGGER.debug("------GetXmlConfigFileFromBuild---------");
			// For model "M1" and unit "5" this yields a Series of Type "Unit" named "M1"
			// containing SingleValue Value="5", under SelectionMode "Strict".
			fXMLConfigFile = "<?xml version=\"1.0\"?>"+
					"<CfgFilterExpression xmlns=\"urn:com:lanvebex:config\" "+
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "+
					"xsi:schemaLocation=\"urn:com:lanvebex:config CfgFilterExpression.xsd\">"+
					"<FilterSelection SelectionMode=\"Strict\">"+
					"<Series Type=\"Unit\" Name=\""+escapeXmlAttr(pObjBuildModelName)+"\">"+
					"<SingleValue Value=\""+escapeXmlAttr(xUnitNumber)+"\"/>"+
					"</Series>"+
					"</FilterSelection>"+
					"</CfgFilterExpression>";
		} catch(Exception exception) {
			LOGGER.catching(exception);
			throw new Exception("GetXmlConfigFileFromBuild "+exception.getMessage());
		}
		return fXMLConfigFile;
	}

	private static String escapeXmlAttr(String value)
	{
		// "&" is replaced first so the entities added by later replacements are not escaped again.
		// For example, "<" becomes "&lt;" and not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	


	/**
	 * Procédure pour récupérer les informations d'un model depuis un build
	 * @param context
	 * @param strModelId
	 * @param pBuildUnitNumber
	 * @param pObjBuildModelId
	 * @param pObjBuildModelName
	 * @throws Exception
	 */
	private static void RetrieveInfoModelFromBuild(Context context,
			String strModelId,
			StringBuilder pBuildUnitNumber,
			StringBuilder pObjBuildModelId,
			StringBuilder pObjBuildModelName) throws Exception
			{
		try
		{
			LOGGER.debug("------RetrieveInfoModelFromBuild---------");
			//S'il y a bien un model id
			if (null!=strModelId 
					&& !strModelId.isEmpty()) {
				List<String> xListId = new ArrayList<String>();
				xListId.add(strModelId);

				StringList slSelects = new StringList();
				slSelects.add("relationship[Model Build].from.physicalid"); //Physical Id du model
				slSelects.add("relationship[Model Build].from.name"); //Name du model
				slSelects.add("attribute[Build Unit Number]"); //Numéro du build

				// Queries one object, the build, reading its parent model through the Model Build
				// relationship together with its own unit-number attribute.
				MapList mlResult = DomainObject.getInfo(context, xListId.toArray(new String[xListId.size()]), slSelects);

				String xPhysicalIdModel=null;
				String xPhysicalNameModel=null;
				String xUnitNumberModel=null;
				Map info=null;
				// Each row overwrites the three locals, so only the last row's values are kept.
				// With one id, one row is expected.
				for (Iterator k = mlResult.iterator(); k.hasNext();)
				{
					info = (Map) k.next();
					xPhysicalIdModel=(String) info.get("relationship[Model Build].from.physicalid");
					xPhysicalNameModel=(String) info.get("relationship[Model Build].from.name");
					xUnitNumberModel=(String) info.get("attribute[Build Unit Number]");

				}
				// Appends only when all three values are present, which keeps the caller's
				// all-or-nothing check consistent.
				if (null!=xUnitNumberModel && null!=xPhysicalIdModel && null!=xPhysicalNameModel) {

					pBuildUnitNumber.append(xUnitNumberModel);
					pObjBuildModelId.append(xPhysicalIdModel);
					pObjBuildModelName.append(xPhysicalNameModel);
				}
			}
		} catch(Exception exception) {
			LOGGER.catching(exception);
			throw new Exception("RetrieveInfoModelFromBuild "+exception.getMessage());
		}

			}


}
