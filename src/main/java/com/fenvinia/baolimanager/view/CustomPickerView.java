/*
 * Shows a dialog anchored to the bottom of the screen with three titled PickerView columns. The
 * type given at construction decides what they hold: year, month and day; a contact directory with
 * its area and project; an area alone; or an area with its project. The constructor inflates the
 * views before it fills any data, because the fill methods write to those views. Each column's
 * selection listener stores its text in key1 to key3, refills the columns that depend on it and
 * updates the shared result map. The OK button fills missing entries from the keys or first list
 * items and hands that same map to onOkClickListener.
 */
package com.fenvinia.baolimanager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.select.SelectManager;
import com.fenvinia.baolimanager.model.SelectAreaInfo;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.utils.TimeUtils;
import com.fenvinia.baolimanager.widget.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 自定义的选择类
 */
public class CustomPickerView {

    /**
     * The four types choose what fills the three pickers.
     */
    public static final int SELECT_TIME = 1;
    public static final int SELECT_CONTACT = 2;
    public static final int SELECT_AREA = 3;
    public static final int SELECT_PROJECT = 4;

    private Context context;
    /**
     * OK calls this without a null check, so setonOkClickListener must run before the user can tap
     * OK.
     */
    public onOkClickListener onOkClickListener;

    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mTitle3;

    private PickerView mPickerView1;
    private PickerView mPickerView2;
    private PickerView mPickerView3;
    private Button mOK;
    private Button mCancle;
    private Dialog mdialog;

    /**
     * The current text of each column. initKeyDatas seeds them from the first item of each list,
     * the selection listeners overwrite them, and the OK handler reads them.
     */
    private String key1;
    private String key2;
    private String key3;

    private String title1;
    private String title2;
    private String title3;

    /**
     * Entries build up across selections and across OK presses. Only "project" is ever removed.
     * Keys are "year", "month", "day", "area", "project" and "group".
     */
    private HashMap<String, Object> result = new HashMap<>();

    /**
     * Replaced in initDatas. Each entry gives an area name for column two and a project list for
     * column three.
     */
    private List<SelectAreaInfo> mselectAreaInfoList = new ArrayList<>();
    /**
     * mdataLink1 maps both directory names to the same area list. mdataLink2 maps an area name to
     * its project list, so with duplicate area names the later entry's list wins.
     */
    HashMap<String, Object> mdataLink1 = new HashMap<>();
    HashMap<String, Object> mdataLink2 = new HashMap<>();

    /**
     * These back the three columns. Some paths assign a new list, such as setData1 and the time
     * lists; others clear and refill the same object.
     */
    private List<String> mdata1 = new ArrayList<>();
    private List<String> mdata2 = new ArrayList<>();
    private List<String> mdata3 = new ArrayList<>();

    /**
     * Holds one of the four constants. Any other value loads no column data, and OK then passes
     * result unchanged.
     */
    private int mType = 0;

    public CustomPickerView(Context context, int type) {
        this.context = context;
        this.mType = type;

        initViews();
        initDatas(type);
    }

    /**
     * The first test reads the parameter and the others read mType; both hold the same value
     * because the constructor sets mType first. Contact and project share one data setup, and
     * project then hides column one so only area and project remain.
     */
    private void initDatas(int type) {
        mselectAreaInfoList = SelectManager.shareInstance().loadmSelectAreaInfoList();

        if (type == SELECT_CONTACT) {
            initContactDatas();
            initKeyDatas();
        } else if(mType == SELECT_TIME) {
            initTimeDatas();
            initKeyDatas();
        } else if(mType == SELECT_AREA){
            initAreaData();
            initKeyDatas();
        } else if(mType == SELECT_PROJECT){
            initContactDatas();
            initKeyDatas();
            //先需要隐藏第一个选择框
            hidePickerView1();
        }
    }

