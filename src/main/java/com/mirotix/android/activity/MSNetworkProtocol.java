/*
 * Shows the network agreement page with a fixed title set in code. The back button finishes the
 * activity and returns to the previous screen.
 */
package com.mirotix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotix.android.R;

public class MSNetworkProtocol extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_ms_network_prorocol);

        TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setText("民生通讯入网协议");

        ((ImageView)findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
