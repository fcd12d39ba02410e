/*
 * Requests more comments for activity.commonId, passing activity.comments.size() where the refresh
 * task passes 0, so comments must be non-null; every field is read when run executes.
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.NetworkLoader;

/**
 * collect load more runnable
 * 
 */
class CollectionContentLoadMoreTask implements Runnable {

    final CollectionContentActivity activity;

    CollectionContentLoadMoreTask(CollectionContentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        NetworkLoader.loadComments(activity.commonId, activity.commentRequest, activity.pageSize,
                activity.comments.size(), activity.handler);
    }
}
