/*
 * A ScrollView that treats its vertical content as a stack of fixed-height pages and turns the
 * scroll offset into a page number. Scroll callbacks feed updateCurrentPage, which clamps the
 * offset and derives the page through computeCurrentPage and getStepLength. Page length, total
 * page count and current page are read from and saved through the ContentActivity, so
 * setContentActivity must be called before any layout, touch or scroll reaches this view. The
 * navigation methods scroll first and then adjust the page number themselves, and scrollToPage
 * restores a saved page by offset.
 */
package com.alvira.android.abook.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alvira.android.abook.siDaMingZhu.ContentActivity;
import com.alvira.android.abook.siDaMingZhu.R;
import com.alvira.android.abook.utils.Constant;

/**
 * 小说内容显示的画布
 * 
 */
public class ContentScrollView extends ScrollView {

    /**
     * Holds the stored step length, total pages and current page, and receives a save call on
     * every page change.
     */
    private ContentActivity contentActivity;

    private ContentTextView contentTextView;

    /** 当前页号，从第一页开始计数 */
    private int currentPage = 1;

    /**
     * Checked only by the scrollTo override. It starts false, so scrollTo does nothing until
     * setScrollable(true) is called.
     */
    private boolean scrollable;

    /** 当前滚动条位置 */
    private int currentScrollVertical = 0;

    /** 是否调用 updateStatus 的标志 */
    private boolean updateStatusFlag = true;

    public ContentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentScrollView(Context context) {
        super(context);
    }

    public boolean isUpdateStatusFlag() {
        return updateStatusFlag;
    }

    public void setUpdateStatusFlag(boolean updateStatusFlag) {
        this.updateStatusFlag = updateStatusFlag;
    }

    public int getCurrentScrollVertical() {
        return currentScrollVertical;
    }

    public void setCurrentScrollVertical(int currentScrollVertical) {
        this.currentScrollVertical = currentScrollVertical;
    }

    public ContentTextView getContentTextView() {
        return contentTextView;
    }

    public void setContentTextView(ContentTextView contentTextView) {
        this.contentTextView = contentTextView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Position is read from t: an animated scroll reports each step twice, so a sum of deltas
        // would run ahead. It only changes while the activity allows scrolling.
        if (getContentActivity().canScrollScreen()) {
            // updateCurrentPage may then clamp this stored offset into the scroll range.
            setCurrentScrollVertical(t);
            updateCurrentPage();
        }
    }

    /**
     * Clamps the offset into 0..range and maps it to a page. With a step of 800 and an offset of
     * 1700, 1700/800 truncates to 2, plus 1 gives page 3.
     */
    private void updateCurrentPage() {
        if (getCurrentScrollVertical() <= 0) {
            setCurrentScrollVertical(0);
            setCurrentPage(1);
        } else if (getCurrentScrollVertical() > 0
                && getCurrentScrollVertical() <= computeVerticalScrollRange()) {
            int computedPage = computeCurrentPage(getCurrentScrollVertical());
            // A page past the total keeps the previous page. A range of 2000 gives 2 pages at step
            // 800, so offset 1700 (page 3) is ignored. A page of 0 from an unknown step is also
            // ignored.
            if (computedPage > 0 && computedPage <= getTotalPage()) {
                setCurrentPage(computedPage);
            }
        } else if (getCurrentScrollVertical() > computeVerticalScrollRange()) {
            setCurrentScrollVertical(computeVerticalScrollRange());
            setCurrentPage(getTotalPage());
        }
        // Cleared during this view's own scrollTo, so programmatic jumps update the page without
        // refreshing the status.
        if (isUpdateStatusFlag()) {
            getContentActivity().updateStatus();
        }
    }

    public ContentActivity getContentActivity() {
        return contentActivity;
    }

