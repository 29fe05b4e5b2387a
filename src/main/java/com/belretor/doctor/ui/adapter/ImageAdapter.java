/*
 * Backs a GridView of picked files, each a PathType whose path is either a drawable resource id or
 * a file path string. When isImageAddInList is set, one extra trailing cell acts as an add button,
 * hidden once the list holds length entries; taps on it go to OnAddImageClickListener, taps on
 * items of type 2 go to PDFBrowseListener, and other taps open ImageBrowseActivity with the whole
 * list. The delete button removes the entry from the held list in place, refreshes the grid and
 * reports the list to ImageDeleteListener. The list passed to the constructor or updateData is
 * held as is, so the caller's list sees these removals.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.ui.activity.ImageBrowseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 显示已选的图片的GirdView Adapter
 */
public class ImageAdapter extends BaseAdapter {

    private static int REQUEST_IMAGE = 100;
    public RxPermissions rxPermissions;
    private List<PathType> imagePathList;
    private LayoutInflater inflater;
    /**
     * Maximum number of entries; once the list size equals it, the add cell is hidden.
     */
    private int length = 3;
    private OnAddImageClickListener mListener;
    private Activity activity;
    //是否将添加按钮添加到列表里
    private boolean isImageAddInList = true;
    private ImageDeleteListener deleteListener;
    /**
     * Only read when the add cell is off; with the add cell on, real entries always show their
     * delete button.
     */
    private boolean isHideDel = false;
    private PDFBrowseListener pdfBrowseListener;

    public ImageAdapter(Activity activity, List<PathType> imagePathList, int length,
                        boolean isImageAddInList, boolean isHideDel) {
        this.activity = activity;
        this.imagePathList = imagePathList;
        this.length = length;
        this.isImageAddInList = isImageAddInList;
        this.isHideDel = isHideDel;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        if (isImageAddInList) {
            // One extra cell for the add button, for example 2 entries give 3 cells.
            return imagePathList.size() + 1;
        }
        return imagePathList.size();
    }

    /**
     * A null list becomes an empty one so getCount and getView can still read its size.
     */
    public void updateData(List<PathType> stringList) {
        if (stringList == null) {
            this.imagePathList = new ArrayList<>();
        } else {
            this.imagePathList = stringList;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Only valid below the list size; the trailing add cell has no backing entry.
        return imagePathList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // New rows are inflated only when the grid has no recycled view; the holder in the tag
            // saves repeated findViewById calls.
            view = inflater.inflate(R.layout.item_grid_img, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.imageViewDel = (Button) view.findViewById(R.id.item_grida_bt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (isImageAddInList) {
            // With length 3 and 3 entries, cell 3 is the add cell and equals length, so both views
            // are hidden; with 2 entries, cell 2 shows ic_addpic.
            if (i == imagePathList.size()) {
                if (i == length) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageViewDel.setVisibility(View.GONE);
                } else {
                    Glide.with(activity).load(R.drawable.ic_addpic).into(holder.imageView);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageViewDel.setVisibility(View.GONE);
                }
            } else {
                // An Integer path is loaded as a drawable resource and a String path as a local
                // file; any other path type skips the load.
                if(imagePathList.get(i).getPath() instanceof Integer){
                    Glide.with(activity).load(imagePathList.get(i).getPath()).into(holder.imageView);
                }else if(imagePathList.get(i).getPath() instanceof String){
                    Glide.with(activity).load(new File(imagePathList.get(i).getPath().toString())).into(holder.imageView);
                }
                holder.imageViewDel.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
            }

            holder.imageView.setOnClickListener(v -> {
                // The size is read again at tap time, so the check uses the list as it stands when
                // the user taps.
                if (i == imagePathList.size()) {
                    if (mListener != null) {
                        mListener.onAddImageClick(v, length, imagePathList.size());
                    }
                } else {
                    //图片预览界面
                    if(imagePathList.get(i).getType() == 2) {
                        // pdfBrowseListener must be set before a type 2 entry is tapped.
                        pdfBrowseListener.toPDFBrowse();
                    } else {
                        ImageBrowseActivity.start(activity, imagePathList);
                    }
                }
            });
        } else {
            if (isHideDel) {
                holder.imageViewDel.setVisibility(View.GONE);
            } else {
                holder.imageViewDel.setVisibility(View.VISIBLE);
            }
            // Without the add cell the path goes to Glide as is, whether it is a resource id or a
            // string.
            Glide.with(activity).load(imagePathList.get(i).getPath()).into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setOnClickListener(v -> {
                if(imagePathList.get(i).getType() == 2) {
                    pdfBrowseListener.toPDFBrowse();
                } else {
                    ImageBrowseActivity.start(activity, imagePathList);
                }
            });
        }

        // Set on every cell, including the add cell, whose delete button is hidden.
        holder.imageViewDel.setOnClickListener(view1 -> {
            // Removes by the position captured at bind time; notifyDataSetChanged rebinds every
            // cell so the captured positions match the shortened list again.
            imagePathList.remove(i);
            notifyDataSetChanged();
            if (deleteListener != null) {
                deleteListener.afterDelete(imagePathList);
            }
        });
        return view;
    }

    public List<PathType> getImagePathList() {
        return imagePathList;
    }

    public void setImageDeleteListener(ImageDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setPDFBrowseListener(PDFBrowseListener pdfBrowseListener) {
        this.pdfBrowseListener = pdfBrowseListener;
    }

    public void setOnAddImageListener(OnAddImageClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnAddImageClickListener {
        void onAddImageClick(View view, int length, int size);
    }

    public interface ImageDeleteListener {
        void afterDelete(List<PathType> imagePathList);
    }

    public interface PDFBrowseListener {
        void toPDFBrowse();
    }

    /**
     * Caches the image and delete views of one grid cell in the cell's tag.
     */
    static class ViewHolder {
        ImageView imageView;
        Button imageViewDel;
    }
}
