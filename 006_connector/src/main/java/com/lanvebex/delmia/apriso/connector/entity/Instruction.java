/*
 * Plain work instruction carrying only the inherited sequence, tree order and text.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public final class Instruction extends AbstractWorkInstruction
{
}
