/*
 * Backs a list of collected LockConfig items. Each row shows content, good and bad counts, two
 * vote buttons and a collect star. The adapter connects those rows to three kinds of side effect.
 * CollectionClickListener reacts to taps and calls vote, addCollection or removeCollection, each
 * of which starts a background HTTP task. It also calls cacheCollection or markNotCollected, which
 * update a local SQLite table named "collection". The endpoint URLs and the device id are read
 * once in the constructor and shared with the tasks through package-visible fields.
 */
package com.lormetra.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetra.bean.LockConfig;
import com.lormetra.regimenlock.R;

import java.util.ArrayList;

/**
 * The items list is shared by reference with the listeners, which search it by content and change
 * counts and flags in place.
 */
public class CollectionAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to LockConfig in getView and in the listener.
	 */
	ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Holder for the row currently being bound; getView reassigns it on every call.
	 */
	private CollectionViewHolder holder;
	Context context;
	String voteUrl="";
	String addCollectionUrl="";
	String deleteCollectionUrl="";
	private SQLiteDatabase database;
	private NetworkHelper networkHelper;
	/**
	 * Device id sent with collect and uncollect requests.
	 */
	String imei;

	/**
	 * Replaces the list reference and asks the attached view to rebind.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	public CollectionAdapter(Context context ,ArrayList items,SQLiteDatabase db) {
		this.items=items;
		inflater=LayoutInflater.from(context);
		this.context=context;
		this.database=db;
		this.networkHelper=new NetworkHelper(context);
		// getDeviceId is read once here, and the same value is used for every later request.
		TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		imei=telephonyManager.getDeviceId();
		voteUrl=context.getString(R.string.addCommonGoodOrBad);
		addCollectionUrl=context.getString(R.string.addCollection);
		deleteCollectionUrl=context.getString(R.string.delCollectionById);
	}
	
	/**
	 * Gate for every network action. Only the network type strings "TYPE_WIFI" and "TYPE_MOBILE"
	 * count as connected. Any other result shows a short toast and returns false, so the caller
	 * skips its request.
	 */
	public boolean checkNetwork()
	{
		boolean isConnected=false;
		String type=networkHelper.getNetworkType();
		if("TYPE_WIFI".equals(type)||"TYPE_MOBILE".equals(type))
		{
			isConnected=true;
		}else {
			Toast.makeText(context, context.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
		}
		
		return isConnected;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change when items shift.
		return position;
	}
	
	/**
	 * good and bad are deltas, not totals: a first smile sends (1, 0), and switching from depress
	 * to smile sends (1, -1). Each call starts its own thread, so the order of concurrent requests
	 * is not kept.
	 */
	public void vote(int commonId,int good,int bad){
		if(checkNetwork()){
			Runnable voteRunnable=new CollectionVoteTask(this,commonId,good,bad);
			new Thread(voteRunnable).start();
		}
	}
	/**
	 * The server request is fire-and-forget. Local state is changed by the caller, whether or not
	 * the request succeeds.
	 */
	final void addCollection(String imei,int commonId){
		if(checkNetwork()){
			Runnable addRunnable=new AddCollectionTask(this,commonId,imei);
			new Thread(addRunnable).start();
		}
	}
	
	/**
	 * Inserts a row the first time an id is seen; otherwise it only sets isCollection to 1 on the
	 * existing row. Lookups key on getId() as text, so "12" matches id 12.
	 */
	final void cacheCollection(LockConfig item){
		// Creates the table on first use. A failure here is only logged, and the query below then
		// runs against whatever table exists.
		try {
			database.execSQL("create table if not exists collection(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
		    		+"id int, content varchar,categoryId int,good int,bad int,isCollection int)");
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		Cursor cursor;
		cursor=database.query("collection", new String[]{"_id","id"}, "id=?",
		    		new String[]{String.valueOf(item.getId())},null, null, null);
		// An unknown id gets a new row with its current counts. categoryId is not set, so it stays
		// null.
		if(cursor.getCount()==0){
			ContentValues values=new ContentValues();
		    values.put("id",item.getId());
			values.put("content",item.getContent());
			values.put("good",item.getGood());
			values.put("bad",item.getBad());
			values.put("isCollection",item.getIsCollection());
			// "_id" is passed as the null-column hack, so the insert still works if values were
			// ever empty.
			database.insert("collection", "_id", values);
		}else{
			ContentValues values=new ContentValues();
			values.put("isCollection", 1);
			String whereClause="id=?";	    	
			String[] whereArgs={String.valueOf(item.getId())};
			database.update("collection", values, whereClause, whereArgs);
		}
		// Closed after either branch, so the cursor does not outlive this call.
		cursor.close();
	}
	/**
	 * Clears the flag on every row with this id and keeps the row. If no row matches, nothing
	 * changes.
	 */
	public void markNotCollected(LockConfig item){
		ContentValues values=new ContentValues();
		values.put("isCollection", 0);
		String whereClause="id=?";	    	
		String[] whereArgs={String.valueOf(item.getId())};
		database.update("collection", values, whereClause, whereArgs);
	}
	/**
	 * Mirrors addCollection, but posts to the delete endpoint.
	 */
	final void removeCollection(String imei,int commonId){
		if(checkNetwork()){
			Runnable removeRunnable=new RemoveCollectionTask(this,commonId,imei);
			new Thread(removeRunnable).start();
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LockConfig item =(LockConfig) items.get(position);
		// A new row is inflated and its views are looked up once. Recycled rows reuse the holder
		// stored in their tag.
		if(view==null){		 
			holder=new CollectionViewHolder(this);
			view=inflater.inflate(R.layout.topics_item, null);
			// the dimension is read as text, so keep only the number before its "px"/"dip" unit
			float itemHeight=Float.parseFloat(context.getString(R.dimen.collectionHeight).split("[dp]")[0]);
			// The float is truncated to whole pixels for the row height.
			AbsListView.LayoutParams param=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)itemHeight);
			view.setLayoutParams(param);
			holder.contentView=(TextView)view.findViewById(R.id.commonContent);	
			holder.smileCountView=(TextView)view.findViewById(R.id.expression_smile_count);
			holder.depressCountView=(TextView)view.findViewById(R.id.expression_depressed_count);
			holder.smileButton=(ImageButton)view.findViewById(R.id.topics_smile_image);
			holder.depressButton=(ImageButton)view.findViewById(R.id.topics_depress_image);
			holder.startButton=(ImageButton)view.findViewById(R.id.topics_item_start);
			view.setTag(holder);
		}else{
			holder=(CollectionViewHolder)view.getTag(); 			
		}
		// Backgrounds cycle every four rows: position 5 gives 5 % 4 = 1, brown. Each recycled row
		// is repainted from its position.
		if(position%4==0){
			view.setBackgroundResource(R.drawable.collection_item_bg_orange);
		}
		if(position%4==1){
			view.setBackgroundResource(R.drawable.collection_item_bg_brown);
		}
		if(position%4==2){
			view.setBackgroundResource(R.drawable.collection_item_bg_blue);
		}
		if(position%4==3){
			view.setBackgroundResource(R.drawable.collection_item_bg_gree);
		}
		holder.contentView.setText(item.getContent());
		holder.smileCountView.setText(String.valueOf(item.getGood()));
		holder.depressCountView.setText(String.valueOf(item.getBad()));	
		// Listeners are reattached on every bind, recycled rows included. They find their item by
		// the row's content text, not by position. Smile and depress share one instance, so its
		// voted flag covers both buttons, and both start enabled again with the fresh flag.
		CollectionClickListener listener=new CollectionClickListener(this);
		holder.smileButton.setOnClickListener(listener);
		holder.depressButton.setOnClickListener(listener);
		holder.smileButton.setEnabled(true);
		holder.depressButton.setEnabled(true);
		holder.startButton.setOnClickListener(new CollectionClickListener(this));
		holder.contentView.setOnClickListener(new CollectionClickListener(this));
		// An isCollection of 0 means not collected; any other value shows the selected image.
		if(item.getIsCollection()==0){
			holder.startButton.setBackgroundResource(R.drawable.topics_item_start);
		}else{
			holder.startButton.setBackgroundResource(R.drawable.topics_item_start_selected);
		}
		return view;
	}
}
