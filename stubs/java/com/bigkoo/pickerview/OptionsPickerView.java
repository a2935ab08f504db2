// Stands in for Android-PickerView 2.x (com.bigkoo.pickerview.OptionsPickerView), written from the app's callers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with one wheel per level (one to three). With linkage, the second and third wheels show
 * the lists that belong to the item selected above them and refresh when it changes. 确定 reports
 * the selected indexes; an absent level reports 0.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private boolean cyclic1, cyclic2, cyclic3;
    private int select1, select2, select3;
    private String title;
    private OnOptionsSelectListener listener;

    private NumberPicker picker1, picker2, picker3;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        this.linkage = linkage;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.select1 = option1;
        this.select2 = option2;
        this.select3 = option3;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);

        picker1 = addPicker(wheels);
        fill(picker1, items1, cyclic1, select1);
        picker2 = items2 == null ? null : addPicker(wheels);
        picker3 = items3 == null ? null : addPicker(wheels);
        if (picker2 != null) {
            fill(picker2, level2(), cyclic2, select2);
        }
        if (picker3 != null) {
            fill(picker3, level3(), cyclic3, select3);
        }

        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage && picker2 != null) {
                    fill(picker2, level2(), cyclic2, picker2.getValue());
                    if (picker3 != null) {
                        fill(picker3, level3(), cyclic3, picker3.getValue());
                    }
                }
            }
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linkage && picker3 != null) {
                        fill(picker3, level3(), cyclic3, picker3.getValue());
                    }
                }
            });
        }

        Dialog dialog = PickerDialog.create(context, title, wheels, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOptionsSelect(picker1.getValue(),
                            picker2 == null ? 0 : picker2.getValue(),
                            picker3 == null ? 0 : picker3.getValue());
                }
            }
        });
        dialog.show();
    }

    private List<T> level2() {
        return items2.get(linkage ? picker1.getValue() : 0);
    }

    private List<T> level3() {
        return items3.get(linkage ? picker1.getValue() : 0).get(linkage ? picker2.getValue() : 0);
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows the items' texts on the wheel and selects the given index (kept within the list). An
     * empty list shows one blank row.
     */
    private void fill(NumberPicker picker, List<T> items, boolean cyclic, int selected) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The displayed values are cleared first: NumberPicker checks them against the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(cyclic);
        picker.setValue(Math.min(Math.max(selected, 0), texts.length - 1));
    }
}
