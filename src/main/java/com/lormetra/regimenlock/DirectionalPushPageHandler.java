/*
 * Folds page results into the owning activity's list state as messages arrive on this handler's
 * looper. A message whose what equals activity.page brings one page of Setting objects. The
 * handler stores that page as categoryList, sets loading from its size, appends it to
 * selectedList, hides both progress bars, and then either attaches a new DirectionalPushAdapter or
 * refreshes the existing one. A what of 4 also shows the netnotGood toast.
 */
package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lormetra.bean.Setting;
import com.lormetra.utils.DirectionalPushAdapter;

import java.util.List;

/**
 * handler for directional push complete event
 * 
 */
class DirectionalPushPageHandler extends Handler {

    /**
     * The activity whose page, list, adapter and progress-bar fields this handler reads and
     * overwrites.
     */
    final DirectionalPushActivity activity;

    DirectionalPushPageHandler(DirectionalPushActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages whose what equals activity.page carry a list of Setting. This test runs before
        // the switch, so a page value of 1 or 4 matches both.
        if (msg.what == activity.page) {
            // Senders must put a List of Setting in msg.obj for the page message. A null obj would
            // throw at the size() call below.
            List<Setting> setting = (List<Setting>) msg.obj;
            activity.categoryList = setting;
            // A size that is not a multiple of 10 marks the last page. For example, 7 sets loading
            // true, which stops further fetches; 10 or 0 leave it false.
            if (activity.categoryList.size() % 10 > 0) {
                activity.loading = true;
            } else {
                activity.loading = false;
            }
            // selectedList accumulates every page received so far, while categoryList holds only
            // the latest page.
            activity.selectedList.addAll(setting);
            activity.progressBar.setVisibility(View.GONE);
            activity.bottomProgress.setVisibility(View.GONE);
            // Up to 10 accumulated items, a new adapter is built. Later pages update the existing
            // one, which must already exist.
            if (activity.selectedList.size() < 10 || activity.selectedList.size() == 10) {
                activity.categoryAdapter = new DirectionalPushAdapter(activity, activity.selectedList,
                        activity.checkedStates);
                activity.listView.setAdapter(activity.categoryAdapter);
            } else {
                // The whole accumulated list is passed each time, not just the newly arrived page,
                // together with checkedStates.
                activity.categoryAdapter.update(activity.selectedList, activity.checkedStates);
                activity.categoryAdapter.notifyDataSetChanged();
            }
        }
        switch (msg.what) {
        // A what of 1 has no effect here beyond the page check above.
        case 1:

            break;
        // Shows the netnotGood string as a short toast, whether or not the message also matched
        // the page check.
        case 4:
            Toast.makeText(activity, activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
