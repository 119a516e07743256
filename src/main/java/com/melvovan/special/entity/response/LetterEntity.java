/*
 * Wraps a list of Letter chat messages in one response object.
 */
package com.melvovan.special.entity.response;

import java.util.ArrayList;

public class LetterEntity {
    public ArrayList<Letter> list;
}
