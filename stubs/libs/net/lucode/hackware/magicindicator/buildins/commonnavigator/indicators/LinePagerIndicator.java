// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator): not served here (JitPack only).
// A line along the bottom under the current title that follows the pager while it scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Past the end this stub reuses the last title's position, where MagicIndicator builds an
 * imitative position beyond the list.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positions = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private float lineHeight;
    private float roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** One color per page, or one for all. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        if (!colors.isEmpty()) {
            // Only the color of position is used, clamped to the last one; MagicIndicator's
            // LinePagerIndicator cycles the colors by index and blends current and next by
            // positionOffset.
            paint.setColor(colors.get(Math.min(position, colors.size() - 1)));
        }
        lineRect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        lineRect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
