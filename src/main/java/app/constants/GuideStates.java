/*
 * Stores landing and guide state names. getGuideStart is an instance getter and getLandingStart is
 * static; GuideStartOne has no getter, so only this class can read it.
 */
package app.constants;

/**
 * Guide and landing state identifiers.
 */
public final class GuideStates {
    private GuideStates() {}

    public static final GuideStates instance = new GuideStates();

    private static final String landingStart = "LandingStart";
    private static final String guideStart = "GuideStart";
    private static final String guideStartOne = "GuideStartOne";

    public final String getGuideStart() { return guideStart; }

    public static String getLandingStart() { return landingStart; }

}
