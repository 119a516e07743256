/*
 * Plain holder for a test point, with public fields, a constructor taking all nine fields in field
 * order, and getters and setters that only read or write one field each.
 */
package com.melvovan.special.entity.greendao;

/**
 * A check-in point of a run zone that a point manager tests, kept in UNIT_TEST_LOG_POINT.
 * type 1 is an online point; status 1 normal, 3 suggested for deletion; isSignUp 1 once checked in.
 */
public class UnitTestLogPoint {
    public long point_id;
    /**
     * jingwei is a single String that this class stores as given, without parsing it.
     */
    public String jingwei;
    public String name;
    public String detail;
    public String cover_url;
    /**
     * type, status and isSignUp are plain ints; nothing here limits them to the values named
     * above, so any other number is stored as given.
     */
    public int type;
    public int isSignUp;
    public int zoneId;
    public int status;

    public UnitTestLogPoint() {
    }

    /**
     * Argument order must match field order; type, isSignUp, zoneId and status are four ints in a
     * row, so a mixed-up call still compiles.
     */
    public UnitTestLogPoint(long point_id, String jingwei, String name, String detail, String cover_url, int type, int isSignUp, int zoneId, int status) {
        this.point_id = point_id;
        this.jingwei = jingwei;
        this.name = name;
        this.detail = detail;
        this.cover_url = cover_url;
        this.type = type;
        this.isSignUp = isSignUp;
        this.zoneId = zoneId;
        this.status = status;
    }

    public long getPoint_id() {
        return this.point_id;
    }

    public void setPoint_id(long point_id) {
        this.point_id = point_id;
    }

    public String getJingwei() {
        return this.jingwei;
    }

    public void setJingwei(String jingwei) {
        this.jingwei = jingwei;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCover_url() {
        return this.cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsSignUp() {
        return this.isSignUp;
    }

    public void setIsSignUp(int isSignUp) {
        this.isSignUp = isSignUp;
    }

    public int getZoneId() {
        return this.zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
