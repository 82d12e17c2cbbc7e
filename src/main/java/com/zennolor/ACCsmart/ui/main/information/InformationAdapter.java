/*
 * Binds a list of MessageEntity records to rows of one shared layout, choosing which parts of each
 * row are shown from the message type and from whether its messageId is -1, which marks a section
 * header. getView inflates a row or reuses a recycled one, finds its views through a ViewHolder
 * kept in the row tag, fills the row in one switch, and then sets the divider line from the item
 * just above. Tapping a type 2 or type 5 row opens another screen, and on type 0 and 3 rows the
 * tap area goes to the listener supplied by the owning InformationActivity. The caller's list is
 * read both when a row is bound and again when it is clicked.
 */
package com.zennolor.ACCsmart.ui.main.information;

import io.flutter.plugin.common.MethodChannel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.MessageEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterA2wUserApprovalActivity;
import com.zennolor.ACCsmart.ui.permission.PermissionApprovalActivity;
import com.zennolor.ACCsmart.ui.survey.CAMSSurveyActivity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.flutter.bridge.ChannelNames;
import app.flutter.bridge.FlutterEngineManager;
import theme.ThemeManager;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;

class InformationAdapter extends BaseAdapter {

    /**
     * Suffix added to the label that both click handlers pass to lockAction.
     */
    private static final String clickLogTag = "b";
    /**
     * The constructor stores the caller's list by reference, so the rows follow later changes to
     * it. Every read casts an element to MessageEntity.
     */
    private final ArrayList messages;
    private final Context context;
    /**
     * Set as the click listener on the tap area of type 0 and 3 rows. Those rows also carry their
     * MessageEntity as the view tag, so the listener can tell which message was tapped.
     */
    private InformationActivity.MessageClickListener deleteListener;

    InformationAdapter(Context context, ArrayList messages, InformationActivity.MessageClickListener listener) {
        this.messages = messages;
        this.context = context;
        this.deleteListener = listener;
    }

