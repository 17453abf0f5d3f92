/*
 * Callback that receives one String through onText.
 */
package com.seldezo.ui;

public interface TextListener {
    void onText(String text);
}
