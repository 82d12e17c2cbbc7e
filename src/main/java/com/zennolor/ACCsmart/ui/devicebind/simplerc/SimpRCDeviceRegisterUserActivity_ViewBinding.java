/*
 * Binds the user registration screen: three editable fields, several title and content text views,
 * a content area layout and a register button are required from the source view and assigned to
 * the activity. The register button's clicks reach the activity's onClick through a debouncing
 * listener, whose hold on the activity lasts until unbind removes it. unbind can run once per
 * binding; it nulls all twelve fields, detaches the listener, then lets the base binding release
 * its views.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class SimpRCDeviceRegisterUserActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private SimpRCDeviceRegisterUserActivity target;

    /**
     * A separate reference to the register button that survives the field being nulled, so that
     * unbind can still remove the listener.
     */
    private View registerBtnView;

    @UiThread
    public SimpRCDeviceRegisterUserActivity_ViewBinding(SimpRCDeviceRegisterUserActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws when its id is absent or the view has another class, which leaves the
        // fields bound so far in place; every id below must exist in this screen's layout.
        target.mDeviceRegisterUserMsgEdit = Utils.findRequiredViewAsType(source, R.id.device_register_user_msg_edit, "field 'mDeviceRegisterUserMsgEdit'", DeleteIconEditText.class);
        target.mDeviceRegisterUserNoteEdit = Utils.findRequiredViewAsType(source, R.id.device_register_user_note_edit, "field 'mDeviceRegisterUserNoteEdit'", DeleteIconEditText.class);
        target.mDeviceRegisterUserBtn = Utils.castView(Utils.findRequiredView(source, R.id.device_register_user_btn, "field 'mDeviceRegisterUserBtn' and method 'onClick'"), R.id.device_register_user_btn, "field 'mDeviceRegisterUserBtn'", Button.class);
        registerBtnView = target.mDeviceRegisterUserBtn;
        // The listener closes over the constructor's target argument, so the activity stays
        // reachable from the button until this listener is replaced with null.
        registerBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDeviceRegisterUserAirNameEdit = Utils.findRequiredViewAsType(source, R.id.device_register_user_air_name_edit, "field 'mDeviceRegisterUserAirNameEdit'", DeleteIconEditText.class);
        target.mDeviceRegisterUserDevIdTitle = Utils.findRequiredViewAsType(source, R.id.device_register_user_dev_id_title, "field 'mDeviceRegisterUserDevIdTitle'", TextView.class);
        target.mDeviceRegisterUserDevId = Utils.findRequiredViewAsType(source, R.id.device_register_user_dev_id, "field 'mDeviceRegisterUserDevId'", TextView.class);
        // This field and its id carry the owner prefix; the layout for this screen must still
        // define that id, or construction fails here.
        target.mDeviceRegisterOwnerAirNameTitle = Utils.findRequiredViewAsType(source, R.id.device_register_owner_air_name_title, "field 'mDeviceRegisterOwnerAirNameTitle'", TextView.class);
        target.mDeviceRegisterUserMsgTitle = Utils.findRequiredViewAsType(source, R.id.device_register_user_msg_title, "field 'mDeviceRegisterUserMsgTitle'", TextView.class);
        target.mDeviceRegisterUserNoteTitle = Utils.findRequiredViewAsType(source, R.id.device_register_user_note_title, "field 'mDeviceRegisterUserNoteTitle'", TextView.class);
        target.mDeviceRegisterUserModel = Utils.findRequiredViewAsType(source, R.id.device_register_user_model, "field 'mDeviceRegisterUserModel'", TextView.class);
        target.mDeviceRegisterUserContent = Utils.findRequiredViewAsType(source, R.id.device_register_user_content, "field 'mDeviceRegisterUserContent'", TextView.class);
        // The content area is bound as a LinearLayout, so changing that container's type in the
        // layout breaks this cast.
        target.mDeviceRegisterUserContentArea = Utils.findRequiredViewAsType(source, R.id.device_register_user_content_area, "field 'mDeviceRegisterUserContentArea'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final SimpRCDeviceRegisterUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mDeviceRegisterUserMsgEdit = null;
        target.mDeviceRegisterUserNoteEdit = null;
        target.mDeviceRegisterUserBtn = null;
        target.mDeviceRegisterUserAirNameEdit = null;
        target.mDeviceRegisterUserDevIdTitle = null;
        target.mDeviceRegisterUserDevId = null;
        target.mDeviceRegisterOwnerAirNameTitle = null;
        target.mDeviceRegisterUserMsgTitle = null;
        target.mDeviceRegisterUserNoteTitle = null;
        target.mDeviceRegisterUserModel = null;
        target.mDeviceRegisterUserContent = null;
        target.mDeviceRegisterUserContentArea = null;
        // Detached after the fields are nulled; the order of these clears does not matter, because
        // the button is reached through its own reference.
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        super.unbind();
    }
}
