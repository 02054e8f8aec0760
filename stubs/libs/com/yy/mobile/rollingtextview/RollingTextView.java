// Stand-in for RollingTextView (io.github.yvescheung:RollingText): not served here. Written in Java so
// that Kotlin callers can use the set...() names. A one-line text view in which setText() rolls each
// changed character (right-aligned columns) to its new value through the characters of the added char
// orders, in the strategy's direction.
package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * setText keeps the old text in previousText and runs progress from 0 to 1. columns() and charAt
 * right-align both texts and pad the shorter one with spaces on the left, so "99" to "100" gives
 * three columns, the first rolling from ' ' to '1'. While progress is below 1, onMeasure and
 * onDraw both take each column's width as the wider of its old and new character. In onDraw, each
 * changed column asks the strategy for its character sequence and draws the current and next
 * entries, shifted by the fraction of a line height and clipped to the padded area.
 */
public class RollingTextView extends View {
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CharSequence> charOrders = new ArrayList<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private CharOrderStrategy charStrategy = Strategy.SameDirectionAnimation(Direction.SCROLL_DOWN);
    private CharSequence previousText = "";
    private CharSequence text = "";
    private float progress = 1f;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        int textColor = Color.BLACK;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
            textSize = a.getDimension(0, textSize);
            textColor = a.getColor(1, textColor);
            a.recycle();
        }
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        animator.setDuration(750);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        setText(text, true);
    }

    public void setText(CharSequence text, boolean animate) {
        CharSequence next = text == null ? "" : text;
        previousText = this.text;
        this.text = next;
        animator.cancel();
        if (animate && !next.toString().contentEquals(previousText)) {
            progress = 0f;
            animator.start();
        } else {
            progress = 1f;
        }
        requestLayout();
        invalidate();
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public long getAnimationDuration() {
        return animator.getDuration();
    }

    public void setAnimationDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public CharOrderStrategy getCharStrategy() {
        return charStrategy;
    }

    public void setCharStrategy(CharOrderStrategy charStrategy) {
        this.charStrategy = charStrategy;
    }

    /** Characters that a changing character rolls through, in order. */
    public void addCharOrder(CharSequence order) {
        charOrders.add(order);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    private int columns() {
        return Math.max(text.length(), progress < 1f ? previousText.length() : 0);
    }

    private char charAt(CharSequence s, int column, int columns) {
        int i = s.length() - columns + column;
        return i >= 0 ? s.charAt(i) : ' ';
    }

    private float textWidth() {
        float width = 0;
        int columns = columns();
        for (int c = 0; c < columns; c++) {
            width += Math.max(paint.measureText(String.valueOf(charAt(text, c, columns))),
                    progress < 1f ? paint.measureText(String.valueOf(charAt(previousText, c, columns))) : 0);
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(textWidth()) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.bottom - fm.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.bottom - fm.top;
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float baseline = getPaddingTop() + (contentHeight - lineHeight) / 2 - fm.top;
        float x = getWidth() - getPaddingRight() - textWidth();
        int sign = charStrategy.getDirection() == Direction.SCROLL_UP ? 1 : -1;
        int columns = columns();
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        for (int c = 0; c < columns; c++) {
            char to = charAt(text, c, columns);
            char from = progress < 1f ? charAt(previousText, c, columns) : to;
            float width = Math.max(paint.measureText(String.valueOf(to)), paint.measureText(String.valueOf(from)));
            if (from == to) {
                canvas.drawText(String.valueOf(to), x, baseline, paint);
            } else {
                List<Character> sequence = charStrategy.findCharSequence(from, to, charOrders);
                float position = progress * (sequence.size() - 1);
                int index = Math.min((int) position, sequence.size() - 1);
                float fraction = position - index;
                canvas.drawText(String.valueOf(sequence.get(index)), x, baseline - sign * fraction * lineHeight, paint);
                if (index + 1 < sequence.size()) {
                    canvas.drawText(String.valueOf(sequence.get(index + 1)), x,
                            baseline + sign * (1 - fraction) * lineHeight, paint);
                }
            }
            x += width;
        }
        canvas.restore();
    }
}
