package com.dalranix.three.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalranix.three.R;
import com.dalranix.three.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of uploaded files. A cell layout with an image (R.id.iv_gird_image) shows the picture and
 * reports a tap with clickItemImgView, for a preview of all pictures; a cell layout with a file
 * name (R.id.tv_gird_file_name) shows the name and reports a tap with clickItem, to open the
 * file. Paths from the server are relative unless isLocal is set.
 */
public class GirdViewAdapter extends BaseAdapter {

    public interface IClickGirdItem {
        void clickItem(String img, List<String> imgs);

        void clickItemImgView(List<String> imgs, int position);
    }

    private final Activity activity;
    private final List<String> paths;
    private final int layoutResId;
    private final IClickGirdItem listener;
    private final boolean isLocal;

    public GirdViewAdapter(Activity activity, List<String> paths, int layoutResId, IClickGirdItem listener, boolean isLocal) {
        this.activity = activity;
        this.paths = paths == null ? new ArrayList<>() : paths;
        this.layoutResId = layoutResId;
        this.listener = listener;
        this.isLocal = isLocal;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        String path = paths.get(position);
        ImageView image = view.findViewById(R.id.iv_gird_image);
        TextView fileName = view.findViewById(R.id.tv_gird_file_name);
        if (image != null) {
            Glide.with(activity).load(isLocal ? path : ImageUtil.convertImgUrl(path))
                    .placeholder(R.mipmap.carmea_placeholder).error(R.mipmap.carmea_placeholder).into(image);
        }
        if (fileName != null) {
            String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
            fileName.setText(name);
        }
        view.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (image != null) {
                listener.clickItemImgView(paths, position);
            } else {
                listener.clickItem(path, paths);
            }
        });
        return view;
    }
}
