/*
 * Builds a three-column year/month/day wheel from VGallery instances placed side by side in a
 * horizontal LinearLayoutCompat, each fed by its own BaseAdapter. The year, month and day fields
 * hold the selection and are shared by the adapters and the position listeners: a year or month
 * change rewrites its field, then adds or removes day rows toward dayAdapter's count for the new
 * month. When VGallery calls create with the row height and centre view, the picker lays a
 * highlight and two translucent masks over the columns and then selects today's date. Each change
 * is reported through OnChangeListener together with the day of week.
 */
package io.zaltevia.baselibrary.view.pickers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.baselibrary.R;

import java.util.Calendar;

public class DatePicker extends FrameLayout implements VGallery.Callback {

    /*
     * 要显示的行数
     *
     * */
    private int showItems = 3;

    /**
     * Text size in sp for every row view the three adapters build.
     */
    private int size = 16;

    /**
     * Placeholder only; init replaces it with the current year minus 119, so year positions 0..119
     * end on the current year.
     */
    private int startYear = 1900;

    /**
     * Current selection: month is 1-based (1..12) and day is the day of month, both taken from
     * 0-based gallery positions by adding 1.
     */
    private int day, month, year, endYear;

    private OnChangeListener onChangeListener;

    public interface OnChangeListener {
        /**
         * week is a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday.
         */
        void onChange(int year, int month, int day, int week);
    }


    public DatePicker(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayoutCompat layoutCompat = new LinearLayoutCompat(getContext());
        layoutCompat.setOrientation(LinearLayoutCompat.HORIZONTAL);

        VGallery year = new VGallery(getContext());
        VGallery month = new VGallery(getContext());
        VGallery day = new VGallery(getContext());
        month.setId(R.id.date_picker_month);
        day.setId(R.id.date_picker_day);
        year.setId(R.id.date_picker_year);
        // Each column shows showItems rows, 3 here.
        year.setItemCount(showItems);
        month.setItemCount(showItems);
        day.setItemCount(showItems);
        layoutCompat.addView(year);
        layoutCompat.addView(month);
        layoutCompat.addView(day);
        addView(layoutCompat);


        // Column sizes come from screen width: on a 1080 px screen width is 180, so the year
        // column is 360 wide, month and day 180 each, and all are 540 high.
        int width = getResources().getDisplayMetrics().widthPixels / 6;
        int height = width * 3;

        LinearLayoutCompat.LayoutParams yearPrams = new LinearLayoutCompat.LayoutParams(width * 2, height);
        LinearLayoutCompat.LayoutParams monthPrams = new LinearLayoutCompat.LayoutParams(width, height);
        LinearLayoutCompat.LayoutParams dayPrams = new LinearLayoutCompat.LayoutParams(width, height);

        // 8 dp gaps separate month from year and day from month.
        monthPrams.leftMargin = (int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8
                        , getResources().getDisplayMetrics());
        dayPrams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8
                , getResources().getDisplayMetrics());
        year.setLayoutParams(yearPrams);
        month.setLayoutParams(monthPrams);
        day.setLayoutParams(dayPrams);

        // yearAdapter has 120 entries, so subtracting 119 makes the last position the current
        // year.
        startYear = Calendar.getInstance().get(Calendar.YEAR) - 119;

        this.year = Calendar.getInstance().get(Calendar.YEAR);

