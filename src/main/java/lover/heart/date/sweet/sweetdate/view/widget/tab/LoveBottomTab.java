/*
 * Bottom tab bar built from a list of `TabEntity` items. `setTabEntities` inflates one item per
 * entity, each a screen-width share wide and 55 dp tall, and adds it at the entity's own index.
 * The other setters rely on that index match: `setCurrentTab` swaps icons, `setUnreadCount` drives
 * the badge, and `setTabSelected` drives the line marker. A click reports its position, read from
 * the view tag, to the selection listener.
 */
package lover.heart.date.sweet.sweetdate.view.widget.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.config.DebugLog;

import java.util.ArrayList;

import tabbar.OnTabSelectListener;
import tabbar.TabEntity;

import lover.heart.date.sweet.sweetdate.R;
import com.example.config.SystemUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LoveBottomTab extends LinearLayout {
    /**
     * Kept for inflating item layouts in `setTabEntities`.
     */
    Context context;
    OnTabSelectListener tabSelectListener;
    /**
     * Same list given to `setTabEntities`, so index i matches child view i. Stays null until then,
     * which makes the setters return early.
     */
    ArrayList tabs;

    public LoveBottomTab(Context context) {
        super(context);
        this.context = context;
        inflateLayout(context);
    }

    public LoveBottomTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(context);
    }

    public LoveBottomTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Anything this inflates is removed by `removeAllViews` when `setTabEntities` runs.
        LayoutInflater.from(context).inflate(R.layout.love_bottom_bar_layout, this, true);
    }

    /**
     * 格式化消息数量显示，超过99时显示99+
     */
    public String formatBadgeCount(int count) {
        // 100 gives "99+" and 99 gives "99"; zero and negatives are returned as plain numbers.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public void setTabSelected(int position, boolean unreadTips) {

        // With 4 tabs only positions 0 to 3 pass; a null or empty list also returns.
        if (position < 0 || tabs == null || tabs.size() < 1 || position > tabs.size() - 1) {
            return;
        }
        ((TabEntity) tabs.get(position)).showLine = unreadTips;
        View selectedView = getChildAt(position);
        if (unreadTips) {
            selectedView.findViewById(R.id.line).setVisibility(VISIBLE);
        } else {
            selectedView.findViewById(R.id.line).setVisibility(GONE);
        }
        invalidate();
    }

    public void setUnreadCount(int position, String count) {
        if (position < 0 || tabs == null || tabs.size() < 1 || position > tabs.size() - 1) {
            return;
        }

        View selectedView = getChildAt(position);
        AppCompatTextView tv_rbdge = selectedView.findViewById(R.id.unread);
        // A null or empty string hides the badge. "150" shows "99+". A non-numeric string makes
        // `Integer.parseInt` throw `NumberFormatException`.
        if (!TextUtils.isEmpty(count)) {
            tv_rbdge.setVisibility(View.VISIBLE);
            tv_rbdge.setText(formatBadgeCount(Integer.parseInt(count)));
            invalidate();
        } else {
            tv_rbdge.setVisibility(View.GONE);
            invalidate();
        }
    }

    public void setCurrentTab(int position) {

        if (position < 0 || tabs == null || tabs.size() < 1 || position > tabs.size() - 1) {
            return;
        }

        // Every tab gets either its selected or its unselected icon, so only the given position
        // looks selected.
        for (int i = 0; i < tabs.size(); i++) {
            View view = getChildAt(i);
            ImageView iconView = view.findViewById(R.id.home_icon);
            if (i == position) {
                iconView.setImageResource(((TabEntity) tabs.get(i)).getSelectedIcon());
            } else {
                iconView.setImageResource(((TabEntity) tabs.get(i)).getUnselectedIcon());
            }
        }
        invalidate();
    }


    public void setTabEntities(ArrayList<TabEntity> tabEntities) {
        // Clears earlier items before building; `tabs` is assigned even when null, so later
        // setters then return early.
        removeAllViews();
        this.tabs = tabEntities;
        if (tabEntities == null) {
            return;
        }
        for (int i = 0; i < tabEntities.size(); i++) {
            // Inflated without a parent, so its layout params are set explicitly next.
            ConstraintLayout linearLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.love_bottom_bar_item, null);
            DebugLog.debug("testTab", "setTabEntities: " + tabEntities.get(i).name + "," + tabEntities.get(i).getUnselectedIcon());

            // Equal shares: a 1080 px screen with 4 tabs gives 270 px per item; the 55 dp height
            // is converted to pixels.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(SystemUtil.INSTANCE.getScreenWidth(context) / tabEntities.size(), AutoSizeUtils.dp2px(context, 55)));


            ImageView iconView = linearLayout.findViewById(R.id.home_icon);
            AppCompatTextView unreadView = linearLayout.findViewById(R.id.unread);
            AppCompatTextView titleView = linearLayout.findViewById(R.id.home_title);
            View clickView = linearLayout.findViewById(R.id.click_area);

            titleView.setText(tabEntities.get(i).getTitle());
            iconView.setImageResource(tabEntities.get(i).getUnselectedIcon());

            clickView.setOnClickListener(v -> {
                // Reads the position from the tag at click time; the tag is set to i below.
                int position = (int) v.getTag();
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelect(position);
                }
            });

            linearLayout.setTag(i);
            clickView.setTag(i);
            // Adding at index i keeps child order equal to list order, which
            // `getChildAt(position)` relies on.
            addView(linearLayout, i);
        }
        invalidate();
    }


    public void setTabSelectListener(OnTabSelectListener tabSelectListener) {
        // The listener is read at click time, so it can be set before or after the tabs are built.
        this.tabSelectListener = tabSelectListener;
    }


}
