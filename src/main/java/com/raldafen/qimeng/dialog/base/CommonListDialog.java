/*
 * Shows a bottom sheet that lists plain strings. newInstance stores the list as JSON in the
 * fragment arguments, and onCreate parses it back. onCreateView then inflates the layout, binds
 * views with ButterKnife and hands the list to a TextListAdapter. Tapping a row dismisses the
 * dialog and then passes the tapped index to the listener set through setItemClickListener. The
 * exit view only dismisses.
 */
package com.raldafen.qimeng.dialog.base;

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
import com.raldafen.qimeng.R;

import lib.common.core.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出列表Dialog
 */
public class CommonListDialog extends BaseDialogBottomFragment {
    /**
     * Argument key for the JSON form of the list. newInstance writes it and onCreate reads it, so
     * both must use this same constant.
     */
    private static final String KEY_ITEMS = "keyItems";
    private List<String> items;
    @BindView(R.id.rv_itemList)
    RecyclerView rv_itemList;
    public static CommonListDialog newInstance(List<String> items){
        CommonListDialog dialog=new CommonListDialog();
        Bundle bundle=new Bundle();
        // The list is kept as a single JSON string, which onCreate turns back into a List with
        // JsonUtils.toList.
        bundle.putString(KEY_ITEMS,JsonUtils.toJson(items));
        dialog.setArguments(bundle);
        return dialog;
    }

    @OnClick({R.id.tv_exit})
    public void onClickView(View view){
        if(view.getId()==R.id.tv_exit){
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args=getArguments();
        if(args!=null){
            items=JsonUtils.toList(args.getString(KEY_ITEMS),String.class);
        }
        // If there are no arguments or parsing gives null, an empty list is used, so the adapter
        // built in onCreateView never receives null.
        if(items==null){
            items=new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_common_list,container,false);
        ButterKnife.bind(this,view);
        BaseQuickAdapter<String, BaseViewHolder> adapter=new TextListAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is dismissed first and the listener is called after. The position is
                // the adapter index, which follows the order of the list given to newInstance.
                dismiss();
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
        rv_itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_itemList.setAdapter(adapter);
        return view;
    }

    /**
     * This is optional. When it is null, tapping a row only dismisses the dialog.
     */
    private TextItemClickListener itemClickListener;

    public void setItemClickListener(TextItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface TextItemClickListener{
        void onItemClick(int position);
    }

    private static class TextListAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        private TextListAdapter(@Nullable List<String> data) {
            super(R.layout.item_common_list_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item,item);
            // The divider is hidden only on the last row. With 3 items, positions 0 and 1 show it
            // and position 2 (size - 1) hides it.
            helper.setVisible(R.id.view_line,helper.getAdapterPosition()!=getData().size()-1);
        }
    }
}
