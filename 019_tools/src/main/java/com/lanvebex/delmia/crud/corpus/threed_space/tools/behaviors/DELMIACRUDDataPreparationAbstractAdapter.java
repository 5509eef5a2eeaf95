package com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrSetterItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceNavBusAuthoringServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior;
import com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsReadHelper;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Abstract adapter preparing attribute data of 3DSpace objects and relations
 * for CRUD operations.
 */
public abstract class DELMIACRUDDataPreparationAbstractAdapter extends DELCRUDCorpusToolsAbstractTypeBehavior
{

	private static final DELCRUDCorpusLogger _clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	/**
	 * Constant for no extension name
	 */
	protected static final String NO_EXTENSION = "NO_EXTENSION_CRUD";

	/**
	 * Map of EntityItf defined by Tempid
	 */
	protected Map<String, IPLMDictionaryPublicEntityItf> mapOfTypesByTempId = new HashMap<String, IPLMDictionaryPublicEntityItf>();

	/**
	 * Setter for one Tempid with its associated IPLMDictionaryPublicEntityItf
	 * 
	 * @param pTempId
	 *            : the TempId
	 * @param pEntity
	 *            : the IPLMDictionaryPublicEntityItf
	 */
	public void addType(String pTempId, IPLMDictionaryPublicEntityItf pEntity) {
		mapOfTypesByTempId.put(pTempId, pEntity);
	}

	/**
	 * Getter for the map of Tempid <-> IPLMDictionaryPublicEntityItf
	 */
	public Map<String, IPLMDictionaryPublicEntityItf> GetMapOfTypesFromTempId() {
		return mapOfTypesByTempId;
	}

	/**
	 * Getter of the IPLMDictionaryPublicEntityItf regarding the input Tempid
	 */
	public IPLMDictionaryPublicEntityItf getType(String pTempId) {
		return mapOfTypesByTempId.get(pTempId);
	}

	/**
	 * BaseKind getter specific to implementation
	 */
	public abstract BaseKind getBaseKindByImpl();