        // Starting at January 1 makes dayAdapter report 31 days before any position change.
        this.month = 1;
        this.day = 1;
        year.setAdapter(yearAdapter);
        month.setAdapter(monthAdapter);
        day.setAdapter(dayAdapter);
        year.setCallback(this);
        month.setCallback(this);
        day.setCallback(this);
        year.setOnPositionChangeListener(new VGallery.OnPositionChangeListener() {
            @Override
            public void onChange(int position) {

                int currYear = Calendar.getInstance().get(Calendar.YEAR);

                // Simplifies to startYear + position: with current year Y, startYear is Y-119 and
                // position 119 gives Y.
                DatePicker.this.year = currYear - (currYear - startYear) + position;

                // dayAdapter now counts days for the new year with the unchanged month, so
                // February can move between 28 and 29 rows; the day column is resized and its
                // position re-applied.
                if (dayAdapter.getCount() > day.getGalleryCount()) {

                    for (int i = 0; i < dayAdapter.getCount() - day.getGalleryCount(); i++) {
                        day.addChild(dayAdapter.getView(day.getGalleryCount() + i, null, null));
                    }

                    day.correctPosition(day.getPosition());

                } else if (dayAdapter.getCount() < day.getGalleryCount()) {

                    for (int i = 0; i < day.getGalleryCount() - dayAdapter.getCount(); i++) {
                        day.removeChild(dayAdapter.getCount() + i);
                    }

                    day.correctPosition(day.getPosition());
                }

                System.out.println("year: " + DatePicker.this.year);

                if (onChangeListener != null) {
                    onChangeListener.onChange(DatePicker.this.year, DatePicker.this.month,
                            DatePicker.this.day, getDayOfWeek());
                }
            }
        });

        month.setOnPositionChangeListener(new VGallery.OnPositionChangeListener() {
            @Override
            public void onChange(int position) {
                // Gallery positions are 0-based, months 1-based.
                DatePicker.this.month = position + 1;

                // The month field is set before this check because dayAdapter.getCount reads it.
                if (dayAdapter.getCount() > day.getGalleryCount()) {

                    // Appends the next day index until counts match, e.g. February (28) to March
                    // (31) adds views for positions 28, 29 and 30.
                    while (dayAdapter.getCount() - day.getGalleryCount() > 0) {
                        day.addChild(dayAdapter.getView(day.getGalleryCount() + 0, null, null));
                    }

                    day.correctPosition(day.getPosition());

                } else if (dayAdapter.getCount() < day.getGalleryCount()) {

                    // Removes the child at the new count until counts match, e.g. January (31) to
                    // February of a non-leap year (28) removes index 28 three times, dropping days
                    // 29 to 31.
                    while (day.getGalleryCount() - dayAdapter.getCount() > 0) {
                        day.removeChild(dayAdapter.getCount() + 0);
                    }

                    // Re-applies the current position so the column re-settles with its new number
                    // of rows.
                    day.correctPosition(day.getPosition());
                }

                if (onChangeListener != null) {
                    onChangeListener.onChange(DatePicker.this.year, DatePicker.this.month,
                            DatePicker.this.day, getDayOfWeek());
                }
            }
        });

