/*
 * Runs the main screen's background work: logging in, bringing the local medicine database up to
 * date, connecting to RongCloud and sending a prescription push to a patient. The medicine sync is
 * a chain. getHerbsIncrement fetches type 0 changes since the time given by getUpdateTime and
 * saves them through saveDB, then repeats for type 1. The failure paths and the end of the type 1
 * step call AppBusinessUtil.initMedicinalDB. saveDB writes the sync time back to
 * SharedPreferences, and getUpdateTime reads it on the next run. Network calls go through
 * Api.request or ApiTyao.request with an HttpCallback and the shared composite disposable.
 */
package com.belretor.doctor.presenter;

import android.app.Activity;
import android.util.Log;

import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.SqlInfo;
import com.belretor.doctor.contact.MainContact;
import com.belretor.doctor.db.DB;
import com.belretor.doctor.event.SendToAliasOrderEvent;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetHerbsIncrementReq;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.req.SendToAliasLocalBody;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.rongcloud.RongCloudEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class MainPresenter extends BasePresenterImpl<MainContact.IMainView> implements MainContact.IMainPresenter {
    public MainPresenter(MainContact.IMainView view) {
        super(view);
        // Opens and closes a DB once on the application context when the presenter is created,
        // before any sync runs. Nothing is kept open afterwards.
        DB db = new DB(BaseApplication.getContext());
        db.open();
        db.close();

    }

    @Override
    public void login(LoginReq request, String msg) {
        // The dialog is shown here and again with msg when the subscription starts, and every
        // outcome path closes it. Any reply reaches setLoginSuccess regardless of its code. Only
        // stream errors or the callback's accept lead to setLoginError.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).login(request)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                            view.showLoadingDialog(msg);
                        })
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.setLoginSuccess(result);
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.setLoginError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.dismissLoadingDialog();
                view.setLoginError();
            }
        });
    }

    @Override
    public void getHerbsIncrement(final String updateTime, final int type) {
        //先同步中药增量数据，再同步西药增量数据，然后初始化数据库
        final GetHerbsIncrementReq req = new GetHerbsIncrementReq();
        // The type is sent as a string: 0 for the herbal step and 1 for the western step, matching
        // the SharedPreferences keys used by getUpdateTime and saveDB.
        req.setType(type+"");
        req.setUpdate_time(updateTime);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getHerbsIncrement(req)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {addDisposable(disposable);})
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // Example: a type 0 reply with 5 herbs is saved. That stores the
                                // herbal sync time, and saveDB's completion initialises the
                                // database synchronously. Then type 1 is requested with
                                // getUpdateTime(1). A type 1 reply with no rows skips saving and
                                // initialises the database directly. A code 0 reply for any other
                                // type does neither.
                                if(type==0){
                                    //保存中药的增量数据
                                    if(result.getData()!=null && result.getData().getHerb().size()>0){
                                        saveDB(result.getData().getHerb(), type);
                                    }
                                    //再下载西药的增量数据
                                    getHerbsIncrement(getUpdateTime(1), 1);

                                }else if(type == 1){
                                    if(result.getData()!=null && result.getData().getHerb().size()>0){
                                        saveDB(result.getData().getHerb(), type);
                                    }else{
                                        //没有增量数据则直接初始化数据库
                                        AppBusinessUtil.initMedicinalDB(BaseApplication.getContext());
                                    }
                                }
                            }else{
                                //请求失败则直接初始化数据库
                                AppBusinessUtil.initMedicinalDB(BaseApplication.getContext());

                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            //同步失败，直接初始化数据库
                            AppBusinessUtil.initMedicinalDB(BaseApplication.getContext());
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.dismissLoadingDialog();
                //出现异常则直接初始化数据库
                AppBusinessUtil.initMedicinalDB(BaseApplication.getContext());
            }
        });
    }

    /**
     * Returns the stored sync time for type 0 or 1 from SharedPreferences, or a fixed default when
     * the stored string is empty. Any other type always gets the default, so a first run sends the
     * default.
     */
    public String getUpdateTime(int type) {
        String updateTime = "2010-04-01";
        if (type == 0) {
            if (!SharePreUtil.getString(BaseApplication.getContext(), "share_sql_num_zy").equals("")) {
                updateTime = SharePreUtil.getString(BaseApplication.getContext(), "share_sql_num_zy");
            }
        } else if (type == 1) {
            if (!SharePreUtil.getString(BaseApplication.getContext(), "share_sql_num_xy").equals("")) {
                updateTime = SharePreUtil.getString(BaseApplication.getContext(), "share_sql_num_xy");
            }
        }
        return updateTime;
    }

    //存储到数据库
    private void saveDB(final List<SqlInfo> sqlInfos, final int type) {
        // The save runs on the subscribing thread, as no scheduler is applied, so the chained
        // western-drug request starts only after it.
        Observable.create(new ObservableOnSubscribe<List<SqlInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SqlInfo>> emitter) throws Exception {
                // Each save opens its own DB instance. The time is stored only after the rows are
                // written, so an exception from saveIncreMedicinalInfo leaves the previous sync
                // time in place and reaches onError.
                DB db = new DB(BaseApplication.getContext());
                db.open();
                db.saveIncreMedicinalInfo(sqlInfos);
                //存储更新时间
                if (type == 1) {
                    SharePreUtil.setValue(BaseApplication.getContext(), "share_sql_num_xy",
                            TimeUtil.getTime());
                } else {
                    SharePreUtil.setValue(BaseApplication.getContext(), "share_sql_num_zy",
                            TimeUtil.getTime());
                }
                // Only completion is signalled and onNext is never emitted, so the empty onNext
                // below is not reached.
                emitter.onComplete();
            }
        }).subscribe(new Observer<List<SqlInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SqlInfo> sqlInfos) {


            }

            // A failed save still initialises the database, as on the other failure paths.
            @Override
            public void onError(Throwable e) {
                AppBusinessUtil.initMedicinalDB(BaseApplication.getContext());
            }

            @Override
            public void onComplete() {
                //完成后初始化数据库
                AppBusinessUtil.initMedicinalDB(BaseApplication.getContext());

            }
        });
    }

    /**
     * 连接融云
     *
     * @param activity 用于判断是否在主进程中
     * @param token    传递的token
     */
    public void connect(Activity activity, String token) {
        // Connects only when the current process name equals the package name, so other processes
        // of the app skip the connection.
        if (activity.getApplicationInfo().packageName.equals(
                SystemUtils.getCurProcessName(activity.getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    // After a successful connection, RongCloudEvent sets its further listeners.
                    // Errors and an incorrect token are only logged, with no retry and no view
                    // callback.
                    RongCloudEvent.getInstance().setOtherListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("info", "MainPresenter:-> ");
                }

                @Override
                public void onTokenIncorrect() {
                    Log.e("info", "MainPresenter:-> ");
                }
            });
        }
    }

    public void sendToAliasOrder(SendToAliasOrderEvent event) {
        final SendToAliasLocalBody body = new SendToAliasLocalBody();
        // The doctor fields come from the SharedPreferences keys real_name, AVATAR and userId.
        // Title and content are the same text, built from the stored name.
        body.setDoctorName(SharePreUtil.getString(BaseApplication.getContext(), "real_name"));
        body.setDoctorAvatar(SharePreUtil.getString(BaseApplication.getContext(), "AVATAR"));
        body.setDoctorId(SharePreUtil.getString(BaseApplication.getContext(), "userId"));

        body.setMsgType(event.getMsgType());
        body.setCategoryId(event.getCategoryId());
        body.setRelationId(event.getRelationId());

        body.setTitle(body.getDoctorName() + "医生为您开具处方");
        body.setContent(body.getDoctorName() + "医生为您开具处方");
        // The push targets a single alias, the patient id carried by the event.
        body.setAlias(new String[]{event.getPatientId()});
        //发送开处方的push
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The success and error handlers are both empty, so the caller learns nothing
                // about whether the push went out.
                ApiTyao.getInstance()
                        .getRS(true)
                        .sendToAliasLocal(body)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(o -> {

                        }, e -> {

                        });
            }
        });
    }
}
