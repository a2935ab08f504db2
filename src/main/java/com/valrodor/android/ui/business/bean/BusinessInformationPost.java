/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.valrodor.android.ui.business.bean;

public class BusinessInformationPost {
}
