// Stand-in for the month calendar view library: holds the view of one day cell.
package monthview;

import android.view.View;

public class ViewContainer {
  private final View view;

  public ViewContainer(View view) {
    this.view = view;
  }

  public View getView() {
    return view;
  }
}
