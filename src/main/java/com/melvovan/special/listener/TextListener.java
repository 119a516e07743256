/*
 * Two-part callback: onText delivers text and onDone signals the end.
 */
package com.melvovan.special.listener;

public interface TextListener {
    void onText(String text);
    void onDone();
}
