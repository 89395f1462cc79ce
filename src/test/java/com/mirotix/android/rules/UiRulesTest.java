/*
 * Drives the app's dialogs, tab group and fragment handler, calendar window, picker view and QR
 * encoder under Robolectric the way a user would, and checks what each one reports. Every callback
 * appends to the shared calls list, and most checks compare the whole list, so both the order and
 * the number of reports are tested. setUp resets AppHost and then takes a host activity from
 * NetRulesTest before each test. Small helpers do the steps every test needs: find the dialog now
 * showing, scroll to and read its rows, click by id, turn tagged NumberPicker wheels, build exact
 * timestamps, and send raw touch events.
 */
package com.mirotix.android.rules;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mirotix.android.AppHost;
import com.mirotix.android.R;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.dialog.DateDialog;
import com.mirotix.android.dialog.InputBoxDialog;
import com.mirotix.android.dialog.SitCheckIntervalSettingsDialog;
import com.mirotix.android.dialog.TimeDialog;
import com.mirotix.android.dialog.TipsDialog;
import com.mirotix.android.dialog.VerifyDialog;
import com.mirotix.android.thirdparty.calendar.CalendarView;
import com.mirotix.android.thirdparty.calendar.CalendarWindow;
import com.mirotix.android.thirdparty.zxing.endocing.EncodingUtils;
import com.mirotix.android.util.FragmentTabHandler;
import com.mirotix.android.view.FlowRadioGroup;
import com.mirotix.android.view.PickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;

