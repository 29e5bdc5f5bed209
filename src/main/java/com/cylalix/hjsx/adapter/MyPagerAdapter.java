/*
 * Pages over a fixed list of ready-made views. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key, so isViewFromObject is an identity check.
 * destroyItem detaches the view but keeps it in the list, so the view can be added again later.
 */
package com.cylalix.hjsx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter
{

    public MyPagerAdapter(List list)
    {
        items = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)items.get(position));
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView((View)items.get(position));
        return items.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    private List items;
}
