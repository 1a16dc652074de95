/*
 * Asks for the contacts permission when the screen opens. If it is granted, every phone entry is
 * read from the platform contacts provider into name and number maps and shown in a ListView
 * through a SimpleAdapter. If it is refused, or the query yields no rows, the list is hidden and a
 * message shows in tv_empty instead. processLogic looks up both views after the layout is set, and
 * showContacts and showEmpty depend on them.
 */
package com.sytatro.quanliao.ui.main.mine.addressbook;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 手机通讯录: the phone's contacts (name and number, by name) from the platform's ContactsContract, once the user
 * allows READ_CONTACTS; without it, or without contacts, a line says so.
 */
public class AddressBookActivity extends BaseActivity {
    private ListView listView;
    private TextView tvEmpty;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_address_book);
    }

    @Override
    protected void processLogic() {
        setActivityTitle(getString(R.string.scr_address_book_title));
        listView = findViewById(R.id.list);
        tvEmpty = findViewById(R.id.tv_empty);
        // RxPermissions asks the user and passes the answer to this consumer, so the provider is
        // queried only after permission is granted.
        new RxPermissions(this).request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) showContacts();
                else showEmpty(R.string.scr_address_book_denied);
            }
        });
    }

    private void showContacts() {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // With no selection, every phone row comes back, sorted by display name ascending. A
        // contact with two numbers gives two rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // query can return null, in which case rows stays empty and the empty message is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                // The indexes follow the columns array: 0 is the display name and 1 is the number.
                row.put("name", cursor.getString(0));
                row.put("number", cursor.getString(1));
                rows.add(row);
            }
            // The cursor is closed once every row has been copied into maps, and the adapter only
            // uses those maps.
            cursor.close();
        }
        if (rows.isEmpty()) {
            showEmpty(R.string.scr_address_book_empty);
            return;
        }
        // The keys "name" and "number" map, in order, to tv_name and tv_number in each item row.
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_address_book, new String[]{"name", "number"},
                new int[]{R.id.tv_name, R.id.tv_number}));
    }

    /**
     * Takes a string resource id and hides the list so only the message remains.
     */
    private void showEmpty(int text) {
        listView.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(text);
    }
}
