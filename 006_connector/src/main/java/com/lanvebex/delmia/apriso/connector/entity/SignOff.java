/*
 * Sign-off work instruction adding nullable partial-allowed and optional flags plus an actor list.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public final class SignOff extends AbstractWorkInstruction {
    public Boolean IsPartialSignOffAllowed;
    public Boolean IsOptional;
    public List<String> Actors;
}
