/*
 * Groups string keys for process CRUD options and unit magnitudes; each enum's toString returns
 * its key, not the constant name.
 */
package com.lanvebex.delmia.crud.process.conceptual_keys;

public class DELCRUDProcessConceptualKeys {
	
	/**
	 * Concatenation or String.valueOf on a constant yields its key, e.g. "scopedmbomid".
	 */
	public enum PROC_OPTIONS
	{
		SCOPED_MBOM_PID("scopedmbomid") ;

		private String value = "" ;
		
		private PROC_OPTIONS(String val)
		{
			value = val ;
		}
		
		public String toString()
		{
			return value ;
		}
		
		/**
		 * Nested inside PROC_OPTIONS, so callers write PROC_OPTIONS.FILTER_OPTIONS; its toString
		 * also returns the key, e.g. "operativetime".
		 */
		public enum FILTER_OPTIONS
		{
			IMPLICIT_FILTER("implicitfilter"),
			IMPLICIT_FILTER_NOTASKED("implicitfilternotasked"),
			FILTER_IMPLEMENTLINK("filterimplementlink"),
			OPERATIVE_TIME("operativetime"),
			TRANSIENT_CONSTRAINT("transientconstraint"),
			TRANSIENT_CONSTRAINT_NOTASKED("transientconstraintnotasked"),
			TRANSIENT_CONSTRAINT_SEQ("transientconstraintseq") ;
			
			private String value = "" ;
			
			private FILTER_OPTIONS(String val)
			{
				value = val ;
			}
			
			public String toString()
			{
				return value ;
			}
		}
		
	}
	
	public interface MAGNITUDES {
		static final String Each = "Each";
		static final String Area = "Area";
		static final String Length = "Length";
		static final String Weight = "Weight";
		static final String Volume = "Volume";
		
		/**
		 * Upper-case spellings, plus MASS, which has no mixed-case twin; interface fields are
		 * implicitly public static final.
		 */
		static final String EACH = "EACH";
		static final String AREA = "AREA";
		static final String LENGTH = "LENGTH";
		static final String WEIGHT = "WEIGHT";
		static final String MASS = "MASS";
		static final String VOLUME = "VOLUME";
	}
}
