package com.weldedex.camera.common;

import android.content.Context;

import com.weldedex.camera.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public final class DateUtil
{

    public DateUtil()
    {
    }

    /**
     * stamp is read as digits yyyyMMddHHmm. Strings shorter than 8 give "". Example: stamp="201503071435"
     * in the current year gives "3" + noti_month + " 07" + noti_day + " " + noti_PM + " 2:35". In
     * another year it gives "2015-03-07 " followed by the same time part.
     */
    public static String formatNotiDate(Date date, String stamp, Context context)
    {
        StringBuilder builder = new StringBuilder();
        String formatted;
        if(stamp.length() < 8)
        {
            formatted = "";
        } else
        {
            if(date.getYear() != new Date().getYear())
            {
                builder.append(new String(stamp.toCharArray(), 0, 4)).append("-");
                builder.append(new String(stamp.toCharArray(), 4, 2)).append("-");
                builder.append(new String(stamp.toCharArray(), 6, 2)).append(" ");
            } else
            {
                // Date.getMonth() is zero-based, so October and later have two digits
                StringBuilder withMonth;
                // The year test and the month width come from date, while the digits come from stamp,
                // so both must describe the same moment.
                if(date.getMonth() >= 9)
                    withMonth = builder.append(new String(stamp.toCharArray(), 4, 2));
                else
                    withMonth = builder.append(new String(stamp.toCharArray(), 5, 1));
                withMonth.append(context.getResources().getString(R.string.noti_month)).append(" ");
                builder.append(new String(stamp.toCharArray(), 6, 2)).append(context.getResources().getString(R.string.noti_day)).append(" ");
            }
            int hour = Integer.parseInt(new String(stamp.toCharArray(), 8, 2));
            // Only hours above 12 count as PM. The hour is written without a leading zero.
            if(hour > 12)
            {
                StringBuilder withPm = builder.append(context.getResources().getString(R.string.noti_PM)).append(" ");
                hour -= 12;
                withPm.append(Integer.valueOf(hour)).append(":");
            } else
            {
                builder.append(context.getResources().getString(R.string.noti_AM)).append(" ").append(Integer.valueOf(hour)).append(":");
            }
            formatted = builder.append(new String(stamp.toCharArray(), 10, 2)).toString();
        }
        return formatted;
    }

    /**
     * Returns null when the pattern is invalid or formatting fails.
     */
    public static String formatDate(Date date, String pattern)
    {
label0:
        {
            String formatted;
            try
            {
                formatted = (new SimpleDateFormat(pattern)).format(date);
            }
            catch(Exception exception)
            {
                break label0;
            }
            return formatted;
        }
        return null;
    }

    /**
     * True for null or zero length. When trim is set, the length is measured after trimming, so
     * whitespace-only text counts as empty.
     */
    public static boolean isEmptyText(String text, boolean trim)
    {
        int length;
        boolean empty;
        if(text != null)
        {
            String measured;
            if(trim)
                measured = text.trim();
            else
                measured = text;
            length = measured.length();
        } else
        {
            length = 0;
        }
        if(text == null || length == 0)
            empty = true;
        else
            empty = false;
        return empty;
    }

    /**
     * Returns null if the JSON conversion throws.
     */
    public static String toJsonArray(ArrayList<String> values)
    {
label0:
        {
            String json;
            try
            {
                json = (new JSONArray(values)).toString();
            }
            catch(Exception exception)
            {
                break label0;
            }
            return json;
        }
        return null;
    }
}
