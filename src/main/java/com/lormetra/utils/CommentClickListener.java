package com.lormetra.utils;

import android.view.View;

import com.lormetra.regimenlock.R;

/**
 * Handles both buttons of a CommentDialog: cancel dismisses it, and push trims the typed text,
 * sends message 7 to the dialog's handler when it is empty, or otherwise starts a background
 * CommentPostTask and dismisses the dialog.
 */
class CommentClickListener implements View.OnClickListener{
    final CommentDialog dialog;
    CommentClickListener(CommentDialog dialog){
    this.dialog=dialog;
    
    }
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.commentCancel:
			dialog.dismiss();
			break;

		case R.id.commentPush:
			String comment=dialog.contentEdit.getText().toString().trim();
			if(comment=="" ||"".equals(comment)||comment==null){
				// empty comment
				dialog.handler.sendEmptyMessage(7);
			}else{
			postComment(comment);
			dialog.dismiss();
			}
		default:
			break;
		}
		
	}
	
	private void postComment(String comment){
		
		Thread postThread=new Thread(new CommentPostTask(this, comment));
		postThread.start();
		
	}
	
}
