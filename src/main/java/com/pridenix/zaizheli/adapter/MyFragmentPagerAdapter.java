/*
 * Supplies three fixed vote pages to a ViewPager: position 0 is the hot list, 1 the new list and 2
 * the joined list. Each fragment is created on first request and kept in a field, so later getItem
 * calls for the same position return that same instance.
 */
package com.pridenix.zaizheli.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridenix.zaizheli.fragment.BaseFragment;
import com.pridenix.zaizheli.fragment.VoteHotFragment;
import com.pridenix.zaizheli.fragment.VoteMineJoinFragment;
import com.pridenix.zaizheli.fragment.VoteNewFragment;

/**
 * Pager adapter for the hot, new and joined vote pages.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private VoteHotFragment hotFragment;
    private VoteNewFragment newFragment;
    private VoteMineJoinFragment joinFragment;
    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override public int getCount() {
        // Fixed at three, matching the cases handled in getItem.
        return 3;
    }
    /**
     * Any position outside 0 to 2 falls to the default branch and returns null.
     */
    @Override public BaseFragment getItem(int arg0) {
        BaseFragment fragment = null;
        switch (arg0) {
        
            case 0:
                if (null == hotFragment) {
                    hotFragment = new VoteHotFragment();
                    fragment = hotFragment;
                } else {
                    fragment = hotFragment;
                }
                break;
           
            case 1:
                if (null == newFragment) {
                    newFragment = new VoteNewFragment();
                    fragment = newFragment;
                } else {
                    fragment = newFragment;
                }
                break;
           
            case 2:
                if (null == joinFragment) {
                    joinFragment = new VoteMineJoinFragment();
                    fragment = joinFragment;
                } else {
                    fragment = joinFragment;
                }
                break;
           
            default:
                break;
        }
        return fragment;
    }
    /**
     * Delegates to the base PagerAdapter, which reports every item as unchanged, so
     * notifyDataSetChanged keeps the existing pages.
     */
    @Override public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

}
