/*
 * Asks NetworkLoader for category data at page + 1 for activity.commonId, posting to
 * activity.handler; page is fixed at construction, so a task built with 3 requests "4".
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.NetworkLoader;

/**
 * collect next page impl runnable
 * 
 */
class CollectionContentNextPageTask implements Runnable {
    

    final CollectionContentActivity activity;

    private final int page;

    CollectionContentNextPageTask(CollectionContentActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public void run() {
        NetworkLoader.loadCategory(activity.commonRequest, activity.commonId, String.valueOf(page + 1),
                activity.handler);
    }
}
