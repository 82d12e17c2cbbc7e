/*
 * Fills a list view with permission rows taken from a shared list of PermissionEntity objects,
 * showing one of two row areas according to each entity's permission value. Value 0 shows the
 * pending area with an approve control. Any other value shows the approved area with a note, edit
 * and delete buttons and an allow checkbox. The edit, delete and approve controls find their
 * entity through view tags set at the end of getView. The checkbox writes 2 or 1 straight into the
 * entity before the listener is told, so the caller's list changes in place.
 */
package com.zennolor.ACCsmart.ui.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.PermissionEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 権限設定アダプター
 */
class PermissionAdapter extends BaseAdapter {
    // 未承認権限
    private static final Integer pendingPermission = 0;

    // 拒否権限
    private static final Integer deniedPermission = 1;

    // 許可権限
    private static final Integer allowedPermission = 2;

    // 権限設定情報リスト
    private final ArrayList<PermissionEntity> entities;

    // コンテキスト
    private final Context context;

    // リスナー
    private final OnPermissionActionListener listener;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param entities リスト
     * @param listener リスナー
     */
    PermissionAdapter(Context context, ArrayList<PermissionEntity> entities, OnPermissionActionListener listener) {
        super();
        // The list is held by reference, so checkbox changes are written into the same entity
        // objects the caller owns.
        this.entities = entities;
        this.context = context;
        this.listener = listener;
    }

   /**
     * リスト行数
     */
    @Override
    public int getCount() {
        // The row count follows the list size at each call, so additions and removals in the
        // shared list change it directly.
        return entities.size();
    }

