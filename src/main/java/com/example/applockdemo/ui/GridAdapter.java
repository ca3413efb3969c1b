/*
 * Supplies the eight built-in background thumbnails to a RecyclerView and stores the tapped one's
 * position in the "MyPrefsBg" preferences. The constructor builds the fixed list in order bg1 to
 * bg8, so the stored value runs from 0 for bg1 to 7 for bg8. The background screens write 8 to the
 * same key for their gallery image. Each bind sets a thumbnail and a click listener that commits
 * that position.
 */
package com.example.applockdemo.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    Context ctx;


    public static final String MyPREFERENCES_BG = "MyPrefsBg";
	SharedPreferences sharedpreferences;
	public static final String BG_No = "BgKey";
	
    List<EndangeredItem> mItems;

    public GridAdapter(Context context) {
        super();

        ctx = context;

        // List order defines the stored number: index 0 is bg1, index 7 is bg8.
        mItems = new ArrayList<EndangeredItem>();

        EndangeredItem item = new EndangeredItem();
        item.setThumbnail(R.drawable.bg1);
        mItems.add(item);

	   item = new EndangeredItem();
	   item.setThumbnail(R.drawable.bg2);
	   mItems.add(item);
	   
	   item = new EndangeredItem();
	   item.setThumbnail(R.drawable.bg3);
	   mItems.add(item);

	   item = new EndangeredItem();
	   item.setThumbnail(R.drawable.bg4);
	   mItems.add(item);
	   
	   item = new EndangeredItem();
	   item.setThumbnail(R.drawable.bg5);
	   mItems.add(item);
	   
	   item = new EndangeredItem();
	   item.setThumbnail(R.drawable.bg6);
	   mItems.add(item);
	   
	   item = new EndangeredItem();
	   item.setThumbnail(R.drawable.bg7);
	   mItems.add(item);
	   
	   item = new EndangeredItem();
	   item.setThumbnail(R.drawable.bg8);
	   mItems.add(item);
	   
	   // This store name and key are the ones the background screens also use.
	   sharedpreferences = ctx.getSharedPreferences(MyPREFERENCES_BG, Context.MODE_PRIVATE);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
   
        try {
            final EndangeredItem item = mItems.get(i);          

            viewHolder.imgThumbnail.setImageResource(item.getThumbnail());
          
              viewHolder.imgThumbnail.setOnClickListener(new View.OnClickListener() {

      			@Override
      			public void onClick(View v) {

      				SharedPreferences.Editor editor = sharedpreferences.edit();

                    editor.putInt(BG_No, i);

                    // commit writes synchronously, so the new value is saved before the toast
                    // appears.
                    editor.commit();
                    
                    Toast.makeText(ctx, "Background has been changed at Lock-Screen", Toast.LENGTH_SHORT).show();
      			}
      		});
            



        } catch (Exception e) {
            // Any failure during binding is only printed, leaving the holder with its previous
            // image and listener.
            e.printStackTrace();


        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            // The thumbnail view is looked up once per holder and reused on every rebind.
            imgThumbnail = itemView.findViewById(R.id.img_thumbnail);
          
        }
    }

}
