/*
 * Binds the owner registration screen. It looks up the device id, model and content text views,
 * two title views, an editable name field and a register button from the source view, and stores
 * each one in the activity. Button clicks are forwarded to the activity's onClick through a
 * debouncing listener. unbind must follow exactly one construction; it nulls all seven fields and
 * detaches the listener before the base binding clears its own views.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class SimpRCDeviceRegisterOwnerActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private SimpRCDeviceRegisterOwnerActivity target;

    /**
     * The register button's own reference, so that unbind can detach its listener independently of
     * the activity field.
     */
    private View registerBtnView;

    /**
     * Runs on the UI thread; the base constructor binds its views before any lookup here.
     */
    @UiThread
    public SimpRCDeviceRegisterOwnerActivity_ViewBinding(SimpRCDeviceRegisterOwnerActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mDeviceRegisterOwnerDevId = Utils.findRequiredViewAsType(source, R.id.device_register_owner_dev_id, "field 'mDeviceRegisterOwnerDevId'", TextView.class);
        // The name field must be a DeleteIconEditText in the layout; a plain EditText with this id
        // fails the type check.
        target.mDeviceRegisterOwnerAirNameEdit = Utils.findRequiredViewAsType(source, R.id.device_register_owner_air_name_edit, "field 'mDeviceRegisterOwnerAirNameEdit'", DeleteIconEditText.class);
        target.mDeviceRegisterOwnerDevIdTitle = Utils.findRequiredViewAsType(source, R.id.device_register_owner_dev_id_title, "field 'mDeviceRegisterOwnerDevIdTitle'", TextView.class);
        target.mDeviceRegisterOwnerAirNameTitle = Utils.findRequiredViewAsType(source, R.id.device_register_owner_air_name_title, "field 'mDeviceRegisterOwnerAirNameTitle'", TextView.class);
        target.mDeviceRegisterOwnerBtn = Utils.castView(Utils.findRequiredView(source, R.id.device_register_owner_btn, "field 'mDeviceRegisterOwnerBtn' and method 'onClick'"), R.id.device_register_owner_btn, "field 'mDeviceRegisterOwnerBtn'", Button.class);
        registerBtnView = target.mDeviceRegisterOwnerBtn;
        registerBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDeviceRegisterOwnerModel = Utils.findRequiredViewAsType(source, R.id.device_register_owner_model, "field 'mDeviceRegisterOwnerModel'", TextView.class);
        target.mDeviceRegisterOwnerContent = Utils.findRequiredViewAsType(source, R.id.device_register_owner_content, "field 'mDeviceRegisterOwnerContent'", TextView.class);
    }

    @Override
    public void unbind() {
        final SimpRCDeviceRegisterOwnerActivity target = this.target;
        // Throws on a second call because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mDeviceRegisterOwnerDevId = null;
        target.mDeviceRegisterOwnerAirNameEdit = null;
        target.mDeviceRegisterOwnerDevIdTitle = null;
        target.mDeviceRegisterOwnerAirNameTitle = null;
        target.mDeviceRegisterOwnerBtn = null;
        target.mDeviceRegisterOwnerModel = null;
        target.mDeviceRegisterOwnerContent = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        super.unbind();
    }
}
