/*
 * Declares a class with no fields and only an empty constructor.
 */
package com.SelmeLix.zhutaishi.message.adapter;

class EmptyPlaceholder {

    EmptyPlaceholder() {
    }
}
