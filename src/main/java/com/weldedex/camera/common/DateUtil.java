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
     * s is read as digits yyyyMMddHHmm. Strings shorter than 8 give "". Example: s="201503071435"
     * in the current year gives "3" + noti_month + " 07" + noti_day + " " + noti_PM + " 2:35". In
     * another year it gives "2015-03-07 " followed by the same time part.
     */
    public static String formatNotiDate(Date date, String s, Context context)
    {
        StringBuilder stringbuilder = new StringBuilder();
        String s1;
        if(s.length() < 8)
        {
            s1 = "";
        } else
        {
            Date date1 = new Date();
            if(date.getYear() != date1.getYear())
            {
                stringbuilder.append(new String(s.toCharArray(), 0, 4)).append("-");
                stringbuilder.append(new String(s.toCharArray(), 4, 2)).append("-");
                stringbuilder.append(new String(s.toCharArray(), 6, 2)).append(" ");
            } else
            {
                // Date.getMonth() is zero-based, so October and later have two digits
                StringBuilder stringbuilder1;
                // The year test and the month width come from date, while the digits come from s,
                // so both must describe the same moment.
                if(date.getMonth() >= 9)
                    stringbuilder1 = stringbuilder.append(new String(s.toCharArray(), 4, 2));
                else
                    stringbuilder1 = stringbuilder.append(new String(s.toCharArray(), 5, 1));
                stringbuilder1.append(context.getResources().getString(R.string.noti_month)).append(" ");
                stringbuilder.append(new String(s.toCharArray(), 6, 2)).append(context.getResources().getString(R.string.noti_day)).append(" ");
            }
            int i = Integer.parseInt(new String(s.toCharArray(), 8, 2));
            // Only hours above 12 count as PM. The hour is written without a leading zero.
            if(i > 12)
            {
                StringBuilder stringbuilder2 = stringbuilder.append(context.getResources().getString(R.string.noti_PM)).append(" ");
                i -= 12;
                stringbuilder2.append(Integer.valueOf(i)).append(":");
            } else
            {
                stringbuilder.append(context.getResources().getString(R.string.noti_AM)).append(" ").append(Integer.valueOf(i)).append(":");
            }
            s1 = stringbuilder.append(new String(s.toCharArray(), 10, 2)).toString();
        }
        return s1;
    }

    /**
     * Returns null when the pattern is invalid or formatting fails.
     */
    public static String formatDate(Date date, String s)
    {
label0:
        {
            String s1;
            try
            {
                s1 = (new SimpleDateFormat(s)).format(date);
            }
            catch(Exception exception)
            {
                break label0;
            }
            return s1;
        }
        return null;
    }

    /**
     * True for null or zero length. When flag is set, the length is measured after trimming, so
     * whitespace-only text counts as empty.
     */
    public static boolean isEmptyText(String s, boolean flag)
    {
        int i;
        boolean flag1;
        if(s != null)
        {
            String s1;
            if(flag)
                s1 = s.trim();
            else
                s1 = s;
            i = s1.length();
        } else
        {
            i = 0;
        }
        if(s == null || i == 0)
            flag1 = true;
        else
            flag1 = false;
        return flag1;
    }

    /**
     * Returns null if the JSON conversion throws.
     */
    public static String toJsonArray(ArrayList<String> arraylist)
    {
label0:
        {
            String s;
            try
            {
                s = (new JSONArray(arraylist)).toString();
            }
            catch(Exception exception)
            {
                break label0;
            }
            return s;
        }
        return null;
    }
}
