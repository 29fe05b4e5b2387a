/*
 * Shows an HTML string, passed in through the fragment's arguments, inside a WebView; newInstance
 * stores it under the "html" key and initData reads it back and loads it, with no presenter or
 * options menu.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;

public class FixedPasteIntroFragment extends BaseFragment {

	@BindView(R.id.km_webView)
	WebView webView;

	/**
	 * Fragment.instantiate attaches the bundle as the fragment's arguments, so a fragment the
	 * framework re-creates still finds its "html" string.
	 */
	public static FixedPasteIntroFragment newInstance(Context context, String html) {
		Bundle args = new Bundle();
		args.putString("html", html);
		return (FixedPasteIntroFragment) Fragment.instantiate(context, FixedPasteIntroFragment.class.getName(), args);
	}

	@Override
	protected boolean setHasOptionsMenuBoolean() {
		return false;
	}

	@Override
	protected int intiLayout() {
		return R.layout.fragment_fixed_paste_intro;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		String html = getArguments().getString("html");
		// A null or empty string leaves the WebView blank instead of loading an empty page.
		if (!TextUtils.isEmpty(html)) {
			// Loaded as UTF-8 text, so a '#' or '%' in it is not taken for URL encoding.
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}

	@Override
	public BasePresenter initPresenter() {
		return null;
	}

}
