/*
 * Gives the Link and pop keys through getters on instance, next to a public limit fixed at 8; Link
 * starts with a capital and pop does not.
 */
package app.constants;

/**
 * Link and pop keys.
 */
public final class LinkPop {
    private LinkPop() {}

    public static final LinkPop instance = new LinkPop();

    public static final int limit = 8;

    private static String link = "Link";
    private static String pop = "pop";

    public final String getLink() { return link; }

    public final String getPop() { return pop; }

}
