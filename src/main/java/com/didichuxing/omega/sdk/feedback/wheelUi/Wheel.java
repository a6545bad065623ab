/*
 * Shows a vertical picker of strings that the user drags to choose one entry. setData stores the
 * list and marks a relayout, and the next onDraw builds one WheelItem per string, stacked
 * itemHeight apart with the selected entry's top at baseOffset, which onMeasure computes. Every
 * touch goes through a GestureDetector: onScroll shifts all items through scrollBy, and a release
 * the detector does not consume triggers snapToNearestItem. That method picks the item covering or
 * nearest the vertical centre and starts a FlingTask, which animates the items there with a
 * Scroller and then reports selectedIndex to the listener. dispatchDraw paints shaded bands and
 * two divider lines around the centre band on top of the items.
 */
package com.didichuxing.omega.sdk.feedback.wheelUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.didichuxing.omega.sdk.omegasdk_feedback.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelItem;

/**
 * 用于显示滚轮控件
 */
public class Wheel extends View implements GestureDetector.OnGestureListener{

    private final GestureDetector gestureDetector;
    /**
     * Length in milliseconds of the Scroller animation that fling starts.
     */
    private static final int SCROLL_DURATION = 200;
    private int selectedIndex;
    private Paint paint;
    private int textSize;
    private int textColor;
    private List<String> data;
    /**
     * Top y of the selected item when it is centred, set by onMeasure; layoutItems places the
     * other items relative to it, and snapToNearestItem measures move distances against it.
     */
    private float baseOffset;
    private OnItemSelectedListener onItemSelectedListener;
    private FlingTask flingTask;
    private int maxTextHeight;
    private List<WheelItem> wheelItems;
    private int itemHeight;
    private int margin;
    private float textBaseline;

    private final int itemCountHint = 20;
    private boolean needsLayout;
    private int spacing;

