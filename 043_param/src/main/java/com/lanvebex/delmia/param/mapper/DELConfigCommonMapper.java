package com.lanvebex.delmia.param.mapper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Param common object mapper : to convert payload request to params
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DELConfigCommonMapper {

	private static final String _sDomainKey = "domain";
	private String _domain;

	private static final String _sFamilyKey = "family";
	private String _family;

	private static final String _sParameterKey = "parameter";
	private String _parameter;

	private static final String _sArgKey = "argument";
	private String _argument;

	/**
	 * The "params" object is read into DELConfigCommonXPParameterMapper, which keeps every key it
	 * finds.
	 */
	private static final String _sParamKey = "params";
	private DELConfigCommonXPParameterMapper _param;

	/**
	 * Constructor
	 */
	public DELConfigCommonMapper() {
		// Created up front so getParam returns an empty holder, not null, when the payload has no
		// "params" key.
		_param = new DELConfigCommonXPParameterMapper();
	}

	/**
	 * get params
	 * 
	 * @param : none
	 * @return : DELConfigCommonXPParameterMapper
	 */

	@JsonProperty(_sParamKey)
	public DELConfigCommonXPParameterMapper getParam() {
		return _param;
	}

	/**
	 * set params
	 * 
	 * @param : _param
	 */

	@JsonProperty(_sParamKey)
	public void setParam(final DELConfigCommonXPParameterMapper _param) {
		// An explicit "params": null in the payload replaces the constructor's holder with null.
		this._param = _param;
	}

	/**
	 * get argument
	 * 
	 * @param : none
	 * @return : String
	 */

	@JsonProperty(_sArgKey)
	public String getArgument() {
		return _argument;
	}

	/**
	 * set argument
	 * 
	 * @param : argument
	 */

	@JsonProperty(_sArgKey)
	public void setArgument(final String argument) {
		this._argument = argument;
	}

	/**
	 * get parameter
	 * 
	 * @param :none
	 * @return : String
	 */

	@JsonProperty(_sParameterKey)
	public String getParameter() {
		return _parameter;
	}

	/**
	 * set parameter
	 * 
	 * @param parameter
	 */

	@JsonProperty(_sParameterKey)
	public void setParameter(final String parameter) {
		this._parameter = parameter;
	}

	/**
	 * get family
	 * 
	 * @param :none
	 * @return : String
	 */

	@JsonProperty(_sFamilyKey)
	public String getFamily() {
		return _family;
	}

	/**
	 * set family
	 * 
	 * @param family
	 */

	@JsonProperty(_sFamilyKey)
	public void setFamily(final String family) {
		this._family = family;
	}

	/**
	 * get domain
	 * 
	 * @param :none
	 * @return : String
	 */

	@JsonProperty(_sDomainKey)
	public String getDomain() {
		return _domain;
	}

	/**
	 * set domain
	 * 
	 * @param domain
	 */

	@JsonProperty(_sDomainKey)
	public void setDomain(final String domain) {
		this._domain = domain;

	}

}
