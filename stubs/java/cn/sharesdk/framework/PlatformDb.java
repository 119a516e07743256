// Stand-in for ShareSDK (cn.sharesdk, not served): the signed-in user of a platform; no one signs
// in here, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
