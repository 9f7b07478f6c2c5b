/*
 * Backs a ViewPager with ImageViews built in code. images and hrefs are parallel lists read at the
 * same position, so hrefs needs at least as many entries as images. Pages are added to the
 * container in instantiateItem and removed in destroyItem, and each page view is also its own key
 * object.
 */
package com.galmenia.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmenia.R;
import com.galmenia.Uitils.SessionManager;
import com.galmenia.fragments.INsideTabWebFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One image page per banner. A tap keeps the banner's address in "url_browser" and shows it in
 * INsideTabWebFragment.
 */
public class SliderAdapterAdvertise extends PagerAdapter {

    private final Context context;
    private final List<String> images;
    private final List<String> hrefs;

    public SliderAdapterAdvertise(Context context, List<String> images, List<String> hrefs) {
        this.context = context;
        this.images = images;
        this.hrefs = hrefs;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty address is skipped, since Picasso rejects an empty path; the page then stays
        // blank, and error(bg) covers addresses that fail to load.
        if (!images.get(position).isEmpty())
            Picasso.with(context).load(images.get(position)).error(R.drawable.bg).into(page);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is handed over through preferences rather than fragment arguments;
                // the cast below requires the context to be a FragmentActivity, and the replace
                // adds no back stack entry.
                new SessionManager().setPreferences(context, "url_browser", hrefs.get(position));
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_body, new INsideTabWebFragment())
                        .commit();
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
