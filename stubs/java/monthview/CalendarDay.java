// Stand-in for the month calendar view library: one day cell, in the shown month or beside it.
package monthview;

import org.threeten.bp.LocalDate;

public final class CalendarDay {
  private final LocalDate date;
  private final boolean inMonth;

  public CalendarDay(LocalDate date, boolean inMonth) {
    this.date = date;
    this.inMonth = inMonth;
  }

  public LocalDate getDate() {
    return date;
  }

  public boolean isInMonth() {
    return inMonth;
  }
}
