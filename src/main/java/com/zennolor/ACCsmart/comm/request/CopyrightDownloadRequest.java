package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;

import java.util.LinkedList;

import L7.B_2;
import L7.e_2;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class CopyrightDownloadRequest extends BaseApiRequest {
    private LinkedList pendingRequests = new LinkedList();

    public CopyrightDownloadRequest(Context context) {
        super(context);
    }

    @Override
    protected void onRequestFailed(e_2 requestInfo, ResultCode resultCode) {
        if (this.listener != null) {
            this.listener.a(resultCode, null);
        }
    }


    /**
     * Drops the first 14 characters of the body and passes on the rest, so a 20-character body
     * yields its last 6. A body shorter than 14 characters throws instead.
     */
    @Override
    protected void onRequestSucceeded(e_2 requestInfo, String responseBody) {
        // 返ってきたデータを解析する
        String title = responseBody.substring(14);
        if (this.listener != null) {
            this.listener.a(ResultCode.SUCCESS, title);
        }
    }

    @Override
    protected B_2 buildRequest() {
        return (B_2) this.pendingRequests.poll();
    }

    public void enqueueCopyrightDownload(VersionEntity.CopyrightAndroid copyright) {
        B_2.a_2 requestBuilder = new B_2.a_2()
                .w(copyright.url)
                .u("copyright_down" + copyright.version)
                .f();
        this.pendingRequests.push(requestBuilder.b());
    }

}
