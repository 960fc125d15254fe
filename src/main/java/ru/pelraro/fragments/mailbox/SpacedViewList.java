/*
 * Keeps views in a vertical LinearLayout ordered by an enum identity and adds the list's bottom
 * spacing as extra bottom padding on whichever child is last. A SortedList of identities mirrors
 * the children one to one, so an index it finds or returns is used directly as the child position.
 * Each change takes the spacing off the current last child before it edits the layout and adds it
 * to the new last child afterwards. The class also reports each child's rectangle clipped to the
 * parent's height.
 */
package ru.pelraro.fragments.mailbox;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.pelraro.fragments.adapter.ViewAdapter;
import ru.pelraro.mailbox.content.impl.SortedList;

public class SpacedViewList<T extends Enum<T>> implements ViewAdapter.VisibleRectListener {

    @NonNull
    private final ExpandState host;
    @NonNull
    private SortedList<T> items = new SortedList<>();
    @NonNull
    private LinearLayout container;
    /**
     * Bottom padding currently added to the last child on top of the child's own padding.
     */
    private int padding;

    public SpacedViewList(@NonNull Context context, @NonNull ExpandState host) {
        initContainer(context);
        this.host = host;
    }

    private void initContainer(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setItemSpacing(int itemSpacing) {
        // Example: changing the spacing from 8 to 12 takes the last child's bottom padding from
        // P+8 back to P, then up to P+12.
        final View lastChild = getLastChild();
        removeSpacing(lastChild);

        padding = itemSpacing;
        addSpacing(lastChild);
    }

    public void addItem(@NonNull View item, T identity) {
        // A view that is already in the container is ignored; otherwise any view with the same
        // identity is replaced.
        if (isNewChild(item)) {
            removeItem(identity);
            insertView(item, items.insert(identity));
        }
    }

    public void removeItem(T identity) {
        final int index = items.binarySearch(identity);
        if (index >= 0 && index < items.size()) {
            // Spacing moves from the old last child to whatever is last after the removal.
            removeSpacing(getLastChild());
            container.removeViewAt(index);
            items.remove(index);
            addSpacing(getLastChild());
        }
    }

    private boolean isNewChild(View child) {
        return child != null && child.getParent() != container;
    }

    private void insertView(View child, int position) {
        if (child != null) {
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            removeSpacing(getLastChild());
            container.addView(child, position);
            addSpacing(getLastChild());
        }
    }

    private View getLastChild() {
        // getChildAt(-1) returns null on an empty container, and addPadding skips null.
        return container.getChildAt(container.getChildCount() - 1);
    }

    private void removeSpacing(View child) {
        addPadding(child, -padding);
    }

    private void addSpacing(View child) {
        addPadding(child, padding);
    }

    private void addPadding(View child, int realPadding) {
        if (child != null) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom() + realPadding);
        }
    }

    public View getContainer() {
        return container;
    }

    public void computeVisibleRect(@NonNull View child, @NonNull RectF outRect) {
        // The rectangle is empty when the child isn't a visible child of this container, the
        // container is detached, or the host is collapsed.
        if (isChildVisible(child) && isAttachedToParent() && host.isExpanded()) {
            final View parent = (View) container.getParent();
            // Example: container y 100, child y 50, height 200, parent height 300 gives top 150
            // and bottom 300, since 350 is clamped to the parent.
            float top = Math.max(0, Math.min(container.getY() + child.getY(), parent.getHeight()));
            float bottom = Math.max(0, Math.min(container.getY() + child.getY() + child.getHeight(), parent.getHeight()));
            outRect.set(container.getLeft(), top, container.getRight(), bottom);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void getVisibleRect(@NonNull View child, @NonNull RectF outRect) {
        computeVisibleRect(child, outRect);
    }

    private boolean isChildVisible(View child) {
        return child != null && child.getParent() == container && child.getVisibility() == View.VISIBLE;
    }

    private boolean isAttachedToParent() {
        return container.getParent() != null;
    }

    public interface ExpandState {
        boolean isExpanded();
    }
}
