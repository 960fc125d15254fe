/*
 * Two callbacks, each passed a position: one for the selection, one for the expanded item.
 */
package ru.pelraro.fragments.adapter;

public interface ViewHolderPositionListener {
    void setSelectionPosition(int position);

    void setExpandedPosition(int position);
}