/**
 * UI pieces the jobs open: dialogs, tab group and handler, calendar, number picker, QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class UiRulesTest {

    /**
     * Activity every view and window here is built on; the tab test casts it to FragmentActivity,
     * so NetRulesTest.host() must hand back one.
     */
    private Activity host;
    /**
     * Ordered log of callback values, mixing strings, numbers and the group object; tests clear it
     * between sections so each comparison sees only that section's reports.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before the host is made, so every test starts from a reset AppHost.
        AppHost.reset();
        host = NetRulesTest.host();
    }

    private Dialog shown() {
        // Lets queued UI work run first; asserting isShowing makes a test fail here when nothing
        // opened, because the latest dialog may be an older, closed one.
        AppHost.idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** The row of a list in a dialog, scrolled to as a person would. */
    private static View row(Dialog d, int pos) {
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.recyclerView);
        // Scrolling and then idling makes the RecyclerView lay out and bind the row; without it
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        rv.scrollToPosition(pos);
        AppHost.idle(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Turns the picker stand-in's wheel to the value; returns the value it showed. */
    private static int wheel(View v, String tag, int value) {
        NumberPicker wheel = v.findViewWithTag(tag);
        int was = wheel.getValue();
        wheel.setValue(value);
        return was;
    }

    private static long day(int y, int m, int d, int h, int min) {
        // clear() zeroes seconds and milliseconds, so values built here compare exactly with what
        // the dialogs report. The month argument is 1-based, so day(2024, 3, 5, 8, 30) is 5 March
        // 2024 08:30 in the default time zone.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c.getTimeInMillis();
    }

    @Test
    public void plainDialogsReportOnlyTheirConfirmation() {
        TipsDialog tips = new TipsDialog();
        tips.setDismissListener(() -> calls.add("dismissed"));
        // The message shows in txtMsg, and OK reports "ok" before the dismiss listener adds
        // "dismissed".
        tips.show("提示", "设备已解绑", data -> calls.add("ok"));
        Dialog d = shown();
        assertEquals("设备已解绑", text(d, R.id.txtMsg));
        click(d, R.id.btn_ok);
        AppHost.idle(0); // the dialog tells its dismiss listeners through the looper
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("ok", "dismissed"), calls);
        tips.show("提示", "再来一次", data -> calls.add("ok2"));
        // Cancelling adds only "dismissed", so the confirmation callback runs for OK alone, while
        // the dismiss listener runs on either path.
        shown().cancel();
        AppHost.idle(0);
        assertEquals(Arrays.asList("ok", "dismissed", "dismissed"), calls);

        calls.clear();
        VerifyDialog verify = new VerifyDialog();
        // The four-argument show puts its third argument on the OK button.
        verify.show("解绑", "确定解绑吗？", "解绑", data -> calls.add("unbind"));
        d = shown();
        assertEquals("解绑", text(d, R.id.btnOk));
        // Cancel closes the dialog and adds nothing to calls.
        click(d, R.id.btnCancel);
        assertFalse(d.isShowing());
        // The three-argument show does not keep the earlier button label, and only "exit" is
        // reported because the first dialog was cancelled.
        verify.show("退出", "确定退出吗？", data -> calls.add("exit"));
        d = shown();
        assertEquals("确定退出吗？", text(d, R.id.txtMsg));
        assertFalse("解绑".equals(text(d, R.id.btnOk)));
        click(d, R.id.btnOk);
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("exit"), calls);

        calls.clear();
        InputBoxDialog input = new InputBoxDialog();
        input.show(calls::add);
        d = shown();
        // With an empty box, OK shows a toast, keeps the dialog open and reports nothing.
        click(d, R.id.btnOk);
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.eTxtInput)).setText("8000");
        click(d, R.id.btnOk);
        assertFalse(d.isShowing());
        // Text "8000" comes back as the Long 8000, not as a String or an Integer.
        assertEquals(Arrays.asList((Object) 8000L), calls);
    }

    @Test
    public void listDialogsReportTheChosenRows() {
        SitCheckIntervalSettingsDialog sit = new SitCheckIntervalSettingsDialog(calls::add);
        sit.setSelectTime(60);
        sit.show();
        Dialog d = shown();
        // Clicking row index 3 and then OK makes the dialog report 120.
        row(d, 3).performClick();
        click(d, R.id.btnOk);
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList((Object) 120), calls);
        // a stored interval that is not offered leaves no row checked, and OK is refused
        SitCheckIntervalSettingsDialog odd = new SitCheckIntervalSettingsDialog(calls::add);
        odd.setSelectTime(45);
        odd.show();
        d = shown();
        click(d, R.id.btnOk);
        assertTrue(d.isShowing());
        assertEquals("请设置检测间隔", ShadowToast.getTextOfLatestToast());
        click(d, R.id.btnCancel);
        assertFalse(d.isShowing());
        // The refused OK and the Cancel add nothing, so only the earlier 120 is in calls.
        assertEquals(1, calls.size());

        calls.clear();
        CycleSettingsDialog cycle = new CycleSettingsDialog(calls::add);
        cycle.setSelectData(62); // Monday to Friday, Sunday-first bits 0111110
        // 62 is named as a whole with "工作日" instead of a list of days.
        assertEquals("工作日", cycle.getResultString(62));
        cycle.show();
        d = shown();
        // Rows run Monday to Sunday, and each click toggles a bit: Monday is 32 and Saturday is 1,
        // so 62 - 32 + 1 = 31.
        row(d, 0).performClick(); // Monday off
        row(d, 5).performClick(); // Saturday on
        click(d, R.id.btnOk);
        assertEquals(Arrays.asList((Object) 31), calls); // 0011111
        // Other sets are listed as day names in row order, joined by commas.
        assertEquals("周二,周三,周四,周五,周六", cycle.getResultString(31));
        // Cancel keeps the last confirmed days
        cycle.show();
        d = shown();
        // Row 6 toggles Sunday (64), but Cancel throws that change away, so the next OK reports 31
        // again.
        row(d, 6).performClick();
        click(d, R.id.btnCancel);
        cycle.show();
        click(shown(), R.id.btnOk);
        assertEquals(Arrays.asList((Object) 31, 31), calls);
    }

    @Test
    public void pickerDialogsReportThePickedTime() {
        TimeDialog time = new TimeDialog();
        time.setCallBack(calls::add);
        time.setCurrentSelectTime(day(2024, 3, 5, 8, 30));
        time.show();
        AppHost.idle(100);
        View v = time.getDialog().getWindow().getDecorView();
        // The wheels first show the hour and minute of the stored time (8 and 30); they are then
        // turned to 21:05, and the date part stays 5 March.
        assertEquals(Arrays.asList(8, 30), Arrays.asList(wheel(v, "hour", 21), wheel(v, "minute", 5)));
        v.findViewWithTag("sure").performClick();
        AppHost.idle(100);
        assertEquals(Arrays.asList((Object) day(2024, 3, 5, 21, 5)), calls);

        calls.clear();
        DateDialog date = new DateDialog();
        date.setCallBack(calls::add);
        date.setCurrentCalendar(day(1950, 1, 1, 0, 0));
        date.show();
        AppHost.idle(100);
        v = date.getDialog().getWindow().getDecorView();
        // 1948 is a leap year, so the day wheel can hold 29 in February and the report is midnight
        // on 29 February 1948.
        assertEquals(Arrays.asList(1950, 1, 1), Arrays.asList(wheel(v, "year", 1948), wheel(v, "month", 2), wheel(v, "day", 29)));
        v.findViewWithTag("sure").performClick();
        AppHost.idle(100);
        assertEquals(Arrays.asList((Object) day(1948, 2, 29, 0, 0)), calls);
    }

    /**
     * Smallest fragment the handler can add, hide and show: its view is a bare TextView. It is
     * public and static so the fragment manager can create it again with the no-argument
     * constructor.
     */
    public static class TabFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    @Test
    public void tabGroupReportsTheCheckedButtonAndTheHandlerShowsItsTab() {
        // Container with a generated id, attached to the host, so the handler's fragment
        // transactions have a view to place tabs into.
        FrameLayout content = new FrameLayout(host);
        content.setId(View.generateViewId());
        host.addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        List<Fragment> tabs = Arrays.<Fragment>asList(new TabFragment(), new TabFragment(), new TabFragment());
        FragmentTabHandler handler = new FragmentTabHandler((FragmentActivity) host, tabs, content.getId());
        FlowRadioGroup group = new FlowRadioGroup(host);
        RadioButton[] buttons = new RadioButton[3];
        for (int i = 0; i < 3; i++) {
            buttons[i] = new RadioButton(host);
            buttons[i].setId(View.generateViewId());
            group.addView(buttons[i], new FlowRadioGroup.LayoutParams(100, 40));
        }
        // Logs the group and the checked id, then maps the id back to a button index and shows
        // that tab.
        group.setOnCheckedChangeListener((FlowRadioGroup g, int checkedId) -> {
            calls.add(g);
            calls.add(checkedId);
            for (int i = 0; i < 3; i++) {
                if (buttons[i].getId() == checkedId) {
                    handler.showTab(i);
                }
            }
        });
        // Checking button 0 runs the listener, so tab 0 is shown and has a view before it is saved
        // in first.
        buttons[0].setChecked(true);
        View first = tabs.get(0).getView();
        buttons[2].performClick();
        assertSame(group, calls.get(calls.size() - 2));
        assertEquals(buttons[2].getId(), calls.get(calls.size() - 1));
        // Tab 0 is only hidden, not removed, and tab 1 is never added because it was never chosen.
        assertEquals(2, handler.getCurrentTab());
        assertTrue(tabs.get(2).isVisible());
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isAdded());
        buttons[0].performClick();
        assertEquals(0, handler.getCurrentTab());
        assertSame(first, tabs.get(0).getView()); // shown again, not made anew

        // a button that does not fit on the row starts the next one
        group.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, 250, group.getMeasuredHeight());
        // Buttons are 100 wide in a row of 250: the first two end at 200, the third would end at
        // 300, so it wraps to x 0, y 40, and two rows of 40 give 80.
        assertEquals(80, group.getMeasuredHeight());
        assertEquals(Arrays.asList(0, 0, 100, 0, 0, 40), Arrays.asList(buttons[0].getLeft(), buttons[0].getTop(),
                buttons[1].getLeft(), buttons[1].getTop(), buttons[2].getLeft(), buttons[2].getTop()));
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void calendarAndPickerReportTheChosenValue() {
        CalendarWindow window = new CalendarWindow(host);
        window.setOnCalendarWindowStateChangeListener(new CalendarWindow.OnCalendarWindowStateChangeListener() {
            public void onWindowOpen() {
                calls.add("open");
            }

            public void onWindowClose() {
                calls.add("close");
            }
        });
        window.setOnTimeSelectListener(calls::add);
        // The stored time decides the month that opens, March 2024, and the first tap lands in
        // that month.
        window.setSelectTime(day(2024, 3, 5, 15, 0));
        window.show();
        assertEquals(View.VISIBLE, window.getVisibility());
        window.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 700, 1200);
        CalendarView cal = (CalendarView) window.getChildAt(0);
        // The calendar is 7 columns by 8 rows of equal size: row 0 holds the month arrows, row 1
        // the week day names, and rows 2 to 7 the weeks, Sunday first.
        float cell = cal.getWidth() / 7f;
        float rowH = cal.getHeight() / 8f;
        // March 2024 starts on a Friday: the 20th is in the 4th week's Wednesday column
        touch(cal, MotionEvent.ACTION_UP, 3.5f * cell, 5.5f * rowH);
        touch(cal, MotionEvent.ACTION_UP, 3.5f * cell, 1.5f * rowH); // the week day names
        touch(cal, MotionEvent.ACTION_UP, 0.5f * cell, 0.5f * rowH); // < : February
        // February 2024 starts on a Thursday, so weeks fill rows 2 to 6, and row 6, column 4 is
        // the 29th.
        touch(cal, MotionEvent.ACTION_UP, 4.5f * cell, 6.5f * rowH); // Thursday 29th
        // Day taps report midnight of that day; the taps on the names row and the arrow report
        // nothing.
        assertEquals(Arrays.asList("open", day(2024, 3, 20, 0, 0), day(2024, 2, 29, 0, 0)), calls);
        window.performClick(); // the dimmed part
        assertEquals(View.GONE, window.getVisibility());
        assertEquals("close", calls.get(calls.size() - 1));

        calls.clear();
        PickerView picker = new PickerView(host);
        new FrameLayout(host).addView(picker);
        picker.setOnSelectListener(calls::add);
        picker.setData(new ArrayList<>(Arrays.asList(10, 20, 30, 40, 50)));
        picker.setSelected(30);
        // With rows of 50, the selected 30 sits in the middle row, between y 100 and 150.
        picker.layout(0, 0, 200, 250); // five rows of 50
        // Dragging up 60 px, more than one row, moves the selection one step from 30 to 40.
        touch(picker, MotionEvent.ACTION_DOWN, 100, 125);
        touch(picker, MotionEvent.ACTION_MOVE, 100, 65);
        touch(picker, MotionEvent.ACTION_UP, 100, 65);
        // Dragging down 300 px, six rows, would go past the first item, so the selection stops at
        // 10; each released drag adds one value.
        touch(picker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picker, MotionEvent.ACTION_MOVE, 100, 230);
        touch(picker, MotionEvent.ACTION_MOVE, 100, 400);
        touch(picker, MotionEvent.ACTION_UP, 100, 400);
        assertEquals(Arrays.asList((Object) 40, 10), calls);
        assertEquals(Integer.valueOf(10), picker.getCurrentSelect());
    }

    /**
     * Copies the pixels into an ARGB array and decodes them with the zxing reader; decode throws
     * when no code is found, so a bad image fails the test there.
     */
    private static String readQr(Bitmap bmp) throws Exception {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void qrCodeReadsBack() throws Exception {
        // The content mixes query characters with Chinese text, so the check covers non-ASCII
        // encoding as well.
        String content = "http://127.0.0.1/bind?&c=860000000000321&n=王奶奶";
        Bitmap plain = EncodingUtils.createQRCode(content, 300, 300, null);
        assertEquals(content, readQr(plain));
        // A solid red 60x60 logo placed on a 400x400 code must still leave the code readable.
        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFFE02020);
        assertEquals(content, readQr(EncodingUtils.createQRCode(content, 400, 400, logo)));
        // Empty content gives null, not a blank image.
        assertNull(EncodingUtils.createQRCode("", 300, 300, null));
    }
}
