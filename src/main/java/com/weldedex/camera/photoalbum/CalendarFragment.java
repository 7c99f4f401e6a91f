/*
 * Shows photos as a scrolling list of month calendars, newest month first, and opens a per-day
 * photo list when a day thumbnail is tapped. refreshList groups the fragment's item list into
 * itemsByDay. It sets the number of month rows to span from the current month back to the month of
 * the last item, and it expands every month that has a photo. The inner adapter reads itemsByDay
 * in getView. For an expanded month it fills a 6-by-7 grid of day cells; for a collapsed month it
 * only counts the photos. Tapping a month row toggles whether it is expanded. Tapping a day
 * thumbnail copies that day's items into PhotoRepository and then starts the sub-list activity.
 * The grouping is built lazily in onShown and dropped in onHidden.
 */
package com.weldedex.camera.photoalbum;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldedex.camera.R;
import com.weldedex.camera.analytics.Analytics;
import com.weldedex.camera.photoalbum.data.PhotoRepository;
import com.weldedex.camera.photoalbum.data.ThumbImageItem;
import com.weldedex.camera.photoalbum.view.CalendarThumbnailImageView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 달력보기
 */
public final class CalendarFragment extends PhotoBoxBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Photos grouped by day. The key is the day's local midnight in epoch seconds, cast to int.
     * refreshList, openDayList and getView all compute the key the same way, so any change to it
     * must be made in all three.
     */
    private SparseArray<ArrayList<ThumbImageItem>> itemsByDay = new SparseArray<>();
    private CalendarAdapter calendarAdapter;
    private TextView emptyText;
    /**
     * Set in onShown and cleared in onHidden, so the grouping is rebuilt the first time the
     * fragment is shown after each hide.
     */
    private boolean loaded = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photobox_list_calendar, container, false);
        // The adapter captures the current moment here. Its month rows and its today marker are
        // measured from this instant for the life of the view.
        calendarAdapter = new CalendarAdapter(Calendar.getInstance());
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        // While the adapter count is zero, the list shows the android.R.id.empty view instead of
        // rows.
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        listView.setOnItemClickListener(this);
        listView.setAdapter(calendarAdapter);

        emptyText = (TextView) view.findViewById(R.id.emptytv);

        return view;
    }

    @Override
    public final void onClick(View v) { //Day Click
        Analytics.logEvent("gallery_sorting_calendar_thumbnail");
        // getView sets this tag only on thumbnails of days that have photos. It holds that day's
        // local-midnight time in milliseconds.
        long selectedDay = (Long) v.getTag(R.id.tag_index);
        openDayList(selectedDay);
    }

    /**
     * Copies the day's items into a fresh list and hands it to the shared PhotoRepository,
     * replacing what the repository held. Then it starts PhotoBoxSubListActivity with the
     * formatted day, the year, a source marker and the current album as extras.
     */
    private void openDayList(long selectedDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDay);

        ArrayList<ThumbImageItem> dayList = new ArrayList<>();
        // Dividing the millis by 1000 rebuilds the same itemsByDay key that refreshList and
        // getView use.
        ArrayList<ThumbImageItem> dayItems = itemsByDay.get((int) (selectedDay / 1000));
        dayList.addAll(dayItems);
        PhotoRepository repository = PhotoRepository.getInstance();
        repository.clearItems();
        repository.addItems(dayList);

        String date = DateFormat.format(getString(R.string.gallery_date_format), calendar.getTime()).toString();
        String year = DateFormat.format("yyyy", calendar.getTime()).toString();
        Intent intent = new Intent(getActivity(), PhotoBoxSubListActivity.class);
        intent.putExtra("from", "calendar");
        intent.putExtra("icon", R.drawable.date_btn_tap);
        intent.putExtra("date", date);
        intent.putExtra("year", year);
        intent.putExtra("album", ((PhotoBoxActivity) getActivity()).currentAlbum);
        startActivityForResult(intent, 0);
        // Overrides the transition of the activity launch just started, so this call must come
        // after startActivityForResult.
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.stack_push);
    }

    /**
     * Returns a Calendar set to local midnight, in the default time zone, of the day containing
     * time. Both the day keys and the month bounds are built from it.
     */
    private static Calendar truncateToDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public final void refreshList() {
        // Without an attached activity there is no album or context to work with, so nothing is
        // rebuilt.
        if (getActivity() == null) return;

        PhotoBoxActivity activity = (PhotoBoxActivity) getActivity();
        ArrayList<ThumbImageItem> list = getItemList();

        // With no items the adapter count drops to zero. setItemCount(0) also clears the expanded
        // months, and the empty text is filled.
        if (list == null || list.isEmpty()) {
            calendarAdapter.setItemCount(0);
            itemsByDay.clear();
            calendarAdapter.notifyDataSetChanged();
            EmptyViewHelper.setEmptyText(getActivity(), emptyText);

            return;
        }

        // The last item's day is taken as the oldest month to show. Month rows run from the
        // current month back to that month.
        Calendar last = truncateToDay(list.get(list.size() - 1).dateTaken);
        Calendar currentMonth = truncateToDay(Calendar.getInstance().getTimeInMillis());
        currentMonth.set(Calendar.DAY_OF_MONTH, 1);

        int currentMonthNumber = currentMonth.get(Calendar.MONTH) + 1;
        int currentYear = currentMonth.get(Calendar.YEAR);
        int lastMonthNumber = last.get(Calendar.MONTH); //0base
        int lastYear = last.get(Calendar.YEAR);
        // currentMonthNumber is 1-based and lastMonthNumber is 0-based, so the difference counts
        // both end months. Example: a current month index of 1 (stored as 2) and a last item one
        // year earlier at month index 10 give 2 + 12 - 10 = 4 rows, for month indexes 1, 0, 11 and
        // 10.
        int monthCount = (currentMonthNumber + (currentYear - lastYear) * 12) - lastMonthNumber;
        calendarAdapter.setItemCount(monthCount);
        itemsByDay.clear();

        boolean isDirty = false;
        String albumId = activity.currentAlbum == null ? null : activity.currentAlbum.id;

        // currentAlbumId persists across refreshes. Switching albums drops the expanded set and
        // makes the adapter use notifyDataSetInvalidated instead of notifyDataSetChanged.
        if (!TextUtils.equals(currentAlbumId, albumId)) {
            calendarAdapter.clearExpanded();
            isDirty = true;
        }

        currentAlbumId = albumId;
        Calendar calendar;
        // Each item goes into its day's bucket in list order. The first item seen for a day
        // creates the bucket and expands that day's month, so every month with a photo starts
        // expanded.
        for (ThumbImageItem item : list) {
            long time = truncateToDay(item.dateTaken).getTimeInMillis();
            int dayKey = (int) (time / 1000);
            ArrayList<ThumbImageItem> childList = itemsByDay.get(dayKey);
            if (childList == null) {
                childList = new ArrayList<>();
                itemsByDay.put(dayKey, childList);
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                // The month key is year * 100 + the 1-based month; for example, month index 2 of
                // year Y gives Y * 100 + 3. getView, onItemClick and toggleMonth use the same
                // form.
                int monthKey = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
                calendarAdapter.expandMonth(monthKey);
            }
            childList.add(item);
        }

        if (isDirty) {
            calendarAdapter.notifyDataSetInvalidated();
        } else {
            calendarAdapter.notifyDataSetChanged();
        }

        onListLoaded(list);
    }

    @Override
    public final void onSelectModeChanged(boolean on) {
        // not handled here
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // not handled here
    }

    @Override //달력 토글 부분
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Calendar calendar = Calendar.getInstance();
        // getItemId returns the month start in seconds. Multiplying by 1000 gives back the
        // first-day millis, from which the month key is built.
        calendar.setTimeInMillis(1000 * id);
        calendarAdapter.toggleMonth(calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1);
        ((ListView) parent).smoothScrollToPosition(position);
    }

    @Override
    public final void onShown() {
        // Builds the grouping once per shown period. Repeated onShown calls while already loaded
        // do nothing.
        if (!loaded) {
            loaded = true;
            refreshList();
        }
    }

    @Override
    public final void onHidden() {
        // Releases the grouped items while hidden and redraws the rows so cells no longer find
        // photos. Clearing loaded makes the next onShown rebuild the grouping.
        if (loaded) {
            loaded = false;
            itemsByDay.clear();
            if (calendarAdapter != null) {
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The 42 cells form a grid of 6 weeks by 7 days. Column 0 of each week (i % 7 == 0) is drawn
     * in the holiday color. getView places day 1 at index DAY_OF_WEEK - 1, using the weekday of
     * the month's first day.
     */
    static final int[] dayCellIds = { //요기가 데이 셀
            R.id._day0,  R.id._day1,  R.id._day2,
            R.id._day3,  R.id._day4,  R.id._day5,  R.id._day6,
            R.id._day7,  R.id._day8,  R.id._day9,  R.id._day10,
            R.id._day11, R.id._day12, R.id._day13,
            R.id._day14, R.id._day15, R.id._day16,
            R.id._day17, R.id._day18, R.id._day19,
            R.id._day20, R.id._day21, R.id._day22, R.id._day23,
            R.id._day24, R.id._day25, R.id._day26,
            R.id._day27, R.id._day28, R.id._day29,
            R.id._day30, R.id._day31, R.id._day32,
            R.id._day33, R.id._day34, R.id._day35, R.id._day36,
            R.id._day37, R.id._day38, R.id._day39,
            R.id._day40, R.id._day41,
    };

    /**
     * Views of one month row, looked up once when the row is inflated and reused whenever the row
     * is recycled.
     */
    static final class CalendarViewHolder { //데이터 저장
        LinearLayout calendarBox;
        FrameLayout[] dayCells = new FrameLayout[dayCellIds.length];
        TextView titleView;
        TextView countView;
        ImageView expandIcon;
    }

    /**
     * Each position is one month. Position 0 is the month of baseCalendar, and position n is n
     * months before it.
     */
    private final class CalendarAdapter extends BaseAdapter { //calender Display

        private int itemCount;
        /**
         * Year, month index and day of month of the moment the adapter was created. They are read
         * before baseCalendar is moved to the 1st and are used to mark today's cell.
         */
        private int baseYear;
        private int baseMonth;
        private int baseDay;
        private Calendar baseCalendar;
        /**
         * Month keys (year * 100 + the 1-based month) of rows shown as a full grid. All other rows
         * show only their title and count.
         */
        private ArrayList<Integer> expandedMonths;

        @Override
        public final Object getItem(int position) {
            return monthStartMillis(position);
        }

        public CalendarAdapter(Calendar baseCalendar) {
            this.baseCalendar = baseCalendar;
            this.baseYear = baseCalendar.get(Calendar.YEAR);
            this.baseMonth = baseCalendar.get(Calendar.MONTH);
            this.baseDay = baseCalendar.get(Calendar.DAY_OF_MONTH);
            // baseCalendar is changed in place to the 1st of its month at midnight, so
            // monthStartMillis always yields the start of a month.
            baseCalendar.set(Calendar.DAY_OF_MONTH, 1);
            baseCalendar.set(Calendar.HOUR_OF_DAY, 0);
            baseCalendar.set(Calendar.MINUTE, 0);
            baseCalendar.set(Calendar.SECOND, 0);
            baseCalendar.set(Calendar.MILLISECOND, 0);
            expandedMonths = new ArrayList<>();
        }

        public final void setItemCount(int itemCount) {
            // A count of zero also forgets all expanded months.
            if (itemCount == 0 && expandedMonths != null) {
                expandedMonths.clear();
            }
            this.itemCount = itemCount;
        }

        @Override
        public final int getCount() {
            return itemCount;
        }

        private Long monthStartMillis(int position) {
            // Clones before shifting so baseCalendar stays fixed. For example, position 2 gives
            // the 1st of the month two months before the base month.
            Calendar calendar = (Calendar) baseCalendar.clone();
            calendar.add(Calendar.MONTH, -position);
            return calendar.getTimeInMillis();
        }

        @Override
        public final long getItemId(int position) {
            // Month start in seconds; onItemClick turns it back into a month key.
            return monthStartMillis(position) / 1000;
        }

        @Override
        public final boolean isEnabled(int position) {
            return true;
        }

        @Override //달력을 만들고 btn, 박스 등을 부착하는 곳
        public final View getView(int position, View convertView, ViewGroup parent) {
            CalendarViewHolder holder;
            // A fresh row looks up all 42 day cells and the header views once, then stores them in
            // the holder tag.
            if (convertView == null) {
                holder = new CalendarViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.photobox_calendar_list_box, parent, false);
                holder.calendarBox = (LinearLayout) convertView.findViewById(R.id.calendar_box);
                for (int i = 0, len = dayCellIds.length; i < len; i++) {
                    holder.dayCells[i] = (FrameLayout) convertView.findViewById(dayCellIds[i]);
                }
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.countView = (TextView) convertView.findViewById(R.id.counts);
                holder.expandIcon = (ImageView) convertView.findViewById(R.id.expand);
                convertView.setTag(holder);
            } else {
                holder = (CalendarViewHolder) convertView.getTag();
            }

            //현재 날짜 정보
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(monthStartMillis(position));
            int yearNumber = calendar.get(Calendar.YEAR);
            int monthNumber = calendar.get(Calendar.MONTH);
            // Weekday of the 1st, where Sunday is 1 and Saturday is 7. Day 1 goes in cell
            // startWeek - 1; for example, a month starting on a Wednesday (4) leaves cells 0 to 2
            // blank.
            int startWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String title = DateFormat.format("MMM yyyy", calendar.getTime()).toString();
            SpannableString spannable = SpannableString.valueOf(title);
            // Bold covers the month part up to the first space. The year after the space is sized
            // to 14dip.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.indexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(14, true), title.indexOf(" "), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(spannable);

            int count = 0;
            if (expandedMonths.contains(yearNumber * 100 + monthNumber + 1)) {
                holder.expandIcon.setSelected(true);
                // lastDay ends the run of numbered cells. weeksInMonth decides how many week rows
                // stay visible below.
                int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int weeksInMonth = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
                int dayNumber = 1;

                CalendarThumbnailImageView thumbnailImage = null;
                TextView textView = null;

                // textView keeps the value found in the previous cell when a cell has no such
                // child; thumbnailImage is looked up per cell, so each day gets its own.
                for (int i = 0, len = dayCellIds.length; i < len; i++) {
                    FrameLayout dayCell = holder.dayCells[i];
                    thumbnailImage = null;
                    int childCount = dayCell.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View childView = dayCell.getChildAt(j);
                        if (childView instanceof TextView) {
                            textView = (TextView) childView;
                        } else if (childView instanceof CalendarThumbnailImageView) {
                            thumbnailImage = (CalendarThumbnailImageView) childView;
                        }
                    }

                    // A cell holds a day only from startWeek - 1 onward and only until lastDay is
                    // passed. dayNumber and calendar advance together, one day per filled cell.
                    if (startWeek - 1 <= i && lastDay >= dayNumber) {
                        textView.setText(String.valueOf(dayNumber++));

                        if (i % 7 == 0) {
                            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.photobox_album_holiday));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.photobox_album_day));
                        }

                        // calendar sits at the current day's midnight, so this value matches the
                        // itemsByDay key built with truncateToDay.
                        long currentDaySeconds = (int) (calendar.getTimeInMillis() / 1000);

                        // The thumbnail view is created on first use and inserted at index 0 so it
                        // lies beneath the day number. On a recycled row, the child scan above
                        // finds it again.
                        if (thumbnailImage == null) {
                            thumbnailImage = new CalendarThumbnailImageView(getActivity());
                            thumbnailImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            dayCell.addView(thumbnailImage, 0);
                        }

                        ArrayList<ThumbImageItem> childItems = itemsByDay.get((int) currentDaySeconds);
                        if (childItems != null) {
                            thumbnailImage.setOnClickListener(CalendarFragment.this);
                            thumbnailImage.setIsToday(false);
                            thumbnailImage.setVisibility(View.VISIBLE);
                            thumbnailImage.setTag(R.id.tag_index, calendar.getTimeInMillis());
                            // Only the day's first item is shown as the cell image, faded in over
                            // 400 ms. count adds all of that day's items.
                            Glide.with(CalendarFragment.this.getActivity()).load(childItems.get(0).path).crossFade(400).into(thumbnailImage);
                            count += childItems.size();
                        } else {
                            thumbnailImage.setImageBitmap(null);
                            thumbnailImage.setOnClickListener(null);
                            thumbnailImage.setVisibility(View.INVISIBLE);
                        }
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    } else {
                        // Cells outside the month, before day 1 or after lastDay, are cleared so a
                        // recycled row shows nothing stale.
                        textView.setText("");
                        if (thumbnailImage != null) {
                            thumbnailImage.setImageBitmap(null);
                            thumbnailImage.setVisibility(View.INVISIBLE);
                        }
                    }

                }

                if (yearNumber == baseYear && monthNumber == baseMonth) {
                    // Day d sits at cell startWeek - 2 + d, because day 1 is at startWeek - 1; for
                    // example, startWeek 4 and baseDay 10 give cell 12. The today marker is made
                    // visible even when that day has no photos.
                    FrameLayout selectedTodayLayout = holder.dayCells[startWeek - 2 + baseDay];
                    int childCount = selectedTodayLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = selectedTodayLayout.getChildAt(i);
                        if (child instanceof CalendarThumbnailImageView) {
                            CalendarThumbnailImageView todayImageView = (CalendarThumbnailImageView) child;
                            todayImageView.setIsToday(true);
                            todayImageView.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }

                // Children after index 0, up to index weeksInMonth + 1, stay visible and later
                // ones are hidden. For example, a weeksInMonth of 5 keeps children 1 to 6.
                for (int i = 1, len = holder.calendarBox.getChildCount(); i < len; i++) {
                    holder.calendarBox.getChildAt(i).setVisibility(i > weeksInMonth + 1 ? View.GONE : View.VISIBLE);
                }
            } else {
                holder.expandIcon.setSelected(false);
                // Collapsed rows still walk every day of the month, so their count matches what
                // the expanded row would show.
                int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < daysInMonth; i++) {
                    long currentDaySeconds = (int) (calendar.getTimeInMillis() / 1000);
                    ArrayList<ThumbImageItem> dayList = itemsByDay.get((int) currentDaySeconds);
                    if (dayList != null) {
                        count += dayList.size();
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // A collapsed row hides every child of the box after index 0.
                for (int i = 1, len = holder.calendarBox.getChildCount(); i < len; i++) {
                    holder.calendarBox.getChildAt(i).setVisibility(View.GONE);
                }
            }

            // Zero photos leave the count empty. One photo uses the singular string, and more use
            // the plural string with the number.
            String countText = "";
            if (count > 1) {
                countText = getString(R.string.photobox_date_num_pics, count);
            } else if (count == 1) {
                countText = getString(R.string.photobox_date_num_pic);
            }
            holder.countView.setText(countText);

            return convertView;
        }

        public final void expandMonth(int month) {
            // Duplicates are skipped, so each month key appears at most once.
            if (!expandedMonths.contains(month)) {
                expandedMonths.add(month);
            }
        }

        public final void clearExpanded() {
            if (expandedMonths != null) {
                expandedMonths.clear();
            }
        }

        public final void toggleMonth(int month) {
            if (expandedMonths.contains(month)) {
                // Integer.valueOf selects the remove(Object) overload. Passing the int would
                // remove by index instead.
                expandedMonths.remove(Integer.valueOf(month));
                Analytics.logEvent("gallery_sorting_calendar_hide");
            } else {
                expandedMonths.add(month);
                Analytics.logEvent("gallery_sorting_calendar_show");
            }
            notifyDataSetChanged();
        }
    }
}
