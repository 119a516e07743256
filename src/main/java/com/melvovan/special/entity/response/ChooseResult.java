package com.melvovan.special.entity.response;

/**
 * The course's state after booking or cancelling: 2 full, 3 bookable, 4 booked, 8 ended.
 */
public class ChooseResult {
    public int button;
}
