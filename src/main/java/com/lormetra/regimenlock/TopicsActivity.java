/*
 * Lists the topics of one category, whose name and id arrive as intent extras. onCreate reads the
 * device id, opens the local database and starts a load only when the network type is TYPE_WIFI or
 * TYPE_MOBILE. Each load runs TopicsLoadTask on a new thread. updateList builds the TopicsAdapter
 * and registers this activity as the list's load listener on its first call, and only replaces the
 * items after that. Later onLoad callbacks run TopicsReloadTask on a new thread.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetra.utils.LoadListView;
import com.lormetra.utils.LoadListener;
import com.lormetra.utils.NetworkHelper;
import com.lormetra.utils.TopicsAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.topics_menu)
public class TopicsActivity extends BaseActivity implements LoadListener{

	  @ViewInject(R.id.topicsName)
	  private TextView  topicsName;
	  @ViewInject(R.id.topicsLsit)
	  LoadListView topicsList;
	  
	  ArrayList topics;
	  private TopicsAdapter topicsAdapter;
	  private NetworkHelper networkMonitor;
	  
	  private String categoryName;
	  /**
	   * Defaults to 0 when the intent has no categoryId extra.
	   */
	  int categoryId;
	  
	     // 查询语句
	   	String query = "";
	   	// 每页数量
	   	int pageSize = 5;

	     // 设备号
	  	String deviceId;
	  	
	  	/**
	  	 * Opened in onCreate, shared with TopicsAdapter through updateList, and closed in
	  	 * onDestroy.
	  	 */
	  	private SQLiteDatabase database;
	  	
	  	public static TopicsActivity instance = null;
	  	
	  	/**
	  	 * Created during field initialisation on the main thread, so it is bound to the main
	  	 * Looper.
	  	 */
	  	@SuppressLint("HandlerLeak")
		Handler handler = new TopicsHandler(this);
	  	
	  	/**
	  	 * Sets the title before the check, so the category name shows even when only the toast
	  	 * appears. Unlike MainActivity, this check treats TYPE_OTHER as no network.
	  	 */
	  	private void checkNetworkAndLoad(){
	  		String networkType = this.networkMonitor.getNetworkType();
	  		
	  		topicsName.setText(this.categoryName);
	  		if("TYPE_WIFI".equals(networkType) || "TYPE_MOBILE".equals(networkType)){
	  			requestTopics();
	  		}else{
	  			Toast.makeText(this, getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
	  		}
	  	}
	  	/**
	  	 * Like fetchTopics, it starts a new thread on each call and returns at once.
	  	 */
	  	private void requestTopics(){
	  		new Thread(new TopicsLoadTask(this)).start();
	  	}
	  	
	  	private void fetchTopics(){
	  		new Thread(new TopicsReloadTask(this)).start();
	  	}
	  	
	  	/**
	  	 * Touches the list view and adapter, so it must run on the main thread. This is the only
	  	 * place where this class registers itself as the list's load listener.
	  	 */
	  	final void updateList(){
	        if(this.topicsAdapter==null)
	        {	
	        	this.topicsList.setLoadListener(this);
	            this.topicsAdapter = new TopicsAdapter(this, this.topics,this.database);                  	          
	            this.topicsList.setAdapter(this.topicsAdapter);
	        }
	        else
	        {
	            this.topicsAdapter.setItems(this.topics);
	        }
	  	}
	
	/**
	 * Goes to CategoryActivity explicitly and finishes, instead of relying on the back stack.
	 */
	@OnClick(R.id.back)
	public void click(View view){
		Intent intent = new Intent();
		intent.setClass(TopicsActivity.this, CategoryActivity.class);
		TopicsActivity.this.startActivity(intent);
		removeActivity(TopicsActivity.this);
		TopicsActivity.this.finish();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	     ViewUtils.inject(this);
	     instance = this;
	     addActivity(this);
	     query = getString(R.string.qulCommonByCategoryId);
	     Intent intent = getIntent();
	     this.categoryName=intent.getStringExtra("categoryName");
	     this.categoryId = intent.getIntExtra("categoryId",0);
	     
	     this.networkMonitor = new NetworkHelper(this);
	     TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	     // getDeviceId needs the READ_PHONE_STATE permission.
	     this.deviceId = tm.getDeviceId();
	     
	     // Opened before the first load starts, so it is ready when updateList passes it to
	     // TopicsAdapter.
	     this.database = this.openOrCreateDatabase(getString(R.string.dataBaseName), MODE_PRIVATE, null);
	  	// 加载数据
	  	checkNetworkAndLoad();
	}
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// The adapter holds this same database object, and it is closed here before
		// super.onDestroy.
		this.database.close();
		super.onDestroy();
		removeActivity(this);
	}
	
	@Override
	public void onLoad() {
		fetchTopics();		
	}
}
