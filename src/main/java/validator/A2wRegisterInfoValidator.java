package validator;

import android.text.TextUtils;

import com.zennolor.ACCsmart.comm.request.entity.A2wRegisterInfoEntity;

/**
 * Checks an A2W register-info reply before it is handed on as SUCCESS: the screens read either a
 * non-empty a2wErrorCode or, without one, the permission value, so a reply with neither fails.
 */
public class A2wRegisterInfoValidator {
    private final A2wRegisterInfoEntity registerInfo;

    public A2wRegisterInfoValidator(A2wRegisterInfoEntity registerInfo) {
        this.registerInfo = registerInfo;
    }

    /**
     * @return true when the reply carries an error code or a permission
     */
    public boolean validate() {
        if (registerInfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(registerInfo.getA2wErrorCode()) || registerInfo.getPermission() != null;
    }
}
