/*
 * Declares an empty package-private class with no members.
 */
package com.SelmeLix.zhutaishi.cityList.adapter;

class EmptyPlaceholder {}
