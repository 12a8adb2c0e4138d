/*
 * setPlanListBeanList copies the plans and asks for layout and a redraw. onMeasure fixes the
 * height only when an hour height is set. onDraw draws the grid, works out each plan's block and
 * writes the block's rectangle and ellipsis flag back onto the plan bean. onTouchEvent then
 * hit-tests those stored rectangles. A tap can therefore only find a block after at least one
 * draw, and the beans hold view state between the two calls.
 */
package com.raldafen.core.widget.plan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldafen.R;
import com.raldafen.core.model.PlanListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The week's plans on a timetable: a column per day (dayIndex 1 = Monday … 7 = Sunday), 05:00 to
 * 24:00 from top to bottom, each plan a coloured block from its start to its end time. A block too
 * short for its name shows "…" and is marked isEllipsis. With app:planHourHeight the view is as
 * tall as the hours need (for a scroll view); without it the hours share the height it is given.
 * A tap on a block reports its planId and isEllipsis to planClickListener.
 */
public class PlanView extends View {
    /**
     * The seven labels give the column count; dayIndex n is drawn in column n - 1.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int FIRST_HOUR = 5;
    /**
     * 19 hour rows, from 05:00 down to the 24:00 line.
     */
    private static final int HOURS = 24 - FIRST_HOUR;
    /**
     * Used by list position when a plan's own colour can't be parsed; the seventh plan (index 6)
     * wraps back to the first colour.
     */
    private static final int[] COLORS = {0xFFFF8A3D, 0xFF4A90E2, 0xFF50C878, 0xFFB37FEB, 0xFFF5A623, 0xFF36CFC9};

    /**
     * Called on a tap over a block; it may be left null.
     */
    public OnPlanClickListener planClickListener;

    /**
     * The view keeps its own copy, so later changes to the caller's list show only after it is set
     * again.
     */
    private final List<PlanListBean> planListBeanList = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * 0 when app:planHourHeight is absent, which makes hourHeight() share out the view's height.
     */
    private final float hourHeight;
    private final float headerHeight;
    private final float timeWidth;

    public PlanView(Context context) {
        this(context, null);
    }

