/*
 * Finds the views of ManualSettingWiredActivity's layout by resource id, assigns thirty-six of
 * them to the activity's fields, and sends clicks on three views to the activity's single
 * onClick(View) method. The IP address, mask, gateway, primary and secondary entries are each
 * split over four EditText fields (Header, Middle1, Middle2, Last), each group with
 * AutoSizeTextView labels beside it. The binding keeps its own references to the three clickable
 * views. Unbind first clears every activity field and then uses those references to detach the
 * listeners. The constructor must run once on the UI thread, and unbind may follow at most once.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class ManualSettingWiredActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Nulled by unbind, which makes a second unbind throw.
   */
  private ManualSettingWiredActivity target;

  /**
   * Only the binding references this view, since the activity has no field for it; unbind needs it
   * to remove the click listener.
   */
  private View sendFailView;

  /**
   * Held here as well as in the activity field because unbind nulls that field before it detaches
   * the listener.
   */
  private View sendIpView;

  /**
   * Kept for the same reason as sendIpView: the activity's field is already null when unbind
   * removes this listener.
   */
  private View questionLinkView;

  @UiThread
  public ManualSettingWiredActivity_ViewBinding(final ManualSettingWiredActivity target,
      View source) {
    // Stored first so unbind can reach the activity later.
    this.target = target;

    // Scratch variable reused for the three clickable views: each is found once untyped, and that
    // same object is then cast for the field, kept for unbind and given a listener.
    View view;
    // Each typed lookup throws an IllegalStateException quoting its description when the id is
    // missing or the view has another type, so layout and field types must stay in step.
    target.a2wManualSettingWiredProgress = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredProgress, "field 'a2wManualSettingWiredProgress'", A2WStepProgressView.class);
    target.a2wManualSettingWiredStepContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredStepContent, "field 'a2wManualSettingWiredStepContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredStepFirstContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredStepFirstContent, "field 'a2wManualSettingWiredStepFirstContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredStepFirstDotContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredStepFirstDotContent, "field 'a2wManualSettingWiredStepFirstDotContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredStepSecondContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredStepSecondContent, "field 'a2wManualSettingWiredStepSecondContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredIpSettingContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpSettingContent, "field 'a2wManualSettingWiredIpSettingContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredIpAddressContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpAddressContent, "field 'a2wManualSettingWiredIpAddressContent'", AutoSizeTextView.class);
    // The first of the four-part IP address inputs; mask, gateway, primary and secondary follow
    // the same Header, Middle1, Middle2, Last pattern.
    target.a2wManualSettingWiredIpAddressHeader = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpAddressHeader, "field 'a2wManualSettingWiredIpAddressHeader'", EditText.class);
    target.a2wManualSettingWiredIpAddressMiddle1 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpAddressMiddle1, "field 'a2wManualSettingWiredIpAddressMiddle1'", EditText.class);
    target.a2wManualSettingWiredIpAddressMiddle2 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpAddressMiddle2, "field 'a2wManualSettingWiredIpAddressMiddle2'", EditText.class);
    target.a2wManualSettingWiredIpAddressLast = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpAddressLast, "field 'a2wManualSettingWiredIpAddressLast'", EditText.class);
    target.a2wManualSettingWiredIpMaskContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpMaskContent, "field 'a2wManualSettingWiredIpMaskContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredIpMaskHeader = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpMaskHeader, "field 'a2wManualSettingWiredIpMaskHeader'", EditText.class);
    target.a2wManualSettingWiredIpMaskMiddle1 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpMaskMiddle1, "field 'a2wManualSettingWiredIpMaskMiddle1'", EditText.class);
    target.a2wManualSettingWiredIpMaskMiddle2 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpMaskMiddle2, "field 'a2wManualSettingWiredIpMaskMiddle2'", EditText.class);
    target.a2wManualSettingWiredIpMaskLast = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpMaskLast, "field 'a2wManualSettingWiredIpMaskLast'", EditText.class);
    target.a2wManualSettingWiredIpGatewayContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredIpGatewayContent, "field 'a2wManualSettingWiredIpGatewayContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredGatewayHeader = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredGatewayHeader, "field 'a2wManualSettingWiredGatewayHeader'", EditText.class);
    target.a2wManualSettingWiredGatewayMiddle1 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredGatewayMiddle1, "field 'a2wManualSettingWiredGatewayMiddle1'", EditText.class);
    target.a2wManualSettingWiredGatewayMiddle2 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredGatewayMiddle2, "field 'a2wManualSettingWiredGatewayMiddle2'", EditText.class);
    target.a2wManualSettingWiredGatewayLast = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredGatewayLast, "field 'a2wManualSettingWiredGatewayLast'", EditText.class);
    target.a2wManualSettingWiredDnsContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredDnsContent, "field 'a2wManualSettingWiredDnsContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredPrimaryContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredPrimaryContent, "field 'a2wManualSettingWiredPrimaryContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredPrimaryHeader = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredPrimaryHeader, "field 'a2wManualSettingWiredPrimaryHeader'", EditText.class);
    target.a2wManualSettingWiredPrimaryMiddle1 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredPrimaryMiddle1, "field 'a2wManualSettingWiredPrimaryMiddle1'", EditText.class);
    target.a2wManualSettingWiredPrimaryMiddle2 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredPrimaryMiddle2, "field 'a2wManualSettingWiredPrimaryMiddle2'", EditText.class);
    target.a2wManualSettingWiredPrimaryLast = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredPrimaryLast, "field 'a2wManualSettingWiredPrimaryLast'", EditText.class);
    target.a2wManualSettingWiredSecondaryContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredSecondaryContent, "field 'a2wManualSettingWiredSecondaryContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredSecondaryHeader = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredSecondaryHeader, "field 'a2wManualSettingWiredSecondaryHeader'", EditText.class);
    target.a2wManualSettingWiredSecondaryMiddle1 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredSecondaryMiddle1, "field 'a2wManualSettingWiredSecondaryMiddle1'", EditText.class);
    target.a2wManualSettingWiredSecondaryMiddle2 = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredSecondaryMiddle2, "field 'a2wManualSettingWiredSecondaryMiddle2'", EditText.class);
    target.a2wManualSettingWiredSecondaryLast = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredSecondaryLast, "field 'a2wManualSettingWiredSecondaryLast'", EditText.class);
    // The description names both the field and the method, so the error for a missing id reports
    // both uses of this view.
    view = Utils.findRequiredView(source, R.id.a2wManualSettingWiredSendIp, "field 'a2wManualSettingWiredSendIp' and method 'onClick'");
    // castView checks that the view found above is a Button and throws if it is not; the cast
    // object is the one stored in sendIpView.
    target.a2wManualSettingWiredSendIp = Utils.castView(view, R.id.a2wManualSettingWiredSendIp, "field 'a2wManualSettingWiredSendIp'", Button.class);
    sendIpView = view;
    // DebouncingOnClickListener drops a click that arrives before the library re-enables clicks on
    // the main thread, so a fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, so the activity can tell the sources apart
        // only through v.
        target.onClick(v);
      }
    });
    // Plain typed lookups resume here; these views get no listener.
    target.a2wManualSettingWiredStepThirdContent = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredStepThirdContent, "field 'a2wManualSettingWiredStepThirdContent'", AutoSizeTextView.class);
    target.a2wManualSettingWiredMacDis = Utils.findRequiredViewAsType(source, R.id.a2wManualSettingWiredMacDis, "field 'a2wManualSettingWiredMacDis'", AutoSizeTextView.class);
    // The question link is a text view made clickable, bound both as a field and to onClick.
    view = Utils.findRequiredView(source, R.id.a2wManualSettingWiredQuestionLink, "field 'a2wManualSettingWiredQuestionLink' and method 'onClick'");
    // The cast requires an AutoSizeTextView; a change of view type in the layout breaks this line.
    target.a2wManualSettingWiredQuestionLink = Utils.castView(view, R.id.a2wManualSettingWiredQuestionLink, "field 'a2wManualSettingWiredQuestionLink'", AutoSizeTextView.class);
    questionLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is bound only to the method and is not assigned to any activity field, so the
    // description mentions only onClick.
    view = Utils.findRequiredView(source, R.id.a2wManualSettingWiredSendFail, "method 'onClick'");
    sendFailView = view;
    // The same debounced routing to onClick as the two listeners above.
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
    ManualSettingWiredActivity target = this.target;
    // Reading and nulling this.target before any other work makes a repeated unbind throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every activity field releases the old views; after this the activity must not touch
    // them.
    target.a2wManualSettingWiredProgress = null;
    target.a2wManualSettingWiredStepContent = null;
    target.a2wManualSettingWiredStepFirstContent = null;
    target.a2wManualSettingWiredStepFirstDotContent = null;
    target.a2wManualSettingWiredStepSecondContent = null;
    target.a2wManualSettingWiredIpSettingContent = null;
    target.a2wManualSettingWiredIpAddressContent = null;
    target.a2wManualSettingWiredIpAddressHeader = null;
    target.a2wManualSettingWiredIpAddressMiddle1 = null;
    target.a2wManualSettingWiredIpAddressMiddle2 = null;
    target.a2wManualSettingWiredIpAddressLast = null;
    target.a2wManualSettingWiredIpMaskContent = null;
    target.a2wManualSettingWiredIpMaskHeader = null;
    target.a2wManualSettingWiredIpMaskMiddle1 = null;
    target.a2wManualSettingWiredIpMaskMiddle2 = null;
    target.a2wManualSettingWiredIpMaskLast = null;
    target.a2wManualSettingWiredIpGatewayContent = null;
    target.a2wManualSettingWiredGatewayHeader = null;
    target.a2wManualSettingWiredGatewayMiddle1 = null;
    target.a2wManualSettingWiredGatewayMiddle2 = null;
    target.a2wManualSettingWiredGatewayLast = null;
    target.a2wManualSettingWiredDnsContent = null;
    target.a2wManualSettingWiredPrimaryContent = null;
    target.a2wManualSettingWiredPrimaryHeader = null;
    target.a2wManualSettingWiredPrimaryMiddle1 = null;
    target.a2wManualSettingWiredPrimaryMiddle2 = null;
    target.a2wManualSettingWiredPrimaryLast = null;
    target.a2wManualSettingWiredSecondaryContent = null;
    target.a2wManualSettingWiredSecondaryHeader = null;
    target.a2wManualSettingWiredSecondaryMiddle1 = null;
    target.a2wManualSettingWiredSecondaryMiddle2 = null;
    target.a2wManualSettingWiredSecondaryLast = null;
    // Nulling these two fields leaves the views reachable through sendIpView and questionLinkView,
    // which the listener removal below still needs.
    target.a2wManualSettingWiredSendIp = null;
    target.a2wManualSettingWiredStepThirdContent = null;
    target.a2wManualSettingWiredMacDis = null;
    target.a2wManualSettingWiredQuestionLink = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable; afterwards the binding's own references are dropped too.
    sendIpView.setOnClickListener(null);
    sendIpView = null;
    questionLinkView.setOnClickListener(null);
    questionLinkView = null;
    // sendFailView is cleaned up in the same way, although it never had an activity field.
    sendFailView.setOnClickListener(null);
    sendFailView = null;
  }
}
