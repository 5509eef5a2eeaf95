/*
 * Turns a build order into a compiled configuration filter binary. BuildConfigBinaryFromBuild
 * first calls RetrieveInfoModelFromBuild, which fills three caller-created StringBuilders with the
 * build unit number and the physical id and name of the model linked to the build. Only when all
 * three are non-empty does GetXmlConfigFileFromBuild write a strict single-unit filter XML, which
 * ConfigFilterBinaryServices compiles against the model's physical id. Each method logs a failure
 * and rethrows it as a plain Exception whose message starts with the method name.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.ConfigServices;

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

/**
 * Convert XML build config with binary using config service
 */
public class DELMfgExecConfigServices
{
	private static final XLogger		logger		= XLoggerFactory.getXLogger(DELMfgExecConfigServices.class);

	/**
	 * Return binary config for a build
	 * @param context
	 * @param buildOrderId
	 * @return
	 * @throws Exception
	 */
	public static String BuildConfigBinaryFromBuild(matrix.db.Context context, String buildOrderId) throws Exception
	{
		String output = null;
		try
		{
			logger.debug("------BuildConfigBinary---------");
			
			StringBuilder unitModelPhysId = new StringBuilder();
			StringBuilder unitModelName = new StringBuilder();
			StringBuilder buildUnitNumber = new StringBuilder();
			// The builders act as out-parameters: they stay empty when the build order id is null
			// or empty, or when any selected value is missing.
			RetrieveInfoModelFromBuild(context, buildOrderId, buildUnitNumber, unitModelPhysId, unitModelName);

			String unitModelPhysIdValue = unitModelPhysId.toString();
			String unitModelNameValue = unitModelName.toString();
			String buildUnitNumberValue = buildUnitNumber.toString();

			// Only the emptiness tests can reject here; if any value is empty, no XML is built and
			// null is returned.
			if (null != unitModelPhysIdValue && !(unitModelPhysIdValue.isEmpty()) && 
					null != unitModelNameValue && !(unitModelNameValue.isEmpty()) &&
					null != buildUnitNumberValue && !(buildUnitNumberValue.isEmpty()))
			{
				String xmlConfig = GetXmlConfigFileFromBuild(unitModelNameValue, buildUnitNumberValue);
				output = new ConfigFilterBinaryServices().getCompiledFilterBinary(context, xmlConfig, unitModelPhysIdValue);
				
			}
		}
		catch (Exception e)
		{
			logger.catching(e);
			// Only the message is carried into the new exception; the original stack trace reaches
			// the log through catching above.
			throw new Exception("BuildConfigBinaryFromBuild " + e.getMessage());
		}
		return output;
	}

	/**
	 * Return Xml content for a Unit Model
	 * @param unitModelName
	 * @param buildUnitNumber
	 * @return
	 * @throws Exception
	 */
	private static String GetXmlConfigFileFromBuild(String unitModelName, String buildUnitNumber) throws Exception
	{
		String output = null;
		try
		{
			logger.debug("------GetXmlConfigFileFromBuild---------");
			
			StringBuilder builder = new StringBuilder();
			builder.append("<?xml version=\"1.0\"?>");
			builder.append("<CfgFilterExpression xmlns=\"urn:com:lanvebex:config\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"urn:com:lanvebex:config CfgFilterExpression.xsd\">");
			builder.append("<FilterSelection SelectionMode=\"Strict\">");
			// With model name "M1" and unit number "7", the XML builds to <Series Type="Unit"
			// Name="M1"><SingleValue Value="7"/></Series>, wrapped in a strict FilterSelection.
			builder.append("<Series Type=\"Unit\" Name=\"");
			// The name and number are written into the XML attributes with XML special
			// characters escaped.
			builder.append(escapeXmlAttribute(unitModelName));
			builder.append("\"><SingleValue Value=\"");
			builder.append(escapeXmlAttribute(buildUnitNumber));
			builder.append("\"/>");
			builder.append("</Series>");
			builder.append("</FilterSelection>");
			builder.append("</CfgFilterExpression>");
			
			output = builder.toString();
		}
		catch (Exception e)
		{
			logger.catching(e);
			throw new Exception("GetXmlConfigFileFromBuild " + e.getMessage());
		}
		return output;
	}

	/**
	 * Copies the value one character at a time, replacing the five XML special characters with
	 * entity references and passing all others through, so "A&B" becomes "A&amp;B". A null value
	 * would throw at length(); the caller passes only non-empty strings.
	 */
	private static String escapeXmlAttribute(String value)
	{
		StringBuilder escaped = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&apos;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Retrieve info to construct binary config
	 * @param context
	 * @param buildOrderId
	 * @param buildUnitNumber
	 * @param unitModelPhysId
	 * @param unitModelName
	 * @throws Exception
	 */
	private static void RetrieveInfoModelFromBuild(matrix.db.Context context, String buildOrderId, StringBuilder buildUnitNumber, StringBuilder unitModelPhysId, StringBuilder unitModelName) throws Exception
	{
		try
		{
			logger.debug("------RetrieveInfoModelFromBuild---------");
			
			// Retrieve the Build Model from Build Order
			if (null != buildOrderId && !(buildOrderId.isEmpty()))
			{
				List<String> elemsBO = new ArrayList<String>();
				elemsBO.add(buildOrderId);

				StringList businessSelects = new StringList();
				// The selects follow the Model Build relationship back to the model object and
				// read the Build Unit Number attribute; the keys of each result map are these same
				// select strings.
				businessSelects.add("relationship[Model Build].from.physicalid");
				businessSelects.add("relationship[Model Build].from.name");
				businessSelects.add("attribute[Build Unit Number]");
				MapList infosBo = DomainObject.getInfo(context, elemsBO.toArray(new String[(elemsBO.size())]), businessSelects);

				Iterator<?> itrMapBO = infosBo.iterator();
				String unitModelPhysIdTemp = null;
				String unitModelNameTemp = null;
				String buildUnitNumberTemp = null;
				Map<?, ?> infoMapBO = null;
				// Only one id is queried, so getInfo yields at most one map; if there were more,
				// the last map's values would win.
				while (itrMapBO.hasNext())
				{
					infoMapBO = (Map<?, ?>) itrMapBO.next();
					unitModelPhysIdTemp = (String) infoMapBO.get("relationship[Model Build].from.physicalid");
					unitModelNameTemp = (String) infoMapBO.get("relationship[Model Build].from.name");
					buildUnitNumberTemp = (String) infoMapBO.get("attribute[Build Unit Number]");
				}

				// All three values must be present, or none is written; appending rather than
				// replacing relies on the caller passing fresh, empty builders.
				if (null != buildUnitNumberTemp && null != unitModelPhysIdTemp && null != unitModelNameTemp)
				{
					buildUnitNumber.append(buildUnitNumberTemp);
					unitModelPhysId.append(unitModelPhysIdTemp);
					unitModelName.append(unitModelNameTemp);
				}
			}
		}
		catch (Exception e)
		{
			logger.catching(e);
			throw new Exception("RetrieveInfoModelFromBuild " + e.getMessage());
		}
	}
}