    /**
     * Every one of the three lists must hold at least one item here, otherwise get(0) throws
     * IndexOutOfBoundsException.
     */
    private void initKeyDatas(){
        key1 = mdata1.get(0);
        key2 = mdata2.get(0);
        key3 = mdata3.get(0);
    }

    /**
     * All three lists receive the same area names. setAreaData then leaves only column two
     * visible, so the other two are filled but never seen.
     */
    private void initAreaData(){
        for(int i = 0;i < mselectAreaInfoList.size();i ++){
            mdata1.add(mselectAreaInfoList.get(i).getAreaName());
            mdata2.add(mselectAreaInfoList.get(i).getAreaName());
            mdata3.add(mselectAreaInfoList.get(i).getAreaName());
        }
        setTitle2("请选择区域");
        setAreaData();
    }

    /**
     * Days start from the first listed year and month 1. The year string must parse as an integer
     * for Integer.valueOf.
     */
    private void initTimeDatas(){
        setTitle1("选择年份");
        setTitle2("选择月份");
        setTitle3("选择天数");

        mdata1 = TimeUtils.getCurrentYearList();
        mdata2 = TimeUtils.getMonths();
        mdata3 = TimeUtils.getDays(Integer.valueOf(mdata1.get(0)), 1);

        setDateTimeYear();
        setDateTimeMonth();
        setDateTimeDay();
    }

    /**
     * setLink1Data fills mdata2 from the area list, and setLink2Data then reads mdata2.get(0) to
     * fill the projects. Reversing the two calls would read an empty mdata2.
     */
    private void initContactDatas(){
        mdata1.add("项目通讯录");
        mdata1.add("区域通讯录");

        setData1(mdata1);

        for (int i = 0; i < mdata1.size(); i++) {
            mdataLink1.put(mdata1.get(i), mselectAreaInfoList);
        }

        for (int i = 0; i < mselectAreaInfoList.size(); i++) {
            mdataLink2.put(mselectAreaInfoList.get(i).getAreaName(), mselectAreaInfoList.get(i).getProjectList());
        }

        setLink1Data(mdataLink1);
        setLink2Data(mdataLink2);
    }

    /**
     * The title setters need the views, so they only work after initViews.
     */
    public void setTitle1(String title1){
        this.title1 = title1;
        mTitle1.setText(title1);
    }

    public void setTitle2(String title2){
        this.title2 = title2;
        mTitle2.setText(title2);
    }

