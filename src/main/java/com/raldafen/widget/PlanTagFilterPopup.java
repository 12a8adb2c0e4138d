/*
 * Shows a tag-filter popup that fills the screen width and lays out items in a four-column grid,
 * with title items spread across a full row. setAlbumTagBeanList loads the items. A tap on an age
 * or theme tag clears the other tags of that type, selects the tapped one, tells the listener and
 * dismisses the popup. The beans are shared by reference with the caller, so selection changes
 * show up in the caller's objects.
 */
package com.raldafen.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldafen.R;
import com.raldafen.adapter.AlbumTagFilterAdapter;
import com.raldafen.core.model.AlbumTagBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PlanTagFilterPopup extends BasePopupWindow {
    private AlbumTagFilterAdapter adapter;
    /**
     * Shared with the adapter as its data; setAlbumTagBeanList refills it in place so the adapter
     * never loses track of it.
     */
    private List<AlbumTagBean> albumTagBeans;
    private OnClickListener clickListener;

    public PlanTagFilterPopup(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvList = findViewById(R.id.rvList);
        albumTagBeans=new ArrayList<>();
        adapter=new AlbumTagFilterAdapter(albumTagBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used as an index into this list, which works because the
                // adapter holds this very list.
                AlbumTagBean bean=albumTagBeans.get(position);
                int tagType=bean.getTagType();
                // Tags of any other type, such as titles, do nothing on tap and the popup stays
                // shown.
                if (tagType==AlbumTagBean.TYPE_TAG_AGE || tagType==AlbumTagBean.TYPE_TAG_THEME){
                    // Deselecting all beans of the same type first keeps the choice single per
                    // type, e.g. picking a new theme drops the old theme.
                    for(AlbumTagBean bean2:albumTagBeans){
                        if (bean2.getTagType()==bean.getTagType()){
                            bean2.setSelected(false);
                        }
                    }
                    // Must follow the loop, which also unselects the tapped bean.
                    bean.setSelected(true);
                    if (clickListener!=null){
                        // Fires before dismiss; the listener gets no arguments and reads the
                        // selected beans itself.
                        clickListener.onSelectedTag();
                    }
                    dismiss();
                }
            }
        });
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads the outer popup's adapter field; a position with no item gets null and
                // falls back to 1 column.
                AlbumTagBean bean=PlanTagFilterPopup.this.adapter.getItem(position);
                if (bean==null){
                    return 1;
                }
                if (bean.getItemType()==AlbumTagBean.TYPE_TAG_TITLE){
                    // A title spans all 4 columns to head its own row; tags take 1 column each.
                    return 4;
                }
                return 1;
            }
        });
        // 4 columns, matching the title span above.
        rvList.setLayoutManager(new GridLayoutManager(getContext(),4, LinearLayoutManager.VERTICAL,false));
        rvList.setAdapter(adapter);
        setAutoLocatePopup(true);
        setBackground(Color.TRANSPARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_tag_filter_view);
    }


    public void setAlbumTagBeanList(List<AlbumTagBean> albumTagBeans){
        this.albumTagBeans.clear();
        this.albumTagBeans.addAll(albumTagBeans);
        // Refreshes every row, since the whole list content changed.
        adapter.notifyDataSetChanged();
    }

    public interface OnClickListener{
        void onSelectedTag();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
