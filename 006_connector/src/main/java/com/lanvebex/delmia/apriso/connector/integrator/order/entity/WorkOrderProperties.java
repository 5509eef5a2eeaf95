/*
 * Holds one work order as nested data: scalar order attributes, an optional production plan, and
 * three child lists (documents, work operations, time constraints), all fixed at construction with
 * no setters. The no-arg constructor delegates to the full one, which replaces null lists with
 * empty ones and builds one Lazy holder per list, whose supplier makes a Guava ImmutableList copy
 * of the field. Work operations are WorkOperationProperties objects, which expose their own child
 * lists the same way, so a whole order tree can be walked through getters without handing out a
 * mutable backing list.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;

public class WorkOrderProperties
{
   private String id;
   private String type;
   private String name;
   private String description;
   private ZonedDateTime dueDate;
   private ZonedDateTime scheduledEndDate;
   private ZonedDateTime scheduledStartDate;
   private String state;
   private String organization;
   private String project;
   private double quantity;
   private String quantityUoM;
   private int priority;
   private String processId;
   private String mfgItemId;
   /**
    * Transient, so serialization that honours the modifier leaves these two out; they are stored
    * and returned as given, with no holder or null substitution.
    */
   private transient ItemSpecificationProperties transientProduct;
   private transient CapableResourceProperties transientFacility;
   private String engItemId;
   private List<DocumentProperties> documents;
   private List<WorkOperationProperties> woOperations;
   /**
    * A nested plan object held directly; null when not supplied.
    */
   private ProductionPlan productionPlan;
   private List<TimeConstraintProperties> timeConstraints;
   private String title;
   private transient Lazy<List<DocumentProperties>> _documentsCache;
   private transient Lazy<List<WorkOperationProperties> > _woOperationsCache;
   private transient Lazy<List<TimeConstraintProperties>> _timeConstraintsCache;

   public WorkOrderProperties() {
      // Argument positions matter: the two 0 literals fill quantity (widened to 0.0) and priority,
      // and every other slot is null, giving empty lists and null scalars.
      this( null, null, null, null, 
            null, null, null, null,
            null, null, 0, null,
            0, null, null, null, null,
            null, null, null, 
            null, null, null );
   }

   /**
    * The parameter order differs from the field order: engItemId comes right after mfgItemId and
    * before the two transient objects, and the list parameters carry a List suffix, so callers
    * must follow this signature, not the field layout.
    */
   public WorkOrderProperties(
         String id,
         String type,
         String name,
         String description,
         ZonedDateTime dueDate,
         ZonedDateTime scheduledEndDate,
         ZonedDateTime scheduledStartDate,
         String state,
         String organization,
         String project,
         double quantity,
         String quantityUoM,
         int priority,
         String processId,
         String mfgItemId,
         String engItemId,
         ItemSpecificationProperties transientProduct,
         CapableResourceProperties transientFacility,
         List<DocumentProperties> documentList,
         List<WorkOperationProperties> woOperationList,
         ProductionPlan productionPlan,
         List<TimeConstraintProperties> timeConstraintList,
         String title
         ) {
      this.id = id;
      this.type = type;
      this.name = name;
      this.description = description;
      this.dueDate = dueDate;
      this.scheduledEndDate = scheduledEndDate;
      this.scheduledStartDate = scheduledStartDate;
      this.state = state;
      this.organization = organization;
      this.project = project;
      this.quantity = quantity;
      this.quantityUoM = quantityUoM;
      this.priority = priority;
      this.processId = processId;
      this.mfgItemId = mfgItemId;
      this.engItemId = engItemId;
      this.transientProduct = transientProduct;
      this.transientFacility = transientFacility;
      // Null lists are replaced before the holders are built, so getDocuments, getWoOperations and
      // getTimeConstraints never return null; for example, a null woOperationList makes
      // getWoOperations().size() return 0.
      this.documents = ( documentList == null ) ? Collections.emptyList() : documentList;
      this.woOperations = ( woOperationList == null ) ? Collections.emptyList() : woOperationList;
      this.productionPlan = productionPlan;
      this.timeConstraints = ( timeConstraintList == null ) ? Collections.emptyList() : timeConstraintList;
      this.title = title;
      
      // Each supplier copies the field's current list when it runs; a null element in that list
      // makes ImmutableList.copyOf throw NullPointerException at the getter call.
      this._documentsCache = new Lazy<List<DocumentProperties>>( () -> { return ImmutableList.copyOf( this.documents ); } );
      this._woOperationsCache = new Lazy<List<WorkOperationProperties> >( () -> { return ImmutableList.copyOf( this.woOperations ); } );
      this._timeConstraintsCache = new Lazy<List<TimeConstraintProperties>>( () -> { return ImmutableList.copyOf( this.timeConstraints ); } );
   }

   public String getId() {
      return this.id;
   }

   public String getType() {
      return this.type;
   }

   public String getName() {
      return this.name;
   }

   public String getDescription() {
      return this.description;
   }

   public ZonedDateTime getDueDate() {
      return dueDate;
   }

   public ZonedDateTime getScheduledEndDate() {
      return scheduledEndDate;
   }

   public ZonedDateTime getScheduledStartDate() {
      return scheduledStartDate;
   }

   public String getState() {
      return state;
   }

   public String getOrganization() {
      return organization;
   }

   public String getProject() {
      return project;
   }

   /**
    * A plain double with no unit applied; its unit is held separately in quantityUoM.
    */
   public double getQuantity() {
      return quantity;
   }

   public String getQuantityUoM() {
      return quantityUoM;
   }

   public int getPriority() {
      return priority;
   }

   public String getProcessId() {
      return processId;
   }

   public String getMfgItemId() {
      return mfgItemId;
   }

   public String getEngItemId() {
      return engItemId;
   }

   public List<DocumentProperties> getDocuments() {
      return this._documentsCache.get();
   }

   public List<WorkOperationProperties> getWoOperations() {
      // Returns an immutable list of the order's operations in the order supplied; the operation
      // objects themselves are shared, not copied.
      return this._woOperationsCache.get();
   }

   public ProductionPlan getProductionPlan() {
      return this.productionPlan;
   }

   public List<TimeConstraintProperties> getTimeConstraints() {
      return this._timeConstraintsCache.get();
   }

   public String getTitle() {
      return this.title;
   }

   public ItemSpecificationProperties getTransientProduct() {
      return this.transientProduct;
   }

   public CapableResourceProperties getTransientFacility() {
      return this.transientFacility;
   }


}
