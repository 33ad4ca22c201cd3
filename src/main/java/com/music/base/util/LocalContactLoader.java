/*
 * Reads phone-number rows from the Android contacts provider and turns each into a ContactsBean
 * keyed by its normalized number, with a trimmed name, full pinyin and head letter. getContactMap
 * and getContacts load lazily under the instance lock, and getContacts can force a reload; both
 * return the map and sorted list that loadContacts rebuilds. buildSections takes a list already
 * sorted by head letter and groups adjacent entries into alphabet sections, flagging the first
 * item of each. normalizePhone strips one of three fixed prefixes and every non-digit.
 */
package com.music.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalContactLoader {
    /**
     * Column names for the phone number and the contact's display name; loadContacts reads both
     * back by name.
     */
    private static final String[] PROJECTION = {"data1", "display_name"};

    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static LocalContactLoader instance = new LocalContactLoader();

    /**
     * Set after the first load attempt whether or not it succeeded, so getContactMap does not
     * retry a failed load; only getContacts with forceReload does.
     */
    private boolean loaded = false;

    private List<ContactsBean> contacts = new ArrayList<>();

    /**
     * Stays null until a query returns a cursor, and getContactMap returns it as is, so callers
     * can receive null.
     */
    private Map<String, ContactsBean> contactsByKey;

    public static LocalContactLoader getInstance() {
        synchronized (instance) {
            return instance;
        }
    }

    private void loadContacts(Context context) {
        Cursor cursor = null;

        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
                    null, null, null);

            if (cursor != null) {
                // Each returned cursor gets a fresh map, so a reload drops contacts that are gone
                // instead of merging with the old ones.
                contactsByKey = new HashMap<>();

                while (cursor.moveToNext()) {
                    ContactsBean contact = new ContactsBean();

                    String phone = cursor.getString(cursor.getColumnIndex("data1"));
                    // A null number makes normalizePhone throw; the catch below logs it and ends
                    // the loop, keeping the rows read so far.
                    contact.setFriend(normalizePhone(phone));

                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                    if (name != null) {
                        contact.setName(name.trim());
                    }

                    String quanPin = PinyinUtil.toPinyin(contact.getName());
                    if (quanPin != null) {
                        contact.setQuanPin(quanPin);
                    }

                    contact.setHeadLetter(Character.toString(PinyinUtil.getFirstLetter(contact.getName())));
                    // Keyed by normalized number, so rows that normalize alike keep only the later
                    // one; for example "+234 801" and "234801" both become "801".
                    contactsByKey.put(contact.getFriend(), contact);
                }
            }
        } catch (Exception e) {
            Logger2.error("LocalContactUtils", "initContactList", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The map is still unset when the first query failed or returned no cursor.
        if (contactsByKey != null) {
            // Rebuilt from the map's values and sorted by ContactsBean's own ordering;
            // buildSections relies on equal head letters being adjacent.
            contacts = new ArrayList<>(contactsByKey.values());
            Collections.sort(contacts);
        }
    }

    public synchronized Map<String, ContactsBean> getContactMap(Context context) {
        if (!loaded) {
            loadContacts(context);
            loaded = true;
        }
        return contactsByKey;
    }

    /**
     * forceReload re-queries even after an earlier load; otherwise the same list object is
     * returned until a load rebuilds it.
     */
    public synchronized List<ContactsBean> getContacts(Context context, boolean forceReload) {
        if (forceReload || !loaded) {
            loadContacts(context);
            loaded = true;
        }
        return contacts;
    }

    /**
     * Walks adjacent pairs, marking each item "false" and, when the lower-cased head letter
     * changes, marking the run's first item "true" and adding a section of (letter, start index,
     * length). For letters A, A, B this gives (a, 0, 2) and (b, 2, 1), with items 0 and 2 flagged
     * "true".
     */
    public static List<ContactSection> buildSections(List<ContactsBean> contactsBeanList) {
        List<ContactSection> contactSectionList = new ArrayList<>();
        int count = contactsBeanList.size();
        // A single item forms one section; unlike the loop below, its letter is used as stored,
        // not lower-cased.
        if (count == 1) {
            ContactsBean contactsBean = contactsBeanList.get(0);
            String sortKey = contactsBean.getHeadLetter();
            contactsBean.setSortKey("true");
            contactSectionList.add(new ContactSection(sortKey, 0, 1));
        } else if (count > 1) {
            int positionInList = 0;
            for (int index = 0; index < count - 1; index++) {
                ContactsBean current = contactsBeanList.get(index);
                ContactsBean next = contactsBeanList.get(index + 1);

                // A pair with a null letter on either side is skipped without flagging anything or
                // moving the run start.
                if (current.getHeadLetter() == null) {
                    continue;
                }

                if (next.getHeadLetter() == null) {
                    continue;
                }

                String currentLetter = current.getHeadLetter().toLowerCase(Locale.US);
                String nextLetter = next.getHeadLetter().toLowerCase(Locale.US);

                contactsBeanList.get(index).setSortKey("false");
                if (!currentLetter.equals(nextLetter)) {
                    contactsBeanList.get(positionInList).setSortKey("true");
                    contactSectionList.add(new ContactSection(currentLetter, positionInList, index + 1 - positionInList));
                    positionInList = index + 1;
                }

                // At the last pair the open run is closed: if the letters differed the new run
                // holds only the final item, otherwise it runs from positionInList to the end, so
                // A, B, B closes with (b, 1, 2).
                if (index == count - 2) {
                    contactsBeanList.get(positionInList).setSortKey("true");
                    if (!currentLetter.equals(nextLetter)) {
                        contactSectionList.add(new ContactSection(nextLetter, positionInList, 1));
                    } else {
                        contactSectionList.add(new ContactSection(currentLetter, positionInList, index + 2 - positionInList));
                    }
                    break;
                }
            }
        }

        return contactSectionList;
    }

    /**
     * Only the first matching prefix is removed, then all non-digits; "+234 803-1" becomes "8031".
     * A null phone throws.
     */
    public static String normalizePhone(String phone) {
        if (phone.startsWith("+234")) {
            phone = phone.substring(4);
        } else if (phone.startsWith("234")) {
            phone = phone.substring(3);
        } else if (phone.startsWith("00234")) {
            phone = phone.substring(5);
        }
        return phone.replaceAll("[^0-9]", "");
    }
}
