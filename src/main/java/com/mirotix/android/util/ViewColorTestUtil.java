/*
 * Lets a user tune a line colour and width with three seek bars in a container view. Hue and alpha
 * changes recolour a preview view and, once setPolyline has been called, an AMap polyline. Width
 * changes only set the preview's height in dp. Saturation and value always come from defColor.
 */
package com.mirotix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.amap.api.maps.model.Polyline;
import com.mirotix.android.R;

public class ViewColorTestUtil implements SeekBar.OnSeekBarChangeListener {
    SeekBar alphaSeekBar;
    SeekBar colorBar;
    SeekBar withSeekBar;
    View viewLine;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    View container;
    int defColor;

    /**
     * With a null container nothing is looked up and no listeners are registered. The object then
     * does nothing except store a polyline.
     */
    public ViewColorTestUtil(View container, int defColor) {
        this.container = container;
        this.defColor = defColor;
        if (container != null) {
            init();
        }
    }

    private void init() {
        alphaSeekBar = (SeekBar) container.findViewById(R.id.alphaSeekBar);
        // The range 0–255 matches the alpha byte of an ARGB colour, and the bar starts fully
        // opaque.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(255);

        colorBar = (SeekBar) container.findViewById(R.id.hueSeekBar);
        // Progress is scaled to 0–360 degrees in onProgressChanged, and the start value of 255
        // maps to 360.
        colorBar.setMax(255);
        colorBar.setProgress(255);
        withSeekBar = (SeekBar) container.findViewById(R.id.widthSeekBar);
        withSeekBar.setMax(100);
        // This start value is not applied to viewLine, because the listeners are attached only
        // afterwards.
        withSeekBar.setProgress(5);

        viewLine = container.findViewById(R.id.viewLine);
        viewLine.setBackgroundColor(defColor);

        Bitmap bitmap = BitmapFactory.decodeResource(container.getResources(), R.drawable.map_line2);
        BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
        container.findViewById(R.id.view2).setBackground(bmpDraw);

        // Listeners are attached last, so the setProgress calls above do not fire
        // onProgressChanged.
        alphaSeekBar.setOnSeekBarChangeListener(this);
        withSeekBar.setOnSeekBarChangeListener(this);
        colorBar.setOnSeekBarChangeListener(this);
    }

    Polyline polyline;


    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    private void setPolylineColor(int color) {
        // Before setPolyline is called, colour changes affect only the preview view.
        if (polyline != null) {
            polyline.setColor(color);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == colorBar) {

            float[] hsv = new float[3];
            Color.colorToHSV(defColor, hsv);
            // For example, progress 128 gives 128 × 360 / 255 ≈ 180.7°. The current alpha bar
            // value is then applied.
            hsv[0] = progress * 360f / seekBar.getMax();
            int newColor = Color.HSVToColor(alphaSeekBar.getProgress(), hsv);
            viewLine.setBackgroundColor(newColor);
            setPolylineColor(newColor);
        } else if (seekBar == alphaSeekBar) {

            float[] prevHSV = new float[3];
            Color.colorToHSV(defColor, prevHSV);
            // The alpha path keeps defColor's own hue, not the hue bar's value.
            int newColor = Color.HSVToColor(progress, prevHSV);
            viewLine.setBackgroundColor(newColor);
            setPolylineColor(newColor);
        } else if (seekBar == withSeekBar) {
            // Progress counts dp and is converted to pixels for the height. The polyline width is
            // not changed.
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DesityUtil.dp2px(container.getContext(), progress));
            viewLine.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
