// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.viewpager.indicator;

public interface IconPagerAdapter {
    String[] getIconPath(int index);

    int getIconResId(int index);

    int getCount();
}
