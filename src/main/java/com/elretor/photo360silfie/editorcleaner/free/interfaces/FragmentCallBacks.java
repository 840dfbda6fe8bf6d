/*
 * Host activities implement this; ShowAlbumImageFragment calls updateRecyclerView after deleting a
 * file.
 */
package com.elretor.photo360silfie.editorcleaner.free.interfaces;

public interface FragmentCallBacks {

    void updateRecyclerView();

}
