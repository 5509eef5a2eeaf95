package com.lanvebex.delmia.crud.itf;

import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Interface of CRUD Delmia connection
 */
public  interface DELMIACRUDItf {

	
	
	/**
	 * Returns a (Boolean, String) pair, the same shape as GetStatus on the result.
	 */
	public Pair<Boolean, String> Add(Context ctx, List<Map<String,List<Object>>> input) ;

	public DELMIACRUDResultItf Save(Context ctx);

    public void Clean() ;

    public void SetNumberMaxOfThreads(int nbThreads);

    public String GetCorpusVersionCode(String corpus);

    public String GenerateTempId();

	/**
	 * interface of constatntes
	 */
	public interface MAGNITUDES  {
		/**
		 * Interface fields are implicitly final, so these are constants even without the final
		 * modifier.
		 */
		public static String Each = "Each";
		public static String Area = "Area";
		public static String Length = "Length";
		public static String Weight = "Weight";
		public static String Volume = "Volume";
	}

	/**
	 * interface of constatntes
	 */
	 public interface ACTIONS {
		public final static String CREATE = "Create";
		public final static String READ = "Read";
		public final static String DELETE = "Delete";
		public final static String UPDATE = "Update";
		public final static String EXPAND = "Expand";
	}

	/**
	 * interface of constatntes relative to keys
	 */
	 public interface KEYS {
		/**
		 * interface of constatntes relative to conceptral keys
		 */
		 public enum CONCEPTUAL_KEYS {
			/**
			 * The string values differ from the constant names in case and wording, e.g. ACTION is
			 * "Action_To_Perform" and TO_IDS is "TO_IDs".
			 */
			ACTION("Action_To_Perform"),
			TYPE("Type"),
			ID("ID"),
			INSTANCE_ID("INSTANCE_ID"),
			FROM_IDS("From_IDs"),
			TO_IDS("TO_IDs"),
			EXTENSIONS("EXTENSIONS"),
			DB("DB");


			/**
			 * Every constant passes a value to the constructor, so this empty default is always
			 * overwritten.
			 */
			private String value = "";

			CONCEPTUAL_KEYS(String value){
				this.value = value;
			}

			/**
			 * String conversion and toString yield the value, while name() and valueOf(String)
			 * still use the constant name. Do not mix the two forms.
			 */
			@Override
			public String toString() {
				return value;
			}
		};

	}

	/**
	 * interface of constatntes relative to Read action
	 */
	 public interface READ {
		/**
		 * interface of constatntes relative to mandatory keys of read
		 */
		 public enum MANDATORY_KEYS {
			TYPE("type"),
			PID("physicalid");

			private String value = "";

			MANDATORY_KEYS(String value){
				this.value = value;
			}
			@Override
			public String toString() {
				return value;
			}

		};
		/**
		 * interface of constatntes relative to conceptral keys of read
		 */
		 public enum CONCEPTUAL_KEYS {
			/**
			 * This enum has the same simple name as KEYS.CONCEPTUAL_KEYS, so qualify it with READ
			 * or KEYS when both are in scope.
			 */
			COMPOSER("composer"),
			KIND("kind"),
			GROUPED_KIND("groupedKind");

			private String value = "";

			CONCEPTUAL_KEYS(String value){
				this.value = value;
			}
			@Override
			public String toString() {
				return value;
			}
		};

		/**
		 * interface of constatntes relative to filter keys of fetch action
		 */
		 public enum FETCH_IPKEYS {
			SELECT_ATTRS("select_attributes");

			private String value = "";

			FETCH_IPKEYS(String value){
				this.value = value;
			}
			@Override
			public String toString() {
				return value;
			}
		}

		/**
		 * interface of constatntes relative to handled keys of expand action
		 */
		public enum EXPAND_IPKEYS {
			EXPAND_ITER("expand_iter"),
			CONFIG_FILTER("config_filter"),
			UNIT_ID("unit_id"),
			LABEL("label"),
			SELECT_CHILDREN("select_children"),
			OCCURRENCE_TYPES("occurrence_types"),
			FILTER_CONNECTIONS("filter_connections"),
			OCC_RIR_PATH("occrance_rir_path");

			/**
			 * interface of constatntes relative to handled filter keys of expand action
			 */

			 public enum PROC_OPTIONS {
				SCOPED_MBOM_PID("scopedmbomid");
				/**
				 * interface of constatntes relative to options keys of scopedmbomid in filter keys of expand action
				 */
				public enum FILTER_OPTIONS {
					IMPLICIT_FILTER("implicitfilter"),
					OPERATIVE_TIME("operativetime"),
					TRANSIENT_CONSTRAINT("transientconstraint"),
					TRANSIENT_CONSTRAINT_SEQ("transientconstraintseq");

					private String value = "";

					FILTER_OPTIONS(String value){
						this.value = value;
					}

					@Override
					public String toString() {
						return value;
					}
				}
				

				private String value = "";

				PROC_OPTIONS(String value){
					this.value = value;
				}
				@Override
				public String toString() {
					return value;
				}
			}

			private String value = "";

			EXPAND_IPKEYS(String value){
				this.value = value;
			}

			@Override
			public String toString() {
				return value;
			}
		}

	}
	/**
	 * constatntes relative to common mandatory attributes
	 */
	public interface CommonMandAttributes {
		/**
		 * These are aliases of the same KEYS enum instances, so they compare equal with == to
		 * KEYS.CONCEPTUAL_KEYS values.
		 */
		public final KEYS.CONCEPTUAL_KEYS ACTION = KEYS.CONCEPTUAL_KEYS.ACTION;
		public final KEYS.CONCEPTUAL_KEYS TYPE = KEYS.CONCEPTUAL_KEYS.TYPE;
		public final KEYS.CONCEPTUAL_KEYS ID = KEYS.CONCEPTUAL_KEYS.ID;
		public final KEYS.CONCEPTUAL_KEYS DB = KEYS.CONCEPTUAL_KEYS.DB;
	}

	/**
	 * constatntes relative to the CORPUSse
	 */
	public interface CORPUS_KEYS {
		/**
		 * Interface fields are implicitly public static final.
		 */
		public final String MBOM = "MBOM_CORPUS";
		public final String PROCESS = "PROCESS_CORPUS";
		public final String RESOURCE = "RESOURCE_CORPUS";
		public final String WORK_ORDER = "WORK_ORDER_CORPUS";
	}


}
