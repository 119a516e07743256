package com.melvovan.special.entity.response;

/**
 * The id that the server gave a newly added check-in point.
 */
public class AddNewLogPoint {
    public long point_id;
}
