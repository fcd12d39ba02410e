/*
 * Holds the context, handler and result list for one download and starts RegimenLoadTask on a new
 * thread. The task reads and writes these package-private fields directly.
 */
package com.lormetra.service;

import android.content.Context;
import android.os.Handler;

import com.lormetra.utils.RegimenDbHelper;

import java.util.ArrayList;
import java.util.List;

public class RegimenLoader {
	 Handler handler;
	 RegimenDbHelper helper;
	 int successWhat=1;
	 /**
	  * Shared with RegimenLoadTask and cleared by each load() call.
	  */
	 List regimens=new ArrayList();
	 Context context;
	 public RegimenLoader(Context context,Handler handler)
	 {
		 this.context=context;
		 this.handler=handler;
	 }
	 
	 public void load()
	 {
		 regimens.clear();
		 new Thread(new RegimenLoadTask(this)).start();
	 }
	 
}
