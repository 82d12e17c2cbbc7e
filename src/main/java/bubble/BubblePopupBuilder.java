package bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view as a tip bubble next to an anchor (CAMSMainActivity's status icons). The bubble
 * starts offsetX pixels from the left edge of the window and leaves cropX pixels free at the right,
 * so tips of icons further right start further right; a tap outside closes it.
 */
public class BubblePopupBuilder {

    private final Context context;
    private View contentView;

    public BubblePopupBuilder(Context context) {
        this.context = context;
    }

    public BubblePopupBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * gravity Gravity.TOP puts the bubble above the anchor, any other value below it.
     */
    public PopupWindow show(View anchor, int gravity, float offsetX, float cropX) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = Math.max((int) (screenWidth - offsetX - cropX), screenWidth / 4);
        PopupWindow popup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int y = gravity == Gravity.TOP
                ? location[1] - contentView.getMeasuredHeight()
                : location[1] + anchor.getHeight();
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, (int) offsetX, Math.max(y, 0));
        return popup;
    }
}
