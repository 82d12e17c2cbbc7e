/*
 * Fetches either the whole device group list or a single group, keeps a cached JSON copy of the
 * group list in AppState, and hands a converted, validated GroupListEntity to the listener.
 * requestGroupList or requestGroupListFor stages one GET in a field that buildRequest returns. On
 * success, the response path decides whether the cache is replaced or merged. The body is then
 * parsed, its modes are converted, and RequestValidator chooses between SUCCESS and
 * DATA_CHECK_FAIL. The cache lives in AppState, so its contents outlive this object.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class GroupListRequest extends BaseApiRequest {

    /**
     * Only one request is held; staging another overwrites it, and buildRequest returns the same
     * request every time it is called.
     */
    private okhttp3.Request request = null;
    private static final String TAG = "GroupListRequest";

    public GroupListRequest(Context context) {
        super(context);
    }

    public void requestGroupList(){
       requestGroupListFor(null);
    }

    public void requestGroupListFor(Integer groupId){
        // null selects the whole list; for example, groupId 12 gives the path /device/group/12.
        String urlPath = groupId != null? "/device/group/" + groupId : "/device/group";
        String url = "https://cloud.example" + urlPath;
        this.request = new okhttp3.Request.Builder().url(url).get().build();
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return this.request;
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        Gson gson = new Gson();
        GroupListEntity listEntity = null;
        try{
            // The path is read from the finished call rather than from the field, because a later
            // requestGroupListFor call may already have replaced the field.
            String urlPath = requestInfo.request().url().url().getPath();

            // The cache is updated before parsing and validation, so it changes even when
            // validation later fails; a JSON error raised while merging is caught below just like
            // a parse error.
            updateGroupList(urlPath,result);
            listEntity = CommonUtils.convertGroupModes(gson.fromJson(result, GroupListEntity.class));
        }catch (JsonSyntaxException | JsonIOException e){
            AppLogger.logDebug(TAG,e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL,null);
            return;
        }

        // data check for group list
        if (RequestValidator.RequestValidatorHolder.INSTANCE.getValidator().validateGroupList(listEntity)) {
            if (this.listener != null) {
                this.listener.onResult(ResultCode.SUCCESS, listEntity);
            }
        }else {
            if (this.listener != null) {
                this.listener.onResult(ResultCode.DATA_CHECK_FAIL, null);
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

    /**
     * The whole list path stores the raw response as the cache, the single group path merges one
     * group into it, and a path matching neither leaves the cache untouched.
     */
    void updateGroupList(String urlPath,String result){
        if(urlPath.endsWith("/device/group")){
            // whole group list
            AppState.setCurrentDeviceName(result);
        } else if (urlPath.contains("/device/group/")) {
            // single group by groupId
            String savedJson = AppState.getCurrentDeviceName();
            // Gson decodes untyped JSON numbers as Double, which is why groupId is cast to Double
            // below.
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            Gson gson = new Gson();

            Map<String, Object> savedMap = gson.fromJson(savedJson, type);
            // If the cached JSON has no groupList key, the merge stops and the cache stays as it
            // was.
            ArrayList<Map<String, Object>> savedGroupList = (ArrayList<Map<String, Object>>) savedMap.get("groupList");
            if(savedGroupList == null ){
                return;
            }

            // get new group's data
            ArrayList<Map<String, Object>> newGroupList = (ArrayList<Map<String, Object>>) ((Map<String, Object>) gson.fromJson(result, type)).get("groupList");
            // Only the first element of the response's groupList is used as the replacement.
            if(newGroupList == null || newGroupList.isEmpty()){
                return;
            }
            // For the path /device/group/12 the split yields "" and "12", so arr[1] is the group
            // id text.
            String[] arr = urlPath.split("/device/group/");
            String id = arr[1];

            // update the saved group list data by groupId & new group's data by groupId
            for(int i = 0;i< savedGroupList.size();i++){
                Map<String, Object> savedGroup = savedGroupList.get(i);
                Object savedActualObj = savedGroup.get("groupId");
                if(savedActualObj != null){
                    Double value = (Double)savedActualObj;
                    // The id is parsed to a double so that it compares numerically: "12" becomes
                    // 12.0 and equals a cached groupId of 12.0. Every matching entry is replaced,
                    // not just the first.
                    if( value == Double.parseDouble(id)){
                        savedGroupList.set(i,newGroupList.get(0));
                    }
                }
            }
            // The whole map is serialized again, so the other top-level keys of the cached JSON
            // are kept.
            String json = gson.toJson(savedMap);
            AppState.setCurrentDeviceName(json);
        }
    }
}
