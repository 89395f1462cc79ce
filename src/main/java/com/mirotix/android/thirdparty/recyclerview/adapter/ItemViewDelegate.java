/*
 * Declares a layout id, a per-item type test, and a step that binds an item into a ViewHolder.
 */
package com.mirotix.android.thirdparty.recyclerview.adapter;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
