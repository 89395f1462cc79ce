/*
 * Feeds a list of Bluetooth devices that is split into section headings and device rows. setData
 * swaps in a new entity list and connected device, then asks the list to redraw. getItemViewType
 * maps each entity's type number to the title or the content layout. getView inflates a row, or
 * reuses one whose tag already holds the matching ViewHolder, and fills it. The view given to the
 * constructor supplies both the inflater and the context used to look up colors.
 */
package com.solronix.kamenglib.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronix.kamenglib.R;
import com.solronix.kamenglib.contract.DeviceManagerContract;
import com.solronix.kamenglib.entity.DeviceItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerAdapter extends BaseAdapter {

    /**
     * View type values must stay in the range 0 to getViewTypeCount() - 1, because BaseAdapter
     * uses them as slots for recycled views.
     */
    private final int ITEM_TYPE_TITLE = 0;

    private final int ITEM_TYPE_CONTENT = 1;

    /**
     * Starts empty, so getCount returns 0 until setData is called; setData keeps the caller's list
     * object as given.
     */
    private List<DeviceItemEntity> mDevices = new ArrayList<>();

    private DeviceManagerContract.DeviceView2 mView;

    private LayoutInflater mInflater;

    /**
     * Null until setData runs; while it is null, the equals test in ContentViewHolder fails for
     * every row, so all rows get the not-connected style.
     */
    private BluetoothDevice mConnectedDevice;

    public DeviceManagerAdapter(DeviceManagerContract.DeviceView2 view) {
        this.mView = view;
        // The inflater is taken once, here, so view.getActivity() must already return an activity
        // when the adapter is built.
        mInflater = view.getActivity().getLayoutInflater();
    }

    @Override
    public int getViewTypeCount() {
        // One count for each layout: the title layout and the content layout.
        return 2;
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a different entity after setData
        // replaces the list.
        return position;
    }

    /**
     * Example: an entity of type 2 yields ITEM_TYPE_TITLE, so getView inflates the title layout;
     * an entity of type 0 or 3 yields ITEM_TYPE_CONTENT.
     */
    @Override
    public int getItemViewType(int position) {
        // Entity types 1 and 2 are section titles, everything else is a device row
        if (mDevices.get(position).getType() == 1) {

            return ITEM_TYPE_TITLE;
        } else if (mDevices.get(position).getType() == 2) {

            return ITEM_TYPE_TITLE;
        } else {

            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        // The list only hands back a recycled row of the same view type, so a reused row's tag
        // already holds the right kind of holder.
        if (convertView == null) {
            if (getItemViewType(position) == ITEM_TYPE_TITLE) {
                view = mInflater.inflate(R.layout.item_device_manager_title, parent, false);
                holder = new TitleViewHolder(view);
            } else {
                view = mInflater.inflate(R.layout.item_device_manager_content, parent, false);
                holder = new ContentViewHolder(view);
            }
            // Storing the holder in the tag lets a reused row skip the findViewById lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The instanceof checks make sure each holder only receives the data kind it handles.
        if (getItemViewType(position) == ITEM_TYPE_TITLE) {
            if (holder instanceof TitleViewHolder) {
                // The title holder receives the entity's type number (boxed to Integer), not the
                // device.
                holder.setData(mDevices.get(position).getType());
            }
        } else {
            if (holder instanceof ContentViewHolder) {
                holder.setData(mDevices.get(position).getDevice());
            }
        }
        return view;
    }

    public void setData(List<DeviceItemEntity> data, BluetoothDevice device) {
        // A null list is ignored, and the previous list and connected device stay in place.
        if (data != null) {
            mDevices = data;
            mConnectedDevice = device;
            // Makes the list call getCount and getView again with the new data.
            notifyDataSetChanged();
        }
    }

    /**
     * Common base, so getView can fill either kind of row through a single variable.
     */
    abstract class ViewHolder {

        abstract void setData(Object obj);

    }

    class TitleViewHolder extends ViewHolder {

        TextView mTextView;

        TitleViewHolder(View itemView) {
            mTextView = itemView.findViewById(R.id.textView_item_device_manager_title);
        }

        @Override
        void setData(Object obj) {
            // Type numbers other than 1 and 2 leave the text unchanged, so a recycled title row
            // keeps its earlier heading.
            if (obj instanceof Integer) {
                int type = (int) obj;
                if (type == 1) {
                    mTextView.setText(R.string.matched_device);
                } else if (type == 2) {
                    mTextView.setText(R.string.did_not_matched_device);
                }
            }
        }
    }

    class ContentViewHolder extends ViewHolder {

        ImageView mImageView;

        TextView mTextViewName;

        TextView mTextViewMac;

        TextView mTextViewState;

        ContentViewHolder(View itemView) {
            mImageView = itemView.findViewById(R.id.imageView_item_device_manager_content);
            mTextViewName = itemView.findViewById(R.id.textView_item_device_manager_content_name);
            mTextViewMac = itemView.findViewById(R.id.textView_item_device_manager_content_mac);
            mTextViewState = itemView.findViewById(R.id.textView_item_device_manager_content_state);
        }

        @Override
        void setData(Object obj) {
            if (obj instanceof BluetoothDevice) {
                BluetoothDevice device = (BluetoothDevice) obj;
                // Only the device equal to mConnectedDevice gets the colored icon and the
                // connected label; every other device gets the gray style.
                if (device.equals(mConnectedDevice)) {
                    mImageView.setImageResource(R.drawable.icon_zh_equipment);
                    mTextViewName.setTextColor(ContextCompat.getColor(mView.getAppContext(), R.color.textColorBlackPrimary));
                    mTextViewMac.setTextColor(ContextCompat.getColor(mView.getAppContext(), R.color.orange));
                    mTextViewState.setTextColor(ContextCompat.getColor(mView.getAppContext(), R.color.green));
                    mTextViewState.setText(R.string.network_connected);
                } else {
                    mImageView.setImageResource(R.drawable.icon_zh_equipment_gray);
                    mTextViewName.setTextColor(ContextCompat.getColor(mView.getAppContext(), R.color.textColorBlackPrimary));
                    mTextViewMac.setTextColor(ContextCompat.getColor(mView.getAppContext(), R.color.textColorBlackThird));
                    mTextViewState.setTextColor(ContextCompat.getColor(mView.getAppContext(), R.color.textColorBlackSecond));
                    mTextViewState.setText(R.string.did_not_connect);
                }
                mTextViewName.setText(device.getName());
                // Shows the last five characters of the address. For a standard
                // "AA:BB:CC:DD:EE:FF" address, indexes 12 to 16 give "(EE:FF)".
                mTextViewMac.setText("(" + device.getAddress().subSequence(12, 17) + ")");
            }
        }

    }

}
