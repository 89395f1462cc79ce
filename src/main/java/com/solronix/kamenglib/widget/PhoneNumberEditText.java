/*
 * Reformats the text of an AppCompatEditText into grouped digits after every edit and then puts
 * the cursor back. The TextWatcher's afterTextChanged passes the whole text through format; only
 * when the result differs does it count the digits before the cursor, replace the whole text while
 * the formatting flag is set, and move the cursor behind the same count of digits in the new text
 * with positionAfterDigits. The formatting flag is the only state shared between calls. The length
 * filter and format both derive their limits from MAX_DIGITS.
 */
package com.solronix.kamenglib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field that groups the digits as they are typed, 3-4-4: "13812345678" shows as
 * "138 1234 5678" (13 characters). Only digits are kept, at most 11 of them. Callers strip the
 * spaces again before sending the number.
 */
public class PhoneNumberEditText extends AppCompatEditText {

    /**
     * Caps the digits that format keeps and, with the two spaces added, sets the length filter at
     * 13 characters.
     */
    private static final int MAX_DIGITS = 11;

    /**
     * True only while afterTextChanged replaces the text; that replace fires the watcher again,
     * and this flag makes the nested call return at once.
     */
    private boolean formatting;

    public PhoneNumberEditText(Context context) {
        super(context);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 digits and two spaces
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (formatting) {
                    return;
                }
                String formatted = format(editable.toString());
                // Replacing only when the text differs keeps an already formatted text untouched,
                // so an edit that needs no change leaves the cursor where it is.
                if (!formatted.equals(editable.toString())) {
                    // Keeps the cursor behind the same number of digits as before the change
                    int digitsBeforeCursor = countDigits(editable.toString(), getSelectionEnd());
                    formatting = true;
                    editable.replace(0, editable.length(), formatted);
                    formatting = false;
                    // Typing "1381" with the cursor at 4 counts 4 digits before it; the text
                    // becomes "138 1" and positionAfterDigits puts the cursor at 5.
                    setSelection(positionAfterDigits(formatted, digitsBeforeCursor));
                }
            }
        });
    }

    /**
     * "13812345678" gives "138 1234 5678", "1381" gives "138 1"; anything but digits is dropped.
     */
    static String format(String text) {
        StringBuilder digits = new StringBuilder();
        // Stops once MAX_DIGITS digits are collected, so a pasted longer text keeps only its first
        // 11 digits.
        for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes in front of the 4th and 8th digits, so "1381234" gives "138 1234".
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    private static int countDigits(String text, int end) {
        int count = 0;
        // A negative end makes the loop run zero times and returns 0, and an end past the text is
        // cut to its length.
        for (int i = 0; i < Math.min(end, text.length()); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index right after the given count of digits, before any space that follows: "138
     * 1234" with 3 gives 3, with 0 gives 0, and a count equal to all digits gives the text length.
     */
    private static int positionAfterDigits(String text, int digits) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (count == digits) {
                return i;
            }
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return text.length();
    }
}
