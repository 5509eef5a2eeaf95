/*
 * Reads, writes and checks for one named MQL admin object (a page in this package) holding option
 * text, through MQLCommand on the caller's Context. exists runs a list command, and both readPage
 * and savePage call it first. readPage fails when the object is missing, and savePage picks add or
 * modify from the result. local_state caches the last content read or saved. A container built
 * with a null or UNDEFINED type can run no command, since executeMQL rejects that type.
 */
package com.lanvebex.delmia.param_infra.kernel;

import com.lanvebex.basicServicesClasses.ContextHelper;
import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsKernelException;

import matrix.db.Context;
import matrix.db.MQLCommand;

public class DELLifecycleOptionsContainer {
    private String objectKey;
    private DELOptionsContainerObjectType objectType;
    /**
     * Empty until readPage or a successful savePage; only those two methods set it.
     */
    private String local_state;

    public DELLifecycleOptionsContainer(String p_objectKey, DELOptionsContainerObjectType p_objectType) {
        objectKey = "undefined";
        objectType = DELOptionsContainerObjectType.UNDEFINED;
        local_state = "";
        if (p_objectKey != null && !p_objectKey.isEmpty()) {
            objectKey = p_objectKey;
        }

        if (p_objectType != null && !p_objectType.equals(DELOptionsContainerObjectType.UNDEFINED)) {
            objectType = p_objectType;
        }
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getObjectType() {
        return objectType.getObjectType();
    }

    public String getCurrentState() {
        return local_state;
    }

    private String executeMQL(Context c, String command, String... args) throws DELLifecycleOptionsKernelException {
        String result = "";
        if (c == null || command == null || objectType.equals(DELOptionsContainerObjectType.UNDEFINED)) {
            throw new DELLifecycleOptionsKernelException("some of the input parameters are incorrect or null");
        }

        try {
            MQLCommand mql = new MQLCommand();
            mql.executeCommand(c, command, args);
            result = mql.getResult();
            // The result is trimmed, so exists can compare it directly with the key, and content
            // returned by readPage loses surrounding whitespace.
            return result.trim();
        } catch (Exception e) {
            throw new DELLifecycleOptionsKernelException(e.getMessage());
        }
    }

    public String readPage(Context c) throws DELLifecycleOptionsKernelException {
        if (c == null) {
            throw new DELLifecycleOptionsKernelException("Context is null");
        }

        if (!this.exists(c)) {
            throw new DELLifecycleOptionsKernelException("Page does not exist");
        }

        local_state = executeMQL(c, "print $1 $2 select content dump", getObjectType(), getObjectKey());
        return local_state;
    }

    public void savePage(Context c, String content) throws DELLifecycleOptionsKernelException {
        if (c == null) {
            throw new DELLifecycleOptionsKernelException("Context is null");
        }

        // Existence is checked before the admin switch, so it runs with the caller's role.
        String existance = exists(c) ? "modify" : "add";
        // The key and content go in as $1 and $2 arguments; only the type string from the enum is
        // placed in the command text.
        String mql = existance + " " + getObjectType() + " $1 content $2";
        String role = c.getRole();
        ContextHelper.setAdminContext(c);
        try {
            executeMQL(c, mql, getObjectKey(), content);
            local_state = content;
        } finally {
            // The role read before the admin switch is put back whether the command succeeds or
            // throws.
            c.setRole(role);
        }
    }

    public boolean exists(Context c) throws DELLifecycleOptionsKernelException {
        String readCheck = executeMQL(c, "list $1 $2", getObjectType(), getObjectKey());
        // The comparison ignores case, so a page listed as MYKEY counts as existing for the key
        // MyKey.
        if (readCheck == null || !getObjectKey().equalsIgnoreCase(readCheck.trim())) {
            return false;
        } else {
            return true;
        }
    }
}
