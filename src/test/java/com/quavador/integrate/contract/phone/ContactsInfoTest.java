package com.quavador.integrate.contract.phone;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contacts that the phone job syncs to the daemon cross the binder as parcels. */
@RunWith(RobolectricTestRunner.class)
public class ContactsInfoTest {

    @Test
    public void contactCrossesParcelWithItsNumbersSorted() {
        ContactsInfo contact = new ContactsInfo("张三");
        contact.addPhoneInfo(new ContactsInfo.PhoneInfo("13800000002", ContactsInfo.PhoneInfo.FLAG_HOME,
                ContactsInfo.PhoneInfo.TYPE_MOBILEPHONE, "深圳", "移动"));
        contact.addPhoneInfo(new ContactsInfo.PhoneInfo("075500000001", ContactsInfo.PhoneInfo.FLAG_COMPANY,
                ContactsInfo.PhoneInfo.TYPE_TELEPHONE, "深圳", "电信"));

        Parcel parcel = Parcel.obtain();
        contact.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ContactsInfo read = ContactsInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(contact, read);
        assertEquals("075500000001", read.getPhoneInfos().get(0).getNumber());
        assertEquals(ContactsInfo.PhoneInfo.FLAG_HOME, read.getPhoneInfos().get(1).getFlag());
    }
}
