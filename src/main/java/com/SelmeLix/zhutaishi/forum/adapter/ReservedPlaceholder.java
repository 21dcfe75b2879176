/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

class ReservedPlaceholder {
}
