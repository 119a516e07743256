/*
 * Adds a UnitTestLogPointEntity payload, under data, to the common Result fields.
 */
package com.melvovan.special.entity.response;

public class UnitTestResponse extends Result {

    public UnitTestLogPointEntity data;

}
