package ru.pelraro.mailbox.content.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list kept in ascending order.
 */
public class SortedList<T extends Comparable<? super T>> {

    private final List<T> items = new ArrayList<>();

    /**
     * Adds the item after any equal ones and returns its index.
     */
    public int insert(T item) {
        int index = 0;
        while (index < items.size() && items.get(index).compareTo(item) <= 0) {
            index++;
        }
        items.add(index, item);
        return index;
    }

    /**
     * The index of the item, or a negative number when it is absent.
     */
    public int binarySearch(T item) {
        return Collections.binarySearch(items, item);
    }

    public int size() {
        return items.size();
    }

    public void remove(int index) {
        items.remove(index);
    }
}
