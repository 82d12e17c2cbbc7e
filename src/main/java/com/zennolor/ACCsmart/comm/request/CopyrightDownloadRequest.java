package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.Call;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class CopyrightDownloadRequest extends BaseApiRequest {
    private LinkedList pendingRequests = new LinkedList();

    public CopyrightDownloadRequest(Context context) {
        super(context);
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode resultCode) {
        if (this.listener != null) {
            this.listener.onResult(resultCode, null);
        }
    }


    @Override
    protected void onRequestSucceeded(Call requestInfo, String responseBody) {
        // 返ってきたデータを解析する
        String title = responseBody.substring(14);
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, title);
        }
    }

    @Override
    protected Request buildRequest() {
        return (Request) this.pendingRequests.poll();
    }

    public void enqueueCopyrightDownload(VersionEntity.CopyrightAndroid copyright) {
        Request.Builder requestBuilder = new Request.Builder()
                .url(copyright.url)
                .tag("copyright_down" + copyright.version)
                .get();
        // push adds at the head and poll takes from the head, so the most recently queued download
        // is built first.
        this.pendingRequests.push(requestBuilder.build());
    }

}
