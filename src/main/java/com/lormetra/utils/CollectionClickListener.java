/*
 * Handles every tap inside a collection row. It uses the row's own views, found through the tapped
 * view's parent, and finds the LockConfig by matching the row's content text against the adapter's
 * items. Depending on the view tapped, it updates the vote counts and sends the delta to the
 * server, toggles the collected state both on the server and in the local table, or opens the
 * detail screen. Nothing happens unless the adapter reports a network connection.
 */
package com.lormetra.utils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lormetra.bean.LockConfig;
import com.lormetra.regimenlock.CollectionContentActivity;
import com.lormetra.regimenlock.R;

class CollectionClickListener implements View.OnClickListener {
	/**
	 * Per-instance flag. The smile and depress buttons share one instance, so a vote on either
	 * marks the row as voted. A fresh listener from the next getView resets it to false.
	 */
	boolean voted;
	final CollectionAdapter adapter;

	CollectionClickListener(CollectionAdapter adapter) {
		this.adapter = adapter;
		voted = false;
	}

	@Override
	public void onClick(View view) {
		// The tapped view's direct parent must contain all six row views, since every lookup goes
		// through it.
		View parent = (View) view.getParent();
		TextView smileCountView = (TextView) parent
				.findViewById(R.id.expression_smile_count);
		TextView depressCountView = (TextView) parent
				.findViewById(R.id.expression_depressed_count);
		ImageButton smileButton = (ImageButton) parent
				.findViewById(R.id.topics_smile_image);
		ImageButton depressButton = (ImageButton) parent
				.findViewById(R.id.topics_depress_image);
		ImageButton startButton = (ImageButton) parent
				.findViewById(R.id.topics_item_start);
		TextView contentTxt = (TextView) parent
				.findViewById(R.id.commonContent);
		String content = (String) contentTxt.getText();
		// find the item of this row by its displayed content
		LockConfig item = null;
		// If two items share a content, the first match is used.
		for (int i = 0; i < adapter.items.size(); i++) {
			if (content
					.equals(((LockConfig) adapter.items.get(i)).getContent())) {
				item = (LockConfig) adapter.items.get(i);
				break;
			}
		}
		// Without a network, no local count or flag changes either, so the UI and the server stay
		// in step.
		if (adapter.checkNetwork()) {
			switch (view.getId()) {
			// First vote: good +1 and delta (1, 0). A later smile is treated as a switch from
			// depress, e.g. good 5 / bad 4 becomes 6 / 3 and sends (1, -1). The other button is
			// re-enabled.
			case R.id.topics_smile_image:
				if (!voted) {
					voted = true;
					item.setGood(item.getGood() + 1);
					smileCountView.setText(String.valueOf(item.getGood()));
					adapter.vote(item.getId(), 1, 0);
					smileButton.setEnabled(false);

				} else {
					item.setGood(item.getGood() + 1);
					smileCountView.setText(String.valueOf(item.getGood()));
					item.setBad(item.getBad() - 1);
					depressCountView.setText(String.valueOf(item.getBad()));
					adapter.vote(item.getId(), 1, -1);
					smileButton.setEnabled(false);
					depressButton.setEnabled(true);
				}

				break;
			// Mirror of the smile case: first vote sends (0, 1), and a switch sends (-1, 1).
			case R.id.topics_depress_image:
				if (!voted) {
					voted = true;
					item.setBad(item.getBad() + 1);
					depressCountView.setText(String.valueOf(item.getBad()));
					adapter.vote(item.getId(), 0, 1);
					depressButton.setEnabled(false);
				} else {
					item.setBad(item.getBad() + 1);
					depressCountView.setText(String.valueOf(item.getBad()));
					item.setGood(item.getGood() - 1);
					smileCountView.setText(String.valueOf(item.getGood()));
					adapter.vote(item.getId(), -1, 1);
					depressButton.setEnabled(false);
					smileButton.setEnabled(true);
				}
				break;
			case R.id.topics_item_start:
				// 0 means not collected. The server task and the local table are updated together,
				// and the item's flag is flipped first, so cacheCollection stores isCollection 1.
				if (item.getIsCollection() == 0) {
					item.setIsCollection(1);
					adapter.addCollection(adapter.imei, item.getId());
					adapter.cacheCollection(item);
				} else {
					item.setIsCollection(0);
					adapter.removeCollection(adapter.imei, item.getId());
					adapter.markNotCollected(item);
				}
				// The star image is redrawn from the new flag value.
				if (item.getIsCollection() == 0) {
					startButton
							.setBackgroundResource(R.drawable.topics_item_start);
				} else {
					startButton
							.setBackgroundResource(R.drawable.topics_item_start_selected);
				}
				break;
			case R.id.commonContent:
				int commonId = item.getId();
				Intent intent = new Intent();
				// The id is passed as a String extra under "commonId".
				intent.putExtra("commonId", String.valueOf(commonId));
				intent.setClass(adapter.context,
						CollectionContentActivity.class);
				adapter.context.startActivity(intent);
				break;
			}
		}

	}

}
