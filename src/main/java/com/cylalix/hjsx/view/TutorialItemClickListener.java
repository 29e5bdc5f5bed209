/*
 * Opens one of six tutorial pages for the tapped grid position, 0 through 5, in the same order as
 * the icons in TutorialMenuView. Each case builds its page on first use, keeps it in the menu's
 * field for reuse, pushes it onto the slide and sets the title through showTitle. Five of the
 * cases then call a page method to fill its content; the lecturer page at position 3 gets no such
 * call.
 */
package com.cylalix.hjsx.view;

import android.view.View;
import android.widget.AdapterView;

final class TutorialItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TutorialMenuView menuView;

  TutorialItemClickListener(TutorialMenuView paramTutorialMenuView)
  {
    this.menuView = paramTutorialMenuView;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // A position outside 0 to 5 matches no case, so the click is ignored.
    switch (position)
    {
    // Position 0 is the first tile, the one with the speaker icon.
    case 0:
      if (this.menuView.missionView == null)
        this.menuView.missionView = new PurposeView(this.menuView.context);
      this.menuView.slide.pushView(this.menuView.missionView.getView(), 1, true);
      this.menuView.showTitle("宗旨使命");
      this.menuView.missionView.showPurpose();
      break;
    case 1:
      if (this.menuView.courseContentView == null)
        this.menuView.courseContentView = new CourseContentView(this.menuView.context);
      this.menuView.slide.pushView(this.menuView.courseContentView.getView(), 1, true);
      this.menuView.showTitle("课程内容");
      this.menuView.courseContentView.bindContent();
      break;
    case 2:
      if (this.menuView.cultureView == null)
        this.menuView.cultureView = new CultureView(this.menuView.context);
      this.menuView.slide.pushView(this.menuView.cultureView.getView(), 1, true);
      this.menuView.showTitle("文化精神");
      this.menuView.cultureView.bindText();
      break;
    // Unlike the other cases, this one only pushes the page and sets the title.
    case 3:
      if (this.menuView.lecturerView == null)
        this.menuView.lecturerView = new LectureIntroduceView(this.menuView.context);
      this.menuView.slide.pushView(this.menuView.lecturerView.getView(), 1, true);
      this.menuView.showTitle("讲师简介");
      break;
    case 4:
      if (this.menuView.readingGuideView == null)
        this.menuView.readingGuideView = new ReadGuidesView(this.menuView.context);
      this.menuView.slide.pushView(this.menuView.readingGuideView.getView(), 1, true);
      this.menuView.showTitle("阅读指引");
      this.menuView.readingGuideView.showGuides();
      break;
    // This is the last tile, with the introduction icon.
    case 5:
      if (this.menuView.introductionView == null)
        this.menuView.introductionView = new IntroductionView(this.menuView.context);
      this.menuView.slide.pushView(this.menuView.introductionView.getView(), 1, true);
      this.menuView.showTitle("商学引言");
      this.menuView.introductionView.bindText();
    }
  }
}
