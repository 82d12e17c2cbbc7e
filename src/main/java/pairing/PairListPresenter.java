/*
 * Sends one group-list request for each requestGroupList call and passes its status and entity to
 * the callback set when the reply arrives. The listener reads the callback field only then, so
 * setCallback may come before or after requestGroupList. The result object is cast to
 * GroupListEntity before it reaches the callback.
 */
package pairing;

import android.content.Context;

import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;

import app.network.ResultCode;

/**
 * Loads every group with its pairings (GET https://cloud.example/device/group) for
 * PairListActivity.
 */
public class PairListPresenter {
    private PairListCallback callback;

    public interface PairListCallback {
        void onGroupListResult(ResultCode resultCode, GroupListEntity entity);
    }

    /**
     * The callback may be null; the result is then dropped.
     */
    private void onGroupListLoaded(ResultCode status, GroupListEntity entity) {
        if (callback != null) {
            callback.onGroupListResult(status, entity);
        }
    }

    public void requestGroupList(Context context) {
        GroupListRequest request = new GroupListRequest(context);
        request.requestGroupList();
        // The listener is attached after requestGroupList fills in the request and before execute,
        // so it is already in place when execute runs.
        request.setListener((status, result) -> onGroupListLoaded(status, (GroupListEntity) result));
        request.execute();
    }

    public void setCallback(PairListCallback callback) {
        this.callback = callback;
    }
}
