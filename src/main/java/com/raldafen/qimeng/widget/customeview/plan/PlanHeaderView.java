/*
 * Draws a fixed-size header row of seven weekday labels on a light background, with a vertical
 * divider at the left edge of each column. The constructor splits the screen width into eight
 * equal columns and sizes the view to seven of them by 35dp, and onMeasure reports that size.
 * onDraw reuses one Paint for three passes (background, dividers, text), moving the canvas one
 * column per label and restoring it afterwards.
 */
package com.raldafen.qimeng.widget.customeview.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.raldafen.core.extend.ExtendKtKt;

/**
 * 头部处
 */
public class PlanHeaderView extends View {

    /**
     * 星期{一，二，三，四，五，六，日}
     */
    private final static String[] WEEK_DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 头部文字的大小
     */
    private static final int TEXT_SIZE_DP = 14;

    public int dpToPx(float dp) {
        return ExtendKtKt.dp2px(getContext(), dp);
    }

    public int spToPx(float sp) {
        return ExtendKtKt.sp2px(getContext(), sp);
    }

    /**
     * 获取当前屏幕的宽度
     */
    public int getScreenWidth() {
        return ExtendKtKt.getScreenWidth(getContext());
    }


    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 头部背景颜色
     */
    private int backgroundColor = Color.parseColor("#F8F8F8");
    /**
     * 列分割线颜色
     */
    private int lineColor = Color.parseColor("#e7e7e7");

    /**
     * 每个列的宽
     */
    private float columnWidth;

    /**
     * 文字的rect，用于测量文字所占区域
     */
    private Rect textBounds = new Rect();

    /**
     * 视图宽度，为屏幕宽度减去1列的宽度
     */
    private float width;
    /**
     * 视图高度
     */
    private float height;

    public PlanHeaderView(Context context) {
        this(context, null);
    }

    public PlanHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();

        int screenWidth = getScreenWidth();


        // 屏幕宽度分为8列
        columnWidth = screenWidth / 8;

        width = columnWidth * 7;
        height = dpToPx(35);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the size depends only on the screen width and
        // density.
        setMeasuredDimension((int) width, (int) height);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画背景
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);

        //画分隔线
        canvas.save();
        paint.setColor(lineColor);
        // A stroke width of density pixels makes each divider about 1dp thick on any screen.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            // Lines sit at x = 0, columnWidth, …, 6·columnWidth, so the right edge of the last
            // column gets none.
            canvas.drawLine(i * columnWidth, 0, i * columnWidth, height, paint);
        }
        canvas.restore();

        //画文字
        canvas.save();
        // The size is converted from sp, so the labels scale with the user's font setting.
        paint.setTextSize(spToPx(TEXT_SIZE_DP));
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        for (String dayName : WEEK_DAY_NAMES) {
            paint.getTextBounds(dayName, 0, dayName.length(), textBounds);
            // Text bounds are measured from the baseline, with top negative. For top −30 and
            // bottom 2, integer division gives −14, so the text is drawn at height/2 + 14, which
            // centers it vertically.
            float baseline = (textBounds.top + textBounds.bottom) / 2;
            // With CENTER alignment, x = columnWidth/2 centers the label in the current column.
            // The translate below then moves to the next column.
            canvas.drawText(dayName, columnWidth / 2, height / 2 - baseline, paint);
            canvas.translate(columnWidth, 0);

        }
        // Undoes the seven translations so that later drawing starts from the view's origin.
        canvas.restore();
    }
}
