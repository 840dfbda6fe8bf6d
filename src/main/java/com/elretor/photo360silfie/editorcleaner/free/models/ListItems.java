package com.elretor.photo360silfie.editorcleaner.free.models;

/**
 * An app shown in a list: its icon, its name and the package its store page is found by.
 */
public class ListItems {

    private final int id;
    private final int icon;
    private final String name;
    private final String packageName;

    public ListItems(int id, int icon, String name, String packageName) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
