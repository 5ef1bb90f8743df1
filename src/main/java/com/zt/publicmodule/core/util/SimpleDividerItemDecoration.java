/*
 * A RecyclerView decoration that reserves space below each item and draws a drawable divider line
 * in that space, optionally indented from the left.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zt.publicmodule.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

  private Drawable divider;
  private int dividerHeight;
  private int leftInset;

  public SimpleDividerItemDecoration(Context context, int leftInset, int dividerHeight) {
    this.leftInset = leftInset;
    divider = ContextCompat.getDrawable(context, R.drawable.public_line_divider);
    this.dividerHeight = dividerHeight;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Every item, the last one included, gets dividerHeight pixels of bottom space.
    outRect.set(0, 0, 0, dividerHeight);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    // Stops one short of the last attached child, so no line is drawn under the last visible row
    // even though its space is reserved.
    for (int i = 0; i < childCount - 1; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // Starts below the child's bottom margin and fills the gap that getItemOffsets reserved.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + dividerHeight;
      // For example, left padding 16 and inset 72 start the line at x = 88. An inset of zero or
      // less draws from the padding edge.
      if (leftInset > 0) {
        divider.setBounds(left + leftInset, top, right, bottom);
      } else {
        divider.setBounds(left, top, right, bottom);
      }
      divider.draw(c);
    }
  }
}
