/*
 * Shows categories in a grid, painting first from cached JSON and then starting a network load.
 * onCreate injects the views, sets up the bottom menu, NetworkHelper and the grid's scroll and
 * click listeners, then calls loadCategories. loadCategories parses the "Category" entry of
 * HttpUtils.sHttpCache into Setting objects, using "id" as the value and "categoryName" as the
 * name, and shows them. It then starts CategoryLoadTask on a new thread when the device is online.
 * showCategories creates the adapter on its first call and afterwards only swaps its items, so it
 * can be called again by refreshCategories or by the handler.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.lormetra.bean.Setting;
import com.lormetra.utils.CategoryAdapter;
import com.lormetra.utils.DoubleBackExit;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@ContentView(R.layout.category_menu)
public class CategoryActivity extends BaseActivity {
    private BottomMenu bottomMenu;

    @ViewInject(R.id.gridview)
    private GridView gridView;

    @ViewInject(R.id.BottomMenuCa)
    private View bottomMenuView;

    private NetworkHelper networkUtil;
    String title = "";
    int pageSize = 14;
    ArrayList categories = null;
    private CategoryAdapter categoryAdapter;

    public static CategoryActivity instance = null;

    Boolean loaded = false;

    private DoubleBackExit exitHelper = new DoubleBackExit();

    HttpUtils cache = new HttpUtils();

    @SuppressLint("HandlerLeak")
    Handler handler = new CategoryHandler(this);

    private void loadCategories() {
        title = getString(R.string.allCategory);
        // A null result means nothing is cached, and the string "[]" means an empty list was
        // cached. In both cases nothing is parsed and categories keeps its previous value, which
        // is null on the first load.
        String json = HttpUtils.sHttpCache.get("Category");
        if (json != null) {
            try {
                if (!json.equals("[]")) {
                    this.categories = new ArrayList();
                    JSONArray jList = new JSONArray(json);
                    for (int i = 0; i < jList.length(); i++) {
                        Setting setting = new Setting();
                        // An element that is not an object, or one missing "id" or "categoryName",
                        // throws an exception that is caught below. categories is then left
                        // holding a partly filled list, and showCategories is skipped, so the grid
                        // does not change.
                        JSONObject object = (JSONObject) jList.get(i);
                        setting.setValue(object.getInt("id"));
                        setting.setName(object.getString("categoryName"));
                        this.categories.add(setting);
                    }
                    showCategories();
                }
            } catch (Exception e) {
                // unreadable cached data is ignored
            }
        }
        // The network check runs whether or not the cache was usable, so a fetch still starts
        // after the cached grid has been painted.
        String network = networkUtil.getNetworkType();
        if ("TYPE_WIFI".equals(network) || "TYPE_MOBILE".equals(network)) {
            fetchCategories();
        } else {
            Toast.makeText(this, getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchCategories() {
        new Thread(new CategoryLoadTask(this)).start();
    }

    final void refreshCategories() {
        new Thread(new CategoryReloadTask(this)).start();
    }

    final void showCategories() {
        // The adapter is built once and bound to the grid. Every later call only passes it the
        // current list.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(this, this.categories);
            gridView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setItems(this.categories);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        instance = this;
        addActivity(CategoryActivity.this);

        bottomMenu = new BottomMenu(CategoryActivity.this);
        bottomMenu.initMenu(bottomMenuView);
        // networkUtil must be assigned before loadCategories runs below, because that method reads
        // the network type.
        networkUtil = new NetworkHelper(this);

        this.gridView.setOnScrollListener(new CategoryScrollListener(this));
        this.gridView.setOnItemClickListener(new CategoryItemClickListener(this));

        this.loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeActivity(CategoryActivity.this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to DoubleBackExit and super is skipped, so a single press never finishes
            // this screen directly.
            this.exitHelper.exitOnDoublePress(this);
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        // The fade transition is applied again each time the screen resumes.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onResume();
    }
}
