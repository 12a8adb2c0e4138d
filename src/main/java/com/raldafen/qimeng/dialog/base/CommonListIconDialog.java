/*
 * Shows a bottom sheet with a title and a list of rows, each drawn as text with an icon on its
 * left. newInstance builds the arguments through createArguments, which stores the title and a
 * JSON form of the ListIconBean list. onCreate reads both values back, and onCreateView binds the
 * views, fills an IconListAdapter and sets the title. Unlike CommonListDialog, tapping a row only
 * reports its position and leaves the dialog open. The exit view dismisses it.
 */
package com.raldafen.qimeng.dialog.base;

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
import com.raldafen.core.model.ListIconBean;
import com.raldafen.qimeng.R;

import lib.common.core.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出图标列表件Dialog
 */
public class CommonListIconDialog extends BaseDialogBottomFragment {
    /**
     * These argument keys are shared by createArguments and onCreate.
     */
    private static final String KEY_TITLE="keyTitle";
    private static final String KEY_ITEMS="keyItems";
    /**
     * Filled in onCreate from the arguments. title stays null when there are no arguments.
     */
    protected String title;
    protected List<ListIconBean> icons;
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.rv_itemList)
    RecyclerView rv_itemList;
    public static CommonListIconDialog newInstance(String title,List<ListIconBean> items){
        CommonListIconDialog dialog=new CommonListIconDialog();
        dialog.setArguments(createArguments(title,items));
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
            // The items come back from JSON. The title is read in the same block, so when there
            // are no arguments neither value is set.
            icons=JsonUtils.toList(args.getString(KEY_ITEMS),ListIconBean.class);
            title=args.getString(KEY_TITLE);
        }
        // Only the list gets an empty fallback; title has none and may stay null.
        if(icons==null){
            icons=new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_common_icon_list,container,false);
        ButterKnife.bind(this,view);
        BaseQuickAdapter<ListIconBean,BaseViewHolder> adapter=new IconListAdapter(icons);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog stays open after a row tap, so the listener decides whether to
                // dismiss it.
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
        rv_itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_itemList.setAdapter(adapter);
        // This must come after ButterKnife.bind, because that call is what assigns tv_Title.
        tv_Title.setText(title);
        return view;
    }

    /**
     * Stores the title unchanged and the list as JSON. These are the same keys and formats that
     * onCreate reads.
     */
    private static Bundle createArguments(String title,List<ListIconBean> items){
        Bundle bundle=new Bundle();
        bundle.putString(KEY_TITLE,title);
        bundle.putString(KEY_ITEMS,JsonUtils.toJson(items));
        return bundle;
    }

    private IconItemClickListener itemClickListener;

    public void setItemClickListener(IconItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface IconItemClickListener{
        void onItemClick(int position);
    }

    private static class IconListAdapter extends BaseQuickAdapter<ListIconBean,BaseViewHolder>{

        private IconListAdapter(@Nullable List<ListIconBean> data) {
            super(R.layout.item_common_list_icon_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListIconBean item) {
            // The divider is hidden only on the last row. With 4 rows, positions 0 to 2 show it
            // and position 3 hides it.
            helper.setVisible(R.id.view_line,helper.getAdapterPosition()!=getData().size()-1);
            TextView textView=helper.getView(R.id.tv_title);
            textView.setText(item.getTitle());
            // getIconId is used as a drawable resource id. If no drawable comes back, the
            // TextView's compound drawables are left as they are.
            Drawable drawable=ContextCompat.getDrawable(textView.getContext(),item.getIconId());
            if(drawable!=null){
                // setCompoundDrawables uses the bounds already set on the drawable, so they are
                // set here to its minimum size. The drawable is placed in the left slot.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable,null,null,null);
            }
        }
    }
}
