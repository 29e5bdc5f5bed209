/*
 * Shows the failure text from the "message" extra and closes through RegisterFailedCloseListener,
 * using the right-roll transition on back.
 */
package com.cylalix.hjsx;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class RegisterFailedActivity extends BaseActivity {

	private Button confirmButton;
	private TextView messageText;
	
	private String message;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.roll_right_in, R.anim.roll_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_faild);
		
		message = this.getIntent().getStringExtra("message");
		
		confirmButton = (Button) findViewById(R.id.register_faild_btn1);
		messageText = (TextView) findViewById(R.id.register_faild_tv1);
		// If the extra is missing, message is null, and TextView shows null as empty text.
		messageText.setText(message);
		
		confirmButton.setOnClickListener(new RegisterFailedCloseListener(RegisterFailedActivity.this));
	}
}
