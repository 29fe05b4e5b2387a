/*
 * Wires BookReadActivity to its layout with ButterKnife. The constructor looks up each required
 * view under the source root, stores it in the activity's package-visible fields, and attaches
 * click listeners that forward to the activity's handler methods. Seven of the views get
 * listeners, and each of those is also kept in a field here so that unbind can detach it later.
 * unbind reverses the whole setup once: it nulls every view field on the activity, removes the
 * listeners, and refuses a second call.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.km.reader.BookReadFrameLayout;
import com.km.reader.flip.FlipViewController;
import com.belretor.doctor.R;

public class BookReadActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. The constructor sets it and unbind clears it, and unbind's null check
     * relies on it to detect a repeated call.
     */
    private BookReadActivity target;

    /**
     * Views that received a click listener. They are kept apart from the activity's fields so that
     * unbind can still reach them after those fields are nulled.
     */
    private View ivBackView;
    private View tvBookReadModeView;
    private View tvBookReadSettingsView;
    private View tvBookReadTocView;
    private View rlSizeBigView;
    private View rlSizeMiddleView;
    private View rlSizeSmallView;

    @UiThread
    public BookReadActivity_ViewBinding(BookReadActivity target) {
        // Uses the window's decor view as the search root. Every id below must therefore exist
        // somewhere in the activity's window hierarchy, and the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookReadActivity_ViewBinding(final BookReadActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field
        // if the id is absent or the view is not of the given class. A layout change that drops or
        // retypes one of these views fails here at bind time, not later with a null.
        target.flipView = Utils.findRequiredViewAsType(source, R.id.flipView, "field 'flipView'",
                FlipViewController.class);
        target.imgLoading = Utils.findRequiredViewAsType(source, R.id.imgLoading, "field 'imgLoading'",
                ImageView.class);
        target.ivSizeBigBg = Utils.findRequiredViewAsType(source, R.id.ivSizeBigBg,
                "field 'ivSizeBigBg'", ImageView.class);
        target.ivSizeMiddleBg= Utils.findRequiredViewAsType(source,R.id.ivSizeMiddleBg,
                "field 'ivSizeMiddleBg'",ImageView.class);
        target.ivSizeSmallBg = Utils.findRequiredViewAsType(source, R.id.ivSizeSmallBg,
                "field 'ivSizeSmallBg'", ImageView.class);
        target.mBookReadFrameLayout = Utils.findRequiredViewAsType(source, R.id.brflRoot,
                "field 'mBookReadFrameLayout'", BookReadFrameLayout.class);
        View view;
        // Views that carry a handler are found in two steps. findRequiredView gets the plain View
        // for the listener, then castView checks its type for the field. The description names
        // both the field and the method, so a missing-view error points at each.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // The anonymous listener captures the final target parameter, so it holds the activity
        // until unbind detaches it. The debouncing base class drops clicks that arrive before it
        // has re-enabled itself, so one tap cannot call onClickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        target.mLlBookReadBottom = Utils.findRequiredViewAsType(source, R.id.llBookReadBottom,
                "field 'mLlBookReadBottom'", LinearLayout.class);
        target.mLlBookReadTop = Utils.findRequiredViewAsType(source, R.id.llBookReadTop,
                "field 'mLlBookReadTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvBookReadMode,
                "field 'mTvBookReadMode' and method 'onClickChangeMode'");
        target.mTvBookReadMode = Utils.castView(view, R.id.tvBookReadMode, "field 'mTvBookReadMode'",
                TextView.class);
        tvBookReadModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeMode();
            }
        });
        // Tapping the settings text view calls onClickTvSize.
        view = Utils.findRequiredView(source, R.id.tvBookReadSettings,
                "field 'mTvBookReadSettings' and method 'onClickTvSize'");
        target.mTvBookReadSettings = Utils.castView(view, R.id.tvBookReadSettings,
                "field 'mTvBookReadSettings'", TextView.class);
        tvBookReadSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTvSize();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBookReadToc, "field 'mTvBookReadToc' and method 'onClickToc'");
        target.mTvBookReadToc = Utils.castView(view, R.id.tvBookReadToc, "field 'mTvBookReadToc'",
                TextView.class);
        tvBookReadTocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToc();
            }
        });
        target.mTvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tvDownloadProgress,
                "field 'mTvDownloadProgress'", TextView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer,
                "field 'rlContainer'", RelativeLayout.class);
        target.rlMeng = Utils.findRequiredViewAsType(source, R.id.rlMeng, "field 'rlMeng'",
                RelativeLayout.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress,
                "field 'rlProgress'", RelativeLayout.class);
        target.rlSize = Utils.findRequiredViewAsType(source, R.id.rlSize, "field 'rlSize'",
                RelativeLayout.class);
        // Each of the three size rows gets its own handler. Their background images were bound
        // earlier as ivSizeBigBg, ivSizeMiddleBg and ivSizeSmallBg.
        view = Utils.findRequiredView(source, R.id.rlSizeBig, "field 'rlSizeBig' and method 'onClickSizeBig'");
        target.rlSizeBig = Utils.castView(view, R.id.rlSizeBig, "field 'rlSizeBig'", RelativeLayout.class);
        rlSizeBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSizeBig();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSizeMiddle,
                "field 'rlSizeMiddle' and method 'onClickSizeMiddle'");
        target.rlSizeMiddle = Utils.castView(view, R.id.rlSizeMiddle, "field 'rlSizeMiddle'",
                RelativeLayout.class);
        rlSizeMiddleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSizeMiddle();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSizeSmall,
                "field 'rlSizeSmall' and method 'onClickSizeSmall'");
        target.rlSizeSmall = Utils.castView(view, R.id.rlSizeSmall, "field 'rlSizeSmall'",
                RelativeLayout.class);
        rlSizeSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSizeSmall();
            }
        });
        target.tvDownloadHint = Utils.findRequiredViewAsType(source, R.id.tvDownloadHint,
                "field 'tvDownloadHint'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress,
                "field 'tvProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local before clearing the field lets the method still null the
        // activity's views after this binding has let go of it.
        BookReadActivity target = this.target;
        // A second call finds target already null and throws, so unbind can be called only once
        // per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields drops the activity's references to the view tree. Afterwards any
        // activity code that touches these fields gets null.
        target.flipView = null;
        target.imgLoading = null;
        target.ivSizeBigBg = null;
        target.ivSizeMiddleBg = null;
        target.ivSizeSmallBg = null;
        target.mBookReadFrameLayout = null;
        target.mIvBack = null;
        target.mLlBookReadBottom = null;
        target.mLlBookReadTop = null;
        target.mTvBookReadMode = null;
        target.mTvBookReadSettings = null;
        target.mTvBookReadToc = null;
        target.mTvDownloadProgress = null;
        target.rlContainer = null;
        target.rlMeng = null;
        target.rlProgress = null;
        target.rlSize = null;
        target.rlSizeBig = null;
        target.rlSizeMiddle = null;
        target.rlSizeSmall = null;
        target.tvDownloadHint = null;
        target.tvProgress = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // captured target. These calls assume the constructor completed, which always leaves all
        // seven fields non-null.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvBookReadModeView.setOnClickListener(null);
        tvBookReadModeView = null;
        tvBookReadSettingsView.setOnClickListener(null);
        tvBookReadSettingsView = null;
        tvBookReadTocView.setOnClickListener(null);
        tvBookReadTocView = null;
        rlSizeBigView.setOnClickListener(null);
        rlSizeBigView = null;
        rlSizeMiddleView.setOnClickListener(null);
        rlSizeMiddleView = null;
        rlSizeSmallView.setOnClickListener(null);
        rlSizeSmallView = null;
    }
}
