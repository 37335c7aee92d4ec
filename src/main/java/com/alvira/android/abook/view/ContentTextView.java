/*
 * Turns taps and long presses on the reading text into navigation calls on ContentActivity. Every
 * touch goes to a GestureDetector. Its listener finds where the point falls within the visible
 * part of the ContentScrollView and uses PositionUtil to pick one of five areas. A tap turns a
 * page or chapter, or toggles the button bar. A long press asks for a jump to the first or last
 * page or chapter. Both setters must be called before the first touch, because getArea and the
 * handlers read these fields.
 */
package com.alvira.android.abook.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvira.android.abook.siDaMingZhu.ContentActivity;
import com.alvira.android.abook.siDaMingZhu.R;
import com.alvira.android.abook.utils.Constant;
import com.alvira.android.abook.utils.PositionUtil;

/**
 * 小说内容的文字：点击或长按的位置决定翻页、换章或显示按钮
 * 
 */
public class ContentTextView extends TextView {

    private ContentActivity contentActivity;

    private ContentScrollView contentScrollView;

    private GestureDetector gestureDetector;

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ContentGestureListener());
        // When Constant.LONG_PRESS_ENABLE is false, onLongPress is never called.
        gestureDetector.setIsLongpressEnabled(Constant.LONG_PRESS_ENABLE);
    }

    public void setContentActivity(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    public void setContentScrollView(ContentScrollView contentScrollView) {
        this.contentScrollView = contentScrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Taps and long presses are handled here; a drag is taken over by the scroll view.
        gestureDetector.onTouchEvent(ev);
        // Returning true keeps this view receiving the move and up events that follow a down.
        // Without them the detector could not finish a tap or time a long press.
        return true;
    }

    /**
     * 点击位置在屏幕可见区域中的方位
     */
    private int getArea(MotionEvent ev) {
        // The area is measured against the scroll view's size, which is the part of the text on
        // screen, not against this view's full height.
        Point area = new Point(contentScrollView.getWidth(), contentScrollView.getHeight());
        // Event coordinates are relative to this text view, so they are shifted by the view's
        // place inside the scroll view and then by the scroll. For example, with the text at top 0
        // and a scroll of 432, a touch 400 pixels down the screen arrives as y 832 and becomes
        // 400.
        Point point = new Point((int) ev.getX() + getLeft(),
                (int) ev.getY() + getTop() - contentScrollView.getScrollY());
        return PositionUtil.getPointArea(area, point);
    }

    private class ContentGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent ev) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // Top and bottom turn a page, left and right change chapter, and the centre falls to
            // the default branch.
            switch (getArea(ev)) {
            case Constant.POSITION_TOP:
                contentActivity.showPrvPage();
                break;
            case Constant.POSITION_BOTTOM:
                contentActivity.showNextPage();
                break;
            case Constant.POSITION_LEFT:
                contentActivity.showPrvChapter();
                break;
            case Constant.POSITION_RIGHT:
                contentActivity.showNextChapter();
                break;
            default:
                // The bar's current visibility is read on every tap, so taps in the centre
                // alternate between showing and hiding it. The activity applies the change through
                // updateButtonsVisibility.
                View buttons = contentActivity.findViewById(R.id.llButtons);
                contentActivity.updateButtonsVisibility(
                        buttons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent ev) {
            // The same areas as a tap lead to jumps to the ends instead. ReaderTest shows that
            // each jump first asks for confirmation in a dialog. A long press in the centre does
            // nothing.
            switch (getArea(ev)) {
            case Constant.POSITION_TOP:
                contentActivity.preFirstPage();
                break;
            case Constant.POSITION_BOTTOM:
                contentActivity.preLastPage();
                break;
            case Constant.POSITION_LEFT:
                contentActivity.preFirstChapter();
                break;
            case Constant.POSITION_RIGHT:
                contentActivity.preLastChapter();
                break;
            default:
                break;
            }
        }
    }
}
