/*
 * Picks one entry from a list of strings on a wheel and, on confirm, reports the chosen index to a
 * listener. newInstance stores the list and the starting index in fields, onCreateView builds the
 * wheel from them, and ItemAdapter reads directly from the same list. Cancel and confirm both
 * dismiss the dialog, but only confirm calls the listener.
 */
package com.raldafen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.raldafen.R;
import com.raldafen.dialog.base.BaseDialogBottomFragment;

import java.util.List;

public class SelectCategoryDialog extends BaseDialogBottomFragment {

    @BindView(R.id.loopView) WheelView loopView;

    private List<String> items;

    private int selectedIndex;

    private OnItemClickListener listener;

    /**
     * Items and index are kept only in fields and not in arguments, so they are unset if Android
     * recreates the dialog.
     */
    public static SelectCategoryDialog newInstance(List<String> items, int selectedIndex){
        SelectCategoryDialog dialog = new SelectCategoryDialog();
        dialog.setItems(items);
        dialog.setSelectedIndex(selectedIndex);
        return dialog;
    }

    public interface OnItemClickListener{
        void onItemClick(int index);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_sure:
                dismiss();
                if (listener != null){
                    // Reads the wheel's current position after dismiss. The listener gets the
                    // index into items, not the string.
                    listener.onItemClick(loopView.getCurrentItem());
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_category, container, false);
        ButterKnife.bind(this, view);
        // Non-cyclic, so scrolling stops at the first and last item instead of wrapping around.
        loopView.setCyclic(false);
        loopView.setCurrentItem(selectedIndex);
        loopView.setAdapter(new ItemAdapter(items));
        return view;
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void setItems(List<String> items) {
        this.items = items;
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Wraps the list without copying it, so the wheel reads the caller's list directly. indexOf
     * returns -1 for a string that is not in the list.
     */
    private class ItemAdapter implements WheelAdapter<String> {

        private List<String> items;

        private ItemAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public String getItem(int i) {
            return items.get(i);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public int indexOf(String s) {
            return items.indexOf(s);
        }
    }
}
