/*
 * Opens a chat-style sharing screen that starts with one system message. Back and submit are both
 * handled by CommonShareClickListener. onCreate requests no title bar before ViewUtils.inject sets
 * the layout, and binds a separate listener instance, built with this activity, to each of the two
 * buttons. It then puts the seed map, with "content" and "imagetType" keys, into messages, and the
 * CommonShareAdapter is built on that list. The package-visible inputText, messages, adapter,
 * networkUtil and handler fields can be reached by the listener and CommonShareHandler classes
 * that receive this activity.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lormetra.adapter.CommonShareAdapter;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.commonshare)
public class CommonShareActivity extends BaseActivity {
    static int sReplyCode = 1;

    @ViewInject(R.id.back)
    private View backButton;
    @ViewInject(R.id.commonshare_submit)
    private ImageView submitButton;

    @ViewInject(R.id.edittxt01)
    EditText inputText;
    @ViewInject(R.id.commonshare_listview)
    ListView listView;
    CommonShareAdapter adapter;
    List messages = new ArrayList();
    NetworkHelper networkUtil;
    public static CommonShareActivity instance = null;

    Handler handler = new CommonShareHandler(this);

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Adjust-pan moves the window up when the keyboard opens, so the focused input box stays
        // visible.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewUtils.inject(this);
        instance = this;
        addActivity(this);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        backButton.setOnClickListener(new CommonShareClickListener(this));
        submitButton.setOnClickListener(new CommonShareClickListener(this));
        Map msgMap = new HashMap();
        msgMap.put("content", getString(R.string.commonShareMsg));
        msgMap.put("imagetType", getString(R.string.sys));
        this.messages.add(msgMap);
        this.adapter = new CommonShareAdapter(getApplicationContext(),
                this.messages);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }
}
