/*
 * Callback that receives the current selected names after each change.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import java.util.ArrayList;

public interface SelectionListener {
    void onSelectionChanged(ArrayList<String> selectedNames);
}
