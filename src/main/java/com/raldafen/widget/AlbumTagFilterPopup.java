/*
 * Shows a full-width popup of tag items in a four-column grid, where title items take a whole row.
 * The caller fills it with setAlbumTagBeanList. Tapping an age or theme tag makes it the only
 * selected tag of its type, calls the listener, and closes the popup. addAll stores the same bean
 * objects the caller passed, so the caller can read the new selection from its own beans.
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

public class AlbumTagFilterPopup extends BasePopupWindow {
    private AlbumTagFilterAdapter adapter;
    /**
     * The adapter is built on this list object, which is only cleared and refilled, never
     * replaced, so the adapter always sees the current data.
     */
    private List<AlbumTagBean> albumTagBeans;
    private OnClickListener clickListener;

    public AlbumTagFilterPopup(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rvList = findViewById(R.id.rvList);
        albumTagBeans=new ArrayList<>();
        adapter=new AlbumTagFilterAdapter(albumTagBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes this list directly, which lines up with the adapter only
                // because the adapter wraps this same list.
                AlbumTagBean bean=albumTagBeans.get(position);
                int tagType=bean.getTagType();
                // Only age and theme tags are single-choice; a tap on a title or any other type is
                // ignored and leaves the popup open.
                if (tagType==AlbumTagBean.TYPE_TAG_AGE || tagType==AlbumTagBean.TYPE_TAG_THEME){
                    // Clears every bean of the tapped type, so at most one stays selected per
                    // type: tapping a second age tag deselects the first.
                    for(AlbumTagBean bean2:albumTagBeans){
                        if (bean2.getTagType()==bean.getTagType()){
                            bean2.setSelected(false);
                        }
                    }
                    // Set after the loop, because the loop also clears the tapped bean.
                    bean.setSelected(true);
                    if (clickListener!=null){
                        // The callback carries no data; the listener must scan the beans to find
                        // what is selected.
                        clickListener.onSelectedTag();
                    }
                    dismiss();
                }
            }
        });
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                AlbumTagBean bean=adapter.getItem(position);
                if (bean==null){
                    return 1;
                }
                // Titles fill all 4 columns so each sits on its own row above its tags; every
                // other item takes 1 column, giving four tags per row.
                if (bean.getItemType()==AlbumTagBean.TYPE_TAG_TITLE){
                    return 4;
                }
                return 1;
            }
        });
        // The span count of 4 must match the title span returned above, or titles would not fill
        // exactly one row.
        rvList.setLayoutManager(new GridLayoutManager(getContext(),4,LinearLayoutManager.VERTICAL,false));
        rvList.setAdapter(adapter);
        setAutoLocatePopup(true);
        setBackground(Color.TRANSPARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_tag_filter_view);
    }


    /**
     * Replaces the shown items with the given beans and redraws the whole grid; the caller's list
     * object itself is not kept.
     */
    public void setAlbumTagBeanList(List<AlbumTagBean> albumTagBeans){
        this.albumTagBeans.clear();
        this.albumTagBeans.addAll(albumTagBeans);
        adapter.notifyDataSetChanged();
    }

    public interface OnClickListener{
        void onSelectedTag();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
