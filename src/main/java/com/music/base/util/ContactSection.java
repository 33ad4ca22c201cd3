package com.music.base.util;

/**
 * A run of contacts under one head letter in the sorted contact list: its letter, the position of
 * its first contact and the number of contacts in it.
 */
public class ContactSection {
    private String sectionLetter;

    private int position;

    private int count;

    public ContactSection(String sectionLetter, int position, int count) {
        this.sectionLetter = sectionLetter;
        this.position = position;
        this.count = count;
    }

    public String getSectionLetter() {
        return sectionLetter;
    }

    public int getPosition() {
        return position;
    }
}
