/*
 * Shows the registration success screen, connects its single button to
 * RegisterSuccessCloseListener, and plays the roll-right transition when the user goes back.
 */
package com.cylalix.hjsx;

import android.os.Bundle;
import android.widget.Button;

// 注册成功界面
public class RegisterSuccessActivity extends BaseActivity {
	
	private Button successButton;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.roll_right_in, R.anim.roll_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_success);

		successButton = (Button) findViewById(R.id.register_success_btn1);
		successButton.setOnClickListener(new RegisterSuccessCloseListener(this));
	}
}
