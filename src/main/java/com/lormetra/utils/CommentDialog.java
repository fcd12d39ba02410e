package com.lormetra.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import com.lormetra.regimenlock.R;

/**
 * Dialog that collects a comment for the item identified by commonId and posts it with imei.
 * onCreate inflates the layout and wires one CommentClickListener to both buttons. That listener
 * and CommentPostTask then read contentEdit, url, commonId, imei and handler directly, so these
 * package-visible fields are state shared by the three classes.
 */
public class CommentDialog extends Dialog{

    private ImageView cancelButton;
    private ImageView pushButton;
    EditText contentEdit;
    String url="";
    String commonId;
    String imei;
    Handler handler;
	public CommentDialog(Context context,String commonId,String imei,Handler handler) {
		super(context);
		this.commonId=commonId;
		this.imei=imei;
		this.handler=handler;
		// The endpoint comes from the AddComment string resource rather than from the caller.
		this.url=context.getString(R.string.AddComment);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_dailog);
		cancelButton=(ImageView) findViewById(R.id.commentCancel);
		pushButton=(ImageView) findViewById(R.id.commentPush);
		contentEdit=(EditText) findViewById(R.id.commentContent);
		CommentClickListener listener=new CommentClickListener(this);
		cancelButton.setOnClickListener(listener);
		pushButton.setOnClickListener(listener);
	
	}
	
	
}