    public void setTitle3(String title3){
        this.title3 = title3;
        mTitle3.setText(title3);
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. The window
     * takes the full display width and bottom gravity, so the dialog spans the bottom edge.
     */
    private void initViews() {
        mdialog = new Dialog(context, R.style.custom_dialog);
        mdialog.setOwnerActivity((Activity) context);
        mdialog.setContentView(R.layout.custom_pickerview_dialog);
        //需要设置显示框的大小
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();//得到当前屏幕的高和宽
        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        mdialog.getWindow().setAttributes(lp);

        mOK = (Button) mdialog.findViewById(R.id.btn_custom_dialog_ok);
        mCancle = (Button) mdialog.findViewById(R.id.btn_custom_dialog_cancle);
        mTitle1 = (TextView) mdialog.findViewById(R.id.tv_custom_title1);
        mTitle2 = (TextView) mdialog.findViewById(R.id.tv_custom_title2);
        mTitle3 = (TextView) mdialog.findViewById(R.id.tv_custom_title3);
        mPickerView1 = (PickerView) mdialog.findViewById(R.id.pv_custom_title1);
        mPickerView2 = (PickerView) mdialog.findViewById(R.id.pv_custom_title2);
        mPickerView3 = (PickerView) mdialog.findViewById(R.id.pv_custom_title3);

        // Cancel only dismisses the dialog. The listener is not called and result keeps its
        // entries.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mdialog != null) {
                    mdialog.dismiss();
                }
            }
        });

        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null key falls back to the first item of its list.
                if (mType == SELECT_TIME) {

                    if(key1 == null){
                        result.put("year",mdata1.get(0));
                    }else{
                        result.put("year",key1);
                    }

                    if(key2 == null){
                        result.put("month",mdata2.get(0));
                    }else{
                        result.put("month",key2);
                    }

                    if(key3 == null){
                        result.put("day",mdata3.get(0));
                    }else{
                        result.put("day",key3);
                    }

                } else if(mType == SELECT_CONTACT){

                    // If column two's text equals the fixed group literal, nothing is added here.
                    // For the project directory only the project is looked up here; the area is
                    // recorded when column two is selected. The other directory records the area
                    // from key2.
                    if (!key2.equals("保利集团")) {
                        if (key1.equals("项目通讯录")) {
                            if (mPickerView3.getVisibility() == View.VISIBLE) {

                                if (key3 == null) {
                                    key3 = mdata3.get(0);
                                    getProjectData();
                                } else {
                                    getProjectData();
                                }

                            }
                        } else {
                            if (key2 == null) {
                                getAreaData(mdata2.get(0));
                            } else {
                                getAreaData(key2);
                            }
                        }
                    }
                } else if(mType == SELECT_AREA) {

                    // Records the SelectAreaInfo whose name matches column two.
                    if(key2 == null){
                        getAreaData(mdata2.get(0));
                    }else{
                        getAreaData(key2);
                    }

                } else if(mType == SELECT_PROJECT) {

                    // Records both the area and, within key2's project list, the project named by
                    // key3.
                    if(key2 == null){
                        getAreaData(mdata2.get(0));
                    }else{
                        getAreaData(key2);
                    }

                    if (key3 == null) {
                        key3 = mdata3.get(0);
                        getProjectData();
                    } else {
                        getProjectData();
                    }
                }

                // The dialog stays open after this call, and the map passed is the same instance
                // on every press.
                onOkClickListener.onOkClick(result);
            }
        });

        changeState();
    }

    /**
     * 监听更改状态
     */
    private void changeState() {
        // Each listener first stores the picked text in its key. For the area and project types,
        // column one only updates key1.
        mPickerView1.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                key1 = text;

                // The contact branch swaps column two's title and contents and shows or hides
                // column three to match the directory picked.
                switch (mType) {
                    // A year change restores visibility of all pickers and rebuilds the days.
                    case SELECT_TIME:
                        // 第一个改变时，需要重置所有状态
                        initTimeData(key2);
                        break;
                    case SELECT_CONTACT:
                        judgeContact1(text);
                        break;
                }
            }
        });

        mPickerView2.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                key2 = text;
                switch (mType) {
                    case SELECT_TIME:
                        initTimeData(text);
                        break;
                    case SELECT_CONTACT:

                        // This tests the first item of mdata2, not the picked text. When the first
                        // area equals the group literal, "group" is recorded instead of area and
                        // projects.
                        if (mdata2.get(0).equals("保利集团")) {
                            result.put("group", mdata2.get(0));
                        } else {
                            getAreaData(text);
                            judgeContact2(text);
                        }
                        break;
                    case SELECT_AREA:
                        getAreaData(text);
                        break;
                    case SELECT_PROJECT:
                        getAreaData(text);
                        judgeContact2(text);
                        break;
                }
            }
        });
        // The time type writes the day straight into result. Contact and project look up the
        // project by key3 within key2's list, and the area type only stores key3.
        mPickerView3.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                key3 = text;
                switch (mType) {
                    case SELECT_TIME:
                        result.put("day", text);
                        break;
                    case SELECT_CONTACT:
                        getProjectData();
                        break;
                    case SELECT_PROJECT:
                        getProjectData();
                        break;
                }

            }
        });
    }

    /**
     * Scans the whole list, so among duplicate names the last match wins. With no match the
     * earlier "area" entry stays. For example, areas [A, B] and text "B" store B.
     */
    private void getAreaData(String text){
        for(int i = 0;i < mselectAreaInfoList.size();i ++){
            if(mselectAreaInfoList.get(i).getAreaName().equals(text)){
                result.put("area",mselectAreaInfoList.get(i));
            }
        }
    }

    /**
     * 获取项目信息
     */
    private void getProjectData() {

        // key2 defaults to the first area when column two was never touched.
        if (key2 == null) {
            key2 = mdata2.get(0);
        }

        List<SelectProjectInfo> prolist = new ArrayList<>();
        // An entry matches when its project name equals key3, and the last match wins. The ""
        // padding used for areas without projects matches only a project with an empty name.
        prolist = (List<SelectProjectInfo>) mdataLink2.get(key2);

        for(int i = 0;i < prolist.size();i ++){
            if(prolist.get(i).getProjName().equals(key3)){
                result.put("project",prolist.get(i));
            }
        }

    }

    /**
     * The text is a month. A year change passes key2 and a month change passes its own text, so
     * either change rebuilds the days from key1 and that month.
     */
    private void initTimeData(String text) {

        if (key1 == null) {
            key1 = mdata1.get(0);// 默认选择第一个
        }
        //重置
        resetPickerView();

        mdata3.clear();
        // The days are rebuilt for the chosen year and month. key1 and the month text must parse
        // as integers. The day picker shows its first day again, and key3 follows it.
        mdata3 = TimeUtils.getDays(Integer.valueOf(key1), Integer.valueOf(text));
        mPickerView3.setData(mdata3);

        key3 = mdata3.get(0);
    }

    /**
     * Acts only while column three is visible. It refills the projects for the picked area and
     * pads the list with "" so the picker and key3 always have one item.
     */
    private void judgeContact2(String text) {
        if (mPickerView3.getVisibility() == View.VISIBLE) {
            mdata3.clear();
            for (int i = 0; i < ((List<SelectProjectInfo>) mdataLink2.get(text)).size(); i++) {
                mdata3.add(((List<SelectProjectInfo>) mdataLink2.get(text)).get(i).getProjName());
            }

            if(mdata3.size() == 0){
                mdata3.add("");
            }
            mPickerView3.setData(mdata3);

            // 重置项目键值; the picked area stays in key2
            key3 = mdata3.get(0);

            // Drops a stale project when column one names the area directory.
            if (key1.equals("区域通讯录")) {
                result.remove("project");
            }
        }
    }

    /**
     * Both branches refill column two from the list stored under the area-directory key and reset
     * all keys to first items. The area branch also hides column three and removes "project".
     */
    private void judgeContact1(String text){
        if (text.equals("区域通讯录")) {
            setTitle2("选择区域");
            resetPickerView();
            hidePickerView3();
            mdata2.clear();
            for (int i = 0; i < ((List<SelectAreaInfo>) mdataLink1.get("区域通讯录")).size(); i++) {
                mdata2.add(((List<SelectAreaInfo>) mdataLink1.get("区域通讯录")).get(i).getAreaName());
            }

            if(mdata2.size() == 0){
                mdata2.add("");
            }
            mPickerView2.setData(mdata2);
            //重置所有键值; the picked directory stays in key1
            initKeyDatas();
            // initKeyDatas has just set key1 to the first directory name, so the picked name is
            // put back.
            key1 = text;

            result.remove("project");

        } else if (text.equals("项目通讯录")) {
            setTitle2("选择区域");
            resetPickerView();
            mdata2.clear();
            for (int i = 0; i < ((List<SelectAreaInfo>) mdataLink1.get("区域通讯录")).size(); i++) {
                mdata2.add(((List<SelectAreaInfo>) mdataLink1.get("区域通讯录")).get(i).getAreaName());
            }

            if(mdata2.size() == 0){
                mdata2.add("");
            }
            mPickerView2.setData(mdata2);
            //重置所有键值
            initKeyDatas();

            // resetPickerView made column three visible again, so judgeContact2 refills the
            // projects for the first area.
            judgeContact2(key2);
        }
    }

    /**
     * Receives the shared map. Year, month, day and group are Strings, "area" holds a
     * SelectAreaInfo and "project" a SelectProjectInfo.
     */
    public interface onOkClickListener {
        public void onOkClick(HashMap<String, Object> result);
    }

    public void setonOkClickListener(onOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    /**
     * 设置第一个数据
     *
     * @param mdata
     */
    public void setData1(List<String> mdata) {
        // Keeps the caller's list object itself and hands that same object to the picker.
        this.mdata1 = mdata;
        mPickerView1.setData(mdata);
    }

    /**
     * Reads only the area-directory entry, whatever other keys the map holds. A map without it
     * makes get return null, and size() then throws. mdata2 is not padded here.
     */
    public void setLink1Data(HashMap<String, Object> map1) {
        this.mdataLink1 = map1;
        mdata2.clear();
        for (int i = 0; i < ((List<SelectAreaInfo>) map1.get("区域通讯录")).size(); i++) {
            mdata2.add(((List<SelectAreaInfo>) map1.get("区域通讯录")).get(i).getAreaName());
        }
        mPickerView2.setData(mdata2);
    }

    public void setLink2Data(HashMap<String, Object> map2) {
        // Projects come from mdata2's first area, so mdata2 must be non-empty. An area with no
        // projects shows one "" item.
        this.mdataLink2 = map2;
        mdata3.clear();
        for (int i = 0; i < ((List<SelectProjectInfo>) map2.get(mdata2.get(0))).size(); i++) {
            mdata3.add(((List<SelectProjectInfo>) map2.get(mdata2.get(0))).get(i).getProjName());
        }

        if(mdata3.size() == 0){
            mdata3.add("");
        }
        mPickerView3.setData(mdata3);
    }

    /* 年月日 */

    public void setDateTimeYear() {
        // Each of these three pushes the current list into its column, once the time lists are
        // assigned.
        mPickerView1.setData(mdata1);
    }

    public void setDateTimeMonth() {
        mPickerView2.setData(mdata2);
    }

    public void setDateTimeDay() {
        mPickerView3.setData(mdata3);
    }


    /**
     * Fields persist, so showing the same instance again keeps the keys and result from earlier
     * use.
     */
    public void showPickerView() {
        if(mdialog != null) {
            mdialog.show();
        }
    }

    public void hidePickerView() {
        if(mdialog != null) {
            mdialog.dismiss();
        }
    }

    /**
     * GONE makes a column take no space, and its title is hidden along with it.
     */
    private void hidePickerView1() {
        mPickerView1.setVisibility(View.GONE);
        mTitle1.setVisibility(View.GONE);
    }

    private void hidePickerView2() {
        mPickerView2.setVisibility(View.GONE);
        mTitle2.setVisibility(View.GONE);
    }

    private void hidePickerView3() {
        mPickerView3.setVisibility(View.GONE);
        mTitle3.setVisibility(View.GONE);
    }

    /**
     * Makes every column visible again. Callers hide the columns they don't need afterward.
     */
    private void resetPickerView() {
        mPickerView1.setVisibility(View.VISIBLE);
        mTitle1.setVisibility(View.VISIBLE);

        mPickerView2.setVisibility(View.VISIBLE);
        mTitle2.setVisibility(View.VISIBLE);

        mPickerView3.setVisibility(View.VISIBLE);
        mTitle3.setVisibility(View.VISIBLE);
    }

    /**
     * Data is set while all columns are visible, and then columns one and three are hidden,
     * leaving only the area column.
     */
    private void setAreaData(){
        resetPickerView();
        mPickerView1.setData(mdata1);
        mPickerView2.setData(mdata2);
        mPickerView3.setData(mdata3);
        hidePickerView1();
        hidePickerView3();
    }

}
