/*
 * Shows a dialog listing plain strings and reports which row was tapped. newInstance stores the
 * list as one string in the fragment arguments, onCreate reads it back into items, and
 * onCreateView binds the views and hands items to TextItemAdapter. A row tap dismisses the dialog
 * and then passes the row position to the listener given by setClickListener, while the exit view
 * only dismisses.
 */
package com.raldafen.dialog.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldafen.R;
import com.raldafen.core.holder.SerializableHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonListDialog extends BaseDialogBottomFragment {

    private static final String KEY_ITEMS = "keyItems";

    /**
     * 实例化对象
     *
     * @param items {@link List} String类型 列表数据源
     * @return {@link CommonListDialog}
     */
    public static CommonListDialog newInstance(List<String> items) {
        CommonListDialog dialog = new CommonListDialog();

        Bundle bundle = new Bundle();
        // The list travels as a single string under KEY_ITEMS because the arguments Bundle is what
        // the system uses to rebuild the fragment; onCreate must read the same key back with
        // fromJsonArray.
        bundle.putString(KEY_ITEMS, SerializableHolder.toJson(items));
        dialog.setArguments(bundle);

        return dialog;
    }

    @BindView(R.id.rv_itemList) RecyclerView rv_itemList;

    private List<String> items;

    @OnClick(R.id.tv_exit)
    public void onClickView(View view) {
        if (view.getId() == R.id.tv_exit) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            items = SerializableHolder.fromJsonArray(bundle.getString(KEY_ITEMS), String.class);
        }
        // Missing arguments or a null read fall back to an empty list, so the adapter and its size
        // check in convert never see null.
        if (items == null) items = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_common_list, container, false);

        // Binding must happen before rv_itemList is used below; it fills rv_itemList and wires
        // tv_exit to onClickView.
        ButterKnife.bind(this, view);

        final BaseQuickAdapter mAdapter = new TextItemAdapter(items);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closing; position is the adapter row, e.g. 0 for the first string.
                dismiss();
                if (clickListener != null) clickListener.onItemClick(position);
            }
        });
        rv_itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_itemList.setAdapter(mAdapter);

        return view;
    }

    /**
     * Held only on this instance and not in the arguments, so a fragment rebuilt by the system has
     * no listener until setClickListener is called again; the null check in the row click covers
     * that.
     */
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static class TextItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private TextItemAdapter(@Nullable List<String> data) {
            super(R.layout.item_common_list_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item, item);
            // The divider is hidden on the last row only: with 3 items, positions 0 and 1 show it,
            // and position 2 equals size 3 minus 1, so it is hidden.
            helper.setVisible(R.id.view_line, helper.getAdapterPosition() != mData.size() - 1);
        }
    }

}
