/*
 * Formats item-shop prices and sale end dates for display. A single shared instance keeps only the
 * application context, which it uses to load string resources. getDurationText turns a product's
 * yyyy-MM-dd end date into the localized "until" text. formatPrice uses the currency format when
 * the unit is a valid currency code, and otherwise falls back to a plain number followed by the
 * unit.
 */
package com.weldedex.cymera.sns.itemshop.billing.price;

import android.content.Context;
import android.text.TextUtils;

import com.weldedex.camera.R;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.cymera.sns.itemshop.data.Product;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Turns the API's prices and sale periods into display text. No app store is queried: the price
 * is formatted from the amount and unit that the API sends.
 */
public final class BillingPriceFormatter {
    /**
     * Created on the first getInstance call and then shared.
     */
    private static BillingPriceFormatter instance;

    private final Context context;

    private BillingPriceFormatter(Context context) {
        // Holding the application context keeps the shared instance from retaining the activity
        // that first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances; later
     * callers' contexts are ignored.
     */
    public static synchronized BillingPriceFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new BillingPriceFormatter(context);
        }
        return instance;
    }

    /**
     * "Until <date>" for a price that holds until an end date, or null when there is none.
     */
    public String getDurationText(Product product) {
        Product.PolicyPrice policyPrice = product.getPolicyPrice();
        // A missing policy price or an empty end date means no limited-time period, and callers
        // then hide the duration icon.
        if (policyPrice == null || TextUtils.isEmpty(policyPrice.getEndDate())) {
            return null;
        }
        try {
            // A new parser is made per call because SimpleDateFormat is not thread-safe. US locale
            // keeps the digit parsing fixed whatever the device language is.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String date = CommonUtil.formatDate(parser.parse(policyPrice.getEndDate()));
            return context.getString(R.string.itemshop_duration_until, date);
        } catch (ParseException e) {
            // An unparsable end date is treated the same as having no end date.
            return null;
        }
    }

    /**
     * A currency code unit ("USD") gives the locale's currency format; any other unit follows the
     * amount. The product seq names the price for a store; none is queried here.
     */
    public String formatPrice(int productSeq, float price, String unit) {
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            // Currency.getInstance throws for a null unit or one that is not an ISO 4217 code;
            // both are RuntimeExceptions and lead to the fallback.
            format.setCurrency(Currency.getInstance(unit));
            return format.format(price);
        } catch (RuntimeException e) {
            String amount = NumberFormat.getNumberInstance().format(price);
            // For example, price 100 with unit "coin" gives "100 coin", and an empty unit gives
            // just "100" in the default number format.
            return TextUtils.isEmpty(unit) ? amount : amount + " " + unit;
        }
    }
}
