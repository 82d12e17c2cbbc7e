/*
 * Gives access to validation of A2W registration info and group lists through one shared instance.
 * Each method builds a fresh validator around its argument and returns that validator's validate()
 * result unchanged.
 */
package com.zennolor.ACCsmart.comm.request;

import com.zennolor.ACCsmart.comm.request.entity.A2wRegisterInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;

import validator.A2wRegisterInfoValidator;
import validator.GroupListValidator;

/**
 * 要求のバリデータ
 *
 */
public class RequestValidator {

    /**
     * Holder enum
     */
    public enum RequestValidatorHolder {
        /**
         * Holds the single shared RequestValidator; the JVM creates it once, when the enum is
         * first used.
         */
        INSTANCE;
        private final RequestValidator validator;

        /**
         * Runs once for INSTANCE, so every caller of getValidator gets the same RequestValidator.
         */
        RequestValidatorHolder() {
            this.validator = new RequestValidator();
        }

        public RequestValidator getValidator() {
            return validator;
        }
    }

    /**
     * A2W登録情報のバリデータ
     *
     * @param registerInfo A2W登録情報
     * @return バリデーションの結果
     */
    public boolean validateA2wRegisterInfo(A2wRegisterInfoEntity registerInfo) {
        // A new A2wRegisterInfoValidator is created on every call, so no validation state carries
        // over between calls.
        return new A2wRegisterInfoValidator(registerInfo).validate();
    }

    /**
     * グループ一覧のバリデータ
     *
     * @param groupListEntity グループ一覧
     * @return バリデーションの結果
     */
    public boolean validateGroupList(GroupListEntity groupListEntity) {
        // As with A2W info, each call wraps the group list in a new GroupListValidator and returns
        // its verdict.
        return new GroupListValidator(groupListEntity).validate();
    }
}
