/*
 * Lists the items held by ItemManager, one row each reading "type setId". When the launching
 * intent names an available product type code, only items of exactly that type are listed.
 */
package com.weldedex.cymera.sns.itemshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weldedex.camera.R;
import com.weldedex.cymera.BaseActivity;
import com.weldedex.cymera.ItemManager;

/**
 * The user's items that ItemManager holds; from the editor ("availableProductTypeCode") only
 * those of the type it can use.
 */
public class ItemShopMyItemActivity extends BaseActivity {
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itemshop_my_item);
        setTitle(R.string.itemshop_my_items);
        String typeCode = getIntent().getStringExtra("availableProductTypeCode");

        ListView list = (ListView) findViewById(R.id.itemshop_my_item_list);
        // The empty view shows when no item passes the filter.
        list.setEmptyView(findViewById(R.id.itemshop_my_item_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (ItemManager.ItemInfo item : ItemManager.getInstance().getItems()) {
            // An absent or empty code shows every item; otherwise the match must be exact and
            // case-sensitive.
            if (TextUtils.isEmpty(typeCode) || typeCode.equals(item.getItemTypeString())) {
                adapter.add(item.getItemTypeString() + " " + item.getSetId());
            }
        }
        list.setAdapter(adapter);
    }
}
