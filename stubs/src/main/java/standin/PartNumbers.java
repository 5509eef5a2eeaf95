// Stand-in for the platform: enterprise part numbers (enterprise item numbers) of store objects,
// kept in the attribute EnterpriseExtension.V_PartNumber of the EnterpriseExtension interface.
// A part number belongs to one object at most.
package standin;

public final class PartNumbers {

    private static final String EXTENSION = "EnterpriseExtension";
    private static final String ATTRIBUTE = EXTENSION + ".V_PartNumber";

    private PartNumbers() {
    }

    private static String get(Store.BusObj o) {
        String v = o.attributes.get(ATTRIBUTE);
        return v != null ? v : o.attributes.get("V_PartNumber");
    }

    /**
     * Sets the part number of an object. With onlyNew, an object that already has one is refused.
     * A number already given to another object is refused.
     */
    public static void set(String physicalId, String partNumber, boolean onlyNew) {
        Store store = Store.get();
        Store.BusObj o = store.object(physicalId);
        if (o == null) {
            throw new IllegalArgumentException("Object " + physicalId + " not found");
        }
        if (partNumber == null || partNumber.isBlank()) {
            throw new IllegalArgumentException("No part number given for " + physicalId);
        }
        String current = get(o);
        if (onlyNew && current != null && !current.isEmpty()) {
            throw new IllegalStateException("Object " + physicalId + " already has the part number " + current);
        }
        for (Store.BusObj other : store.objects(x -> partNumber.equals(get(x)) && x != o)) {
            throw new IllegalStateException("Part number " + partNumber + " is already used by " + other.physicalId);
        }
        store.addInterface(o.interfaces, EXTENSION);
        DbSelect.setAttribute(o, ATTRIBUTE, partNumber);
    }
}
