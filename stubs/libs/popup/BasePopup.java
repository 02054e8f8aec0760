// Stand-in for the EasyPopup library (com.zyyoona7:easypopup, not served here) in the package this code
// uses for it (`popup`). A PopupWindow wrapper: the content comes
// from a layout or a view; focus/outside-touch and a dim of the screen behind the window are set before
// apply(), which builds the window (showing applies it when that has not happened yet). Callers reach
// the same steps under several names, so the hooks and setters below carry each of those names.
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {
    /** Vertical gravities of showAtAnchorView. */
    public static final int VERTICAL_CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    /** Horizontal gravities of showAtAnchorView. */
    public static final int HORIZONTAL_CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    /** The window; named "a" because subclasses put their own PopupWindow here by reflection. */
    private PopupWindow a;
    private Context context;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean dimEnabled;
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    private ColorDrawable dimDrawable;
    private ViewGroup dimParent;
    private PopupWindow.OnDismissListener onDismissListener;
    private boolean applied;

    /** A new plain popup to build. */
    public static PopupBuilder create() {
        return new PopupBuilder();
    }

    protected T self() {
        return (T) this;
    }

    // ---- hooks, in the order apply() calls them ----

    protected void initAttributes() {
    }

    protected void onCreateLayout() {
    }

    protected void onPopupWindowCreated() {
    }

    // EasyPopup declares this and initAttributes abstract; in this stub both are empty, so a
    // subclass need not override them.
    protected void initViews(View view, T popup) {
    }

    protected void bindView(View view, T popup) {
    }

    protected void onViewCreated(View view, T popup) {
    }

    protected void onViewBound(View view) {
    }

    /** After each show. */
    protected void onShow() {
    }

    /** After the window is gone: onPopupWindowDismiss, the dismiss listener, onRelease, onDestroy. */
    protected void onPopupWindowDismiss() {
    }

    protected void onRelease() {
    }

    protected void onDestroy() {
    }

    // ---- settings ----

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    public Context getContext() {
        return context;
    }

    public T setContentView(int layoutId) {
        this.contentView = null;
        this.layoutId = layoutId;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        setContentView(layoutId);
        return setSize(width, height);
    }

    public T setContentView(View view) {
        this.contentView = view;
        this.layoutId = 0;
        return self();
    }

    public T setContentView(View view, int width, int height) {
        setContentView(view);
        return setSize(width, height);
    }

    public T setContentView(Context context, int layoutId) {
        setContext(context);
        return setContentView(layoutId);
    }

    public T setContentView(Context context, int layoutId, int width, int height) {
        setContext(context);
        return setContentView(layoutId, width, height);
    }

    public T setContent(Context context, int layoutId, int width, int height) {
        return setContentView(context, layoutId, width, height);
    }

    public T setLayout(Context context, int layoutId, int width, int height) {
        return setContentView(context, layoutId, width, height);
    }

    public T showPopup(Context context, int layoutId, int width, int height) {
        return setContentView(context, layoutId, width, height);
    }

    private T setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (applied) {
            a.setWidth(width);
            a.setHeight(height);
        }
        return self();
    }

    public T setWidth(int width) {
        return setSize(width, height);
    }

    public T setHeight(int height) {
        return setSize(width, height);
    }

    /** Focus, and closing on an outside touch or back. */
    public T setFocusAndOutsideEnable(boolean enable) {
        // In this stub, false makes the window unfocusable and blind to outside touches. EasyPopup
        // instead keeps it focused, so back still dismisses it, and swallows outside touches.
        setFocusable(enable);
        return setOutsideTouchable(enable);
    }

    public T setCancelable(boolean cancelable) {
        return setFocusAndOutsideEnable(cancelable);
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        if (applied) {
            a.setFocusable(focusable);
        }
        return self();
    }

    public T setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        if (applied) {
            a.setOutsideTouchable(touchable);
        }
        return self();
    }

    /** Dims the screen behind the window while it shows. */
    public T setBackgroundDimEnable(boolean enable) {
        this.dimEnabled = enable;
        return self();
    }

    /** Dim strength from 0 (none) to 1 (dim color only). */
    public T setDimValue(float value) {
        this.dimValue = value;
        return self();
    }

    public T setDimColor(int color) {
        this.dimColor = color;
        return self();
    }

    public T setBackgroundAlpha(float alpha) {
        setBackgroundDimEnable(true);
        return setDimValue(alpha);
    }

    public T setBackgroundColor(int color) {
        return setDimColor(color);
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return self();
    }

    public T setOnDismiss(PopupWindow.OnDismissListener listener) {
        return setOnDismissListener(listener);
    }

    // ---- building ----

    /** Builds the window once: content, size, touch settings and the view hooks. */
    public T apply() {
        if (applied) {
            return self();
        }
        initAttributes();
        onCreateLayout();
        if (a == null) {
            a = new PopupWindow();
        }
        onPopupWindowCreated();
        if (contentView == null && layoutId != 0) {
            if (context == null) {
                throw new IllegalStateException("setContext() or setContentView(context, ...) first");
            }
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        if (contentView == null) {
            throw new IllegalStateException("no content view set");
        }
        applied = true;
        a.setContentView(contentView);
        a.setWidth(width);
        a.setHeight(height);
        a.setFocusable(focusable);
        a.setOutsideTouchable(outsideTouchable);
        a.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        a.setOnDismissListener(this);
        initViews(contentView, self());
        bindView(contentView, self());
        onViewCreated(contentView, self());
        onViewBound(contentView);
        return self();
    }

    public T build() {
        return apply();
    }

    public T initPopup() {
        return apply();
    }

    public PopupWindow getPopupWindow() {
        return a;
    }

    public View getContentView() {
        return contentView;
    }

    public <V extends View> V findViewById(int id) {
        return contentView == null ? null : (V) contentView.findViewById(id);
    }

    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    public boolean isShowing() {
        return a != null && a.isShowing();
    }

    // ---- showing ----

    public void showAtLocation(View parent, int gravity, int x, int y) {
        apply();
        a.showAtLocation(parent, gravity, x, y);
        shown(parent);
    }

    public void showAtLocation(View parent, int gravity, int x) {
        showAtLocation(parent, gravity, x, 0);
    }

    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }

    public void onPositionChanged(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        showAsDropDown(anchor, offsetX, offsetY, Gravity.TOP | Gravity.START);
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY, int gravity) {
        apply();
        a.showAsDropDown(anchor, offsetX, offsetY, gravity);
        shown(anchor);
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY, int gravity, int width) {
        if (width > 0) {
            setWidth(width);
        }
        showAsDropDown(anchor, offsetX, offsetY, gravity);
    }

    public void onShowAsDropDown(View anchor, int offsetX, int offsetY, int width, int height) {
        if (width > 0) {
            setWidth(width);
        }
        if (height > 0) {
            setHeight(height);
        }
        showAsDropDown(anchor, offsetX, offsetY);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, 0, 0);
    }

    /** Places the window against anchor by the two gravities, then moves it by x, y. */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        apply();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = width > 0 ? width : contentView.getMeasuredWidth();
        int h = height > 0 ? height : contentView.getMeasuredHeight();
        switch (verticalGravity) {
            case ABOVE:
                y -= anchor.getHeight() + h;
                break;
            case ALIGN_BOTTOM:
                y -= h;
                break;
            case VERTICAL_CENTER:
                y -= anchor.getHeight() / 2 + h / 2;
                break;
            case ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            default:
                break;
        }
        switch (horizontalGravity) {
            case LEFT:
                x -= w;
                break;
            case ALIGN_RIGHT:
                x -= w - anchor.getWidth();
                break;
            case HORIZONTAL_CENTER:
                x += anchor.getWidth() / 2 - w / 2;
                break;
            case RIGHT:
                x += anchor.getWidth();
                break;
            default:
                break;
        }
        a.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
        shown(anchor);
    }

    private void shown(View from) {
        addDim(from);
        onShow();
    }

    public void dismiss() {
        if (a != null) {
            a.dismiss();
        }
    }

    /** The window has gone (PopupWindow.OnDismissListener). */
    @Override
    public void onDismiss() {
        removeDim();
        onPopupWindowDismiss();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        onRelease();
        onDestroy();
    }

    private void addDim(View from) {
        if (!dimEnabled || dimDrawable != null) {
            return;
        }
        View root = context instanceof Activity ? ((Activity) context).getWindow().getDecorView()
                : from != null ? from.getRootView() : null;
        if (!(root instanceof ViewGroup)) {
            return;
        }
        dimParent = (ViewGroup) root;
        dimDrawable = new ColorDrawable(dimColor);
        dimDrawable.setBounds(0, 0, dimParent.getWidth(), dimParent.getHeight());
        dimDrawable.setAlpha((int) (255 * Math.max(0f, Math.min(1f, dimValue))));
        dimParent.getOverlay().add(dimDrawable);
    }

    private void removeDim() {
        if (dimParent != null && dimDrawable != null) {
            dimParent.getOverlay().remove(dimDrawable);
        }
        dimParent = null;
        dimDrawable = null;
    }
}
