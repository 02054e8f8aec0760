// Stand-in for the EasyPopup library (com.zyyoona7:easypopup, not served here) in the package this code
// uses for it (`popup`): the plain popup
// built in place with create().setContentView(...)...apply().
package popup;

public class PopupBuilder extends BasePopup<PopupBuilder> {
    public static PopupBuilder create() {
        return new PopupBuilder();
    }
}
