// Stand-in for the platform: one entry of a lifecycle completion table (an object taking part in a command).
package com.lanvebex.lifecycle.itf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompletionData {

    private String objectOrigin;
    private String objectType;
    private List<String> objectSource = new ArrayList<>();
    private boolean validForCommand = true;
    private String validForCommandMessage;
    private final Map<String, String> objectValues = new HashMap<>();

    public String getObjectOrigin() {
        return objectOrigin;
    }

    public void setObjectOrigin(String objectOrigin) {
        this.objectOrigin = objectOrigin;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setObjectSource(List<String> objectSource) {
        this.objectSource = objectSource;
    }

    public List<String> getObjectSource() {
        return objectSource;
    }

    public boolean getValidForCommand() {
        return validForCommand;
    }

    public String getValidForCommandMessage() {
        return validForCommandMessage;
    }

    public void setValidForCommand(boolean validForCommand) {
        this.validForCommand = validForCommand;
    }

    public void setValidForCommandMessage(String validForCommandMessage) {
        this.validForCommandMessage = validForCommandMessage;
    }

    /** A value of the command for this object, for example "tostate". */
    public String getObjectValue(String key) {
        return objectValues.get(key);
    }

    /** Stand-in internal: the lifecycle stand-in (standin.Lifecycle) fills the command values. */
    public Map<String, String> objectValues() {
        return objectValues;
    }

}
