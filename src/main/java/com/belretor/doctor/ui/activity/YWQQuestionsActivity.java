/*
 * Shows six fixed question-and-answer pairs in an expandable list. initView removes the default
 * group arrow, and initData builds the entries in memory and hands them to
 * QuestionsExpandableAdapter. No presenter is used and nothing is loaded from outside, so the list
 * content changes only by editing the strings here.
 */
package com.belretor.doctor.ui.activity;

import android.widget.ExpandableListView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.YWQQuestions;
import com.belretor.doctor.ui.adapter.QuestionsExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

public class YWQQuestionsActivity extends BaseActivity {
    /**
     * Assigned by YWQQuestionsActivity_ViewBinding from R.id.listview, so binding must have run
     * before initView or initData touch it.
     */
    @BindView(R.id.listview)
    ExpandableListView listview;
    private List<YWQQuestions> data = new ArrayList<>();
    private QuestionsExpandableAdapter adapter;
    @Override
    public int intiLayout() {
        return R.layout.activity_ywq_question;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed because every entry is built locally in initData.
        return null;
    }

    @Override
    public void initView() {
        // Passing null removes the expand/collapse indicator that ExpandableListView otherwise
        // draws beside each group.
        listview.setGroupIndicator(null);
    }

    @Override
    public void initData() {
        YWQQuestions ywqQuestions1 = new YWQQuestions("关于医网签?","医网签，是一款服务于医疗互联网应用的强身份认证和数字签名安全工具，针对的用户群体为活跃在互联网医疗信息平台的医护人员。该产品基于北京数字认证最具价值的医护人员数字证书资源库，以此作为部分医护人员的互联网身份凭证。");
        YWQQuestions ywqQuestions2 = new YWQQuestions("认证失败的原因","导致认证失败的原因可能是您提交的身份证或执业医师证号不正确，您可以重新进入提交页面重新修改");
        YWQQuestions ywqQuestions3 = new YWQQuestions("医网签用来做什么","医网签主要用于示例医馆电子处方中的毒性药材，十八反十九畏处方的双签名，提供医生便捷的在线签名");
        YWQQuestions ywqQuestions4 = new YWQQuestions("认证需要多长时间","正常情况下认证时间在1-3个工作日即可完成认证，认证后医生便可使用双签名功能");
        YWQQuestions ywqQuestions5 = new YWQQuestions("认证需要提供哪些资料","认证只需提供您的身份证号和执业医师证号即可，上传资料仅用于认证，我们将保证您的信息安全不会向任何第三方透露您个人信息");
        YWQQuestions ywqQuestions6 = new YWQQuestions("认证不通过怎么办?","认证不通过可能由于提交资料有误，可重新提交或者联系我们的客服000-0000-0000");


        // Insertion order sets the order in which the groups are shown.
        data.add(ywqQuestions1);
        data.add(ywqQuestions2);
        data.add(ywqQuestions3);
        data.add(ywqQuestions4);
        data.add(ywqQuestions5);
        data.add(ywqQuestions6);

        adapter = new QuestionsExpandableAdapter(this,data);
        listview.setAdapter(adapter);



    }
}
