package com.melvovan.special.events;

/**
 * Posted after one of the user's first likes or comments (CircleSocialHelper, UserCenterActivity).
 * The texts of the feature and top actions are kept here as CircleSocialHelper changes them.
 */
public class CircleActionEvent {
    private static String featureText;
    private static String featureTopText;
    private static String topText;

    public static void setFeatureText(String text) {
        featureText = text;
    }

    public static void setFeatureTopText(String text) {
        featureTopText = text;
    }

    public static void setTopText(String text) {
        topText = text;
    }
}
