/*
 * A popup window whose Builder takes its layout from SecureInputLayouts, fills in the title,
 * message and icon, and wires the confirm button, outside-touch and dismiss listeners. It then
 * shows the popup centred over the activity's decor view. Closing the popup is reported to the
 * builder's handler as message 2115, sent either by ButtonClickListener or by DismissListener. The
 * static isDismissAllowed flag decides which of the two sends it. The views that setIcon, setTitle
 * and setMessage update are only looked up inside build.
 */
package cn.org.bjca.signet.component.core.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.utils.SecureInputLayouts;

import java.io.IOException;
import java.io.InputStream;

public final class DialogPopup extends PopupWindow implements
        ComponentConstants {

    /**
     * Shared by every popup. build resets it to true, the confirm button sets it to false before
     * dismissing, and DismissListener sends 2115 only while it is true.
     */
    public static boolean isDismissAllowed = true;


    public DialogPopup(Context context) {
        super(context);
    }

    /**
     *
     * @desc 构造器
     *
     */
    @SuppressLint("NewApi")
    public static class Builder {
        /**
         * Cast to Activity in build, so it must be an Activity.
         */
        private Context context;

        /**
         * 通信
         */
        Handler handler;

        private String title;

        private String message;

        private Drawable icon;

        private static String appId = "cn.org.bjca.signet.component.core.corecomponent";

        private static boolean initialized;

        private static String channel = "";

        private static int versionCode = 1;

        private static String versionName = "1.0";

        private static String buildType = "release";

        /**
         * These view references stay null until build has looked them up in the created layout.
         */
        private TextView titleView;

        private TextView messageView;

        private ImageView iconView;

        private Button confirmButton;

        public Builder() {
        }

        /**
         * 构造器
         *
         * @param context 上下文
         * @param handler 通信
         */
        public Builder(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        /**
         * 设置Icon
         *
         * @param icon Icon
         *
         * @return Builder
         */
        @SuppressLint("NewApi")
        public final Builder setIcon(Drawable icon) {
            // Also updates the displayed view, which exists only after build. The stored icon is
            // applied again at the end of build.
            this.icon = icon;
            // 设置SignetComponent图标
            iconView.setBackground(icon);
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         *
         * @return Builder
         */
        public final Builder setTitle(String title) {
            // Stored for build, which applies it to the title view, and also set on that view
            // directly when it already exists.
            this.title = title;
            // 设置标题
            titleView.setText(title);
            return this;
        }

        /**
         * 设置消息
         *
         * @param message 文字内容
         * @return Builder
         */
        public final Builder setMessage(String message) {
            this.message = message;
            // 设置内容
            messageView.setText(message);
            return this;
        }

        /**
         * 创建
         *
         * @return DialogPopup
         */
        public final DialogPopup build() {
            // 设置弹出框可取消
            DialogPopup dialog = new DialogPopup(context);
            // Reset on every build so that a new popup's dismissal is reported even if an earlier
            // confirm press left the flag false.
            isDismissAllowed = true;
            View layout = SecureInputLayouts
                    .buildFingerprintLayout(context);
            // 设置弹框组件
            dialog.setContentView(layout);
            // 弹框消失监听
            dialog.setOnDismissListener(new DismissListener(this));

            // Focusable lets the popup take input focus away from the window beneath it.
            dialog.setFocusable(true);

            // 弹框外touch监听
            dialog.setTouchInterceptor(new TouchOutsideListener(this, layout));

            // The back-button image from assets becomes the window background. If the asset cannot
            // be opened, background stays null and null is passed to setBackgroundDrawable.
            AssetManager am = context.getAssets();
            Drawable background = null;
            try {
                // 读取assets里的文件
                InputStream in = am.open("MsspClient/icons/btn_back.png");
                try {
                    background = Drawable.createFromStream(in, null);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
            }
            dialog.setBackgroundDrawable(background);

            // 显示组件
            View anchor = ((Activity) context).getWindow().getDecorView();
            dialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            dialog.showAsDropDown(anchor);

            WindowManager manager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            // the height of the screen
            @SuppressWarnings("deprecation")
            int height = manager.getDefaultDisplay().getHeight();
            // the width of the screen
            @SuppressWarnings("deprecation")
            int width = manager.getDefaultDisplay().getWidth();

            // 为标题设置文字内容
            titleView = (TextView) layout
                    .findViewById(1610612737);
            // The views are found by numeric ids set in the layout from SecureInputLayouts, and
            // the title and message given earlier through the setters are applied here.
            titleView.setText(title);
            // 为消息设置文字内容
            messageView = (TextView) layout
                    .findViewById(1610612740);
            messageView.setText(message);
            // ButtonClickListener needs this builder for its handler and the popup itself so that
            // it can dismiss it.
            this.confirmButton = (Button) layout
                    .findViewById(1610612741);
            // 为按钮设置点击事件
            confirmButton
                    .setOnClickListener(new ButtonClickListener(this, dialog));
            // 为logo设置图片
            iconView = (ImageView) layout.findViewById(1610612738);
            iconView.setBackground(icon);

            return dialog;
        }
    }
}
