/*
 * Lists the user's collected items, loaded from the server when online and from the local
 * "collection" SQLite table otherwise. onCreate wires the views and the bottom menu, creates
 * NetworkHelper, reads the device id and opens the database before calling loadCollections, which
 * needs both the helper and the database. onResume calls loadCollections again, so at launch it
 * runs twice. Paging comes through onLoad from LoadListener, which starts CollectionRefreshTask
 * when online or just ends the list's loading state when offline. showCollections builds a
 * CollectionAdapter with the open database on its first call and only swaps items after that;
 * onDestroy closes the database.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.lormetra.bean.LockConfig;
import com.lormetra.utils.CollectionAdapter;
import com.lormetra.utils.DoubleBackExit;
import com.lormetra.utils.LoadListView;
import com.lormetra.utils.LoadListener;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.collection_menu)
public class CollectionActivity extends BaseActivity  implements
        LoadListener {
    private BottomMenu menu;
    String title = "";
    String deviceId;
    int pageSize = 5;
    ArrayList items = null;
    private NetworkHelper networkUtil;
    private CollectionAdapter adapter;
    private DoubleBackExit exitHelper = new DoubleBackExit();
    
    /**
     * Opened in onCreate and closed in onDestroy. The same connection is handed to the adapter.
     */
    private SQLiteDatabase database;

    @ViewInject(R.id.collectionList)
    LoadListView listView;
    @ViewInject(R.id.BottomMenuCo)
    private View bottomMenuView;
    @ViewInject(R.id.menu_collect)
    private ImageView collectButton;
    
    public static CollectionActivity instance = null;

    @SuppressLint("HandlerLeak")
    Handler handler = new CollectionHandler(this);

    final void loadCollections() {
        title = getString(R.string.findSelfCollection);
        if ("TYPE_WIFI".equals(networkUtil.getNetworkType())
                || "TYPE_MOBILE".equals(networkUtil.getNetworkType())) {
            fetchRemoteCollections();
        } else {
            // When offline, the user sees the network toast and the list falls back to rows stored
            // on the device.
            Toast.makeText(this, getString(R.string.netnotGood),
                    Toast.LENGTH_SHORT).show();
            loadLocalCollections();
        }
    }

    private void fetchRemoteCollections() {
        new Thread(new CollectionLoadTask(this)).start();
    }

    private void fetchMoreCollections() {
        new Thread(new CollectionRefreshTask(this)).start();
    }

    final void showCollections() {
        if (adapter == null) {
            // The load listener is attached only once, together with the first adapter.
            listView.setLoadListener(this);
            adapter = new CollectionAdapter(this, items, database);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
    }
    
    /**
     * Only rows with isCollection = 1 are read. With no rows, items and the list keep what they
     * already held. The columns must match those written by
     * CollectionContentActivity.collectCommon.
     */
    private void loadLocalCollections(){
        Cursor cursor = database.query("collection", new String[] { "_id",
                "id", "content", "good", "bad" }, "isCollection = 1", null,
                null, null, null);
        if (cursor.moveToFirst()) {
            items = new ArrayList();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LockConfig lock = new LockConfig();
                lock.setId(cursor.getInt(cursor.getColumnIndex("id")));
                lock.setContent(cursor.getString(cursor.getColumnIndex("content")));
                lock.setGood(cursor.getInt(cursor.getColumnIndex("good")));
                lock.setBad(cursor.getInt(cursor.getColumnIndex("bad")));
                // Fixed at 1 because the query selects only rows with isCollection = 1.
                lock.setIsCollection(1);
                items.add(lock);
                cursor.moveToNext();
            }
            showCollections();
        }
        // The cursor is closed whether or not any rows were found.
        cursor.close();
    }

    @Override
    public void onLoad() {
        if ("TYPE_WIFI".equals(networkUtil.getNetworkType())
                || "TYPE_MOBILE".equals(networkUtil.getNetworkType())) {
            fetchMoreCollections();
        } else {
            // When offline, paging ends the list's loading state without fetching.
            listView.onLoadFinished();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        ViewUtils.inject(this);
        instance = this;
        addActivity(CollectionActivity.this);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Retrieving a ListView from a Layout in the Activity Root View
        listView = (LoadListView) findViewById(R.id.collectionList);

        // Marks the collect tab of the bottom menu as the selected one.
        collectButton.setImageResource(R.drawable.menu_collect_selected);

        menu = new BottomMenu(this);
        menu.initMenu(bottomMenuView);
        networkUtil = new NetworkHelper(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        
        // CollectionContentActivity opens a database with the same name, which is how items
        // collected there appear in this list.
        database = openOrCreateDatabase(getString(R.string.dataBaseName),
                Context.MODE_PRIVATE, null);
        
        loadCollections();
    }

    @Override
    protected void onDestroy() {
        // The database is closed before super.onDestroy, and the adapter holds the same
        // connection.
        database.close();
        super.onDestroy();
        removeActivity(CollectionActivity.this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to DoubleBackExit and super is skipped, so a single press does not leave
            // the screen.
            this.exitHelper.exitOnDoublePress(this);
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Reloads the list on every resume, so returning to this screen shows the current
        // collection.
        loadCollections();
        super.onResume();
    }
}
