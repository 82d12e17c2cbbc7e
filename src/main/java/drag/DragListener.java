package drag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;

import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.home.newui.NewUIHChangePairActivity;

import homedata.HomeDataCallback;
import homedata.ItemTagData;

/**
 * Pairs two devices of the home screen's expanded group when one device cell is dropped on
 * another: an air conditioner and an IAQ device (type "101") of the same group, both single
 * device cells, open NewUIHChangePairActivity to name and register the pairing. Any other drop
 * shows the pair-failed dialog through the home screen.
 */
public class DragListener implements View.OnDragListener {
    private static final String IAQ_DEVICE_TYPE = "101";

    private final HomeDataCallback homeDataCallback;
    private final Context context;

    public DragListener(HomeDataCallback homeDataCallback, Context context) {
        this.homeDataCallback = homeDataCallback;
        this.context = context;
    }

    @Override
    public boolean onDrag(View target, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        // The dragged view travels as the local state (HomeExpandNewUi.onLongClick).
        Object local = event.getLocalState();
        if (!(local instanceof View) || local == target) {
            return false;
        }
        Object fromTag = ((View) local).getTag();
        Object toTag = target.getTag();
        if (!(fromTag instanceof ItemTagData) || !(toTag instanceof ItemTagData)) {
            return false;
        }
        ItemTagData from = (ItemTagData) fromTag;
        ItemTagData to = (ItemTagData) toTag;
        DeviceIdEntity fromDevice = from.getDeviceInfo();
        DeviceIdEntity toDevice = to.getDeviceInfo();
        boolean fromIaq = IAQ_DEVICE_TYPE.equals(fromDevice.getDeviceType());
        boolean toIaq = IAQ_DEVICE_TYPE.equals(toDevice.getDeviceType());
        if (from.getItemType() != 2 || to.getItemType() != 2 || from.getGroupId() != to.getGroupId()
                || fromIaq == toIaq) {
            if (homeDataCallback != null) {
                homeDataCallback.showPairFailedDialog();
            }
            return true;
        }
        PairingEntity pairing = new PairingEntity();
        pairing.setRacDeviceInfo(fromIaq ? toDevice : fromDevice);
        pairing.setIaqDeviceInfo(fromIaq ? fromDevice : toDevice);
        Bundle bundle = new Bundle();
        bundle.putParcelable("pair_entity", pairing);
        bundle.putString("group_name", to.getGroupName());
        bundle.putInt("group_id", to.getGroupId());
        Intent intent = new Intent(context, NewUIHChangePairActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
    }
}
