// Stand-in for PickerView's IPickerViewData: an item that gives OptionsPickerView its row text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
