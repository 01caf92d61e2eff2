/*
 * Shows three linked PickerView columns (project, department and person) for choosing a
 * SelectWorkerInfo from the project tree held by SelectManager. The constructor fills each column
 * from the first project and its first department, leaving out the two usernames passed in.
 * Changing a column refills the columns to its right and updates reslut, which is passed to the
 * listener on OK. key1 and key2 track the current project and department names, so the department
 * and person listeners can find their place in the tree. An empty string marks a column that has
 * nothing to show.
 */
package com.fenvinia.baolimanager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.select.SelectManager;
import com.fenvinia.baolimanager.model.SelectWorkerDeptInfo;
import com.fenvinia.baolimanager.model.SelectWorkerInfo;
import com.fenvinia.baolimanager.model.SelectWorkerProjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择器
 */
public class PeoplePickerView {
	
	private onClickOKListener listener;
	private Dialog dialog;
	private PickerView pickerView2;
	private PickerView pickerView3;
	private PickerView pickerView1;
	/**
	 * These are the backing lists for the three columns. After the constructor each holds at least
	 * one entry, an empty string when nothing is available.
	 */
	private List<String> mdata1 = new ArrayList<String>();
	private List<String> mdata2 = new ArrayList<String>();
	private List<String> mdata3 = new ArrayList<String>();
	/**
	 * These hold the names now selected in the project, department and person columns.
	 */
	private String key1,key2,key3;
	/**
	 * This person is passed to the listener on OK. The constructor does not set it, so it stays
	 * null until a selection handler assigns it.
	 */
	private SelectWorkerInfo reslut;
	/**
	 * These usernames are left out of column 3 when the constructor or the project listener fills
	 * it.
	 */
	private String removePeople_01="";
	private String removePeople_02="";
	private Context mContext;
	public PeoplePickerView(Context context,String removePeople_01,String removePeople_02) {
		this.removePeople_01 = removePeople_01;
		this.removePeople_02 = removePeople_02;
		this.mContext = context;
		dialog = new Dialog(context,R.style.custom_dialog);
		dialog.setContentView(R.layout.people_pick_dialog);
		Button confirm = (Button)dialog.findViewById(R.id.bt_dialog_order_send_confirm);
		Button cancel = (Button) dialog.findViewById(R.id.bt_dialog_order_send_cancel);
		
		pickerView1 = (PickerView) dialog.findViewById(R.id.pv_order1);
		pickerView2 = (PickerView) dialog.findViewById(R.id.pv_order2);
		pickerView3 = (PickerView) dialog.findViewById(R.id.pv_order3);
	
		// 设置初始的数据
		if (SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().size() != 0) {
			for (int i = 0; i < SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().size(); i++) {
				mdata1.add(SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(i).getProjectName());
			}
			
		}else {
			// With no projects, column 1 shows a single empty entry. The checks below then put
			// empty entries into columns 2 and 3 as well.
			mdata1.add("");
		}
		
		
		
		pickerView1.setData(mdata1);
	
		// 设置初始的数据
		if (mdata1.get(0).equals("")) {
			mdata2.add("");
		}else {
			for (int i = 0; i < SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(0).getmSelectWorkerDeptInfoList().size(); i++) {
				mdata2.add(SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(0).getmSelectWorkerDeptInfoList().get(i).getDeptName());
			}
		}
		// A first project with no departments also gets the placeholder.
		if (mdata2.size() == 0) {
			mdata2.add("");
		}
		pickerView2.setData(mdata2);
	    
		// 设置初始的数据
		if (mdata2.get(0).equals("")) {
			mdata3.add("");
		}else {
			// 获取项目
			for (int i = 0; i < SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(0).
					getmSelectWorkerDeptInfoList().get(0).getWorkerList().size(); i++) {
				String temp =  SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(0).
				getmSelectWorkerDeptInfoList().get(0).getWorkerList().get(i).getUsername();
				// The removePeople filter applies here and when the project changes. The
				// department listener below refills column 3 with every name.
				if (!temp.equals(removePeople_01)) {
					if (!temp.equals(removePeople_02)) {
						mdata3.add(temp);
					}
					
				}
				
			}
				
		}
		// This placeholder also covers the case where every person was one of the two excluded
		// usernames.
		if (mdata3.size() == 0) {
			mdata3.add("");
		}
		pickerView3.setData(mdata3);
		 
		// The keys start as the first entry of each column. This lets the department and person
		// listeners find the tree position even if the user never scrolls columns 1 or 2.
		key1 = mdata1.get(0);
		key2 = mdata2.get(0);
		key3 = mdata3.get(0);
		pickerView1.setOnSelectListener(new PickerView.onSelectListener() {
					
			@Override
			public void onSelect(String text) {
				key1 = text;
				// A placeholder in column 1 means there are no projects, so nothing is refilled.
				if (!mdata1.get(0).equals("")) {
					for (int i = 0; i < SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().size(); i++) {
						SelectWorkerProjectInfo worker = SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(i);
						if (text.equals(worker.getProjectName())) {
							// Both dependent columns and the result are cleared before they are
							// refilled for the matched project.
							mdata2.clear();
							mdata3.clear();
							reslut = null;
							for (int k = 0; k < worker.getmSelectWorkerDeptInfoList().size(); k++) {
								mdata2.add(worker.getmSelectWorkerDeptInfoList().get(k).getDeptName());
								// key2 resets to the new project's first department, so only that
								// department's people go into column 3, and the first of them shown
								// becomes the result.
								key2 = mdata2.get(0);
								SelectWorkerDeptInfo workerDeptInfo = worker.getmSelectWorkerDeptInfoList().get(k);
								if (workerDeptInfo.getDeptName().equals(key2)) {
									mdata3.clear();
									for (int h = 0; h < workerDeptInfo.getWorkerList().size(); h++) {
										SelectWorkerInfo workerInfo = workerDeptInfo.getWorkerList().get(h);
										if (!workerInfo.getUsername().equals(removePeople_01) && !workerInfo.getUsername().equals(removePeople_02)) {
											if (mdata3.size() == 0) {
												reslut = workerInfo;
											}
											mdata3.add(workerInfo.getUsername());
										}
									}
								}
							}
							
						}
					}
					
					// 设置为空显示
					if (mdata2.size() == 0) {
						mdata2.add("");
					}
					
					// An empty entry is also shown when the chosen department has no eligible
					// people.
					if (mdata3.size() == 0) {
						mdata3.add("");
					}
					
					pickerView2.setData(mdata2);
					pickerView3.setData(mdata3);
				}
						
			}
			});
		
		
		pickerView2.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				key2 = text;
				
				// This is skipped when column 2 holds only the placeholder, that is, when the
				// current project has no departments.
				if (!mdata2.get(0).equals("")) {
					mdata3.clear();
					for (int i = 0; i < SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().size(); i++) {
						SelectWorkerProjectInfo worker = SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(i);
						// key1 finds the project, and text, the new department name, finds the
						// department within it.
						if (worker.getProjectName().equals(key1)) {
							for (int j = 0; j < worker.getmSelectWorkerDeptInfoList().size(); j++) {
								if (worker.getmSelectWorkerDeptInfoList().get(j).getDeptName().equals(text)) {
									for (int h = 0; h < worker.getmSelectWorkerDeptInfoList().get(j).getWorkerList().size(); h++) {
										mdata3.add(worker.getmSelectWorkerDeptInfoList().get(j).getWorkerList().get(h).getUsername());
									}
									if (worker.getmSelectWorkerDeptInfoList().get(j).getWorkerList().size() > 0) {
										// The result becomes the department's first person, which
										// is the first name now shown in column 3.
										reslut = worker.getmSelectWorkerDeptInfoList().get(j).getWorkerList().get(0);
									}
									
								}
									
								
							}
						}
					}
					
					// 设置为空显示
					if (mdata3.size() == 0) {
						mdata3.add("");
					}
					
					pickerView3.setData(mdata3);
					
				}
			}
		});
		
		pickerView3.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				key3 = text;
				if (!mdata3.get(0).equals("")) {
					for (int i = 0; i < SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().size(); i++) {
						SelectWorkerProjectInfo worker = SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(i);
						// The person is found by username within project key1 and department key2.
						// If names repeat, the last match wins.
						if (worker.getProjectName().equals(key1)) {
							for (int j = 0; j < worker.getmSelectWorkerDeptInfoList().size(); j++) {
								if (worker.getmSelectWorkerDeptInfoList().get(j).getDeptName().equals(key2)) {
									for (int h =0; h < worker.getmSelectWorkerDeptInfoList().get(j).getWorkerList().size(); h++) {
										if (text.equals(worker.getmSelectWorkerDeptInfoList().get(j).getWorkerList().get(h).getUsername())) {
											reslut  = worker.getmSelectWorkerDeptInfoList().get(j).getWorkerList().get(h);
										}
									}
									
								}
									
								
							}
						}
					}
					
				}
				
			}
		});
		
		
				confirm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// If the callback throws, the catch retries once with the first person
							// of the first department of the first project, but only if that list
							// is not empty. A second exception thrown inside the catch is not
							// caught here. The dialog is not dismissed on OK in either path.
							listener.onclickOk(reslut);
						} catch (Exception e) {
							// 回调失败时退回到第一个项目第一个部门的第一个人员
							if (SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(0).getmSelectWorkerDeptInfoList().get(0).
								getWorkerList().size() != 0) {
								reslut = SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().get(0).getmSelectWorkerDeptInfoList().get(0).
								getWorkerList().get(0);
								listener.onclickOk(reslut);
							}
							
						}
					}
				});
				
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
        
	    
	    
	}
	
	/**
	 * 确定的结果回调
	 */
	public interface onClickOKListener{
		/**
		 * Receives reslut exactly as it stands when OK is pressed.
		 */
		void onclickOk(SelectWorkerInfo workerInfo);
	}
	
	/**
	 *设置点击确定后的回调事件
	 */
	public void setOnClickOKListener(onClickOKListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 隐藏对话框
	 */
	public void hideDialog(){
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	/**
	 * 显示对话框
	 */
	public void showDialog(){
		if(null != dialog){
			dialog.show();
		}
	}
		
	}
