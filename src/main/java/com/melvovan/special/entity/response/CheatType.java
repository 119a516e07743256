package com.melvovan.special.entity.response;

/**
 * A reason for a report: its type code and its text.
 */
public class CheatType {
    public int type;
    public String reason;
}
