/*
 * Asks NetworkLoader for category data at page - 1 for activity.commonId, posting to
 * activity.handler; a task built with 3 requests "2", and nothing here stops 0 becoming "-1".
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.NetworkLoader;

/**
 * collect previous page impl runnable
 * 
 */
class CollectionContentPreviousPageTask implements Runnable {
    

    final CollectionContentActivity activity;

    private final int page;

    CollectionContentPreviousPageTask(CollectionContentActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public void run() {
        NetworkLoader.loadCategory(activity.commonRequest, activity.commonId, String.valueOf(page - 1),
                activity.handler);
    }
}
