/*
 * Shows one image from the shared Constant.album_path_list full screen, picked by the list index
 * given to newInstance, and offers delete, set-as-wallpaper and share actions from a speed-dial
 * button. onAttach requires the host to implement FragmentCallBacks so that a deletion can ask it
 * to refresh its list. onCreateView decodes the file, puts the bitmap in MemoryCache and in the
 * zoomable view, and each action reads the path again from the list by the same index. Closing, by
 * the cancel button or after a delete, pops the activity's back stack.
 */
package com.elretor.photo360silfie.editorcleaner.free.fragments;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.globalmodule.Ads.Constant;
import com.talreVel.view.imagezoom.ImageViewTouch;
import com.elretor.photo360silfie.editorcleaner.free.R;
import com.elretor.photo360silfie.editorcleaner.free.interfaces.FragmentCallBacks;
import com.jalravex.ads.omoshiroilib.util.MemoryCache;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;

import java.io.File;
import java.io.IOException;

public class ShowAlbumImageFragment extends Fragment implements View.OnClickListener {

    ImageViewTouch imageViewTouch;
    FloatingActionButton btnCancel;
    FragmentCallBacks callBack;
    int position;
    /**
     * Decoded once in onCreateView; the wallpaper action reuses this bitmap instead of reading the
     * file again.
     */
    Bitmap bitmap;

    /**
     * Stores the list index, also in the argument Bundle, so a fragment the system re-creates shows
     * the same image.
     */
    public void setArguments(int pos)
    {
        position=pos;
        Bundle args=new Bundle();
        args.putInt("position",pos);
        setArguments(args);
    }

    public static ShowAlbumImageFragment newInstance(int pos)
    {
        ShowAlbumImageFragment fragment=new ShowAlbumImageFragment();
        fragment.setArguments(pos);

        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        if (context instanceof FragmentCallBacks)
        {
            callBack=(FragmentCallBacks)context;
        }else {
            // A host that does not implement the interface fails here at attach time rather than
            // later, when a delete calls updateRecyclerView.
            throw new RuntimeException(context.toString() + " must implement FragmentCallbacks");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState){

        View v=inflater.inflate(R.layout.view_display_image,container,false);
        // The field set in setArguments is not kept when the system re-creates the fragment, so
        // the index is read back from the argument Bundle each time the view is built.
        position=getArguments().getInt("position");

        imageViewTouch=(ImageViewTouch) v.findViewById(R.id.img_display);
        btnCancel=(FloatingActionButton)v.findViewById(R.id.btn_cancel);

        BitmapFactory.Options bmOptions=new BitmapFactory.Options();
        // BitmapFactory.decodeFile returns null if the file cannot be decoded, and that value is
        // passed on to MemoryCache and the view as it is.
        bitmap = BitmapFactory.decodeFile(Constant.album_path_list.get(position),bmOptions);

        // MemoryCache now holds this bitmap as its current one, so code that reads MemoryCache
        // afterwards gets the image shown here.
        MemoryCache.get().setBitmap(bitmap);
        imageViewTouch.setImageBitmap(bitmap);

        btnCancel.setOnClickListener(this);

        FabSpeedDial fabSpeedDial = (FabSpeedDial) v.findViewById(R.id.fab);
        fabSpeedDial.addOnMenuItemClickListener((fab, textView, itemId) -> {
            switch (itemId) {
                case R.id.fabdelete:
                    File fdelete = new File(Constant.album_path_list.get(position));
                    // The list entry is removed only when the file existed and was deleted.
                    // Either way the fragment then closes.
                    if (fdelete.exists() && fdelete.delete()) {
                        // Removing by index shifts later entries down: with five paths and
                        // position 1, four remain and the path that was at index 2 is now at 1.
                        Constant.album_path_list.remove(position);
                        // Tells the host to refresh its list so it matches the shortened
                        // Constant.album_path_list.
                        callBack.updateRecyclerView();
                    }
                    removeFragment();
                    break;


                case R.id.fabset_wallpaper:



                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // The display size in pixels is passed to suggestDesiredDimensions after the
                    // bitmap is set.
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());

                    try {

                        // If setBitmap throws IOException, the stack trace is printed, no toast
                        // appears and the fragment stays open.
                        wallpaperManager.setBitmap(bitmap);

                        wallpaperManager.suggestDesiredDimensions(width, height);
                        Toast.makeText(getContext(), "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.fabshare:
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");

                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Constant.album_path_list.get(position)));
                    try {
                        startActivity(Intent.createChooser(sharingIntent, "Share photo"));
                    } catch (Exception e) {
                    }

                    break;
            }

        });


        return v;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Only the cancel button is registered with this listener.
            case R.id.btn_cancel:
                removeFragment();
        }
    }

    private void removeFragment() {
        // Pops only when an entry exists, so with an empty back stack the fragment stays on
        // screen.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
