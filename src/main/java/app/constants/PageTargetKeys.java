/*
 * Supplies four page key strings, startPage, searchResult, girlList and screen, each returned
 * unchanged by its getter on the shared INSTANCE; the private constructor keeps INSTANCE as the
 * only instance.
 */
package app.constants;

// 页面 key。
public final class PageTargetKeys {
    public static final PageTargetKeys INSTANCE = new PageTargetKeys();

    private static final String startPage = "startPage";
    private static final String searchResult = "searchResult";
    private static final String girlList = "girlList";
    private static final String screen = "screen";

    private PageTargetKeys() {
    }

    public final String getStartPage() {
        return startPage;
    }

    public final String getSearchResult() {
        return searchResult;
    }

    public final String getGirlList() {
        return girlList;
    }

    public final String getScreen() {
        return screen;
    }
}
