/*
 * Static operations that store, read, check and delete the parameters of a domain through a
 * handler and a parameter object, both built by factories from the domain type and application id.
 * Each call first requires a non-null context and non-empty strings, then asks the handler for the
 * deployed parameters and compares them with IsEqual. setParameter and deleteParameter also
 * refresh a timestamp expression named after the parameter id through
 * DELCommonParamTimeStampServices, so the time of the last change is kept. Reads return lists of
 * maps, with an isDeployed entry added to each parameter's value map.
 */
package com.lanvebex.delmia.param.services;

import com.lanvebex.delmia.param.factory.DELCommonXPHandlerFactory;
import com.lanvebex.delmia.param.factory.DELCommonXPParameterFactory;
import com.lanvebex.delmia.param.implementation.DELConfigCommonXPParameter;
import com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler;
import com.lanvebex.delmia.param.interfaces.IDELCommonXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELCommonParamConfigurationModelServices {

	private static final XLogger _log = XLoggerFactory.getXLogger(DELCommonParamConfigurationModelServices.class);


	/**
	 * Add parameters 
	 * 
	 * @param context 
	 * @return
	 */
	public static int	setParameter(Context context, String sDomainType, String sApplicationId, String sParamId, String sParams) throws Exception {
		_log.info("DELCommonParamConfigurationModelServices::setParameter");  
		_log.entry(new Object[] {context,sDomainType,sApplicationId, sParamId});		

		// If the context is null or any of the four strings is null or empty, nothing is touched
		// and 1 is returned.
		if (context != null && sDomainType != null && !sDomainType.equals("") && sApplicationId != null && !sApplicationId.equals("") 
				&& sParamId != null && !sParamId.equals("") && sParams != null && !sParams.equals("")) {
			// Stays 1 when no handler is built or when an equal parameter is already deployed,
			// because only storeDeploy overwrites it.
			int	iReturnCode	= 1;					
			
			// Create domain
			IDELCommonXPHandler handler = DELCommonXPHandlerFactory.createHandlerImpl(context, sDomainType );
			_log.debug("Debug : handler = {}, handler.ClassName = {}",new Object[] {handler,handler == null ? null : handler.getClass().getSimpleName()});	

			if ( handler != null) {
				// Create parameters
				IDELCommonXPParameter param = DELCommonXPParameterFactory.createParameterImpl(context, sDomainType,sApplicationId );
				_log.debug("Debug : param = {}, param.ClassName = {}",new Object[] {param,param.getClass().getSimpleName()});

				// The value string is loaded into the candidate before the comparison, so IsEqual
				// sees the full candidate.
				param.setParameterValue(sParams);
				
				// If there is already the expression, don't do anything
				boolean		bContinue = false;
				// Only entries deployed under this domain, application and parameter id are
				// compared, so an equal value under another id does not block the store.
				IXPParameter paramExp[] = handler.getDeployedParameters(sDomainType,sApplicationId, sParamId);
				_log.debug("Debug : paramExp = {}",new Object[] {paramExp});	

				for (IXPParameter iXPParameter : paramExp) {
					// Deployed entries are cast to IDELCommonXPParameter, so the handler must
					// return implementations of that interface or a ClassCastException is thrown.
					if(((IDELCommonXPParameter)iXPParameter).IsEqual(param)) {
						bContinue = true;
						break;
					}
				}

				// Only a value not yet deployed is stored, wrapped in the one-element list that
				// storeDeploy takes, and the timestamp under sParamId is then refreshed whatever
				// storeDeploy returned.
				if ( bContinue == false ) {
					List<IXPParameter>		oList = new ArrayList<IXPParameter>();
					oList.add((IXPParameter) param);
					_log.debug("Debug : paramList = {}",new Object[] {oList});
					iReturnCode = handler.storeDeploy(oList);
					_log.debug("Debug : iReturnCode = {}",new Object[] {iReturnCode});
					DELCommonParamTimeStampServices.setTimestamp(context, sParamId);

				}
			}
			return iReturnCode;					
		}
		return 1;					
	}
	
	/**
	 * Get parameters 
	 * 
	 * @param context 
	 * @param sDomainType
	 * @return
	 */
	public static List<Object> getParameters(Context context, String sDomainType, String sApplicationId, String sParamId) throws Exception {
		_log.info("DELCommonParamConfigurationModelServices::getParameters");  

		_log.entry(new Object[] {context,sDomainType, sApplicationId, sParamId});		

		// Bad input gives null, while a null handler or nothing deployed gives an empty list, so
		// the two cases can be told apart.
		if (context != null && sDomainType != null && !sDomainType.equals("") && sApplicationId != null && !sApplicationId.equals("") 
				&& sParamId != null && !sParamId.equals(""))  {
			
			List<Object> listofMap = new ArrayList();
			
			IDELCommonXPHandler handler = DELCommonXPHandlerFactory.createHandlerImpl(context, sDomainType );
			if ( handler != null) {
				_log.debug("Debug : handler = {}",new Object[] {handler});
				IXPParameter paramExp[] = handler.getDeployedParameters(sDomainType,sApplicationId, sParamId);
				_log.debug("Debug : paramExp = {}",new Object[] {paramExp});

				for (IXPParameter paramTMP : paramExp) {
					_log.debug("Debug : paramTMP = {}",new Object[] {paramTMP});
					// isDeployed is added to the map from getParameterValue; for example a value
					// map {a=1} from a deployed entry is listed as {a=1, isDeployed=true}.
					Map params = ((IDELCommonXPParameter)paramTMP).getParameterValue();
					params.put("isDeployed", paramTMP.isDeployed());
					listofMap.add(params);
				}

				_log.debug("Debug : listofMap = {}",new Object[] {listofMap});
			}
			return	listofMap;
		}
		return	null;
	}
	
	/**
	 * Get all parameters 
	 * 
	 * @param context 
	 * @param sDomainType
	 * @return
	 */
	public static List<Object>	getAllParameters(Context context, String sDomainType) throws Exception {
		_log.info("DELCommonParamConfigurationModelServices::getAllParameters");  
		_log.entry(new Object[] {context,sDomainType});		

		// Only the domain type is required here, since the lookup below takes no application or
		// parameter id.
		if (context != null && sDomainType != null &&	!sDomainType.equals(""))  {

			List<Object>		 listofMap = new ArrayList<Object>();
			
			IDELCommonXPHandler handler = DELCommonXPHandlerFactory.createHandlerImpl(context, sDomainType );
			if ( handler != null) {
				_log.debug("Debug : handler = {}",new Object[] {handler});
				// No application or parameter id is passed, so every entry the handler returns for
				// the domain is listed.
				IXPParameter paramExp[] = handler.getDeployedParameters();
				_log.debug("Debug : paramExp = {}",new Object[] {paramExp});

				for (IXPParameter paramTMP : paramExp) {
					// Each entry becomes a map holding the domainid, familyid, paramid and argid
					// identifiers, plus the value map under params, which also carries isDeployed.
					Map<String, Object> data= new HashMap<String, Object>();

					// The cast requires DELConfigCommonXPParameter instances; a null entry passes
					// the cast and is skipped by the check below.
					DELConfigCommonXPParameter commonParamTMP = (DELConfigCommonXPParameter) paramTMP;
					
					if(commonParamTMP != null) {
						data.put("domainid", commonParamTMP.getDomainID());
						data.put("familyid", commonParamTMP.getFamilyID());
						data.put("paramid", commonParamTMP.getParameterID());
						data.put("argid", commonParamTMP.getArgumentID());
						
						_log.debug("Debug : commonParamTMP = {}",new Object[] {commonParamTMP});
						Map params = commonParamTMP.getParameterValue();
						params.put("isDeployed", paramTMP.isDeployed());
						data.put("params", params);

						listofMap.add(data);
					}
				}

				_log.debug("Debug : listofMap = {}",new Object[] {listofMap});

			}
			return	listofMap;
		}
		return	null;
	}
	
	/**
	 * Check whether a parameter is deployed 
	 * 
	 * @param context 
	 * @param sParamId
	 * @return
	 */
	public static boolean	IsDeployed(Context context, String sDomainType, String sApplicationId, String sParamId) throws Exception {
		_log.info("DELCommonParamConfigurationModelServices::getAllParameters");  
		_log.entry(new Object[] {context, sDomainType, sApplicationId, sParamId});		
	
	
		// Returns false both for invalid arguments and when no deployed parameter matches the
		// candidate.
		if (context != null && sDomainType != null && !sDomainType.equals("") && sApplicationId != null && !sApplicationId.equals("") 
				&& sParamId != null && !sParamId.equals(""))  {
			
			boolean bIsDeployed =	false;
			
			IDELCommonXPParameter param =	DELCommonXPParameterFactory.createParameterImpl(context, sDomainType,	sApplicationId);
			_log.debug("Debug : param = {}",new Object[] {param});			
			// The candidate's value is set from sParamId, and that candidate is what each deployed
			// entry is compared with.
			param.setParameterValue(sParamId);
	
			IDELCommonXPHandler handler = DELCommonXPHandlerFactory.createHandlerImpl(context,	sDomainType	);	
			_log.debug("Debug : handler = {}",new Object[] {handler});

			if	(	handler	!=	null	)	{		
				// All deployed parameters of the domain are scanned, and the first one equal to
				// the candidate decides the result through its own isDeployed flag.
				IXPParameter paramExp[] = handler.getDeployedParameters();
				_log.debug("Debug : paramExp = {}",new Object[] {paramExp});

				for (IXPParameter paramTMP : paramExp) {
					_log.debug("Debug : paramTMP = {}",new Object[] {paramTMP});
					_log.debug("Debug : param = {}",new Object[] {param});
					_log.debug("Debug : IsEqual = {}",new Object[] {((IDELCommonXPParameter)paramTMP).IsEqual(param)});


					if (((IDELCommonXPParameter)paramTMP).IsEqual(param)) 	{
						return	paramTMP.isDeployed();
					}	
				}
			}
			return	bIsDeployed;
		}
		return false;
	}

	/**
	 * Delete parameters 
	 * 
	 * @param context 
	 * @param sDomainType
	 * @return
	 */
	public static int	deleteParameter(Context context, String sDomainType, String sApplicationId, String sParamId, String sParams, String sParamValue)
			throws Exception {
		
		// sParamValue, not sParams, must be non-empty; sParams only selects between deleting one
		// matching value and deleting every parameter deployed under the ids.
		if (context != null && sDomainType != null && !sDomainType.equals("") && sApplicationId != null && !sApplicationId.equals("") 
				&& sParamId != null && !sParamId.equals("") && sParamValue != null && !sParamValue.equals("")) {
			
			int	iReturnCode	= 1;					

			IDELCommonXPParameter param = DELCommonXPParameterFactory.createParameterImpl(context, sDomainType,sApplicationId);
			_log.debug("Debug : param = {}",new Object[] {param});

			_log.debug("Debug : sParams = {}",new Object[] {sParams});
			// When sParams is null the candidate gets no value, because the loop below then
			// deletes without comparing.
			if(	sParams	!=	null){
				param.setParameterValue(sParamValue);
			}

			IDELCommonXPHandler handler = DELCommonXPHandlerFactory.createHandlerImpl(context, sDomainType );		
			_log.debug("Debug : handler = {}",new Object[] {handler});

			if ( handler != null) {
				IXPParameter paramExp[] = handler.getDeployedParameters(sDomainType,sApplicationId, sParamId);
				_log.debug("Debug : paramExp = {}",new Object[] {paramExp});
				// Nothing deployed: nothing to delete
				if( paramExp.length ==	0){
					return 0;	
				}
				for(	IXPParameter paramTmp	:	paramExp)	{
					_log.debug("Debug : param = {}",new Object[] {param});
					_log.debug("Debug : paramTMP = {}",new Object[] {paramTmp});
					_log.debug("Debug : param.getParameterValue().size()  = {}",new Object[] {param.getParameterValue().size()});

					// Targeted mode: only the first deployed entry equal to the candidate is
					// deleted before the loop stops; if none matches, 1 is returned.
					if	(sParams !=	null)	{

						_log.debug("Debug : IsEqual = {}",new Object[] {((IDELCommonXPParameter)paramTmp).IsEqual(param)});

						if(	((IDELCommonXPParameter)paramTmp).IsEqual(param)	)	{
							_log.debug("Debug : IsEqual = {}",new Object[] {((IDELCommonXPParameter)paramTmp).IsEqual(param)});
							iReturnCode = handler.deleteParam(paramTmp);	
							DELCommonParamTimeStampServices.setTimestamp(context, sParamId);
							break;
						}	

					}	else	{

						// Delete-all mode: every entry deployed under the ids is deleted, the
						// timestamp is refreshed before each deletion, and the result is the code
						// of the last deletion.
						_log.debug("Debug : deleteallParam = {}",new Object[] {paramTmp});
						DELCommonParamTimeStampServices.setTimestamp(context, sParamId);


						iReturnCode = handler.deleteParam(paramTmp);
					}
				}
			}
			return iReturnCode;
		} else {
			return	1;					
		}
	}

	/**
	 * Delete all parameters 
	 * 
	 * @param context 
	 * @param sDomainType
	 * @return
	 */
	public static int	deleteAllParameters(Context context, String sDomainType)
			throws Exception {
		
		// Clears the domain through the handler in one call and leaves the timestamp expressions
		// untouched; returns 1 for invalid arguments or a null handler.
		if (context != null && sDomainType != null && !sDomainType.equals("")) {
			
			int	iReturnCode	= 1;	
			
			IDELCommonXPHandler handler = DELCommonXPHandlerFactory.createHandlerImpl(context, sDomainType );		
			_log.debug("Debug : handler = {}",new Object[] {handler});

			if ( handler != null) {
				iReturnCode =	handler.deleteParameters();
			}
			return	iReturnCode;	
		} else {
			return	1;					
		}
	}
}
