// Stands in for Android-PickerView 2.x (com.bigkoo.pickerview.model.IPickerViewData), written from the app's callers.
package com.bigkoo.pickerview.model;

/**
 * An item that supplies its own text for a picker column.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
