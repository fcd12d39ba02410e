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

import com.lormetra.bean.MenuItem;
import com.lormetra.regimenlock.R;

import java.util.ArrayList;

/**
 * Topic adapter.
 */
public class TopicsAdapter extends BaseAdapter{
	/** Layout inflater object*/
	private LayoutInflater  inflater;
	/** List of common items*/
	ArrayList items;
	/** Database*/
	private SQLiteDatabase database;
	/** Application context*/
	Context context;
	/** Network helper class*/
	private NetworkHelper network;
	/** Device IMEI*/
	String imei;
	/** view holder*/
	private TopicsViewHolder holder;
	/** Vote Url */
	String voteUrl="";

	/** Add Collection Url*/
	String addCollectionUrl = "";
	/** Remove Collection Url*/
	String removeCollectionUrl = "";
	/**
	 * Reads the IMEI once and resolves the three server URLs from string resources. The background
	 * tasks read voteUrl, addCollectionUrl and removeCollectionUrl from this adapter, so these
	 * must be set before any task starts.
	 */
	public TopicsAdapter(Context context,ArrayList items,SQLiteDatabase database){
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.database = database;
		this.context = context;
		this.network = new NetworkHelper(context);
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imei = manager.getDeviceId();//Get your phones IMEI
		voteUrl = context.getString(R.string.addCommonGoodOrBad);
		addCollectionUrl = context.getString(R.string.addCollection);
		removeCollectionUrl = context.getString(R.string.delCollectionById);
	}
	

	/**
	 * Remove the collection
	 * @param imei user IMEI
	 * @param commonId common id
	 */
	final void removeCollection(String imei,int commonId){
		// If isNetworkAvailable returns false, nothing is sent and a toast is shown instead. The
		// request runs on its own thread because Android does not allow network I/O on the main
		// thread.
		if(isNetworkAvailable()){
			new Thread(new CollectionRemoveTask(this,commonId,imei)).start();
		}	
	}
	
	/**
	 * Save collection
	 * @param menuItem item
	 */
	final void saveCollection(MenuItem menuItem){
		try{
			database.execSQL("create table if not exists collection(_id INTEGER PRIMARY KEY AUTOINCREMENT,id int, content varchar,categoryId int,good int,bad int,isCollection int)");
		}catch(SQLException e){
			e.printStackTrace();
		}
		// Rows are keyed by the item's id, stored in column id.
		Cursor cursor = database.query("collection", new String[]{"_id","id"}, "id=?", new String[]{""+menuItem.getId()}, null, null, null);
		// A new id inserts the whole item. An existing row only gets isCollection set back to 1,
		// so the counts stored at the first save are kept.
		if(cursor.getCount()==0){
			ContentValues values = new ContentValues();
			values.put("id", menuItem.getId());
			values.put("content", menuItem.getContent());
			values.put("categoryId", menuItem.getCategoryId());
			values.put("good", menuItem.getGood());
			values.put("bad", menuItem.getBad());
			values.put("isCollection", menuItem.getIsCollection());
			database.insert("collection", "_id", values);
		}else{
			ContentValues values = new ContentValues();
			values.put("isCollection", 1);
			database.update("collection", values, "id=?", new String[]{""+menuItem.getId()});
		}
		cursor.close();
	}
	
	/**
	 * Add common to the collection
	 * @param imei User  IMEI
	 * @param commonId Common id
	 */
	final void addCollection(String imei,int commonId){
		
		if(isNetworkAvailable()){
			new Thread(new CollectionAddTask(this,commonId,imei)).start();
		}	
	}
	
	/**
	 * Send the vote details
	 * @param commonId Common id
	 * @param good Good number to count
	 * @param bad Bad number to count
	 */
	public void sendVote(int commonId,int good,int bad){
		if(isNetworkAvailable()){
			new Thread(new VoteTask(this,commonId,good,bad)).start();
		}
	}
	
