/*
 * Shows one item from a category together with its comments. The user can step to the previous or
 * next item, write a comment, or collect the item. onCreate reads the "commonId" and "goal"
 * extras, opens the local database, reads the device id and calls initData. initData loads the
 * request URLs from resources and, when online, starts CollectionContentSearchTask. The background
 * tasks and CollectionContentHandler are each built with this activity and share its fields:
 * content, comments, the request strings, and the loadingMore and navigating flags, which are set
 * before their threads start. showComments creates the CommentAdapter and attaches the load
 * listener once; collectCommon writes the item into the "collection" table that CollectionActivity
 * reads.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetra.bean.DownloadTask;
import com.lormetra.utils.CommentAdapter;
import com.lormetra.utils.CommentDialog;
import com.lormetra.utils.LoadListView;
import com.lormetra.utils.LoadListener;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.collection_content)
public class CollectionContentActivity extends BaseActivity implements
        LoadListener {
    @ViewInject(R.id.commentList)
    LoadListView commentList;
    @ViewInject(R.id.categoryTitle)
    TextView categoryTitle;
    @ViewInject(R.id.commonName)
    TextView commonName;
    @ViewInject(R.id.position)
    TextView position;

    /**
     * Taken from the "commonId" extra and passed to each CommentDialog.
     */
    String commonId;
    @ViewInject(R.id.count)
    TextView count;
    ArrayList comments;
    private CommentAdapter adapter;
    /**
     * Null until a task fills it in. click, loadPreviousCommon and collectCommon all check for
     * null before using it.
     */
    DownloadTask content;
    private SQLiteDatabase database;

    private CommentDialog commentDialog;
    private String deviceId;

    /**
     * These three request strings are filled by initData before any task is started.
     */
    String commonRequest = "";
    String commentRequest = "";
    String collectRequest = "";
    int pageSize = 5;
    /**
     * Set to true just before the reload and load-more threads start.
     */
    boolean loadingMore = false;
    /**
     * Set to true just before the previous-page and next-page threads start.
     */
    boolean navigating = false;
    /**
     * Read from the "goal" extra, with false when the extra is absent. It decides where the back
     * arrow goes.
     */
    private boolean fromTopics = false;

    public static CollectionContentActivity instance = null;

    @SuppressLint("HandlerLeak")
    Handler handler = new CollectionContentHandler(this);

    private void submitCollection(String deviceId, int id) {
        // The upload starts only when online; otherwise checkNetwork has already shown the network
        // toast.
        if (checkNetwork()) {
            new Thread(new CollectionContentUploadTask(this, id, deviceId))
                    .start();
        }
    }
    
    private void initData() {
        commonRequest = getString(R.string.qulCommonFromCategoryById);
        commentRequest = getString(R.string.findCommentByCommonId);
        collectRequest = getString(R.string.addCollection);
        if (checkNetwork()) {
            fetchComments();
        }
    }

    final void reloadComments() {
        loadingMore = true;
        new Thread(new CollectionContentRefreshTask(this)).start();
    }

    private void loadMoreComments() {
        loadingMore = true;
        new Thread(new CollectionContentLoadMoreTask(this)).start();
    }

    private void fetchComments() {
        new Thread(new CollectionContentSearchTask(this)).start();
    }

    final void showComments() {
        // The adapter and the load listener are set up together on the first call, so onLoad
        // cannot be reached through this activity before a list exists.
        if (adapter == null) {
            adapter = new CommentAdapter(this, comments);
            commentList.setAdapter(adapter);
            commentList.setLoadListener(this);
        } else {
            adapter.setItems(comments);
        }
    }

    @Override
    public void onLoad() {
        // Unlike initData, this starts the load-more task without checking the network first.
        loadMoreComments();
    }

    /**
     * When offset equals content's count, only the no-next toast is shown and no task
     * starts.
     */
    public void loadCommon(int offset) {
        // For example, with a count of 10, an offset of 10 only shows the toast, while an offset
        // of 4 starts the next-page task with 4.
        if (offset == content.getCount()) {
            Toast.makeText(this, getString(R.string.noNext), Toast.LENGTH_SHORT)
                    .show();
        } else {
            navigating = true;
            new Thread(new CollectionContentNextPageTask(this, offset)).start();
        }
    }

    public boolean checkNetwork() {
        // A new helper is built on every call. The toast is a side effect, so callers that receive
        // false do not show their own.
        String network = new NetworkHelper(this).getNetworkType();
        if ("TYPE_WIFI".equals(network)
                || "TYPE_MOBILE".equals(network)) {
            return true;
        } else {
            Toast.makeText(this, getString(R.string.netnotGood),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @OnClick({ R.id.backArrow, R.id.commentButton, R.id.commentNextButton,
            R.id.commentPreButton, R.id.collectionCommom })
    public void click(View view) {
        switch (view.getId()) {
        case R.id.backArrow:
            // Back goes to TopicsActivity when the screen was opened with "goal" true (the open
            // one, which holds its category), and otherwise to CollectionActivity. It then
            // finishes this screen.
            Intent intent = new Intent();
            if (this.fromTopics) {
                intent.setClass(CollectionContentActivity.this,
                        TopicsActivity.class);
                // These flags bring the existing TopicsActivity to the front and finish the
                // activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent.setClass(CollectionContentActivity.this,
                        CollectionActivity.class);
            }
            startActivity(intent);
            // onDestroy also calls removeActivity, so on this path it runs twice.
            removeActivity(CollectionContentActivity.this);
            finish();
            break;
        case R.id.commentButton:
            // A new dialog is built on each press, with the handler passed in so the dialog can
            // report back through it.
            commentDialog = new CommentDialog(CollectionContentActivity.this,
                    commonId, deviceId, handler);
            commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            commentDialog.show();
            break;
        case R.id.commentPreButton:
            loadPreviousCommon();
            break;
        case R.id.commentNextButton:
            // The next page uses the current position as its offset. Until an item has loaded
            // (e.g. offline) there is no position, so nothing happens.
            if (content != null) {
                loadCommon(content.getPosition());
            }
            break;
        case R.id.collectionCommom:
            // There is no break here, but the fall-through only reaches the default case, which
            // does nothing.
            collectCommon();
        default:
            break;
        }
    }

    /**
     * Position 1 counts as the first item, so only the no-previous toast is shown. Nothing happens
     * until an item has loaded.
     */
    public void loadPreviousCommon() {
        if (content == null) {
            return;
        }
        // For example, position 1 only shows the toast, while position 5 starts the previous-page
        // task with offset 5.
        int offset = content.getPosition();
        if (offset == 1) {
            Toast.makeText(this, getString(R.string.noPrev), Toast.LENGTH_SHORT)
                    .show();
        } else {
            navigating = true;
            new Thread(new CollectionContentPreviousPageTask(this, offset))
                    .start();
        }
    }

    /**
     * content.getId() is used as the row id. A new id is inserted, and an existing row just
     * gets isCollection = 1, so this path never inserts the same id twice. CollectionActivity
     * reads the same columns back. The success toast appears even when the server upload is
     * skipped. Nothing happens until an item has loaded.
     */
    public void collectCommon() {
        if (content == null) {
            return;
        }
        Cursor cursor = database.query("collection", new String[] { "_id", "id" },
                "id=?",
                new String[] {String.valueOf(content.getId()) }, null,
                null, null);
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("id", content.getId());
            values.put("content", content.getContent());
            values.put("good", content.getGood());
            values.put("bad", content.getBad());
            values.put("isCollection", 1);
            database.insert("collection", "_id", values); 
        } else {
            ContentValues values = new ContentValues();
            values.put("isCollection", 1);
            database.update("collection", values, "id=?",
                    new String[] { String.valueOf(content.getId()) });
        }
        cursor.close();
        submitCollection(deviceId, content.getId());
        Toast.makeText(this, getString(R.string.collectonSuccess),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ViewUtils.inject(this);
        instance = this;
        addActivity(CollectionContentActivity.this);

        Intent intent = getIntent();
        this.commonId = intent.getStringExtra("commonId");
        this.fromTopics = intent.getBooleanExtra("goal", false);

        // Same database name as CollectionActivity, which later reads the rows written by
        // collectCommon.
        database = openOrCreateDatabase(getString(R.string.dataBaseName),
                Context.MODE_PRIVATE, null);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is read before initData and is later passed to the comment dialog and to
        // the collection upload.
        deviceId = tm.getDeviceId();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The database is closed before super.onDestroy runs.
        database.close();
        super.onDestroy();
        removeActivity(CollectionContentActivity.this);
    }
}
