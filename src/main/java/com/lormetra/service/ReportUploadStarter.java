/*
 * Starts a ReportUploadTask on a new thread and returns true at once, before the request has run.
 */
package com.lormetra.service;

import android.os.Handler;

public class ReportUploadStarter {
	
	   public boolean startUpload(String url,Handler handler,String content,String imei){

       new Thread(new ReportUploadTask(this,url,content,imei,handler)).start();
       return true;
		   
	   }
}
