/*
 * Shows a bottom share sheet for a played item, with one icon per platform in the share object,
 * and sends a web link to the tapped platform. The thumbnail is chosen by play type: a video flag
 * or an audio flag. The constructor stores the activity, share data, column count and play type,
 * and reads the default display. onCreate sizes the content to the display width, anchors it at
 * the bottom, and then initView maps the platform array to icon ids for the adapter. A tap builds
 * the link, starts the share with the adapter's listener and dismisses the dialog. The listener
 * logs the start and shows toasts for success, failure and cancel.
 */
package com.umeng.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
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

public class UmengShareVideoDialog extends Dialog {

    /**
     * Read in the constructor so that onCreate can use its width as the content's minimum width.
     */
    private Display mDisplay;
    private int _numColumns;
    private UmengShareObj _shareObj;
    private Activity mContext;
    private int playType; //1 表示视频，其他表示音频

    /**
     * Stores the arguments only; the layout is built in onCreate, and initView there reads the
     * platform array's length, so the share object must carry that array before show().
     */
    public UmengShareVideoDialog(Activity context, int themeResId, UmengShareObj umengShareObj, int numColumns, int playType) {
        super(context, themeResId);
        this._numColumns = numColumns;
        this._shareObj = umengShareObj;
        this.mContext = context;
        this.playType = playType;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = wm.getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, which drops the XML root's layout_ attributes; the minimum
        // width set below is what stretches the sheet across the screen.
        View view = LayoutInflater.from(mContext).inflate(R.layout.umeng_share_custom_dialog, null);
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        // Pins the window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }

    /**
     * Produces icon ids in platform-array order, so grid position i and platform i refer to the
     * same entry, which the click handler depends on. For example, [WEIXIN, WEIXIN_CIRCLE, SINA]
     * gives three cells showing the wechat, moments-circle and sina icons.
     */
    private void initView(View view) {
        GridView shareGv = view.findViewById(R.id.gv_share_view);
        TextView textView = view.findViewById(R.id.tv_share_title);
        int length = _shareObj.getShareMedia().length;
        // Integer rather than int to suit the adapter's varargs; each branch below assigns its
        // slot, so unboxing in setImageResource finds no null.
        Integer resIds[] = new Integer[length];
        // With seven platforms and four columns the grid shows four icons, then three.
        shareGv.setNumColumns(_numColumns);
        for (int i = 0; i < length; i++) {
            SHARE_MEDIA media = _shareObj.getShareMedia()[i];
            // Only five platforms get an icon here. Any other platform gets resource id 0, which
            // shows no icon.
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
     * One cell per icon id, where the cell's position is also the index into the platform array.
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
            // A new cell keeps its holder in the view tag; a recycled cell reuses that holder and
            // skips findViewById.
            UmengShareViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.umeng_share_custom_item, null);
                viewHolder = new UmengShareViewHolder();
                viewHolder._ivIcon = view.findViewById(R.id.iv_share_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (UmengShareViewHolder) view.getTag();
            }
            // Set on every bind, because a recycled cell may still show another position's icon
            // and listener.
            viewHolder._ivIcon.setImageResource(_res[position]);
            viewHolder._ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title, description and URL come from the share object at the moment of
                    // the tap.
                    String des = _shareObj.getContent();
                    String title = _shareObj.getTitle();
                    UMWeb web = new UMWeb(_shareObj.getQrUrl());
                    web.setTitle(title);
                    web.setDescription(des);
                    Bitmap bitmap;
                    // The thumbnail follows playType: 1 gives the video flag, and any other value,
                    // such as 0 or 2, gives the audio flag.
                    if (playType == 1) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_video_flag);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_audio_flag);
                    }
                    UMImage thumb = new UMImage(mContext, bitmap);
                    web.setThumb(thumb);
                    if (_shareObj.getShareMedia()[position] == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        // share() hands off to the platform, and the dialog is dismissed without
                        // waiting; the result reaches the listener below later.
                        new ShareAction(mContext).setPlatform(_shareObj.getShareMedia()[position]).withMedia(web).
                                setCallback(_umShareListener).share();
                        UmengShareVideoDialog.this.dismiss();
                    } else {
                        new ShareAction(mContext).setPlatform(_shareObj.getShareMedia()[position]).withMedia(web).
                                setCallback(_umShareListener).share();
                        UmengShareVideoDialog.this.dismiss();
                    }
                }
            });
            return view;
        }

        /**
         * One listener shared by all cells; it toasts on the activity, so it still works after the
         * dialog has closed.
         */
        private UMShareListener _umShareListener = new UMShareListener() {
            //分享开始的回调
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Writes an error-level log entry each time a share starts.
                Log.e("info", "UmengShareAdapter:-> ");
            }

            //分享成功的回调
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(mContext, R.string.share_success_text, Toast.LENGTH_SHORT).show();
            }

            //分享失败的回调
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // A substring test on the throwable's text: "2008" anywhere in it selects the
                // hard-coded message, and anything else shows the generic failure string.
                if (t.toString().contains("2008")) {
                    Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.share_failed_text, Toast.LENGTH_SHORT).show();
                }
            }

            //分享取消的回调
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // A cancel from QQ shows nothing; a cancel from any other platform shows the
                // cancel string.
                if (platform != SHARE_MEDIA.QQ) {
                    Toast.makeText(mContext, R.string.share_cancle_text, Toast.LENGTH_SHORT).show();
                }
            }
        };

        /**
         * Keeps a cell's icon view so that a recycled cell can be rebound without a lookup.
         */
        public class UmengShareViewHolder {
            ImageView _ivIcon;
        }
    }


}
