/*
 * TextView that applies the typeface from StringUtil.FontCustomDINCondBold in every constructor,
 * so instances made in code or inflated from XML get the same font.
 */
package com.mirotix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirotix.android.util.StringUtil;

public class DINCondBoldFontTextView extends TextView{
    public DINCondBoldFontTextView(Context context) {
        super(context);
        init(context);
    }

    public DINCondBoldFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DINCondBoldFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
    	// The context given to the constructor is used to obtain the typeface.
    	this.setTypeface(StringUtil.FontCustomDINCondBold(context));
	}
}
