/*
 * Shows a share sheet at the bottom of the screen, with one icon per platform in the share object,
 * and shares a web link to the platform the user taps. The constructor stores the activity, the
 * share data, the column count and the thumbnail choice. It also reads the default display so
 * onCreate can stretch the content to the screen width. onCreate inflates the layout, then
 * initView maps each platform to an icon id in array order and gives those ids to the adapter. A
 * tap builds the link, starts the share with the adapter's listener and closes the dialog, and the
 * listener later reports the outcome in toasts.
 */
package com.umeng.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.library.R;
import com.umeng.library.bean.UmengShareObj;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * @类描述：分享Dialog
 */
public class UmengShareCBDialog extends Dialog {

    /**
     * Read once in the constructor; onCreate uses its width as the content's minimum width so the
     * sheet spans the screen.
     */
    private Display mDisplay;
    private int _numColumns;
    private UmengShareObj _shareObj;
    private Activity mContext;
    /**
     * Thumbnail source: -1 means the thumbnail is built from the share object's image URL, and any
     * other value is decoded as a drawable resource id.
     */
    private int drawableResId;

    /**
     * Only stores the arguments; views are built later in onCreate, where initView reads the
     * platform array's length, so the share object must hold that array before the dialog is
     * shown.
     */
    public UmengShareCBDialog(Activity context, int themeResId, UmengShareObj umengShareObj, int numColumns, int drawableResId) {
        super(context, themeResId);
        this._numColumns = numColumns;
        this._shareObj = umengShareObj;
        this.mContext = context;
        this.drawableResId = drawableResId;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = wm.getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied;
        // the minimum width set next is what widens the sheet.
        View view = LayoutInflater.from(mContext).inflate(R.layout.umeng_share_custom_dialog, null);
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }

    /**
     * Builds a parallel array: slot i of resIds belongs to platform i of the share object, and the
     * click handler relies on this to find the platform for a tapped grid position. For example,
     * platforms [WEIXIN, QQ, SINA] give three cells showing the wechat, qq and sina icons in that
     * order.
     */
    private void initView(View view) {
        GridView shareGv = view.findViewById(R.id.gv_share_view);
        TextView textView = view.findViewById(R.id.tv_share_title);
        int length = _shareObj.getShareMedia().length;
        // Boxed because the adapter takes Integer varargs; each branch below assigns its slot, so
        // no slot is left null for setImageResource to unbox.
        Integer resIds[] = new Integer[length];
        // The caller picks the columns; with five platforms and four columns the grid shows a row
        // of four and a row of one.
        shareGv.setNumColumns(_numColumns);
        for (int i = 0; i < length; i++) {
            SHARE_MEDIA media = _shareObj.getShareMedia()[i];
            // Only QQ, WeChat, Moments, Sina and Qzone get an icon here. Any other platform gets
            // resource id 0, which shows no icon.
            if (media == SHARE_MEDIA.QQ) {
                resIds[i] = R.drawable.umeng_socialize_qq;
            } else if (media == SHARE_MEDIA.WEIXIN) {
                resIds[i] = R.drawable.umeng_socialize_wechat;
            } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                resIds[i] = R.drawable.umeng_socialize_wxcircle;
            } else if (media == SHARE_MEDIA.SINA) {
                resIds[i] = R.drawable.umeng_socialize_sina;
            } else if (media == SHARE_MEDIA.QZONE) {
                resIds[i] = R.drawable.umeng_socialize_qzone;
            } else {
                resIds[i] = 0;
            }
        }
        shareGv.setAdapter(new UmengShareAdapter(resIds));
    }

    /**
     * One cell per icon id, and a cell's position also indexes the share object's platform array.
     */
    public class UmengShareAdapter extends BaseAdapter {

        private Integer[] _res;

        public UmengShareAdapter(Integer... res) {
            this._res = res;
        }

        @Override
        public int getCount() {
            return _res.length;
        }

        @Override
        public Object getItem(int i) {
            return _res[i];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled cell carries its holder in the view tag, so findViewById runs only when a
            // new cell is inflated.
            UmengShareViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.umeng_share_custom_item, null);
                viewHolder = new UmengShareViewHolder();
                viewHolder._ivIcon = view.findViewById(R.id.iv_share_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (UmengShareViewHolder) view.getTag();
            }
            // Icon and click listener are set again on every bind, because a recycled cell may
            // have shown a different position before.
            viewHolder._ivIcon.setImageResource(_res[position]);
            viewHolder._ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Title, description and URL are read from the share object at tap time, not
                    // when the grid was built.
                    String des = _shareObj.getContent();
                    String title = _shareObj.getTitle();
                    UMWeb web = new UMWeb(_shareObj.getQrUrl());
                    web.setTitle(title);
                    web.setDescription(des);
                    // With drawableResId -1, the thumbnail comes from getImageUrl(); with a
                    // drawable id, that resource is decoded into a bitmap.
                    if (drawableResId == -1) {
                        UMImage thumb = new UMImage(mContext, _shareObj.getImageUrl());
                        web.setThumb(thumb);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawableResId);
                        UMImage thumb = new UMImage(mContext, bitmap);
                        web.setThumb(thumb);
                    }

                    if (_shareObj.getShareMedia()[position] == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        new ShareAction(mContext).setPlatform(_shareObj.getShareMedia()[position]).withMedia(web).
                                setCallback(_umShareListener).share();
                        UmengShareCBDialog.this.dismiss();
                    } else {
                        new ShareAction(mContext).setPlatform(_shareObj.getShareMedia()[position]).withMedia(web).
                                setCallback(_umShareListener).share();
                        UmengShareCBDialog.this.dismiss();
                    }
                }
            });
            return view;
        }

        /**
         * A single listener per adapter, used by every cell; it only shows toasts on the activity,
         * so results that arrive after the dialog is dismissed can still be shown.
         */
        private UMShareListener _umShareListener = new UMShareListener() {
            //分享开始的回调
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            //分享成功的回调
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(mContext, R.string.share_success_text, Toast.LENGTH_SHORT).show();
            }

            //分享失败的回调
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Matched by substring on the throwable's text: any error whose toString contains
                // "2008" gets the hard-coded message, and every other error gets the generic
                // failure string.
                if (t.toString().contains("2008")) {
                    Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.share_failed_text, Toast.LENGTH_SHORT).show();
                }
            }

            //分享取消的回调
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // A cancel reported by QQ shows no toast; a cancel from any other platform shows
                // the cancel string.
                if (platform != SHARE_MEDIA.QQ) {
                    Toast.makeText(mContext, R.string.share_cancle_text, Toast.LENGTH_SHORT).show();
                }
            }
        };

        /**
         * Holds one cell's icon view so that rebinding a recycled cell skips the view lookup.
         */
        public class UmengShareViewHolder {
            ImageView _ivIcon;
        }
    }


}
