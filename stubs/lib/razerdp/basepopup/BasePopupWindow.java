// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow), which Maven Central serves only as 3.x with
// another API: a popup backed by android.widget.PopupWindow whose content comes from onCreateContentView(),
// called from the constructor, and which shows below its anchor (above it when auto-located and there
// is no room below).
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean autoLocatePopup;

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        // made first, as the setters may be called from onCreateContentView()
        popupWindow = new PopupWindow(null, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView = onCreateContentView();
        popupWindow.setContentView(contentView);
    }

    public abstract View onCreateContentView();

    public View createPopupById(@LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void showPopupWindow(View anchor) {
        if (autoLocatePopup) {
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            contentView.measure(View.MeasureSpec.makeMeasureSpec(frame.width(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int below = frame.bottom - location[1] - anchor.getHeight();
            int above = location[1] - frame.top;
            if (contentView.getMeasuredHeight() > below && above > below) {
                popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - contentView.getMeasuredHeight());
                return;
            }
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /** The colour drawn behind the popup's content. */
    public void setBackground(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setHeight(int height) {
        popupWindow.setHeight(height);
    }

    /** Shows the popup above its anchor when it does not fit below. */
    public void setAutoLocatePopup(boolean autoLocatePopup) {
        this.autoLocatePopup = autoLocatePopup;
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
