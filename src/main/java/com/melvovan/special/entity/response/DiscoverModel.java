/*
 * Plain holder of one discover-page module: a node id, a uid, a name, a description, an icon and a
 * link, each reachable directly or through its getter and setter.
 */
package com.melvovan.special.entity.response;

/**
 * A module of the discover page, kept in DISCOVER_MODEL.
 */
public class DiscoverModel {
    public long nodeId;
    public long uid;
    public String name;
    public String desc;
    public String icon;
    public String url;

    /**
     * The no-argument constructor creates an empty module to be filled field by field.
     */
    public DiscoverModel() {
    }

    /**
     * Stores all six arguments as given, with no checks, so null strings stay null.
     */
    public DiscoverModel(long nodeId, long uid, String name, String desc, String icon, String url) {
        this.nodeId = nodeId;
        this.uid = uid;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
        this.url = url;
    }

    public long getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
