/*
 * Holds one string fixed at construction; the field is private and only readable through getText.
 */
package com.melvovan.special.events;

public class TextHolder {

    public TextHolder(String text) {
        this.text = text;
    }

    private String text ;

    public String getText() {
        return text;
    }
}
