/*
 * Applies results posted to it onto a CollectionContentActivity, choosing the action by msg.what.
 * Code 1 installs a new DownloadTask, fills the header views and reloads comments. Codes 2 and 5
 * replace or extend the comment list, 6 reloads after a success toast, and 3, 4 and 7 show toasts.
 * The activity's navigating and loadingMore flags are cleared here, so list visibility and the
 * load-more footer settle once a load ends.
 */
package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lormetra.bean.DownloadTask;

import java.util.ArrayList;

/**
 * collection content handler
 * 
 */
class CollectionContentHandler extends Handler {

    final CollectionContentActivity activity;

    CollectionContentHandler(CollectionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // msg.obj must be a DownloadTask; anything else throws ClassCastException before any
            // view changes.
            activity.content = (DownloadTask) msg.obj;
            activity.categoryTitle.setText(activity.content.getCategoryName());
            activity.commonName.setText(activity.content.getContent());
            activity.position.setText(
                    String.valueOf(activity.content.getPosition()));
            activity.count.setText(
                    String.valueOf(activity.content.getCount()));
            // commonId comes from getId() and must be set before reloadComments, because the
            // refresh and load-more tasks read it.
            activity.commonId = String.valueOf(activity.content.getId());
            // Old comments are dropped before the reload; a null list is skipped, since case 2
            // assigns a new one.
            if (activity.comments != null) {
                activity.comments.clear();
            }
            activity.reloadComments();
            break;
        case 2:
            activity.comments = (ArrayList) msg.obj;
            // navigating is set by case 6; the next list result shows the list again, while case 8
            // hides it instead.
            if (activity.navigating) {
                activity.navigating = false;
                activity.commentList.setVisibility(View.VISIBLE);
            }
            activity.showComments();
            break;
        case 3:
            Toast.makeText(activity, activity.getString(R.string.noMoreData), Toast.LENGTH_SHORT).show();
            break;
        case 4:
            // Only a pending load-more has its footer closed; a failed refresh just shows the
            // toast.
            if (activity.loadingMore) {
                activity.commentList.onLoadFinished();
                activity.loadingMore = false;
            }
            Toast.makeText(activity, activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
            break;
        case 5:
            ArrayList pageMore = (ArrayList) msg.obj;
            // Appends to the list case 2 installed, so with 20 comments held and 10 received the
            // list grows to 30.
            activity.comments.addAll(pageMore);
            activity.showComments();
            activity.commentList.onLoadFinished();
            break;
        case 6:
            Toast.makeText(activity, activity.getString(R.string.commentSuccess),
                    Toast.LENGTH_SHORT).show();
            if (activity.comments != null) {
                activity.comments.clear();
            }
            activity.navigating = true;
            activity.reloadComments();
            break;
        case 7:
            Toast.makeText(activity, activity.getString(R.string.CommentContentNotNull), Toast.LENGTH_SHORT)
                    .show();
            break;
        case 8:
            if (activity.loadingMore) {
                activity.commentList.onLoadFinished();
                activity.loadingMore = false;
            }
            if (activity.navigating) {
                activity.navigating = false;
                activity.commentList.setVisibility(View.GONE);
            }
            break;
        }
    }

}