        day.setOnPositionChangeListener(new VGallery.OnPositionChangeListener() {
            @Override
            public void onChange(int position) {

                // Position 0 is day 1.
                DatePicker.this.day = position + 1;

                if (onChangeListener != null) {
                    onChangeListener.onChange(DatePicker.this.year, DatePicker.this.month,
                            DatePicker.this.day, getDayOfWeek());
                }
            }
        });
    }

    /**
     * Twelve fixed rows labelled 1月 to 12月; getItem and getItemId carry no data.
     */
    public BaseAdapter monthAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            textView.setTextColor(Color.parseColor("#303030"));
            textView.setText((position + 1) + "月");
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
    };

    /**
     * Day rows are labelled 1日 upward; the count depends on the year and month fields, so it
     * changes whenever either listener updates them.
     */
    public BaseAdapter dayAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            Calendar calendar = Calendar.getInstance();
            // start from the 1st so a late current day can't roll into the next month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar months are 0-based; e.g. month 2 in a non-leap year gives getActualMaximum
            // 28.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.YEAR, year);
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            return max;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            textView.setTextColor(Color.parseColor("#303030"));
            textView.setGravity(Gravity.CENTER);
            textView.setText((position + 1) + "日");
            return textView;
        }
    };

    /**
     * Rows run from startYear to startYear + 119; init sets startYear before attaching this
     * adapter, so labels use the shifted base.
     */
    public BaseAdapter yearAdapter = new BaseAdapter() {
        @Override
        public int getCount() {

            return 120;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            textView.setTextColor(Color.parseColor("#303030"));
            textView.setGravity(Gravity.CENTER);
            textView.setText((startYear + position) + "年");
            return textView;
        }
    };

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Called through VGallery.Callback with a row height and the centre view; the overlays are
     * added after the columns so the FrameLayout draws them on top. With boxHeight 100 the top
     * mask spans y 0..75, the highlight image 75..175 and the bottom mask 175..300, all starting
     * at the centre view's left edge.
     */
    @Override
    public void create(int boxHeight, View centerView) {
        AppCompatImageView img = new AppCompatImageView(getContext());
        img.setBackgroundResource(R.mipmap.center_layer_one);
        Rect centerRect = new Rect();
        centerRect.left = centerView.getLeft();
        centerRect.right = centerView.getRight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                boxHeight);
        layoutParams.topMargin = boxHeight * 3 / 4;
        layoutParams.leftMargin = centerRect.left;
        img.setLayoutParams(layoutParams);
        addView(img);

        View topView = new View(getContext());
        topView.setBackgroundColor(Color.parseColor("#d3ffffff"));
        FrameLayout.LayoutParams topViewPrams = new FrameLayout.LayoutParams(
                centerRect.right - centerRect.left, boxHeight - boxHeight / 4
        );
        topViewPrams.leftMargin = centerRect.left;
        topView.setLayoutParams(topViewPrams);
        addView(topView);

        View bottomView = new View(getContext());
        bottomView.setBackgroundColor(Color.parseColor("#d3ffffff"));
        FrameLayout.LayoutParams bottomViewParams = new FrameLayout.LayoutParams(
                centerRect.right - centerRect.left, boxHeight / 4 + boxHeight
        );
        bottomViewParams.topMargin = boxHeight * 3 / 4 + boxHeight;
        bottomViewParams.leftMargin = centerRect.left;
        bottomView.setLayoutParams(bottomViewParams);
        addView(bottomView);

        // Selects today's date here, once the columns have reported their geometry.
        setCurrentDate();
    }

    public int getDay() {
        return day;
    }

    /**
     * Builds a Calendar from the current fields, keeping the current time of day, and returns
     * Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday); lenient Calendar rolls a day past the
     * month's end into the next month.
     */
    public int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Reads today from three separate Calendar instances, stores it in the fields, then moves the
     * month, day and year columns to match, in that order.
     */
    public void setCurrentDate() {
        year = Calendar.getInstance().get(Calendar.YEAR);

        month = Calendar.getInstance().get(Calendar.MONTH) + 1;

        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        setMonth(month);
        setDay(day);
        setYear(year);

    }

    /**
     * Takes a 1-based day of month and moves the day column to position date - 1; does nothing if
     * the column cannot be found.
     */
    public void setDay(int date) {
        VGallery day = findViewById(R.id.date_picker_day);
        if (day != null) {
            day.correctPosition(date - 1);
        }
    }

    /**
     * Takes a 1-based month and moves the month column to position month - 1.
     */
    public void setMonth(int month) {
        VGallery dateMonth = this.findViewById(R.id.date_picker_month);
        if (dateMonth != null)
            dateMonth.correctPosition(month - 1);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Maps a calendar year to a gallery index: currSelectY is 119 while the year has not changed
     * since init, so y = year - startYear, e.g. the current year gives 119 and the year before
     * gives 118.
     */
    public void setYear(int year) {

        VGallery dateYear = this.findViewById(R.id.date_picker_year);

        int currYear = Calendar.getInstance().get(Calendar.YEAR);

        int currSelectY = currYear - this.startYear;

        if (dateYear != null) {

            int y = currSelectY + (year - Calendar.getInstance().get(Calendar.YEAR));

            dateYear.correctPosition(y);
        }
    }
}
