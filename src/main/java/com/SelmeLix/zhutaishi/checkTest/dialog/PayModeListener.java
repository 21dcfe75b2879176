/*
 * Called back by PayModeDialog with the picked option, 1 to 4, and when payment is confirmed.
 */
package com.SelmeLix.zhutaishi.checkTest.dialog;

public interface PayModeListener
{
    public void onOptionSelected(int index);
    
    public void onConfirm();
}
