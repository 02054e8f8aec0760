package tabbar;

/**
 * Told the position of the tab the user taps on the bottom bar.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);
}
