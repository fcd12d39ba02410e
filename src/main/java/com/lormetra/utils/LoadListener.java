package com.lormetra.utils;

/**
 * Called by LoadListView when an idle list shows its last row.
 */
public interface LoadListener {

	public void onLoad();
}
