package com.melvovan.special.entity.response;

import java.util.List;

/**
 * The route of a location game: its check-in points in order.
 */
public class ThemeLine {
    public List<Point> point_list;
}
