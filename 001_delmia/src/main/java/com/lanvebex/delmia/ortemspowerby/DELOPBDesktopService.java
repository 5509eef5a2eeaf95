package com.lanvebex.delmia.ortemspowerby;

import com.lanvebex.delmia.ortemspowerby.model.DesktopGet;
import com.lanvebex.delmia.ortemspowerby.model.EntityAbstract;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.MFException;
import com.lanvebex.delmia.ortemspowerby.model.MFExceptionEnum;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.vplm.DesktopItf.services.VPLMDesktopInfo;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELOPBDesktopService {

    private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	// Desktop type name
    public static final String desktopType = "DELORTDesktopInfo";
 
    /**
     * Create object list with a single object.
     * @param <T> Type name of input (and generated list).
     * @param obj The object type.
     * @return A new single-used list.
     */
    private static final <T> List<T> getListFromSingle(T obj) {
        List<T> result = new ArrayList<>(1);
        result.add(obj);
        return result;
    }

    /**
     * Create the related Desktop in given plan.
     * @param context Database context.
     * @param desktopName Identifier (name) to assign to the object.
     * @param isShared Flag used to share with public (true) or private (false).
     * @param content Base content of the desktop as JSON dump.
     * @throws Exception In case of error to propagate.
     * @return The newly created desktop physical id.
     */
    public static final String createDesktop(MFContext context, String desktopName, boolean isShared, String content) throws Exception {
        LOGGER.entry("CreateDesktop");

        String id = null;
        context.startTransaction(true);
        try {
            // Create the desktop through the desktop API in the current production plan
            String physicalid = EntityAbstract.readPhysicalId(VPLMDesktopInfo.createDesktopInfo(context.context, context.productionPlan, desktopName, isShared, content));
            id = physicalid;
            
            context.commit();
        } catch (Exception ex) {
            context.abort();
            throw ex;
        }
        LOGGER.exit("CreateDesktop");
        return id;
    }

    /**
     * Update the related Desktop in given plan.
     * @param context Database context.
     * @param desktopPhysicalId Physical id to modify.
     * @param desktopName Identifier (name) to assign to the object.
     * @param isShared Flag used to share with public (true) or private (false).
     * @param content Base content of the desktop as JSON dump.
     * @throws Exception In case of error to propagate.
     * @throws MFException If the desktop is not found.
     */
    public static final void updateDesktop(MFContext context, String desktopPhysicalId, String desktopName, Boolean isShared, String content) throws Exception {
        LOGGER.entry("UpdateDesktop");

        context.startTransaction(true);
        try {
            // Get desktop connection
            INavBusConnection desktop = context.getNavBusConnection(desktopType, desktopPhysicalId);
            if (null == desktop) {
                LOGGER.error("Invalid desktop access."); 
                throw new MFException(MFExceptionEnum.DesktopInvalidId, "Value invalid:" + (desktopPhysicalId == null ? "(null)" : desktopPhysicalId));
            }

            // Update the desktop
            VPLMDesktopInfo.setDesktopName(context.context, desktop, desktopName);
            VPLMDesktopInfo.setDesktopIsShared(context.context, desktop, isShared);
            VPLMDesktopInfo.setDesktopSettings(context.context, desktop, content);

            context.commit();
        } catch (Exception e) {
            context.abort();
            throw e;
        }
        LOGGER.exit("UpdateDesktop");
    }

    /**
     * Read content attached to a given desktop.
     * @param context Database context.
     * @param desktopPhysicalId Physical id record of the desktop to read.
     * @return The desktop content.
     * @throws Exception In case of error to propagate.
     * @throws MFException If the desktop is not found.
     */
    public static final String getDesktopContent(MFContext context, String desktopPhysicalId) throws Exception {
        LOGGER.entry("getDesktopContent");

        context.startTransaction(false);
        try {
            // Get desktop connection
            INavBusConnection desktop = context.getNavBusConnection(desktopType, desktopPhysicalId);
            if (null == desktop) {
                LOGGER.error("Invalid desktop access."); 
                throw new MFException(MFExceptionEnum.DesktopInvalidId, "Value invalid:" + (desktopPhysicalId == null ? "(null)" : desktopPhysicalId));
            }
    
            // Read the content
            String content = VPLMDesktopInfo.getDesktopSettings(context.context, getListFromSingle(desktop)).get(desktop);
            if (null == content || content.isEmpty()) {
                LOGGER.error("Desktop content not found with the id: {}", desktopPhysicalId);
                throw new MFException(MFExceptionEnum.DesktopNotFound, "Desktop not found:" + (desktopPhysicalId == null ? "(null)" : desktopPhysicalId));
            }

            return content;
        } finally {
            // End transaction
            context.endTransaction();
            LOGGER.exit("getDesktopContent");
        }
    }

    /**
     * Delete the related Desktop in given plan.
     * @param context Database context.
     * @param desktopPhysicalId Physical id of the desktop to delete.
     * @throws Exception In case of error to propagate.
     * @throws MFException If the desktop is not found.
     */
    public static final void deleteDesktop(MFContext context, String desktopPhysicalId) throws Exception {
        LOGGER.entry("deleteDesktop");
        // Start transaction
        context.startTransaction(true);
        try {
            // Get desktop
            INavBusConnection desktop = context.getNavBusConnection(desktopType, desktopPhysicalId);
            if (null == desktop) {
                LOGGER.error("Invalid desktop access."); 
                throw new MFException(MFExceptionEnum.DesktopInvalidId, "Value invalid:" + (desktopPhysicalId == null ? "(null)" : desktopPhysicalId));
            }
    
            // Remove the desktop
            VPLMDesktopInfo.removeDesktopInfos(context.context, getListFromSingle(desktop));

            // Commit transaction
            context.commit();
        } catch (Exception e) {
            context.abort();
            throw e;
        }
        LOGGER.exit("deleteDesktop");
    }

    /**
     * Get the desktop list stored in the given plan.
     * @param context Database context.
     * @return The related collection of desktops.
     */
    public static final List<DesktopGet> getDesktopList(MFContext context) throws Exception {
        // List to fill that contains accessible desktop
        List<DesktopGet> result = new ArrayList<>();

        // Start transaction
        context.startTransaction(false);
        try {
            // Get desktop
            List<INavBusConnection> desktops = VPLMDesktopInfo.getDesktopInfosFromProductionPlan(context.context, context.productionPlan, false, true);
            
            // Get owners from connections obtained previously
            Map<INavBusConnection,String> listOwners = VPLMDesktopInfo.getDesktopOwner(context.context, desktops);

            // Convert in entities and associate readers
            for (INavBusConnection desktop : desktops) {
                DesktopGet entity = new DesktopGet(context, desktop);
                entity.setOwner(listOwners.get(desktop));

                result.add(entity);
            }
            EntityAbstract.readPublicAttributes(context, result);
        } finally {
            context.endTransaction();
        }
        return result;
    }
}
