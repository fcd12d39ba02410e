/*
 * Click handler shared by one list row's vote buttons, collection star and content text. It finds
 * the row's views through the clicked view's parent and matches the row's MenuItem by its content
 * text. It then updates the counts and buttons on screen and asks the adapter to send the vote or
 * collection change on a background thread. The adapter makes a new listener each time it binds a
 * row.
 */
package com.lormetra.utils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lormetra.bean.MenuItem;
import com.lormetra.regimenlock.CollectionContentActivity;
import com.lormetra.regimenlock.R;

class ItemClickListener implements View.OnClickListener{
	final TopicsAdapter adapter;
	/**
	 * Set by the first vote and never cleared here, so each later vote on this row moves the vote
	 * from one side to the other.
	 */
	boolean voted;
	
	ItemClickListener(TopicsAdapter adapter){
		this.adapter = adapter;
		voted = false;
	}
	@Override
	public void onClick(View v) {
		// The row's other views are found from the clicked view's parent, so the clicked view must
		// share that parent with them.
		View parent = (View) v.getParent();
		TextView smileCountView = (TextView) parent.findViewById(R.id.expression_smile_count);	
		TextView depressedCountView = (TextView) parent.findViewById(R.id.expression_depressed_count);
		ImageButton smileButton = (ImageButton) parent.findViewById(R.id.topics_smile_image);
		ImageButton depressButton = (ImageButton) parent.findViewById(R.id.topics_depress_image);
		ImageButton startButton = (ImageButton) parent.findViewById(R.id.topics_item_start);
		TextView contentView = (TextView) parent.findViewById(R.id.commonContent);
		String content = (String) contentView.getText();
		MenuItem item = null;
		// The first item whose content equals the row text wins, so two items with the same text
		// resolve to the earlier one.
		for (int j=0;j<adapter.items.size();j++){
			MenuItem item2 = (MenuItem) adapter.items.get(j);
			if(content.equals(item2.getContent())){
				item = (MenuItem) adapter.items.get(j);
				break;
			}
		}
		// When offline, isNetworkAvailable shows a toast, and then no click changes anything,
		// including opening the details.
		if(adapter.isNetworkAvailable()==false){
			return;
		}
		switch(v.getId()){
		case R.id.topics_smile_image://Good vote
			if(!voted){
				voted = true;
				item.setGood(item.getGood()+1);
				smileCountView.setText(""+item.getGood());
				adapter.sendVote(item.getId(), 1, 0);
				smileButton.setEnabled(false);
				break;
			}else{
				// Switching sides: with good 5 and bad 3 after a bad vote, a smile click makes
				// good 6 and bad 2 and sends the deltas good 1, bad -1.
				item.setGood(item.getGood()+1);
				smileCountView.setText(""+item.getGood());
				item.setBad(item.getBad()-1);
				depressedCountView.setText(""+item.getBad());
				adapter.sendVote(item.getId(), 1, -1);
				smileButton.setEnabled(false);
				depressButton.setEnabled(true);
				break;
			}
		case R.id.topics_depress_image://bad vote
			if(!voted){
				voted = true;
				item.setBad(item.getBad()+1);
				depressedCountView.setText(""+item.getBad());
				adapter.sendVote(item.getId(), 0, 1);
				depressButton.setEnabled(false);
				break;
			}else{
				item.setBad(item.getBad()+1);
				depressedCountView.setText(""+item.getBad());
				item.setGood(item.getGood()-1);
				smileCountView.setText(""+item.getGood());
				adapter.sendVote(item.getId(), -1, 1);
				depressButton.setEnabled(false);
				smileButton.setEnabled(true);
				break;
			}
		case R.id.topics_item_start://Collection icon
			// The server call runs on a background thread, while the local collection table is
			// changed at once on this thread.
			if(item.getIsCollection()==0){
				// isCollection is set before saveCollection, so a newly inserted row stores isCollection
				// 1.
				item.setIsCollection(1);
				adapter.addCollection(adapter.imei, item.getId());
				adapter.saveCollection(item);
			}else{
				item.setIsCollection(0);
				//从收藏移除
				adapter.removeCollection(adapter.imei, item.getId());
				adapter.unsaveCollection(item);
			}
			if(item.getIsCollection()==0){
				startButton.setBackgroundResource(R.drawable.topics_item_start);
			}else{
				startButton.setBackgroundResource(R.drawable.topics_item_start_selected);
			}
			break;
		// Opens the detail screen, passing the item id as a string extra along with a goal flag
		// set to true.
		case R.id.commonContent://Open the details view of the topic
			int commonId = item.getId();
			Intent intent = new Intent();
            intent.putExtra("commonId", commonId+"");
            intent.putExtra("goal", true);
            intent.setClass(adapter.context, CollectionContentActivity.class);
            adapter.context.startActivity(intent);
			break;
		
		}
	}
	
}
