/*
 * Holds the state that the login and registration listeners and tasks share: context, HTTP client,
 * parser, handler, countdown and the current get-code button. showLoginDialog wires the get-code,
 * cancel and login buttons. A login click runs validateLogin, then LoginTask on a worker thread,
 * which reports back through handler. handler is a LoginHandler; it shows toasts, reopens the
 * register dialog, and on code 23 locks passwordButton and schedules countdownTask. The register
 * dialog is built only while the dialog field is null, and resetState clears that field.
 */
package com.cylalix.hjsx.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoginController{
    boolean isCounting = false;
    /**
     * LoginHandler sets this back to 30 each time it receives code 23.
     */
    int countdown = 30;
    Context context;
    Dialog dialog = null;
    Button passwordButton = null;
    HttpClient2 httpHelper;
    ResponseParser dataHelper;
    /**
     * A Handler built without a Looper binds to the thread that builds it, so the controller must
     * be created on a thread with a Looper. Messages and posted runnables then run on that thread.
     */
    public Handler handler = new LoginHandler(this);
    Runnable countdownTask = new CountdownTask(this);
    boolean smsSent = false;
    
  
    
    public LoginController(Context context, ResponseParser dataHelper) {
        this.context = context;
        this.httpHelper = new HttpClient2();
        HttpClient2.init();
        this.dataHelper = dataHelper;
    }

    public final void showRegisterDialog() {
       // The register dialog is built while none is open; its closers reset it with resetState.
       if (this.dialog == null) {
    		View dialogView = LayoutInflater.from(this.context).inflate(R.layout.register_dialog, null, true);
    		Button closeButton = (Button)dialogView.findViewById(R.id.register_dialog_btn_close);
    		Button registerButton = (Button)dialogView.findViewById(R.id.register_dialog_btn_register);
    		DisplayMetrics displayMetrics=this.context.getResources().getDisplayMetrics();   
    		// For example, a 1080-pixel-wide screen gives a 972 by 583 pixel dialog: 90% of the
    		// width, then 60% of that.
    		int width=(int)(displayMetrics.widthPixels*0.9);
    		int height=(int)(width*0.6);
    		this.dialog = new Dialog(this.context, R.style.selectorDialog);
    		this.dialog.setContentView(dialogView);
    		    
    		android.view.WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes(); 
    		wmlp.width=width;
            wmlp.height=height;
    		wmlp.alpha=1.0f;
    		wmlp.gravity=Gravity.CENTER;
    		dialog.getWindow().setAttributes(wmlp); 
    		dialog.getWindow().setWindowAnimations(R.style.registerstyle);
    		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    		// Puts an empty drawable in place of the window's default dialog background.
    		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
    		this.dialog.show();
    		closeButton.setOnClickListener(new DialogCloseListener(this));
    		registerButton.setOnClickListener(new RegisterNavigationListener(this));
    		
    		}
    }
    
    /**
     * Unlike the register dialog, a new login dialog is built on every call, and passwordButton is replaced,
     * so the countdown always acts on the most recently shown get-code button.
     */
    public final void showLoginDialog(final Context context) {
    	
    	View dialogView = LayoutInflater.from(context).inflate(R.layout.login_view2, null, true);		
    	DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();          				 
	    int width = outMetrics.widthPixels;           
	    int height = outMetrics.heightPixels;	                  
	    // Both the content view and the window are sized to the full display pixels.
	    dialogView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
	    Button cancleButton = (Button)dialogView.findViewById(R.id.login_view_btn_cancle);
	    this.passwordButton = (Button)dialogView.findViewById(R.id.login_view_btn_accessPassword);
	    Button login_btn = (Button)dialogView.findViewById(R.id.login_view_btn_login);
	    final EditText phone = (EditText)dialogView.findViewById(R.id.login_view_edt_phone);
	    final EditText passwd = (EditText)dialogView.findViewById(R.id.login_view_edt_password);
	    final Dialog dialog = new Dialog(context, R.style.selectorDialog);  
	        
	    dialog.setContentView(dialogView);		    
	    android.view.WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes(); 
	    wmlp.gravity=Gravity.FILL_VERTICAL;
	    dialog.getWindow().setAttributes(wmlp);
	    dialog.getWindow().setWindowAnimations(R.style.mystyle);
	    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
	    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    dialog.getWindow().setLayout(width, height); 
	    dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
	    dialog.show();
	    // The get-code and login listeners get the EditText views, not strings, so they read
	    // whatever is typed at click time.
	    this.passwordButton.setOnClickListener(new CodeSubmitListener(this,phone));
	    cancleButton.setOnClickListener(new DialogDismissListener(this,dialog));
	    login_btn.setOnClickListener(new LoginButtonListener(this,phone,passwd,context,dialog));
	    

    }
    
    
    public final void showAlert(String message){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    	builder.setTitle("提示");
    	builder.setMessage(message);
    	// "确定" runs RetryDialogListener and "取消" runs DismissDialogListener, each given this
    	// controller.
    	builder.setPositiveButton("确定", new RetryDialogListener(this));
    	builder.setNegativeButton("取消", new DismissDialogListener(this));
    	builder.create().show();

    }
    
    /**
     * Needs 11 characters: a 1, then 3, 5 or 8, then nine digits. For example, 13912345678
     * matches, and 12012345678 fails on its second digit.
     */
    private static boolean isValidPhone(String phone) {
        String reg = "^[1]([3|5|8][0-9]{1})[0-9]{8}$";
        Matcher phoneNo = Pattern.compile(reg).matcher(phone);
        if (phoneNo.find()) {
            return true;
        } else {
            return false;
        }
    }

    
    /**
     * Numbers starting with 888 skip both the 11-digit length check and the pattern check. For
     * example, "8881" with a password passes. "1391234567" (10 digits) gets the wrong-length
     * toast. An empty password is rejected before the pattern is checked.
     */
    public final boolean validateLogin(String phone, String password) {
    	
        if (phone == null || phone.length() == 0) {
        	Toast.makeText(this.context, "账号不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone.startsWith("888") || phone.length() == 11) {
            if (password == null || password.length() == 0) {
            	Toast.makeText(this.context, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (!phone.startsWith("888") && !isValidPhone(phone)) {
            	// member card numbers (888...) are not phone numbers
            	Toast.makeText(this.context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }else{
            	return true;
            }
        } else {
        	Toast.makeText(this.context, "您输入的手机号位数有误", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    
    /**
     * Stricter than validateLogin: an 888 number is turned away with a toast telling card users to
     * log in. Any other number must be exactly 11 digits and match isValidPhone.
     */
    public final boolean validateRegister(String phone) {
    	
        if (phone == null || phone.length() == 0) {
        	Toast.makeText(this.context, "账号不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone.startsWith("888")) {
        	Toast.makeText(this.context, "会员卡用户直接登陆即可", Toast.LENGTH_SHORT).show();   
        } else if(phone.length() != 11){
        	Toast.makeText(this.context, "您输入的手机号位数有误", Toast.LENGTH_SHORT).show();
        }else if (!isValidPhone(phone)) {
        	Toast.makeText(this.context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else{
        	return true;
        }
        return false;
    }
    public final void logout() {
        AppPrefs.getInstance(this.context).logout();
    }

    /**
     * Unlike the no-argument logout, this one overwrites the saved account with four empty strings
     * and clears the subscribed value, through static AppPrefs calls.
     */
    public final void logout(Context context) {
        AppPrefs.saveAccount(context, "", "", "", "");
        AppPrefs.saveSubscribed(context, "");
    }

    /**
     * Clearing the field lets the next showRegisterDialog call build and show a new dialog.
     */
    static void resetState(LoginController c) {
        c.dialog = null;
    }

    public final void saveSession(String label) {
        AppPrefs.getInstance(this.context).setAgainLoginState(label);
    }


    public final boolean isLoggedIn() {
        return AppPrefs.getInstance(this.context).isLoggedIn();
    }

    /**
     * Posts PasswordSendTask to the handler's thread only while the again-login state is false;
     * otherwise the call does nothing.
     */
    public final void postMessage(String phoneNumber) {
        if (!AppPrefs.getInstance(this.context).getAgainLoginState()) {
            this.handler.post(new PasswordSendTask(this,phoneNumber));
           
        }
    }

    

    

}
