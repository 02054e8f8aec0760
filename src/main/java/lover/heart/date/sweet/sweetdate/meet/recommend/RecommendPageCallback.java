/*
 * Callback pairing a loading indicator with a readable and writable page index.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend;

public interface RecommendPageCallback {
    void showLoading();
    void hideLoading();
    int getPageIndex();
    void setPageIndex(int pageIndex);
}
