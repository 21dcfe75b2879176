/*
 * Receives the non-empty list of items picked in SampleSelectDialog when submit is tapped.
 */
package com.SelmeLix.zhutaishi.checkTest.dialog;

import java.util.ArrayList;

public interface SampleSelectListener
{
    public void onSelected(ArrayList<String> selectedItems);
}
