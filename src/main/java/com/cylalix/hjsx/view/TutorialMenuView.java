/*
 * Builds the tutorial menu: a grid of six icon tiles plus an impression button, each opening pages
 * onto the shared ViewSlide through a listener class. Each tile's map holds only an icon id under
 * the key pic. The page fields are package-private so the listeners can build each page once and
 * reuse it.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cylalix.hjsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TutorialMenuView
{
  Context context;
  ViewSlide slide;
  private GridView gridView;
  private Button titleButton;
  private TextView titleText;
  /**
   * Holds one map per tile, filled by init from itemIcons.
   */
  private List items = new ArrayList();
  /**
   * The order must match the positions in TutorialItemClickListener: mission, course content,
   * culture, lecturer, reading guide, introduction.
   */
  private int[] itemIcons = { R.drawable.tutorial_gridview_item_speaker, R.drawable.tutorial_gridview_item_course, R.drawable.tutorial_gridview_item_culture, R.drawable.tutorial_gridview_item_lecturerintroduce, R.drawable.tutorial_gridview_item_readguides, R.drawable.tutorial_gridview_item_introduction };
  private Button impressionButton;
  private View view;
  LectureIntroduceView lecturerView;
  CultureView cultureView;
  CourseContentView courseContentView;
  PurposeView missionView;
  ImpressionView impressionView;
  ReadGuidesView readingGuideView;
  IntroductionView introductionView;

  public TutorialMenuView(Context context, ViewSlide slide, Button titleButton, TextView title)
  {
    this.context = context;
    this.slide = slide;
    this.titleButton = titleButton;
    this.titleText = title;
    // All four constructor arguments are stored before init creates the listeners that later read
    // slide, context and the title views.
    init();
  }

  private void init()
  {
    // The bound 6 matches the six icons; raising it without adding icons throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 6; i++)
    {
      Map map = new HashMap();
      map.put("pic", Integer.valueOf(this.itemIcons[i]));
      this.items.add(map);
    }
    this.view = LayoutInflater.from(this.context).inflate(R.layout.tutorial_menu_view, null, true);
    this.gridView = ((GridView)this.view.findViewById(R.id.tutorial_menu_gridView));
    // A transparent selector hides the default highlight when a tile is pressed.
    this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    // The key pic and the view id imgv pair up by index, so SimpleAdapter puts each tile's icon
    // into that image view.
    SimpleAdapter adapter = new SimpleAdapter(this.context, this.items, R.layout.tutorial_gridview_item, new String[] { "pic" }, new int[] { R.id.imgv });
    this.gridView.setAdapter(adapter);
    this.impressionButton = ((Button)this.view.findViewById(R.id.tutorial_menu_btn_impression));
    // The grid position passed to this listener is the index into items, so it selects the page
    // that matches the tapped icon.
    this.gridView.setOnItemClickListener(new TutorialItemClickListener(this));
    this.impressionButton.setOnClickListener(new ImpressionClickListener(this));
  }

  public final View getView()
  {
    return this.view;
  }

  /**
   * Shows the title-bar button and sets the title text.
   */
  public final void showTitle(String title)
  {
    this.titleButton.setVisibility(View.VISIBLE);
    this.titleText.setText(title);
  }
}
