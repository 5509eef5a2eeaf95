/*
 * Holds one work operation read from a woOperation JSON structure: scalar attributes plus ten
 * child lists, all fixed at construction, with no setters. Both constructors end in the full one,
 * which swaps any null list for an empty list and then builds one Lazy holder per list. List
 * getters never return the backing field; each asks its holder, whose supplier builds a Guava
 * ImmutableList copy of the field, so callers cannot add, remove or replace elements through the
 * returned list. Scalar getters return the stored values directly and may return null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;

/**
 * Corresponds to the JSON data structure <strong>woOperation</strong>
 */
public class WorkOperationProperties {
   private String                           id;
   /**
    * Zero when built through the no-arg constructor; nothing here checks its range or whether it
    * is unique.
    */
   private int                              sequence;
   private String                           type;
   private String                           name;
   private String                           description;
   private ZonedDateTime                    scheduledEndDate;
   private ZonedDateTime                    scheduledStartDate;
   private String                           state;
   /**
    * Stored as given with no unit conversion; zero from the no-arg constructor.
    */
   private long                             estimatedTime;
   /**
    * A single nested object, not wrapped in a holder; it may be null and the getter returns this
    * same reference.
    */
   private WorkCenterProperties             workCenter;
   /**
    * Backing lists for the child collections; after construction none is null, because the
    * constructor substitutes an empty list. They keep the caller's list instance, so changes the
    * caller makes before a copy is taken show up in that copy.
    */
   private List<DataCollectProperties>      dataCollects;
   private List<DataCollectPlanProperties>  dataCollectPlans;
   private List<CapableResourceProperties>  capableResources;
   private List<AssignedAssetProperties>    assignedAssets;
   private List<AlertProperties>            alerts;
   private List<SignOffProperties>          signOffs;
   private List<InstructionProperties>      instructions;
   private List<ItemSpecificationProperties> itemSpecifications;
   private List<DocumentProperties>         documents;
   private List<StepProperties>             steps;
   private String                           title;
   private String                           operationInstanceId;
   private String                           treeOrder;
   /**
    * Transient, so serialization that honours the modifier skips them; they only derive copies of
    * the backing lists, one holder per list, all created in the constructor.
    */
   private transient Lazy<List<DataCollectProperties>>       _dataCollectsCache;
   private transient Lazy<List<DataCollectPlanProperties>>   _dataCollectPlansCache;
   private transient Lazy<List<CapableResourceProperties>>   _capableResourcesCache;
   private transient Lazy<List<AssignedAssetProperties>>     _assignedAssetsCache;
   private transient Lazy<List<AlertProperties>>             _alertsCache;
   private transient Lazy<List<SignOffProperties>>           _signOffsCache;
   private transient Lazy<List<InstructionProperties>>       _instructionsCache;
   private transient Lazy<List<ItemSpecificationProperties>> _itemSpecificationsCache;
   private transient Lazy<List<DocumentProperties>>          _documentsCache;
   private transient Lazy<List<StepProperties>>              _stepsCache;

   /**
    * Passes null for every object argument and 0 for sequence and estimatedTime, so the result
    * still has empty lists, not null ones, and a built holder for each list.
    */
   public WorkOperationProperties() {
      this( null, 0, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null );
   }