	/**
	 * NavBusProvider interface getter
	 */
	public INavBusProvider getNavBusProvider() {
		INavBusProvider _navBusProvider;
		try {
			_navBusProvider = NavigationServicesProvider.getNavBusProvider();
		} catch (CommonWebException e) {
			_clogger.catching(e);
			return null;
		}
		return _navBusProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> read(List<Map<String, List<Object>>> pDataList,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypeInfoGraphWrapper, DELCRUDCorpusResultItf pResult) {
		SimpleImmutableEntry<Boolean, String> _retValue = new SimpleImmutableEntry<>(Boolean.TRUE, "");
		try {
			DELCRUDCorpusToolsReadHelper _readHelper = new DELCRUDCorpusToolsReadHelper(pDataList,
					pDeclTypeInfoGraphWrapper, pResult);

			// reorganizeSelectChildren()
			_retValue = _readHelper.reorganizeSelectChildren();
			if ((_retValue != null) && (_retValue.getKey())) {
				_retValue = _readHelper.prepareDataForExecution();
			}
			if ((_retValue != null) && (_retValue.getKey())) {
				_retValue = prepareReadAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(pResult.getContext()),
						pDeclTypeInfoGraphWrapper, _readHelper.getPreparedDataListForExecution(), pResult);

			}
			if ((_retValue != null) && (_retValue.getKey())) {
				_readHelper.executedGettersAndReverseTransforms();
			}
			// parseBehaviorResponse()
			if ((_retValue != null) && (_retValue.getKey())) {
				_retValue = _readHelper.parseBehaviorResponse();
			}
		} catch (Exception e) {
			_clogger.catching(e);
			_retValue = new SimpleImmutableEntry<Boolean, String>(Boolean.FALSE,
					"Exception occured while execute index read");
		}
		return _retValue;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return AbstractMap.SimpleImmutableEntry {@link SimpleImmutableEntry} return
	 *         execute status.
	 */
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> prepareObjectsData(Context pContext,
			List<Map<String, List<Object>>> pDataList,
			Map<String, Map<String, AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> pExecMap) {
		String _method = "prepareObjectsData";
		String _exception = "Can't retrieve attribute protection: ";
		String _error = "------------ Prepare Data ------------";
		String _for = "------------ End Prepare Data ------------";
		String _attrKeyMsg = "Can't retrieve attribute key : ";
		_clogger.info("DELMIACRUDDataPreparationAbstractAdapter::" + _method);
		_clogger.entry(new Object[] { pContext, pDataList, pExecMap });
		_clogger.debug(_error);
		for (Map<String, List<Object>> _data : pDataList) {

			String _type = String.valueOf(_data.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0));
			IPLMDictionaryPublicEntityItf _dictionaryPublicEntityItf = DELMIACRUD3DSpaceCommonServices.getType(pContext,
					_type, BaseKind.businessobject);

			String _extensionName = NO_EXTENSION;

			if (_data.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString())) {
				_extensionName = DELMIACRUD3DSpaceCommonServices
						.getExtensionsFromArray(_data.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
			}

			Hashtable<IPLMDictionaryPublicAttributeItf, Object> _values = new Hashtable<>();
			Map<String, AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>> _mapByType = pExecMap
					.get(_type);
			if (_mapByType == null) {
				_mapByType = new HashMap<>();
			}
			AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>> _simpleImmutableEntry = _mapByType
					.get(_extensionName);
			if (_simpleImmutableEntry == null) {
				_simpleImmutableEntry = new AbstractMap.SimpleImmutableEntry<>(new ArrayList<>(), new ArrayList<>());
			}
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> _listOfVal = _simpleImmutableEntry.getKey();
			List<String> _listOfId = _simpleImmutableEntry.getValue();

			String _pId = String.valueOf(
					_data.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0));
			for (String _attrKey : _data.keySet()) {
				if (DELMIACRUD3DSpaceCommonServices.toIgnoreForAttributeKey(_attrKey)) {
					continue;
				}

				IPLMDictionaryPublicAttributeItf _attribute = null;
				try {
					_clogger.debug("Debug : attrKeys = {}", new Object[] { _attrKey });
					if (_attrKey.contains(".")) {
						IPLMDictionaryPublicInterfaceItf _dictionaryPublicInterfaceItf = DELMIACRUD3DSpaceCommonServices
								.getExtensionFromString(pContext, _attrKey.split("\\.")[0]);

						if (_dictionaryPublicInterfaceItf != null) {
							_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext,
									_dictionaryPublicInterfaceItf, _attrKey);
						}
					}
					if (_attribute == null) {
						_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext, _dictionaryPublicEntityItf,
								_attrKey);
						_clogger.debug("Debug : attr = {}", new Object[] { _attribute });
					}

				} catch (MatrixException e) {
					_clogger.catching(e);
					_clogger.error(_attrKeyMsg + _attrKey + " for entry : " + _data);
					return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE,
							_attrKeyMsg + _attrKey + " for entry : " + _data);
				}

				try {
					if ((_attribute != null) && ((_attribute.getProtection(pContext) == 2)
							|| (_attribute.getProtection(pContext) == 8))) {
						String primitiveType = _attribute.getPrimitive(pContext);
						Object _AttrValue = _data.get(_attrKey);
						if (!primitiveType.equalsIgnoreCase("date")) {
							_AttrValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(pContext,
									_attribute.getPrimitive(pContext), _data.get(_attrKey));

						}
						if (_AttrValue instanceof List) {
							if (((List) _AttrValue).size() == 1) {
								_values.put(_attribute, ((List) _AttrValue).get(0));
								continue;
							}
						}
						_values.put(_attribute, _AttrValue);
					}
				} catch (MatrixException e) {
					_clogger.catching(e);
					_clogger.error(_exception + _attrKey + " for entry : " + _data);
					return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE,
							_exception + _attrKey + " for entry : " + _data);
				}
			}

			_listOfVal.add(_values);
			_listOfId.add(_pId);

			_mapByType.put(_extensionName, new AbstractMap.SimpleImmutableEntry<>(_listOfVal, _listOfId));
			pExecMap.put(_type, _mapByType);
		}

		_clogger.debug(_for);
		return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return AbstractMap.SimpleImmutableEntry {@link SimpleImmutableEntry} return
	 *         execute status.
	 */
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> prepareRelationsData(Context pContext,
			List<Map<String, List<Object>>> pDataList,
			Map<String, Map<String, AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<AbstractMap.SimpleImmutableEntry<String, AbstractMap.SimpleImmutableEntry<List<Object>, List<Object>>>>>>> pExecMap) {
		String _method = "prepareRelationsData";
		String _error = "------------ Preparing Data ------------";
		String _for = "------------ End Preparing Data ------------";
		_clogger.info("DELMIACRUDDataPreparationAbstractAdapter::" + _method);
		_clogger.entry(new Object[] { pContext, pDataList, pExecMap });
		_clogger.debug(_error);

		for (Map<String, List<Object>> _data : pDataList) {
			String _type = String.valueOf(_data.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0));
			IPLMDictionaryPublicEntityItf _dictionaryPublicEntityItf = DELMIACRUD3DSpaceCommonServices.getType(pContext,
					_type, BaseKind.connection);

			String _extensionName = NO_EXTENSION;

			if (_data.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString())) {
				_extensionName = DELMIACRUD3DSpaceCommonServices
						.getExtensionsFromArray(_data.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
			}
			Hashtable<IPLMDictionaryPublicAttributeItf, Object> _values = new Hashtable<>();
			Map<String, AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<AbstractMap.SimpleImmutableEntry<String, AbstractMap.SimpleImmutableEntry<List<Object>, List<Object>>>>>> _mapByType = pExecMap
					.get(_type);
			if (_mapByType == null) {
				_mapByType = new HashMap<>();
			}

			AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<AbstractMap.SimpleImmutableEntry<String, AbstractMap.SimpleImmutableEntry<List<Object>, List<Object>>>>> _simpleImmutableEntry = _mapByType
					.get(_extensionName);
			if (_simpleImmutableEntry == null) {
				_simpleImmutableEntry = new AbstractMap.SimpleImmutableEntry<>(new ArrayList<>(), new ArrayList<>());
			}

			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> _listOfVal = _simpleImmutableEntry.getKey();
			List<AbstractMap.SimpleImmutableEntry<String, AbstractMap.SimpleImmutableEntry<List<Object>, List<Object>>>> _listOfId = _simpleImmutableEntry
					.getValue();

			String _pId = String.valueOf(
					_data.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0));
			for (String _attrKey : _data.keySet()) {
				if (DELMIACRUD3DSpaceCommonServices.toIgnoreForAttributeKey(_attrKey)) {
					continue;
				}

				IPLMDictionaryPublicAttributeItf _attribute = null;
				try {
					if (_attrKey.contains(".")) {
						IPLMDictionaryPublicInterfaceItf _dictionaryPublicInterfaceItf = DELMIACRUD3DSpaceCommonServices
								.getExtensionFromString(pContext, _attrKey.split("\\.")[0]);
						if (_dictionaryPublicInterfaceItf != null) {
							_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext,
									_dictionaryPublicInterfaceItf, _attrKey);
						}
					}
					if (_attribute == null) {
						_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext, _dictionaryPublicEntityItf,
								_attrKey);
					}
				} catch (MatrixException e) {
					_clogger.catching(e);
					return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE,
							"Can't retrieve attribute key : " + _attrKey + " for entry : " + _data);
				}

				if (_attribute == null) {
					try {
						_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext, _dictionaryPublicEntityItf,
								_type + "." + _attrKey);
					} catch (MatrixException e) {
						return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE,
								"Can't retrieve attribute key : " + _attrKey + " for entry : " + _data);
					}
				}
				try {
					if ((_attribute != null) && ((_attribute.getProtection(pContext) == 2)
							|| (_attribute.getProtection(pContext) == 8))) {
						String primitiveType = _attribute.getPrimitive(pContext);
						Object _AttrValue = _data.get(_attrKey);
						if (!primitiveType.equalsIgnoreCase("date")) {
							_AttrValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(pContext,
									_attribute.getPrimitive(pContext), _data.get(_attrKey));
						}
						if (_AttrValue instanceof List) {
							if (((List) _AttrValue).size() == 1) {
								_values.put(_attribute, ((List) _AttrValue).get(0));
								continue;
							}
						}
						_values.put(_attribute, _AttrValue);
					}
				} catch (MatrixException e) {
					return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE,
							"Can't retrive attribute protection: " + _attrKey + " for entry : " + _data);
				}
			}

			_listOfVal.add(_values);
			List<Object> _fromIdsFromCorpus = _data
					.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
			List<Object> _toIdsFromCorpus = _data
					.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString());

			_listOfId.add(new AbstractMap.SimpleImmutableEntry<>(_pId,
					new AbstractMap.SimpleImmutableEntry<>(_fromIdsFromCorpus, _toIdsFromCorpus)));

			_mapByType.put(_extensionName, new AbstractMap.SimpleImmutableEntry<>(_listOfVal, _listOfId));
			pExecMap.put(_type, _mapByType);

		}

		_clogger.debug(_for);
		return new AbstractMap.SimpleImmutableEntry<>(Boolean.TRUE, "");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return AbstractMap.SimpleImmutableEntry {@link SimpleImmutableEntry} return
	 *         execute status.
	 */
	public SimpleImmutableEntry<Boolean, String> prepareReadAttrData(Context pContext,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypeInfoGraphWrapper, List<Map<String, List<Object>>> pData,
			DELCRUDCorpusResultItf pResult) {

		String _method = "prepareReadAttrData";
		String _error = "------------ Prepare Data ------------";
		String _for = "------------ End Prepare Data ------------";
		_clogger.info("DELMIACRUDDataPreparationAbstractAdapter::" + _method);
		_clogger.entry(new Object[] { pContext, pData, pResult });
		_clogger.debug(_error);

		long _navBusProviderSingleExecTime = System.currentTimeMillis();
		List<IOxIdentifiable> _listOfTOIOXIdentifiable = null;
		List<INavBus> _listOfTOINavBUS = new ArrayList<INavBus>();
		Map<INavBus, Set<String>> _listOfDateAttr = new HashMap<INavBus, Set<String>>();
		Map<IPLMDictionaryPublicAttributeItf, String> _fullAttrNameToAttrKey = new HashMap<IPLMDictionaryPublicAttributeItf, String>();
		Map<String, String> _constructedAttrNameToTypeAttrKey = new HashMap<String, String>();
		Boolean _UTCDate = false;
		Map<String, Object> _options = pResult.getOptions();
		if (_options.containsKey("DateFormat")) {
			String _dateFormat = _options.get("DateFormat").toString();
			if (_dateFormat.equals("UTC")) {
				_UTCDate = true;
			}
		}
		Boolean _formatAttributes = false;
		if (_options.containsKey("AttributeFormatting")) {
			_formatAttributes = ((Boolean) _options.get("AttributeFormatting")).booleanValue();
		}

		// Skip attribute reading when the id check is bypassed
		if (_options.containsKey("ignore_id_check")) {
			return new SimpleImmutableEntry<>(Boolean.TRUE, "");
		}

		for (Map<String, List<Object>> _data : pData) {
			String _type = String.valueOf(_data.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0));
			DELCRUDDeclTypeInfoItf _declTypeInfoItf = pDeclTypeInfoGraphWrapper
					.getDeclTypeInfoHnd(pResult.getModeler(), pResult, pResult.getOptions(), _type);
			_type = _declTypeInfoItf.getMappedName(pResult.getModeler());

			IPLMDictionaryPublicEntityItf _dictionaryPublicEntityItf = DELMIACRUD3DSpaceCommonServices.getType(pContext,
					_type, getBaseKindByImpl());

			try {
				// Retrieving physical ids
				Set<String> _listOfPIDS = new HashSet<>();
				for (Object _pIdObj : _data.get(DELCRUDConceptualKeys.MandKey.ID.toString())) {

					String _pId = pResult.getIdFromTempId(_pIdObj.toString());
					if (null == _pId) {
						_pId = _pIdObj.toString();
					}

					_listOfPIDS.add(_pId);

					// get navBus public attrs.
					Oxid _currOxid = new Oxid(_pId, _type, getBaseKindByImpl());
					INavBus _iNavBus;

					_clogger.debug("Debug : currOxid = {}, _pId = {}, type = {}, getBaseKindByImpl() = {}",
							new Object[] { _currOxid, _pId, _type, getBaseKindByImpl() });

					if (getBaseKindByImpl() == BaseKind.businessobject) {
						_iNavBus = getNavBusProvider().createNavBusObject(pContext, _currOxid);
					} else {
						_iNavBus = getNavBusProvider().createNavBusConnection(pContext, _currOxid);
					}

					if (!_listOfDateAttr.containsKey(_iNavBus)) {
						_listOfDateAttr.put(_iNavBus, new HashSet<String>());
					}
					Set<String> _dateAttrFullNames = _listOfDateAttr.get(_iNavBus);

					// Skip ids for which no nav bus could be created
					_clogger.debug("Debug : iNavBus = {}", new Object[] { _iNavBus });
					if (null == _iNavBus) {
						continue;
					}

					_listOfTOINavBUS.add(_iNavBus);

					/* Preparing input map */
					List<Object> _selectAttrList = _data
							.get(DELCRUDCorpusConceptualKeys.ReadKey.SELECT_ATTRS.toString());
					_clogger.debug("Debug : selectAttrList = {}", new Object[] { _selectAttrList });

					for (Object _attrKeyObj : _selectAttrList) {
						String _attrKey = _attrKeyObj.toString();
						IPLMDictionaryPublicAttributeItf _attribute = null;
						if (_attrKey.contains(".")) {
							IPLMDictionaryPublicEntityItf _dictionaryPublicInterfaceItf = DELMIACRUD3DSpaceCommonServices
									.getExtensionFromString(pContext, _attrKey.split("\\.")[0]);

							if (_dictionaryPublicInterfaceItf == null) {
								// Type specific attribute for extension specific type
								_dictionaryPublicInterfaceItf = DELMIACRUD3DSpaceCommonServices.getType(pContext,
										_attrKey.split("\\.")[0], getBaseKindByImpl());
							}

							if (_dictionaryPublicInterfaceItf != null) {
								_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext,
										_dictionaryPublicInterfaceItf, _attrKey);

							}
						}
						if (_attribute == null) {
							_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext,
									_dictionaryPublicEntityItf, _attrKey);

						}

						if (_attribute != null) {
							_fullAttrNameToAttrKey.put(_attribute, _attrKey);
							if ((_attribute.getPrimitive(pContext).equals("Date"))) {
								_dateAttrFullNames.add(_attribute.getFullName(pContext));
							}
						} else if (_attribute == null) {

							String _attrFullname = DELMIACRUD3DSpaceCommonServices.getFullAttrName(pContext, _type,
									_attrKey);
							if (_attrFullname == null) {
								_attrFullname = DELMIACRUD3DSpaceCommonServices.getFullAttrName(pContext, null,
										_attrKey);
							}
							if (_attrFullname != null) {
								_constructedAttrNameToTypeAttrKey.put(_attrFullname, _attrKey);
							}

						} else {
							pResult.addException(new DELCRUDCorpusException(DELCRUDAction.Read.toString(),
									"CORPUS_GET_ATTR_FAILED", _pIdObj.toString(),
									"Unable to get public attribute interface for key : " + _attrKey));
						}

					}
				}

				Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> _mapReturned = BrowseServicesProvider
						.getAttributesAccessServices()
						.getNavBusPublicAttributes_bulk(pContext, _listOfTOINavBUS,
								new ArrayList<IPLMDictionaryPublicAttributeItf>(_fullAttrNameToAttrKey.keySet()));

				Map<String, Map<String, Object>> _constructedAttr = DELMIACRUD3DSpaceCommonServices
						.getProperties(pContext, _listOfPIDS,
								new ArrayList<String>(_constructedAttrNameToTypeAttrKey.keySet()));

				for (INavBus _iNavBus : _mapReturned.keySet()) {
					// Get physical id of the object and type
					String _pId;
					IOxIdentifiable _iOxIdentifiable = (IOxIdentifiable) _iNavBus;
					_pId = _iOxIdentifiable.getOxid().getPhysicalid();
					_type = _iOxIdentifiable.getOxid().getType();

					// Adding this physical id, if not already added
					Map<String, Object> _attrs = pResult.getRefAttributes(_pId);
					if (_attrs == null) {
						_attrs = new HashMap<>();
						_attrs.put("type", _type);
						_attrs.put("physicalid", _pId);
						pResult.setAttributes(_pId, _attrs);
					}

					Map<IPLMDictionaryPublicAttributeItf, Object> _returnedAttr = _mapReturned.get(_iNavBus);
					Set<String> _dateAttrFullNames = _listOfDateAttr.get(_iNavBus);

					for (IPLMDictionaryPublicAttributeItf _returnedAttrInterface : _returnedAttr.keySet()) {
						if (_returnedAttrInterface.isMultiValuated(pContext)) {
							Object _attrsValue = _returnedAttr.get(_returnedAttrInterface);
							List<Object> _resultList;

							if ((_attrsValue instanceof String) && (((String) _attrsValue).contains("\u0007"))) {
								_resultList = Arrays.asList(((String) _attrsValue).split("\\s*\u0007\\s*"));
							} else {
								_resultList = new ArrayList<>();
								_resultList.add(_attrsValue);
							}
							_returnedAttr.put(_returnedAttrInterface, _resultList);
						}

						if ((_dateAttrFullNames.contains(_returnedAttrInterface.getFullName(pContext)))
								&& (_UTCDate)) {
							_attrs.put(_fullAttrNameToAttrKey.get(_returnedAttrInterface),
									DELMIACRUD3DSpaceCommonServices.getUTCFormattedDate(pContext,
											_returnedAttr.get(_returnedAttrInterface).toString()));
						} else if (_formatAttributes) {
							_attrs.put(_fullAttrNameToAttrKey.get(_returnedAttrInterface), DELMIACRUD3DSpaceCommonServices.getFormattedValue(pContext, _returnedAttrInterface.getPrimitive(pContext), 
									_returnedAttr.get(_returnedAttrInterface)));
						} else {
							_attrs.put(_fullAttrNameToAttrKey.get(_returnedAttrInterface),
									_returnedAttr.get(_returnedAttrInterface));
						}
					}
				}

				if (!_constructedAttr.isEmpty()) {
					for (String _pId : _constructedAttr.keySet()) {
						String _typeKey  = null;
						Map<String, Object> _properties = pResult.getRefAttributes(_pId);
						if (_properties == null) {
							_properties = new HashMap<>();
							_properties.put("type", _type);
							_properties.put("physicalid", _pId);
							pResult.setAttributes(_pId, _properties);
						}
						Map<String, Object> _retrievedProp = _constructedAttr.get(_pId);
						for (String _propKey : _retrievedProp.keySet()) {
							Object _propValue = _retrievedProp.get(_propKey);
							if (_formatAttributes) {
								_typeKey = _propKey.contains(".") ? null : _type;
								Integer _format  = DELMIACRUD3DSpaceCommonServices.getAttrFormat(pContext, _typeKey, _propKey);
								_propValue = DELMIACRUD3DSpaceCommonServices.getFormattedValue(pContext, _format, _propValue);
							}
							_properties.put(_constructedAttrNameToTypeAttrKey.get(_propKey), _propValue);
						}

					}
				}
			} catch (MatrixException | CommonWebException e) {
				_clogger.catching(e);
				return new SimpleImmutableEntry<>(Boolean.FALSE, "Can't read attributes for entry : " + _data + " : " + e.toString());
			}
		}
		pResult.addToTraceln("PrepareReadAttributesData" + " for data : " + pData.toString()
				+ " And time taken is : " + (System.currentTimeMillis() - _navBusProviderSingleExecTime), DELCRUDTraceKind.LOG);

		_clogger.debug(_for);
		return new SimpleImmutableEntry<>(Boolean.TRUE, "");
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @return AbstractMap.SimpleImmutableEntry {@link SimpleImmutableEntry} return
	 *         execute status.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> prepareUpdateAttrData(Context pContext,
			List<Map<String, List<Object>>> aDataList, DELCRUDCorpusResultItf pResult) {

		Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> listByAttributeKey = new HashMap<>();

		String _method = "prepareUpdateAttrData";
		String _attrKeyMsg = "Can't retrieve attribute key : ";
		String _error = "------------ Prepare Data ------------";
		String _for = "------------ End Prepare Data ------------";
		String _protMsg = "Can't retrieve attribute protection: ";
		_clogger.info("DELMIACRUDDataPreparationAbstractAdapter::" + _method);
		_clogger.entry(new Object[] { pContext, aDataList, pResult });
		_clogger.debug(_error);
		long _navBusProviderSingleExecTime = System.currentTimeMillis();

		for (Map<String, List<Object>> _data : aDataList) {
			String _type = String.valueOf(_data.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0));

			IPLMDictionaryPublicEntityItf _dictionaryPublicEntityItf = DELMIACRUD3DSpaceCommonServices.getType(pContext,
					_type, getBaseKindByImpl());

			Map<IPLMDictionaryPublicAttributeItf, Object> _values = new Hashtable<>();

			String _pId = String.valueOf(
					_data.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0));

			String _replacedPid = pResult.getIdFromTempId(_pId);
			if (null == _replacedPid) {
				_replacedPid = _pId;
			}
			INavBus _currNavBus;

			Oxid _currOxid;
			try {
				_currOxid = new Oxid(_replacedPid, _type, getBaseKindByImpl());
				if (getBaseKindByImpl() == BaseKind.businessobject) {
					_currNavBus = getNavBusProvider().createNavBusObject(pContext, _currOxid);
				} else {
					_currNavBus = getNavBusProvider().createNavBusConnection(pContext, _currOxid);
				}
			} catch (CommonWebException e) {
				_clogger.catching(e);
				return new SimpleImmutableEntry<>(Boolean.FALSE,
						"Can't create currOxid or currNavBus with physicalId : " + _replacedPid + "; type = " + _type
								+ "; BaseKind : " + getBaseKindByImpl() + " for entry : " + _data);
			}

			for (String _attrKey : _data.keySet()) {
				if (DELMIACRUD3DSpaceCommonServices.toIgnoreForAttributeKey(_attrKey)) {
					continue;
				}

				IPLMDictionaryPublicAttributeItf _attribute = null;
				try {
					if (_attrKey.contains(".")) {
						IPLMDictionaryPublicInterfaceItf _dictionaryPublicInterfaceItf = DELMIACRUD3DSpaceCommonServices
								.getExtensionFromString(pContext, _attrKey.split("\\.")[0]);

						if (_dictionaryPublicInterfaceItf != null) {
							_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext,
									_dictionaryPublicInterfaceItf, _attrKey);

						}
					}
					if (_attribute == null) {
						_attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(pContext, _dictionaryPublicEntityItf,
								_attrKey);

					}
				} catch (MatrixException e) {
					_clogger.catching(e);
					_clogger.error(_attrKeyMsg + _attrKey + " for entry : " + _data);
					return new SimpleImmutableEntry<>(Boolean.FALSE,
							_attrKeyMsg + _attrKey + " for entry : " + _data);
				}

				try {

					if ((_attribute != null) && (_attribute.getProtection(pContext) == 2)) {
						if (_data.get(_attrKey).size() == 1) {
							_values.put(_attribute, _data.get(_attrKey).get(0));
							continue;
						}
						_values.put(_attribute, _data.get(_attrKey));
					}
				} catch (MatrixException e) {
					return new SimpleImmutableEntry<>(Boolean.FALSE,
							_protMsg + _attrKey + " for entry : " + _data);
				}

			}

			if (!_values.isEmpty()) {
				listByAttributeKey.put(_currNavBus, _values);
			}

			if (_data.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString())) {
				for (Object _extensionName : _data.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString())) {
					try {
						if (_extensionName instanceof String) {
							boolean _isAlreadyAdded = DELMIACRUD3DSpaceNavBusAuthoringServices
									.isExtensionAddedOnNavBus(pContext, _currNavBus, (String) _extensionName);
							if (!_isAlreadyAdded) {
								DELMIACRUD3DSpaceNavBusAuthoringServices.addInterfaceOnNavBus(pContext,
										(String) _extensionName, _currNavBus);
							}
						}
					} catch (Exception e) {
						_clogger.catching(e);
						_clogger.error("Can't add extension " + _extensionName + " to object of pid : " + _replacedPid);
					}

				}

			}
		}

		try {
			BrowseServicesProvider.getAttributesAccessServices().setNavBusPublicAttributes_bulk(pContext,
					listByAttributeKey);
			pResult.addToTraceln("UpdateBulkAttrs" + " : " + listByAttributeKey.toString()
					+ " : setNavBusPublicAttributes_bulk time = "
					+ (System.currentTimeMillis() - _navBusProviderSingleExecTime), DELCRUDTraceKind.LOG);
		} catch (Exception e) {
			for (Map<String, List<Object>> _pData : aDataList) {
				String _errorCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(_pData);

				DELCRUDCorpusException _exp = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(_pData),
						_errorCode, DELCRUDInputDataUtility.getIds(_pData).get(0).toString(),
						_errorCode + ";" + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(pContext, e),
						DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(pContext, e));

				return _clogger.logAndRegExcep(pResult, _exp);
			}
		}

		pResult.addToTraceln("     UpdateAttrs" + " : " + listByAttributeKey.toString() + " : "
				+ "addToMapOfFreeAttrToUpdateByBulk time = "
				+ (System.currentTimeMillis() - _navBusProviderSingleExecTime), DELCRUDTraceKind.LOG);

		_clogger.debug(_for);
		return new SimpleImmutableEntry<>(Boolean.TRUE, "");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return AbstractMap.SimpleImmutableEntry {@link SimpleImmutableEntry} holding
	 *         the error code, or null when the exception is not recognized.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getCommonErrorCode(Exception e) {
		SimpleImmutableEntry<Boolean, String> _res = null;
		if (e.getMessage() == null) {
			return _res;
		}
		if (e.getMessage().contains("ErrorCode:4000037") || e.getMessage().contains("ErrorCode:4000036")
				|| e.toString().contains("The input Oxid is not")
				|| e.toString().contains("The input Working Form Oxid")) {

			_res = new SimpleImmutableEntry<>(Boolean.FALSE,
					DELCRUDCommonError.invalidArg.getString() + ";" + e.toString());
		} else if (e.getMessage().contains("No 'modify' access") || e.getMessage().contains("No modify access")
				|| e.getMessage().contains("No 'create' access") || e.getMessage().contains("No create access")
				|| e.getMessage().contains("No delete access")) {

			_res = new SimpleImmutableEntry<>(Boolean.FALSE,
					DELCRUDCommonError.noAccess.getString() + ";" + e.toString());
		}
		return _res;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getExceptionInfo(Context context, Exception e) {
		return DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(context, e);
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<String, Object> getExceptionInfoMap(Context context, Exception e) {
		return DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(context, e);
	}

	protected SimpleImmutableEntry<Boolean, String> updateAttrs(List<Map<String, List<Object>>> pDataList,
			DELCRUDDeclTypesInfoGraphWrapperItf pDeclTypeInfoGraphWrapper, DELCRUDCorpusResultItf pResult)
			throws Exception {
		Set<String> _res = new HashSet<>();
		_res.addAll(DELCRUDConceptualKeys.getConceptualKeySet());
		_res.addAll(DELCRUDCorpusConceptualKeys.getCorpusConceptualKeySet(DELCRUDAction.Create));

		String _modeler = DELCRUDSupportedModeler._3DSpaceDB.toString();
		for (Map<String, List<Object>> _ip_data : pDataList) {
			String _type = getType(_ip_data);
			List<String> _remainingAttrs = new ArrayList<>(_ip_data.keySet());

			List<List<String>> _attrBatchList = new ArrayList<>();
			DELCRUDDeclTypeInfoItf _declTypeInfoItf = pDeclTypeInfoGraphWrapper.getDeclTypeInfoHnd(_modeler, pResult,
					pResult.getOptions(), _type);

			List<Set<String>> _batchAttrList = (List<Set<String>>) (List) _declTypeInfoItf
					.getDBAttrExecOrderByBatch(_modeler);
			for (Set<String> _batchList : _batchAttrList) {
				List<String> _addedAttrList = new ArrayList<>();
				Iterator<String> _i = _remainingAttrs.iterator();
				while (_i.hasNext()) {
					String _attrKey = _i.next();

					if (_res.contains(_attrKey)) {
						_i.remove();
						continue;
					}

					if (_batchList.contains(_attrKey)) {
						_addedAttrList.add(_attrKey);
						_i.remove();
					}
				}
				if (_addedAttrList.size() > 0) {
					_attrBatchList.add(_addedAttrList);
				}
			}
			if (_remainingAttrs.size() > 0) {
				_attrBatchList.add(_remainingAttrs);
			}

			List<String> _ids = new ArrayList<>();
			for (Object _pid : _ip_data.get(DELCRUDConceptualKeys.MandKey.ID.toString())) {
				_ids.add(_pid.toString());
			}
			for (List<String> _attrBatchMembers : _attrBatchList) {
				Map<Constructor<?>, Map<String, List<Object>>> _setterCnstToIpMap = new HashMap<>();
				for (String _attr : _attrBatchMembers) {
					Constructor<?> _setterCnst = _declTypeInfoItf
							.getDeclAttrInfoHnd(_modeler, _attr).getSetterCnst(_modeler);

					if (!_setterCnstToIpMap.containsKey(_setterCnst)) {
						_setterCnstToIpMap.put(_setterCnst, new HashMap<String, List<Object>>());
					}

					_setterCnstToIpMap.get(_setterCnst).put(_attr, _ip_data.get(_attr));
				}

				for (Constructor<?> _cnst : _setterCnstToIpMap.keySet()) {

					Map<String, Map<String, List<Object>>> _dataMap = new HashMap<>();

					Map<String, List<Object>> _ipMap = _setterCnstToIpMap.get(_cnst);
					for (String _id : _ids) {
						_dataMap.put(_id, _ipMap);
					}

					DELMIACRUDAttrSetterItf _setter = (DELMIACRUDAttrSetterItf) _cnst.newInstance();

					SimpleImmutableEntry<Boolean, String> _execStatus = _setter.setUpdateAttrs(_dataMap,
							pDeclTypeInfoGraphWrapper, pResult);

					if (!_execStatus.getKey()) {
						return _execStatus;
					}
				}
			}
		}
		return new SimpleImmutableEntry<>(Boolean.TRUE, "");
	}
}
