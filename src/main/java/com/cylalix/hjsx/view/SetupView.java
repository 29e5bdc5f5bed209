/*
 * Builds the settings page with account and about buttons. It keeps the context, ViewSlide, header
 * title, HTTP client and parser in package-visible fields. The two click listeners use these
 * fields to create the AccountView and AboutView when first needed, store them here and push them
 * onto the slide. bindAccount refreshes the account page's details and its subscribed-service text
 * when that page exists.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;

public final class SetupView {

	Context context;

	/** 滑动View控件 */
	ViewSlide slide;

	/** View标题 */
	TextView titleView;

	/** 我的账号 */
	AccountView accountView;

	/** 关于 */
	AboutView aboutView;

	/** 网络连接 */
	HttpClient2 httpClient;

	/** 解析响应 */
	ResponseParser responseParser;

	/** 我的账号按钮 */
	private Button accountButton;

	/** 关于按钮 */
	private Button aboutButton;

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
		aboutButton = (Button) view.findViewById(R.id.setup_btn_abort);

		// Each listener holds this SetupView, so the pages it creates are stored in the fields
		// above and reused on later clicks.
		accountButton.setOnClickListener(new AccountClickListener(this));
		aboutButton.setOnClickListener(new AboutClickListener(this));
	}

	public final View getView() {
		return view;
	}

	/**
	 * 我的账号绑定服务信息
	 * 
	 * @param subscribedView 已订阅服务视图，可为null
	 */
	public final void bindAccount(SubscribedView subscribedView) {
		// Does nothing until the account page has been opened once, because accountView is created only
		// by AccountClickListener.
		if (accountView != null) {
			accountView.fillInfo();
			if (subscribedView != null) {
				accountView.setSubscribedCount(subscribedView.getServiceNames());
			} else {
				// When there is no subscribed view, an empty string is passed instead.
				accountView.setSubscribedCount("");
			}
		}
	}

}
