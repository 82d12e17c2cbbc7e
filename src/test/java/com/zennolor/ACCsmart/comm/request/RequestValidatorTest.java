package com.zennolor.ACCsmart.comm.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.entity.A2wRegisterInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;

import org.junit.Test;

/**
 * Replies that parse but lack what the screens read are refused (DATA_CHECK_FAIL): a group list
 * needs every group's id, an A2W register info an error code or a permission.
 */
public class RequestValidatorTest {

    private final RequestValidator validator = RequestValidator.RequestValidatorHolder.INSTANCE.getValidator();
    private final Gson gson = new Gson();

    @Test
    public void repliesWithoutWhatTheScreensReadAreRefused() {
        assertTrue(validator.validateGroupList(groups("{\"groupList\":[{\"groupId\":1,\"groupName\":\"A\"}]}")));
        assertFalse(validator.validateGroupList(groups("{\"groupList\":[{\"groupId\":1},{\"groupName\":\"B\"}]}")));
        assertFalse(validator.validateGroupList(groups("{\"groupCount\":0}")));

        assertTrue(validator.validateA2wRegisterInfo(a2w("{\"permission\":0}")));
        assertTrue(validator.validateA2wRegisterInfo(a2w("{\"a2wErrorCode\":\"4004-0002\"}")));
        assertFalse(validator.validateA2wRegisterInfo(a2w("{\"a2wErrorCode\":\"\"}")));
    }

    private GroupListEntity groups(String json) {
        return gson.fromJson(json, GroupListEntity.class);
    }

    private A2wRegisterInfoEntity a2w(String json) {
        return gson.fromJson(json, A2wRegisterInfoEntity.class);
    }
}