   /**
     * 行データ取得
     *
     * @param position ポジション
     * @return アイテム
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

   /**
     * アイテムID取得
     *
     * @param position ポジション
     * @return ID
     */
    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id; nothing from the entity is used.
        return position;
    }

   /**
     * 表示処理
     *
     * @param position ポジション
     * @param convertView ビュー
     * @param parent 親ビュー
     * @return View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PermissionViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed in. The holder is stored as the
        // view tag, so recycled rows skip the findViewById lookups.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.activity_adapter_permission, parent, false);
            // The theme typeface is applied only at inflation; a recycled row already carries it
            // from its first bind.
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(this.context).getTypeface());
            viewHolder = new PermissionViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (PermissionViewHolder) convertView.getTag();
        }

        // 権限管理表示とか許可表示の切り替え
        if(pendingPermission.equals(entities.get(position).getPermission())) {
            // Permission 0 shows the pending area and hides the approved one. A value of 1, 2 or
            // any other value shows the approved area instead.
            viewHolder.area1Layout.setVisibility(View.GONE);
            viewHolder.area2Layout.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.area1Layout.setVisibility(View.VISIBLE);
            viewHolder.area2Layout.setVisibility(View.GONE);
        }

        if(pendingPermission.equals(entities.get(position).getPermission())) {
            // 未承認エリアの内容を表示
            viewHolder.waitApprovalText.setText(((BaseActivity) context).getLocalizedString("P1906"));
            // Each click listener reads the entity from the clicked view's tag at click time, not
            // from position. The tags are refreshed at the end of every bind, so a recycled row
            // reports the entity it currently shows.
            viewHolder.approvalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onApprove((PermissionEntity) v.getTag());
                }
            });
        }
        else {
            // 削除ボタン
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete((PermissionEntity) v.getTag());
                }
            });
            // 編集ボタン
            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEdit((PermissionEntity) v.getTag());
                }
            });
        }

        if(pendingPermission.equals(entities.get(position).getPermission())) {
            // 未承認時のNote
            viewHolder.note2Text.setText(entities.get(position).getNote());
        }
        else {
            // 承認後のNote
            viewHolder.note1Text.setText(entities.get(position).getNote());

            // 許可チェックボックス
            viewHolder.allowCheckBox.setOnCheckedChangeListener(null);
            // The old listener is removed before setChecked; otherwise restoring a recycled
            // checkbox would write into another row's entity. Example: a box reused from row 3 and
            // now bound to denied row 5 would, on setChecked(false), still carry tag 3 and set row
            // 3's entity to 1.
            viewHolder.allowCheckBox.setChecked(allowedPermission.equals(entities.get(position).getPermission()));
            // The position is kept in the tag and read back through toString and parseInt in both
            // checkbox listeners.
            viewHolder.allowCheckBox.setTag(position);

            viewHolder.allowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking stores 2 and unchecking stores 1. The checkbox never stores 0, so a
                    // row cannot return to the pending area from here.
                    Integer currentPosition = Integer.parseInt(buttonView.getTag().toString());
                    if(isChecked) {
                        entities.get(currentPosition).setPermission(allowedPermission);
                    }
                    else {
                        entities.get(currentPosition).setPermission(deniedPermission);
                    }
                }
            });

            // On a user tap the checkbox toggles, and its change listener runs before this click
            // listener. As a result, onAllowChanged receives the entity with its permission
            // already updated.
            viewHolder.allowCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompoundButton compoundButton = (CompoundButton) v;
                    int selectPosition = Integer.parseInt(compoundButton.getTag().toString());
                    listener.onAllowChanged(compoundButton, entities.get(selectPosition));
                }
            });
        }

        // ボタンに権限情報を設定
        PermissionEntity permissionEntity = entities.get(position);
        // Tags are set on all three controls whichever area is visible, so every click listener
        // above resolves to the entity bound in this pass.
        viewHolder.editButton.setTag(permissionEntity);
        viewHolder.deleteButton.setTag(permissionEntity);
        viewHolder.approvalLayout.setTag(permissionEntity);

        return convertView;
    }

   /**
     * イベントリスナー
     */
    public interface OnPermissionActionListener {
        /** 削除 */
        void onDelete(PermissionEntity entity);

        /** 編集 */
        void onEdit(PermissionEntity entity);

        /** 承認リスナー */
        void onApprove(PermissionEntity entity);

        /** 許可変更 */
        void onAllowChanged(CompoundButton compoundButton, PermissionEntity entity);
    }

    /**
     * ビューホルダクラス
     */
    static class PermissionViewHolder {
        // 承認済みエリア-Note
        TextView note1Text;

        // 承認済みエリア-編集
        ImageView editButton;

        // 承認済みエリア-許可
        CheckBox allowCheckBox;

        // 承認済みエリア-削除
        ImageView deleteButton;

        // 承認済みエリア
        LinearLayout area1Layout;

        // 承認待ちエリア-Note
        TextView note2Text;

        // 承認待ちエリア-承認
        RelativeLayout approvalLayout;

        // 承認待ちエリア
        LinearLayout area2Layout;

        // 区切り線
        View dividerLine;

        // 承認待ちエリア-テキスト表示
        TextView waitApprovalText;

        /**
         * コンストラクタ
         *
         * @param view ビュー
         */
        PermissionViewHolder(View view) {
            // Views from both areas are looked up once per inflated row, and the holder then
            // serves every later bind of that row.
            note1Text = view.findViewById(R.id.permission_adapter_note1);
            editButton = view.findViewById(R.id.permission_adapter_edit);
            allowCheckBox = view.findViewById(R.id.permission_adapter_allow);
            deleteButton = view.findViewById(R.id.permission_adapter_delete);
            area1Layout = view.findViewById(R.id.permission_adapter_area1);

            note2Text = view.findViewById(R.id.permission_adapter_note2);
            approvalLayout = view.findViewById(R.id.permission_adapter_approval);
            area2Layout = view.findViewById(R.id.permission_adapter_area2);
            dividerLine = view.findViewById(R.id.permission_adapter_line);
            waitApprovalText = view.findViewById(R.id.manage_approval_wait_approval);
        }
    }
}
