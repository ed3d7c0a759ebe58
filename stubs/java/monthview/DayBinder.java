// Stand-in for the month calendar view library: makes and binds the view of one day cell.
package monthview;

import android.view.View;

public interface DayBinder<T extends ViewContainer> {
  T create(View view);

  void bind(T container, CalendarDay day);
}
