package com.mirotix.android.thirdparty.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiple-choice list. A tap on a row adds its item to the selection or takes it out again.
 * Subclasses fill the row in convert and name the check image and its two drawables in
 * getCkeckViewInfo.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class MultipleSelectAdapter extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List mDatas;
    /**
     * The adapter's own list: setSelectedList copies into it, so the caller's list is never
     * changed by taps.
     */
    private List selectedList = new ArrayList();

    public MultipleSelectAdapter(Context context, int layoutId, List datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Object item = getItem(position);
                if (selectedList.contains(item)) {
                    selectedList.remove(item);
                } else {
                    selectedList.add(item);
                }
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, position);
        // {check view id, checked drawable, unchecked drawable}
        int[] ckeckViewInfo = getCkeckViewInfo();
        ImageView ckeckView = holder.getView(ckeckViewInfo[0]);
        boolean checked = selectedList.contains(getItem(position));
        ckeckView.setImageResource(checked ? ckeckViewInfo[1] : ckeckViewInfo[2]);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public Object getItem(int pos) {
        return mDatas.get(pos);
    }

    public List getSelectedList() {
        return selectedList;
    }

    /**
     * Replaces the selection with the items of the given list; call notifyDataSetChanged to
     * redraw.
     */
    public void setSelectedList(List selectedList) {
        this.selectedList.clear();
        if (selectedList != null) {
            this.selectedList.addAll(selectedList);
        }
    }

    public abstract void convert(ViewHolder holder, int pos);

    /**
     * Check image view id, then the checked drawable, then the unchecked drawable.
     */
    public abstract int[] getCkeckViewInfo();
}
