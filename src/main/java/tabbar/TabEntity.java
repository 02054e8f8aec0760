package tabbar;

/**
 * One tab of the bottom bar (LoveBottomTab): its name, shown as the title, its two icons, and
 * whether its unread line shows.
 */
public class TabEntity {
    public String name;
    public boolean showLine;
    private int normalIcon;
    private int pressedIcon;

    public TabEntity(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public void setPressedIcon(int pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public int getUnselectedIcon() {
        return normalIcon;
    }

    public int getSelectedIcon() {
        return pressedIcon;
    }
}
