package ru.pelraro.fragments.adapter;

import android.graphics.RectF;
import android.view.View;

public interface ViewAdapter {

    /**
     * Gives the part of a child view that its scrolling parent shows.
     */
    interface VisibleRectListener {
        void getVisibleRect(View child, RectF outRect);
    }
}
