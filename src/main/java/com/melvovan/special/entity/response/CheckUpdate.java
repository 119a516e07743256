package com.melvovan.special.entity.response;

/**
 * The newest version of the app: versionCode and versionName (versionNumber for display), the
 * lowest version still allowed to run, and the download address.
 */
public class CheckUpdate {
    public int versionCode;
    public String versionName;
    public String versionNumber;
    public int min_version;
    public String url;
}