	/**
	 * Remove from the collection
	 * @param menuItem Menu item
	 */
	public void unsaveCollection(MenuItem menuItem){
		// Keeps the row and clears the flag, so a later save takes the update branch. If no row
		// exists, nothing changes.
		ContentValues values = new ContentValues();
		values.put("isCollection", 0);
		database.update("collection", values, "id=?", new String[]{""+menuItem.getId()});
	}
	
	/**
	 * Replace the items and refresh the list
	 * @param listItems
	 */
	public void setItems(ArrayList listItems){
		// The list is kept by reference, not copied. ItemClickListener reads and changes the same
		// list.
		this.items = listItems;
		notifyDataSetChanged();
	}
	
	/**
	 * Check if the network is available
	 * @return True if network is available, False otherwise
	 * */
	public boolean isNetworkAvailable(){
		// Only Wi-Fi and mobile count as available. TYPE_OTHER and TYPE_NONE show a toast and
		// return false, so every caller also shows the toast.
		boolean isAvailable = false;
		String networkType = this.network.getNetworkType();
		if("TYPE_WIFI".equals(networkType)){
			isAvailable = true;
		}else if("TYPE_MOBILE".equals(networkType)){
			isAvailable = true;
		}else{
			isAvailable = false;
			Toast.makeText(context, context.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
		}
		return isAvailable;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item = (MenuItem) items.get(position);
		if(convertView == null){
			// A holder is built only for a freshly inflated row and stored as its tag. Recycled
			// rows get their holder back from the tag.
			holder = new TopicsViewHolder(this);
			convertView = this.inflater.inflate(R.layout.topics_item, null);
			// Uses the text before the first "d" or "p" of the dimen string, used as raw pixels. For
			// example, "120.0dip" gives 120, and the int cast drops any fraction.
			int height = (int)(Float.parseFloat(context.getString(R.dimen.collectionHeight).split("[dp]")[0]));
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height));
			holder.contentView = (TextView) convertView.findViewById(R.id.commonContent);
			holder.smileCountView = (TextView) convertView.findViewById(R.id.expression_smile_count);
			holder.depressedCountView = (TextView) convertView.findViewById(R.id.expression_depressed_count); 
			holder.smileButton = (ImageButton) convertView.findViewById(R.id.topics_smile_image);
			holder.depressButton = (ImageButton) convertView.findViewById(R.id.topics_depress_image);
			holder.startButton = (ImageButton) convertView.findViewById(R.id.topics_item_start);
			convertView.setTag(holder);
		}else{
			holder = (TopicsViewHolder) convertView.getTag();
		}
		// Backgrounds cycle every four rows: 0 brown, 1 purple, 2 pink, 3 blue, then 4 is brown
		// again. Every position sets one, so a recycled row never keeps an old colour.
		if(position%4==0){
			convertView.setBackgroundResource(R.drawable.topics_item_bg_brown);
		}
		if(position%4==1){
			convertView.setBackgroundResource(R.drawable.topics_item_bg_purple);
		}
		if(position%4==2){
			convertView.setBackgroundResource(R.drawable.topics_item_bg_pink);
		}
		if(position%4==3){
			convertView.setBackgroundResource(R.drawable.topics_item_bg_blue);
		}
		holder.contentView.setText(item.getContent());
		holder.smileCountView.setText(""+item.getGood());
		holder.depressedCountView.setText(""+item.getBad());
		// A new listener is made on each bind, so its voted state starts false whenever the row is
		// bound again, and both vote buttons start enabled with it.
		ItemClickListener listener = new ItemClickListener(this);
		holder.smileButton.setOnClickListener(listener);
		holder.depressButton.setOnClickListener(listener);
		holder.smileButton.setEnabled(true);
		holder.depressButton.setEnabled(true);
		holder.contentView.setOnClickListener(listener);
		holder.startButton.setOnClickListener(listener);
		// isCollection 0 means not collected; any other value shows the selected icon.
		if(item.getIsCollection()==0){
			holder.startButton.setBackgroundResource(R.drawable.topics_item_start);
		}else{
			holder.startButton.setBackgroundResource(R.drawable.topics_item_start_selected);
		}
		
		return convertView;
	}

	
}
