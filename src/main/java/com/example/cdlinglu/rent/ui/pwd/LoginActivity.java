/*
 * Signs a user in by one of three routes: phone and password posted to the server, WeChat
 * authorization whose outcome comes back as a local broadcast, or QQ authorization through the
 * Tencent SDK. Both social routes end in shareLogin, and the logintype set on the button click
 * picks the type code and openid it sends. When LOGIN or SHARELOGIN succeeds, the user is saved,
 * marked logged in and sent to MainActivity with C_FLAG3 set to "login". When SHARELOGIN fails
 * with status "0", the openid and nickname go to RegisterActivity instead, with C_FLAG "1" for QQ
 * or "2" for WeChat.
 */
package com.example.cdlinglu.rent.ui.pwd;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.common.MyApplication;
import com.example.cdlinglu.rent.dialog.LoginsDialog;
import com.example.cdlinglu.rent.dialog.RemindDialog;
import com.example.cdlinglu.rent.dialog.WarnDialog;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.XieyiActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.UserSaveUtil;
import com.google.gson.Gson;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;
import com.hy.frame.util.TextViewUtil;
import com.hy.http.AjaxParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private UserInfo userInfo;
	private EditText editaccount;
	private EditText editpassword;
	/**
	 * True for two seconds after the first back press; exit reads it and mHandler clears it.
	 */
	private boolean isExit;
	private TextView txtfindpwd;
	private LoginsDialog loginsDialog;
	private String accessToken;
	private String expires;
	/**
	 * Set to "qq" or "wxchat" just before a social login starts; shareLogin and the SHARELOGIN
	 * error branch both branch on it, and while it stays empty neither branch adds anything.
	 */
	private String logintype="";
	private boolean flag=false;
	private  boolean autoLogin=false;
	private String msg="";
	private Tencent mTencent;
	private String openid;
	private String nickname;



	private LinearLayout llywx,llyqq;
	private BaseUiListener qqLoginListener;
	/**
	 * Holds the last failed LOGIN result so that the handlers message can show its text.
	 */
	private ResultInfo result;
	private String wxchatnickname;
	private String wxchatopenid;

	@Override
	public int initLayoutId() {
		return R.layout.act_login;
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void initView() {
		hideHeader();
		// A C_FLAG extra passed in by the launcher is shown to the user in a RemindDialog as soon
		// as the screen opens.
		if(getBundle()!=null){
			if(getBundle().getString("C_FLAG")!=null){
				msg=getBundle().getString("C_FLAG");
				new RemindDialog(context,msg).show();
			}
		}
		txtfindpwd=getViewAndClick(R.id.settings_btnFindPassword);
		TextViewUtil.TextSetFlag(txtfindpwd);
		llywx=getViewAndClick(R.id.lly_wx);
		llyqq=getViewAndClick(R.id.lly_qq);

		setOnClickListener(R.id.txt_private);
		setOnClickListener(R.id.login_ibnqq);
		setOnClickListener(R.id.settings_btnLogin);
		setOnClickListener(R.id.settings_btnRegister);
		setOnClickListener(R.id.login_ibnWechat);
		editaccount=getView(R.id.edit_account);
		editpassword=getView(R.id.edit_pwd);
		loginsDialog=new LoginsDialog(context);

		// The receiver must be registered before WeChat authorization can report back; onDestroy
		// unregisters it.
		initLogin();
		// Each social login row is shown only when its client app is reported as installed.
		if(ComUtil.isWeixinAvailable(context)){
			llywx.setVisibility(View.VISIBLE);
		}else{
			llywx.setVisibility(View.GONE);
		}
		if(ComUtil.isQQClientAvailable(context)){
			llyqq.setVisibility(View.VISIBLE);
		}else{
			llyqq.setVisibility(View.GONE);
		}
		setWindowStatusBarColor();
		initPermission();
	}
	@Override
	public void onBackPressed() {
		exit();
	}
	@Override
	public void initData() {
		// A stored token means the user is already signed in, so the form is skipped and
		// MainActivity opens directly.
		if(HyUtil.isNoEmpty(ComUtil.getUserToken(context))){
			Bundle bundle = new Bundle();
			bundle.putString("C_FLAG3", "login");
			startAct(MainActivity.class,bundle);
		}
	}

	@Override
	public void requestData() {
		// Checks run in order and the first failure shows a toast and returns: an empty phone
		// number, a badly formed number, an empty password, then the length. For example, a
		// 5-character password is rejected, while 6 and 20 characters pass. The screen shows its
		// own loginsDialog, so the client's dialog is turned off.
		String phone=editaccount.getText().toString();
		if(HyUtil.isEmpty(phone)){
			MyToast.show(context, "请输入手机号");
			return;
		}
		if(!HyUtil.isPhone(phone)){
			MyToast.show(context, "请输入正确的手机号");
			return;
		}
		String password=editpassword.getText().toString();
		if(HyUtil.isEmpty(password)){
			MyToast.show(context, "请输入密码");
			return;
		}
		if(!(password.length()>=6&&password.length()<=20)){
			MyToast.show(context, "密码长度必须大于6位且小于20位");
			return;
		}
		loginsDialog.show();
		AjaxParams params=new AjaxParams();
		params.put("tel",phone);
		params.put("password",password);
		getClient().setShowDialog(false);
		getClient().post(R.string.LOGIN, params, UserInfo.class);

	}

	@Override
	public void updateUI() {

	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.settings_btnLogin:
				flag=true;
				requestData();
				break;
			case R.id.settings_btnFindPassword:
				startAct(FindPwdActivity.class);
				break;
			case R.id.settings_btnRegister:
				startAct(RegisterActivity.class);
				break;
			case R.id.login_ibnWechat:
				loginsDialog.show();
				logintype="wxchat";
				loginwechatRequest();
				break;
			case R.id.login_ibnqq:
				loginsDialog.show();
				logintype="qq";
				loginqqRequest();
				break;
			case R.id.txt_private:
				startAct(XieyiActivity.class);
			default:
				break;
		}
	}
	//微信登陆请求
	private void loginwechatRequest() {
		// Nothing waits for an answer here; this screen gets the outcome only through receiver,
		// which expects a SHARE_SUCCESS broadcast whose C_FLAG extra is JSON with openid and
		// nickname.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		MyApplication.wxApi.sendReq(req);
	}

	//分享登陆接口
	private void shareLogin(String nickname) {
		AjaxParams ajaxParams =new AjaxParams();

		// QQ sends type 1 with the openid from the QQ callback, and WeChat sends type 2 with
		// wxchatopenid. The reply is asked for as a String, which onRequestSuccess then parses
		// with Gson.
		if (logintype.equals("qq")){
			ajaxParams.put("type",1);
			ajaxParams.put("nickname",nickname);
			ajaxParams.put("openid",openid);
		}else if(logintype.equals("wxchat")){
			ajaxParams.put("type",2);
			ajaxParams.put("nickname",nickname);
			ajaxParams.put("openid",wxchatopenid);
		}
		getClient().setShowDialog(true);
		getClient().get(R.string.SHARELOGIN,ajaxParams,String.class);
	}

	//qq登陆
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the QQ result to qqLoginListener, which only loginqqRequest assigns.
		Tencent.onActivityResultData(requestCode,resultCode,data,qqLoginListener);
		Tencent.handleResultData(data,qqLoginListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Pairs with the registration in initLogin; any exception here is swallowed.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}

	//设置状态栏颜色
	public void setWindowStatusBarColor() {
		try {
			// setStatusBarColor is only available from API 21, hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getResources().getColor(R.color.test_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//注册微信登陆结果广播
	private void initLogin() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cdlinglu.rent.SHARE_SUCCESS");
		filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}


	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An empty C_FLAG counts as a failed WeChat login: the dialog is closed and a toast
			// shown. Otherwise the openid and nickname are kept in fields, so the SHARELOGIN error
			// path can pass them to RegisterActivity, and shareLogin is sent. A JSONException is
			// only logged.
			if (intent.getAction().equals("com.cdlinglu.rent.SHARE_SUCCESS")) {
				String result = intent.getStringExtra("C_FLAG");
				if(HyUtil.isNoEmpty(result)){
					try {
						JSONObject jsonObject=new JSONObject(result);
						wxchatopenid=jsonObject.getString("openid");
						wxchatnickname=jsonObject.getString("nickname");
						shareLogin(wxchatnickname);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					loginsDialog.dismiss();
					MyToast.show(context,"登陆失败，请重新登陆");
				}

			}
		}
	};



	@Override
	public void onRequestSuccess(ResultInfo result) {
		// Both cases take the same sign-in steps: save the user under its id, call ComUtil.login,
		// open MainActivity, and report the sign-in to MobclickAgent. LOGIN already delivers a
		// UserInfo, while SHARELOGIN delivers a String that Gson converts first.
		switch (result.getRequestCode()) {
			case R.string.LOGIN:
				loginsDialog.dismiss();
				if (result.getObj()!=null){
					userInfo= (UserInfo) result.getObj();
					UserSaveUtil.saveObject(userInfo.getId(),context,userInfo);
					ComUtil.login(getApp(),userInfo);
					Bundle bundle = new Bundle();
					bundle.putString("C_FLAG3","login");
					startAct(MainActivity.class,bundle);
					MobclickAgent.onProfileSignIn(userInfo.getId());
				}
				break;
			case R.string.SHARELOGIN:
				loginsDialog.dismiss();
				if (result.getObj()!=null){

					Gson gson = new Gson();
					userInfo = gson.fromJson(result.getObj().toString(), UserInfo.class);
					UserSaveUtil.saveObject(userInfo.getId(),context,userInfo);
					ComUtil.login(getApp(),userInfo);
					Bundle bundle = new Bundle();
					bundle.putString("C_FLAG3","login");
					startAct(MainActivity.class,bundle);
					MobclickAgent.onProfileSignIn(userInfo.getId());
				}
				else{
					loginsDialog.dismiss();
					MyToast.show(context,"登录失败");
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onRequestError(ResultInfo result) {
		// The progress dialog is closed first for every failing request.
		loginsDialog.dismiss();
		Bundle bundle =new Bundle();
		switch (result.getRequestCode()) {
			case R.string.LOGIN:
				if (result!=null){
					this.result=result;
				}
				// The stored message is shown through handlers message 0.
				handlers.sendEmptyMessage(0);
				break;
			case R.string.SHARELOGIN:
				if (result.getObj()!=null){
					String json= (String) result.getObj();
					JSONObject jsonObject;
					try {
						jsonObject=new JSONObject(json);
						// Only status "0" leads to registration, carrying whichever social
						// identity logintype selects; any other status, or a body that is not
						// JSON, does nothing more.
						if (jsonObject.getString("status").equals("0")){
							if (logintype.equals("qq")){
								bundle.putString("C_FLAG","1");
								bundle.putString("openid",this.openid);
								bundle.putString("nickname",this.nickname);
							}else if(logintype.equals("wxchat")){
								bundle.putString("C_FLAG","2");
								bundle.putString("openid",this.wxchatopenid);
								bundle.putString("nickname",this.wxchatnickname);
							}
							startAct(RegisterActivity.class,bundle);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
		}
	}
	private Toast toast=null;
	/**
	 * Message 0 shows the message of the stored LOGIN error result as a short toast.
	 */
	Handler handlers=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					if (result!=null){
						toast=Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT);
						toast.show();
						if (toast==null){
							WarnDialog loginDialog=new WarnDialog(context, result.getMsg(), new WarnDialog.EnsureListener() {
								@Override
								public void ensure() {

								}
							});
							loginDialog.show();
						}
					}
					break;

				default:
					break;
			}
		}
	};
	/**
	 * A second back press within 2000 ms exits the app. For example, presses at 0 s and 1.5 s
	 * exit, while presses at 0 s and 2.5 s only show the toast again, because mHandler has already
	 * cleared isExit by then.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			toast=Toast.makeText(context,"再按一次退出程序",Toast.LENGTH_SHORT);
			toast.show();
			mHandler.sendEmptyMessageDelayed(0, 2000);

		} else {
			getApp().exit();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		if(autoLogin){
		}
	}
	private void loginqqRequest() {
		// A new Tencent instance is created on every QQ click, and login asks for the "all" scope.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		qqLoginListener = new BaseUiListener() {
			@Override
			public void onCancel() {
				loginsDialog.dismiss();
			}

			@Override
			public void onComplete(Object response) {
				if (null == response) {
					MyLog.e("返回为空登录失败");
				} else {
					JSONObject jsonResponse = (JSONObject) response;
					if (null != jsonResponse && jsonResponse.length() == 0) {
						MyLog.e("返回为空登录失败");
					} else {
						try {
							// The openid, token and expiry must be set on mTencent before the
							// profile request, because that request is built from
							// mTencent.getQQToken().
							JSONObject jsonObject = new JSONObject(response.toString());
							openid = jsonObject.getString("openid");
							accessToken = jsonObject.getString("access_token");
							expires = jsonObject.getString("expires_in");
							mTencent.setOpenId(openid);
							mTencent.setAccessToken(accessToken, expires);
							com.tencent.connect.UserInfo qqinfo = new com.tencent.connect.UserInfo(getApplicationContext(), mTencent.getQQToken());
							IUiListener listener = new IUiListener() {
								@Override
								public void onError(final UiError uiError) {
									if (loginsDialog != null) {
										loginsDialog.dismiss();
									}
								}

								@Override
								public void onCancel() {
									if (loginsDialog != null) {
										loginsDialog.dismiss();
									}
								}

								@Override
								public void onComplete(final Object info) {
									if (null == response) {
										MyToast.show(context, "登录失败");
									} else {
										try {
											JSONObject object = new JSONObject(info.toString());
											// The profile's nickname, together with the openid
											// stored above, is what shareLogin sends for QQ.
											if (object.getString("nickname") != null) {
												nickname = object.getString("nickname");
												shareLogin(nickname);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								}

							};
							qqinfo.getUserInfo(listener);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onError(UiError uiError) {
				loginsDialog.dismiss();
				MyLog.e(uiError.errorMessage);
			}
		};
		mTencent.login(this, "all", qqLoginListener);
	}

	/**
	 * The base callbacks close the progress dialog on cancel or error and store openid on
	 * completion; the listener in loginqqRequest overrides all three.
	 */
	private class BaseUiListener implements IUiListener {
		public void onCancel() {
			MyLog.e("取消");
			if (loginsDialog != null) {
				loginsDialog.dismiss();
			}
		}

		public void onComplete(Object response) {
			try {
				openid = ((JSONObject) response).getString("openid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError uiError) {
			if (loginsDialog != null) {
				loginsDialog.dismiss();
			}
		}


	}

	/**
	 * Asks for four runtime permissions under request code 1, the same code that
	 * onRequestPermissionsResult passes to PermissionUtils.
	 */
	private void initPermission() {
		// 请求权限
		PermissionUtils.requestPermission(this, new String[]{
				"android.permission.ACCESS_FINE_LOCATION",
				"android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.RECORD_AUDIO",
				"android.permission.READ_CONTACTS"}, 1);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionUtils.onRequestPermissionsResult(this, 1, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
