package com.cylalix.hjsx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;

/**
 * Settings page holding the "My account" and "About" buttons; each child page is built on first
 * click and then reused.
 */
public final class SetupView {

	Context context;

	/** 滑动View控件 */
	ViewSlide slide;

	/** View标题 */
	TextView titleView;

	/** 我的账号 */
	AccountView form;

	/** 关于 */
	AboutView aboutView;

	/** 网络连接 */
	HttpClient2 httpClient;

	/** 解析响应 */
	ResponseParser responseParser;

	/** 我的账号按钮 */
	private Button accountButton;

	/** 关于按钮 */
	private Button abortButton;

	private View view;


	public SetupView(Context context, ViewSlide slide, TextView titleView,
			HttpClient2 httpClient, ResponseParser responseParser) {

		this.context = context;

		this.slide = slide;

		this.titleView = titleView;

		this.httpClient = httpClient;

		this.responseParser = responseParser;

		view = LayoutInflater.from(this.context).inflate(R.layout.setup, null,
				true);

		accountButton = (Button) view.findViewById(R.id.setup_btn_account);
		abortButton = (Button) view.findViewById(R.id.setup_btn_abort);

		accountButton.setOnClickListener(new AccountClickListener(this));
		abortButton.setOnClickListener(new AboutClickListener(this));
	}

	public final View getView() {
		return view;
	}

	/**
	 * 我的账号绑定服务信息
	 * 
	 * @param formview 已订阅服务视图，可为null
	 */
	public final void bindAccount(SubscribedView formview) {
		// Does nothing until the account page has been opened once, because form is created only
		// by AccountClickListener.
		if (form != null) {
			form.fillInfo();
			if (formview != null) {
				form.setSubscribedCount(formview.getServiceNames());
			} else {
				// With no subscribed view, an empty string is passed instead of null.
				form.setSubscribedCount("");
			}
		}
	}

}
