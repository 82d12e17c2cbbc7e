/*
 * Binds a NanoEAnimationMoreDialog to a layout with twenty bound fields. These are images,
 * auto-sizing texts, a switch, relative, linear and constraint layouts, a mask view and a progress
 * view, plus one click target the dialog has no field for. The constructor finds each view by id
 * under the given root, and any missing or mistyped view throws there. Five views get a debouncing
 * listener that forwards to the dialog's one onClick, so the dialog must tell them apart by v's
 * id. unbind works once: it nulls all twenty fields, then detaches the five stored listeners.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class NanoEAnimationMoreDialog_ViewBinding implements Unbinder {
  private NanoEAnimationMoreDialog target;

  /**
   * Each of these five views carries a listener set in the constructor. Keeping them here lets
   * unbind detach the listeners after the dialog's own fields have been nulled.
   */
  private View turnSecondSettingView;

  private View webButtonView;

  private View turnSecondNotesView;

  private View turnLayView;

  private View clickableView;

  @UiThread
  public NanoEAnimationMoreDialog_ViewBinding(NanoEAnimationMoreDialog target, View source) {
    this.target = target;

    View view;
    target.dialogNanoEAnimationMoreTitleNano = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_title_nano, "field 'dialogNanoEAnimationMoreTitleNano'", ImageView.class);
    target.dialogNanoEAnimationMoreNanoTitle = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_nano_title, "field 'dialogNanoEAnimationMoreNanoTitle'", AutoSizeTextView.class);
    target.dialogNanoEAnimationMoreNanoStatue = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_nano_statue, "field 'dialogNanoEAnimationMoreNanoStatue'", AutoSizeTextView.class);
    // The switch is bound as a field only. No listener is attached to it here, so any reaction to
    // toggling it must be set up by the dialog itself.
    target.dialogNanoEAnimationMoreNanoSwitch = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_nano_switch, "field 'dialogNanoEAnimationMoreNanoSwitch'", CommonSwitchButton.class);
    target.dialogNanoEAnimationMoreCaption1 = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_caption_1, "field 'dialogNanoEAnimationMoreCaption1'", AutoSizeTextView.class);
    target.dialogNanoEAnimationMoreChar = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_char, "field 'dialogNanoEAnimationMoreChar'", ImageView.class);
    target.dialogNanoEAnimationMoreSimulation = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_simulation, "field 'dialogNanoEAnimationMoreSimulation'", ImageView.class);
    target.dialogNanoEAnimationMoreMoreRelative = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_more_relative, "field 'dialogNanoEAnimationMoreMoreRelative'", RelativeLayout.class);
    target.dialogNanoEAnimationMoreTurnFirstTv = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_turn_first_tv, "field 'dialogNanoEAnimationMoreTurnFirstTv'", AutoSizeTextView.class);
    target.dialogNanoEAnimationMoreSettingRelative = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_setting_relative, "field 'dialogNanoEAnimationMoreSettingRelative'", RelativeLayout.class);
    // The second-setting text is clickable. It is bound both as a field, typed AutoSizeTextView,
    // and for onClick, so the id must name a view of that class.
    view = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_more_turn_second_setting, "field 'dialogNanoEAnimationMoreTurnSecondSetting' and method 'onClick'");
    target.dialogNanoEAnimationMoreTurnSecondSetting = Utils.castView(view, R.id.dialog_nano_e_animation_more_turn_second_setting, "field 'dialogNanoEAnimationMoreTurnSecondSetting'", AutoSizeTextView.class);
    turnSecondSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two lookups use the ids dialog_nano_e_animation_web_tv and
    // dialog_nano_e_animation_web_bt, the same ones NanoEAnimationDialog's binding uses. Each of
    // the two layouts must therefore define views with them.
    target.dialogNanoEAnimationWebTv = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_web_tv, "field 'dialogNanoEAnimationWebTv'", AutoSizeTextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_web_bt, "field 'dialogNanoEAnimationWebBt' and method 'onClick'");
    target.dialogNanoEAnimationWebBt = Utils.castView(view, R.id.dialog_nano_e_animation_web_bt, "field 'dialogNanoEAnimationWebBt'", AutoSizeTextView.class);
    webButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The notes text is another clickable AutoSizeTextView. Its taps reach the same onClick as the
    // setting text above.
    view = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_more_turn_second_notes, "field 'dialogNanoEAnimationMoreTurnSecondNotes' and method 'onClick'");
    target.dialogNanoEAnimationMoreTurnSecondNotes = Utils.castView(view, R.id.dialog_nano_e_animation_more_turn_second_notes, "field 'dialogNanoEAnimationMoreTurnSecondNotes'", AutoSizeTextView.class);
    turnSecondNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dialogNanoEAnimationMoreHide = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_hide, "field 'dialogNanoEAnimationMoreHide'", ConstraintLayout.class);
    // The mask is taken as a plain View without a type check and with no listener.
    target.dialogNanoEAnimationMoreMask = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_more_mask, "field 'dialogNanoEAnimationMoreMask'");
    target.dialogNanoEAnimationMoreProgress = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_progress, "field 'dialogNanoEAnimationMoreProgress'", NanoEProgressView.class);
    target.dialogNanoEAnimationMoreAnimationLay = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_animation_lay, "field 'dialogNanoEAnimationMoreAnimationLay'", ConstraintLayout.class);
    // The turn layout is a RelativeLayout used as a click target. The listener is attached to the
    // layout itself, so taps on children only reach it when those children do not handle clicks.
    view = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_more_turn_lay, "field 'dialogNanoEAnimationMoreTurnLay' and method 'onClick'");
    target.dialogNanoEAnimationMoreTurnLay = Utils.castView(view, R.id.dialog_nano_e_animation_more_turn_lay, "field 'dialogNanoEAnimationMoreTurnLay'", RelativeLayout.class);
    turnLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dialogNanoEAnimationMoreNanoLayout = Utils.findRequiredViewAsType(source, R.id.dialog_nano_e_animation_more_nano_layout, "field 'dialogNanoEAnimationMoreNanoLayout'", LinearLayout.class);
    // This click target is bound only for its listener. clickableView is the sole reference to it,
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.dialog_nano_e_animation_more_clickable, "method 'onClick'");
    clickableView = view;
    // The debouncing state is shared by all of Butter Knife's debouncing listeners. A tap on this
    // view and one on the web button in the same frame deliver only the first to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NanoEAnimationMoreDialog target = this.target;
    // A repeated unbind throws here. this.target is nulled before any field, so the check catches
    // every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the local copy of target, since this.target is already null. After
    // this the dialog must not use any of these twenty views.
    target.dialogNanoEAnimationMoreTitleNano = null;
    target.dialogNanoEAnimationMoreNanoTitle = null;
    target.dialogNanoEAnimationMoreNanoStatue = null;
    target.dialogNanoEAnimationMoreNanoSwitch = null;
    target.dialogNanoEAnimationMoreCaption1 = null;
    target.dialogNanoEAnimationMoreChar = null;
    target.dialogNanoEAnimationMoreSimulation = null;
    target.dialogNanoEAnimationMoreMoreRelative = null;
    target.dialogNanoEAnimationMoreTurnFirstTv = null;
    target.dialogNanoEAnimationMoreSettingRelative = null;
    target.dialogNanoEAnimationMoreTurnSecondSetting = null;
    target.dialogNanoEAnimationWebTv = null;
    target.dialogNanoEAnimationWebBt = null;
    target.dialogNanoEAnimationMoreTurnSecondNotes = null;
    target.dialogNanoEAnimationMoreHide = null;
    target.dialogNanoEAnimationMoreMask = null;
    target.dialogNanoEAnimationMoreProgress = null;
    target.dialogNanoEAnimationMoreAnimationLay = null;
    target.dialogNanoEAnimationMoreTurnLay = null;
    target.dialogNanoEAnimationMoreNanoLayout = null;

    // Each anonymous listener captured the constructor's target. Detaching all five is what stops
    // the views from keeping the dialog reachable after unbind.
    turnSecondSettingView.setOnClickListener(null);
    turnSecondSettingView = null;
    webButtonView.setOnClickListener(null);
    webButtonView = null;
    turnSecondNotesView.setOnClickListener(null);
    turnSecondNotesView = null;
    turnLayView.setOnClickListener(null);
    turnLayView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
