/*
 * A ButterKnife binder for L5DeviceInfoView. bind finds each required child view in source and
 * stores it, cast where needed, in the target's package-private fields. It also attaches a
 * debounced click listener on layoutBleInfo that forwards to onViewClicked. unbind clears the five
 * view fields.
 */
package com.mirotix.android.sport_l5.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class L5DeviceInfoView$$ViewBinder<T extends L5DeviceInfoView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the
        // inflated layout. castView checks that the view matches the field's type.
        view = finder.findRequiredView(source, R.id.imgBluetooth, "field 'imgBluetooth'");
        target.imgBluetooth = finder.castView(view, R.id.imgBluetooth, "field 'imgBluetooth'");
        view = finder.findRequiredView(source, R.id.txtBluetoothInfo, "field 'txtBluetoothInfo'");
        target.txtBluetoothInfo = finder.castView(view, R.id.txtBluetoothInfo, "field 'txtBluetoothInfo'");
        view = finder.findRequiredView(source, R.id.layoutSignalInfo, "field 'layoutSignalInfo'");
        // These two layouts are stored as plain View, so no cast is needed.
        target.layoutSignalInfo = view;
        view = finder.findRequiredView(source, R.id.layoutBatteryInfo, "field 'layoutBatteryInfo'");
        target.layoutBatteryInfo = view;
        view = finder.findRequiredView(source, R.id.imgWatchPicture, "field 'imgWatchPicture'");
        target.imgWatchPicture = finder.castView(view, R.id.imgWatchPicture, "field 'imgWatchPicture'");
        // layoutBleInfo has no field; it is looked up only to attach the listener.
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
        view = finder.findRequiredView(source, R.id.layoutBleInfo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled. The click listener stays on layoutBleInfo.
        target.imgBluetooth = null;
        target.txtBluetoothInfo = null;
        target.layoutSignalInfo = null;
        target.layoutBatteryInfo = null;
        target.imgWatchPicture = null;
    }
}
