/*
 * Binds the views of a CAC device user-registration screen onto fields of
 * CACDeviceRegisterUserActivity, and releases them again, using ButterKnife's helpers. The
 * constructor first lets the GuidanceBaseActivity binding bind its own views. It then looks up
 * each view by resource id in source and assigns it to the activity. Only the register button gets
 * a click listener, which forwards to the activity's onClick. unbind may run only once; after it
 * the activity's view fields are null and the button no longer calls back.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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

public class CACDeviceRegisterUserActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private CACDeviceRegisterUserActivity target;

  /**
   * Kept so unbind can detach the click listener, because that listener holds a reference to the
   * activity.
   */
  private View userBtnView;

  @UiThread
  public CACDeviceRegisterUserActivity_ViewBinding(final CACDeviceRegisterUserActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout or the view is of
    // another type. The quoted text only names the field in that error.
    target.mCACDeviceRegisterUserMsgEdit = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_msg_edit, "field 'mCACDeviceRegisterUserMsgEdit'", DeleteIconEditText.class);
    target.mCACDeviceRegisterUserNoteEdit = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_note_edit, "field 'mCACDeviceRegisterUserNoteEdit'", DeleteIconEditText.class);
    view = Utils.findRequiredView(source, R.id.cac_device_register_user_btn, "field 'mCACDeviceRegisterUserBtn' and method 'onClick'");
    target.mCACDeviceRegisterUserBtn = Utils.castView(view, R.id.cac_device_register_user_btn, "field 'mCACDeviceRegisterUserBtn'", Button.class);
    userBtnView = view;
    // The debouncing listener passes one click through and drops further clicks until the main
    // thread runs the re-enable step it posts, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCACDeviceRegisterUserAirNameEdit = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_air_name_edit, "field 'mCACDeviceRegisterUserAirNameEdit'", DeleteIconEditText.class);
    target.mCACDeviceRegisterUserDevIdTitle = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_dev_id_title, "field 'mCACDeviceRegisterUserDevIdTitle'", TextView.class);
    target.mCACDeviceRegisterUserDevId = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_dev_id, "field 'mCACDeviceRegisterUserDevId'", TextView.class);
    target.mCACDeviceRegisterOwnerAirNameTitle = Utils.findRequiredViewAsType(source, R.id.cac_device_register_air_name_title, "field 'mCACDeviceRegisterOwnerAirNameTitle'", TextView.class);
    target.mCACDeviceRegisterUserMsgTitle = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_msg_title, "field 'mCACDeviceRegisterUserMsgTitle'", TextView.class);
    target.mCACDeviceRegisterUserNoteTitle = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_note_title, "field 'mCACDeviceRegisterUserNoteTitle'", TextView.class);
    target.mCACDeviceRegisterUserModel = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_model, "field 'mCACDeviceRegisterUserModel'", TextView.class);
    target.mCACDeviceRegisterUserContent = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_content, "field 'mCACDeviceRegisterUserContent'", TextView.class);
    target.mCACDeviceRegisterUserContentArea = Utils.findRequiredViewAsType(source, R.id.cac_device_register_user_content_area, "field 'mCACDeviceRegisterUserContentArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CACDeviceRegisterUserActivity target = this.target;
    // Guards against a second unbind. Clearing target straight after this check makes every later
    // call trip it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCACDeviceRegisterUserMsgEdit = null;
    target.mCACDeviceRegisterUserNoteEdit = null;
    target.mCACDeviceRegisterUserBtn = null;
    target.mCACDeviceRegisterUserAirNameEdit = null;
    target.mCACDeviceRegisterUserDevIdTitle = null;
    target.mCACDeviceRegisterUserDevId = null;
    target.mCACDeviceRegisterOwnerAirNameTitle = null;
    target.mCACDeviceRegisterUserMsgTitle = null;
    target.mCACDeviceRegisterUserNoteTitle = null;
    target.mCACDeviceRegisterUserModel = null;
    target.mCACDeviceRegisterUserContent = null;
    target.mCACDeviceRegisterUserContentArea = null;

    // Removing the listener ends the view's reference to the activity, which is held through the
    // anonymous listener.
    userBtnView.setOnClickListener(null);
    userBtnView = null;

    // The base binding clears its fields last, after this subclass's own fields.
    super.unbind();
  }
}
