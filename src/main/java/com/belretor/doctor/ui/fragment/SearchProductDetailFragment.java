/*
 * Hosts a child SearchProductDetailWebFragment, declared in its layout under R.id.fragment_detail,
 * and keeps a reference to it that initData looks up through the child fragment manager.
 */
package com.belretor.doctor.ui.fragment;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;

/**
 * 商品详情中的页面
 *
 */
public class SearchProductDetailFragment extends BaseFragment {

  private SearchProductDetailWebFragment fragmentDetail;

  @Override
  protected boolean setHasOptionsMenuBoolean() {
    return false;
  }

  @Override
  protected int intiLayout() {
    return R.layout.fragment_search_product_detail;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    fragmentDetail = (SearchProductDetailWebFragment) getChildFragmentManager()
        .findFragmentById(R.id.fragment_detail);
  }

  @Override
  public BasePresenter initPresenter() {
    // No presenter is created; this fragment sends no requests.
    return null;
  }
}
