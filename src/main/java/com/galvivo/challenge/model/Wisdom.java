package com.galvivo.challenge.model;

/**
 * A quote and its author, read from one "text#author" line of guide.txt.
 */
public class Wisdom {

    private String mText;
    private String mAuthor;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        this.mAuthor = author;
    }
}
