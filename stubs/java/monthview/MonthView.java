// Stand-in for the month calendar view library (not served by any registry): shows one month as
// rows of seven day cells, each made and bound by the DayBinder.
package monthview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.util.ArrayList;
import java.util.List;

public class MonthView extends LinearLayout {
  private DayBinder<ViewContainer> dayBinder;
  private int dayViewResource;
  private DayOfWeek firstDayOfWeek = DayOfWeek.MONDAY;
  private YearMonth currentMonth = YearMonth.now();
  private final List<ViewContainer> containers = new ArrayList<>();
  private final List<CalendarDay> days = new ArrayList<>();

  public MonthView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public DayBinder<?> getDayBinder() {
    return dayBinder;
  }

  @SuppressWarnings("unchecked")
  public void setDayBinder(DayBinder<?> binder) {
    dayBinder = (DayBinder<ViewContainer>) binder;
    build();
  }

  public void setDayViewResource(int layoutRes) {
    dayViewResource = layoutRes;
    build();
  }

  public YearMonth getCurrentMonth() {
    return currentMonth;
  }

  /** Shows another month; the month already shown keeps its built cells. */
  public void scrollToMonth(YearMonth month) {
    if (month.equals(currentMonth) && !containers.isEmpty()) return;
    currentMonth = month;
    build();
  }

  /** Binds the day cells again when the month is the one shown. */
  public void notifyMonthChanged(YearMonth month) {
    if (!month.equals(currentMonth) || dayBinder == null) return;
    for (int i = 0; i < containers.size(); i++) {
      dayBinder.bind(containers.get(i), days.get(i));
    }
  }

  private void build() {
    removeAllViews();
    containers.clear();
    days.clear();
    if (dayBinder == null || dayViewResource == 0) return;
    LayoutInflater inflater = LayoutInflater.from(getContext());
    LocalDate day = currentMonth.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek));
    LocalDate end = currentMonth.atEndOfMonth();
    while (!day.isAfter(end)) {
      LinearLayout week = new LinearLayout(getContext());
      for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
        View cell = inflater.inflate(dayViewResource, week, false);
        week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        containers.add(dayBinder.create(cell));
        days.add(new CalendarDay(day, YearMonth.from(day).equals(currentMonth)));
      }
      addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    notifyMonthChanged(currentMonth);
  }
}
