// Stand-in for the pickerview wheel's IPickerViewData (not served by any registry): items implementing it
// are shown by this text, others by toString().
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
