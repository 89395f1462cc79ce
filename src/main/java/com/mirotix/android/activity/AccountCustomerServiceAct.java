/*
 * Shows a fixed list of four customer-service contact rows and turns taps on the first two into
 * actions handled by other apps. initList builds the Data entries, and initAdapter binds each
 * entry's text and image id into item_customer_service views. ListViewItemOnClick maps a tapped
 * position to a dial intent or a browser intent.
 */
package com.mirotix.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.model.Data;

import java.util.ArrayList;
import java.util.List;

public class AccountCustomerServiceAct extends BaseAct {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.lv_customer_service)
    ListView lvCustomerService;

    private CommonAdaper<Data> commonAdaper;
    private List<Data> list;

    @Override
    protected int layoutId() {
        return R.layout.win_me_customer_service;
    }

    /**
     * Tells BaseAct that this screen can be opened without a logged-in user.
     */
    @Override
    protected boolean needToLogin() {
        return false;
    }

    @Override
    protected void initView() {
        txtTitle.setText(getString(R.string.account_customer_service_title));
        // The list must exist before initAdapter runs, because it is handed to the adapter
        // constructor.
        initList();
        initAdapter();
        lvCustomerService.setAdapter(commonAdaper);
        lvCustomerService.setOnItemClickListener(new ListViewItemOnClick());
    }

    private void initAdapter() {
        commonAdaper = new CommonAdaper<Data>(this,list,R.layout.item_customer_service) {
            @Override
            public void convert(ViewHolder holder, Data entity, int position) {
                holder.setText(R.id.item_text,entity.getText());
                holder.setImageResource(R.id.item_img,entity.getImageId());
            }
        };
    }

    private void initList() {
        list=new ArrayList<>();
        // Row order matters: the click handler picks its action by position, so rows 0 and 1 must
        // stay the phone and website entries.
        list.add(new Data(getString(R.string.tel)+" : 400-555-0100",null));
        list.add(new Data(getString(R.string.website)+" : http://service.example/",null));
        list.add(new Data(getString(R.string.wechat)+" : examplesupport",null));
        list.add(new Data(getString(R.string.email)+" : support@service.example",null));
    }

    public class ListViewItemOnClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 2 and 3 have no case, so tapping the WeChat or email row does nothing.
            switch (position) {
                case 0:
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri dialData = Uri.parse("tel:4005550100");
                    dialIntent.setData(dialData);
                    startActivity(dialIntent);
                    break;
                case 1:
                    // An ACTION_VIEW intent with an http URI is opened by a browser app.
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://service.example/");
                    viewIntent.setData(content_url);
                    startActivity(viewIntent);
                    break;
            }
        }
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        finish();
    }
}
