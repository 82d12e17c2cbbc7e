/*
 * Posts a login body as JSON and, on success, records the logged-in user locally before telling
 * the listener. login queues the request. onRequestSucceeded parses a LoginEntity and makes sure a
 * UserEntity exists in the database for the external user id. It then stores the account,
 * language, client id, external id and logged-in flag in preferences. A response from any path
 * other than the login path produces no listener call.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.Login;
import com.zennolor.ACCsmart.comm.request.entity.LoginEntity;
import com.zennolor.ACCsmart.datebase.dbentity.UserEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.dao.UserDao;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

public class LoginRequest extends BaseApiRequest {
    private static final String TAG = "LoginRequest";

    /**
     * push and poll both work at the head of the list, so the latest queued login is handed out
     * first.
     */
    private LinkedList requestQueue = null;

    public LoginRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    public void login(Login postBody) {
        Gson gson = new Gson();
        // Serialized with Gson defaults, so null fields of postBody are left out of the JSON.
        String jsonString = gson.toJson(postBody);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/auth/v2/login";

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).post(body);

        requestQueue.push(requestBuilder.build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return (okhttp3.Request) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        okhttp3.Request request = requestInfo.request();
        Gson gson = new Gson();
        // The path must match exactly; a success for any other path falls through and the listener
        // is not called.
        if (request.url().url().getPath().equals("/auth/v2/login")) {
            // parse the login entity
            LoginEntity loginEntity = null;
            try{
                loginEntity = gson.fromJson(result, LoginEntity.class);
            }catch (JsonSyntaxException | JsonIOException e){
                AppLogger.logDebug(TAG,e.toString());
                // lastErrorCode is a static field, so this value is seen by every request class.
                AppConstants.lastErrorCode = 5600;
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL,null);
                return;
            }

            // get the record of the User in db by external Id
            UserDao dao = new UserDao(this.context);
            // Existence is checked before anything is stored, and the answer decides whether a new
            // user row is created below.
            boolean missing = dao.isUserMissing(loginEntity.getExtUsrId());

            // save current account
            PreferencesUtil.setUserAccount(this.context, loginEntity.getExtUsrId());
            if (missing) {
                // create the User instance and save it
                UserEntity user = new UserEntity();
                user.setUSER_ACCOUNT(loginEntity.getExtUsrId());
                // A newly created user starts with the visible cams flag set to true.
                user.setVISIBLE_CAMS(true);
                dao.saveUser(user);
            }
            // save language
            PreferencesUtil.setLanguage(this.context, loginEntity.getLanguage());
            // save client Id
            if(!TextUtils.isEmpty(loginEntity.getClientId())){
                PreferencesUtil.setUserAccountClient(this.context, loginEntity.getClientId());
            }
            PreferencesUtil.setExternalUsrId(this.context, loginEntity.getExtUsrId());
            // Set only after all the other values have been stored.
            PreferencesUtil.setAppHasEverLoggedIn(this.context, true);

            if (this.listener != null) {
                this.listener.onResult(ResultCode.SUCCESS, loginEntity);
            }
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode code) {
        // send error message back to upper layer
        if (this.listener != null) {
            this.listener.onResult(code, null);
        }
    }
}
