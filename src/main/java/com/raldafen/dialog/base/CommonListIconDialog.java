/*
 * Shows a titled dialog listing rows of text, each with an icon on its left, and reports the
 * tapped row. newInstance packs the title and the list into fragment arguments through
 * buildArguments, onCreate unpacks them into title and itemList, and onCreateView binds the views,
 * fills IconItemAdapter and sets the title text. A row tap only forwards the position to the
 * listener from setClickListener and leaves the dialog open; the exit view dismisses it.
 */
package com.raldafen.dialog.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldafen.R;
import com.raldafen.core.holder.SerializableHolder;
import com.raldafen.core.model.ListIconBean;

import java.util.ArrayList;
import java.util.List;

public class CommonListIconDialog extends BaseDialogBottomFragment {

    private static final String KEY_TITLE = "keyTitle";
    private static final String KEY_ITEMS = "keyItems";

    /**
     * 实例化对象
     *
     * @param title    标题
     * @param itemList 列表数据源
     * @return {@link CommonListIconDialog}
     */
    public static CommonListIconDialog newInstance(String title, List<ListIconBean> itemList) {
        CommonListIconDialog dialog = new CommonListIconDialog();
        // Arguments survive the system rebuilding the fragment, so title and items go through them
        // rather than through fields set after construction.
        dialog.setArguments(buildArguments(title, itemList));
        return dialog;
    }

    @BindView(R.id.rv_itemList) RecyclerView rv_itemList;
    @BindView(R.id.tv_Title) TextView tv_Title;

    protected String title;
    protected List<ListIconBean> itemList;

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
            // Both keys must match buildArguments; a missing title simply stays null.
            itemList = SerializableHolder.fromJsonArray(bundle.getString(KEY_ITEMS), ListIconBean.class);
            title = bundle.getString(KEY_TITLE);
        }
        // An empty list replaces a missing or null result so the adapter never receives null.
        if (itemList == null) itemList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_common_icon_list, container, false);

        ButterKnife.bind(this, view);

        final BaseQuickAdapter mAdapter = new IconItemAdapter(itemList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike CommonListDialog, the dialog stays open after a row tap. clickListener is
                // not kept in the arguments, so after the system rebuilds the fragment it is null
                // until set again, which the null check covers.
                if (clickListener != null) clickListener.onItemClick(position);
            }
        });
        rv_itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_itemList.setAdapter(mAdapter);

        // title is null when no arguments were given; a TextView shows null as empty text.
        tv_Title.setText(title);
        return view;
    }

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static class IconItemAdapter extends BaseQuickAdapter<ListIconBean, BaseViewHolder> {
        private IconItemAdapter(@Nullable List<ListIconBean> data) {
            super(R.layout.item_common_list_icon_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListIconBean item) {
            // Divider hidden only on the final row: for 4 items, position 3 equals size 4 minus 1.
            helper.setVisible(R.id.view_line, helper.getAdapterPosition() != mData.size() - 1);
            TextView tv_title = helper.getView(R.id.tv_title);
            // 设置显示文本
            tv_title.setText(item.getTitle());
            // 设置文本左侧显示的图片
            Drawable drawable = ContextCompat.getDrawable(tv_title.getContext(), item.getIconId());
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, which start empty, so
                // they are set to its minimum size first or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    // ======================================= 辅助方法 ======================================= //
    private static Bundle buildArguments(String title, List<ListIconBean> itemList) {
        // The title goes in as-is and the list as one string from SerializableHolder.toJson;
        // onCreate reads both keys back.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_ITEMS, SerializableHolder.toJson(itemList));
        return bundle;
    }

}
