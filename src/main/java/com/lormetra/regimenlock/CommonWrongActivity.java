/*
 * Opens a chat-style screen for reporting a wrong item, which starts with one system message. Back
 * and submit are both handled by CommonWrongClickListener, bound in bindListeners. onCreate
 * requests no title bar before ViewUtils.inject sets the layout, binds the listeners, and puts a
 * seed map with "content" and "imagetType" keys into messages, which the CommonWrongAdapter is
 * built on. The package-visible inputText, messages, adapter, networkUtil and handler fields can
 * be reached by the listener and CommonWrongHandler classes that receive this activity.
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

import com.lormetra.adapter.CommonWrongAdapter;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.commonwrong)
public class CommonWrongActivity extends BaseActivity {
    static int sReplyCode = 1;

    @ViewInject(R.id.back)
    private View backButton;
    @ViewInject(R.id.commonwrong_submit)
    private ImageView submitButton;

    @ViewInject(R.id.edittxt01)
    EditText inputText;
    @ViewInject(R.id.commonwrong_listview)
    ListView listView;
    CommonWrongAdapter adapter;

    List messages = new ArrayList();
    NetworkHelper networkUtil;

    public static CommonWrongActivity instance = null;

    @SuppressLint("HandlerLeak")
    Handler handler = new CommonWrongHandler(this);

    /**
     * The buttons are injected fields, so this must run after ViewUtils.inject. Each button gets
     * its own listener instance.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new CommonWrongClickListener(this));
        submitButton.setOnClickListener(new CommonWrongClickListener(this));
    }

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
        bindListeners();
        Map msgMap = new HashMap();
        msgMap.put("content", getString(R.string.commonWrongMsg));
        msgMap.put("imagetType", getString(R.string.sys));
        this.messages.add(msgMap);
        this.adapter = new CommonWrongAdapter(getApplicationContext(),
                this.messages);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }
}
