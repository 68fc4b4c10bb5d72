// Stand-in for the Android support library's LinearLayoutManager, which no registry here serves.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's LinearLayoutManager (recyclerview-v7): stacks the
 * RecyclerView's item views in one column, first item on top, honouring padding and the items'
 * margins.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /** The app asks only for VERTICAL, not reversed. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    @Override
    void onMeasure(RecyclerView parent, int widthSpec, int heightSpec) {
        // Each item may be as tall as it wants; as wide as the list is.
        int itemHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        int width = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            parent.measureItem(child, widthSpec, itemHeightSpec);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        int wantW = width + parent.getPaddingLeft() + parent.getPaddingRight();
        int wantH = height + parent.getPaddingTop() + parent.getPaddingBottom();
        parent.setMeasured(View.resolveSize(wantW, widthSpec), View.resolveSize(wantH, heightSpec));
    }

    @Override
    void onLayoutChildren(RecyclerView parent) {
        int y = parent.getPaddingTop();
        for (int n = 0; n < parent.getChildCount(); n++) {
            View child = parent.getChildAt(n);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int left = parent.getPaddingLeft() + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = top + child.getMeasuredHeight() + lp.bottomMargin;
        }
        parent.mContentExtent = y + parent.getPaddingBottom();
    }
}
