/*
 * Pairs a reason's id, kept as a string, with its text.
 */
package com.melvovan.special.entity.circle;

public class ReportEntity {
    public String id;
    public String reason;
}
