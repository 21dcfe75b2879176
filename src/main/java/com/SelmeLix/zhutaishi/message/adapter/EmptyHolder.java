/*
 * Declares a package-private class with no fields, methods or constructor of its own.
 */
package com.SelmeLix.zhutaishi.message.adapter;

class EmptyHolder {

}
