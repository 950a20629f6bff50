package cn.rentevo.xiangyo.handler;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import cn.rentevo.xiangyo.bean.ContactMan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 读取通讯录：queries the contacts provider's phone rows off the main thread and hands the caller's
 * handler message 9001 with a List of ContactMan (name and mobile number) in obj. Numbers are
 * reduced to their digits, a leading 86 country code is dropped, and each number is kept once.
 */
public class MyAsyncQueryHandler extends AsyncQueryHandler {

    private Handler handler;

    public MyAsyncQueryHandler(ContentResolver cr, Handler handler) {
        super(cr);
        this.handler = handler;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        List<ContactMan> contactMans = new ArrayList<ContactMan>();
        if (cursor != null) {
            try {
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                Set<String> numbers = new HashSet<String>();
                while (cursor.moveToNext()) {
                    String number = numberIndex >= 0 ? cursor.getString(numberIndex) : null;
                    if (number == null) {
                        continue;
                    }
                    number = number.replaceAll("[^0-9]", "");
                    if (number.startsWith("86") && number.length() == 13) {
                        number = number.substring(2);
                    }
                    if (number.length() == 0 || !numbers.add(number)) {
                        continue;
                    }
                    ContactMan contactMan = new ContactMan();
                    contactMan.setName(nameIndex >= 0 ? cursor.getString(nameIndex) : "");
                    contactMan.setMobile(number);
                    contactMans.add(contactMan);
                }
            } finally {
                cursor.close();
            }
        }
        Message msg = new Message();
        msg.what = 9001;
        msg.obj = contactMans;
        handler.sendMessage(msg);
    }
}
