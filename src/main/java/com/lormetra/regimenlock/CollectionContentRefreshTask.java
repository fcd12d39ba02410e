/*
 * Requests comments for activity.commonId from position 0 in pages of activity.pageSize, posting
 * to activity.handler; commonId is read when run executes, not when the task is built.
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.NetworkLoader;

/**
 * collect refresh impl runnable
 * 
 */
class CollectionContentRefreshTask implements Runnable {

    final CollectionContentActivity activity;

    CollectionContentRefreshTask(CollectionContentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        NetworkLoader.loadComments(activity.commonId, activity.commentRequest, activity.pageSize, 0,
                activity.handler);
    }

}
