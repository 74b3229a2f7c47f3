/*
 * Lets the user edit gender, job, birthday and province/city, then saves them to the server. init
 * seeds the fields from AccountActivity.user and fills the views. It then starts background
 * requests for the zone and job lists and sets up the area and date pickers, whose listeners write
 * back into the fields. The zone result goes into the static item1/item2 lists and reaches the
 * area picker through the handler, which also marks the area as loaded. The job result rebuilds
 * the job spinner. The update button checks gender and job, maps gender to "1" or "0" and runs
 * SaveUserInfo, and isSending blocks a second send until the reply arrives.
 */
package cn.draritro.sdk.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.draritro.sdk.AccountActivity;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.ui.picker.OptionsPickerView;
import cn.draritro.sdk.ui.picker.TimePickerView;
import cn.draritro.sdk.util.DialogFactory;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUpdateView extends BaseAccountView implements android.view.View.OnClickListener {

	/**
	 * Fetches the job list as a JSON array of strings and rebuilds the job spinner from it on the
	 * main thread. A null reply only shows a toast.
	 */
	class GetJobs extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String dataUrl = ApiClient.getInstance(getContext()).buildJobRequest();
			String data = ApiClient.getInstance(getContext()).requestData(dataUrl);
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				ToastUtil.show(getContext(), "获取职业列表出错");
			} else {
				try {
					JSONArray jsonArray = new JSONArray(result);
					// With no job on record, "请选择" is put first so that no real job is
					// preselected. For example, ["X","Y"] becomes ["请选择","X","Y"].
					if (TextUtils.isEmpty(job)) {
						jobItems = new String[jsonArray.length() + 1];
						jobItems[0] = "请选择";
						for (int i = 0; i < jsonArray.length(); i++) {
							jobItems[i + 1] = jsonArray.getString(i);
						}
					} else {
						jobItems = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							jobItems[i] = jsonArray.getString(i);
						}
						//如果jobItems数组中拥有和job相同的值
						//则将该元素与位置为0的元素互换
						int c = 0;
						String t = jobItems[0];
						// If several items match, the last one wins. For example, ["X","Y","Z"]
						// with job "Z" gives c = 2 and t = "X", so the array becomes ["Z","Y","X"]
						// and the spinner opens on the saved job.
						for (int i = 0; i < jobItems.length; i++) {
							if (jobItems[i].equals(job)) {
								t = jobItems[0];
								c = i;
							}
						}
						jobItems[0] = job;
						jobItems[c] = t;
					}

					if (jobItems != null && jobItems.length > 0) {
						initJobData(jobItems);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 获得文字为滚动选择类型的数据（省市）
	 */
	class GetZone extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String dataUrl = ApiClient.getInstance(getContext()).buildZoneRequest();
			String data = ApiClient.getInstance(getContext()).requestData(dataUrl);
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				ToastUtil.show(getContext(), "获取地区列表出错");
			} else {

				try {
					JSONArray jsonArray = new JSONArray(result);

					ArrayList<Zone> options1Items = new ArrayList<>();
					ArrayList<ArrayList<Zone>> options2Items = new ArrayList<>();
					// Each entry needs a "province" string and may have a "city" array. A province
					// without one still gets an empty list, so item2 stays index-aligned with
					// item1.
					for (int i = 0; i < jsonArray.length(); i++) {
						StringBuffer sb = new StringBuffer();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String province = jsonObject.getString("province");
						sb.append("province:" + province);

						Zone zone = new Zone();
						zone.name = province;

						if (jsonObject.has("city")) {
							ArrayList<Zone> items2 = new ArrayList<>();
							JSONArray cityArray = jsonObject.getJSONArray("city");
							for (int j = 0; j < cityArray.length(); j++) {
								String city = cityArray.getString(j);
								Zone cityZone = new Zone();
								cityZone.name = city;
								items2.add(cityZone);
							}
							options2Items.add(items2);

						} else {
							options2Items.add(new ArrayList<Zone>());
							sb.append("\t sub province:" + province);
						}

						options1Items.add(zone);
					}

					// item1 and item2 are static, so they are cleared before the zone list is
					// added again.
					item1.clear();
					item2.clear();
					item1.addAll(options1Items);
					item2.addAll(options2Items);

					// The message code here must equal the case in handleMessage, which loads the
					// picker and sets isArealoaded.
					handler.sendEmptyMessage(991 - 700);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	class SaveUserInfo extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// The fields are read on the background thread as they stand when the task runs.
			// onClick has already turned gender into "1" or "0".
			String data = ApiClient.getInstance(getContext()).saveUserInfo(province, city, birthday, gender, job);
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			// The loading dialog is closed and isSending cleared before the reply is checked, so
			// the user can tap update again after any outcome. A JSON parse error shows nothing.
			isSending = false;

			if (result == null) {
				showSaveUserinfoErr();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					// A code of 0 is treated as saved: once the success hint closes, this view is
					// popped and the bottom bar is shown again. Any other code shows the server's
					// msg followed by the error hint.
					if (code == 0) {
						showSaveUserinfoOk(new HintDialogCallback() {
							@Override
							public void dismiss() {
								accountActivity.popViewFromStack();
								//设置底部导航栏
								accountActivity.showBottom();
							}
						});
					} else {
						ToastUtil.show(getContext(), jsonObject.getString("msg"));
						showSaveUserinfoErr();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = DialogFactory.createLoadingDialog(getContext(), "", false);
			loadDialog.show();
		}
	}

	/**
	 * 自定义类用来映射滚动选择的数据的名称
	 */
	static class Zone {
		String name;

		public String getPickerViewText() {
			return name;
		}
	}

	int color = 0;
	private Spinner genderSpinner;
	private Spinner jobSpinner;
	private String[] genderItems = null;
	private String[] jobItems = null;

	String gender = null;
	String job = null; //工作
	String birthday = null;

	/**
	 * 滚动选择器1省
	 */
	static ArrayList<Zone> item1 = new ArrayList<>();
	/**
	 * 滚动选择器2市
	 */
	static ArrayList<ArrayList<Zone>> item2 = new ArrayList<>();

	private boolean isSending;//是否正在发送
	public TimePickerView pvTime;
	public OptionsPickerView pvOptions;
	private android.app.DatePickerDialog datePickerDialog;
	private Button updateView;
	private LinearLayout areaView;
	private LinearLayout birthdayView;
	private TextView tvZone;
	private TextView tvBirthday;
	private TextView tvGender;
	private boolean isArealoaded;
	ArrayAdapter<String> adapterJob;
	private String province = null;
	private String city = null;

	/**
	 * The handler is built without a Looper, so it runs on the thread that created the view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 991 - 700:
				//滚动选择事件初始化设置数据
				pvOptions.setPicker(item1, item2, true);
				// 设置循环滚动
				pvOptions.setCyclic(true, true, true);
				// 设置默认选中的三级项目
				pvOptions.setSelectOptions(0, 0, 0);
				//读取完成
				isArealoaded = true;
				break;

			default:
				break;
			}

		}
	};

	public UserInfoUpdateView(Context context) {
		super(context);
		init(context);
	}

	public UserInfoUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserInfoUpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 确保保存的日期在今天以前
	 *
	 * @param date
	 * @return
	 */
	private boolean checkData(Date date) {
		// Returns true only when date is strictly before the current moment, which is how the
		// birthday picker rejects future dates.
		boolean isTrue = false;
		Date nDate = new Date();
		//判断是否早于今天
		if (date.before(nDate)) {
			DebugLog.logObject("早于今天");
			isTrue = true;
		} else {
			DebugLog.logObject("晚于今天");
			isTrue = false;
		}
		return isTrue;
	}

	private void init(Context context) {
		//初始化用户信息
		initUserInfo();
		//设置布局文件
		LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("kkk_userinfo_update", "layout", getContext().getPackageName()), this);
		updateView = (Button) findViewById(getResources().getIdentifier("kkk_update", "id", getContext().getPackageName()));
		areaView = (LinearLayout) findViewById(getResources().getIdentifier("kkk_area", "id", getContext().getPackageName()));
		birthdayView = (LinearLayout) findViewById(getResources().getIdentifier("kkk_birthday", "id", getContext().getPackageName()));
		tvBirthday = (TextView) findViewById(getResources().getIdentifier("kkk_tv_birthday", "id", getContext().getPackageName()));
		tvZone = (TextView) findViewById(getResources().getIdentifier("kkk_tv_zone", "id", getContext().getPackageName()));
		genderSpinner = (Spinner) findViewById(getResources().getIdentifier("kkk_gender", "id", getContext().getPackageName()));
		jobSpinner = (Spinner) findViewById(getResources().getIdentifier("kkk_job", "id", getContext().getPackageName()));

		updateView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);

		if (birthday != null) {
			tvBirthday.setText(birthday);
		}
		// A province or city of "0" counts as unset and is not shown. The city is appended only
		// when the province is shown.
		if (province != null && !province.equals("0")) {
			tvZone.setText(province);
			if (city != null && !city.equals("0")) {
				tvZone.setText(province + city);
			}
		}
		if (job != null) {
			// Until GetJobs returns, the spinner holds just the saved job, so the job shows at
			// once.
			jobItems = new String[]{job};
			initJobData(jobItems);
		}

		//初始化性别数据
		initGenderData();
		//初始化地区地址信息+职业数据
		new UserInfoUpdateView.GetZone().execute();

		new UserInfoUpdateView.GetJobs().execute();

		// 实例化省市级联弹窗
		pvOptions = new OptionsPickerView(getContext());
		pvOptions.setTitle("选择城市");
		// 选项监听器
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				//返回的分别是三个级别的选中位置
				province = "";
				city = "";

				province = item1.get(options1).getPickerViewText();
				// The emptiness check covers provinces that had no "city" array and so got an
				// empty list.
				if (!item2.get(options1).isEmpty() && item2.get(options1).get(option2) != null) {
					city = item2.get(options1).get(option2).getPickerViewText();
				}

				tvZone.setText(province + city);
			}
		});

		// 实例化年月日选择器
		pvTime = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
		// 设置当前系统时间
		pvTime.setTime(new Date());
		// 禁止循环滚动
		pvTime.setCyclic(false);
		// 允许取消
		pvTime.setCancelable(true);
		// 时间选择监听器
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				//验证生日日期
				if (checkData(date)) {
					birthday = getTime(date);
					tvBirthday.setText(birthday);

				} else {
					ToastUtil.show(getContext(), "生日不能是未来哦");
				}
			}
		});
	}

	/** 初始化性别数据
	 */
	private void initGenderData() {

		// The saved gender is placed first so the spinner opens on it; for example, gender "0"
		// gives ["女","男"]. Any other value, or none, gives the three-item list with "请选择".
		if (!TextUtils.isEmpty(gender)) {
			genderItems = new String[2];
			if (gender.equals("0")) {
				genderItems[0] = "女";
				genderItems[1] = "男";
			} else if (gender.equals("1")) {
				genderItems[0] = "男";
				genderItems[1] = "女";
			} else {
				genderItems = new String[]{"请选择", "男", "女"};
			}
		} else {
			genderItems = new String[]{"请选择", "男", "女"};
		}

		ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(getContext(),
				getResources().getIdentifier("kkk_gender_item", "layout", getContext().getPackageName()), genderItems);
		adapterGender.setDropDownViewResource(getResources().getIdentifier("kkk_spinner_dropdown_item", "layout",
				getContext().getPackageName()));
		genderSpinner.setAdapter(adapterGender);
		genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// From here on gender holds the displayed label, not the "0"/"1" code, and onClick
				// maps it back before saving.
				gender = genderItems[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** 初始化职业数据
	 */
	private void initJobData(final String[] jobItems) {
		// Job rows reuse the gender item layout. The listener reads from the array passed in, so
		// each call binds it to the newest list.
		adapterJob = new ArrayAdapter<String>(getContext(),
				getResources().getIdentifier("kkk_gender_item", "layout",
						getContext().getPackageName()), jobItems);
			adapterJob
				.setDropDownViewResource(getResources()
				.getIdentifier("kkk_spinner_dropdown_item", "layout",
						getContext().getPackageName()));
		jobSpinner.setAdapter(adapterJob);
		jobSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				job = jobItems[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 初始化用户信息
	 */
	private void initUserInfo() {
		// Only non-null values from AccountActivity.user overwrite the fields, which otherwise
		// stay null.
		if (AccountActivity.user != null) {
			if (AccountActivity.user.gender != null) {
				this.gender = AccountActivity.user.gender;
			}
			if (AccountActivity.user.job != null) {
				this.job = AccountActivity.user.job;
			}
			if (AccountActivity.user.birthday != null) {
				this.birthday = AccountActivity.user.birthday;
			}
			if (AccountActivity.user.province != null) {
				this.province = AccountActivity.user.province;
			}
			if (AccountActivity.user.city != null) {
				this.city = AccountActivity.user.city;
			}
		}
	}

	public String getTime(Date date) {
		// Gives a four-digit year with zero-padded month and day joined by dashes, in the default
		// locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@Override
	public void onClick(View v) {

		if (v == updateView) {
			// Taps are ignored while a save is in flight.
			if (!isSending) {
				if (gender == null || gender.equals("请选择")) {
					ToastUtil.show(getContext(), "请选择性别");
					return;
				}
				if (job == null || job.equals("请选择")) {
					ToastUtil.show(getContext(), "请选择职业");
					return;
				}
				// Both the label and the code are accepted, so a value already mapped on an
				// earlier tap still passes. For example, "男" becomes "1" and "1" stays "1".
				if (gender.equals("男") || gender.equals("1")) {
					gender = "1";
				} else if (gender.equals("女") || gender.equals("0")) {
					gender = "0";
				} else {
					ToastUtil.show(getContext(), "请选择性别");
					return;
				}
				isSending = true;
				new SaveUserInfo().execute();
			}

		} else if (v == areaView) {
			//显示地区选择器
			if (isArealoaded) {
				// The area picker opens only after GetZone has filled it. Before that, or if that
				// request failed, a toast appears instead.
				pvOptions.show();
			} else {
				ToastUtil.show(getContext(), "数据正在加载");
			}

		} else if (v == birthdayView) {
			//显示年月日选择器
			pvTime.show();

		} else if (v == tvGender) {
		}
	}
}
