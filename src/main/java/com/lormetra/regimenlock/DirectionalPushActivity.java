/*
 * Shows the directional-push category screen. On creation it injects the views and registers
 * itself with addActivity. It then reads the saved category id set from the "Category" preferences
 * and gives this activity to the click, item-click and scroll listeners. Category data is loaded
 * on a new thread by a CategoryLoader, which is handed the handler built around this activity.
 * With no network only a toast is shown and no load starts. The list, paging and checked-state
 * fields are package-visible, so the listeners and handler in this package can reach them.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetra.service.CategoryLoader;
import com.lormetra.utils.DirectionalPushAdapter;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentView(R.layout.directional_push)
public class DirectionalPushActivity extends BaseActivity {
    // ListView
    @ViewInject(R.id.push_listview)
    ListView listView;
    @ViewInject(R.id.directional_push_progressBar)
    ProgressBar progressBar;

    // bottom load progress
    @ViewInject(R.id.bottom_progress)
    ProgressBar bottomProgress;
    /**
     * Raw list of category items; nothing in this class fills it, so it stays empty until a helper
     * holding this activity adds to it.
     */
    List categoryList = new ArrayList();
    @ViewInject(R.id.push_wancheng)
    private ImageView completeButton;
    boolean loading;
    List<com.lormetra.bean.Setting> selectedList = new ArrayList<com.lormetra.bean.Setting>();
    // record load page
    int page = 1;
    // page size, load file num
    int pageSize = 8;
    int offset = 0;
    Set<String> categoryIds = new HashSet<String>();
    @SuppressLint("UseSparseArrays")
    Map checkedStates = new HashMap();
    // category load adapter
    DirectionalPushAdapter categoryAdapter;
    NetworkHelper networkUtil;
    // all category text
    String allCategoryLabel = "";
    /**
     * The handler is created with this activity, so messages posted by the loader thread are
     * handled against this instance's fields.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new DirectionalPushPageHandler(this);
    /**
     * Holds the most recently created instance; it is assigned in onCreate so other classes can
     * reach the live screen statically.
     */
    public static DirectionalPushActivity instance = null;

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before ViewUtils.inject, which sets the content view from @ContentView,
        // because Android rejects window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);

        instance = this;
        addActivity(this);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // The localized "all categories" label is passed to the loader below, so it must be read
        // before the thread starts.
        allCategoryLabel = getString(R.string.allCategory);

        ImageView back = (ImageView) findViewById(R.id.push_back);
        TextView back_text = (TextView) findViewById(R.id.push_backtxt);
        networkUtil = new NetworkHelper(this);

        // button set onclick listener
        back.setOnClickListener(new DirectionalPushClickListener(this));
        back_text.setOnClickListener(new DirectionalPushClickListener(this));
        completeButton.setOnClickListener(new DirectionalPushClickListener(this));

        // get category ids from local
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences("Category", MODE_PRIVATE);
        // getStringSet returns null when the key has never been saved, for example on first
        // launch, so the next check replaces it with an empty set.
        categoryIds = preferences.getStringSet("categoryId", null);
        if (categoryIds == null) {
            categoryIds = new HashSet();
        }

        // register list view item click
        listView.setOnItemClickListener(new DirectionalPushPageItemClickListener(
                this));
        // register list view load
        listView.setOnScrollListener(new DirectionalPushScrollListener(this));

        // WiFi, mobile and "other" networks all start the same loader. "TYPE_NONE" only shows a
        // toast, and any other returned value does nothing.
        String net = networkUtil.getNetworkType();
        if (net == "TYPE_WIFI"
                || net == "TYPE_MOBILE") {

            // A new thread is started on every creation of this screen; the loader reports through
            // the handler, not through a return value.
            new Thread(new CategoryLoader(handler, allCategoryLabel)).start();
        } else if (net == "TYPE_OTHER") {

            new Thread(new CategoryLoader(handler, allCategoryLabel)).start();
        } else if (net == "TYPE_NONE") {

            Toast.makeText(this, getString(R.string.netnotGood),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity that onCreate registered with addActivity, keeping the two
        // calls paired.
        removeActivity(this);
    }

}
