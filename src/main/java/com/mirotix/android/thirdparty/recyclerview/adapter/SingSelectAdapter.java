package com.mirotix.android.thirdparty.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Single-choice list. A tap on a row makes it the selected one, redraws the check images and
 * reports the position. Subclasses fill the row in convert and name the check image and its two
 * drawables in getCkeckViewInfo.
 */
@SuppressWarnings({"rawtypes"})
public abstract class SingSelectAdapter extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List mDatas;
    /**
     * Starts at the first row, so a list that is never tapped still has a valid selection.
     * -1 shows no row checked.
     */
    private int curSelect = 0;
    private OnCkeckChangeListener onCkeckChangeListener;

    public SingSelectAdapter(Context context, int layoutId, List datas) {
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
                setCurSelect(position);
                notifyDataSetChanged();
                if (onCkeckChangeListener != null) {
                    onCkeckChangeListener.onCkeckChange(position);
                }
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
        ckeckView.setImageResource(position == curSelect ? ckeckViewInfo[1] : ckeckViewInfo[2]);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public Object getItem(int pos) {
        return mDatas.get(pos);
    }

    public int getCurSelect() {
        return curSelect;
    }

    /**
     * Only stores the position; call notifyDataSetChanged to redraw rows already shown.
     */
    public void setCurSelect(int curSelect) {
        this.curSelect = curSelect;
    }

    public void setOnCkeckChangeListener(OnCkeckChangeListener onCkeckChangeListener) {
        this.onCkeckChangeListener = onCkeckChangeListener;
    }

    public abstract void convert(ViewHolder holder, int pos);

    /**
     * Check image view id, then the checked drawable, then the unchecked drawable.
     */
    public abstract int[] getCkeckViewInfo();

    public interface OnCkeckChangeListener {
        void onCkeckChange(int pos);
    }
}
