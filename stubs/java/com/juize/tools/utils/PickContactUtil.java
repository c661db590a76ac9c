// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.Toast;

/** Lets the user pick a phone contact; the activity forwards onActivityResult here. */
public class PickContactUtil {

    public static final int REQUEST_PICK_CONTACT = 0x6c01;

    private final Activity mActivity;
    private String mContactName;
    private String mContactPhone;

    public PickContactUtil(Activity activity) {
        mActivity = activity;
    }

    public void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        try {
            mActivity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
        } catch (Exception e) {
            Toast.makeText(mActivity, "无法打开通讯录", Toast.LENGTH_SHORT).show();
        }
    }

    /** True when a contact with a number was picked; its name and number are then ready. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return false;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = mActivity.getContentResolver().query(data.getData(), columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) return false;
            mContactName = cursor.getString(0);
            String phone = cursor.getString(1);
            if (phone == null) return false;
            phone = phone.replaceAll("[^0-9]", "");
            if (phone.startsWith("86") && phone.length() == 13) phone = phone.substring(2);
            mContactPhone = phone;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getContactName() {
        return mContactName;
    }

    public String getContactPhone() {
        return mContactPhone;
    }
}
