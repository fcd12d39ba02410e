package com.lormetra.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lormetra.utils.RegimenDbHelper;

/**
 * Runs queryRandom on a worker thread. Stores the list in owner.commons and hands that same
 * list to the handler as what 1.
 */
class CommonLoadTask implements Runnable 
{
	final AppSettings owner;
	private final Context context;
	private final String categoryIds;
	private final int limit;
	private final Handler handler;
	CommonLoadTask(AppSettings owner,Context context,String categoryIds,
			int limit,Handler handler)
	{
		this.owner = owner;
		this.context = context;
		this.categoryIds=categoryIds;
		this.limit=limit;
		this.handler=handler;
	}
	

	public void run() 
	{
		RegimenDbHelper helper=new RegimenDbHelper(context);
		// Written from this worker thread; other threads should wait for the message before
		// reading it.
		owner.commons=helper.queryRandom(context,"common",categoryIds,limit);
		Message message=Message.obtain();
		message.obj=owner.commons;
		message.what=1;
		handler.sendMessage(message);
	}
}
