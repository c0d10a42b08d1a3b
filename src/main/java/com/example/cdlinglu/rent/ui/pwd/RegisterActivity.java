/*
 * Registers a new account with a phone number, an SMS code and a password. When LoginActivity
 * opens this screen after a social login, the bundle brings a type (C_FLAG "1" for QQ, "2" for
 * WeChat), an openid and a nickname, and all three are sent with REG. The get-code button checks
 * the phone number and sends GETCODE; only a success starts timebtn with 60. A successful REG
 * shows the server message and closes the screen.
 */
package com.example.cdlinglu.rent.ui.pwd;

import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;

public class RegisterActivity extends BaseActivity {

	private EditText editphone;
	private EditText editpwd;
	private EditText editcode;
	private TimerButton timebtn;
	private EditText editinvitecode;
	/**
	 * Stays empty when the screen is opened directly, so REG then sends an empty type.
	 */
	private String logintype="";
	private String openid;
	private String nickname;

	@Override
	public int initLayoutId() {
		return R.layout.act_register;
	}

	@Override
	public void initView() {
		// Each extra is read only when it is present, so a plain launch leaves openid and nickname
		// null.
		if (getBundle()!=null){
			if (getBundle().getString("C_FLAG")!=null){
				logintype=getBundle().getString("C_FLAG");
			}
			if (getBundle().getString("openid")!=null){
				openid=getBundle().getString("openid");
			}
			if (getBundle().getString("nickname")!=null){
				nickname=getBundle().getString("nickname");
			}
		}

		initHeaderBack(R.string.register,0);
		editphone=getView(R.id.edit_account);
		editcode=getView(R.id.regist_editCode);
		editpwd=getView(R.id.edit_password);
		editinvitecode=getView(R.id.edit_invitecode);
		timebtn=getViewAndClick(R.id.regist_btnGetCode);

		setOnClickListener(R.id.settings_btnLogin);
	}

	@Override
	public void initData() {

	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {

	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.regist_btnGetCode:
				RequestGetcode();
				break;
			case R.id.settings_btnLogin:
				RequestRegister();
				break;

			default:
				break;
		}
	}

	/**
	 * Checks run in order, and the first failure shows a toast: phone empty, phone malformed, code
	 * empty, password empty, then length. A 21-character password is rejected, while lengths 6 to
	 * 20 inclusive are sent. The request also carries the social fields from initView and whatever
	 * token ComUtil currently holds.
	 */
	private void RequestRegister() {
		String phone=editphone.getText().toString();
		if(HyUtil.isEmpty(phone)){
			MyToast.show(context, "请输入手机号");
			return;
		}
		if(!HyUtil.isPhone(phone)){
			MyToast.show(context, "请输入正确的手机号");
			return;
		}
		String getcode=editcode.getText().toString();
		if(HyUtil.isEmpty(getcode)){
			MyToast.show(context, "请输入验证码");
			return;
		}
		String password=editpwd.getText().toString();
		if(HyUtil.isEmpty(password)){
			MyToast.show(context, "请输入密码");
			return;
		}
		if(!(password.length()>=6&&password.length()<=20)){
			MyToast.show(context, "密码长度必须大于6位且小于20位");
		}else{
			AjaxParams params=new AjaxParams();
			params.put("tel",phone);
			params.put("code",getcode);
			params.put("password",password);
			params.put("openid",openid);
			params.put("nickname",nickname);
			params.put("type", logintype);
			params.put("token",ComUtil.getUserToken(context));
			getClient().post(R.string.REG,params,String.class);
		}
	}

	/**
	 * 请求服务器生成验证码并发送
	 */
	private void RequestGetcode(){
		String phone=editphone.getText().toString();
		if(HyUtil.isEmpty(phone)){
			MyToast.show(context, "请输入手机号");
			return;
		}
		if(!HyUtil.isPhone(phone)){
			MyToast.show(context, "请输入正确的手机号");
			return;
		}
		getClient().setShowDialog(true);
		AjaxParams params=new AjaxParams();
		params.put("tel", phone);
		getClient().get(R.string.GETCODE, params,String.class);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		switch (result.getRequestCode()) {
			// The timer starts only when the code request succeeds; on error the server message is
			// shown instead.
			case R.string.GETCODE:
				MyToast.show(context, "获取成功");
				timebtn.start(60);
				break;
			case R.string.REG:
				MyToast.show(context, result.getMsg());
					// Closing the screen returns the user to the screen that launched it, such as
					// LoginActivity.
					finish();
			default:
				break;
		}
	}

	@Override
	public void onRequestError(ResultInfo result) {
		super.onRequestError(result);
		switch (result.getRequestCode()) {
			case R.string.GETCODE:
				MyToast.show(context, result.getMsg());
				break;
			case R.string.REG:
				MyToast.show(context, result.getMsg());
				break;
			default:
				break;
		}
	}
}
