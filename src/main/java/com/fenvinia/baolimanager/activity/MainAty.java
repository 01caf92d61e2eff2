/*
 * Shows the main screen, where a bottom bar of three tabs swaps fragments in one content container
 * and a left sliding menu opens the person-info, back-visit and about-us screens or logs out.
 * onCreate builds the sliding menu, the bottom bar and the first tab, then asks UpdateManager for
 * version info. When the server's version code is higher than the installed one, grade "2" shows a
 * confirm dialog and grade "3" starts the download at once. The download runs on a worker thread
 * behind a progress dialog and then hands the file to the package installer. A second back press
 * within 2000 ms finishes the activity.
 */
package com.fenvinia.baolimanager.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.fragment.MainAnnounceFragment;
import com.fenvinia.baolimanager.fragment.MainContactFragment;
import com.fenvinia.baolimanager.fragment.MainIndexFragment;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.moduleaccess.ModuleAccessManager;
import com.fenvinia.baolimanager.logic.update.UpdateManager;
import com.fenvinia.baolimanager.model.DetectUpdateInfo;
import com.fenvinia.baolimanager.utils.MyUtils;
import com.fenvinia.baolimanager.utils.SharePreferenceUtil;
import com.fenvinia.baolimanager.utils.UpdateUtils;
import com.fenvinia.baolimanager.view.UpdateDialog;
import com.slidingmenu.lib.SlidingMenu;

import java.io.File;

/**
 * 主界面活动
 */
public class MainAty extends BaseActivity implements View.OnClickListener {
    private static final int RESULT_CODE = 0x00000001;
    /**
     * Created in initLeftMenu; onClick reads its showing state, so it has to exist before any
     * click arrives.
     */
    private SlidingMenu menu;
    private LinearLayout mainlayout;// 主布局容器
    private RelativeLayout mPersonInfoBtn;// 个人信息
    private RelativeLayout mExitLoginBtn;// 退出登录
    private RelativeLayout mBackVisitBtn; // 回访设置
    private RelativeLayout mAboutUsBtn; //关于我们
    private Button mHeadBtn;// 导航条占位按钮
    // 底栏
    private LinearLayout mIndexbtn;
    private LinearLayout mContactbtn;
    private LinearLayout mAnnouncebtn;
    private TextView mIndexTv;
    private TextView mContactTv;
    private TextView mAnnounceTv;

    private ImageView mIndexIv;
    private ImageView mContactIv;
    private ImageView mAnnounceIv;