    /**
     * 滚轮的构造器，接收一个Context(上下文环境)以及一个AttributeSet(自图元素的属性)
     * @param context 上下文环境
     * @param attrs 自图元素的属性
     */
    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 判断是否需要布局
        needsLayout = true;
        // 读取文字的颜色和大小
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.afwheel);
        // Falls back to opaque black text and a 48 px size when the layout gives no attribute.
        textColor = typedArray.getColor(R.styleable.afwheel_aftextColor, 0xFF000000);
        textSize = typedArray.getDimensionPixelOffset(R.styleable.afwheel_aftextSize, 48);
        typedArray.recycle();
        setBackgroundColor(getResources().getColor(R.color.afanty_white));

        // 手势处理
        gestureDetector = new GestureDetector(getContext(), this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        final Rect rect = new Rect();
        // Measures the bounds of one glyph; its height sets the item height and the size of the
        // centre band drawn in dispatchDraw.
        paint.getTextBounds("\u79e6", 0, 1, rect);
        maxTextHeight = rect.height();
        // Each row is the glyph height plus 40 px of padding, so with a 60 px glyph itemHeight is
        // 100.
        itemHeight = maxTextHeight + 40;
        // Puts the baseline so the ascent-to-descent box is centred in the row: with itemHeight
        // 80, ascent -40 and descent 10 this gives 40 - 10 + 25 = 55, and the text then spans 15
        // to 65 around the row centre 40.
        textBaseline = itemHeight / 2 - metrics.descent + (metrics.descent - metrics.ascent) / 2;
        margin = getContext().getResources().getDimensionPixelOffset(R.dimen.afanty_afwheel_margin);
        // Spacing equals the margin, so the x offset handed to every item is twice the margin
        // dimension.
        spacing = margin;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private float getMaxTextHeight() {
        return maxTextHeight;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置滚轮数据，并重置选中位置
     * @param data 要显示的文字列表
     */
    public void setData(List<String> data) {
        // The relayout is deferred to onDraw; clearing the old fling first keeps a pending frame
        // from moving items of the previous list, and selection always restarts at index 0.
        needsLayout = true;
        this.data = data;
        selectedIndex = 0;
        if (flingTask != null) {
            removeCallbacks(flingTask);
        }
        invalidate();
    }

    /**
     * 项目布局
     */
    private void layoutItems() {
        // A null list means nothing is drawn, and scrollBy and snapToNearestItem then return at
        // once; this happens for empty data, a view not yet measured, or a selectedIndex outside
        // the list.
        if (data == null || data.isEmpty() || getMeasuredWidth() == 0 || selectedIndex >= data.size()) {
            wheelItems = null;
            return;
        }
        // 初始化填充item的空容器
        wheelItems = new ArrayList<WheelItem>(data.size());
        WheelItem wheelItem;
        int measuredWidth = getMeasuredWidth();
        float centerX = measuredWidth / 2f;
        int size = data.size();
        // Every item shares the same x offset and the view's full width.
        int x = margin + spacing;

        // 布局选中项上方的元素
        for (int i = 0; i <= selectedIndex - 1; i++) {
            wheelItem = new WheelItem(measuredWidth, itemHeight, x);
            wheelItem.setY(baseOffset - (selectedIndex - i) * itemHeight);
            // Concatenating with "" turns a null entry into the text "null" instead of failing.
            wheelItem.setText(data.get(i) + "");
            wheelItem.setCenterX(centerX);
            wheelItem.setPaint(paint);
            wheelItem.setBaseline(textBaseline);
            wheelItems.add(wheelItem);
        }
        // 从选中项开始向下布局元素
        for (int i = selectedIndex; i < size; i++) {
            wheelItem = new WheelItem(measuredWidth, itemHeight, x);
            wheelItem.setY(baseOffset + (i - selectedIndex) * itemHeight);
            wheelItem.setText(data.get(i) + "");
            wheelItem.setCenterX(centerX);
            wheelItem.setPaint(paint);
            wheelItem.setBaseline(textBaseline);
            wheelItems.add(wheelItem);
        }
    }

    /**
     * 自图绘制
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout runs at draw time because it needs the measured width and the baseOffset that
        // onMeasure sets. The flag is cleared first, so layout runs once per construction or
        // setData.
        if (needsLayout) {
            needsLayout = false;
            layoutItems();
        }

        if (wheelItems == null)
            return;

        WheelItem wheelItem;
        // 绘制项目
        for (int i = 0; i < wheelItems.size(); i++) {
            wheelItem = wheelItems.get(i);
            wheelItem.draw(canvas);
        }
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Runs after onDraw has drawn the items, so the shading and lines cover the text.
        super.dispatchDraw(canvas);
        int bgHeight = this.getMeasuredHeight();
        float textHeight = getMaxTextHeight();
        // Top of a text-height band centred in the view. With height 550 and glyph height 60 this
        // is 245; at density 2 lineSpacing is 20, so shading covers 0–225 and 325–550, leaving
        // exactly the row at baseOffset 225 unshaded.
        float baseHeight = (bgHeight - textHeight) / 2;

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.afanty_wheelview_shadow));

        int lineSpacing = (int) (10 * getResources().getDisplayMetrics().density);

        //两条水平分割线中间即滚轮选中区域，无阴影
        canvas.drawRect(0, 0, getMeasuredWidth(), baseHeight - lineSpacing, paint);
        canvas.drawRect(0, baseHeight + textHeight + lineSpacing, getMeasuredWidth(), baseHeight*2 + textHeight, paint);

        paint.setColor(getResources().getColor(R.color.afanty_light_gray_s));

        canvas.drawLine(0, baseHeight - lineSpacing, getMeasuredWidth(), baseHeight - lineSpacing, paint);
        canvas.drawLine(0, baseHeight + textHeight + lineSpacing, getMeasuredWidth(), baseHeight + textHeight + lineSpacing, paint);

    }

    /**
     * 响应触摸事件
     * @param ev 触摸事件
     * @return 是否消费该事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        final int action = ev.getAction();
        // Every event is fed to the detector so it can follow the whole gesture and call onScroll.
        final boolean detected = gestureDetector.onTouchEvent(ev);
        switch (action) {
            // Down and move return true so the view keeps receiving the rest of the gesture.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel the detector does not report as consumed snaps the wheel
                // back onto a row.
                if (!detected) {
                    snapToNearestItem();
                }
                break;
            default:
                handled = super.onTouchEvent(ev);
                break;
        }
        return handled;
    }

    /**
     * 移动到最近的item
     */
    private void snapToNearestItem() {
        if (wheelItems == null || wheelItems.isEmpty()) {
            return;
        }

        WheelItem wheelItem;
        float destinY = 0;
        final int size = wheelItems.size();
        // The target is the view's vertical midpoint, 275 for a 550 px view.
        final int centerY = getMeasuredHeight() >> 1;
        float maxY = 0;
        float minY = 0;
        float currentY = 0;

        for (int i = 0; i < size; i++) {
            wheelItem = wheelItems.get(i);
            currentY = wheelItem.getY();
            // 如果这个item不可见，则跳过
            if (currentY + wheelItem.getHeight() < 0) {
                continue;
            }

            // 最佳情况
            if (currentY <= centerY && currentY + itemHeight >= centerY) {
                destinY = currentY - baseOffset;
                selectedIndex = i;
                break;
            }

            maxY = currentY;
            // At the first item lying wholly below the midpoint, minY still holds the bottom of
            // the previous item, and whichever of that bottom or this item's top is closer to the
            // midpoint decides between index i - 1 and i.
            if (currentY > centerY && minY < centerY) {
                if (Math.abs(maxY - centerY) > Math.abs(minY - centerY)) {
                    destinY = minY - itemHeight - baseOffset;
                    selectedIndex = i - 1;
                } else {
                    destinY = maxY - baseOffset;
                    selectedIndex = i;
                }
                break;
            }

            // 最低条数据
            if (i == size - 1 && maxY + itemHeight <= centerY) {
                destinY = maxY - baseOffset;
                selectedIndex = i;
                break;
            }
            // Remembers this item's bottom edge for the comparison made on the next item.
            minY = maxY + itemHeight;
        }
        // If no case matched, destinY stays 0 and the animation still runs, so the listener is
        // notified with the unchanged index.
        fling(destinY);
    }

    /**
     *
     * @param destinY 移动的距离
     */
    private void fling(float destinY) {
        // Only one animation may be scheduled; the old task's pending frames are dropped before
        // the new one starts.
        if (flingTask != null) {
            removeCallbacks(flingTask);
        }
        flingTask = new FlingTask();
        // The Scroller distance is the negated offset truncated to int, so a destinY of -35
        // scrolls +35.
        flingTask.startScroll((int) -destinY, SCROLL_DURATION);
    }

    /**
     * 该方法让滚轮控件的项目移动
     * @param dis 表示移动的距离
     */
    private void moveItems(float dis) {
        // 移动所有项目
        WheelItem wheelItem;
        // Called once per animation frame with the change since the previous frame.
        for (int i = 0; i < wheelItems.size(); i++) {
            wheelItem = wheelItems.get(i);
            wheelItem.setY(wheelItem.getY() + dis);
        }
        // 项目正在向上移动
        if (dis < 0) {
            // Lower limit for the last item's bottom edge: (550 - 60) >> 1 = 245 in the running
            // example.
            float maxY = (getMeasuredHeight() - maxTextHeight) >> 1;
            if (wheelItems.get(wheelItems.size() - 1).getY() + itemHeight < maxY) {
                snapToBottom();
                // 停止滚动
                removeCallbacks(flingTask);
            }
        }
        // 项目正在向下移动
        else if (dis > 0) {
            // Upper limit for the first item's top: (550 + 60) >> 1 = 305 in the running example.
            float minY = (getMeasuredHeight() + maxTextHeight) >> 1;
            // 如果顶部的项目y坐标大于最顶部，则固定在最顶部
            if (wheelItems.get(0).getY() > minY) {
                snapToTop();
                // 停止滚动
                removeCallbacks(flingTask);
            }
        }
    }

    /**
     * 下触事件的函数，触发时调用
     * @param e 触摸所触发的事件
     * @return 返回判断的值
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // The value returned here only affects what onTouchEvent sees for ACTION_DOWN, which it
        // ignores.
        return false;
    }

    /**
     * 按下后尚未移动或抬起时触发的函数,意义不大
     * @param e 触摸所触发的事件
     */
    @Override
    public void onShowPress(MotionEvent e) {}

    /**
     * 单击的时候所触发的函数,意义不大
     * @param e 触摸所触发的事件
     * @return 返回判断的值
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 滑动事件所触发的函数，根据滑动距离移动滚轮项目
     * @param e1 表示初始触摸屏的事件
     * @param e2 表示移动触摸屏产生的事件
     * @param distanceX x轴上的移动距离
     * @param distanceY y轴上的移动距离
     * @return 判断的值
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous y minus the current y, so dragging the finger up gives a
        // positive value and moves the items up.
        scrollBy(distanceY);
        return true;
    }

    /**
     * 长按后所触发的函数,意义不大
     * @param e 触摸所触发的事件
     */
    @Override
    public void onLongPress(MotionEvent e) {}

    /**
     * 快速滑动事件所触发的函数
     * @param e1 初始
     * @param e2 移动
     * @param velocityX x方向移动速度
     * @param velocityY y方向移动速度
     * @return 状态值
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false lets a fast release count as undetected in onTouchEvent, so it snaps
        // instead of coasting.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // 高度为5.5个项目的高度
        final float height = 5.5f * itemHeight;
        setMeasuredDimension(width, (int) height);
        // Centres one row vertically: (550 - 100) / 2 = 225.
        baseOffset = (height - itemHeight) / 2f;
    }

    /**
     * 停靠在底部
     */
    private void snapToBottom() {
        if (wheelItems == null)
            return;
        // Pins the list so the last item ends where the centre band begins: with 550 px height, a
        // 60 px glyph and 100 px rows the last top is 145, and each earlier item sits one row
        // higher.
        float y = ((getMeasuredHeight() - maxTextHeight) >> 1)
                - itemHeight;
        for (int i = wheelItems.size() - 1; i >= 0; i--) {
            wheelItems.get(i).setY(y);
            y -= itemHeight;
        }
        invalidate();
    }

    /**
     * 停靠在顶部
     */
    private void snapToTop() {
        if (wheelItems == null)
            return;

        // Pins the list so the first item starts where the centre band ends (305 in the example),
        // with each following item one row lower.
        float minY = (getMeasuredHeight() + maxTextHeight) >> 1;
        for (int i = 0, size = wheelItems.size(); i < size; i++) {
            wheelItems.get(i).setY(minY);
            minY += itemHeight;
        }
        invalidate();
    }

    /**
     * 该方法使的所有item滚动相同的距离
     * @param dis 滚轮控件移动的距离
     */
    private void scrollBy(float dis) {
        if (wheelItems == null || wheelItems.isEmpty())
            return;
        final int size = wheelItems.size();

        // A positive distance moves items up; if the last item's bottom has already reached the
        // band top, the list is clamped instead of moved.
        if (dis > 0) {
            WheelItem wheelItem = wheelItems.get(size - 1);
            float maxY = (getMeasuredHeight() - maxTextHeight) >> 1;
            if (wheelItem.getY() + itemHeight <= maxY) {
                snapToBottom();
                return;
            }
        } else {
            WheelItem wheelItem = wheelItems.get(0);
            // Zero or negative distances check the top limit, so the first item cannot be dragged
            // below the band bottom.
            float minY = (getMeasuredHeight() + maxTextHeight) >> 1;
            if (wheelItem.getY() >= minY) {
                snapToTop();
                return;
            }
        }

        for (int i = 0; i < size; i++) {
            WheelItem wheelItem = wheelItems.get(i);
            // The distance is subtracted, so items follow the finger.
            wheelItem.setY(wheelItem.getY() - dis);
        }

        invalidate();
    }

    /**
     * 滚轮任务的类
     */
    public class FlingTask implements Runnable {

        /**
         * Produces the eased offsets from 0 to the requested distance; lastScrollY records the
         * offset already applied, so each frame moves only by the difference.
         */
        private Scroller scroller;
        private int lastScrollY;

        /**
         * 构造函数
         */
        public FlingTask() {
            scroller = new Scroller(getContext());
        }

        /**
         * 重写run方法，实现移动
         */
        @Override
        public void run() {
            // While the Scroller is still running, the new offset is applied and the task reposts
            // itself for the next frame.
            if (scroller.computeScrollOffset()) {
                int nowScrollY = scroller.getCurrY();
                int dis = nowScrollY - lastScrollY;
                moveItems(dis);
                invalidate();
                lastScrollY = scroller.getCurrY();
                post(this);
            } else {
                removeCallbacks(this);
                // 滚轮停止滚动，返回选中的位置
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(selectedIndex);
                }
            }
        }

        /**
         * 开始滚动
         * @param distance 滚动的距离
         * @param duration 滚动的时长
         */
        private void startScroll(int distance, int duration) {
            removeCallbacks(FlingTask.this);
            // Resetting the last offset makes the first frame's delta measured from 0.
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, distance, duration);
            post(FlingTask.this);
        }

    }

    /**
     * 选择的接口
     */
    public interface OnItemSelectedListener {
        /**
         * 选择的位置返回的函数
         * @param selectedIndex 返回的位置
         */
        void onItemSelected(int selectedIndex);
    }

}
