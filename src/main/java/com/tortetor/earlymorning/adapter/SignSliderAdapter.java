/*
 * Pages slider images from a list of responses in a ViewPager. Each page is inflated from
 * sign_row, filled by Glide from the response's image and added to the pager. The page view itself
 * is returned as the page key; isViewFromObject compares keys by identity and destroyItem removes
 * that view. The page count is the list's size.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.response.SignSliderResponse;

import java.util.List;
import java.util.Objects;

public class SignSliderAdapter extends PagerAdapter {
    Context context;
    List<SignSliderResponse> sliderResponse;
    private LayoutInflater layoutInflater;


    public SignSliderAdapter(Context context, List<SignSliderResponse> sliderResponse) {
        this.context = context;
        this.sliderResponse = sliderResponse;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied; requireNonNull
        // throws if the inflater service is unavailable.
        View sign_view = Objects.requireNonNull(layoutInflater).inflate(R.layout.sign_row,null);
        ImageView imageView = sign_view.findViewById(R.id.sign_sliderr_image);

        // The logo shows while loading and ic_alarm shows if the load fails; thumbnail(0.5f) first
        // shows a half-size version of the same image.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.logo);
        requestOptions.error(R.drawable.ic_alarm);
        Glide.with(context).setDefaultRequestOptions(requestOptions).
                load(sliderResponse.get(position).getImage())
                .thumbnail(0.5f)
                .into(imageView);

        final ViewPager vp = (ViewPager) container;
        // Index 0 inserts the page as the pager's first child.
        vp.addView(sign_view,0);
        return sign_view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }

    @Override
    public int getCount() {
        return sliderResponse.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
