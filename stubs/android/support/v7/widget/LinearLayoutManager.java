package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's LinearLayoutManager (recyclerview-v7): stacks the
 * RecyclerView's item views in one column (VERTICAL) or one row (HORIZONTAL), last item first
 * when reverseLayout is set, honouring padding and the items' margins.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    final int mOrientation;
    private final boolean mReverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    @Override
    void onMeasure(RecyclerView parent, int widthSpec, int heightSpec) {
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        // Along the stacking axis each item may take what it wants; across it, what the list has.
        int itemWidthSpec = vertical ? widthSpec : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int itemHeightSpec = vertical ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : heightSpec;
        int along = 0;
        int across = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            parent.measureItem(child, itemWidthSpec, itemHeightSpec);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            along += vertical ? h : w;
            across = Math.max(across, vertical ? w : h);
        }
        int padW = parent.getPaddingLeft() + parent.getPaddingRight();
        int padH = parent.getPaddingTop() + parent.getPaddingBottom();
        int wantW = (vertical ? across : along) + padW;
        int wantH = (vertical ? along : across) + padH;
        parent.setMeasured(View.resolveSize(wantW, widthSpec), View.resolveSize(wantH, heightSpec));
    }

    @Override
    void onLayoutChildren(RecyclerView parent) {
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        int x = parent.getPaddingLeft();
        int y = parent.getPaddingTop();
        int count = parent.getChildCount();
        for (int n = 0; n < count; n++) {
            View child = parent.getChildAt(mReverseLayout ? count - 1 - n : n);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (vertical) {
                y = top + child.getMeasuredHeight() + lp.bottomMargin;
            } else {
                x = left + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
        parent.mContentExtent = vertical ? y + parent.getPaddingBottom() : x + parent.getPaddingRight();
    }
}
