/*
 * The dimension is read once, in pixels, at construction, so every item gets the same inset.
 * Neighbouring items end up twice that far apart, since each adds its own.
 */
package com.ixsaza.mangazen.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets every item on each side by the given dimension.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public RecyclerViewDecoration(Context context, int dimenId) {
        offset = context.getResources().getDimensionPixelSize(dimenId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
