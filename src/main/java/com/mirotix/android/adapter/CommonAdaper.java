package com.mirotix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter of one row layout; subclasses fill each row in convert. The adapter keeps its
 * own copy of the list it is given, so a caller may clear and refill its list and hand it back
 * with clearAll + addList. Every change method takes a flag that says whether to redraw at once.
 */
public abstract class CommonAdaper<T> extends BaseAdapter {
    protected Context context;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdaper(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.mDatas = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    /**
     * The adapter's own list; changes made to it show after notifyDataSetChanged.
     */
    public List<T> getAll() {
        return mDatas;
    }

    /**
     * Replaces every row with the items of list and redraws.
     */
    public void updateAll(List<T> list) {
        List<T> newList = new ArrayList<T>();
        if (list != null) {
            newList.addAll(list);
        }
        mDatas = newList;
        notifyDataSetChanged();
    }

    public void clearAll() {
        clearAll(true);
    }

    public void clearAll(boolean notify) {
        mDatas.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the items of list; a null list adds nothing.
     */
    public void addList(List<T> list, boolean notify) {
        if (list != null) {
            mDatas.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addItem(T item, boolean notify) {
        mDatas.add(item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addItemFirst(T item, boolean notify) {
        mDatas.add(0, item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns whether the item was in the list and has been removed.
     */
    public boolean removedItem(T item, boolean notify) {
        boolean removed = mDatas.remove(item);
        if (notify) {
            notifyDataSetChanged();
        }
        return removed;
    }
}