    /**
     * Tab fragments are created on first selection and then reused, so switching back shows the
     * same instance again; only the index fragment is built up front, in initFragments.
     */
    private MainAnnounceFragment mainAnnounceFragment;
    private MainContactFragment mainContactFragment;
    private MainIndexFragment mainIndexFragment;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint because the gap is far above 2000 ms.
     */
    private long mExitTime;
    /**
     * Set only in judgeUpdate's success callback; doNewVersionUpdate and initProgressDialog read
     * it, so they must run after that callback.
     */
    private DetectUpdateInfo updateInfo;//更新信息
    private ImageView mLeftMenuHead;//个人信息头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_main);
        initDatas();
        judgeUpdate();//判断是否需要更新版本

    }


    /**
     * 初始化数据
     */
    private void initDatas() {
        initLeftMenu();
        // Tab containers are looked up inside the included bottom view, while the text and image
        // views below are found from the activity root.
        View view = findViewById(R.id.view_main_bottom);
        mIndexbtn = (LinearLayout) view.findViewById(R.id.ll_main_index);
        mIndexbtn.setOnClickListener(this);
        mContactbtn = (LinearLayout) view.findViewById(R.id.ll_main_contact);
        mContactbtn.setOnClickListener(this);
        // 底部平台公告组件
        mAnnouncebtn = (LinearLayout) view
                .findViewById(R.id.ll_main_announce);
        mAnnouncebtn.setOnClickListener(this);

        mIndexTv = (TextView) findViewById(R.id.tv_main_index);
        mContactTv = (TextView) findViewById(R.id.tv_main_bottom_contact);
        mAnnounceTv = (TextView) findViewById(R.id.tv_main_bottom_announce);

        // 底部组件
        mIndexIv = (ImageView) findViewById(R.id.iv_index);
        mContactIv = (ImageView) findViewById(R.id.iv_contact);
        mAnnounceIv = (ImageView) findViewById(R.id.iv_announce);
        //初始化Fragment
        initFragments();
    }

    /**
     * 初始化左侧导航栏
     */
    private void initLeftMenu() {
        // configure the SlidingMenu
        menu = new SlidingMenu(getApplicationContext());
        // TOUCHMODE_MARGIN lets the menu open only by dragging from the screen edge, leaving
        // swipes inside the content to the fragments.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setMode(SlidingMenu.LEFT);// 设置左滑菜单
        menu.setSecondaryShadowDrawable(R.drawable.shadow);
        // 设置滑动菜单视图的宽度
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置渐入渐出效果的值 SET THE FADE DEGREE ON THE MAIN ACTIVITY
        menu.setFadeDegree(0.35f);
        // 把滑动菜单附加到当前Activity
        menu.attachToActivity(MainAty.this, SlidingMenu.RIGHT);
        // 为侧滑菜单设置布局
        View leftView = getLayoutInflater().inflate(R.layout.left_menu, null);
        menu.setMenu(leftView);
        mPersonInfoBtn = (RelativeLayout) leftView.findViewById(R.id.rl_personinfo_btn);
        mLeftMenuHead = (ImageView) leftView.findViewById(R.id.iv_left_menu_head);
        mAboutUsBtn = (RelativeLayout) leftView.findViewById(R.id.rl_about_us_btn);
        mBackVisitBtn = (RelativeLayout) leftView.findViewById(R.id.rl_backvisit_btn);
        mExitLoginBtn = (RelativeLayout) leftView
                .findViewById(R.id.rl_exit_login);
        mExitLoginBtn.setOnClickListener(this);
        mBackVisitBtn.setOnClickListener(this);
        mAboutUsBtn.setOnClickListener(this);
        // The avatar and the person-info row both lead to PersonInfoAty through onClick.
        mLeftMenuHead.setOnClickListener(this);
        mPersonInfoBtn.setOnClickListener(this);
        // The header button belongs to the main layout, not to the menu view, so it is found on
        // the activity instead of on leftView.
        mHeadBtn = (Button) findViewById(R.id.btn_header_head);
        mHeadBtn.setOnClickListener(this);
    }

    /**
     * 初始化平台页面
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mainIndexFragment = new MainIndexFragment();
        transaction.replace(R.id.ly_main_content, mainIndexFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // One transaction is opened for every click and committed at the end, even when the case
        // replaces no fragment, so menu and navigation clicks commit an empty transaction.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.btn_header_head:
                // Guarded so that tapping the header button while the menu is open leaves it as it
                // is instead of calling showMenu again.
                if (!menu.isMenuShowing()) {
                    menu.showMenu();
                }
                break;
            case R.id.ll_main_index:
                // resetButtonState turns all three tabs back to normal first, so only the tapped
                // tab keeps the highlight colour and pressed icon.
                resetButtonState();
                mIndexTv.setTextColor(Color.parseColor("#eab13f"));
                mIndexIv.setImageResource(R.mipmap.home_pressed);
                if (mainIndexFragment == null) {
                    mainIndexFragment = new MainIndexFragment();
                }
                transaction.replace(R.id.ly_main_content, mainIndexFragment);
                break;
            case R.id.ll_main_contact:
                // The contact and announce tabs check ModuleAccessManager first; when access is
                // denied, only a toast is shown, and the highlight and content stay on the
                // previous tab.
                if (ModuleAccessManager.isAccessPhoneBook()) {
                    resetButtonState();
                    mContactTv.setTextColor(Color.parseColor("#eab13f"));
                    mContactIv.setImageResource(R.mipmap.contact_pressed);
                    if (mainContactFragment == null) {
                        mainContactFragment = new MainContactFragment();
                    }
                    transaction.replace(R.id.ly_main_content, mainContactFragment);

                } else {
                    Toast.makeText(getApplicationContext(), "您无权限查看该模块!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_main_announce:
                if (ModuleAccessManager.isAccessNotification()) {
                    resetButtonState();
                    mAnnounceTv.setTextColor(Color.parseColor("#eab13f"));
                    mAnnounceIv.setImageResource(R.mipmap.inform_pressed);
                    if (mainAnnounceFragment == null) {
                        mainAnnounceFragment = new MainAnnounceFragment();
                    }
                    transaction.replace(R.id.ly_main_content,
                            mainAnnounceFragment);
                } else {
                    Toast.makeText(getApplicationContext(), "您无权限查看该模块!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_left_menu_head:
                startActivity(new Intent(MainAty.this, PersonInfoAty.class));
                break;
            case R.id.rl_personinfo_btn:
                startActivity(new Intent(MainAty.this, PersonInfoAty.class));
                break;
            case R.id.rl_backvisit_btn:
                Intent it = new Intent(MainAty.this, BackVisitAty.class);
                startActivity(it);
                break;
            case R.id.rl_about_us_btn:
                startActivity(new Intent(MainAty.this, AboutUsAty.class));
                break;
            case R.id.rl_exit_login:
                // Clears the saved auto-login flag before LoginAty is opened, and this activity is
                // finished so back does not return to it.
                SharePreferenceUtil.saveIsAutoLogin(false);
                finish();
                Intent intent = new Intent(MainAty.this, LoginAty.class);
                startActivity(intent);
                finish();
                break;
        }
        transaction.commit();
    }

    /**
     * 重置按钮选中状态
     */
    private void resetButtonState() {
        // Black text and the normal icons mark an unselected tab; each tab case that switches
        // content calls this before it highlights its own tab.
        mIndexTv.setTextColor(Color.parseColor("#000000"));
        mContactTv.setTextColor(Color.parseColor("#000000"));
        mAnnounceTv.setTextColor(Color.parseColor("#000000"));
        mIndexIv.setImageResource(R.mipmap.home_normal);
        mContactIv.setImageResource(R.mipmap.contact_normal);
        mAnnounceIv.setImageResource(R.mipmap.inform_normal);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: presses at 10000 and 11500 ms are 1500 apart, which is ≤ 2000, so the
            // second press finishes; presses at 10000 and 12500 are 2500 apart, so the second only
            // shows the hint again and restarts the window.
            if (secondTime - mExitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出程序!", Toast.LENGTH_SHORT).show();
                mExitTime = secondTime;
            } else {
                finish();
            }
            // Returning true consumes the back key in both branches, so the default back handling
            // never runs for it here.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Posts an update check. onSuccess acts only when the server's version code is strictly higher
     * and the grade is "2" or "3"; other grades, an equal or lower code and any failure leave the
     * screen untouched.
     */
    private void judgeUpdate() {
        UpdateManager.shareInstance().postDetectUpdate(new RequestDataCallback() {
            @Override
            public void onSuccess() {
                updateInfo = UpdateManager.shareInstance().loadDetection();
                int currentVerCode = MyUtils.getVersionCode(getApplicationContext());
                Log.i("versioncode111", "" + currentVerCode);
                // Example: installed 5 and server 6 leads to an update; installed 6 and server 6
                // does nothing.
                if (currentVerCode < updateInfo.getVesionCode()) {
                    switch (updateInfo.getGrade()) {
                        // Grade "2" asks the user first, while grade "3" starts downloading
                        // without asking.
                        case "2":
                            doNewVersionUpdate(); // 显示通知对话框
                            break;
                        case "3":
                            initProgressDialog();//下载进度条，完成后，弹出安装提示框
                            break;
                    }

                }

            }

            @Override
            public void onFailure(String msg) {


            }
        });

    }


    /**
     * 提示更新
     */
    private void doNewVersionUpdate() {
        // The OK handler starts the download and then hides this dialog; the title and content are
        // filled from updateInfo after the listener is set.
        final UpdateDialog dialog = new UpdateDialog(MainAty.this);
        dialog.showDialog();
        dialog.setOnOkClickListener(new UpdateDialog.OnOkClickListener() {
            @Override
            public void okClick() {
                initProgressDialog();//下载进度条，完成后，弹出安装提示框
                dialog.hideDialog();
            }
        });
        dialog.setmTitle(updateInfo.getTitle());
        dialog.setmContent(updateInfo.getContent());
    }

    /**
     * 下载进度条
     */
    private void initProgressDialog() {
        // pd is final so the worker thread can use it; getFileFromServer receives the dialog
        // together with the URL.
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(MainAty.this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        // Download and install run off the main thread; after the file is fetched, the thread
        // sleeps 3000 ms before starting the installer, and any exception is printed and closes
        // the dialog without installing.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = UpdateUtils.getFileFromServer(updateInfo.getUrl(), pd);
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }.start();
    }

    @SuppressWarnings("static-access")
    protected void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