    @Override
    public MessageEntity getItem(int position) {
        // Throws ClassCastException if the list holds anything other than a MessageEntity.
        return (MessageEntity) messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row pays for the view lookups and the typeface pass. A recycled
        // row gets its ViewHolder back from the tag, and it keeps the typeface it was given at
        // inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_information_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageEntity message = getItem(position);
        int messageId = message.getMessageId();
        int messageType = message.getMessageType();

        //set data
        switch (messageType) {
            // Type -1 is a separator row: only the divider line is shown, and the title and
            // content are hidden.
            case -1:
                holder.line.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.GONE);
                break;

            case 0:
            case 3:
            case 4:
            case 5:
                // A messageId of -1 marks the section header for that group of types. It takes the
                // else branch and shows a localized title instead of message content.
                if (messageId != -1) {
                    holder.title.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    // Clears any click listener left on a recycled row. In this group only type 5
                    // sets a new one.
                    holder.contentLayout.setOnClickListener(null);
                    // Type 4 reuses the error layout but hides the error code row.
                    if (messageType == 4) {
                        holder.contentArea.setVisibility(View.GONE);
                        holder.contentImage.setVisibility(View.GONE);
                        holder.errorContentLayout.setVisibility(View.VISIBLE);
                        holder.errorGroupName.setText(message.getGroupName());
                        holder.errorDeviceName.setText(message.getDeviceName());
                        holder.errorCode.setVisibility(View.GONE);
                        holder.errorMessage.setText(message.getMessage());
                        holder.content.setVisibility(View.GONE);
                    } else if (messageType == 5) {
                        holder.title.setVisibility(View.GONE);
                        holder.contentLayout.setVisibility(View.VISIBLE);
                        holder.contentArea.setVisibility(View.VISIBLE);
                        holder.contentImage.setVisibility(View.VISIBLE);
                        holder.contentImage.setImageResource(R.drawable.info_arrow);
                        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The action runs only when lockAction returns true. The bundle is
                                // filled from messages at click time through position, not from
                                // the message captured at bind time.
                                if (MainApplication.getInstance().lockAction(context, "waiting approval item click @" + clickLogTag)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("messageId", ((MessageEntity) messages.get(position)).getMessageId());
                                    bundle.putString("pairId", ((MessageEntity) messages.get(position)).getPairingId());
                                    bundle.putInt("surveyType", ((MessageEntity) messages.get(position)).getSurveyType());

                                    Intent intent = new Intent(context, CAMSSurveyActivity.class);
                                    // With NO_HISTORY the survey screen is not kept on the back
                                    // stack once the user leaves it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.putExtras(bundle);
                                    ((BaseActivity) context).startActivityForResult(intent, 601);
                                }
                            }
                        });
                        holder.errorContentLayout.setVisibility(View.GONE);
                        // The row text is the pairing name in bold, then a line break, then the
                        // message with its marked part styled.
                        String pairingName = ((MessageEntity) messages.get(position)).getPairingName();
                        SpannableStringBuilder messageStringBuilder = new SpannableStringBuilder(pairingName);
                        messageStringBuilder.setSpan(new TypefaceSpan("default"), 0, pairingName.length(), 0);
                        messageStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, pairingName.length(), 0);

                        holder.content.setVisibility(View.VISIBLE);

                        int colorId = ContextCompat.getColor(context, R.color.cams_push_info);
                        ForegroundColorSpan forColorSpan = new ForegroundColorSpan(colorId);
                        // the part of the message between the "@" markers is highlighted
                        int fromIndex = message.getMessage().indexOf("@");
                        int toIndex = message.getMessage().lastIndexOf("@");

                        // The indexes match the stripped text only when the message holds exactly
                        // two "@" markers. Example: for "Pair @Home@ ok", fromIndex is 5 and
                        // toIndex is 10, and stripping gives "Pair Home ok", where "Home" takes
                        // indexes 5 to 8. The bold italic span ends at toIndex - 1, which is 9,
                        // while the typeface and colour spans end at 10.
                        String content = message.getMessage().replace("@", "");
                        SpannableString spannableString = new SpannableString(content);
                        spannableString.setSpan(new TypefaceSpan("default"), fromIndex, toIndex, 0);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), fromIndex, toIndex - 1, 0);
                        spannableString.setSpan(forColorSpan, fromIndex, toIndex, 0);
                        messageStringBuilder.append("\n").append(spannableString);

                        holder.content.setText(messageStringBuilder);
                    } else {
                        // Types 0 and 3 show the plain message with the delete icon, and their tap
                        // area is wired to deleteListener with the message as its tag.
                        holder.contentArea.setVisibility(View.VISIBLE);
                        holder.contentArea.setOnClickListener(deleteListener);
                        holder.contentArea.setTag(message);
                        holder.contentImage.setVisibility(View.VISIBLE);
                        holder.errorContentLayout.setVisibility(View.GONE);
                        holder.content.setVisibility(View.VISIBLE);
                        holder.content.setText(message.getMessage());
                        holder.contentImage.setImageResource(R.drawable.info_delete);
                    }
                } else {
                    // Each group of types has its own header title key: P0704 for types 0, 3, 4
                    // and 5, P0703 for type 1, and P0702 for type 2.
                    holder.title.setText(((BaseActivity) context).getLocalizedString("P0704"));
                    holder.line.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.GONE);
                }
                break;

            case 1:
                // Type 1 shows the full error layout, including the error code.
                if (messageId != -1) {
                    holder.title.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    holder.contentLayout.setOnClickListener(null);
                    holder.contentArea.setVisibility(View.GONE);
                    holder.contentImage.setVisibility(View.GONE);
                    holder.errorContentLayout.setVisibility(View.VISIBLE);
                    holder.errorGroupName.setText(message.getGroupName());
                    holder.errorDeviceName.setText(message.getDeviceName());
                    holder.errorCode.setText(message.getErrorCode());
                    holder.errorMessage.setText(message.getMessage());
                    holder.content.setVisibility(View.GONE);
                } else {
                    holder.title.setText(((BaseActivity) context).getLocalizedString("P0703"));
                    holder.line.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.GONE);
                }
                break;

            case 2:
                if (messageId != -1) {
                    holder.title.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    holder.contentArea.setVisibility(View.VISIBLE);
                    holder.contentImage.setVisibility(View.VISIBLE);
                    holder.contentImage.setImageResource(R.drawable.info_arrow);
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MainApplication.getInstance().lockAction(context, "waiting approval item click @" + clickLogTag)) {
                                // The service type picks where the tap leads, and it is also
                                // passed in the bundle as the "messageType" string.
                                final int serviceType = ((MessageEntity) messages.get(position)).getServiceType();
                                Bundle data = new Bundle();
                                data.putString("groupName", ((MessageEntity) messages.get(position)).getGroupName());
                                data.putString("deviceName", ((MessageEntity) messages.get(position)).getDeviceName());
                                data.putString("message", ((MessageEntity) messages.get(position)).getMessage());
                                data.putString("deviceId", ((MessageEntity) messages.get(position)).getDeviceGuid());
                                data.putString("usrId", ((MessageEntity) messages.get(position)).getUsrId());
                                data.putString("note", ((MessageEntity) messages.get(position)).getNote());
                                data.putString("messageType", Integer.toString(serviceType));
                                // service type 2 is handled by the Flutter user approval page
                                if (serviceType == 2) {
                                    // When the approval page is reported open, the cached engine
                                    // is reused and no new activity is started. The engine is
                                    // created if missing, the approval route is pushed, a method
                                    // call handler is installed with this message's bundle, and
                                    // then the list activity is finished.
                                    if (MainApplication.getInstance().isA2wUserApprovalOpen()) {
                                        FlutterEngine approvalFE = FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_USER_APPROVAL");
                                        if (approvalFE == null) {
                                            // getCachedEngine returned null here, so the engine is
                                            // initialised under the same id and then fetched
                                            // again.
                                            FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_USER_APPROVAL");
                                            approvalFE = FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_USER_APPROVAL");
                                        }
                                        approvalFE.getNavigationChannel().pushRoute("/page_a2w_user_approval");

                                        // Each click binds a new handler carrying this message's
                                        // bundle to the user approval channel on the engine's
                                        // messenger.
                                        MethodChannel channel = new MethodChannel(approvalFE.getDartExecutor().getBinaryMessenger(), ChannelNames.userApprovalChannel);
                                        channel.setMethodCallHandler(new FlutterA2wUserApprovalActivity.ApprovalMethodCallHandler(data, true));

                                        ((InformationActivity) context).finish();
                                    } else {
                                        // withCachedEngine refers to the engine only by its id, so
                                        // the engine must already be cached before the intent is
                                        // built.
                                        if (FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_USER_APPROVAL") == null) {
                                            FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_USER_APPROVAL");
                                        }

                                        Intent intent = FlutterFragmentActivity.withCachedEngine("CACHED_ENGINE_ID_USER_APPROVAL")
                                                .build(context);
                                        // setClass points the built intent at the approval
                                        // activity while keeping the cached engine extras that the
                                        // builder added.
                                        intent.setClass(context, FlutterA2wUserApprovalActivity.class);
                                        // If the approval activity is already open, CLEAR_TOP
                                        // together with SINGLE_TOP brings that instance forward
                                        // instead of stacking a second copy, and it receives the
                                        // new extras through onNewIntent.
                                        if (MainApplication.getInstance().isActivityOpen(FlutterA2wUserApprovalActivity.class)) {
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        }
                                        intent.putExtras(data);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    // Other service types open the native permission approval
                                    // screen with the same bundle. It uses request code 601, the
                                    // same code the survey launch uses.
                                    Intent intent = new Intent(context, PermissionApprovalActivity.class);
                                    intent.putExtras(data);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ((BaseActivity) context).startActivityForResult(intent, 601);
                                }
                            }
                        }
                    });
                    // Type 2 rows show only the plain message text, and the error layout is
                    // hidden.
                    holder.errorContentLayout.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.content.setText(message.getMessage());
                } else {
                    holder.title.setText(((BaseActivity) context).getLocalizedString("P0702"));
                    holder.line.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }

        // set line
        if (messageId != -1) {
            final MessageEntity itemBefore = getItem(position - 1);
            int idBefore = itemBefore.getMessageId();
            if (idBefore == -1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        } else {
            // Separator rows follow the same rule. Header rows of the other types already had
            // their line hidden in the switch.
            if (messageType == -1) {
                final MessageEntity itemBefore = getItem(position - 1);
                int idBefore = itemBefore.getMessageId();
                if (idBefore == -1) {
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
            }
        }
        // hide the line when the list holds exactly five entries
        if (messages.size() == 5) {
            holder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's view lookups so that recycled rows skip findViewById. It is kept as the
     * row's tag.
     */
    static class ViewHolder {
        View line;
        TextView title;

        TextView content;
        ImageView contentImage;
        LinearLayout contentLayout;
        RelativeLayout contentArea;

        LinearLayout errorContentLayout;
        TextView errorGroupName;
        TextView errorDeviceName;
        TextView errorCode;
        TextView errorMessage;

        ViewHolder(View view) {
            line = view.findViewById(R.id.item_info_list_line);
            title = view.findViewById(R.id.item_info_list_title);

            content = (TextView) view.findViewById(R.id.item_info_list_content_tv);
            contentImage = view.findViewById(R.id.item_info_list_content_img);
            contentLayout = view.findViewById(R.id.item_info_list_content_layout);
            contentArea = view.findViewById(R.id.item_info_list_content_area);

            errorContentLayout = view.findViewById(R.id.item_error_content_layout);
            errorGroupName = view.findViewById(R.id.item_error_content_grp_nm);
            errorDeviceName = view.findViewById(R.id.item_error_content_rac_nm);
            errorCode = view.findViewById(R.id.item_error_content_code);
            errorMessage = view.findViewById(R.id.item_error_content_message);
        }
    }
}
