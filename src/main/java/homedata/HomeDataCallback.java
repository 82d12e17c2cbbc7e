package homedata;

import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;

/**
 * What the home screen's group list asks of the home screen: the add-device choice for a group,
 * and the dialog shown when two dragged devices cannot be paired.
 */
public interface HomeDataCallback {
    void showAddDeviceDialog(GroupEntity groupEntity);

    void showPairFailedDialog();
}