   /**
    * Arguments are positional and many share a type, so swapping two of them, such as
    * scheduledEndDate and scheduledStartDate (end comes first here), still compiles.
    */
   public WorkOperationProperties(
         String id,
         int sequence,
         String type,
         String name, 
         String description, 
         ZonedDateTime scheduledEndDate, 
         ZonedDateTime scheduledStartDate, 
         String state,
         long estimatedTime, 
         WorkCenterProperties workCenter, 
         List<DataCollectProperties> dataCollects, 
         List<DataCollectPlanProperties> dataCollectPlans, 
         List<CapableResourceProperties> capableResources, 
         List<AssignedAssetProperties> assignedAssets, 
         List<AlertProperties> alerts, 
         List<SignOffProperties> signOffs, 
         List<InstructionProperties> instructions, 
         List<ItemSpecificationProperties> itemSpecifications, 
         List<DocumentProperties> documents, 
         List<StepProperties> steps, 
         String title,
         String operationInstanceId,
         String treeOrder )
   {
      this.id = id;
      this.sequence = sequence;
      this.type = type;
      this.name = name;
      this.description = description;
      this.scheduledEndDate = scheduledEndDate;
      this.scheduledStartDate = scheduledStartDate;
      this.state = state;
      this.estimatedTime = estimatedTime;
      this.workCenter = workCenter;
      // Null lists become Collections.emptyList(), so the suppliers below never copy null and list
      // getters never return null; for example, a null alerts argument later makes getAlerts
      // return an empty ImmutableList.
      this.dataCollects = ( dataCollects == null ) ? Collections.emptyList() : dataCollects;
      this.dataCollectPlans = ( dataCollectPlans == null ) ? Collections.emptyList() : dataCollectPlans;
      this.capableResources = ( capableResources == null ) ? Collections.emptyList() : capableResources;
      this.assignedAssets = ( assignedAssets == null ) ? Collections.emptyList() : assignedAssets;
      this.alerts = ( alerts == null ) ? Collections.emptyList() : alerts;
      this.signOffs = ( signOffs == null ) ? Collections.emptyList() : signOffs;
      this.instructions = ( instructions == null ) ? Collections.emptyList() : instructions;
      this.itemSpecifications = ( itemSpecifications == null ) ? Collections.emptyList() : itemSpecifications;
      this.documents = ( documents == null ) ? Collections.emptyList() : documents;
      this.steps = ( steps == null ) ? Collections.emptyList() : steps;
      this.title = title;
      this.operationInstanceId = operationInstanceId;
      this.treeOrder = treeOrder;
      
      // Each supplier reads its field when it runs, not when the lambda is created, so it copies
      // whatever list the field holds at that moment. ImmutableList.copyOf throws
      // NullPointerException if the list holds a null element, and that failure appears at the
      // getter call, not during construction.
      this._dataCollectsCache             = new Lazy<List<DataCollectProperties>>(          () -> { return ImmutableList.copyOf( this.dataCollects ); } );
      this._dataCollectPlansCache         = new Lazy<List<DataCollectPlanProperties>>(      () -> { return ImmutableList.copyOf( this.dataCollectPlans ); } );
      this._capableResourcesCache         = new Lazy<List<CapableResourceProperties>>(      () -> { return ImmutableList.copyOf( this.capableResources ); } );
      this._assignedAssetsCache           = new Lazy<List<AssignedAssetProperties>>(        () -> { return ImmutableList.copyOf( this.assignedAssets ); } );
      this._alertsCache                   = new Lazy<List<AlertProperties>>(                () -> { return ImmutableList.copyOf( this.alerts ); } );
      this._signOffsCache                 = new Lazy<List<SignOffProperties>>(              () -> { return ImmutableList.copyOf( this.signOffs ); } );
      this._instructionsCache             = new Lazy<List<InstructionProperties>>(          () -> { return ImmutableList.copyOf( this.instructions ); } );
      this._itemSpecificationsCache       = new Lazy<List<ItemSpecificationProperties>>(    () -> { return ImmutableList.copyOf( this.itemSpecifications ); } );
      this._documentsCache                = new Lazy<List<DocumentProperties>>(             () -> { return ImmutableList.copyOf( this.documents ); } );
      this._stepsCache                    = new Lazy<List<StepProperties>>(                 () -> { return ImmutableList.copyOf( this.steps ); } );
   }

   public String getId() {
      return this.id;
   }

   public int getSequence() {
      return this.sequence;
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

   /**
    * Returns the stored reference; null whenever the constructor received null.
    */
   public ZonedDateTime getScheduledEndDate() {
      return scheduledEndDate;
   }

   public ZonedDateTime getScheduledStartDate() {
      return scheduledStartDate;
   }

   public String getState() {
      return state;
   }

   public long getEstimatedTime() {
      return estimatedTime;
   }

   public WorkCenterProperties getWorkCenter() {
      return workCenter;
   }

   public List<DataCollectProperties> getDataCollects() {
      // Delegates to the holder instead of returning dataCollects, so the caller gets an immutable
      // copy; every list getter below follows the same pattern.
      return this._dataCollectsCache.get();
   }

   public List<DataCollectPlanProperties> getDataCollectPlans() {
      return this._dataCollectPlansCache.get();
   }

   public List<CapableResourceProperties> getCapableResources() {
      return this._capableResourcesCache.get();
   }

   public List<AssignedAssetProperties> getAssignedAssets() {
      return this._assignedAssetsCache.get();
   }

   public List<AlertProperties> getAlerts() {
      return this._alertsCache.get();
   }

   public List<SignOffProperties> getSignOffs() {
      return this._signOffsCache.get();
   }

   public List<InstructionProperties> getInstructions() {
      return this._instructionsCache.get();
   }

   public List<ItemSpecificationProperties> getItemSpecifications() {
      return this._itemSpecificationsCache.get();
   }

   public List<DocumentProperties> getDocuments() {
      return this._documentsCache.get();
   }

   public List<StepProperties> getSteps() {
      // Steps come back in the order of the list that was passed in, since ImmutableList.copyOf
      // keeps element order; the step objects themselves are shared, not copied.
      return this._stepsCache.get();
   }

   public String getTitle() {
      return this.title;
   }

   public String getOperationInstanceId() {
      return this.operationInstanceId;
   }

   public String getTreeOrder() {
      // Kept as an opaque string; nothing here parses it or sorts by it.
      return this.treeOrder;
   }


}
