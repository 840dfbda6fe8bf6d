/*
 * Lists the editing tools as icon-and-label rows and routes each tap by the tool's label. Frames
 * and Draw start their own activities, and Text and Effects call dedicated methods on the hosting
 * MainEditImageActivity. Every other tool calls selectedTool with its asset folder, label and item
 * count. Three parallel arrays, data_set, names and data_size, describe the tools by position.
 */
package com.jalravex.ads.omoshiroilib.ui.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravex.ads.omoshiroilib.HandDrawing.ImageHandDrawActivity;
import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.ui.FramesActivity;
import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;

public class MainEditingToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Item counts for the asset-backed tools, gathered into data_size and passed to selectedTool
     * as each tool's count.
     */
    int stickers = 56;
    int emojis = 39;
    int menhair = 52;
    int womenhair = 20;
    int beard = 50;
    int tatoos = 25;
    int lens = 20;
    int lashes = 21;
    int hats = 20;
    int glasses = 16;
    int blushes = 10;
    int masks = 19;

    int[] data_set = {R.drawable.ic_effects, R.drawable.ic_sticker, R.drawable.ic_emoji, R.drawable.ic_men_hair, R.drawable.ic_women_hair, R.drawable.ic_beard,
    R.drawable.ic_tatoos, R.drawable.ic_text, R.drawable.ic_lens, R.drawable.ic_lashes, R.drawable.ic_hats, R.drawable.ic_glasses, R.drawable.ic_brush, R.drawable.ic_mask,
    R.drawable.ic_frame, R.drawable.ic_draw
    };

    String[] names = {"Effects", "Stickers", "Emojis", "MenHair", "WomenHair", "Beard", "Tattoos", "Text", "Lens", "Lashes", "Hats", "Glasses", "Blushes", "Masks", "Frames",
    "Draw"};
    String generic_path = "filter/";

    /**
     * Indexed like names, so position 1, Stickers, holds 56. Effects, Text, Frames and Draw hold 0
     * because their taps never reach selectedTool.
     */
    int[] data_size = {0, stickers, emojis, menhair, womenhair, beard, tatoos, 0, lens, lashes, hats, glasses, blushes, masks, 0, 0};

    public MainEditingToolsAdapter(Context c){
        context = c;

    }

    @Override
    public int getItemCount() {
        // All three parallel arrays hold 16 entries. A new tool must be added at the same index in
        // data_set, names and data_size.
        return data_set.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tools, parent, false);
        ImageHolder imageHolder = new ImageHolder(v);
        return imageHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // Folder for the tool, such as "filter/Stickers/" at position 1. Only the final branch
        // uses it.
        final String path = generic_path + names[position] + "/";
        imageHolder.iv_tool.setImageResource(data_set[position]);
        imageHolder.txt_tool.setText(names[position]);
        imageHolder.iv_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch compares the label text, so renaming an entry in names changes which
                // branch it takes. Frames and Draw need only an Android context, while the other
                // branches cast it to MainEditImageActivity.
                if(names[position].equals("Frames")){
                    Intent intent = new Intent(context, FramesActivity.class);
                    context.startActivity(intent);
                }else if(names[position].equals("Draw")){
                    Intent intent = new Intent(context, ImageHandDrawActivity.class);
                    context.startActivity(intent);
                }else if(names[position].equals("Text")){
                    MainEditImageActivity mainEditImageActivity = (MainEditImageActivity)context;
                    mainEditImageActivity.selectedTextTool(names[position]);
                }
                else if(names[position].equals("Effects")){
                    MainEditImageActivity mainEditImageActivity = (MainEditImageActivity)context;
                    mainEditImageActivity.selectedEffectsTool(names[position]);
                }
                else {
                    MainEditImageActivity mainEditImageActivity = (MainEditImageActivity) context;
                    // For position 12 this passes "filter/Blushes/", "Blushes" and 10.
                    mainEditImageActivity.selectedTool(path, names[position], data_size[position]);
                }
            }
        });
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView iv_tool;
        TextView txt_tool;
        public ImageHolder(final View itemView) {
            super(itemView);
            iv_tool = itemView.findViewById(R.id.iv_tool);
            txt_tool = itemView.findViewById(R.id.txt_tool);
        }
    }
}
