/*
 * Builds its view from dialog_base in onCreateView, reading the title, button texts, colours,
 * listeners and cancel flags stored by the setters, so these must be set before the view is
 * created. Subclasses put their own body into the content frame by overriding getContentView. Each
 * button runs its listener, if there is one, and then dismisses the dialog.
 */
package com.raldafen.core.widget.dialog.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.raldafen.core.R;

/**
 * A dialog with a title, a content slot (getContentView) and a negative and a positive button.
 * A button whose text is "" is hidden; either button closes the dialog after its listener ran.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Default colours for the negative and positive button text; callers may also pass them to the
     * colour setters.
     */
    public static final int GRAY_TEXT_COLOR = Color.parseColor("#999999");
    public static final int BLUE_TEXT_COLOR = Color.parseColor("#2F7CF6");
    public static final int RED_TEXT_COLOR = Color.parseColor("#F04040");

    /**
     * An empty title hides the title view in onCreateView.
     */
    private String title = "";
    private String content = "";
    /**
     * Defaults for the two buttons; each text is read only when the view is created.
     */
    private String negativeText = "取消";
    private String positiveText = "确定";
    private int negativeTextColor = GRAY_TEXT_COLOR;
    private int positiveTextColor = BLUE_TEXT_COLOR;
    /**
     * Both flags default to true and are applied in onCreateView, so changing them later does not
     * affect a dialog already built.
     */
    private boolean cancelableDialog = true;
    private boolean outsideTouchableDialog = true;
    private OnDialogClickListener onNegativeClickListener;
    private OnDialogClickListener onPositiveClickListener;

    @Nullable
    public View getContentView() {
        // A subclass returns its body here; it is added to the content frame each time the view is
        // created, so the view must not already have a parent.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base, container, false);
        TextView titleView = view.findViewById(R.id.tv_dialogTitle);
        titleView.setText(title);
        // TextUtils.isEmpty treats null and an empty string alike, so setTitle(null) also hides
        // the title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        View contentView = getContentView();
        if (contentView != null) {
            ((FrameLayout) view.findViewById(R.id.fl_dialogContent)).addView(contentView);
        }
        bindButton(view.findViewById(R.id.tv_dialogNegative), negativeText, negativeTextColor, onNegativeClickListener);
        bindButton(view.findViewById(R.id.tv_dialogPositive), positiveText, positiveTextColor, onPositiveClickListener);
        // Only false is pushed to setCancelable; with true the DialogFragment's own cancelable
        // setting is left as it is.
        if (!cancelableDialog) setCancelable(false);
        // getDialog is null when the fragment is not shown as a dialog, and the outside-touch flag
        // is then skipped.
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(outsideTouchableDialog);
        return view;
    }

    /**
     * The listener is captured when the view is built, so one set later is used only after the
     * view is created again.
     */
    private void bindButton(TextView button, String text, int color, OnDialogClickListener listener) {
        button.setText(text);
        button.setTextColor(color);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
            // Runs even without a listener; state loss is allowed so a click after the state is
            // saved does not throw.
            dismissAllowingStateLoss();
        });
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getNegativeText() { return negativeText; }

    public void setNegativeText(String negativeText) { this.negativeText = negativeText; }

    public String getPositiveText() { return positiveText; }

    public void setPositiveText(String positiveText) { this.positiveText = positiveText; }

    public void setNegativeTextColor(int color) { negativeTextColor = color; }

    public void setPositiveTextColor(int color) { positiveTextColor = color; }

    public boolean getCancelableDialog() { return cancelableDialog; }

    public void setCancelableDialog(boolean cancelable) { cancelableDialog = cancelable; }

    public boolean getOutsideTouchableDialog() { return outsideTouchableDialog; }

    public void setOutsideTouchableDialog(boolean touchable) { outsideTouchableDialog = touchable; }

    public OnDialogClickListener getOnNegativeClickListener() { return onNegativeClickListener; }

    public void setOnNegativeClickListener(OnDialogClickListener listener) { onNegativeClickListener = listener; }

    public OnDialogClickListener getOnPositiveClickListener() { return onPositiveClickListener; }

    public void setOnPositiveClickListener(OnDialogClickListener listener) { onPositiveClickListener = listener; }
}
