/*
 * Single-method callback that receives an int position when something is clicked.
 */
package com.elretor.photo360silfie.editorcleaner.free.interfaces;

public interface ButtonClick {

    void clicked(int position);
}
