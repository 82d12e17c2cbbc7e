/*
 * Binds the owner registration screen: texts for the device id, model, content and the two field
 * titles, an editable name field of the custom DeleteIconEditText type, and a register button
 * whose taps reach the activity's onClick. The base guidance binding binds first; unbind nulls all
 * seven fields, detaches the button listener, then calls the base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class CACDeviceRegisterOwnerActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACDeviceRegisterOwnerActivity activity;
    /**
     * Raw button view kept so unbind can remove its listener after mCacDeviceRegisterOwnerBtn is
     * nulled.
     */
    private View viewCacDeviceRegisterOwnerBtn;

    @UiThread
    public CACDeviceRegisterOwnerActivity_ViewBinding(final CACDeviceRegisterOwnerActivity target, View source) {
        super(target, source);

        activity = target;

        target.mCacDeviceRegisterOwnerDevId = Utils.findRequiredViewAsType(source, R.id.cac_device_register_owner_dev_id, "field 'mCacDeviceRegisterOwnerDevId'", TextView.class);
        // The name input is cast to DeleteIconEditText; the layout must declare that class or
        // binding fails with an error naming this field.
        target.mCacDeviceRegisterOwnerAirNameEdit = Utils.findRequiredViewAsType(source, R.id.cac_device_register_owner_air_name_edit, "field 'mCacDeviceRegisterOwnerAirNameEdit'", DeleteIconEditText.class);
        target.mCacDeviceRegisterOwnerDevIdTitle = Utils.findRequiredViewAsType(source, R.id.cac_device_register_owner_dev_id_title, "field 'mCacDeviceRegisterOwnerDevIdTitle'", TextView.class);
        target.mCacDeviceRegisterOwnerAirNameTitle = Utils.findRequiredViewAsType(source, R.id.cac_device_register_owner_air_name_title, "field 'mCacDeviceRegisterOwnerAirNameTitle'", TextView.class);
        // Looked up as a plain View so one object serves both the typed field and the listener.
        View view = Utils.findRequiredView(source, R.id.cac_device_register_owner_btn, "field 'mCacDeviceRegisterOwnerBtn' and method 'onClick'");
        target.mCacDeviceRegisterOwnerBtn = Utils.castView(view, R.id.cac_device_register_owner_btn, "field 'mCacDeviceRegisterOwnerBtn'", Button.class);
        viewCacDeviceRegisterOwnerBtn = view;
        // Debounced so a quick double tap on register calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCacDeviceRegisterOwnerModel = Utils.findRequiredViewAsType(source, R.id.cac_device_register_owner_model, "field 'mCacDeviceRegisterOwnerModel'", TextView.class);
        target.mCaCDeviceRegisterOwnerContent = Utils.findRequiredViewAsType(source, R.id.cac_device_register_owner_content, "field 'mCaCDeviceRegisterOwnerContent'", TextView.class);
    }

    @Override
    public void unbind() {
        CACDeviceRegisterOwnerActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        // Every field set in the constructor is cleared here; a field added there must be added
        // here too.
        target.mCacDeviceRegisterOwnerDevId = null;
        target.mCacDeviceRegisterOwnerAirNameEdit = null;
        target.mCacDeviceRegisterOwnerDevIdTitle = null;
        target.mCacDeviceRegisterOwnerAirNameTitle = null;
        target.mCacDeviceRegisterOwnerBtn = null;
        target.mCacDeviceRegisterOwnerModel = null;
        target.mCaCDeviceRegisterOwnerContent = null;

        viewCacDeviceRegisterOwnerBtn.setOnClickListener(null);
        viewCacDeviceRegisterOwnerBtn = null;

        // Base unbind runs last, mirroring the constructor's super call.
        super.unbind();
    }
}
