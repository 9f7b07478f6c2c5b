/*
 * For each position, inflates slider_article_item and fills it from the article object at that
 * index of the JSON array. Because the array is read on every instantiateItem, pages reflect the
 * array as it is when they are built. Pages are added to and removed from the container directly,
 * and each view serves as its own key.
 */
package com.galmenia.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenia.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page per article object: image, title, detail text as HTML, location and time.
 */
public class SliderAdapterAtricles extends PagerAdapter {

    private final Context context;
    private final JSONArray articles;

    public SliderAdapterAtricles(Context context, JSONArray articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        // Every entry of the array counts, including any that is not an object.
        return articles.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.slider_article_item, container, false);
        try {
            // The fields are set in order, so a missing key stops at that point: an article
            // without "title" keeps its image but leaves title, content, city and time empty.
            JSONObject article = articles.getJSONObject(position);
            // An empty image address is skipped so that Picasso never gets an empty path.
            if (!article.getString("image").isEmpty())
                Picasso.with(context).load(article.getString("image")).error(R.drawable.bg).into((ImageView) page.findViewById(R.id.image));
            ((TextView) page.findViewById(R.id.title)).setText(article.getString("title"));
            ((TextView) page.findViewById(R.id.content)).setText(Html.fromHtml(article.getString("detailtext")));
            ((TextView) page.findViewById(R.id.city)).setText(article.getString("location"));
            ((TextView) page.findViewById(R.id.time)).setText(article.getString("created"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page is added even after a parse failure, keeping the pager's views in step with
        // getCount.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
