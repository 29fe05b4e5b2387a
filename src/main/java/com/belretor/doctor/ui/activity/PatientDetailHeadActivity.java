/*
 * Shows a patient's profile taken from a PatientDetailRes passed in the start Intent. The user can
 * open a per-field edit screen or pick a gender in a dialog. Edits made on ModifyPatientActivity
 * come back as ModifyPatientEvent posts on the EventBus. onEvent applies them to both the row text
 * and the held bean, so a tv_save request sends the latest values through the presenter. EventBus
 * registration starts in initView and ends in onDestroy. After a successful save the activity
 * posts its own event, shows a toast and closes.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.ModifyPatientInfo;
import com.belretor.doctor.contact.ModifyPatientContact;
import com.belretor.doctor.event.ModifyPatientEvent;
import com.belretor.doctor.model.res.PatientDetailRes;
import com.belretor.doctor.presenter.ModifyPatientPresenter;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.DialogChoiceSex1;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class PatientDetailHeadActivity extends BaseActivity<ModifyPatientPresenter>
    implements ModifyPatientContact.IModifyPatientView {
  @BindView(R.id.super_name) SuperTextView superName;
  @BindView(R.id.super_remark) SuperTextView superRemark;
  @BindView(R.id.super_gender) SuperTextView superGneder;
  @BindView(R.id.super_phone) SuperTextView superPhone;
  @BindView(R.id.super_age) SuperTextView superAge;
  @BindView(R.id.super_height) SuperTextView superHeight;
  @BindView(R.id.super_weight) SuperTextView superWeight;
  /**
   * Extra key shared by start and initData. initData reads the value back with
   * getSerializableExtra.
   */
  private static final String PATIENT_MODEL = "PATIENT_MODEL";
  private PatientDetailRes bean;
  /**
   * Stays -1 until initData or the gender dialog sets it. tv_save sends this value, not the bean's
   * gender.
   */
  private int genderType = -1;

  public static void start(Activity activity, PatientDetailRes bean) {
    Intent intent = new Intent(activity, PatientDetailHeadActivity.class);
    intent.putExtra(PATIENT_MODEL, bean);
    activity.startActivity(intent);
  }

  @Override public int intiLayout() {
    return R.layout.activity_patient_detail_head;
  }

  @Override public void initView() {
    EventBus.getDefault().register(this);
  }

  @Override public void initData() {
    // If the extra is missing, the activity closes at once instead of showing empty rows.
    bean = (PatientDetailRes) getIntent().getSerializableExtra(PATIENT_MODEL);
    if (bean != null) {
      superName.setRightString(bean.getNickname());
      superRemark.setRightString(bean.getRemark());
      // Any gender other than 1 is displayed as 女, including 0 and -1.
      superGneder.setRightString(bean.getGender() == 1 ? "男" : "女");
      genderType = bean.getGender();
      superPhone.setRightString(bean.getMobile());
      superAge.setRightString(bean.getAge() + "岁");
      // An empty height or weight is shown as 0 with its unit. The bean value itself is left
      // unchanged.
      if (StringUtils.isEmpty(bean.getHeight())) {
        superHeight.setRightString("0cm");
      } else {
        superHeight.setRightString(bean.getHeight() + "cm");
      }
      if (StringUtils.isEmpty(bean.getWeight())) {
        superWeight.setRightString("0kg");
      } else {
        superWeight.setRightString(bean.getWeight() + "kg");
      }
    } else {
      finish();
    }
  }

  @Override public ModifyPatientPresenter initPresenter() {
    return new ModifyPatientPresenter(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Type codes 0 to 3 match the codes onClick passes to ModifyPatientActivity.start: 0 is remark,
   * 1 age, 2 height, 3 weight. Any other code, such as the 4 posted by modifySuccess, changes
   * nothing here. Failed events and events without data are ignored.
   */
  @Subscribe public void onEvent(ModifyPatientEvent event) {
    if (event.isSuccess()) {
      if (event.getData() != null) {
        if (event.getType() == 0) {
          superRemark.setRightString(event.getData().getRemark());
          bean.setRemark(event.getData().getRemark());
        } else if (event.getType() == 1) {
          superAge.setRightString(event.getData().getAge() + "岁");
          bean.setAge(event.getData().getAge());
        } else if (event.getType() == 2) {
          superHeight.setRightString(event.getData().getHeight() + "cm");
          bean.setHeight(event.getData().getHeight());
        } else if (event.getType() == 3) {
          superWeight.setRightString(event.getData().getWeight() + "kg");
          bean.setWeight(event.getData().getWeight());
        }
      }
    }
  }

  @OnClick({
      R.id.super_remark, R.id.super_gender, R.id.super_age, R.id.super_height, R.id.super_weight,
      R.id.tv_save
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.super_remark:
        // The third argument selects the field to edit. The same code comes back as the event type
        // handled in onEvent.
        ModifyPatientActivity.start(this, bean, 0);
        break;
      case R.id.super_gender:
        // Gender is chosen in a dialog rather than on a separate screen. Until save, only
        // genderType and the row text change.
        choiceSex();
        break;
      case R.id.super_age:
        ModifyPatientActivity.start(this, bean, 1);
        break;
      case R.id.super_height:
        ModifyPatientActivity.start(this, bean, 2);
        break;
      case R.id.super_weight:
        ModifyPatientActivity.start(this, bean, 3);
        break;
      case R.id.tv_save:
        // Builds the full request from the bean, which onEvent keeps current, plus genderType.
        // Fields not edited here are sent with the values loaded in initData.
        ModifyPatientInfo info = new ModifyPatientInfo();
        info.setUserid(bean.getPatientid());
        info.setMedical_history(bean.getMedical_history());
        info.setAllergy_history(bean.getAllergy_history());
        info.setRemark(bean.getRemark());
        info.setAge(bean.getAge());
        info.setHeight(bean.getHeight());
        info.setWeight(bean.getWeight());
        info.setGender(genderType);
        presenter.modify(info);
        break;
    }
  }

  private void choiceAge() {
    com.km.wheelview.c picker = new com.km.wheelview.c(this);
    picker.a(1990, 1, 1);
    picker.show();
    picker.a((year, month, day) -> {
      String birthTime = year + "-" + month + "-" + day;
      ModifyPatientInfo info = new ModifyPatientInfo();
      info.setAge(getAgeFromBirthTime(birthTime));
      info.setUserid(bean.getPatientid());
      presenter.modify(info);
    });
  }

  private void choiceSex() {
    DialogChoiceSex1 dialogChoiceSex = new DialogChoiceSex1(this);
    dialogChoiceSex.setClicklistener((dialog, gender) -> {
      genderType = gender;
      String gen = gender == 1 ? "男" : "女";
      superGneder.setRightString(gen);
      dialog.dismiss();
    });
    dialogChoiceSex.show();
  }

  @Override public void modifySuccess(ModifyPatientInfo info) {
    // The posted type 4 is not one of the codes onEvent reacts to. The bean then takes the saved
    // gender before the activity closes.
    EventBus.getDefault().post(new ModifyPatientEvent(true, info, 4));
    bean.setGender(info.getGender());

    showToastSuccess(R.string.update_success);
    finish();
  }

  @Override public void modifyError() {
    showToastError(R.string.update_error);
  }

  /**
   * 根据出生日期 算出年龄
   */
  public static int getAgeFromBirthTime(String BirthTime) {
    // Expects year, month and day separated by hyphens. A missing part throws
    // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
    String tempdate[] = BirthTime.trim().split("-");
    int birthyear = Integer.parseInt(tempdate[0]);
    int birthmonth = Integer.parseInt(tempdate[0 + 1]);
    int birthday = Integer.parseInt(tempdate[0 + 2]);
    int age = 0;
    Calendar cal = Calendar.getInstance();
    int yearNow = cal.get(Calendar.YEAR);
    int monthNow = cal.get(Calendar.MONTH) + 1;//注意此处，如果不加1的话计算结果是错误的
    int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
    // Any birth date later than today, or earlier this year, returns 0. When the year, month and
    // day are all reached, the result is minusYear. Example: a 24-year gap, with today's month and
    // day equal to the birth's, gives 24. If the birthday has not come yet, the result is
    // minusYear - 1: month 3 now against birth month 5 with a 24-year gap gives 23.
    int minusYear = (yearNow - birthyear);
    int minusMonth = (monthNow - birthmonth);
    int minusDay = (dayOfMonthNow - birthday);
    if (minusYear < 0) {
      return 0;
    } else if (minusYear == 0) {
      if (minusMonth < 0) {
        return 0;
      } else if (minusMonth == 0) {
        if (minusDay < 0) {
          return 0;
        } else if (minusDay >= 0) {
          return 0;
        }
      } else if (minusMonth > 0) {
        return 0;
      }
    } else if (minusYear > 0) {
      if (minusMonth < 0) {
        return minusYear - 1;
      } else if (minusMonth == 0) {
        if (minusDay < 0) {
          return minusYear - 1;
        } else if (minusDay >= 0) {
          return minusYear;
        }
      } else if (minusMonth > 0) {
        return minusYear;
      }
    }
    return age;
  }
}
