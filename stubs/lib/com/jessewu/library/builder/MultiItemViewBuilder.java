package com.jessewu.library.builder;

/** Stand-in for the SuperAdapter library's MultiItemViewBuilder: item type and layout per type (not the real library). */
public interface MultiItemViewBuilder<T> {

    int getLayoutId(int type);

    int getItemType(int position, T itemData);
}
