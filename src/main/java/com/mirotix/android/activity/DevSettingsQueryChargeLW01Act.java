/*
 * Shows the default device's watch phone number, account balance and data allowance. initView sets
 * up the progress bar and, only when the phone number is non-empty, starts two separate HTTP
 * requests that may finish in either order. The balance request writes only txtBalance. The margin
 * request passes its MSDataInfo to refreshMargin, which fills the validity dates, the used
 * percentage and the total and remaining MB. With no phone number nothing is requested and only
 * "--" is shown.
 */
package com.mirotix.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.MSDataInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.minsheng.QueryBalanceRequest;
import com.mirotix.android.request.http.minsheng.QueryMarginRequest;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.view.AnimProgressBar;

import java.math.BigDecimal;

/**
 * 查询流量
 */
public class DevSettingsQueryChargeLW01Act extends BaseAct {
 
    /**
     * Both requests are kept in fields so their listeners can read the parsed msDataInfo off the
     * same object once onOK fires.
     */
    private QueryBalanceRequest queryBalanceRequest;
    private QueryMarginRequest queryMarginRequest;

    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtInfo)
    TextView txtInfo;
    @Bind(R.id.txtFlowAll)
    TextView txtFlowAll;
    @Bind(R.id.txtFlowRemain)
    TextView txtFlowRemain;
    @Bind(R.id.txtBalance)
    TextView txtBalance;
    @Bind(R.id.animProgressBar)
    AnimProgressBar animProgressBar;
    @Bind(R.id.txtProgress)
    TextView txtProgress;
    @Bind(R.id.txtDate)
    TextView txtDate;
    @Bind(R.id.txtPhoneNum)
    TextView txtPhoneNum;

    @Override
    protected int layoutId() {
        return R.layout.win_set_lw01_query_charge;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.setting_query_charge_title));
        String tel = LoginHelper.getLoginUser().getDefDev().getWatchPhone();
        // A maximum of 100 lets refreshMargin pass its percentage straight through as the progress
        // value.
        animProgressBar.setMax(100);
        Drawable bitmapCloudBg=getResources().getDrawable(R.drawable.icon_cur_loc);
        // The cast only works if icon_cur_loc resolves to a BitmapDrawable; any other drawable
        // type throws ClassCastException here.
        Bitmap bitmap=((BitmapDrawable)bitmapCloudBg).getBitmap();
        animProgressBar.setBitmapBuffer1(bitmap);
        // Both queries need the phone number, so a null or empty number skips them and leaves the
        // charge views as the layout defines them.
        if(!StringUtil.isNull(tel)){
            queryBalance(tel);
            queryMargin(tel);
            txtPhoneNum.setText(StringUtil.phoneNumGap(tel));
        }else {
            txtPhoneNum.setText("--");
        }
    }
    /**
     * 刷新流量进度
     */
    private void refreshMargin(MSDataInfo msDataInfo) {
        txtInfo.setText(getString(R.string.charge_info_text));
        String start= msDataInfo.getEffDate();
        String end= msDataInfo.getExpDate();
        // Both dates arrive as yyyyMMddHHmmss; the start is rewritten in TimeUtil.FORMAT_13 while
        // the end keeps only its day followed by 日, so the label reads as a start date and an end
        // day.
        start= TimeUtil.reFormatTime(start,"yyyyMMddHHmmss",TimeUtil.FORMAT_13);
        end= TimeUtil.reFormatTime(end,"yyyyMMddHHmmss","dd日");
        txtDate.setText(start+"-"+end);

        // The resource values are divided by 1024 and labelled MB, so they are read as KB.
        // Example: total 102400 and used 25600 give 100 MB, 25 MB and progress 25. A zero total
        // gives progress 0.
        float totalMB = Float.valueOf(msDataInfo.getTotalResource()) / 1024;
        float usedMB = Float.valueOf(msDataInfo.getUsedResource()) / 1024;
        // The cast truncates rather than rounds: 1000 used of 3000 total gives 33.33, shown as 33.
        int progress = totalMB == 0 ? 0 : (int) (usedMB / totalMB * 100);
        animProgressBar.setProgress(progress);
        // The label is only moved when progress is 0; a non-zero progress leaves its x position as
        // the layout placed it.
        if(progress==0)
            txtProgress.setX(20);
        txtProgress.setText(progress+"%");
        txtFlowAll.setText(getString(R.string.total)+" "+totalMB+"MB");
        // The float difference can carry binary error, so it is rounded half-up to two decimals
        // for display: 100.0 minus 25.5 shows 74.50 MB, while the total is printed as the raw
        // float, such as 100.0.
        BigDecimal remainMB=new BigDecimal(totalMB-usedMB);
        txtFlowRemain.setText(getString(R.string.remain)+" "+remainMB.setScale(2,BigDecimal.ROUND_HALF_UP)+"MB");
    }
    private void queryBalance(String tel) {
        queryBalanceRequest=new QueryBalanceRequest(tel);
        queryBalanceRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // A response without data leaves the balance text unchanged.
                if(queryBalanceRequest.msDataInfo!=null){
                    txtBalance.setText(queryBalanceRequest.msDataInfo.getAmounts()+" "+getString(R.string.rmb));
                }
            }

            @Override
            public void onFail(int failState) {

            }
        });
        queryBalanceRequest.start(this);
    }

    /**
     * 查询剩余流量
     */
    private void queryMargin(String tel) {
        queryMarginRequest=new QueryMarginRequest(tel);
        queryMarginRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // Without data only the two MB labels are reset to 0; the date and progress views
                // keep their previous contents.
                if(queryMarginRequest.msDataInfo!=null){
                    refreshMargin(queryMarginRequest.msDataInfo);
                }else{
                    // These zero texts end in " 0 MB" with a space, unlike refreshMargin's "MB"
                    // suffix.
                    txtFlowAll.setText(getString(R.string.total)+" 0 MB");
                    txtFlowRemain.setText(getString(R.string.remain)+" 0 MB");
                }
            }

            @Override
            public void onFail(int failState) {

            }
        });
        queryMarginRequest.start(this);
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        finish();
    }
}
