package callback;

import app.network.ResultCode;

import com.zennolor.ACCsmart.comm.request.entity.NanoEControlResultEntity;

/**
 * The screen of one air conditioner that shows the outcome of a nanoe control: the result with
 * its simulation flags (showFlag true when the nanoe animation should play), and the nanoe
 * dialogs that the main screen asks for again when a simulation screen returns.
 */
public interface NanoeControlResultListener {
    void onNanoeControlResult(ResultCode resultCode, NanoEControlResultEntity entity, boolean showFlag);

    void showNanoeMoreDialog();

    void showNanoeEffectiveDialog();
}
