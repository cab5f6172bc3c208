/*
 * Immutable: the icon resource id and the title are fixed in the constructor.
 */
package model;

/**
 * One cell of the data-management function grid: its icon and its title.
 */
public final class FunctionItem {
    public final int iconRes;
    public final String title;

    public FunctionItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
