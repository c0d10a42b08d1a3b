/*
 * Message centre menu: each of three rows opens MessageListActivity for one kind of message, and a
 * search entry opens SearchContentActivity. Each row puts C_FLAG, the type value
 * MessageListActivity sends to the server as "type" (order, act or system), and C_FLAG2, the
 * screen title, into a bundle attached under the TAG_BUNDLE extra.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;

public class MessageActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView txt_searchchat;
    private LinearLayout lly_1;
    private LinearLayout lly_2;
    private LinearLayout lly_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        initView();
    }

    /**
     * Every view uses this activity as its click listener, so all taps are handled by onClick.
     */
    private void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        lly_1 = findViewById(R.id.lly_1);
        lly_1.setOnClickListener(this);
        lly_2 = findViewById(R.id.lly_2);
        lly_2.setOnClickListener(this);
        lly_3 = findViewById(R.id.lly_3);
        lly_3.setOnClickListener(this);
        txt_searchchat = findViewById(R.id.txt_searchchat);
        txt_searchchat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // A fresh bundle on every tap; only the three message rows fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_searchchat:
                // Search opens with no extras.
                intent = new Intent(MessageActivity.this, SearchContentActivity.class);
                startActivity(intent);
                break;
            case R.id.lly_1:
                intent = new Intent(MessageActivity.this, MessageListActivity.class);
                // The list screen reads C_FLAG as its request type and C_FLAG2 as its title.
                bundle.putString("C_FLAG", "order");
                bundle.putString("C_FLAG2", "订单消息");
                intent.putExtra("TAG_BUNDLE", bundle);
                startActivity(intent);
                break;
            case R.id.lly_2:
                intent = new Intent(MessageActivity.this, MessageListActivity.class);
                bundle.putString("C_FLAG", "act");
                bundle.putString("C_FLAG2", "活动消息");
                intent.putExtra("TAG_BUNDLE", bundle);
                startActivity(intent);
                break;
            case R.id.lly_3:
                intent = new Intent(MessageActivity.this, MessageListActivity.class);
                bundle.putString("C_FLAG", "system");
                bundle.putString("C_FLAG2", "系统消息");
                intent.putExtra("TAG_BUNDLE", bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
