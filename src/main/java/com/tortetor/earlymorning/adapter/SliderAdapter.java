/*
 * Pages five fixed drawables in a ViewPager, one slider_row per page, with the page count taken
 * from the array's length. Each page view is both added to the container and returned as its key.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tortetor.earlymorning.R;

public class SliderAdapter  extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    public  int[] slide_images ={
            R.drawable.onel,
            R.drawable.twoc,
            R.drawable.threeco,
            R.drawable.screenflower,
            R.drawable.logina
    };

    public SliderAdapter(Context c){
        this.context =c;
    }

    @Override
    public int getCount() {
        return slide_images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Casting the key to RelativeLayout means slider_row's root must be a RelativeLayout, or
        // this method and destroyItem throw ClassCastException.
        return view ==(RelativeLayout)o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot false keeps the inflater from attaching the view, so the explicit addView
        // below attaches it only once.
        View view = layoutInflater.inflate(R.layout.slider_row,container,false);
        ImageView imageView = view.findViewById(R.id.slider_image);

        // position indexes slide_images directly, so it must lie between 0 and 4.
        imageView.setImageResource(slide_images[position]);
        container.addView(view);
        return  view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((RelativeLayout)object);
    }
}
