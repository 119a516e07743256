/*
 * Holds the zone_list array of a response as UnitTestRunZone items.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public class UnitTestRunZoneEntity {

    public List<UnitTestRunZone> zone_list;

}
