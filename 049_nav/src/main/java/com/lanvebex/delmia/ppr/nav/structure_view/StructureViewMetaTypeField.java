/*
 * Holds the configuration of one structure view field, filled either from a property map (the map
 * constructor or addFieldProperties) or from a fields definition registry plus an ENOXField
 * (addENOXFieldInfo). The flags, names and paths are plain state that the getters and setters read
 * and replace. An optional transformation method, written as "package.Class.method", is resolved
 * by reflection into the nested TransformationMethodInfo. That object keeps the single public
 * method with that name and the inputParamAttrKey keys of its annotated parameters.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class StructureViewMetaTypeField
{
	private static final XLogger _logger =XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

	private String fieldName = null;
	
	private String beType = null;

	private String keyInResponse = null;

	private String formatName = null;

	private boolean isReferencedObject = false;

    private boolean isMember = false;

    private boolean isSingleValued = false;

    private boolean isMultiValuated = false;
    
	private List<String> conceptualName = null;

	private String publicResourceURI = null;

	private String metaTypeNameForPublicURI = null;

	private List<String> threeDSpaceParentPaths = null;
	
	private List<String> indexParentPaths = null;

	private TransformationMethodInfo transformationMethodInfo = null;
	
	/**
	 * Sets only the field name; every other property keeps its default until addFieldProperties,
	 * addENOXFieldInfo or a setter fills it.
	 */
	public StructureViewMetaTypeField(String sfieldName)
	{
		fieldName = sfieldName;
	}

	
	public StructureViewMetaTypeField()
    {
    }

    /**
     * Throws when the map has neither a "fieldName" nor a "keyInResponse" key.
     */
    public StructureViewMetaTypeField(Map<String, Object> fieldInfo) throws Exception
    {
    	addFieldProperties(fieldInfo);
    }
    
    public void addFieldProperties(Map<String, Object> fieldInfo) throws Exception {
    	
    	try{
			// fieldName takes precedence: for {"fieldName":"a","keyInResponse":"b"} only fieldName
			// becomes "a" and keyInResponse stays unread here.
			if(fieldInfo.containsKey("fieldName")){
	    		fieldName = (String) fieldInfo.get("fieldName");
	    	}
	    	else if (fieldInfo.containsKey("keyInResponse")) {
	    		keyInResponse = (String) fieldInfo.get("keyInResponse");
			} else {
				throw new Exception("WARNING: fieldName OR keyInResponse KEY HAS NOT BEEN FOUND FOR FIELD.");
			}

	    	if(fieldInfo.containsKey("beType")){
	    		beType = (String) fieldInfo.get("beType");
	    	}
	    	
			if (fieldInfo.containsKey("format")) {
				formatName = (String) fieldInfo.get("format");
			}
			
			if (fieldInfo.containsKey("isReferencedObject")) {
				// The flag values must be Strings, or the cast throws and the catch below
				// rethrows. Boolean.parseBoolean gives true only for "true" in any letter case, so
				// "TRUE" is true and "yes" or null is false.
				isReferencedObject = Boolean.parseBoolean((String) fieldInfo.get("isReferencedObject"));
			}

			if (fieldInfo.containsKey("isMember")) {
				isMember = Boolean.parseBoolean((String) fieldInfo.get("isMember"));
			}

			if (fieldInfo.containsKey("isSingleValued")) {
				isSingleValued = Boolean.parseBoolean((String) fieldInfo.get("isSingleValued"));
			}

			if (fieldInfo.containsKey("isMultiValuated")) {
				isMultiValuated = Boolean.parseBoolean((String) fieldInfo.get("isMultiValuated"));
			}

			if (fieldInfo.containsKey("publicResourceURI")) {
				publicResourceURI = (String) fieldInfo.get("publicResourceURI");
			}

			if (fieldInfo.containsKey("metaTypeNameForPublicURI")) {
				metaTypeNameForPublicURI = (String) fieldInfo.get("metaTypeNameForPublicURI");
			}

			if (fieldInfo.containsKey("conceptualName")) {
				Object conceptualNameObj = fieldInfo.get("conceptualName");
				// A List value is stored as is, with its elements unchecked. A single String is
				// wrapped into a one-element list. Any other type leaves conceptualName unchanged.
				if(conceptualNameObj instanceof List<?>){
					conceptualName = (List<String>) conceptualNameObj;
				}
				else if(conceptualNameObj instanceof String){
					conceptualName = new ArrayList<String>();
					conceptualName.add((String) conceptualNameObj);
				}
					
			}

			if(fieldInfo.containsKey("transformationMethod")){
				// Reflection runs right here. Lookup errors are logged inside
				// TransformationMethodInfo and not thrown, so they never reach the catch below.
				transformationMethodInfo = new TransformationMethodInfo((String)fieldInfo.get("transformationMethod"));
			}
			
		}
    	catch(Exception e){
    		// Every failure, including the missing-key exception and cast errors, is logged and
    		// rethrown as a new Exception. Its message carries the whole map and the cause's text,
    		// but the cause itself is not chained.
    		_logger.catching(e);
    		_logger.error("Error in parsing field. "+ fieldInfo.toString()+ " Reason: "+  e.toString());
    		throw new Exception("Error in parsing field. "+ fieldInfo.toString()+ " Reason: "+  e.toString());
    	}
    }
    
    /**
     * Every registry-backed property is overwritten with whatever the registry returns for
     * fieldName. The exception is transformationMethodInfo, which is replaced only for a non-empty
     * method name. The fieldName argument is not stored in this.fieldName, and beType is never
     * touched.
     */
    public void addENOXFieldInfo(Context context, String fieldName, ENOXField enoXField, StructureViewFieldsDefnRegistry fieldsDefnRegistry) 
    {
    	if(fieldsDefnRegistry != null) {
    		
    		setKeyInResponse(fieldsDefnRegistry.getKeyInResponseForField(fieldName));
    		
    		setConceptualName(fieldsDefnRegistry.getConceptualNameFromFieldName(fieldName));
    		
    		setIsReferencedObject(fieldsDefnRegistry.getIsReferencedObjectForField(fieldName));
    		
    		setIsMember(fieldsDefnRegistry.getIsMemberForField(fieldName));
    		
    		setIsSingleValued(fieldsDefnRegistry.getIsSingleValuedForField(fieldName));
    		
    		setIsMultiValuated(fieldsDefnRegistry.getIsMultiValuatedForField(fieldName));
    		
    		setMetaTypeNameForPublicURI(fieldsDefnRegistry.getMetaTypeNameForPublicURIForField(fieldName));
    		
    		setPublicResourceURI(fieldsDefnRegistry.getPublicResourceURIForField(fieldName));
    		
    		set3dspaceParentPaths(fieldsDefnRegistry.get3dspaceParentPaths(fieldName));
    		
    		setIndexParentPaths(fieldsDefnRegistry.getIndexParentPaths(fieldName));
    		
    		String trasformationMethodInfo = fieldsDefnRegistry.getTransformationMethodForField(fieldName);
    		
    		if(trasformationMethodInfo != null && ! trasformationMethodInfo.isEmpty())
    			transformationMethodInfo = new TransformationMethodInfo(trasformationMethodInfo);
    	}
    	
    	// With no ENOXField, formatName keeps its earlier value.
    	if(enoXField == null) {
    		return;
    	}
    	
		// The format is replaced only when the ENOXField declares one.
		if (enoXField.isFieldHasFormat()) {
			formatName = enoXField.getFormatName();
		}
    }

	public String getFieldName(){
		return fieldName;
	}
	
	public String getBEType(){
		return beType;
	}

	public void setIsReferencedObject(boolean value) 
	{
		isReferencedObject = value;
	}
	
	public boolean isReferencedObject() 
	{
		return isReferencedObject;
	}

	public void setKeyInResponse(String key){
		keyInResponse= key;
	}

	public String getKeyInResponse(){
		return keyInResponse;
	}

	public List<String> getConceptualName() {
		return conceptualName;
	}

	public void setConceptualName(List<String> conceptualName) {
		this.conceptualName = conceptualName;
	}

	public String getPublicResourceURI() {
		return publicResourceURI;
	}

	public void setPublicResourceURI(String publicResourceURI) {
		this.publicResourceURI = publicResourceURI;
	}

	public String getMetaTypeNameForPublicURI() {
		return metaTypeNameForPublicURI;
	}

	public void setMetaTypeNameForPublicURI(String metaTypeNameForPublicURI) {
		this.metaTypeNameForPublicURI = metaTypeNameForPublicURI;
	}

	public String getFormatName() {
		return formatName;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	public boolean isMember() {
		return isMember;
	}

	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
	}

	public boolean isSingleValued() {
		return isSingleValued;
	}

	public void setIsSingleValued(boolean isSingleValued) {
		this.isSingleValued = isSingleValued;
	}

	public boolean isMultiValuated() {
		return isMultiValuated;
	}

	public void setIsMultiValuated(boolean isMultiValuated) {
		this.isMultiValuated = isMultiValuated;
	}

	public List<String> get3dspaceParentPaths() {
		return threeDSpaceParentPaths;
	}

	public void set3dspaceParentPaths(List<String> paths) {
		this.threeDSpaceParentPaths = paths;
	}
	
	public List<String> getIndexParentPaths() {
		return indexParentPaths;
	}

	public void setIndexParentPaths(List<String> paths) {
		this.indexParentPaths = paths;
	}
	
	public TransformationMethodInfo getTransformationMethodInfo() {
		return transformationMethodInfo;
	}

	/**
	 * True whenever an info object was created, even if its name was empty or the reflection
	 * lookup failed and left methodObj null.
	 */
	public boolean isTransformationMethod(){
		return transformationMethodInfo != null;
	}
	
	/**
	 * Non-static inner class that records the outcome of the reflection lookup; every member stays
	 * null or false until buildInfo succeeds.
	 */
	class TransformationMethodInfo{
		String methodName = null;
		Class<?> classObj = null;
		Method methodObj = null;
		boolean isContext = false;
		List<String> parameters = null;
		
		/**
		 * A null or empty name leaves every member null, including parameters.
		 */
		TransformationMethodInfo(String methodName){
			if(methodName == null || methodName.isEmpty()) {
				return;
			}
			this.methodName = methodName;
			this.parameters = new ArrayList<String>();

			
			buildInfo();
		}
		
		public void buildInfo() {
			try {			
				// The name is split at its last dot, so "com.x.Util.toUpper" gives class
				// "com.x.Util" and method "toUpper". With no dot, substring(0, -1) throws and the
				// catch below logs it.
				String className = methodName.substring(0, methodName.lastIndexOf("."));
				String methodNameStr = methodName.substring(methodName.lastIndexOf(".") + 1, methodName.length());
				
				classObj = Class.forName(className);				
				// getMethods lists only public methods, inherited ones included, and each overload
				// counts separately, so an overloaded name gives more than one match.
				Method[] allMethods = classObj.getMethods();
				
				List<Method> allMethodsL = new ArrayList<>();
				for(Method m : allMethods){
					if(m.getName().equals(methodNameStr)){
						allMethodsL.add(m);
					}
				}
				
				if(allMethodsL.size() == 1){
					methodObj = allMethodsL.get(0);
				}
				else {
					// With zero or several matches, methodObj stays null while classObj stays set.
					throw new Exception("WARNING: NO OR MULTIPLE FUNCTION IMPLEMENTATION FOUND FOR FIELD.");
				}
				
				// Parse all parameters to find context and input parameters
				for(Parameter parameter : methodObj.getParameters()){
					
					Annotation[] annotations = parameter.getAnnotations();

					if(annotations == null || annotations.length <= 0){
						continue;
					}
			
					for (Annotation annotation : annotations) {
					
						// Matching is by simple name, ignoring case, so an annotation type named
						// "context" in any package sets the flag. Only the fact is recorded, not
						// which position the parameter holds.
						if (context.class.getSimpleName().equalsIgnoreCase(annotation.annotationType().getSimpleName())) {
							isContext = true;
						} else if (inputParamAttrKey.class.getSimpleName()
								.equalsIgnoreCase(annotation.annotationType().getSimpleName())) {

							// The cast succeeds only for this package's inputParamAttrKey. A
							// same-named type from elsewhere throws, and the catch leaves
							// parameters partly filled.
							inputParamAttrKey inputParamAnnot = (inputParamAttrKey) annotation;
							// Keys are appended in declaration order of the annotated parameters
							// only, so their list index need not equal the argument position.
							parameters.add(inputParamAnnot.value());
						}
					}
				}
			
			} catch (Exception e) {
				// Failures are logged at debug level only, and the object stays partly built.
				_logger.catching(e);
				_logger.debug("WARNING: Error in finding the transformationMethod " + methodName);
			}
		}
		
		/**
		 * Null when the object was built from a null or empty name.
		 */
		public List<String> getParameters() {
			return parameters;
		}

	}
}
