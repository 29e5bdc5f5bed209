/*
 * Registration form with name, phone and email fields. validateInput checks the fields in order
 * and toasts the first problem it finds. startRegister shows a progress dialog the user cannot
 * cancel and runs RegisterTask on a background thread with a RegisterHandler.
 * RegisterClickListener connects the button to these two methods.
 */
package com.cylalix.hjsx;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
	
	EditText nameEdit, phoneEdit, emailEdit;
	private Button registerButton;
	
	HttpClient2 httpClient;
	ResponseParser parser;
	
	ProgressDialog progressDialog;
	
	/**
	 * Returns true only when all fields are non-empty and both the email and phone patterns match.
	 * The checks run in this order: empty name, empty phone, empty email, email format, then phone
	 * format. Arguments must be non-null.
	 */
	public final boolean validateInput(String name, String phone, String email) {
		boolean flag = false;
		
		if (name.equals("")) {
			Toast.makeText(RegisterActivity.this, "姓名不能为空!", Toast.LENGTH_SHORT).show();
		} else if (phone.equals("")) {
			Toast.makeText(RegisterActivity.this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
		} else if (email.equals("")) {
			Toast.makeText(RegisterActivity.this, "邮件不能为空!", Toast.LENGTH_SHORT).show();
		} else if (!name.equals("") && !phone.equals("") && !email.equals("")) {
			Pattern pattern = Pattern.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+$");
			Matcher matcher = pattern.matcher(email);
			if (!matcher.find()) {
				Toast.makeText(RegisterActivity.this, "请输入正确的邮箱!", Toast.LENGTH_SHORT).show();
			} else {
				// Exactly 11 digits: a "1", then 3, 5 or 8, then nine more digits. "13812345678"
				// matches; "14812345678" and "1381234567" do not.
				Pattern p = Pattern.compile("^[1]([358][0-9]{1})[0-9]{8}$");
				Matcher m = p.matcher(phone);
				if (m.find()) {
					flag = true;
				} else {
					Toast.makeText(RegisterActivity.this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		return flag;
	}
	
	public final void startRegister(String name, String phone, String email) {
		// Indeterminate and not cancelable, so the back key does not dismiss it while the task
		// runs.
		progressDialog = ProgressDialog.show(RegisterActivity.this, "", "正在注册，请稍等...", true, false);
				
		final RegisterHandler handler = new RegisterHandler(RegisterActivity.this);
		
		// RegisterTask takes phone, email and name, in that order, which differs from this
		// method's parameter order.
		Thread thread = new Thread(new RegisterTask(RegisterActivity.this, phone, email, name, handler));
		thread.start();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.roll_right_in, R.anim.roll_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_view);
		
		httpClient = new HttpClient2();
		HttpClient2.init();
		parser = new ResponseParser(this);
		
		nameEdit = (EditText) findViewById(R.id.register_view_et_name);
		phoneEdit = (EditText) findViewById(R.id.register_view_et_phone1);
		emailEdit = (EditText) findViewById(R.id.register_view_et_email1);
		
		registerButton = (Button) findViewById(R.id.register_view_btn_register);
		registerButton.setOnClickListener(new RegisterClickListener(RegisterActivity.this));
	}
}
