/*
 * Pages over a fixed list of ready-made views using PagerAdapter's View-based overloads. Each view
 * is its own page key, so isViewFromObject is an identity check, and removed views stay in the
 * list.
 */
package com.cylalix.hjsx.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{

    public ViewPagerAdapter(List list)
    {
        items = list;
    }

    /**
     * Casting requires the container passed in to be a ViewPager, and the same holds in
     * instantiateItem.
     */
    @Override
    public void destroyItem(View view, int position, Object object)
    {
        ((ViewPager)view).removeView((View)items.get(position));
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
    public Object instantiateItem(View view, int position)
    {
        ((ViewPager)view).addView((View)items.get(position));
        return items.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    private List items;
}