    public void setContentActivity(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the activity disallows scrolling, touches are reported as unhandled and the
        // content does not move.
        return getContentActivity().canScrollScreen() ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean pageScroll(int direction) {
        return super.pageScroll(direction);
    }

    @Override
    public void scrollTo(int x, int y) {
        // onScrollChanged runs inside super.scrollTo with the flag off, so updateStatus is skipped
        // for this jump. The flag is restored afterwards.
        if (isScrollable()) {
            setUpdateStatusFlag(false);
            super.scrollTo(x, y);
            setUpdateStatusFlag(true);
        }
    }

    @Override
    public void setFillViewport(boolean fillViewport) {
        super.setFillViewport(fillViewport);
    }

    @Override
    public void setSmoothScrollingEnabled(boolean smoothScrollingEnabled) {
        super.setSmoothScrollingEnabled(smoothScrollingEnabled);
    }

    @Override
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    /**
     * 获取页数
     */
    public int getTotalPage() {
        // Integer division drops a partial last page. A range of 4100 at step 800 gives 5.
        int computedTotalPage;
        if (getStepLength() == 0) {
            computedTotalPage = 0;
        } else {
            computedTotalPage = computeVerticalScrollRange() / getStepLength();
        }
        // A stored non-zero total wins over the computed one. The computed value is saved only
        // when nothing was stored and it is positive.
        int totalPage = getContentActivity().getTotalPage();
        if (totalPage == 0 && computedTotalPage > 0) {
            totalPage = computedTotalPage;
            getContentActivity().saveTotalPage(totalPage);
        }
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void prvPage() {
        // The animation only starts here, and the page number changes at once rather than when the
        // scroll ends. At page 1 the scroll is still requested, but only a toast is shown and the
        // page stays.
        smoothScrollBy(0, getStepLength() * -1);
        if (getCurrentPage() <= 1) {
            Toast.makeText(
                    getContentActivity(),
                    getContentActivity().getResources().getString(R.string.already_be)
                            + getContentActivity().getFirstPage() + "!", Toast.LENGTH_SHORT).show();
        } else {
            setCurrentPage(getCurrentPage() - 1);
        }
    }

    public void nextPage() {
        // Mirrors prvPage. At or past the total page, the page number is left unchanged and a
        // toast names the last page.
        smoothScrollBy(0, getStepLength());
        if (getCurrentPage() >= getTotalPage()) {
            Toast.makeText(
                    getContentActivity(),
                    getContentActivity().getResources().getString(R.string.already_be)
                            + getContentActivity().getLastPage() + "!", Toast.LENGTH_SHORT).show();
        } else {
            setCurrentPage(getCurrentPage() + 1);
        }
    }

    public void firstPage() {
        // The toast shows only when already on page 1. The page is forced to 1 either way.
        fullScroll(FOCUS_UP);
        if (getCurrentPage() == 1) {
            Toast.makeText(
                    getContentActivity(),
                    getContentActivity().getResources().getString(R.string.already_be)
                            + getContentActivity().getFirstPage() + "!", Toast.LENGTH_SHORT).show();
        }
        setCurrentPage(1);
    }

    public void lastPage() {
        // The page is set to the total even when the jump to the bottom lands on a partial last
        // page.
        fullScroll(ScrollView.FOCUS_DOWN);
        if (getCurrentPage() == getTotalPage()) {
            Toast.makeText(
                    getContentActivity(),
                    getContentActivity().getResources().getString(R.string.already_be)
                            + getContentActivity().getLastPage() + "!", Toast.LENGTH_SHORT).show();
        }
        setCurrentPage(getTotalPage());
    }

    /**
     * 文章的文本显示区域长度
     */
    public int getStepLength() {
        // This is the root view's height scaled by NEXT_PAGE_PERCENT and truncated, which is 0
        // before layout gives the root a height.
        int computedStepLength = Double.valueOf(getRootView().getHeight() * Constant.NEXT_PAGE_PERCENT).intValue();
        int stepLength = getContentActivity().getStepLengthFromPreferces();
        // A stored value wins. The computed length is saved once, when none was stored and the
        // root has a height. Otherwise 0 is returned, and paging falls back to the top.
        if (stepLength == 0 && computedStepLength > 0) {
            stepLength = computedStepLength;
            getContentActivity().saveStepLength(stepLength);
        }
        return stepLength;
    }

    /**
     * 阅读进度
     */
    public float getCurrentProgress() {
        int currentPage = getCurrentPage();
        int totalPage = getTotalPage();
        // Page 1 reports 0 so an unread book shows no progress. Page 3 of 12 gives 0.25. A zero
        // total returns 0 instead of dividing.
        return totalPage > 0 ? (currentPage == 1 ? 0 : 1f * currentPage / totalPage) : 0;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        // Every page change is written through the activity, including each step from scrolling.
        getContentActivity().saveCurrentPage(currentPage);
    }

    /**
     * 根据传入的页码滚动屏幕到指定页
     * 
     * @param pageNumber
     */
    public void scrollToPage(int pageNumber) {
        if (getStepLength() > 0) {
            // Page 1 maps to offset 0, and page 4 at step 800 maps to 2400. pageNumber is not
            // range-checked.
            int scrollVertical = (pageNumber - 1) * getStepLength();
            scrollTo(0, scrollVertical);
            // Page and offset are set explicitly because scrollTo is skipped when the view is not
            // scrollable.
            setCurrentPage(pageNumber);
            setCurrentScrollVertical(scrollVertical);
        } else {
            scrollTo(0, 0);
            setCurrentPage(1);
            setCurrentScrollVertical(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout, once sizes are known, so the activity can restore the saved
        // position and refresh the status.
        getContentActivity().locatePosition();
        getContentActivity().updateStatus();
    }

    /**
     * 根据当前位置的长度计算当前的页号
     */
    private int computeCurrentPage(int currentVertical) {
        // Returns 0 when the step length is unknown. updateCurrentPage rejects that result.
        return (getStepLength() > 0) ? Float.valueOf(1f * currentVertical / getStepLength())
                .intValue() + 1 : 0;
    }

}
