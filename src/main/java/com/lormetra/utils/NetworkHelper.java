package com.lormetra.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lormetra.regimenlock.R;

/**
 * Network assistant<br>
 * Detect if networked if necessary<br>
 * prompt the user to set up network<br>
 */
public class NetworkHelper {
	/** Context object*/
	Context context;
	/**
	 * Constructor<br>
	 * pass in the context object<br>
	 * (Activity can also be type)
	 * @param context Application context
	 */
	public NetworkHelper(Context context){
		this.context = context;
	}
	/**
	 * Get the network type
	 * @return Network types(TYPE_MOBILE/TYPE_WIFI/TYPE_OTHER/TYPE_NONE)
	 */
	public String getNetworkType(){
		// Stays TYPE_NONE when there is no active network or it is not connected. Any other
		// connected type is TYPE_OTHER. Callers compare these exact strings.
		String networkType = "TYPE_NONE";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo!=null&&networkInfo.isConnected()){
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				networkType ="TYPE_WIFI";
			}else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				networkType ="TYPE_MOBILE";
			}else{
				networkType ="TYPE_OTHER";
			}
		}
		return networkType;
	}
	/**
	 * Prompt the user to set up the network
	 */
	public void showNetworkDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(context.getString(R.string.notAvailable)).setMessage(context.getString(R.string.isSetupNetwork));
		// The negative label is a literal rather than a string resource. That button only cancels
		// the dialog.
		dialog.setPositiveButton(context.getString(R.string.yes), new ConfirmClickListener(this)).setNegativeButton("\u5426", new CancelClickListener(this)).show();
	}
}