    public PlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlanView);
        hourHeight = a.getDimension(R.styleable.PlanView_planHourHeight, 0f);
        a.recycle();
        // The header row holds the day names and the left column holds the hour labels, both
        // converted from dp to pixels.
        headerHeight = 32 * density;
        timeWidth = 40 * density;
        linePaint.setColor(0xFFE5E5E5);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPlanListBeanList(List<PlanListBean> list) {
        planListBeanList.clear();
        // A null list simply clears the plans.
        if (list != null) planListBeanList.addAll(list);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hourHeight > 0) {
            // For example, with planHourHeight 60 px, density 2 and no padding: 64 + 60 × 19 =
            // 1204 px tall, whatever the parent offers.
            int height = (int) (headerHeight + hourHeight * HOURS + getPaddingTop() + getPaddingBottom());
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private float hourHeight() {
        // For example, 1000 px tall, density 2, no padding: (1000 - 64) / 19 ≈ 49.3 px per hour.
        return hourHeight > 0 ? hourHeight : (getHeight() - getPaddingTop() - getPaddingBottom() - headerHeight) / HOURS;
    }

    private float dayWidth() {
        // For example, 1080 px wide, density 2, no padding: (1080 - 80) / 7 ≈ 142.9 px per day.
        return (getWidth() - getPaddingLeft() - getPaddingRight() - timeWidth) / WEEK.length;
    }

    /** Minutes after 05:00 of "HH:mm", kept within the day; -1 if it can't be read. */
    private static int minutes(String time) {
        try {
            String[] split = time.split(":");
            // "07:30" gives (7 - 5) × 60 + 30 = 150. "04:00" gives -60, which the clamp raises to
            // 0, and "25:00" is cut to 1140. A null or colon-less value throws and so returns -1.
            int m = (Integer.parseInt(split[0].trim()) - FIRST_HOUR) * 60 + Integer.parseInt(split[1].trim());
            return Math.max(0, Math.min(HOURS * 60, m));
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + timeWidth;
        float top = getPaddingTop() + headerHeight;
        float hour = hourHeight();
        float day = dayWidth();
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < WEEK.length; i++) {
            // Day names are centred in their columns, with the baseline at 65% of the header
            // height.
            canvas.drawText(WEEK[i], left + day * (i + 0.5f), getPaddingTop() + headerHeight * 0.65f, textPaint);
            canvas.drawLine(left + day * i, top, left + day * i, top + hour * HOURS, linePaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int h = 0; h <= HOURS; h++) {
            float y = top + hour * h;
            canvas.drawLine(left, y, getWidth() - getPaddingRight(), y, linePaint);
            // The label's baseline sits one text size below its line, so the label reads under it;
            // the closing 24:00 line has no label.
            if (h < HOURS) canvas.drawText(String.format("%02d:00", FIRST_HOUR + h), getPaddingLeft(), y + textPaint.getTextSize(), textPaint);
        }
        for (int i = 0; i < planListBeanList.size(); i++) {
            PlanListBean plan = planListBeanList.get(i);
            int start = minutes(plan.getPlanStartTime());
            int end = minutes(plan.getPlanEndTime());
            int dayIndex = plan.getDayIndex();
            // The rectangle is cleared so that a stale one from an earlier draw can't catch taps
            // for a plan that is no longer drawn.
            if (start < 0 || end < 0 || dayIndex < 1 || dayIndex > WEEK.length) {
                plan.setRectF(null);
                continue;
            }
            // Each block is inset 1 dp from its column lines. The end is held to at least start +
            // 1 minute, so an empty or reversed plan still shows a sliver. For example, start 150
            // at 50 px per hour puts the top 125 px below the header.
            RectF rectF = new RectF(left + day * (dayIndex - 1) + density, top + hour * start / 60f,
                    left + day * dayIndex - density, top + hour * Math.max(end, start + 1) / 60f);
            plan.setRectF(rectF);
            int color;
            try {
                // Color.parseColor throws on a value it can't read, and that lands in the
                // fallback.
                color = Color.parseColor(plan.getColor());
            } catch (Exception e) {
                color = COLORS[i % COLORS.length];
            }
            blockPaint.setColor(color);
            canvas.drawRoundRect(rectF, 3 * density, 3 * density, blockPaint);
            drawName(canvas, plan, rectF);
        }
    }

    private void drawName(Canvas canvas, PlanListBean plan, RectF rectF) {
        textPaint.setColor(Color.WHITE);
        // Held to at least 1 px because StaticLayout needs a positive width; a 1 dp margin is
        // taken off each side.
        int width = (int) Math.max(1, rectF.width() - 2 * density);
        StaticLayout layout = new StaticLayout(plan.getPlanName(), textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // the block must hold the whole name, else it shows "…"
        plan.setEllipsis(layout.getHeight() > rectF.height());
        // The clip keeps text inside the block; restore undoes both the clip and the translate.
        canvas.save();
        canvas.clipRect(rectF);
        if (plan.isEllipsis()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The baseline is shifted by a third of the text size to bring the glyph near the
            // vertical centre.
            canvas.drawText("…", rectF.centerX(), rectF.centerY() + textPaint.getTextSize() / 3, textPaint);
            // Put back because textPaint is shared: a centred paint would shift the next block's
            // StaticLayout text.
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            // The layout draws from its own origin, so the canvas is moved to the block's top-left
            // corner plus 1 dp.
            canvas.translate(rectF.left + density, rectF.top);
            layout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift ends a tap, so a block is matched against where the finger leaves.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // the last drawn block is on top
            for (int i = planListBeanList.size() - 1; i >= 0; i--) {
                PlanListBean plan = planListBeanList.get(i);
                if (plan.getRectF() != null && plan.getRectF().contains(event.getX(), event.getY())) {
                    // Runs any OnClickListener and the accessibility click event before the plan
                    // callback.
                    performClick();
                    if (planClickListener != null) planClickListener.onClick(plan.getPlanId(), plan.isEllipsis());
                    return true;
                }
            }
        }
        // Every event is claimed, even those off the blocks, because a view that refuses
        // ACTION_DOWN never receives the ACTION_UP.
        return true;
    }

    public interface OnPlanClickListener {
        /**
         * isEllipsis is the flag from the last draw, so the listener can show the full name
         * elsewhere.
         */
        void onClick(String planId, boolean isEllipsis);
    }
}
