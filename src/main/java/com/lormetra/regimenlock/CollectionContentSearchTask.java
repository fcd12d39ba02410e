/*
 * Loads category data for activity.commonId with an empty page string, where the page tasks pass a
 * number; the id is read when run executes.
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.NetworkLoader;

/**
 * loads the content for the current common id
 * 
 */
class CollectionContentSearchTask implements Runnable {
    

    final CollectionContentActivity activity;

    CollectionContentSearchTask(CollectionContentActivity activity) {
        this.activity = activity;
    }

    public void run() {
       NetworkLoader.loadCategory(activity.commonRequest, activity.commonId, "", activity.handler);
    }
}
