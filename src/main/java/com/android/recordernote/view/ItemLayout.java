/*
 * Implements a swipeable row with two children: child 0 is pinned to the right edge behind, and
 * child 1 covers it and slides horizontally. onInterceptTouchEvent watches the gesture and claims
 * it once horizontal movement passes the touch slop before vertical movement does. After that,
 * onTouchEvent passes each move delta to moveChild, which clamps child 1 between minus the behind
 * child's width and 0. On release, control goes to OffsetResetHandler. childMainOffset holds the
 * slide position so that onLayout reapplies it.
 */
package com.android.recordernote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ItemLayout extends ViewGroup {
    /**
     * downX and downY are the gesture's start point; lastTouchX is the previous move's x, or
     * 0x7fffffff after a release.
     */
    private float downX, downY, lastTouchX;

    private int touchSlop;

    private boolean dragging = false;

    private boolean scrollingVertically = false;

    /**
     * Left edge of child 1 relative to this view, kept within minOffset..maxOffset by moveChild.
     */
    int childMainOffset = 0;
    int maxOffset = 0;
    int minOffset = 0;


    /**
     * Its pending reset is cancelled on each new touch down, started on each release, and message
     * 100 is removed on detach.
     */
    private OffsetResetHandler resetHandler = new OffsetResetHandler(this);
    public ItemLayout(Context context) {
        super(context);
        init();
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        final ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
    }

    /**
     * Only zeroes the stored offset; the child stays where it is until the next layout places it
     * at 0.
     */
    public void resetOffset(){
        if(childMainOffset != 0){
            Log.v("dragon", "reset mChildMainOffset:"+childMainOffset);
            childMainOffset = 0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending message and the offset means a row that is reattached lays out
        // closed.
        resetHandler.removeMessages(100);
        childMainOffset = 0;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                scrollingVertically = false;
                resetHandler.cancelReset();
                break;
            case MotionEvent.ACTION_MOVE:
                float cx = ev.getX();
                float cy = ev.getY();
                // Vertical movement is checked first and the flag is cleared only on ACTION_DOWN.
                // With a touch slop of 8, a move of dy=10, dx=20 marks the gesture vertical, and
                // it never becomes a drag.
                if (!scrollingVertically && Math.abs(cy - downY) > touchSlop) {
                    scrollingVertically = true;
                }
                if (!scrollingVertically && Math.abs(cx - downX) > touchSlop) {
                    dragging = true;
                    // Keeps ancestors from intercepting the rest of this horizontal gesture.
                    requestDisallowInterceptTouchEvent(true);
                }
            default:
                break;
        }
        if (!dragging) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning true makes every later event of this gesture go to onTouchEvent.
            return true;
        }
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The code expects exactly two children; a wrong count is only logged.
        if(getChildCount() != 2){
            Log.e("error", "onLayout child count error!");
        }
        View childBehind = getChildAt(0);
        View childMain = getChildAt(1);
        // Child 0 is right-aligned, using the view's own width r - l, and fills the full height.
        childBehind.layout(r - l - childBehind.getMeasuredWidth(), 0, r - l, b - t);
        childMain.layout(childMainOffset, 0, childMainOffset + childMain.getMeasuredWidth(), b - t);
        maxOffset = 0;
        // minOffset is minus the behind child's width, so child 1 can slide left exactly far
        // enough to uncover it.
        minOffset = -childBehind.getMeasuredWidth();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
    }

    int lastDelta = 0;

    /**
     * Returns true only when the new offset lies strictly inside the range. Example: behind width
     * 200, offset -150, delta -80 gives -230, which is clamped to -200, shifts the child to left
     * -200 and returns false.
     */
    final boolean moveChild(int delta) {
        boolean result = false;
        if (delta != 0) {
            lastDelta = delta;
            final View child = getChildAt(1);
            childMainOffset += delta;
            if (childMainOffset <= minOffset) {
                childMainOffset = minOffset;
                child.offsetLeftAndRight(childMainOffset - child.getLeft());
            } else if (childMainOffset >= maxOffset) {
                childMainOffset = maxOffset;
                child.offsetLeftAndRight(childMainOffset - child.getLeft());
            } else {
                result = true;
                child.offsetLeftAndRight(delta);
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!dragging){
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                // 0x7fffffff marks that no previous x position is known yet
                if(lastTouchX != 0x7fffffff){
                    moveChild((int) (curX - lastTouchX));
                }
                lastTouchX = curX;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Marks the position unknown, so the first move of the next drag only records x
                // instead of jumping.
                lastTouchX = 0x7fffffff;
                resetHandler.startReset();

                break;
            case MotionEvent.ACTION_DOWN:
            default:
                break;
        }
        return true;
    }
}
