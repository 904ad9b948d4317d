// Stand-in for Android-PickerView (view.TimePickerView): wheels for the date and time fields that
// the builder's type switches on (year, month, day, hours, minutes, seconds), within the range.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheel = new WheelView[6];
    private final int startYear;
    private final int endYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        for (int i = 0; i < 6; i++) {
            wheel[i] = addWheel(options.cyclic1);
            wheel[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        wheel[0].setAdapter(new ArrayWheelAdapter<>(numbers(startYear, endYear)));
        wheel[1].setAdapter(new ArrayWheelAdapter<>(numbers(1, 12)));
        wheel[3].setAdapter(new ArrayWheelAdapter<>(numbers(0, 23)));
        wheel[4].setAdapter(new ArrayWheelAdapter<>(numbers(0, 59)));
        wheel[5].setAdapter(new ArrayWheelAdapter<>(numbers(0, 59)));
        wheel[0].setOnItemSelectedListener(i -> fillDays());
        wheel[1].setOnItemSelectedListener(i -> fillDays());
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + wheel[0].getCurrentItem(), wheel[1].getCurrentItem(), 1);
        int day = wheel[2].getAdapter() == null ? 0 : wheel[2].getCurrentItem();
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheel[2].setAdapter(new ArrayWheelAdapter<>(numbers(1, max)));
        wheel[2].setCurrentItem(Math.min(day, max - 1));
    }

    public void setDate(Calendar date) {
        int year = Math.max(startYear, Math.min(endYear, date.get(Calendar.YEAR)));
        wheel[0].setCurrentItem(year - startYear);
        wheel[1].setCurrentItem(date.get(Calendar.MONTH));
        fillDays();
        wheel[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheel[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheel[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheel[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    @Override
    public void returnData(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        int[] values = {startYear + wheel[0].getCurrentItem(), wheel[1].getCurrentItem(), wheel[2].getCurrentItem() + 1,
                wheel[3].getCurrentItem(), wheel[4].getCurrentItem(), wheel[5].getCurrentItem()};
        for (int i = 0; i < 6; i++) c.set(FIELDS[i], values[i]);
        // The wheels limit only the year to the range, not the months and days of the first and
        // last year as the library does, so a date picked outside the range is replaced here by a
        // copy of startDate or endDate.
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) c = (Calendar) mPickerOptions.startDate.clone();
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) c = (Calendar) mPickerOptions.endDate.clone();
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
    }
}
