/*
 * Provides an expandable home item view that inflates view_home_expand into itself and keeps mode
 * entries from CommonUtils. It also keeps two parallel six-entry arrays of drawable ids, one for
 * on and one for off, and the group set by setGroupData.
 */
package com.zennolor.ACCsmart.ui.home;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;

public class HomeExpandView extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the context passed to the constructor.
     */
    private Context context = null;

    /**
     * Stays null until setGroupData is called.
     */
    private GroupEntity groupEntity = null;

    /**
     * Filled with CommonUtils.getModeEntities(5).
     */
    private final ArrayList addedItems = new ArrayList<>();

    private final ArrayList unusedItems = new ArrayList<>();

    /**
     * Filled with CommonUtils.getVentilatorModes(5).
     */
    private final ArrayList itemsFromUtil = new ArrayList<>();

    /**
     * Drawable ids for the on state, indexed in step with iconsOff. Index 0 is the same auto icon
     * in both arrays, so the auto entry looks the same on and off.
     */
    private int[] iconsOn;

    private int[] iconsOff;

    public HomeExpandView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0 to the three-argument constructor, which inflates the layout and
        // fills the lists.
        this(context, attrs, 0);
        this.context = context;
        addedItems.addAll(CommonUtils.getModeEntities(5));
        itemsFromUtil.addAll(CommonUtils.getVentilatorModes(5));
        iconsOn = new int[]{
                R.drawable.img_display_02_07_auto_ss,
                R.drawable.img_display_02_05_ss,
                R.drawable.img_display_02_04_ss,
                R.drawable.img_display_02_03_ss,
                R.drawable.img_display_02_02_ss,
                R.drawable.img_display_02_01_ss
        };

        iconsOff = new int[]{
                R.drawable.img_display_02_07_auto_ss,
                R.drawable.img_display_02_05_ss_off,
                R.drawable.img_display_02_04_ss_off,
                R.drawable.img_display_02_03_ss_off,
                R.drawable.img_display_02_02_ss_off,
                R.drawable.img_display_02_01_ss_off
        };
    }

    public HomeExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated first, so its child views exist before any other setup runs.
        inflateLayout();
        this.context = context;
        addedItems.addAll(CommonUtils.getModeEntities(5));
        itemsFromUtil.addAll(CommonUtils.getVentilatorModes(5));
        iconsOn = new int[]{
                R.drawable.img_display_02_07_auto_ss,
                R.drawable.img_display_02_05_ss,
                R.drawable.img_display_02_04_ss,
                R.drawable.img_display_02_03_ss,
                R.drawable.img_display_02_02_ss,
                R.drawable.img_display_02_01_ss
        };

        iconsOff = new int[]{
                R.drawable.img_display_02_07_auto_ss,
                R.drawable.img_display_02_05_ss_off,
                R.drawable.img_display_02_04_ss_off,
                R.drawable.img_display_02_03_ss_off,
                R.drawable.img_display_02_02_ss_off,
                R.drawable.img_display_02_01_ss_off
        };
    }

    private void inflateLayout() {
        // attachToRoot true makes the inflated views direct children of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_expand, this, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
    }

    public void setGroupData(GroupEntity groupEntity) {
        // Stores the reference without copying it.
        this.groupEntity = groupEntity;
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
    }

    public interface OnExpandClickListener {
    }
}
