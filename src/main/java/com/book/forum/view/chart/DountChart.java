/*
 * Draws a donut chart in the top-left corner of the view. Each PieData becomes a filled wedge
 * whose angle is its share of the total, starting at the top and running clockwise, and a white
 * circle drawn last over the centre turns the wedges into a ring. With no data, a single grey disc
 * is drawn under the same white circle. Callers set radii through the dp-based setters, pass data
 * with setPieData and then call update, because the setters do not redraw.
 */
package com.book.forum.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.book.forum.util.DensityUtils;

import java.util.ArrayList;

public class DountChart extends View {
    // 扇形区域半径
    private float mRadios = 20f;

    // 圆环半径
    private float mInnerRadios = mRadios - mRadios * 0.2f;

    // 开始角度
    private int start_angle = -90;

    private Paint mOutCirclePaint;
    private Paint mInnerCirclePaint;

    /**
     * Bounding square for the arcs, from (0,0) to (2r,2r), so the chart sits at the top-left;
     * initRectF rebuilds it whenever mRadios changes.
     */
    private RectF mRectF = new RectF();

    /**
     * Kept as the view's own list; setPieData copies entries into it instead of keeping the
     * caller's list.
     */
    private ArrayList<PieData> mPieData = new ArrayList<>();

    public DountChart(Context context) {
        super(context);
        init();
    }

    public DountChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DountChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only sides measured AT_MOST (wrap_content) are replaced by a fixed 200 px; when both
        // sides are EXACTLY, the size from super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            /**
             * 最宽不能超过宽,最高不能超过高
             */
            setMeasuredDimension(200, 200);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            /**
             * 最宽不能超过宽
             */
            setMeasuredDimension(200, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            /**
             * 最高不能超过高
             */
            setMeasuredDimension(widthSize, 200);
        }
    }

    private void init() {
        mOutCirclePaint = new Paint();
        mOutCirclePaint.setAntiAlias(true);
        mOutCirclePaint.setDither(true);
        mOutCirclePaint.setStyle(Paint.Style.FILL);

        mInnerCirclePaint = new Paint();
        mInnerCirclePaint.setColor(Color.WHITE);
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        mInnerCirclePaint.setAntiAlias(true);
        mInnerCirclePaint.setDither(true);

        // Sizes the square for the default 20 px radius, i.e. 40 by 40 px.
        initRectF();
    }

    private void initRectF() {
        mRectF.left = 0f;
        mRectF.top = 0f;
        mRectF.right = mRadios * 2;
        mRectF.bottom = mRadios * 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mPieData.isEmpty()) {
            // 计算总值
            float sumValue = 0.f;
            for (PieData data : mPieData) {
                sumValue += data.value;
            }
            // Canvas angles run clockwise from 3 o'clock, so starting at -90 puts the first wedge
            // at 12 o'clock.
            float tempStart = start_angle;
            int size = mPieData.size();
            for (int index = 0; index < size; index++) {
                mOutCirclePaint.setColor(mPieData.get(index).color);
                // Each wedge's angle is its share of 360 degrees, e.g. values 1 and 3 give a sum
                // of 4 and sweeps of 90 and 270, with the second starting at 0.
                float sweep = (mPieData.get(index).value / sumValue * 360);
                // useCenter true closes each arc to the centre, so the arcs are drawn as filled
                // wedges.
                canvas.drawArc(mRectF, tempStart, sweep, true, mOutCirclePaint);
                tempStart += sweep;
            }
        } else {
            mOutCirclePaint.setColor(Color.parseColor("#ffdadada"));
            canvas.drawCircle(mRadios, mRadios, mRadios, mOutCirclePaint);
        }

        // Drawn after the wedges so the white circle covers their centre.
        drawInnerCircle(canvas);

    }

    /**
     * 设置饼状图数据
     *
     * @param pieData 饼状图数据
     */
    public void setPieData(ArrayList<PieData> pieData) {
        // Null or empty input clears the list, which makes the next draw show the grey disc.
        if (pieData != null && !pieData.isEmpty()) {
            mPieData.clear();
            mPieData.addAll(pieData);
        } else {
            mPieData.clear();
        }
    }

    /**
     * 绘制中间的白色圆
     *
     * @param canvas 画布
     */
    private void drawInnerCircle(Canvas canvas) {
        canvas.drawCircle(mRadios, mRadios, mInnerRadios, mInnerCirclePaint);
    }

    public static class PieData {
        public int color;
        public float value;

        public PieData(int color, float value) {
            this.color = color;
            this.value = value;
        }
    }

    /**
     * 设置外圆半径
     *
     * @param radius
     */
    public void setOutCircleRadius(float radius) {
        // Converts the dp value to px, then passes the same dp value to the inner setter, which
        // caps it; e.g. 60 dp outer gives an inner radius of 33 dp and a 27 dp ring.
        this.mRadios = DensityUtils.dp2px(getContext(), radius);
        setInnerCircleRadius(radius);
        initRectF();
    }

    /**
     * 设置内圆半径
     *
     * @param innerRadius
     */
    public void setInnerCircleRadius(float innerRadius) {
        float tempRadius = DensityUtils.dp2px(getContext(), innerRadius);
        // Caps the inner radius at the outer radius minus 27 dp, so the ring is at least that
        // thick.
        if (tempRadius >= this.mRadios - DensityUtils.dp2px(getContext(), 27)) {
            this.mInnerRadios = this.mRadios - DensityUtils.dp2px(getContext(), 27);
        } else {
            this.mInnerRadios = tempRadius;
        }
    }

    public void update(){
        // invalidate schedules onDraw; none of the setters above calls it.
        this.invalidate();
    }
}
