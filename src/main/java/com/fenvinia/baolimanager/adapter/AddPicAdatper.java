/*
 * Backs a grid of picture tiles with a list of strings that the adapter keeps by reference. The
 * string "add" marks the tile that adds a picture, and every other string is a path or URL loaded
 * into its own tile. Taps go to an OnSetAddPicAction when one is set: the add tile asks for a new
 * picture, a picture asks to be shown, and a picture's delete view asks to remove that position.
 * The caller changes the list itself and then calls notifyDataChange to redraw.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.utils.BitmapDownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片: the caller's list of picture paths, where the entry "add" is the tile that adds one
 */
public class AddPicAdatper extends BaseAdapter {

    /**
     * Callbacks for the tiles' taps; SeePicAction is not told which picture was tapped.
     */
    public interface OnSetAddPicAction {
        void AddPicAction();

        void SeePicAction();

        /**
         * position is the index in the whole list, counting the add tile wherever it sits.
         */
        void DeletePicAction(int position);
    }

    private static final String ADD = "add";

    private Context mContext;
    /**
     * The caller's list itself, not a copy, so the caller's changes show once notifyDataChange is
     * called.
     */
    private List<String> mdatas;
    private OnSetAddPicAction mAction;

    public AddPicAdatper(Context context, List<String> datas) {
        mContext = context;
        mdatas = datas;
    }

    public void setOnSetAddPicAction(OnSetAddPicAction action) {
        mAction = action;
    }

    public void notifyDataChange() {
        notifyDataSetChanged();
    }

    /**
     * The picture paths, without the add tile.
     */
    public List<String> getImgsDatas() {
        // Builds a new list on each call; for example, ["p1", "add", "p2"] gives ["p1", "p2"].
        List<String> imgs = new ArrayList<String>();
        for (String data : mdatas) {
            if (!ADD.equals(data)) {
                imgs.add(data);
            }
        }
        return imgs;
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new tile is inflated on every call and convertView is not reused, so each tile starts
        // with fresh listeners and no old picture.
        View view = LayoutInflater.from(mContext).inflate(R.layout.aty_backvisit_gv_item, parent, false);
        ImageView pic = (ImageView) view.findViewById(R.id.iv_gv_item_pic);
        View delete = view.findViewById(R.id.tv_gv_item_delete);
        // Final so that the click listener below can tell the add tile from a picture.
        final boolean isAdd = ADD.equals(mdatas.get(position));
        if (isAdd) {
            pic.setImageResource(R.mipmap.add_pic);
            // The add tile hides its delete view, so only pictures can ask to be removed.
            delete.setVisibility(View.GONE);
        } else {
            BitmapDownloadUtils.getBitmapFromUrl(mContext, mdatas.get(position), pic);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAction != null) {
                        mAction.DeletePicAction(position);
                    }
                }
            });
        }
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction == null) {
                    return;
                }
                if (isAdd) {
                    mAction.AddPicAction();
                } else {
                    mAction.SeePicAction();
                }
            }
        });
        return view;
    }
}
