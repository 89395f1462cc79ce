/*
 * Collects a second blood pressure reading during calibration and sends it together with the
 * first. The next button checks both fields and rejects values outside 1 to 299, or more than 6
 * away from the first stored reading. It then appends the reading to the hosting
 * BPCalibrationAct's calibrationDatas list and submits the whole list through a lazily built
 * SCDRequest for the default device. Success or failure is recorded on the activity's
 * ReceiverBPInfo, and both outcomes move the host to tab 4. The sending flag blocks a second
 * submit until a reply arrives, and the code assumes a BPCalibrationAct host whose list already
 * holds a first reading.
 */
package com.mirotix.android.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.activity.BPCalibrationAct;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.SCDRequest;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class InputAgainFragment extends BaseFragment
		implements View.OnClickListener {
	private TextView btnNext, btnCancel;
	private EditText eTxtBpHigh, eTxtBpLow;
	private TextView txtHigh, txtLow;

	@Override
	protected void initView() {
		btnNext = (TextView) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		btnCancel = (TextView) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		eTxtBpHigh = (EditText) findViewById(R.id.eTxtBpHigh);
		changeHintSize(eTxtBpHigh, "请输入收缩压/高压", 14);
		eTxtBpLow = (EditText) findViewById(R.id.eTxtBpLow);
		changeHintSize(eTxtBpLow, "请输入舒张压/低压", 14);
	}

	/**
	 * Shrinks only the hint to size in dip (the true flag), while typed text keeps the field's own
	 * size.
	 */
	public static void changeHintSize(EditText editText, String hintString,
			int size) {
		SpannableString spanString = new SpannableString(hintString);
		AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(size, true);
		// The span covers characters 0 to 9, which is exactly the length of both hints passed
		// here; a shorter hint would make setSpan throw because the end lies past the text.
		spanString.setSpan(textSize, 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		editText.setHint(spanString);
	}

	/**
	 * Returns true only when both fields hold a plausible reading close to the first one, showing
	 * a toast for the first rule that fails.
	 */
	private boolean dataIsReady() {
		String strBPHigh = eTxtBpHigh.getText().toString().trim();
		String strBPLow = eTxtBpLow.getText().toString().trim();
		if (StringUtil.isNull(strBPHigh) || StringUtil.isNull(strBPLow)) {
			ViewUtils.showToast("请完善血压校准信息！");
			return false;
		} else {
			int high = Integer.valueOf(strBPHigh);
			int low = Integer.valueOf(strBPLow);
			// Both bounds are exclusive: 0 and 300 are rejected, while 1 and 299 pass.
			if (high <= 0 || high >= 300 || low <= 0 || low >= 300) {
				ViewUtils.showToast("请输入正确的血压值！");
				return false;
			}

			// Compares against the first entry of the host's list, the reading taken before this
			// page; onClick appends the new reading only after this check.
			Map<String, Integer> calibrationData = ((BPCalibrationAct) getActivity()).calibrationDatas
					.get(0);
			int highBefore = calibrationData.get("high");
			int lowBefore = calibrationData.get("low");

			// With a first reading of 120/80, a second of 126/85 passes, but 127/80 is rejected
			// since 127 - 120 = 7, which exceeds 6.
			if (Math.abs(high - highBefore) > 6
					|| Math.abs(low - lowBefore) > 6) {
				ViewUtils.showToast("两次测量的值差距太大,请重新校准！");
				return false;
			}
		}

		return true;
	}

	/**
	 * Result code handed to the host activity's setResult after a successful calibration.
	 */
	public static final int STATE_CALIBRATE_OK = 1000;

	SCDRequest scdRequest;

	/**
	 * Set in onClick before the request starts and cleared in both response callbacks, so taps on
	 * next during a pending request do nothing.
	 */
	private boolean sending;

	private void sendBPCalibrationDatas() {
		// The request and its listener are built once and then reused, so a later submit goes
		// through the same object.
		if (scdRequest == null) {
			scdRequest = new SCDRequest();
			scdRequest.setOnResponseListener(new Request.OnResponseListener() {

				@Override
				public void onSucces() {
					sending = false;

					//校准成功！
					ViewUtils.showToast("血压检测校准成功！");
					// Both outcomes end by showing tab 4 of the host's fragment controller; only
					// the result code and the stored calibration result differ.
					getActivity().setResult(STATE_CALIBRATE_OK);
					BPCalibrationAct.ReceiverBPInfo
							.setCalibrationResule(CALIBRATE_OK);
					((BPCalibrationAct) getActivity()).fragmentContorler
					            .showTab(4);
				}

				@Override
				public void onFaild(String errorMsg) {
					sending = false;
					//校准失败
					ViewUtils.showToast("血压检测校准失败，请重新校准！");
					BPCalibrationAct.ReceiverBPInfo
					            .setCalibrationResule(CALIBRATE_FAIL);
					((BPCalibrationAct) getActivity()).fragmentContorler
					            .showTab(4);
				}

			});
		}
		// Sends the whole list, first and second readings together, tagged with the logged-in
		// user's default device id.
		scdRequest.setRequestParam(LoginHelper.getLoginUser().getDefDev().getDeviceId(),
				((BPCalibrationAct) getActivity()).calibrationDatas);
		scdRequest.start(getActivity());

	}

	/**
	 * Values stored through ReceiverBPInfo.setCalibrationResule to record the outcome.
	 */
	public static final int CALIBRATE_OK = 1, CALIBRATE_FAIL = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			// sending is tested first, so validation and its toasts are skipped while a request is
			// pending.
			if (!sending && dataIsReady()) {
				// The text was already validated in dataIsReady, so parsing it again here yields
				// the same values.
				Map<String, Integer> calibrationData = new HashMap<String, Integer>();
				calibrationData.put("high", Integer.valueOf(eTxtBpHigh
						.getText().toString().trim()));
				calibrationData.put("low", Integer.valueOf(eTxtBpLow.getText()
						.toString().trim()));
				((BPCalibrationAct) getActivity()).calibrationDatas
						.add(calibrationData);
				// Raised before start, so a reply delivered during start still leaves the flag
				// cleared.
				sending = true;
				sendBPCalibrationDatas();
			}
			break;
		// Cancel closes the whole host activity, not just this page.
		case R.id.btnCancel:
			getActivity().finish();
			break;
		}
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_input_again;
	}

	@Override
	public void onResume() {
		// Each time the page becomes visible, it updates the host's view with index 3 and this
		// page's title.
		super.onResume();
		((BPCalibrationAct) getActivity()).changeView(3, "再次输入");
	}

}
