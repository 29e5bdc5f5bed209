/*
 * Builds the my-course menu and gives each of its six tab buttons a listener. Each listener
 * creates the matching page on first use, pushes it onto the ViewSlide, and sets the shared
 * title-bar button and title. The pages are kept in package-private fields so each is built once
 * and reused, and the show methods can refresh a page that already exists. The API client, parser
 * and image loader arrive through setters after construction, and the listeners read them only
 * when they first build a page.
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
import com.cylalix.hjsx.util.AsyncImageLoader;

public final class MyCourseMenuView
{
  Context context;
  ViewSlide slide;
  private Button subscribedTab;
  private Button scanTab;
  private Button collectTab;
  private Button localTab;
  private Button downloadTab;
  private Button setupTab;
  private View view;
  SubscribedView subscribedView;
  CourseListView recentView;
  CollectView favoriteView;
  LocalCourseView localView;
  DownloadCourseListView downloadView;
  SetupView settingsView;
  Button subscribedButton;
  TextView titleText;
  /**
   * Their setters must run before the first tab click that passes them on, or the pages receive
   * null.
   */
  AsyncImageLoader imageLoader;
  HttpClient2 apiClient;
  ResponseParser responseParser;
  private Button collectButton;

  /**
   * The slide, title-bar button and title text come from the caller and are shared with every tab
   * listener.
   */
  public MyCourseMenuView(Context context, ViewSlide slide, Button subscribedButton, TextView title, Button collect)
  {
    this.context = context;
    this.slide = slide;
    this.subscribedButton = subscribedButton;
    this.titleText = title;
    this.collectButton = collect;
    this.view = LayoutInflater.from(this.context).inflate(R.layout.mycourse_menu_view, null, true);
    this.subscribedTab = ((Button)this.view.findViewById(R.id.menu_btn_subscribed));
    this.scanTab = ((Button)this.view.findViewById(R.id.menu_btn_scan));
    this.collectTab = ((Button)this.view.findViewById(R.id.menu_btn_collect));
    this.localTab = ((Button)this.view.findViewById(R.id.menu_btn_local));
    this.downloadTab = ((Button)this.view.findViewById(R.id.menu_btn_download));
    this.setupTab = ((Button)this.view.findViewById(R.id.menu_btn_setup));
    this.subscribedTab.setOnClickListener(new SubscribedClickListener(this));
    this.scanTab.setOnClickListener(new RecentClickListener(this));
    this.collectTab.setOnClickListener(new FavoriteClickListener(this));
    this.localTab.setOnClickListener(new LocalClickListener(this));
    this.downloadTab.setOnClickListener(new DownloadClickListener(this));
    this.setupTab.setOnClickListener(new SettingsClickListener(this));
  }

  /**
   * Reloads the subscribed page if its tab has been opened; before that the call does nothing.
   */
  public final void showSubscribed()
  {
    if (this.subscribedView != null)
      this.subscribedView.reload();
  }

  /**
   * Only pages built after this call receive the new client.
   */
  public final void setApiClient(HttpClient2 paramHttpClient2)
  {
    this.apiClient = paramHttpClient2;
  }

  public final void setResponseParser(ResponseParser parser)
  {
    this.responseParser = parser;
  }

  public final void setImageLoader(AsyncImageLoader paramAsyncImageLoader)
  {
    this.imageLoader = paramAsyncImageLoader;
  }

  /**
   * DownloadCourseListView.refresh is static, but it is called only once the download page has
   * been built here.
   */
  public final void showDownloads()
  {
    if (this.downloadView != null)
      DownloadCourseListView.refresh();
  }

  /**
   * Does nothing until the favorites tab has created its page.
   */
  public final void showFavorites()
  {
    if (this.favoriteView != null)
      this.favoriteView.bindAdapter();
  }

  /**
   * Does nothing until the recent tab has created its page.
   */
  public final void showRecent()
  {
    if (this.recentView != null)
      this.recentView.attachAdapter();
  }

  /**
   * Passes the subscribed page, which is null until the subscribed tab has been opened.
   */
  public final void showSettings()
  {
    if (this.settingsView != null)
      this.settingsView.bindAccount(this.subscribedView);
  }

  /**
   * Acts on the subscribed page, so it does nothing until the subscribed tab has been opened.
   */
  public final void showServices()
  {
    if (this.subscribedView != null)
      this.subscribedView.refreshServices(true);
  }

  /**
   * Like showServices, this acts on the subscribed page.
   */
  public final void showCurriculums()
  {
    if (this.subscribedView != null)
      this.subscribedView.refreshCurriculums(true);
  }

  public final View getView()
  {
    return this.view;
  }
}
