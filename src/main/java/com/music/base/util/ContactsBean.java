package com.music.base.util;

import com.huawei.softclient.common.database.Column;

import java.io.Serializable;
import java.util.Locale;

/**
 * Contacts list item bean.
 *
 */
public class ContactsBean implements Serializable, Comparable {
    /**
     * The sort key.
     */
    private String sortKey;

    @Column
    private String quanPin;
    @Column
    private String headLetter;
    @Column
    private String friend;
    @Column
    private String name;

    /**
     * Other types throw ClassCastException. Ordering uses quanPin while equals uses friend, so two
     * equal beans can compare non-zero.
     */
    @Override
    public int compareTo(Object other) {
        return compareByPinyin((ContactsBean) other);
    }

    @Override
    public String toString() {
        return "ContactsBean [headLetter=" + headLetter + ", name=" + name + ", friend=" + friend
                + ", quanPin=" + quanPin + "]";
    }

    /**
     * Gets quanPin.
     *
     * @return String quanPin
     */
    public String getQuanPin() {
        return quanPin;
    }

    /**
     * Sets quanPin.
     *
     * <p>
     * set quanPin
     * </p>
     *
     * @param quanPin quanPin
     */
    public void setQuanPin(String quanPin) {
        this.quanPin = quanPin;
    }

    /**
     * Gets headLetter.
     *
     * @return String headLetter
     */
    public String getHeadLetter() {
        return headLetter;
    }

    /**
     * Sets headLetter.
     *
     * <p>
     * set headLetter
     * </p>
     *
     * @param headLetter headLetter
     */
    public void setHeadLetter(String headLetter) {
        this.headLetter = headLetter;
    }

    /**
     * Gets friend.
     *
     * @return String friend
     */
    public String getFriend() {
        return friend;
    }

    /**
     * Sets friend.
     *
     * <p>
     * set friend
     * </p>
     *
     * @param friend friend
     */
    public void setFriend(String friend) {
        this.friend = friend;
    }

    /**
     * Gets name.
     *
     * @return String name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * <p>
     * set name
     * </p>
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // The hash uses friend only, matching equals; a null friend gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((friend == null) ? 0 : friend.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ContactsBean other = (ContactsBean) obj;
        // Two beans are equal when their friend values match, both null included, whatever their
        // names or pinyin.
        if (friend == null) {
            if (other.friend != null) {
                return false;
            }
        } else if (!friend.equals(other.friend)) {
            return false;
        }
        return true;
    }

    /**
     * This method sort contacts by compare pinyin.
     *
     * @param contactsBean the comparing bean.
     * @return int comparing value.
     */
    public int compareByPinyin(ContactsBean contactsBean) {

        // Mutates both beans: a null or empty quanPin is permanently set to "#". contactsBean must
        // not be null.
        if (null == this.getQuanPin() || this.getQuanPin().length() <= 0) {
            this.setQuanPin("#");
        }

        if (null == contactsBean.getQuanPin() || contactsBean.getQuanPin().length() <= 0) {
            contactsBean.setQuanPin("#");
        }

        // Comparison is case-insensitive under Locale.US. "#" (0x23) sorts before letters, so "#"
        // against "zhang" is negative.
        return this.getQuanPin().toLowerCase(Locale.US)
                .compareTo(contactsBean.getQuanPin().toLowerCase(Locale.US));
    }

    /**
     * set sort key.
     *
     * @param sortKey contact item sort key.
     */
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;

    }

    /**
     * get sort key.
     *
     * @return return contact item sort key.
     */
    public String getSortKey() {
        return this.sortKey;
    }
}
